/*
 * Guest list storage for guests and their sub-guests, passing each call straight to the guest and
 * sub-guest DAOs of the shared database instance obtained once in the constructor. Observable
 * lists come back as LiveData, while lookups, counts and writes run directly and return plain
 * values. Field setters change the passed object first and then write the whole object back, and
 * several totals add two separate DAO counts together.
 */
package ba.ljubavnaprica.ljubavnaprica.data.repositories;

import android.content.Context;

import androidx.lifecycle.LiveData;

import ba.ljubavnaprica.ljubavnaprica.data.LjubavnaPricaDatabase;
import ba.ljubavnaprica.ljubavnaprica.data.models.Guest;
import ba.ljubavnaprica.ljubavnaprica.data.models.SubGuest;
import ba.ljubavnaprica.ljubavnaprica.data.repositories.interfaces.IGuestsRepository;

import java.util.List;

public class GuestsRepository implements IGuestsRepository {
    /**
     * Shared database handle; every method reads or writes through its DAOs.
     */
    private final LjubavnaPricaDatabase mDb;

    public GuestsRepository(Context context){
        this.mDb = LjubavnaPricaDatabase.getInstance(context);
    }

    @Override
    public LiveData<List<Guest>> getAll(){
        return mDb.guestDao().getGuests();
    }

    @Override
    public Guest getGuestById(long id) {
        return  mDb.guestDao().findGuestById(id);
    }

    @Override
    public List<Guest> getGuestsByName(String name) {
        return  mDb.guestDao().getGuestsByName(name);
    }

    @Override
    public List<SubGuest> getSubGuestsForGuest(long id) {
        return  mDb.subGuestDao().getSubGuestsForGuest(id);
    }

    @Override
    public Integer getSubGuestsCount(long guestId) {
        return mDb.guestDao().getSubGuestsCount(guestId);
    }

    @Override
    public void setGuestName(Guest guest, String value) {
        guest.setName(value);
        mDb.guestDao().update(guest);
    }

    @Override
    public void setSubGuests(Guest guest, int value) {
        guest.setSubGuests(value);
        mDb.guestDao().update(guest);
    }

    @Override
    public void addGuest(Guest guest){
        mDb.guestDao().insert(guest);
    }

    @Override
    public void addSubGuest(SubGuest subGuest){
        mDb.subGuestDao().insert(subGuest);
    }

    @Override
    public void deleteSubGuest(SubGuest subGuest){ mDb.subGuestDao().delete(subGuest); }

    @Override
    public void deleteGuest(Guest guest){ mDb.guestDao().delete(guest); }

    @Override
    public Guest updateGuest(Guest guest){
        mDb.guestDao().update(guest);
        return guest;
    }

    @Override
    public SubGuest updateSubGuest(SubGuest subGuest){
        mDb.subGuestDao().update(subGuest);
        return subGuest;
    }

    @Override
    public Integer getTotalGuestsCount() {
        return mDb.guestDao().getSubGuestsCount() + mDb.guestDao().getGuestsCount();
    }

    @Override
    public Integer getKidsSubGuestsCount() {
        return mDb.guestDao().getKidsSubGuestsCount();
    }

    @Override
    public Integer getBabySubGuestsCount() {
        return mDb.guestDao().getBabySubGuestsCount();
    }

    @Override
    public Integer getMatureSubGuestsCount() {
        // main guests are counted as adults too
        return mDb.guestDao().getMatureSubGuestsCount() + mDb.guestDao().getGuestsCount();
    }

    @Override
    public Integer getGuestsCountWithoutSeat() {
        return mDb.guestDao().getGuestsCountWithoutSeat() + mDb.guestDao().getSubGuestsCountWithoutSeat();
    }

    @Override
    public List<Guest> getAllGuests(){
        return mDb.guestDao().getAllGuests();
    }

    @Override
    public List<SubGuest> getAllSubGuests(){
        return mDb.guestDao().getAllSubGuests();
    }

}
