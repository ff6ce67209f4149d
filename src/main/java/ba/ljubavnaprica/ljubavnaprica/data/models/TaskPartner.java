/*
 * Room entity for the task_partner table, naming one partner tied to a task through task_id. All
 * fields are final, so a partner changes only by writing a new row. Deleting the task cascades to
 * its partners, and the index on task_id serves both that delete and the relation TaskWithDetails
 * loads.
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
        tableName = "task_partner",
        foreignKeys =
        @ForeignKey(
                entity = Task.class,
                parentColumns = "id",
                childColumns = "task_id",
                onDelete = ForeignKey.CASCADE),
        indices = {
                @Index(value = "task_id"),
        })
public class TaskPartner {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private final long mId;

    @ColumnInfo(name = "task_id")
    private final long mTaskId;

    @ColumnInfo(name = "name")
    @NonNull
    private final String mName;

    public TaskPartner(long id, long taskId, @NonNull String name) {
        mId = id;
        mTaskId = taskId;
        mName = name;
    }

    @Ignore
    public TaskPartner(long taskId, @NonNull String name) {
        // Id 0 lets Room generate the id on insert; taskId must name an existing task for the
        // foreign key to hold.
        this(0, taskId, name);
    }

    public long getId() {
        return mId;
    }

    public long getTaskId() {
        return mTaskId;
    }

    @NonNull
    public String getName() {
        return  mName;
    }
}
