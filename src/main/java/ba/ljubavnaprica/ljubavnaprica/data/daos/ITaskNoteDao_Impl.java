/*
 * Stores and reads TaskNote rows in task_note. The constructor builds insert, delete and update
 * adapters once, and each write method runs its adapter inside a transaction so a thrown error
 * rolls the whole call back. getByTaskId binds the task id into one reusable statement and returns
 * LiveData whose compute runs on the query executor. That step registers a weak observer on
 * task_note the first time and reruns whenever that table changes.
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

import ba.ljubavnaprica.ljubavnaprica.data.models.TaskNote;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ITaskNoteDao_Impl implements ITaskNoteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTaskNote;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTaskNote;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTaskNote;

  public ITaskNoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // An id of 0 is sent as NULL via nullif so the database assigns it; a null label or value is
    // stored as SQL NULL.
    this.__insertionAdapterOfTaskNote = new EntityInsertionAdapter<TaskNote>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `task_note`(`id`,`task_id`,`label`,`value`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskNote value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTaskId());
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValue());
        }
      }
    };
    this.__deletionAdapterOfTaskNote = new EntityDeletionOrUpdateAdapter<TaskNote>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `task_note` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskNote value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Binds id in both SET and WHERE, so the row keeps its key and an entry with no row changes
    // nothing.
    this.__updateAdapterOfTaskNote = new EntityDeletionOrUpdateAdapter<TaskNote>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `task_note` SET `id` = ?,`task_id` = ?,`label` = ?,`value` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskNote value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTaskId());
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValue());
        }
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long insert(TaskNote entry) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTaskNote.insertAndReturnId(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertMany(TaskNote... entry) {
    __db.beginTransaction();
    try {
      // Returns one id per entry in array order. A conflict on any entry aborts, and
      // endTransaction rolls back every insert of this call.
      long[] _result = __insertionAdapterOfTaskNote.insertAndReturnIdsArray(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TaskNote... entry) {
    __db.beginTransaction();
    try {
      // Only the id of each entry is used; missing rows are skipped.
      __deletionAdapterOfTaskNote.handleMultiple(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(TaskNote... entry) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTaskNote.handleMultiple(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<TaskNote>> getByTaskId(long taskId) {
    final String _sql = "SELECT * FROM task_note WHERE task_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The task id is bound once here, so every recompute of this LiveData queries the same task;
    // the statement is released only in finalize.
    _statement.bindLong(_argIndex, taskId);
    return new ComputableLiveData<List<TaskNote>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TaskNote> compute() {
        // Created lazily on the first compute and kept in this field, because the tracker holds it
        // weakly. A change to task_note for any task triggers invalidate and a fresh query.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("task_note") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMTaskId = _cursor.getColumnIndexOrThrow("task_id");
          final int _cursorIndexOfMLabel = _cursor.getColumnIndexOrThrow("label");
          final int _cursorIndexOfMValue = _cursor.getColumnIndexOrThrow("value");
          // Sized from the row count; a task with no notes gives an empty list.
          final List<TaskNote> _result = new ArrayList<TaskNote>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpMId;
            _tmpMId = _cursor.getLong(_cursorIndexOfMId);
            final long _tmpMTaskId;
            _tmpMTaskId = _cursor.getLong(_cursorIndexOfMTaskId);
            final String _tmpMLabel;
            _tmpMLabel = _cursor.getString(_cursorIndexOfMLabel);
            // The constructor takes only id, taskId and label. value is read and set afterwards,
            // so a NULL value column leaves value null.
            final TaskNote _item = new TaskNote(_tmpMId,_tmpMTaskId,_tmpMLabel);
            final String _tmpMValue;
            _tmpMValue = _cursor.getString(_cursorIndexOfMValue);
            _item.setValue(_tmpMValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor closes per run; the statement stays open for later recomputes.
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
