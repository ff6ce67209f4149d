/*
 * Declares the lookup of task_warning rows by task id as observable LiveData, adding to the shared
 * generic DAO operations.
 */
package ba.ljubavnaprica.ljubavnaprica.data.daos;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import ba.ljubavnaprica.ljubavnaprica.data.models.TaskWarning;

import java.util.List;

@Dao
public interface ITaskWarningDao extends IGenericDao<TaskWarning> {

    @Query("SELECT * FROM task_warning WHERE task_id = :taskId")
    LiveData<List<TaskWarning>> getByTaskId(long taskId);
}
