/*
 * Task storage on the shared database: observable task lists and the total budget come back as
 * LiveData, while detail lookups and writes run directly through the task and task-note DAOs. Each
 * field setter changes the given Task in place, writes it with an update and returns that same
 * object so callers can keep using it. Adding a task inserts the task first and then a notes entry
 * linked to the new row.
 */
package ba.ljubavnaprica.ljubavnaprica.data.repositories;

import android.content.Context;

import androidx.lifecycle.LiveData;

import ba.ljubavnaprica.ljubavnaprica.data.LjubavnaPricaDatabase;
import ba.ljubavnaprica.ljubavnaprica.data.models.Task;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskNote;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskWithDetails;
import ba.ljubavnaprica.ljubavnaprica.data.repositories.interfaces.ITasksRepository;

import java.util.List;

public class TasksRepository implements ITasksRepository {
    private final LjubavnaPricaDatabase mDb;

    public TasksRepository(Context context){
        this.mDb = LjubavnaPricaDatabase.getInstance(context);
    }

    @Override
    public LiveData<Task> getTaskById(long id) {
        return  mDb.taskDao().findTaskById(id);
    }

    @Override
    public LiveData<List<Task>> getAll() {
        return  mDb.taskDao().getAll();
    }

    @Override
    public LiveData<List<Task>> getNotDone() {
        return  mDb.taskDao().getNotDone();
    }

    @Override
    public LiveData<List<Task>> getDone() {
        return  mDb.taskDao().getDone();
    }

    @Override
    public Task setDone(Task task, boolean value) {
        task.setDone(value);
        mDb.taskDao().update(task);
        return  task;
    }

    @Override
    public Task setPrice(Task task, double value) {
        task.setPrice(value);
        mDb.taskDao().update(task);
        return  task;
    }

    @Override
    public Task setPricePerGuest(Task task, double value) {
        task.setPricePerGuest(value);
        mDb.taskDao().update(task);
        return  task;
    }

    @Override
    public Task setMeni(Task task, String value) {
        task.setMeni(value);
        mDb.taskDao().update(task);
        return  task;
    }

    @Override
    public Task setNumberOfPeople(Task task, double value) {
        task.setNumberOfPeople(value);
        mDb.taskDao().update(task);
        return  task;
    }

    @Override
    public Task setNumberOfGuests(Task task, double value) {
        task.setNumberOfGuests(value);
        mDb.taskDao().update(task);
        return  task;
    }

    @Override
    public Task setNumberOfShades(Task task, double value) {
        task.setNumberOfShades(value);
        mDb.taskDao().update(task);
        return  task;
    }

    @Override
    public Task setNumberOfTables(Task task, double value) {
        task.setNumberOfTables(value);
        mDb.taskDao().update(task);
        return  task;
    }

    @Override
    public Task setNumberOfWaiters(Task task, double value) {
        task.setNumberOfWaiters(value);
        mDb.taskDao().update(task);
        return  task;
    }

    @Override
    public Task setNumberOfFridges(Task task, double value) {
        task.setNumberOfFridges(value);
        mDb.taskDao().update(task);
        return  task;
    }

    @Override
    public TaskWithDetails getTaskWithDetailsById(long id) {
        return  mDb.taskDao().getTaskWithDetails(id);
    }


    @Override
    public LiveData<Double> getTotalBudget(){
        return mDb.taskDao().getTotalBudget();
    }

    @Override
    public void setTaskNoteValue(TaskNote note, String value){
        note.setValue(value);
        mDb.taskNoteDao().update(note);
    }

    @Override
    public void addTask(Task task){
        // The id returned by insert is needed to link the note, so the task must be written first.
        var taskId = mDb.taskDao().insert(task);
        // every new task starts with one empty notes entry
        mDb.taskNoteDao().insert(new TaskNote(taskId, "Biljeske"));
    }

    @Override
    public void deleteTask(Task task){
        mDb.taskDao().delete(task);
    }
}
