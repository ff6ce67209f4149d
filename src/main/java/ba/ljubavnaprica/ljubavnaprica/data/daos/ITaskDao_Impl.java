/*
 * Maps rows of the task table to Task objects and back, and loads each task's notes, warnings and
 * partners from three child tables. Writes go through three statement adapters built once in the
 * constructor, and each write method runs inside its own database transaction. The list, lookup
 * and budget queries return LiveData whose value is recomputed on the database's query executor
 * whenever the task table changes. getTaskWithDetails is a blocking read: inside one transaction
 * it loads the task row, makes an empty list per relation keyed by the task id, and then fills
 * those lists through the three private fetch helpers.
 */
package ba.ljubavnaprica.ljubavnaprica.data.daos;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ba.ljubavnaprica.ljubavnaprica.data.models.Task;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskNote;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskPartner;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskWarning;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskWithDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements ITaskDao over one RoomDatabase. Every binding below fills placeholders by position,
 * so a column list in a SQL string and its bind calls must change together.
 */
@SuppressWarnings("unchecked")
public final class ITaskDao_Impl implements ITaskDao {
  /**
   * Database handle behind every query, transaction and invalidation observer in this class.
   */
  private final RoomDatabase __db;

  /**
   * Reusable insert statement for Task; insert and insertMany both use it, inside transactions
   * they open themselves.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTask;

  /**
   * Reusable delete statement that matches a Task by id alone.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTask;

  /**
   * Reusable update statement that rewrites every column of the row whose id matches.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTask;

  /**
   * Builds the three adapters from the given database. Their SQL is fixed at construction, so a
   * column added to Task must be added to each SQL string and each bind method.
   */
  public ITaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTask = new EntityInsertionAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL in place of an id of 0, so a Task that has not been stored yet
        // does not write a literal 0 key; any other id is stored as given. OR ABORT makes a
        // constraint conflict, such as a duplicate id, throw instead of replacing the row.
        return "INSERT OR ABORT INTO `task`(`id`,`label`,`description`,`months_before`,`done`,`price`,`hasPrice`,`meni`,`pricePerGuest`,`numberOfPeople`,`numberOfGuests`,`numberOfShades`,`numberOfTables`,`numberOfWaiters`,`numberOfFridges`,`food`,`catering`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        // Placeholder 1 is the id, which the nullif in the SQL turns into NULL when it is 0.
        stmt.bindLong(1, value.getId());
        // bindString does not accept null, so null text fields are bound explicitly as SQL NULL;
        // the same pattern holds for description and meni.
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        // months_before is stored as an integer; the read queries sort on this column.
        stmt.bindLong(4, value.getMonthsBefore());
        final int _tmp;
        // Booleans are stored as 1 or 0; the reads turn any non-zero value back into true, and
        // getDone and getNotDone filter on exactly 1 and 0.
        _tmp = value.isDone() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // Price is bound as a double, so getTotalBudget sums floating-point values.
        stmt.bindDouble(6, value.getPrice());
        final int _tmp_1;
        _tmp_1 = value.isHasPrice() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getMeni() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMeni());
        }
        // Placeholders 9 to 15 bind the per-guest price and the six count fields as doubles, in
        // the same order as the column list in the SQL.
        stmt.bindDouble(9, value.getPricePerGuest());
        stmt.bindDouble(10, value.getNumberOfPeople());
        stmt.bindDouble(11, value.getNumberOfGuests());
        stmt.bindDouble(12, value.getNumberOfShades());
        stmt.bindDouble(13, value.getNumberOfTables());
        stmt.bindDouble(14, value.getNumberOfWaiters());
        stmt.bindDouble(15, value.getNumberOfFridges());
        final int _tmp_2;
        // Placeholders 16 and 17 are the last two columns, food and catering, each stored as 1 or
        // 0.
        _tmp_2 = value.isFood() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isCatering() ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
      }
    };
    // Delete adapter: only the id of each Task is read, so the other fields of the passed object
    // do not matter.
    this.__deletionAdapterOfTask = new EntityDeletionOrUpdateAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // A Task whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `task` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        // The single placeholder is the WHERE id value.
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter: all seventeen columns are rewritten from the object, so a stale Task
    // overwrites newer values.
    this.__updateAdapterOfTask = new EntityDeletionOrUpdateAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // The statement has eighteen placeholders: seventeen for SET and one more for the WHERE
        // clause.
        return "UPDATE OR ABORT `task` SET `id` = ?,`label` = ?,`description` = ?,`months_before` = ?,`done` = ?,`price` = ?,`hasPrice` = ?,`meni` = ?,`pricePerGuest` = ?,`numberOfPeople` = ?,`numberOfGuests` = ?,`numberOfShades` = ?,`numberOfTables` = ?,`numberOfWaiters` = ?,`numberOfFridges` = ?,`food` = ?,`catering` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        // The id is bound at position 1 for SET and again at 18 for WHERE, so the row keeps its
        // key; rows are found by the object's current id.
        stmt.bindLong(1, value.getId());
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        stmt.bindLong(4, value.getMonthsBefore());
        final int _tmp;
        _tmp = value.isDone() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindDouble(6, value.getPrice());
        final int _tmp_1;
        _tmp_1 = value.isHasPrice() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getMeni() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMeni());
        }
        stmt.bindDouble(9, value.getPricePerGuest());
        stmt.bindDouble(10, value.getNumberOfPeople());
        stmt.bindDouble(11, value.getNumberOfGuests());
        stmt.bindDouble(12, value.getNumberOfShades());
        stmt.bindDouble(13, value.getNumberOfTables());
        stmt.bindDouble(14, value.getNumberOfWaiters());
        stmt.bindDouble(15, value.getNumberOfFridges());
        final int _tmp_2;
        _tmp_2 = value.isFood() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isCatering() ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        // Position 18 feeds WHERE `id` = ?; if no row has this id, the update changes nothing.
        stmt.bindLong(18, value.getId());
      }
    };
  }

  /**
   * Inserts one Task and returns the row id SQLite reports for it. If the insert throws,
   * setTransactionSuccessful is skipped, endTransaction rolls back, and the exception reaches the
   * caller.
   */
  @Override
  public long insert(Task entry) {
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the Task through the insertion adapter and runs the statement
      // once.
      long _result = __insertionAdapterOfTask.insertAndReturnId(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts all given tasks in one transaction and returns their row ids in the same order as the
   * arguments. A failure on any entry rolls back the whole batch.
   */
  @Override
  public long[] insertMany(Task... entry) {
    __db.beginTransaction();
    try {
      // With no arguments the returned array is empty and nothing is written.
      long[] _result = __insertionAdapterOfTask.insertAndReturnIdsArray(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each given Task by id inside one transaction, so either all of the deletes take effect
   * or none do.
   */
  @Override
  public void delete(Task... entry) {
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete statement once per entry; the number of affected
      // rows it reports is not returned by this method.
      __deletionAdapterOfTask.handleMultiple(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each given Task by id inside one transaction; entries whose id has no row are skipped
   * quietly, and any exception rolls back all of them.
   */
  @Override
  public void update(Task... entry) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTask.handleMultiple(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Observable lookup of one task by id; the LiveData holds null while no row has that id and
   * refreshes after any change to the task table.
   */
  @Override
  public LiveData<Task> findTaskById(long id) {
    final String _sql = "SELECT * FROM task WHERE id = ? LIMIT 1";
    // The statement is taken from Room's shared pool with one argument slot and is kept for the
    // whole life of the LiveData, because each recompute reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // ComputableLiveData calls compute on the query executor, off the main thread, when the
    // LiveData becomes active and again after each invalidate.
    return new ComputableLiveData<Task>(__db.getQueryExecutor()) {
      // The tracker holds observers only weakly, so this field is the strong reference that keeps
      // the observer registered as long as the LiveData is reachable.
      private InvalidationTracker.Observer _observer;

      @Override
      protected Task compute() {
        // The observer is registered on the first compute only, so later recomputes do not add
        // duplicates.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("task") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to the task table marks the value stale, and ComputableLiveData then
              // runs compute again.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The query runs against whatever is committed at that moment; no transaction is opened
        // for this read.
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow throws if the table lacks a column, so a schema that no longer
          // matches Task fails at read time rather than producing defaults.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfMonthsBefore = _cursor.getColumnIndexOrThrow("months_before");
          final int _cursorIndexOfDone = _cursor.getColumnIndexOrThrow("done");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfHasPrice = _cursor.getColumnIndexOrThrow("hasPrice");
          final int _cursorIndexOfMeni = _cursor.getColumnIndexOrThrow("meni");
          final int _cursorIndexOfPricePerGuest = _cursor.getColumnIndexOrThrow("pricePerGuest");
          final int _cursorIndexOfNumberOfPeople = _cursor.getColumnIndexOrThrow("numberOfPeople");
          final int _cursorIndexOfNumberOfGuests = _cursor.getColumnIndexOrThrow("numberOfGuests");
          final int _cursorIndexOfNumberOfShades = _cursor.getColumnIndexOrThrow("numberOfShades");
          final int _cursorIndexOfNumberOfTables = _cursor.getColumnIndexOrThrow("numberOfTables");
          final int _cursorIndexOfNumberOfWaiters = _cursor.getColumnIndexOrThrow("numberOfWaiters");
          final int _cursorIndexOfNumberOfFridges = _cursor.getColumnIndexOrThrow("numberOfFridges");
          final int _cursorIndexOfFood = _cursor.getColumnIndexOrThrow("food");
          final int _cursorIndexOfCatering = _cursor.getColumnIndexOrThrow("catering");
          final Task _result;
          // LIMIT 1 means at most one row; moveToFirst returns false when the id is absent.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final int _tmpMonthsBefore;
            _tmpMonthsBefore = _cursor.getInt(_cursorIndexOfMonthsBefore);
            final boolean _tmpDone;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDone);
            // Any non-zero stored value reads as true.
            _tmpDone = _tmp != 0;
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final boolean _tmpHasPrice;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasPrice);
            _tmpHasPrice = _tmp_1 != 0;
            final String _tmpMeni;
            _tmpMeni = _cursor.getString(_cursorIndexOfMeni);
            final double _tmpPricePerGuest;
            _tmpPricePerGuest = _cursor.getDouble(_cursorIndexOfPricePerGuest);
            final double _tmpNumberOfPeople;
            _tmpNumberOfPeople = _cursor.getDouble(_cursorIndexOfNumberOfPeople);
            final double _tmpNumberOfGuests;
            _tmpNumberOfGuests = _cursor.getDouble(_cursorIndexOfNumberOfGuests);
            final double _tmpNumberOfShades;
            _tmpNumberOfShades = _cursor.getDouble(_cursorIndexOfNumberOfShades);
            final double _tmpNumberOfTables;
            _tmpNumberOfTables = _cursor.getDouble(_cursorIndexOfNumberOfTables);
            final double _tmpNumberOfWaiters;
            _tmpNumberOfWaiters = _cursor.getDouble(_cursorIndexOfNumberOfWaiters);
            final double _tmpNumberOfFridges;
            _tmpNumberOfFridges = _cursor.getDouble(_cursorIndexOfNumberOfFridges);
            final boolean _tmpFood;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFood);
            _tmpFood = _tmp_2 != 0;
            final boolean _tmpCatering;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCatering);
            _tmpCatering = _tmp_3 != 0;
            // The constructor takes its arguments in a different order from the columns: food,
            // numberOfPeople, pricePerGuest and meni come before catering and the remaining
            // counts. Any change must follow Task's constructor signature, not the SELECT order.
            _result = new Task(_tmpId,_tmpLabel,_tmpDescription,_tmpMonthsBefore,_tmpDone,_tmpPrice,_tmpHasPrice,_tmpFood,_tmpNumberOfPeople,_tmpPricePerGuest,_tmpMeni,_tmpCatering,_tmpNumberOfGuests,_tmpNumberOfShades,_tmpNumberOfTables,_tmpNumberOfWaiters,_tmpNumberOfFridges);
          } else {
            // A missing task gives a null value, not an exception.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping throws, while the pooled statement stays open
          // for the next recompute.
          _cursor.close();
        }
      }

      // Returns the pooled statement only when this object is garbage collected, since until then
      // invalidate may call compute again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Observable list of every task, refreshed after any change to the task table.
   */
  @Override
  public LiveData<List<Task>> getAll() {
    // Tasks with larger months_before come first; the order among tasks that share a value is not
    // fixed by the query.
    final String _sql = "SELECT * FROM task ORDER BY months_before DESC";
    // No arguments are bound, so the statement gets zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Task>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Task> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("task") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfMonthsBefore = _cursor.getColumnIndexOrThrow("months_before");
          final int _cursorIndexOfDone = _cursor.getColumnIndexOrThrow("done");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfHasPrice = _cursor.getColumnIndexOrThrow("hasPrice");
          final int _cursorIndexOfMeni = _cursor.getColumnIndexOrThrow("meni");
          final int _cursorIndexOfPricePerGuest = _cursor.getColumnIndexOrThrow("pricePerGuest");
          final int _cursorIndexOfNumberOfPeople = _cursor.getColumnIndexOrThrow("numberOfPeople");
          final int _cursorIndexOfNumberOfGuests = _cursor.getColumnIndexOrThrow("numberOfGuests");
          final int _cursorIndexOfNumberOfShades = _cursor.getColumnIndexOrThrow("numberOfShades");
          final int _cursorIndexOfNumberOfTables = _cursor.getColumnIndexOrThrow("numberOfTables");
          final int _cursorIndexOfNumberOfWaiters = _cursor.getColumnIndexOrThrow("numberOfWaiters");
          final int _cursorIndexOfNumberOfFridges = _cursor.getColumnIndexOrThrow("numberOfFridges");
          final int _cursorIndexOfFood = _cursor.getColumnIndexOrThrow("food");
          final int _cursorIndexOfCatering = _cursor.getColumnIndexOrThrow("catering");
          // The list is sized from the row count to avoid growing while rows are added.
          final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
          // A fresh cursor sits before the first row, so moveToNext visits every row, and none
          // when the table is empty.
          while(_cursor.moveToNext()) {
            final Task _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final int _tmpMonthsBefore;
            _tmpMonthsBefore = _cursor.getInt(_cursorIndexOfMonthsBefore);
            final boolean _tmpDone;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDone);
            _tmpDone = _tmp != 0;
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final boolean _tmpHasPrice;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasPrice);
            _tmpHasPrice = _tmp_1 != 0;
            final String _tmpMeni;
            _tmpMeni = _cursor.getString(_cursorIndexOfMeni);
            final double _tmpPricePerGuest;
            _tmpPricePerGuest = _cursor.getDouble(_cursorIndexOfPricePerGuest);
            final double _tmpNumberOfPeople;
            _tmpNumberOfPeople = _cursor.getDouble(_cursorIndexOfNumberOfPeople);
            final double _tmpNumberOfGuests;
            _tmpNumberOfGuests = _cursor.getDouble(_cursorIndexOfNumberOfGuests);
            final double _tmpNumberOfShades;
            _tmpNumberOfShades = _cursor.getDouble(_cursorIndexOfNumberOfShades);
            final double _tmpNumberOfTables;
            _tmpNumberOfTables = _cursor.getDouble(_cursorIndexOfNumberOfTables);
            final double _tmpNumberOfWaiters;
            _tmpNumberOfWaiters = _cursor.getDouble(_cursorIndexOfNumberOfWaiters);
            final double _tmpNumberOfFridges;
            _tmpNumberOfFridges = _cursor.getDouble(_cursorIndexOfNumberOfFridges);
            final boolean _tmpFood;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFood);
            _tmpFood = _tmp_2 != 0;
            final boolean _tmpCatering;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCatering);
            _tmpCatering = _tmp_3 != 0;
            // Each row becomes a new Task, with the same constructor-argument order as in
            // findTaskById.
            _item = new Task(_tmpId,_tmpLabel,_tmpDescription,_tmpMonthsBefore,_tmpDone,_tmpPrice,_tmpHasPrice,_tmpFood,_tmpNumberOfPeople,_tmpPricePerGuest,_tmpMeni,_tmpCatering,_tmpNumberOfGuests,_tmpNumberOfShades,_tmpNumberOfTables,_tmpNumberOfWaiters,_tmpNumberOfFridges);
            _result.add(_item);
          }
          // An empty table yields an empty list, never null.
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

  /**
   * Observable list of tasks whose done column is 0, in the same descending months_before order as
   * getAll.
   */
  @Override
  public LiveData<List<Task>> getNotDone() {
    // Because done is written only as 0 or 1, tasks with done = 0 are exactly the ones stored with
    // isDone false.
    final String _sql = "SELECT * FROM task WHERE done = 0 ORDER BY months_before DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The observer below is registered on the task table as a whole, so marking a task done also
    // recomputes this list.
    return new ComputableLiveData<List<Task>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Task> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("task") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfMonthsBefore = _cursor.getColumnIndexOrThrow("months_before");
          final int _cursorIndexOfDone = _cursor.getColumnIndexOrThrow("done");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfHasPrice = _cursor.getColumnIndexOrThrow("hasPrice");
          final int _cursorIndexOfMeni = _cursor.getColumnIndexOrThrow("meni");
          final int _cursorIndexOfPricePerGuest = _cursor.getColumnIndexOrThrow("pricePerGuest");
          final int _cursorIndexOfNumberOfPeople = _cursor.getColumnIndexOrThrow("numberOfPeople");
          final int _cursorIndexOfNumberOfGuests = _cursor.getColumnIndexOrThrow("numberOfGuests");
          final int _cursorIndexOfNumberOfShades = _cursor.getColumnIndexOrThrow("numberOfShades");
          final int _cursorIndexOfNumberOfTables = _cursor.getColumnIndexOrThrow("numberOfTables");
          final int _cursorIndexOfNumberOfWaiters = _cursor.getColumnIndexOrThrow("numberOfWaiters");
          final int _cursorIndexOfNumberOfFridges = _cursor.getColumnIndexOrThrow("numberOfFridges");
          final int _cursorIndexOfFood = _cursor.getColumnIndexOrThrow("food");
          final int _cursorIndexOfCatering = _cursor.getColumnIndexOrThrow("catering");
          // An empty result gives an empty list rather than null.
          final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Task _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final int _tmpMonthsBefore;
            _tmpMonthsBefore = _cursor.getInt(_cursorIndexOfMonthsBefore);
            final boolean _tmpDone;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDone);
            _tmpDone = _tmp != 0;
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final boolean _tmpHasPrice;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasPrice);
            _tmpHasPrice = _tmp_1 != 0;
            final String _tmpMeni;
            _tmpMeni = _cursor.getString(_cursorIndexOfMeni);
            final double _tmpPricePerGuest;
            _tmpPricePerGuest = _cursor.getDouble(_cursorIndexOfPricePerGuest);
            final double _tmpNumberOfPeople;
            _tmpNumberOfPeople = _cursor.getDouble(_cursorIndexOfNumberOfPeople);
            final double _tmpNumberOfGuests;
            _tmpNumberOfGuests = _cursor.getDouble(_cursorIndexOfNumberOfGuests);
            final double _tmpNumberOfShades;
            _tmpNumberOfShades = _cursor.getDouble(_cursorIndexOfNumberOfShades);
            final double _tmpNumberOfTables;
            _tmpNumberOfTables = _cursor.getDouble(_cursorIndexOfNumberOfTables);
            final double _tmpNumberOfWaiters;
            _tmpNumberOfWaiters = _cursor.getDouble(_cursorIndexOfNumberOfWaiters);
            final double _tmpNumberOfFridges;
            _tmpNumberOfFridges = _cursor.getDouble(_cursorIndexOfNumberOfFridges);
            final boolean _tmpFood;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFood);
            _tmpFood = _tmp_2 != 0;
            final boolean _tmpCatering;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCatering);
            _tmpCatering = _tmp_3 != 0;
            _item = new Task(_tmpId,_tmpLabel,_tmpDescription,_tmpMonthsBefore,_tmpDone,_tmpPrice,_tmpHasPrice,_tmpFood,_tmpNumberOfPeople,_tmpPricePerGuest,_tmpMeni,_tmpCatering,_tmpNumberOfGuests,_tmpNumberOfShades,_tmpNumberOfTables,_tmpNumberOfWaiters,_tmpNumberOfFridges);
            _result.add(_item);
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

  /**
   * Observable list of tasks whose done column is 1, again ordered by months_before descending.
   */
  @Override
  public LiveData<List<Task>> getDone() {
    // Matches only the value 1, the value the adapters write for true.
    final String _sql = "SELECT * FROM task WHERE done = 1 ORDER BY months_before DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Recomputed after every write to the task table, including writes that do not touch done.
    return new ComputableLiveData<List<Task>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Task> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("task") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfMonthsBefore = _cursor.getColumnIndexOrThrow("months_before");
          final int _cursorIndexOfDone = _cursor.getColumnIndexOrThrow("done");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfHasPrice = _cursor.getColumnIndexOrThrow("hasPrice");
          final int _cursorIndexOfMeni = _cursor.getColumnIndexOrThrow("meni");
          final int _cursorIndexOfPricePerGuest = _cursor.getColumnIndexOrThrow("pricePerGuest");
          final int _cursorIndexOfNumberOfPeople = _cursor.getColumnIndexOrThrow("numberOfPeople");
          final int _cursorIndexOfNumberOfGuests = _cursor.getColumnIndexOrThrow("numberOfGuests");
          final int _cursorIndexOfNumberOfShades = _cursor.getColumnIndexOrThrow("numberOfShades");
          final int _cursorIndexOfNumberOfTables = _cursor.getColumnIndexOrThrow("numberOfTables");
          final int _cursorIndexOfNumberOfWaiters = _cursor.getColumnIndexOrThrow("numberOfWaiters");
          final int _cursorIndexOfNumberOfFridges = _cursor.getColumnIndexOrThrow("numberOfFridges");
          final int _cursorIndexOfFood = _cursor.getColumnIndexOrThrow("food");
          final int _cursorIndexOfCatering = _cursor.getColumnIndexOrThrow("catering");
          // Pre-sized from the row count; stays empty when no task is done.
          final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Task _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final int _tmpMonthsBefore;
            _tmpMonthsBefore = _cursor.getInt(_cursorIndexOfMonthsBefore);
            final boolean _tmpDone;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDone);
            _tmpDone = _tmp != 0;
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            final boolean _tmpHasPrice;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasPrice);
            _tmpHasPrice = _tmp_1 != 0;
            final String _tmpMeni;
            _tmpMeni = _cursor.getString(_cursorIndexOfMeni);
            final double _tmpPricePerGuest;
            _tmpPricePerGuest = _cursor.getDouble(_cursorIndexOfPricePerGuest);
            final double _tmpNumberOfPeople;
            _tmpNumberOfPeople = _cursor.getDouble(_cursorIndexOfNumberOfPeople);
            final double _tmpNumberOfGuests;
            _tmpNumberOfGuests = _cursor.getDouble(_cursorIndexOfNumberOfGuests);
            final double _tmpNumberOfShades;
            _tmpNumberOfShades = _cursor.getDouble(_cursorIndexOfNumberOfShades);
            final double _tmpNumberOfTables;
            _tmpNumberOfTables = _cursor.getDouble(_cursorIndexOfNumberOfTables);
            final double _tmpNumberOfWaiters;
            _tmpNumberOfWaiters = _cursor.getDouble(_cursorIndexOfNumberOfWaiters);
            final double _tmpNumberOfFridges;
            _tmpNumberOfFridges = _cursor.getDouble(_cursorIndexOfNumberOfFridges);
            final boolean _tmpFood;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFood);
            _tmpFood = _tmp_2 != 0;
            final boolean _tmpCatering;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCatering);
            _tmpCatering = _tmp_3 != 0;
            _item = new Task(_tmpId,_tmpLabel,_tmpDescription,_tmpMonthsBefore,_tmpDone,_tmpPrice,_tmpHasPrice,_tmpFood,_tmpNumberOfPeople,_tmpPricePerGuest,_tmpMeni,_tmpCatering,_tmpNumberOfGuests,_tmpNumberOfShades,_tmpNumberOfTables,_tmpNumberOfWaiters,_tmpNumberOfFridges);
            _result.add(_item);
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

  /**
   * Observable sum of the price column over all tasks, whatever their done or hasPrice flags.
   */
  @Override
  public LiveData<Double> getTotalBudget() {
    // SQLite's SUM returns NULL when the table has no rows, and that case is passed on as null.
    // With two tasks priced 100.0 and 250.5 the value is 350.5.
    final String _sql = "SELECT SUM(price) FROM task";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<Double>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Double compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("task") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Double _result;
          // An aggregate without GROUP BY always yields one row, so moveToFirst succeeds; the else
          // branch only covers an unexpectedly empty cursor.
          if(_cursor.moveToFirst()) {
            final Double _tmp;
            // Reading a NULL column with getDouble would return 0.0, so it is checked first so
            // that an empty table reports null rather than zero.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getDouble(0);
            }
            _result = _tmp;
          } else {
            // Callers must treat null as no budget data rather than as 0.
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

  /**
   * Blocking read of one task with its notes, warnings and partners; it must not run on the main
   * thread. It returns null when no task has the given id.
   */
  @Override
  public TaskWithDetails getTaskWithDetails(long id) {
    final String _sql = "SELECT * from task WHERE id = ? LIMIT 1";
    // This statement is used once and released in the finally below, unlike the pooled statements
    // held by the LiveData queries.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // One transaction wraps the task query and the three child queries, so they see the same
    // database state.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        // Each map goes from a task id to the list that the matching fetch helper fills in place;
        // with LIMIT 1 each map holds at most one entry.
        final ArrayMap<Long, ArrayList<TaskNote>> _collectionNotes = new ArrayMap<Long, ArrayList<TaskNote>>();
        final ArrayMap<Long, ArrayList<TaskWarning>> _collectionWarnings = new ArrayMap<Long, ArrayList<TaskWarning>>();
        final ArrayMap<Long, ArrayList<TaskPartner>> _collectionPartners = new ArrayMap<Long, ArrayList<TaskPartner>>();
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
        final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
        final int _cursorIndexOfMonthsBefore = _cursor.getColumnIndexOrThrow("months_before");
        final int _cursorIndexOfDone = _cursor.getColumnIndexOrThrow("done");
        final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
        final int _cursorIndexOfHasPrice = _cursor.getColumnIndexOrThrow("hasPrice");
        final int _cursorIndexOfMeni = _cursor.getColumnIndexOrThrow("meni");
        final int _cursorIndexOfPricePerGuest = _cursor.getColumnIndexOrThrow("pricePerGuest");
        final int _cursorIndexOfNumberOfPeople = _cursor.getColumnIndexOrThrow("numberOfPeople");
        final int _cursorIndexOfNumberOfGuests = _cursor.getColumnIndexOrThrow("numberOfGuests");
        final int _cursorIndexOfNumberOfShades = _cursor.getColumnIndexOrThrow("numberOfShades");
        final int _cursorIndexOfNumberOfTables = _cursor.getColumnIndexOrThrow("numberOfTables");
        final int _cursorIndexOfNumberOfWaiters = _cursor.getColumnIndexOrThrow("numberOfWaiters");
        final int _cursorIndexOfNumberOfFridges = _cursor.getColumnIndexOrThrow("numberOfFridges");
        final int _cursorIndexOfFood = _cursor.getColumnIndexOrThrow("food");
        final int _cursorIndexOfCatering = _cursor.getColumnIndexOrThrow("catering");
        final TaskWithDetails _result;
        if(_cursor.moveToFirst()) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpLabel;
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
          final String _tmpDescription;
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          final int _tmpMonthsBefore;
          _tmpMonthsBefore = _cursor.getInt(_cursorIndexOfMonthsBefore);
          final boolean _tmpDone;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDone);
          _tmpDone = _tmp != 0;
          final double _tmpPrice;
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
          final boolean _tmpHasPrice;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfHasPrice);
          _tmpHasPrice = _tmp_1 != 0;
          final String _tmpMeni;
          _tmpMeni = _cursor.getString(_cursorIndexOfMeni);
          final double _tmpPricePerGuest;
          _tmpPricePerGuest = _cursor.getDouble(_cursorIndexOfPricePerGuest);
          final double _tmpNumberOfPeople;
          _tmpNumberOfPeople = _cursor.getDouble(_cursorIndexOfNumberOfPeople);
          final double _tmpNumberOfGuests;
          _tmpNumberOfGuests = _cursor.getDouble(_cursorIndexOfNumberOfGuests);
          final double _tmpNumberOfShades;
          _tmpNumberOfShades = _cursor.getDouble(_cursorIndexOfNumberOfShades);
          final double _tmpNumberOfTables;
          _tmpNumberOfTables = _cursor.getDouble(_cursorIndexOfNumberOfTables);
          final double _tmpNumberOfWaiters;
          _tmpNumberOfWaiters = _cursor.getDouble(_cursorIndexOfNumberOfWaiters);
          final double _tmpNumberOfFridges;
          _tmpNumberOfFridges = _cursor.getDouble(_cursorIndexOfNumberOfFridges);
          final boolean _tmpFood;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfFood);
          _tmpFood = _tmp_2 != 0;
          final boolean _tmpCatering;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfCatering);
          _tmpCatering = _tmp_3 != 0;
          // TaskWithDetails takes the same constructor-argument order as Task; its relation lists
          // are attached below.
          _result = new TaskWithDetails(_tmpId,_tmpLabel,_tmpDescription,_tmpMonthsBefore,_tmpDone,_tmpPrice,_tmpHasPrice,_tmpFood,_tmpNumberOfPeople,_tmpPricePerGuest,_tmpMeni,_tmpCatering,_tmpNumberOfGuests,_tmpNumberOfShades,_tmpNumberOfTables,_tmpNumberOfWaiters,_tmpNumberOfFridges);
          final long _tmpKey;
          // The lists are attached only when the id column is not NULL; otherwise the map stays
          // empty and the matching fetch helper does nothing.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            // An existing list for this key is reused, so each key maps to one list shared by the
            // result and the map.
            ArrayList<TaskNote> _tmpNotesCollection = _collectionNotes.get(_tmpKey);
            if (_tmpNotesCollection == null) {
              _tmpNotesCollection = new ArrayList<TaskNote>();
              _collectionNotes.put(_tmpKey, _tmpNotesCollection);
            }
            // The list is attached while still empty; fetchTaskNotes adds to this same object
            // later, so the result sees the notes without any further copy.
            _result.setNotes(_tmpNotesCollection);
          }
          final long _tmpKey_1;
          // Same key handling as for notes, feeding the warnings map.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<TaskWarning> _tmpWarningsCollection = _collectionWarnings.get(_tmpKey_1);
            if (_tmpWarningsCollection == null) {
              _tmpWarningsCollection = new ArrayList<TaskWarning>();
              _collectionWarnings.put(_tmpKey_1, _tmpWarningsCollection);
            }
            _result.setWarnings(_tmpWarningsCollection);
          }
          final long _tmpKey_2;
          // Same key handling again, feeding the partners map.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<TaskPartner> _tmpPartnersCollection = _collectionPartners.get(_tmpKey_2);
            if (_tmpPartnersCollection == null) {
              _tmpPartnersCollection = new ArrayList<TaskPartner>();
              _collectionPartners.put(_tmpKey_2, _tmpPartnersCollection);
            }
            _result.setPartners(_tmpPartnersCollection);
          }
        } else {
          // With no task row the three maps stay empty, so the fetch calls below return at once.
          _result = null;
        }
        // The three fetches run after the task row has been read and before the transaction is
        // marked successful, so every child query is inside the same transaction.
        fetchTaskNotes(_collectionNotes);
        fetchTaskWarnings(_collectionWarnings);
        fetchTaskPartners(_collectionPartners);
        // Marked successful only after all fetches finish; an exception in any of them skips this
        // and the read transaction ends without commit.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed before the statement goes back to the pool.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Ends the transaction on every path, including exceptions thrown by the fetch helpers.
      __db.endTransaction();
    }
  }

  /**
   * Fills each list in the map with the task_note rows whose task_id equals that list's key. Lists
   * are changed in place, so the caller's objects receive the notes.
   */
  private void fetchTaskNotes(ArrayMap<Long, ArrayList<TaskNote>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    // An empty map means no task row was found; no query is sent.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits the number of bound parameters per statement, so a larger key set is split
    // into batches that each fit in one IN list.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each batch map copies keys and the same list references, so filling a batch fills the
      // caller's lists.
      ArrayMap<Long, ArrayList<TaskNote>> _tmpCollection = new ArrayMap<Long, ArrayList<TaskNote>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpCollection.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // When a batch reaches 999 keys it is fetched recursively and a new batch starts; for
        // example, 2500 keys over the limit become batches of 999, 999 and 502.
        if (_tmpIndex == 999) {
          fetchTaskNotes(_tmpCollection);
          _tmpCollection = new ArrayMap<Long, ArrayList<TaskNote>>(999);
          _tmpIndex = 0;
        }
      }
      // The remainder batch is fetched only if it is not empty; if the key count is an exact
      // multiple of 999 there is no extra query.
      if (_tmpIndex > 0) {
        fetchTaskNotes(_tmpCollection);
      }
      // The batches have done all the work, so the single-query path below is skipped.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only the four note columns are selected, and the IN list is completed by the placeholders
    // appended next.
    _stringBuilder.append("SELECT `id`,`task_id`,`label`,`value` FROM `task_note` WHERE `task_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // appendPlaceholders writes one question mark per key, separated by commas; three keys give
    // "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key; the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order, which only has to match the placeholder count, since rows
    // are matched back by task_id rather than by position.
    for (Long _item : __mapKeySet) {
      // A null key binds NULL, which an IN list never matches, so such a list stays empty.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // getColumnIndex returns -1 when the column is absent; in that case nothing is added and the
      // finally still closes the cursor.
      final int _itemKeyIndex = _cursor.getColumnIndex("task_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      // No ORDER BY is given, so notes are appended in whatever order SQLite returns them.
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        // Rows with a NULL task_id cannot belong to any key and are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // The list is looked up again by key, so a row goes only to the task it references.
          final ArrayList<TaskNote> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTaskId;
            _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            final TaskNote _item_1;
            // TaskNote is built from id, task_id and label only; value is set afterwards through
            // its setter.
            _item_1 = new TaskNote(_tmpId, _tmpTaskId, _tmpLabel);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            // value may be null when the column is NULL, because getString returns null for NULL.
            _item_1.setValue(_tmpValue);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return when task_id is missing.
      _cursor.close();
    }
  }

  /**
   * Fills each list in the map with task_warning rows whose task_id equals its key, using the same
   * empty check, batching and in-place filling as fetchTaskNotes.
   */
  private void fetchTaskWarnings(ArrayMap<Long, ArrayList<TaskWarning>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // The same limit check and 999-key batching as for notes; each batch shares the caller's list
    // objects.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<Long, ArrayList<TaskWarning>> _tmpCollection = new ArrayMap<Long, ArrayList<TaskWarning>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpCollection.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchTaskWarnings(_tmpCollection);
          _tmpCollection = new ArrayMap<Long, ArrayList<TaskWarning>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchTaskWarnings(_tmpCollection);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Three columns are selected here; the IN placeholders are appended next, one per key.
    _stringBuilder.append("SELECT `id`,`task_id`,`text` FROM `task_warning` WHERE `task_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order; a null key binds NULL and matches nothing.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // A result without task_id leaves every warning list empty.
      final int _itemKeyIndex = _cursor.getColumnIndex("task_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        // A row with a NULL task_id is ignored, and one whose key is absent from the map gets no
        // list.
        if (!_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<TaskWarning> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTaskId;
            _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final TaskWarning _item_1;
            // Each warning is built in full through its constructor and appended to its task's
            // list in cursor order.
            _item_1 = new TaskWarning(_tmpId, _tmpTaskId, _tmpText);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closed in finally, so a mapping error does not leak the cursor.
      _cursor.close();
    }
  }

  /**
   * Fills each list in the map with task_partner rows whose task_id equals its key, following the
   * same empty check, batching and in-place filling as the other two fetch helpers.
   */
  private void fetchTaskPartners(ArrayMap<Long, ArrayList<TaskPartner>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Key sets over the bind limit are split into 999-key batches that reuse the caller's lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<Long, ArrayList<TaskPartner>> _tmpCollection = new ArrayMap<Long, ArrayList<TaskPartner>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpCollection.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchTaskPartners(_tmpCollection);
          _tmpCollection = new ArrayMap<Long, ArrayList<TaskPartner>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchTaskPartners(_tmpCollection);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects id, task_id and name for every partner row whose task_id is among the bound keys.
    _stringBuilder.append("SELECT `id`,`task_id`,`name` FROM `task_partner` WHERE `task_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // One placeholder is bound per key, in key-set order.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // If task_id is missing from the result, no partners are added.
      final int _itemKeyIndex = _cursor.getColumnIndex("task_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        if (!_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Only rows whose task_id is a key in the map produce a TaskPartner.
          final ArrayList<TaskPartner> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTaskId;
            _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final TaskPartner _item_1;
            // The partner is appended to the list attached to its task, in the order the cursor
            // returns rows.
            _item_1 = new TaskPartner(_tmpId, _tmpTaskId, _tmpName);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed whether or not the loop completes.
      _cursor.close();
    }
  }
}
