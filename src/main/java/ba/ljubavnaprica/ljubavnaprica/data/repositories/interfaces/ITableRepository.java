/*
 * Declares the table store: tables are added, read by id and changed one property at a time, while
 * the table list and the total of taken seats are exposed as LiveData.
 */
package ba.ljubavnaprica.ljubavnaprica.data.repositories.interfaces;

import androidx.lifecycle.LiveData;

import ba.ljubavnaprica.ljubavnaprica.data.models.Table;

import java.util.List;

public interface ITableRepository {
    Table getTableById(long id);

    void addTable(Table table);

    void setSeatsTaken(Table table, int seatsTaken);

    void setSeatsNumber(Table table, int seatsNumber);

    void setIsAdditional(Table table, boolean isAdditional);

    LiveData<List<Table>> getAllTables();

    LiveData<Long> getTotalSeatsTaken();
}
