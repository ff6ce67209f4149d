/*
 * Fills a freshly created database from two raw JSON resources. seed parses db_seed with Gson into
 * DataJson and inserts each task through insertTask. insertTask writes the Task row first, then
 * its warning, partner and note rows under the id that insert returned. table_db_seed is parsed
 * into the same DataJson shape, but only its tables array is read, and each entry becomes a Table
 * row.
 */
package ba.ljubavnaprica.ljubavnaprica.data;

import android.content.Context;

import ba.ljubavnaprica.ljubavnaprica.R;
import ba.ljubavnaprica.ljubavnaprica.data.models.Table;
import ba.ljubavnaprica.ljubavnaprica.data.models.Task;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskNote;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskPartner;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskWarning;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

class DbSeeder {

  /**
   * Tasks go in before tables. Each resource must carry its own array, because a missing key
   * leaves the Gson field null and the for-each loop then throws a NullPointerException.
   */
  static void seed(Context context) throws IOException {
    LjubavnaPricaDatabase db = LjubavnaPricaDatabase.getInstance(context);
    InputStream is = context.getResources().openRawResource(R.raw.db_seed);
    String json = IOUtils.toString(is);

    DataJson data = new Gson().fromJson(json, DataJson.class);

    // Maybe this should be in separate method
    for(TaskJson t: data.tasks) {
      insertTask(db, t);
    }
    IOUtils.closeQuietly(is);

    InputStream isTables = context.getResources().openRawResource(R.raw.table_db_seed);
    String jsonTables = IOUtils.toString(isTables);
    DataJson dataTables = new Gson().fromJson(jsonTables, DataJson.class);
    for (TableJson t:dataTables.tables) {
      insertTables(db, t);
    }
    IOUtils.closeQuietly(isTables);
  }

  private static void insertTask(LjubavnaPricaDatabase db, TaskJson taskJson) {
    final Task task = new Task(taskJson.label, taskJson.description, taskJson.monthsBefore, taskJson.price,
            taskJson.hasPrice, taskJson.food, taskJson.numberOfPeople, taskJson.pricePerGuest, taskJson.meni, taskJson.catering, taskJson.numberOfGuests,
            taskJson.numberOfShades, taskJson.numberOfTables, taskJson.numberOfWaiters, taskJson.numberOfFridges);
    // The returned id is the only link between the task and its child rows, so this insert must
    // come before the three loops below.
    long taskId = db.taskDao().insert(task);
    // The warnings, partners and notes keys must all be present in the JSON, even as empty arrays,
    // or the loop over the null array throws.
    for (String w: taskJson.warnings) {
      final TaskWarning warning = new TaskWarning(taskId, w);
      db.taskWarningDao().insert(warning);
    }
    for (String p: taskJson.partners) {
      final TaskPartner partner = new TaskPartner(taskId, p);
      db.taskPartnerDao().insert(partner);
    }
    for (String n: taskJson.notes) {
      final TaskNote note = new TaskNote(taskId, n);
      db.taskNoteDao().insert(note);
    }
  }

  private static void insertTables (LjubavnaPricaDatabase db, TableJson tableJson) {
    final Table table = new Table(tableJson.id, tableJson.seats, tableJson.seatsTaken, tableJson.isAditional);
    db.tableDao().insert(table);
  }

  /**
   * Gson fills these fields by matching JSON keys to field names. A key that matches no field is
   * ignored, and a field with no key keeps its default, such as 0, false or null.
   */
  private static class TaskJson {
    public String label;
    public String description;
    public boolean food;
    public boolean hasPrice;
    public String meni;
    public boolean catering;
    public long price;
    public int monthsBefore;
    public double pricePerGuest;
    public String[] warnings;
    public String[] notes;
    public String[] partners;
    public double numberOfPeople;
    public double numberOfGuests;
    public double numberOfShades;
    public double numberOfTables;
    public double numberOfWaiters;
    public double numberOfFridges;
  }

  private static class DataJson {
    public TaskJson[] tasks;
    public TableJson[] tables;
  }

  private static class TableJson {
    public long id;
    public int seats;
    public int seatsTaken;
    public boolean isAditional;
  }
}
