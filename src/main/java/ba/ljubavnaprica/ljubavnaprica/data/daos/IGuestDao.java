package ba.ljubavnaprica.ljubavnaprica.data.daos;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import ba.ljubavnaprica.ljubavnaprica.data.models.Guest;
import ba.ljubavnaprica.ljubavnaprica.data.models.SubGuest;

import java.util.List;

/**
 * Guests and the counts over guests and sub-guests. is_baby is 0 for an adult, 1 for a baby and 2
 * for a kid; table number 0 means no table.
 */
@Dao
public interface IGuestDao extends IGenericDao<Guest> {
    @Query("SELECT * FROM guest")
    LiveData<List<Guest>> getGuests();

    @Query("SELECT * FROM guest")
    List<Guest> getAllGuests();

    @Query("SELECT * FROM sub_guest")
    List<SubGuest> getAllSubGuests();

    @Query("SELECT * FROM guest WHERE id = :id LIMIT 1")
    Guest findGuestById(long id);

    /**
     * name is a LIKE pattern, e.g. "Ana%".
     */
    @Query("SELECT * FROM guest WHERE name LIKE :name")
    List<Guest> getGuestsByName(String name);

    @Query("SELECT COUNT(*) FROM sub_guest WHERE guest_id = :guestId")
    int getSubGuestsCount(long guestId);

    @Query("SELECT COUNT(*) FROM sub_guest")
    int getSubGuestsCount();

    @Query("SELECT COUNT(*) FROM guest")
    int getGuestsCount();

    @Query("SELECT COUNT(*) FROM sub_guest WHERE is_baby = 0")
    int getMatureSubGuestsCount();

    @Query("SELECT COUNT(*) FROM sub_guest WHERE is_baby = 1")
    int getBabySubGuestsCount();

    @Query("SELECT COUNT(*) FROM sub_guest WHERE is_baby = 2")
    int getKidsSubGuestsCount();

    @Query("SELECT COUNT(*) FROM guest WHERE table_number = 0")
    int getGuestsCountWithoutSeat();

    @Query("SELECT COUNT(*) FROM sub_guest WHERE table_number = 0")
    int getSubGuestsCountWithoutSeat();
}
