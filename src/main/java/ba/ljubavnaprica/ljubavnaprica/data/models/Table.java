/*
 * Room entity for the tables table, recording how many seats a table has, how many are taken and
 * whether it is an additional table. The seat count is fixed once the object is built, while taken
 * seats and the additional flag can change.
 */
package ba.ljubavnaprica.ljubavnaprica.data.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "tables")
public class Table {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private final long mId;

    @ColumnInfo(name = "additional")
    private boolean mIsAdditional;

    @ColumnInfo(name = "seats")
    private int mSeats;

    @ColumnInfo(name = "seatsTaken")
    private int mSeatsTaken;


    public Table(long id, int seats, int seatsTaken, boolean isAdditional) {
        mId = id;
        mSeats = seats;
        mSeatsTaken = seatsTaken;
        mIsAdditional = isAdditional;
    }

    @Ignore
    public Table(Integer seats, Integer seatsTaken, boolean isAdditional) {
        // The Integer arguments are unboxed, so passing null throws NullPointerException.
        this(0, seats, seatsTaken, isAdditional);
    }

    @Ignore
    public Table() { this(0, 8, 0, false); }

    public long getId() { return mId; }

    public int getSeats() { return mSeats; }

    public int getSeatsTaken() { return mSeatsTaken; }

    public boolean getIsAdditional() { return mIsAdditional; }

    public void setIsAdditional(boolean isAdditional) { mIsAdditional = isAdditional; }

    public void setSeatsTaken(int seatsTaken) {
        this.mSeatsTaken = seatsTaken;
    }

}
