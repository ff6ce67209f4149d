/*
 * Declares the task store: tasks are added, deleted and changed through one setter per field,
 * notes are given values, and tasks are listed all, done or not done, along with a total budget.
 * The lists, the budget and a single task by id come as LiveData, while getTaskWithDetailsById
 * returns directly.
 */
package ba.ljubavnaprica.ljubavnaprica.data.repositories.interfaces;

import androidx.lifecycle.LiveData;

import ba.ljubavnaprica.ljubavnaprica.data.models.Task;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskNote;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskWithDetails;

import java.util.List;

public interface ITasksRepository {
    void addTask(Task task);

    /**
     * Each numeric setter takes a double and, like setMeni and setDone, returns a Task;
     * setTaskNoteValue returns nothing.
     */
    Task setNumberOfGuests(Task task, double numberOfGuests);

    Task setDone(Task task, boolean isDone);

    void deleteTask(Task task);

    void setTaskNoteValue(TaskNote note, String value);

    Task setMeni(Task task, String meni);

    Task setNumberOfShades(Task task, double numberOfShades);

    Task setNumberOfFridges(Task task, double numberOfFridges);

    Task setNumberOfWaiters(Task task, double numberOfWaiters);

    Task setNumberOfPeople(Task task, double numberOfPeople);

    Task setPricePerGuest(Task task, double price);

    Task setNumberOfTables(Task task, double numberOfTables);

    Task setPrice(Task task, double price);

    LiveData<List<Task>> getAll();

    LiveData<List<Task>> getDone();

    LiveData<List<Task>> getNotDone();

    LiveData<Double> getTotalBudget();

    TaskWithDetails getTaskWithDetailsById(long taskId);

    LiveData<Task> getTaskById(long taskId);
}
