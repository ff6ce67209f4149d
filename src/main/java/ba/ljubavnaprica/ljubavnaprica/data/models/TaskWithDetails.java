/*
 * Task row together with its notes, warnings and partners, meant as a Room query result rather
 * than a table of its own. Room reads the task columns through the constructor. It then runs a
 * query per relation for rows whose task_id equals this task's id and hands each list to its
 * setter.
 */
package ba.ljubavnaprica.ljubavnaprica.data.models;

import androidx.annotation.NonNull;
import androidx.room.Relation;

import java.util.List;

public class TaskWithDetails extends Task {
    /**
     * Until Room fills them, or when an instance is built by hand, these lists are null rather
     * than empty, so callers must check before iterating.
     */
    @Relation(parentColumn = "id", entityColumn = "task_id")
    private List<TaskNote> mNotes;
    @Relation(parentColumn = "id", entityColumn = "task_id")
    private List<TaskWarning> mWarnings;
    @Relation(parentColumn = "id", entityColumn = "task_id")
    private List<TaskPartner> mPartners;

    public TaskWithDetails(long id, @NonNull String label, @NonNull String description, int monthsBefore, boolean done, double price, boolean hasPrice, boolean food, double numberOfPeople, double pricePerGuest, String meni, boolean catering, double numberOfGuests, double numberOfShades, double numberOfTables, double numberOfWaiters, double numberOfFridges) {
        super(id, label, description, monthsBefore, done, price, hasPrice, food, numberOfPeople, pricePerGuest, meni, catering, numberOfGuests, numberOfShades, numberOfTables, numberOfWaiters, numberOfFridges);
    }

    public List<TaskNote> getNotes() { return mNotes; }

    public List<TaskWarning> getWarnings() { return mWarnings; }

    public List<TaskPartner> getPartners() { return mPartners; }

    public void setNotes(List<TaskNote> notes) { mNotes = notes; }

    public void setWarnings(List<TaskWarning> warnings) { mWarnings = warnings; }

    public void setPartners(List<TaskPartner> partners) { mPartners = partners; }
}
