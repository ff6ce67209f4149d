/*
 * Stores TaskPartner rows in the task_partner table and reads them back by task. The constructor
 * builds three statement adapters over the one shared database. insert, insertMany, delete and
 * update each wrap their adapter call in a transaction, so an exception part-way through undoes
 * the whole call. getByTaskId returns LiveData that runs its query on the database's query
 * executor and queries again after task_partner is reported changed.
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

import ba.ljubavnaprica.ljubavnaprica.data.models.TaskPartner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class ITaskPartnerDao_Impl implements ITaskPartnerDao {
  /**
   * Shared by all three adapters and the query method, and the source of their transactions and
   * invalidation tracker.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTaskPartner;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTaskPartner;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTaskPartner;

  public ITaskPartnerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskPartner = new EntityInsertionAdapter<TaskPartner>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a partner built with id 0 is inserted with a NULL
        // id while one with id 5 is inserted as 5; OR ABORT makes a constraint clash throw rather
        // than skip the row.
        return "INSERT OR ABORT INTO `task_partner`(`id`,`task_id`,`name`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskPartner value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTaskId());
        // A null name is bound explicitly as SQL NULL instead of going through bindString.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
    this.__deletionAdapterOfTaskPartner = new EntityDeletionOrUpdateAdapter<TaskPartner>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `task_partner` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskPartner value) {
        // Rows are matched on id alone, so an entity whose id has no row deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTaskPartner = new EntityDeletionOrUpdateAdapter<TaskPartner>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `task_partner` SET `id` = ?,`task_id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskPartner value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTaskId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // The same id fills both SET id and the WHERE key, so the row is found by its own id and
        // the id itself never changes; an id with no row updates nothing.
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long insert(TaskPartner entry) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTaskPartner.insertAndReturnId(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertMany(TaskPartner... entry) {
    __db.beginTransaction();
    try {
      // One id comes back per entry, in argument order; a failure on any entry rolls back every
      // entry of this call.
      long[] _result = __insertionAdapterOfTaskPartner.insertAndReturnIdsArray(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TaskPartner... entry) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity, all inside this single transaction.
      __deletionAdapterOfTaskPartner.handleMultiple(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(TaskPartner... entry) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTaskPartner.handleMultiple(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<TaskPartner>> getByTaskId(long taskId) {
    final String _sql = "SELECT * FROM task_partner WHERE task_id = ?";
    // Bound once here and reused by every later compute run; it is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    return new ComputableLiveData<List<TaskPartner>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TaskPartner> compute() {
        // Created on the first compute and registered weakly, so the tracker alone does not keep
        // this LiveData reachable; the field's strong reference keeps the observer alive exactly
        // as long as this object.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("task_partner") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the current list stale so compute runs again and observers receive a fresh
              // list after writes to task_partner.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow fails at once if the result lacks any of these columns.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          // Sized from the row count; a task with no partners yields an empty list, never null.
          final List<TaskPartner> _result = new ArrayList<TaskPartner>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskPartner _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTaskId;
            _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new TaskPartner(_tmpId,_tmpTaskId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally keeps a failed row read from leaking the cursor.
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
