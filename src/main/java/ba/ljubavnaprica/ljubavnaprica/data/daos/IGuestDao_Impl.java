/*
 * Implements IGuestDao on top of a RoomDatabase. Three statement adapters are built once in the
 * constructor and turn Guest objects into INSERT, DELETE and UPDATE statements; each write method
 * wraps its adapter call in a transaction. Read methods acquire a pooled RoomSQLiteQuery, bind any
 * arguments, and pass it to a shared helper that runs it, maps the rows, closes the cursor and
 * releases the statement. getGuests is the exception: it returns LiveData that reruns the same
 * statement on the query executor whenever the guest table changes. All count queries go through
 * __queryCount.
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

import ba.ljubavnaprica.ljubavnaprica.data.models.Guest;
import ba.ljubavnaprica.ljubavnaprica.data.models.SubGuest;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room data access for guest rows and the guest and sub-guest counts, written in the form Room
 * generates. Every write runs in its own transaction.
 */
public final class IGuestDao_Impl implements IGuestDao {
  /**
   * Every adapter and every query below runs against this database, including its transactions and
   * invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Binds Guest fields into an INSERT OR ABORT; a constraint failure aborts the statement and
   * raises an exception instead of replacing the row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGuest;

  /**
   * Matches the row by primary key only, so the Guest's other fields do not affect which row is
   * deleted.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGuest;

  /**
   * Rewrites all four columns of the row whose id equals the Guest's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGuest;

  public IGuestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGuest = new EntityInsertionAdapter<Guest>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid; for example,
        // a new Guest with id 0 gets a fresh id, which insert returns.
        return "INSERT OR ABORT INTO `guest`(`id`,`sub_guest_number`,`name`,`table_number`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Guest value) {
        // Bind order follows the column list: 1 id, 2 sub_guest_number (from getSubGuests), 3
        // name, 4 table_number.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSubGuests());
        // A null name is bound as SQL NULL because bindString does not accept null.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getTableNumber());
      }
    };
    this.__deletionAdapterOfGuest = new EntityDeletionOrUpdateAdapter<Guest>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `guest` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Guest value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfGuest = new EntityDeletionOrUpdateAdapter<Guest>(__db) {
      @Override
      public String createQuery() {
        // The same id is both written (slot 1) and used to match (slot 5), so an update never
        // moves a row to a different key.
        return "UPDATE OR ABORT `guest` SET `id` = ?,`sub_guest_number` = ?,`name` = ?,`table_number` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Guest value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSubGuests());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getTableNumber());
        // Slot 5 is the WHERE id = ? parameter.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  /**
   * If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
   * the insert back.
   */
  @Override
  public long insert(Guest entry) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfGuest.insertAndReturnId(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All rows go in one transaction and the ids come back in argument order; if one row fails,
   * every row in the batch is rolled back.
   */
  @Override
  public long[] insertMany(Guest... entry) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfGuest.insertAndReturnIdsArray(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The DELETE runs once per entry in one transaction; an entry whose id has no row changes
   * nothing.
   */
  @Override
  public void delete(Guest... entry) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfGuest.handleMultiple(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Each entry is updated by its id inside a single transaction; entries whose id has no row
   * change nothing.
   */
  @Override
  public void update(Guest... entry) {
    __db.beginTransaction();
    try {
      __updateAdapterOfGuest.handleMultiple(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Guest>> getGuests() {
    final String _sql = "SELECT * FROM guest";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the query executor rather than on the caller's thread, and its result is
    // posted to the LiveData.
    return new ComputableLiveData<List<Guest>>(__db.getQueryExecutor()) {
      // The observer is held in a field because the tracker holds it only weakly; it stays
      // registered as long as this object is alive.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Guest> compute() {
        // Registers the observer only once, on the first compute, so later recomputes do not add
        // duplicate observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("guest") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to the guest table marks the data stale, so compute runs again and
              // observers receive the new list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same statement is reused on every recompute, so it is not released here.
        final Cursor _cursor = __db.query(_statement);
        try {
          return __guestsFromCursor(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to the pool only when this object is collected, because compute
        // may run any number of times before that.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<Guest> getAllGuests() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM guest", 0);
    return __queryGuests(_statement);
  }

  @Override
  public Guest findGuestById(long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM guest WHERE id = ? LIMIT 1", 1);
    _statement.bindLong(1, id);
    final List<Guest> _result = __queryGuests(_statement);
    // LIMIT 1 yields zero or one row; an unknown id returns null.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<Guest> getGuestsByName(String name) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM guest WHERE name LIKE ?", 1);
    // A null pattern binds NULL, and name LIKE NULL is never true, so the result is an empty list.
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    return __queryGuests(_statement);
  }

  @Override
  public List<SubGuest> getAllSubGuests() {
    final String _sql = "SELECT * FROM sub_guest";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfMId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMGuestId = _cursor.getColumnIndexOrThrow("guest_id");
      final int _cursorIndexOfMIsBaby = _cursor.getColumnIndexOrThrow("is_baby");
      final int _cursorIndexOfMTableNumber = _cursor.getColumnIndexOrThrow("table_number");
      final List<SubGuest> _result = new ArrayList<SubGuest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Constructor arguments differ from the column order: id, guest_id, is_baby read as a
        // short, name, table_number.
        final SubGuest _item = new SubGuest(_cursor.getLong(_cursorIndexOfMId),_cursor.getLong(_cursorIndexOfMGuestId),_cursor.getShort(_cursorIndexOfMIsBaby),_cursor.getString(_cursorIndexOfMName),_cursor.getInt(_cursorIndexOfMTableNumber));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool only after the cursor that read it has been closed.
      _statement.release();
    }
  }

  @Override
  public int getSubGuestsCount(long guestId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM sub_guest WHERE guest_id = ?", 1);
    _statement.bindLong(1, guestId);
    // A guest with no sub-guests, or an id that does not exist, gives 0.
    return __queryCount(_statement);
  }

  @Override
  public int getSubGuestsCount() {
    return __queryCount(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM sub_guest", 0));
  }

  @Override
  public int getGuestsCount() {
    return __queryCount(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM guest", 0));
  }

  @Override
  public int getMatureSubGuestsCount() {
    return __queryCount(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM sub_guest WHERE is_baby = 0", 0));
  }

  @Override
  public int getBabySubGuestsCount() {
    return __queryCount(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM sub_guest WHERE is_baby = 1", 0));
  }

  @Override
  public int getKidsSubGuestsCount() {
    return __queryCount(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM sub_guest WHERE is_baby = 2", 0));
  }

  @Override
  public int getGuestsCountWithoutSeat() {
    return __queryCount(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM guest WHERE table_number = 0", 0));
  }

  @Override
  public int getSubGuestsCountWithoutSeat() {
    return __queryCount(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM sub_guest WHERE table_number = 0", 0));
  }

  /**
   * Runs a COUNT query once and releases its statement. COUNT always yields one row.
   */
  private int __queryCount(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // The 0 fallback covers a cursor with no rows.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Releases the statement it is given, so callers must acquire a new one for each call.
   */
  private List<Guest> __queryGuests(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      return __guestsFromCursor(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Does not close the cursor; the caller owns it and closes it in its own finally.
   */
  private List<Guest> __guestsFromCursor(Cursor _cursor) {
    final int _cursorIndexOfMId = _cursor.getColumnIndexOrThrow("id");
    final int _cursorIndexOfMSubGuests = _cursor.getColumnIndexOrThrow("sub_guest_number");
    final int _cursorIndexOfMName = _cursor.getColumnIndexOrThrow("name");
    final int _cursorIndexOfMTableNumber = _cursor.getColumnIndexOrThrow("table_number");
    final List<Guest> _result = new ArrayList<Guest>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      // The Guest constructor takes id, name, sub_guest_number and table_number, in that order.
      final Guest _item = new Guest(_cursor.getLong(_cursorIndexOfMId),_cursor.getString(_cursorIndexOfMName),_cursor.getInt(_cursorIndexOfMSubGuests),_cursor.getInt(_cursorIndexOfMTableNumber));
      _result.add(_item);
    }
    return _result;
  }
}
