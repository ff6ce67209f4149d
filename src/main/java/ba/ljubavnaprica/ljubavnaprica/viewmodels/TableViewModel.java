/*
 * Backs the seating screens with table records and seat counts from a table repository, plus guest
 * and sub-guest counts and lists from a guest repository. The table list and the total of taken
 * seats come as LiveData; every other query returns its value directly. setSeatsTaken checks the
 * range and reports whether it wrote.
 */
package ba.ljubavnaprica.ljubavnaprica.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import ba.ljubavnaprica.ljubavnaprica.data.models.Guest;
import ba.ljubavnaprica.ljubavnaprica.data.models.SubGuest;
import ba.ljubavnaprica.ljubavnaprica.data.models.Table;
import ba.ljubavnaprica.ljubavnaprica.data.repositories.GuestsRepository;
import ba.ljubavnaprica.ljubavnaprica.data.repositories.TableRepository;
import ba.ljubavnaprica.ljubavnaprica.data.repositories.interfaces.IGuestsRepository;
import ba.ljubavnaprica.ljubavnaprica.data.repositories.interfaces.ITableRepository;

import java.util.List;

public class TableViewModel extends AndroidViewModel {

    private ITableRepository tableRepository;
    private IGuestsRepository guestsRepository;

    public TableViewModel(@NonNull Application application) {
        super(application);
        this.tableRepository = new TableRepository(application);
        this.guestsRepository = new GuestsRepository(application);
    }

    /**
     * A null table is ignored without any message.
     */
    public void addTable(Table table) {
        if (table != null)
            tableRepository.addTable(table);
    }

    public void setIsAdditionalTable(Table table, boolean isAdditional) {
        tableRepository.setIsAdditional(table, isAdditional);
    }

    public LiveData<List<Table>> getAllTables() {
        return tableRepository.getAllTables();
    }

    public Table getTableById(long id) {
        return tableRepository.getTableById(id);
    }

    public void setSeatsNumber(Table table, int seats) {
        tableRepository.setSeatsNumber(table, seats);
    }

    /**
     * Accepts 0 to table.getSeats() inclusive; for a 10-seat table, 10 is stored and true
     * returned, while 11 or -1 leaves the table unchanged and returns false.
     */
    public boolean setSeatsTaken(Table table, int seats) {
        if (seats < 0 || seats > table.getSeats())
            return false;

        tableRepository.setSeatsTaken(table, seats);
        return true;
    }

    public LiveData<Long> getTotalSeatsTaken() {
        return tableRepository.getTotalSeatsTaken();
    }

    public Integer getTotalGuestsCount() {
        return guestsRepository.getTotalGuestsCount();
    }

    public Integer getKidsSubGuestsCount() {
        return guestsRepository.getKidsSubGuestsCount();
    }

    public Integer getBabySubGuestsCount() {
        return guestsRepository.getBabySubGuestsCount();
    }

    public Integer getMatureSubGuestsCount() {
        // Tables 25 and 26 are the music and couple tables whose guests, per TableValidationUtil,
        // are added through the table screen, so their taken seats are added here; e.g. 40 from
        // the repository plus 3 and 2 taken gives 45.
        int additionalTablesCount = getTableById(25).getSeatsTaken() + getTableById(26).getSeatsTaken();
        return guestsRepository.getMatureSubGuestsCount() + additionalTablesCount;
    }

    public Integer getGuestsCountWithoutSeat() {
        return guestsRepository.getGuestsCountWithoutSeat();
    }

    public List<Guest> getAllGuests() {
        return guestsRepository.getAllGuests();
    }

    public List<SubGuest> getAllSubGuests() {
        return guestsRepository.getAllSubGuests();
    }
}
