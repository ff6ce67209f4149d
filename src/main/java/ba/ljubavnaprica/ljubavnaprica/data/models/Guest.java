/*
 * Room entity for one row of the guest table, holding a name, a count of sub-guests and a table
 * number. The id column is generated on insert. The constructors marked @Ignore are only for app
 * code, so Room builds rows through the four-argument one.
 */
package ba.ljubavnaprica.ljubavnaprica.data.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "guest")
public class Guest {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private final long mId;

    @ColumnInfo(name = "sub_guest_number")
    private int mSubGuests;

    @ColumnInfo(name = "name")
    private String mName;

    @ColumnInfo(name = "table_number")
    private int mTableNumber;

    public Guest(long id, String name, int subGuestNumber, int tableNumber) {
        mId = id;
        mName = name;
        mSubGuests = subGuestNumber;
        mTableNumber = tableNumber;
    }

    @Ignore
    public Guest(long id, String name, int tableNumber) {
        // Delegates with zero sub-guests, so a guest built this way starts with nobody listed
        // under it.
        this(id, name, 0, tableNumber);
    }

    @Ignore
    public Guest(String name, int tableNumber) {
        // An id of 0 tells Room to assign a fresh id when the guest is inserted.
        this(0, name, 0, tableNumber);
    }

    public long getId() { return mId; }

    public int getSubGuests() { return mSubGuests; }

    public void setSubGuests(int subGuests) { mSubGuests = subGuests; }

    public String getName() { return mName; }

    public void setName(String name) { mName = name; }

    public int getTableNumber() { return mTableNumber; }

    public void setTableNumber(int tableNumber) { mTableNumber = tableNumber; }
}
