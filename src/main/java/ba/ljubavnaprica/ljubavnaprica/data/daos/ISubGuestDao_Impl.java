/*
 * Persists sub_guest rows for the SubGuest DAO. The constructor builds one insert, one delete and
 * one update statement adapter on the shared RoomDatabase. Each write method wraps its adapter
 * call in a transaction, so a thrown error rolls back the whole call. getSubGuestsForGuest runs a
 * one-shot query on the calling thread and copies each cursor row into a new SubGuest.
 */
package ba.ljubavnaprica.ljubavnaprica.data.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import ba.ljubavnaprica.ljubavnaprica.data.models.SubGuest;

import java.util.ArrayList;
import java.util.List;

public final class ISubGuestDao_Impl implements ISubGuestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSubGuest;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSubGuest;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSubGuest;

  public ISubGuestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds all five columns. An id of 0 is turned into NULL by nullif so the database assigns the
    // key; any other id is inserted as given and aborts on a clash.
    this.__insertionAdapterOfSubGuest = new EntityInsertionAdapter<SubGuest>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `sub_guest`(`id`,`name`,`guest_id`,`is_baby`,`table_number`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubGuest value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getGuestId());
        // isBaby is stored as a number and read back with getShort in getSubGuestsForGuest.
        stmt.bindLong(4, value.isBaby());
        stmt.bindLong(5, value.getTableNumber());
      }
    };
    this.__deletionAdapterOfSubGuest = new EntityDeletionOrUpdateAdapter<SubGuest>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `sub_guest` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubGuest value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The update sets id to its own value and also matches on it, so the key never changes. A
    // SubGuest whose id has no row updates nothing.
    this.__updateAdapterOfSubGuest = new EntityDeletionOrUpdateAdapter<SubGuest>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `sub_guest` SET `id` = ?,`name` = ?,`guest_id` = ?,`is_baby` = ?,`table_number` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubGuest value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getGuestId());
        stmt.bindLong(4, value.isBaby());
        stmt.bindLong(5, value.getTableNumber());
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public long insert(SubGuest entry) {
    // setTransactionSuccessful runs only after the insert returns, so an aborted insert throws
    // past it and endTransaction in finally rolls back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSubGuest.insertAndReturnId(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertMany(SubGuest... entry) {
    __db.beginTransaction();
    try {
      // Ids come back in the same order as the varargs array. If one entry conflicts, the
      // exception skips setTransactionSuccessful and the whole batch is rolled back.
      long[] _result = __insertionAdapterOfSubGuest.insertAndReturnIdsArray(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SubGuest... entry) {
    __db.beginTransaction();
    try {
      // Each entry is deleted by id alone; other fields are ignored, and entries with no matching
      // row are skipped.
      __deletionAdapterOfSubGuest.handleMultiple(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(SubGuest... entry) {
    __db.beginTransaction();
    try {
      __updateAdapterOfSubGuest.handleMultiple(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SubGuest> getSubGuestsForGuest(long id) {
    final String _sql = "SELECT * FROM sub_guest WHERE guest_id = ?";
    // Takes one bound argument, the guest id. The acquired statement must be released, which the
    // finally block does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMGuestId = _cursor.getColumnIndexOrThrow("guest_id");
      final int _cursorIndexOfMIsBaby = _cursor.getColumnIndexOrThrow("is_baby");
      final int _cursorIndexOfMTableNumber = _cursor.getColumnIndexOrThrow("table_number");
      // Sized to the row count; an unknown guest id yields an empty list, never null.
      final List<SubGuest> _result = new ArrayList<SubGuest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpMId;
        _tmpMId = _cursor.getLong(_cursorIndexOfMId);
        final String _tmpMName;
        _tmpMName = _cursor.getString(_cursorIndexOfMName);
        final long _tmpMGuestId;
        _tmpMGuestId = _cursor.getLong(_cursorIndexOfMGuestId);
        final short _tmpMIsBaby;
        _tmpMIsBaby = _cursor.getShort(_cursorIndexOfMIsBaby);
        final int _tmpMTableNumber;
        _tmpMTableNumber = _cursor.getInt(_cursorIndexOfMTableNumber);
        // The constructor order is id, guestId, isBaby, name, tableNumber, which differs from the
        // column order, so match arguments by name when editing. A NULL name arrives as null.
        final SubGuest _item = new SubGuest(_tmpMId,_tmpMGuestId,_tmpMIsBaby,_tmpMName,_tmpMTableNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
