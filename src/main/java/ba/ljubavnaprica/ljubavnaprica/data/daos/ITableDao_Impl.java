/*
 * Stores and reads Table rows in the tables table. Writes go through three statement adapters
 * built once in the constructor, and each call is wrapped in a transaction that rolls back if the
 * adapter throws. getTableById queries once on the calling thread. getAllTables and
 * getTotalSeatsTaken return LiveData whose compute step runs on the database's query executor.
 * That step registers a weak invalidation observer on tables the first time and reruns the query
 * whenever that table changes.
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

import ba.ljubavnaprica.ljubavnaprica.data.models.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ITableDao_Impl implements ITableDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTable;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTable;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTable;

  public ITableDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // An id of 0 becomes NULL through nullif so the database picks the key; the isAdditional flag
    // is written as 1 or 0.
    this.__insertionAdapterOfTable = new EntityInsertionAdapter<Table>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `tables`(`id`,`seats`,`seatsTaken`,`additional`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Table value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSeats());
        stmt.bindLong(3, value.getSeatsTaken());
        final int _tmp;
        _tmp = value.getIsAdditional() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__deletionAdapterOfTable = new EntityDeletionOrUpdateAdapter<Table>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tables` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Table value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // id is both set and matched, so an update never moves a row to another key.
    this.__updateAdapterOfTable = new EntityDeletionOrUpdateAdapter<Table>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tables` SET `id` = ?,`seats` = ?,`seatsTaken` = ?,`additional` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Table value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSeats());
        stmt.bindLong(3, value.getSeatsTaken());
        final int _tmp;
        _tmp = value.getIsAdditional() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long insert(Table entry) {
    __db.beginTransaction();
    try {
      // Returns the new row id. On a conflict INSERT OR ABORT throws, setTransactionSuccessful is
      // skipped, and endTransaction rolls back.
      long _result = __insertionAdapterOfTable.insertAndReturnId(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertMany(Table... entry) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfTable.insertAndReturnIdsArray(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Table... entry) {
    __db.beginTransaction();
    try {
      // Matches each entry by id only; entries with no row are skipped without error.
      __deletionAdapterOfTable.handleMultiple(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Table... entry) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTable.handleMultiple(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Table getTableById(long id) {
    final String _sql = "SELECT * FROM tables WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMSeats = _cursor.getColumnIndexOrThrow("seats");
      final int _cursorIndexOfMSeatsTaken = _cursor.getColumnIndexOrThrow("seatsTaken");
      final int _cursorIndexOfMIsAdditional = _cursor.getColumnIndexOrThrow("additional");
      final Table _result;
      // With LIMIT 1 there is at most one row. An unknown id returns null rather than throwing, so
      // callers must check for it.
      if(_cursor.moveToFirst()) {
        final long _tmpMId;
        _tmpMId = _cursor.getLong(_cursorIndexOfMId);
        final int _tmpMSeats;
        _tmpMSeats = _cursor.getInt(_cursorIndexOfMSeats);
        final int _tmpMSeatsTaken;
        _tmpMSeatsTaken = _cursor.getInt(_cursorIndexOfMSeatsTaken);
        final boolean _tmpMIsAdditional;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsAdditional);
        // Any nonzero stored value reads as true, matching the 1 or 0 written by the adapters.
        _tmpMIsAdditional = _tmp != 0;
        _result = new Table(_tmpMId,_tmpMSeats,_tmpMSeatsTaken,_tmpMIsAdditional);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Table>> getAllTables() {
    final String _sql = "SELECT * FROM tables";
    // The statement has no arguments and is reused by every compute run, so it is released in
    // finalize rather than after a single query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Table>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Table> compute() {
        // The observer is created once, on the first compute, and held in this field. The tracker
        // keeps only a weak reference, so this field keeps it alive as long as this object lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("tables") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the data stale so compute runs again on the executor and the LiveData
              // receives a fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMSeats = _cursor.getColumnIndexOrThrow("seats");
          final int _cursorIndexOfMSeatsTaken = _cursor.getColumnIndexOrThrow("seatsTaken");
          final int _cursorIndexOfMIsAdditional = _cursor.getColumnIndexOrThrow("additional");
          final List<Table> _result = new ArrayList<Table>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpMId;
            _tmpMId = _cursor.getLong(_cursorIndexOfMId);
            final int _tmpMSeats;
            _tmpMSeats = _cursor.getInt(_cursorIndexOfMSeats);
            final int _tmpMSeatsTaken;
            _tmpMSeatsTaken = _cursor.getInt(_cursorIndexOfMSeatsTaken);
            final boolean _tmpMIsAdditional;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMIsAdditional);
            _tmpMIsAdditional = _tmp != 0;
            final Table _item = new Table(_tmpMId,_tmpMSeats,_tmpMSeatsTaken,_tmpMIsAdditional);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; releasing the statement would break later recomputes.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<Long> getTotalSeatsTaken() {
    final String _sql = "SELECT SUM(seatsTaken) FROM tables";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Follows the same pattern as getAllTables: a lazy weak observer on tables, one query per
    // compute, and the statement released in finalize.
    return new ComputableLiveData<Long>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Long compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("tables") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Long _result;
          // SUM yields one row whose value is NULL when tables is empty, so observers see null
          // rather than 0. For example, no rows gives null, while two tables with 3 and 5 seats
          // taken give 8.
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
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
