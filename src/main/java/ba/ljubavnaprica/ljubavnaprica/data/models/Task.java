/*
 * Room entity for the task table: a checklist item with a label, description and a number of
 * months before the event, plus a done flag, an optional price and a set of food and catering
 * figures. Label, description and months are final and are only set at construction, while the
 * remaining fields have setters for later edits. Room rebuilds rows through the full constructor.
 * The @Ignore constructors let app code create new tasks with id 0 and done false, filling the
 * fields they leave out with defaults. TaskWithDetails extends this class to carry the related
 * notes, warnings and partners.
 */
package ba.ljubavnaprica.ljubavnaprica.data.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "task")
public class Task {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private final long mId;

    @ColumnInfo(name = "label")
    @NonNull
    private final String mLabel;

    @ColumnInfo(name = "description")
    private final String mDescription;

    @ColumnInfo(name = "months_before")
    private final int mMonthsBefore;

    @ColumnInfo(name = "done")
    private boolean mDone;

    @ColumnInfo(name = "price")
    private double mPrice;

    /**
     * Flag stored next to mPrice; the four-argument constructor sets it false while still storing
     * the price it is given.
     */
    @ColumnInfo(name = "hasPrice")
    private boolean mHasPrice;

    @ColumnInfo(name = "food")
    private boolean mFood;

    @ColumnInfo(name = "catering")
    private boolean mCatering;

    /**
     * This count and the ones below are stored as doubles rather than ints, so fractional values
     * are kept as given.
     */
    @ColumnInfo(name = "numberOfGuests")
    private double mNumberOfGuests;

    @ColumnInfo(name = "numberOfShades")
    private double mNumberOfShades;

    @ColumnInfo(name = "numberOfTables")
    private double mNumberOfTables;

    @ColumnInfo(name = "numberOfWaiters")
    private double mNumberOfWaiters;

    @ColumnInfo(name = "numberOfFridges")
    private double mNumberOfFridges;

    @ColumnInfo(name = "numberOfPeople")
    private double mNumberOfPeople;

    @ColumnInfo(name = "pricePerGuest")
    private double mPricePerGuest;

    @ColumnInfo(name = "meni")
    private String mMeni;

    /**
     * Parameter order differs from field order: food, numberOfPeople, pricePerGuest and meni come
     * before catering and the five count values, so positional callers must follow this list, not
     * the field declarations.
     */
    public Task(long id, @NonNull String label, String description, int monthsBefore, boolean done, double price, boolean hasPrice, boolean food, double numberOfPeople, double pricePerGuest, String meni, boolean catering, double numberOfGuests, double numberOfShades, double numberOfTables, double numberOfWaiters, double numberOfFridges) {
        mId = id;
        mLabel = label;
        mDescription = description;
        mMonthsBefore = monthsBefore;
        mDone = done;
        mPrice = price;
        mHasPrice = hasPrice;
        mFood = food;
        mCatering = catering;
        mNumberOfGuests = numberOfGuests;
        mNumberOfShades = numberOfShades;
        mNumberOfTables = numberOfTables;
        mNumberOfWaiters = numberOfWaiters;
        mNumberOfFridges = numberOfFridges;
        mNumberOfPeople = numberOfPeople;
        mPricePerGuest = pricePerGuest;
        mMeni = meni;
    }

    @Ignore
    public Task(@NonNull String label, String description, int monthsBefore, double price, boolean hasPrice, boolean food, double numberOfPeople, double pricePerGuest, String meni,  boolean catering, double numberOfGuests, double numberOfShades, double numberOfTables, double numberOfWaiters, double numberOfFridges) {
        // Starts each new task as not done with id 0, leaving Room to assign the id on insert.
        this(0, label, description, monthsBefore, false, price, hasPrice, food, numberOfPeople, pricePerGuest, meni, catering, numberOfGuests, numberOfShades, numberOfTables, numberOfWaiters, numberOfFridges);
    }

    @Ignore
    public Task(@NonNull String label, String description, int monthsBefore, double price, boolean hasPrice) {
        // For tasks without food or catering details: both flags false, every count and
        // pricePerGuest 0, and meni an empty string rather than null.
        this(0, label, description, monthsBefore, false, price, hasPrice, false, 0, 0, "", false, 0, 0, 0, 0, 0);
    }

    @Ignore
    public Task(@NonNull String label, String description, int monthsBefore, double price) {
        // Same defaults as the constructor above, but with hasPrice also false, so the price
        // passed here is stored while hasPrice reads false.
        this(0, label, description, monthsBefore, false, price, false, false, 0, 0, "", false, 0, 0, 0, 0, 0);
    }

    public long getId() {
        return mId;
    }

    @NonNull
    public String getLabel() {
        return mLabel;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getMonthsBefore() {
        return mMonthsBefore;
    }

    public double getPrice() {return mPrice; }

    public boolean isDone() {
        return  mDone;
    }

    public boolean isHasPrice() { return mHasPrice; }

    public void setDone(boolean done) { mDone = done; }

    public void setPrice(double price) { mPrice = price; }

    public void setHasPrice(boolean hasPrice) { mHasPrice = hasPrice; }

    public String getMeni() { return mMeni; }

    public double getPricePerGuest() { return mPricePerGuest; }

    public double getNumberOfPeople() { return mNumberOfPeople; }

    public boolean isFood() { return mFood; }

    public boolean isCatering() { return mCatering; }

    public double getNumberOfGuests() {
        return mNumberOfGuests;
    }

    public double getNumberOfShades() {
        return mNumberOfShades;
    }

    public double getNumberOfTables() {
        return mNumberOfTables;
    }

    public double getNumberOfWaiters() {
        return mNumberOfWaiters;
    }

    public double getNumberOfFridges() {
        return mNumberOfFridges;
    }

    public void setMeni(String meni) {
        this.mMeni = meni;
    }

    public void setPricePerGuest(double pricePerGuest) {
        this.mPricePerGuest = pricePerGuest;
    }

    public void setNumberOfPeople(double numberOfPeople) {
        this.mNumberOfPeople = numberOfPeople;
    }

    public void setNumberOfGuests(double numberOfGuests) {
        this.mNumberOfGuests = numberOfGuests;
    }

    public void setNumberOfShades(double numberOfShades) {
        this.mNumberOfShades = numberOfShades;
    }

    public void setNumberOfTables(double numberOfTables) {
        this.mNumberOfTables = numberOfTables;
    }

    public void setNumberOfWaiters(double numberOfWaiters) {
        this.mNumberOfWaiters = numberOfWaiters;
    }

    public void setNumberOfFridges(double numberOfFridges) {
        this.mNumberOfFridges = numberOfFridges;
    }

    public void setFood(boolean food) {
        this.mFood = food;
    }

    public void setCatering(boolean catering) { this.mCatering = catering; }
}
