/*
 * Supplies task screens with data from a tasks repository: the all, done and not-done task lists
 * and the total budget as LiveData, plus writes for done state, notes, prices, counts and the
 * menu. A current task id, set by setCurrentTask, decides which task getCurrentTask loads with its
 * details. Each numeric setter turns a null into 0.0, and setMeni a null into an empty string,
 * before writing, so the repository never gets null for those fields.
 */
package ba.ljubavnaprica.ljubavnaprica.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import ba.ljubavnaprica.ljubavnaprica.data.models.Task;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskNote;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskWithDetails;
import ba.ljubavnaprica.ljubavnaprica.data.repositories.TasksRepository;
import ba.ljubavnaprica.ljubavnaprica.data.repositories.interfaces.ITasksRepository;

import java.util.List;

public class TasksViewModel extends AndroidViewModel {

    private final ITasksRepository mTasksRepository;

    /**
     * Starts at 0, so getCurrentTask before setCurrentTask asks for task id 0.
     */
    private long mCurrentTaskId;
    public TasksViewModel(@NonNull Application application) {
        super(application);

        mTasksRepository = new TasksRepository(application);
    }

    public LiveData<List<Task>> getAllTasks() {
        return mTasksRepository.getAll();
    }

    public LiveData<List<Task>> getDoneTasks() {
        return mTasksRepository.getDone();
    }

    public LiveData<List<Task>> getNotDoneTasks() {
        return mTasksRepository.getNotDone();
    }

    public LiveData<Double> getTotalBudget() {
        return mTasksRepository.getTotalBudget();
    }

    public void setTaskDone(Task task, boolean done) {
        mTasksRepository.setDone(task, done);
    }

    public void setCurrentTask(long id) {
        mCurrentTaskId = id;
    }

    /**
     * Queries the repository anew on each call and returns a plain TaskWithDetails, not LiveData,
     * so later changes are not pushed to the caller.
     */
    public TaskWithDetails getCurrentTask() {
        return mTasksRepository.getTaskWithDetailsById(getCurrentTaskId());
    }

    public long getCurrentTaskId() {
        return mCurrentTaskId;
    }

    public void setTaskNoteValue(TaskNote note, String value) {
        mTasksRepository.setTaskNoteValue(note, value);
    }

    /**
     * A cleared price passed as null is written as 0.0 rather than left empty.
     */
    public void setTaskPrice(Task task, Double price) {
        if (price == null) price = 0.0;
        mTasksRepository.setPrice(task, price);
    }

    public void setPricePerGuest(Task task, Double price) {
        if (price == null) price = 0.0;
        mTasksRepository.setPricePerGuest(task, price);
    }

    /**
     * Count fields take Double and pass fractions to the repository unchanged, e.g. 2.5 stays 2.5.
     */
    public void setNumberOfPeople(Task task, Double numberOfPeople) {
        if (numberOfPeople == null) numberOfPeople = 0.0;
        mTasksRepository.setNumberOfPeople(task, numberOfPeople);
    }

    public void setNumberOfGuests(Task task, Double numberOfGuests) {
        if (numberOfGuests == null) numberOfGuests = 0.0;
        mTasksRepository.setNumberOfGuests(task, numberOfGuests);
    }

    public void setNumberOfShades(Task task, Double numberOfShades) {
        if (numberOfShades == null) numberOfShades = 0.0;
        mTasksRepository.setNumberOfShades(task, numberOfShades);
    }

    public void setNumberOfTables(Task task, Double numberOfTables) {
        if (numberOfTables == null) numberOfTables = 0.0;
        mTasksRepository.setNumberOfTables(task, numberOfTables);
    }

    public void setNumberOfWaiters(Task task, Double numberOfWaiters) {
        if (numberOfWaiters == null) numberOfWaiters = 0.0;
        mTasksRepository.setNumberOfWaiters(task, numberOfWaiters);
    }

    public void setNumberOfFridges(Task task, Double numberOfFridges) {
        if (numberOfFridges == null) numberOfFridges = 0.0;
        mTasksRepository.setNumberOfFridges(task, numberOfFridges);
    }

    public void setMeni(Task task, String meni) {
        if (meni == null) meni = "";
        mTasksRepository.setMeni(task, meni);
    }

    public void addTask(Task task) {
        mTasksRepository.addTask(task);
    }

    /**
     * Called from the long-press dialog of the task list fragment.
     */
    public void deleteTask(Task task) {
        mTasksRepository.deleteTask(task);
    }

}
