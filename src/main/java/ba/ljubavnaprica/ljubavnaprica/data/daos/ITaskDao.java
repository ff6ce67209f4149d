/*
 * Declares the task queries on top of IGenericDao. Every list query orders by months_before from
 * largest to smallest, and getDone and getNotDone split tasks on done being 1 or 0.
 */
package ba.ljubavnaprica.ljubavnaprica.data.daos;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import ba.ljubavnaprica.ljubavnaprica.data.models.Task;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskWithDetails;

import java.util.List;

@Dao
public interface ITaskDao extends IGenericDao<Task> {

    @Query("SELECT * FROM task ORDER BY months_before DESC")
    LiveData<List<Task>> getAll();

    /**
     * SUM over an empty task table yields null, not 0.
     */
    @Query("SELECT SUM(price) FROM task")
    LiveData<Double> getTotalBudget();

    @Query("SELECT * FROM task WHERE done = 1 ORDER BY months_before DESC")
    LiveData<List<Task>> getDone();

    @Query("SELECT * FROM task WHERE done = 0 ORDER BY months_before DESC")
    LiveData<List<Task>> getNotDone();

    @Query("SELECT * FROM task WHERE id = :id LIMIT 1")
    LiveData<Task> findTaskById(long id);

    /**
     * Runs as a transaction so the task row and what Room loads with it into TaskWithDetails are
     * read together.
     */
    @Query("SELECT * from task WHERE id = :id LIMIT 1")
    @Transaction
    TaskWithDetails getTaskWithDetails(long id);
}
