/*
 * Gives guest screens one access point to guests, their sub-guests and table seat counts, using
 * guest and table repositories built from the application. The current guest id, stored by
 * setCurrentGuest, is shared state that updateSubGuestsNumber and getSubGuestsForGuest read, so it
 * must be set before calling them. Among the repository queries only getAllGuests returns
 * LiveData; the rest hand back plain values or lists.
 */
package ba.ljubavnaprica.ljubavnaprica.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ba.ljubavnaprica.ljubavnaprica.data.models.Guest;
import ba.ljubavnaprica.ljubavnaprica.data.models.SubGuest;
import ba.ljubavnaprica.ljubavnaprica.data.models.Table;
import ba.ljubavnaprica.ljubavnaprica.data.repositories.GuestsRepository;
import ba.ljubavnaprica.ljubavnaprica.data.repositories.TableRepository;
import ba.ljubavnaprica.ljubavnaprica.data.repositories.interfaces.IGuestsRepository;
import ba.ljubavnaprica.ljubavnaprica.data.repositories.interfaces.ITableRepository;

import java.util.List;

public class GuestsViewModel extends AndroidViewModel {

    private final IGuestsRepository mGuestsRepository;
    private final ITableRepository mTableRepository;

    private final MutableLiveData<LiveData<Guest>> mCurrentGuest = new MutableLiveData<>();
    /**
     * Starts at 0 until setCurrentGuest is called.
     */
    private long mCurrentGuestId;

    public GuestsViewModel(@NonNull Application application) {
        super(application);
        mGuestsRepository = new GuestsRepository(application);
        mTableRepository = new TableRepository(application);
    }

    public LiveData<List<Guest>> getAllGuests() {
        return mGuestsRepository.getAll();
    }

    public void addGuest(Guest guest) {
        mGuestsRepository.addGuest(guest);
    }

    public void deleteGuest(Guest guest) {
        mGuestsRepository.deleteGuest(guest);
    }

    public List<Guest> getGuestsByName(String name) {
        // Appends '%', e.g. "Ana" becomes "Ana%", the SQL LIKE form of a prefix match.
        return mGuestsRepository.getGuestsByName(name + '%');
    }

    /**
     * Only stores the id; it neither loads the guest nor updates mCurrentGuest.
     */
    public void setCurrentGuest(long id) {
        mCurrentGuestId = id;
    }

    public LiveData<LiveData<Guest>> getCurrentGuest() {
        return mCurrentGuest;
    }

    public Integer getSubGuestsCount(Integer id) {
        return mGuestsRepository.getSubGuestsCount(id);
    }

    /**
     * Counts the current guest's sub-guests, loads that guest, and writes the count onto it, so
     * the stored number follows additions and deletions of sub-guests.
     */
    public void updateSubGuestsNumber() {
        int num = mGuestsRepository.getSubGuestsCount(mCurrentGuestId);
        Guest guest = getGuestById(mCurrentGuestId);
        mGuestsRepository.setSubGuests(guest, num);
    }

    public long getCurrentGuestId() {
        return mCurrentGuestId;
    }

    public List<SubGuest> getSubGuestsForGuest() {
        return mGuestsRepository.getSubGuestsForGuest(mCurrentGuestId);
    }

    public void addSubGuest(SubGuest guest) {
        mGuestsRepository.addSubGuest(guest);
    }

    public void deleteSubGuest(SubGuest guest) {
        mGuestsRepository.deleteSubGuest(guest);
    }

    public Guest getGuestById(long id) {
        return mGuestsRepository.getGuestById(id);
    }

    public void updateGuest(Guest guest) {
        mGuestsRepository.updateGuest(guest);
    }

    public void updateSubGuest(SubGuest guest) {
        mGuestsRepository.updateSubGuest(guest);
    }

    private Table getTableById(int tableId) {
        return mTableRepository.getTableById(tableId);
    }

    /**
     * Table id 0 returns at once with no seat change. Otherwise the table is loaded and its taken
     * seats move by one, e.g. 3 becomes 4 when increment is true or 2 when false.
     */
    public void updateGuestTableSeats(int tableId, boolean increment) {
        if (tableId == 0) return;

        Table table = getTableById(tableId);

        if (increment)
            mTableRepository.setSeatsTaken(table, table.getSeatsTaken() + 1 );
        else
            mTableRepository.setSeatsTaken(table, table.getSeatsTaken() - 1 );
    }

}
