/*
 * Room entity for the task_warning table, holding one warning text for a task through task_id. The
 * fields are final and have no setters. Removing the task cascades to its warnings, and task_id is
 * indexed for that delete and for the relation TaskWithDetails loads.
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
        tableName = "task_warning",
        foreignKeys =
        @ForeignKey(
                entity = Task.class,
                parentColumns = "id",
                childColumns = "task_id",
                onDelete = ForeignKey.CASCADE),
        indices = {
                @Index(value = "task_id"),
        })
public class TaskWarning {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private final long mId;

    @ColumnInfo(name = "task_id")
    private final long mTaskId;

    @ColumnInfo(name = "text")
    @NonNull
    private final String mText;

    public TaskWarning(long id, long taskId, @NonNull String text) {
        mId = id;
        mTaskId = taskId;
        mText = text;
    }

    @Ignore
    public TaskWarning(long taskId, @NonNull String text) {
        // Id 0 lets Room assign the id when the warning is inserted; taskId must name an existing
        // task for the foreign key to hold.
        this(0, taskId, text);
    }

    public long getId() {
        return mId;
    }

    public long getTaskId() {
        return mTaskId;
    }

    @NonNull
    public String getText() {
        return  mText;
    }
}
