/*
 * Defines the concrete Room database for tasks, their notes, warnings and partners, guests with
 * their sub-guests, and seating tables. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops, opens and validates the seven tables; Room calls it when the SQLite file is
 * first created, opened or migrated. createInvalidationTracker names the same tables so that
 * observers learn of writes to them. clearAllTables empties every table in one transaction and
 * then compacts the file. Seven DAO accessors each build their implementation once, on first call,
 * and bind it to this database, sharing its connection and transactions.
 */
package ba.ljubavnaprica.ljubavnaprica.data;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ba.ljubavnaprica.ljubavnaprica.data.daos.IGuestDao;
import ba.ljubavnaprica.ljubavnaprica.data.daos.IGuestDao_Impl;
import ba.ljubavnaprica.ljubavnaprica.data.daos.ISubGuestDao;
import ba.ljubavnaprica.ljubavnaprica.data.daos.ISubGuestDao_Impl;
import ba.ljubavnaprica.ljubavnaprica.data.daos.ITableDao;
import ba.ljubavnaprica.ljubavnaprica.data.daos.ITableDao_Impl;
import ba.ljubavnaprica.ljubavnaprica.data.daos.ITaskDao;
import ba.ljubavnaprica.ljubavnaprica.data.daos.ITaskDao_Impl;
import ba.ljubavnaprica.ljubavnaprica.data.daos.ITaskNoteDao;
import ba.ljubavnaprica.ljubavnaprica.data.daos.ITaskNoteDao_Impl;
import ba.ljubavnaprica.ljubavnaprica.data.daos.ITaskPartnerDao;
import ba.ljubavnaprica.ljubavnaprica.data.daos.ITaskPartnerDao_Impl;
import ba.ljubavnaprica.ljubavnaprica.data.daos.ITaskWarningDao;
import ba.ljubavnaprica.ljubavnaprica.data.daos.ITaskWarningDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class LjubavnaPricaDatabase_Impl extends LjubavnaPricaDatabase {
  /**
   * Each DAO field starts null and is set once, under the lock on this object, by its accessor;
   * volatile makes a fully built DAO visible to threads that read it without taking the lock.
   */
  private volatile ITaskDao _iTaskDao;

  private volatile ITaskNoteDao _iTaskNoteDao;

  private volatile ITaskPartnerDao _iTaskPartnerDao;

  private volatile ITaskWarningDao _iTaskWarningDao;

  private volatile IGuestDao _iGuestDao;

  private volatile ISubGuestDao _iSubGuestDao;

  private volatile ITableDao _iTableDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to the delegate is the schema version. RoomOpenHelper uses it to decide between
    // creating the schema, running migrations and then validateMigration, or dropping and
    // recreating the tables when destructive migration is allowed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Flag-like columns such as done, hasPrice, food and catering are INTEGER NOT NULL, and
        // every count column is REAL NOT NULL. Any change here must also change the task column
        // map in validateMigration, or every migrated database will fail that check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT NOT NULL, `description` TEXT, `months_before` INTEGER NOT NULL, `done` INTEGER NOT NULL, `price` REAL NOT NULL, `hasPrice` INTEGER NOT NULL, `meni` TEXT, `pricePerGuest` REAL NOT NULL, `numberOfPeople` REAL NOT NULL, `numberOfGuests` REAL NOT NULL, `numberOfShades` REAL NOT NULL, `numberOfTables` REAL NOT NULL, `numberOfWaiters` REAL NOT NULL, `numberOfFridges` REAL NOT NULL, `food` INTEGER NOT NULL, `catering` INTEGER NOT NULL)");
        // ON DELETE CASCADE removes a task's notes when the task row is deleted, but only on
        // connections where onOpen has switched foreign_keys on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task_note` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` INTEGER NOT NULL, `label` TEXT NOT NULL, `value` TEXT, FOREIGN KEY(`task_id`) REFERENCES `task`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The index on task_id is declared again, with the same name and column, in
        // validateMigration, which compares indices as well as columns.
        _db.execSQL("CREATE  INDEX `index_task_note_task_id` ON `task_note` (`task_id`)");
        // Warnings hang off a task in the same way notes do, so deleting a task also removes its
        // warnings through the cascade.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task_warning` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` INTEGER NOT NULL, `text` TEXT NOT NULL, FOREIGN KEY(`task_id`) REFERENCES `task`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_task_warning_task_id` ON `task_warning` (`task_id`)");
        // Partners are tied to a task by the same cascading key and have their own index on
        // task_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task_partner` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` INTEGER NOT NULL, `name` TEXT NOT NULL, FOREIGN KEY(`task_id`) REFERENCES `task`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_task_partner_task_id` ON `task_partner` (`task_id`)");
        // guest declares no foreign key, so table_number is a plain integer and SQLite does not
        // check it against the tables table; name is the one nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `guest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `sub_guest_number` INTEGER NOT NULL, `table_number` INTEGER NOT NULL)");
        // Deleting a guest cascades to every sub_guest row whose guest_id points to it, again only
        // while foreign keys are enabled.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sub_guest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `guest_id` INTEGER NOT NULL, `is_baby` INTEGER NOT NULL, `table_number` INTEGER NOT NULL, FOREIGN KEY(`guest_id`) REFERENCES `guest`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_sub_guest_guest_id` ON `sub_guest` (`guest_id`)");
        // This table is named tables and has no relation to guest or sub_guest; seat counts are
        // plain integers with no constraints between them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tables` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seats` INTEGER NOT NULL, `seatsTaken` INTEGER NOT NULL, `additional` INTEGER NOT NULL)");
        // room_master_table holds a single row whose identity_hash must equal the first hash
        // passed to RoomOpenHelper below; when the stored and expected hashes differ, Room treats
        // the schema as mismatched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c96f456e9587d09dbdc5803b4fab7d1d\")");
      }

      // Drops the seven entity tables only; room_master_table is left in place, and its row is
      // replaced when createAllTables runs again.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `task`");
        _db.execSQL("DROP TABLE IF EXISTS `task_note`");
        _db.execSQL("DROP TABLE IF EXISTS `task_warning`");
        _db.execSQL("DROP TABLE IF EXISTS `task_partner`");
        _db.execSQL("DROP TABLE IF EXISTS `guest`");
        _db.execSQL("DROP TABLE IF EXISTS `sub_guest`");
        _db.execSQL("DROP TABLE IF EXISTS `tables`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs once the schema exists, so any callbacks registered on the builder see the tables
        // already created; mCallbacks is null when none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is kept in mDatabase before anything else uses it, since the
        // invalidation tracker and the callbacks work on the same connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracker's bookkeeping on this connection; it has to run before observers can
        // be told about changes to the tracked tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of every table and compares it with what is actually in the
        // file. Each Column gives its name, SQL type, whether it is NOT NULL, and its primary key
        // position, where 1 means first in the key and 0 means not part of it. The capacity of 17
        // matches the seventeen task columns.
        final HashMap<String, TableInfo.Column> _columnsTask = new HashMap<String, TableInfo.Column>(17);
        _columnsTask.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTask.put("label", new TableInfo.Column("label", "TEXT", true, 0));
        _columnsTask.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsTask.put("months_before", new TableInfo.Column("months_before", "INTEGER", true, 0));
        _columnsTask.put("done", new TableInfo.Column("done", "INTEGER", true, 0));
        _columnsTask.put("price", new TableInfo.Column("price", "REAL", true, 0));
        _columnsTask.put("hasPrice", new TableInfo.Column("hasPrice", "INTEGER", true, 0));
        _columnsTask.put("meni", new TableInfo.Column("meni", "TEXT", false, 0));
        _columnsTask.put("pricePerGuest", new TableInfo.Column("pricePerGuest", "REAL", true, 0));
        _columnsTask.put("numberOfPeople", new TableInfo.Column("numberOfPeople", "REAL", true, 0));
        _columnsTask.put("numberOfGuests", new TableInfo.Column("numberOfGuests", "REAL", true, 0));
        _columnsTask.put("numberOfShades", new TableInfo.Column("numberOfShades", "REAL", true, 0));
        _columnsTask.put("numberOfTables", new TableInfo.Column("numberOfTables", "REAL", true, 0));
        _columnsTask.put("numberOfWaiters", new TableInfo.Column("numberOfWaiters", "REAL", true, 0));
        _columnsTask.put("numberOfFridges", new TableInfo.Column("numberOfFridges", "REAL", true, 0));
        _columnsTask.put("food", new TableInfo.Column("food", "INTEGER", true, 0));
        _columnsTask.put("catering", new TableInfo.Column("catering", "INTEGER", true, 0));
        // task has no foreign keys or indices, so both sets are empty; the existing table must
        // also have none for the two TableInfo objects to be equal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTask = new TableInfo("task", _columnsTask, _foreignKeysTask, _indicesTask);
        final TableInfo _existingTask = TableInfo.read(_db, "task");
        // Checks stop at the first table that differs, and the exception message prints the
        // expected and found structures to show which column, key or index is off.
        if (! _infoTask.equals(_existingTask)) {
          throw new IllegalStateException("Migration didn't properly handle task(ba.ljubavnaprica.ljubavnaprica.data.models.Task).\n"
                  + " Expected:\n" + _infoTask + "\n"
                  + " Found:\n" + _existingTask);
        }
        final HashMap<String, TableInfo.Column> _columnsTaskNote = new HashMap<String, TableInfo.Column>(4);
        _columnsTaskNote.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTaskNote.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0));
        _columnsTaskNote.put("label", new TableInfo.Column("label", "TEXT", true, 0));
        _columnsTaskNote.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskNote = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns, mirroring the FOREIGN KEY clause in the
        // task_note DDL.
        _foreignKeysTaskNote.add(new TableInfo.ForeignKey("task", "CASCADE", "NO ACTION",Arrays.asList("task_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTaskNote = new HashSet<TableInfo.Index>(1);
        // Index arguments are the name, whether the index is unique (false here), and the indexed
        // columns.
        _indicesTaskNote.add(new TableInfo.Index("index_task_note_task_id", false, Arrays.asList("task_id")));
        final TableInfo _infoTaskNote = new TableInfo("task_note", _columnsTaskNote, _foreignKeysTaskNote, _indicesTaskNote);
        final TableInfo _existingTaskNote = TableInfo.read(_db, "task_note");
        if (! _infoTaskNote.equals(_existingTaskNote)) {
          throw new IllegalStateException("Migration didn't properly handle task_note(ba.ljubavnaprica.ljubavnaprica.data.models.TaskNote).\n"
                  + " Expected:\n" + _infoTaskNote + "\n"
                  + " Found:\n" + _existingTaskNote);
        }
        final HashMap<String, TableInfo.Column> _columnsTaskWarning = new HashMap<String, TableInfo.Column>(3);
        _columnsTaskWarning.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTaskWarning.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0));
        _columnsTaskWarning.put("text", new TableInfo.Column("text", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskWarning = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTaskWarning.add(new TableInfo.ForeignKey("task", "CASCADE", "NO ACTION",Arrays.asList("task_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTaskWarning = new HashSet<TableInfo.Index>(1);
        _indicesTaskWarning.add(new TableInfo.Index("index_task_warning_task_id", false, Arrays.asList("task_id")));
        final TableInfo _infoTaskWarning = new TableInfo("task_warning", _columnsTaskWarning, _foreignKeysTaskWarning, _indicesTaskWarning);
        final TableInfo _existingTaskWarning = TableInfo.read(_db, "task_warning");
        if (! _infoTaskWarning.equals(_existingTaskWarning)) {
          throw new IllegalStateException("Migration didn't properly handle task_warning(ba.ljubavnaprica.ljubavnaprica.data.models.TaskWarning).\n"
                  + " Expected:\n" + _infoTaskWarning + "\n"
                  + " Found:\n" + _existingTaskWarning);
        }
        // task_partner follows the same layout as task_warning, with name in place of text and its
        // own index name.
        final HashMap<String, TableInfo.Column> _columnsTaskPartner = new HashMap<String, TableInfo.Column>(3);
        _columnsTaskPartner.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTaskPartner.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0));
        _columnsTaskPartner.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskPartner = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTaskPartner.add(new TableInfo.ForeignKey("task", "CASCADE", "NO ACTION",Arrays.asList("task_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTaskPartner = new HashSet<TableInfo.Index>(1);
        _indicesTaskPartner.add(new TableInfo.Index("index_task_partner_task_id", false, Arrays.asList("task_id")));
        final TableInfo _infoTaskPartner = new TableInfo("task_partner", _columnsTaskPartner, _foreignKeysTaskPartner, _indicesTaskPartner);
        final TableInfo _existingTaskPartner = TableInfo.read(_db, "task_partner");
        if (! _infoTaskPartner.equals(_existingTaskPartner)) {
          throw new IllegalStateException("Migration didn't properly handle task_partner(ba.ljubavnaprica.ljubavnaprica.data.models.TaskPartner).\n"
                  + " Expected:\n" + _infoTaskPartner + "\n"
                  + " Found:\n" + _existingTaskPartner);
        }
        // name is the only nullable column in guest, which is why its notNull flag is false while
        // the other three are true.
        final HashMap<String, TableInfo.Column> _columnsGuest = new HashMap<String, TableInfo.Column>(4);
        _columnsGuest.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGuest.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsGuest.put("sub_guest_number", new TableInfo.Column("sub_guest_number", "INTEGER", true, 0));
        _columnsGuest.put("table_number", new TableInfo.Column("table_number", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGuest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGuest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGuest = new TableInfo("guest", _columnsGuest, _foreignKeysGuest, _indicesGuest);
        final TableInfo _existingGuest = TableInfo.read(_db, "guest");
        if (! _infoGuest.equals(_existingGuest)) {
          throw new IllegalStateException("Migration didn't properly handle guest(ba.ljubavnaprica.ljubavnaprica.data.models.Guest).\n"
                  + " Expected:\n" + _infoGuest + "\n"
                  + " Found:\n" + _existingGuest);
        }
        final HashMap<String, TableInfo.Column> _columnsSubGuest = new HashMap<String, TableInfo.Column>(5);
        _columnsSubGuest.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSubGuest.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsSubGuest.put("guest_id", new TableInfo.Column("guest_id", "INTEGER", true, 0));
        _columnsSubGuest.put("is_baby", new TableInfo.Column("is_baby", "INTEGER", true, 0));
        _columnsSubGuest.put("table_number", new TableInfo.Column("table_number", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubGuest = new HashSet<TableInfo.ForeignKey>(1);
        // The sub_guest foreign key points to guest.id with cascading delete, matching the DDL
        // clause exactly.
        _foreignKeysSubGuest.add(new TableInfo.ForeignKey("guest", "CASCADE", "NO ACTION",Arrays.asList("guest_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSubGuest = new HashSet<TableInfo.Index>(1);
        _indicesSubGuest.add(new TableInfo.Index("index_sub_guest_guest_id", false, Arrays.asList("guest_id")));
        final TableInfo _infoSubGuest = new TableInfo("sub_guest", _columnsSubGuest, _foreignKeysSubGuest, _indicesSubGuest);
        final TableInfo _existingSubGuest = TableInfo.read(_db, "sub_guest");
        if (! _infoSubGuest.equals(_existingSubGuest)) {
          throw new IllegalStateException("Migration didn't properly handle sub_guest(ba.ljubavnaprica.ljubavnaprica.data.models.SubGuest).\n"
                  + " Expected:\n" + _infoSubGuest + "\n"
                  + " Found:\n" + _existingSubGuest);
        }
        // tables is checked for its four non-null integer columns and, like task and guest, for
        // having no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsTables = new HashMap<String, TableInfo.Column>(4);
        _columnsTables.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTables.put("seats", new TableInfo.Column("seats", "INTEGER", true, 0));
        _columnsTables.put("seatsTaken", new TableInfo.Column("seatsTaken", "INTEGER", true, 0));
        _columnsTables.put("additional", new TableInfo.Column("additional", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTables = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTables = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTables = new TableInfo("tables", _columnsTables, _foreignKeysTables, _indicesTables);
        final TableInfo _existingTables = TableInfo.read(_db, "tables");
        if (! _infoTables.equals(_existingTables)) {
          throw new IllegalStateException("Migration didn't properly handle tables(ba.ljubavnaprica.ljubavnaprica.data.models.Table).\n"
                  + " Expected:\n" + _infoTables + "\n"
                  + " Found:\n" + _existingTables);
        }
      }
    }, "c96f456e9587d09dbdc5803b4fab7d1d", "81a87747b34ff49e0402133f09debfb1");
    // The helper configuration carries the context, the database name from the Room configuration
    // and the callback above, so that every create, open and upgrade event goes through the
    // delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, which decides how SQLite is actually
    // opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only writes to these seven tables reach observers; a new entity table must be added to this
    // list as well, or queries on it will not refresh.
    return new InvalidationTracker(this, "task","task_note","task_warning","task_partner","guest","sub_guest","tables");
  }

  @Override
  public void clearAllTables() {
    // Deleting everything and running VACUUM can block for a long time, so this throws when called
    // on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferring moves key checks to commit time, when every table is already empty, so the
        // order of the DELETE statements cannot cause a constraint failure.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Deleting task first also cascades into task_note, task_warning and task_partner while
      // enforcement is on; the explicit deletes that follow then clear any rows the cascade did
      // not reach.
      _db.execSQL("DELETE FROM `task`");
      _db.execSQL("DELETE FROM `task_note`");
      _db.execSQL("DELETE FROM `task_warning`");
      _db.execSQL("DELETE FROM `task_partner`");
      _db.execSQL("DELETE FROM `guest`");
      _db.execSQL("DELETE FROM `sub_guest`");
      _db.execSQL("DELETE FROM `tables`");
      // If any DELETE throws, this line is never reached, and endTransaction in the finally block
      // rolls all the deletes back together.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // On older devices enforcement is turned back on even after a failure, so that later work on
      // this connection still gets its cascades.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint copies logged pages back into the main file before VACUUM runs; the
      // returned cursor is closed straight away because only its side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller is still in an outer
      // transaction, which leaves the database emptied but not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The unlocked read returns quickly once the DAO exists; the second null check inside the lock
   * stops two threads that both saw null from building two instances. The other six accessors
   * below follow the same pattern for their own fields.
   */
  @Override
  public ITaskDao taskDao() {
    if (_iTaskDao != null) {
      return _iTaskDao;
    } else {
      synchronized(this) {
        if(_iTaskDao == null) {
          _iTaskDao = new ITaskDao_Impl(this);
        }
        return _iTaskDao;
      }
    }
  }

  @Override
  public ITaskNoteDao taskNoteDao() {
    if (_iTaskNoteDao != null) {
      return _iTaskNoteDao;
    } else {
      synchronized(this) {
        if(_iTaskNoteDao == null) {
          _iTaskNoteDao = new ITaskNoteDao_Impl(this);
        }
        return _iTaskNoteDao;
      }
    }
  }

  @Override
  public ITaskPartnerDao taskPartnerDao() {
    if (_iTaskPartnerDao != null) {
      return _iTaskPartnerDao;
    } else {
      synchronized(this) {
        if(_iTaskPartnerDao == null) {
          _iTaskPartnerDao = new ITaskPartnerDao_Impl(this);
        }
        return _iTaskPartnerDao;
      }
    }
  }

  @Override
  public ITaskWarningDao taskWarningDao() {
    if (_iTaskWarningDao != null) {
      return _iTaskWarningDao;
    } else {
      synchronized(this) {
        if(_iTaskWarningDao == null) {
          _iTaskWarningDao = new ITaskWarningDao_Impl(this);
        }
        return _iTaskWarningDao;
      }
    }
  }

  @Override
  public IGuestDao guestDao() {
    if (_iGuestDao != null) {
      return _iGuestDao;
    } else {
      synchronized(this) {
        if(_iGuestDao == null) {
          _iGuestDao = new IGuestDao_Impl(this);
        }
        return _iGuestDao;
      }
    }
  }

  @Override
  public ISubGuestDao subGuestDao() {
    if (_iSubGuestDao != null) {
      return _iSubGuestDao;
    } else {
      synchronized(this) {
        if(_iSubGuestDao == null) {
          _iSubGuestDao = new ISubGuestDao_Impl(this);
        }
        return _iSubGuestDao;
      }
    }
  }

  @Override
  public ITableDao tableDao() {
    if (_iTableDao != null) {
      return _iTableDao;
    } else {
      synchronized(this) {
        if(_iTableDao == null) {
          _iTableDao = new ITableDao_Impl(this);
        }
        return _iTableDao;
      }
    }
  }
}
