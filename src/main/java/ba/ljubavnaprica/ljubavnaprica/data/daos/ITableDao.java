/*
 * Declares the seating-table queries on top of IGenericDao; the list and seat-total reads return
 * LiveData that refreshes when the tables table changes.
 */
package ba.ljubavnaprica.ljubavnaprica.data.daos;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import ba.ljubavnaprica.ljubavnaprica.data.models.Table;

import java.util.List;

@Dao
public interface ITableDao extends IGenericDao<Table> {
    @Query("SELECT * FROM tables")
    LiveData<List<Table>> getAllTables();

    @Query("SELECT * FROM tables WHERE id = :id LIMIT 1")
    Table getTableById(long id);

    @Query("SELECT SUM(seatsTaken) FROM tables")
    LiveData<Long> getTotalSeatsTaken();
}
