/*
 * Declares a single query on top of IGenericDao, returning LiveData of every task_partner row
 * linked to the given task id.
 */
package ba.ljubavnaprica.ljubavnaprica.data.daos;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import ba.ljubavnaprica.ljubavnaprica.data.models.TaskPartner;

import java.util.List;

@Dao
public interface ITaskPartnerDao extends IGenericDao<TaskPartner> {
    @Query("SELECT * FROM task_partner WHERE task_id = :taskId")
    LiveData<List<TaskPartner>> getByTaskId(long taskId);
}
