/*
 * Declares the guest store used by the app: guests and their sub-guests are read, added, deleted
 * and updated, with counts by sub-guest kind and for guests without a seat. Most reads return
 * plain values or lists that callers get synchronously, while getAll wraps the guest list in
 * LiveData for observers.
 */
package ba.ljubavnaprica.ljubavnaprica.data.repositories.interfaces;

import androidx.lifecycle.LiveData;

import ba.ljubavnaprica.ljubavnaprica.data.models.Guest;
import ba.ljubavnaprica.ljubavnaprica.data.models.SubGuest;

import java.util.List;

public interface IGuestsRepository {

    List<Guest> getAllGuests();

    Guest getGuestById(long id);

    void addGuest(Guest guest);

    void deleteGuest(Guest guest);

    Guest updateGuest(Guest guest);

    List<Guest> getGuestsByName(String filter);

    List<SubGuest> getAllSubGuests();

    List<SubGuest> getSubGuestsForGuest(long guestId);

    void addSubGuest(SubGuest subGuest);

    void deleteSubGuest(SubGuest subGuest);

    SubGuest updateSubGuest(SubGuest subGuest);

    void setSubGuests(Guest guest, int subGuestsNum);

    void setGuestName(Guest guest, String name);

    Integer getBabySubGuestsCount();

    Integer getMatureSubGuestsCount();

    Integer getKidsSubGuestsCount();

    Integer getTotalGuestsCount();

    Integer getGuestsCountWithoutSeat();

    LiveData<List<Guest>> getAll();

    Integer getSubGuestsCount(long id);
}
