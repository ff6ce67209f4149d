/*
 * Room entity for the sub_guest table: each row is a companion listed under a guest, linked by
 * guest_id to a row of the guest table, with its own name, table number and a short flag for
 * babies. The foreign key cascades deletes, so removing a guest row also drops its sub-guests. The
 * index on guest_id keeps that lookup from scanning the whole table. Instances sort by id through
 * compareTo.
 */
package ba.ljubavnaprica.ljubavnaprica.data.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(
        tableName = "sub_guest",
        foreignKeys =
        @ForeignKey(
                entity = Guest.class,
                parentColumns = "id",
                childColumns = "guest_id",
                onDelete = ForeignKey.CASCADE),
        indices = {
                @Index(value = "guest_id"),
        })
public class SubGuest implements Comparable<SubGuest> {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private final long mId;

    @ColumnInfo(name = "guest_id")
    private long mGuestId;

    @NonNull
    @ColumnInfo(name = "is_baby")
    private short mIsBaby;

    @NonNull
    @ColumnInfo(name = "name")
    private String mName;

    @ColumnInfo(name = "table_number")
    private int mTableNumber;

    public void setName(@NonNull String name) {
        mName = name;
    }

    public void setIsBaby(@NonNull short isBaby) {
        mIsBaby = isBaby;
    }

    public SubGuest(long id, long guestId, short isBaby, @NonNull String name, int tableNumber) {
        mId = id;
        mGuestId = guestId;
        mIsBaby = isBaby;
        mName = name;
        mTableNumber = tableNumber;
    }

    @Ignore
    public SubGuest(long guestId, short isBaby, @NonNull String name, int tableNumber) {
        this(0, guestId, isBaby, name, tableNumber);
    }

    @Ignore
    public SubGuest(short isBaby, @NonNull String name, int tableNumber) {
        // Leaves both the id and guest_id at 0; setGuestId must supply the owning guest before
        // insert so the foreign key points at a real guest row.
        this(0, 0, isBaby, name, tableNumber);
    }

    public long getId() {return mId;}

    public long getGuestId() {return mGuestId;}

    @NonNull
    public String getName() { return mName; }

    @NonNull
    public short isBaby() { return mIsBaby; }

    public void setGuestId(long guestId) {mGuestId = guestId;}

    public int getTableNumber() { return mTableNumber; }

    public void setTableNumber(int tableNumber) { mTableNumber = tableNumber; }

    @Override
    public int compareTo(SubGuest o) {
        // Orders by id, so sorting a list puts lower ids first, and two sub-guests with the same
        // id compare as 0.
        return Integer.compare((int) this.getId(), (int) o.getId());
    }
}
