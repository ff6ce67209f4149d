/*
 * Stores TaskWarning rows in the task_warning table and fetches the warnings of one task. The
 * constructor wires insert, delete and update adapters to the one shared database. Each write
 * method begins a transaction, calls its adapter and commits only on success, so a thrown error
 * leaves the table unchanged. getByTaskId hands back LiveData whose list is computed on the
 * database's query executor and recomputed after task_warning is reported changed.
 */
package ba.ljubavnaprica.ljubavnaprica.data.daos;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import ba.ljubavnaprica.ljubavnaprica.data.models.TaskWarning;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class ITaskWarningDao_Impl implements ITaskWarningDao {
  /**
   * The one database used for every statement, transaction and invalidation observer in this
   * class.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTaskWarning;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTaskWarning;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTaskWarning;

  public ITaskWarningDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskWarning = new EntityInsertionAdapter<TaskWarning>(__db) {
      @Override
      public String createQuery() {
        // A warning whose id is 0 is written with a NULL id through nullif, while an id of 12 is
        // written as 12; OR ABORT raises an error on a constraint conflict instead of dropping the
        // row.
        return "INSERT OR ABORT INTO `task_warning`(`id`,`task_id`,`text`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskWarning value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTaskId());
        // Null text is bound explicitly as SQL NULL rather than passed to bindString.
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
      }
    };
    this.__deletionAdapterOfTaskWarning = new EntityDeletionOrUpdateAdapter<TaskWarning>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `task_warning` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskWarning value) {
        // Only the id selects the row, so other fields of the passed warning play no part in the
        // delete.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTaskWarning = new EntityDeletionOrUpdateAdapter<TaskWarning>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `task_warning` SET `id` = ?,`task_id` = ?,`text` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskWarning value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTaskId());
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        // The fourth parameter repeats the id as the WHERE key, which means the id column keeps
        // its value and a warning with no stored row changes nothing.
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long insert(TaskWarning entry) {
    // endTransaction in finally commits only when setTransactionSuccessful was reached; otherwise
    // the insert is undone.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTaskWarning.insertAndReturnId(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertMany(TaskWarning... entry) {
    __db.beginTransaction();
    try {
      // The returned array matches the arguments position by position; any failing entry aborts
      // the whole batch.
      long[] _result = __insertionAdapterOfTaskWarning.insertAndReturnIdsArray(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TaskWarning... entry) {
    __db.beginTransaction();
    try {
      // Every entity is deleted inside the one transaction opened above.
      __deletionAdapterOfTaskWarning.handleMultiple(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(TaskWarning... entry) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTaskWarning.handleMultiple(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<TaskWarning>> getByTaskId(long taskId) {
    final String _sql = "SELECT * FROM task_warning WHERE task_id = ?";
    // Acquired and bound once per call, then reused for every recompute of this LiveData until
    // finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    return new ComputableLiveData<List<TaskWarning>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TaskWarning> compute() {
        // The observer is set up lazily on the first compute; the tracker holds it weakly, and
        // this object's field holds it strongly.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("task_warning") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Triggers a fresh compute so observers see the table's new contents after any write
              // to task_warning.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // These lookups throw if a column named here is absent from the query result.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
          final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
          // An empty result produces an empty list rather than null.
          final List<TaskWarning> _result = new ArrayList<TaskWarning>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskWarning _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTaskId;
            _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
            final String _tmpText;
            // text may be null when the stored column is NULL.
            _tmpText = _cursor.getString(_cursorIndexOfText);
            _item = new TaskWarning(_tmpId,_tmpTaskId,_tmpText);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
