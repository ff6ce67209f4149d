/*
 * Room entity for the task_note table: a labelled note attached to one task through task_id,
 * holding a value that may be absent. Deleting a task cascades to its notes, and task_id is
 * indexed for that lookup. TaskWithDetails gathers these rows by task_id.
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
        tableName = "task_note",
        foreignKeys =
        @ForeignKey(
                entity = Task.class,
                parentColumns = "id",
                childColumns = "task_id",
                onDelete = ForeignKey.CASCADE),
        indices = {
                @Index(value = "task_id"),
        })
public class TaskNote {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private final long mId;

    @ColumnInfo(name = "task_id")
    private final long mTaskId;

    @ColumnInfo(name = "label")
    @NonNull
    private final String mLabel;

    @ColumnInfo(name = "value")
    private String mValue;

    // Takes no value, so a new note starts with a null value; when Room reads a row it fills the
    // value column through setValue after construction.
    public TaskNote(long id, long taskId, @NonNull String label) {
        mId = id;
        mTaskId = taskId;
        mLabel = label;
        mValue = null;
    }

    @Ignore
    public TaskNote(long taskId, @NonNull String label) {
        this(0, taskId, label);
    }

    public long getId() {
        return mId;
    }

    public long getTaskId() {
        return mTaskId;
    }

    @NonNull
    public String getLabel() {
        return  mLabel;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
