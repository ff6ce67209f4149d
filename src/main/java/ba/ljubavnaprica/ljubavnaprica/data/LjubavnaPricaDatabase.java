/*
 * Provides one shared Room database for the app, covering tasks with their notes, warnings and
 * partners, guests, sub-guests and tables. getInstance builds it once under double-checked locking
 * and forces it open. When the database is created for the first time, the callback hands seeding
 * to DbSeeder on a pool thread. An existing version 1 database is upgraded by MIGRATION_1_2, which
 * adds the tables table.
 */
package ba.ljubavnaprica.ljubavnaprica.data;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ba.ljubavnaprica.ljubavnaprica.data.daos.IGuestDao;
import ba.ljubavnaprica.ljubavnaprica.data.daos.ISubGuestDao;
import ba.ljubavnaprica.ljubavnaprica.data.daos.ITableDao;
import ba.ljubavnaprica.ljubavnaprica.data.daos.ITaskDao;
import ba.ljubavnaprica.ljubavnaprica.data.daos.ITaskNoteDao;
import ba.ljubavnaprica.ljubavnaprica.data.daos.ITaskPartnerDao;
import ba.ljubavnaprica.ljubavnaprica.data.daos.ITaskWarningDao;
import ba.ljubavnaprica.ljubavnaprica.data.models.Guest;
import ba.ljubavnaprica.ljubavnaprica.data.models.SubGuest;
import ba.ljubavnaprica.ljubavnaprica.data.models.Table;
import ba.ljubavnaprica.ljubavnaprica.data.models.Task;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskNote;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskPartner;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskWarning;

import java.io.IOException;

@Database(entities =  { Task.class, TaskNote.class, TaskWarning.class, TaskPartner.class, Guest.class, SubGuest.class, Table.class }, exportSchema = false, version = 2)
public abstract class LjubavnaPricaDatabase extends RoomDatabase {
  private static final String TAG = "EXCEPTION CATCH";
  // volatile lets the unsynchronized check in getInstance see only a fully built instance
  // published by another thread.
  private static volatile LjubavnaPricaDatabase sInstance = null;
  public static LjubavnaPricaDatabase getInstance(Context context){
    // Singleton
    if (sInstance == null) {
      createInstance(context);
    }

    return sInstance;
  }

  private static void createInstance (Context context) {
    synchronized (LjubavnaPricaDatabase.class){
      // The second null check stops a thread that waited on the lock from building a second
      // database.
      if(sInstance == null) {
        // The application context, for the builder and the callback, keeps the singleton from
        // holding on to an activity.
        sInstance = Room.databaseBuilder(context.getApplicationContext(), LjubavnaPricaDatabase.class, "ljubavnaprica_db")
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2)
                .addCallback(new LjubavnaPricaCallback(context.getApplicationContext()))
                .build();

        // Room opens the database lazily, so run a dummy query to open it now
        sInstance.taskDao().findTaskById(0);
        // On a new install, opening fires the callback's onCreate. sInstance is already assigned
        // by then, so the seeder thread's getInstance call returns it instead of building again.
        sInstance.tableDao().getTableById(0);
      }
    }

  }

  // comon pratice is to expose daos as abstract methods
  public abstract ITaskDao taskDao();
  public abstract ITaskNoteDao taskNoteDao();
  public abstract ITaskWarningDao taskWarningDao();
  public abstract ITaskPartnerDao taskPartnerDao();
  public abstract IGuestDao guestDao();
  public abstract ISubGuestDao subGuestDao();
  public abstract ITableDao tableDao();

  private static class LjubavnaPricaCallback extends Callback {
    private final Context mContext;
    private LjubavnaPricaCallback(Context context){
      this.mContext = context;
    }

    /**
     * Room calls this only when it creates the database file, not when an upgrade from version 1
     * runs the migration, so upgraded databases are not seeded here.
     */
    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db){

      super.onCreate(db);
      // execute queues the seeding and does not wait for it, so the open that triggered onCreate
      // can finish before the seed rows exist.
      AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
        try {
          DbSeeder.seed(mContext);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "onCreateeeee: " + e.getLocalizedMessage());
            // The Runnable cannot throw IOException, so a failed resource read is logged and
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
      });
    }
  }
  // Room validates the migrated schema against the Table entity, so this SQL must stay in step
  // with that entity's columns and with the version in @Database.
  static final Migration MIGRATION_1_2 = new Migration(1, 2) {
    @Override
    public void migrate(final SupportSQLiteDatabase database) {
      database.execSQL("CREATE TABLE IF NOT EXISTS `tables` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seats` INTEGER NOT NULL, `seatsTaken` INTEGER NOT NULL, `additional` INTEGER NOT NULL)");
    }
  };
}
