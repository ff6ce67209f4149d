/*
 * Binds tasks to RecyclerView rows, each with a label, a done checkbox and a price shown only when
 * the task has one. setTasks replaces the list and rebinds all rows. Row clicks, long presses and
 * checkbox taps go to the optional Listener with the task bound to that row. A null list counts as
 * empty.
 */
package ba.ljubavnaprica.ljubavnaprica.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ba.ljubavnaprica.ljubavnaprica.R;
import ba.ljubavnaprica.ljubavnaprica.data.models.Task;

import java.util.List;

/**
 * Adapter for the task list
 */
public class TasksAdapter extends RecyclerView.Adapter<TasksAdapter.TasksViewHolder> {

    /**
     * Stored as given to setTasks; null until then, which getItemCount reports as zero rows.
     */
    private List<Task> mTasks;
    /**
     * Read when each event fires rather than when rows are bound, so setting it later still takes
     * effect on rows already shown.
     */
    private Listener mListener;

    /**
     * Interface for TasksAdapter listener
     */
    public interface Listener {

        void onTaskClicked(Task task);

        void onTaskLongPress(Task task);

        void onTaskChecked(Task task, boolean checked);
    }

    /**
     * Task holder
     */
    public static class TasksViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView txtLabel;
        public TextView txtPrice;
        public CheckBox chkDone;

        public TasksViewHolder(View v) {
            super(v);
            rootView = v;
            txtLabel = v.findViewById(R.id.txtLabel);
            txtPrice = v.findViewById(R.id.taskPrice);
            chkDone = v.findViewById(R.id.chkDone);
        }

    }

    /**
     * Update task list
     *
     * @param items New tasks
     */
    public void setTasks(List<Task> items) {

        mTasks = items;
        notifyDataSetChanged();
    }

    /**
     * Set adapter listener
     *
     * @param listener Listener instance
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public TasksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false; RecyclerView attaches the inflated row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_listitem_task, parent, false);

        return new TasksViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TasksViewHolder holder, final int position) {

        final Task task = mTasks.get(position);

        holder.txtLabel.setText(task.getLabel());
        // This programmatic set reports nothing to the listener, because checkbox taps are
        // reported through a click listener rather than a change listener.
        holder.chkDone.setChecked(task.isDone());

        double taskPrice = task.getPrice();
        // The price label is hidden when the task has no price or its price is below 1, so 0.5 is
        // hidden too; GONE also removes the space the label takes.
        if (taskPrice < 1 || !task.isHasPrice()) {
            holder.txtPrice.setVisibility(View.GONE);
        } else {

            String priceLabel;
            // Whole numbers drop the decimal part, so 150.0 shows as (150 KM), while 150.5 keeps
            // String.valueOf's form, (150.5 KM).
            if (taskPrice % 1 == 0) {

                priceLabel = String.format("%.0f", taskPrice);
            } else {

                priceLabel = String.valueOf(taskPrice);
            }

            // Visibility must be restored explicitly, because a recycled row may have been hidden
            // for a task without a price.
            holder.txtPrice.setVisibility(View.VISIBLE);
            holder.txtPrice.setText("(" + priceLabel + " KM)");
        }

        holder.rootView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTaskClicked(task);
            }
        });

        // With no listener the long press returns false, so it is not consumed.
        holder.rootView.setOnLongClickListener(v -> {
            if (mListener != null) {
                mListener.onTaskLongPress(task);
                return true;
            } else {
                return false;
            }
        });

        // A CheckBox toggles itself before its click listener runs, so isChecked below is the new
        // state the user chose.
        holder.chkDone.setOnClickListener(v -> {

            Log.d("TASKS_ADAPTER", "CHECK_CHANGE");
            CheckBox checkBox = (CheckBox) v;
            boolean isChecked = checkBox.isChecked();

            if (mListener != null) {

                mListener.onTaskChecked(task, isChecked);
            }


        });
    }



    @Override
    public int getItemCount() {

        // Before setTasks is first called the list is null, which counts as no rows.
        if (mTasks == null) {

            return 0;
        } else {

            return mTasks.size();
        }
    }
}
