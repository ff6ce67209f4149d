/*
 * Shows one filtered list of tasks and a total budget label, both read from a TasksViewModel
 * shared across the activity. onCreateView takes the Type from the arguments, builds the adapter,
 * and subscribes to the matching task LiveData and to the budget. The list stays invisible until
 * the first task list arrives. Row events come back through TasksAdapter.Listener: a checkbox
 * marks the task done, a tap goes to the optional outside listener, and a long press offers
 * deletion in a dialog.
 */
package ba.ljubavnaprica.ljubavnaprica.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ba.ljubavnaprica.ljubavnaprica.R;
import ba.ljubavnaprica.ljubavnaprica.adapters.TasksAdapter;
import ba.ljubavnaprica.ljubavnaprica.data.models.Task;
import ba.ljubavnaprica.ljubavnaprica.util.BasicListener;
import ba.ljubavnaprica.ljubavnaprica.util.DimensionUtils;
import ba.ljubavnaprica.ljubavnaprica.util.MarginDecorator;
import ba.ljubavnaprica.ljubavnaprica.viewmodels.TasksViewModel;

import java.util.List;

public class TasksListFragment extends Fragment implements TasksAdapter.Listener {

    private RecyclerView mRecyclerView;
    private TasksAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private TasksViewModel mTasksViewModel;

    private TextView totalBudget;

    private BasicListener<Task> mOnTaskClickedListener;

    /**
     * setType must be called before the view is created, because getTasks reads mType only once in
     * onCreateView. It is kept in the arguments too, so a page that the pager restores keeps it.
     */
    private Type mType = Type.ALL;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_taskslist, container, false);
        // Arguments win over the field default, so a fragment the system recreates from its saved
        // arguments gets back the Type stored by setType.
        if (getArguments() != null) mType = (Type) getArguments().getSerializable("type");
        // Scoped to the activity, so every task list in it shares one view model and the same
        // repository queries.
        mTasksViewModel = ViewModelProviders.of(getActivity()).get(TasksViewModel.class);
        mRecyclerView = v.findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(getContext());
        totalBudget = v.findViewById(R.id.totalBudgetLabel);

        mAdapter = new TasksAdapter();
        mAdapter.setListener(this);

        // Each emission replaces the adapter's tasks and makes the list visible; the observer is
        // tied to this fragment's lifecycle.
        getTasks().observe(this, tasks -> {
            mAdapter.setTasks(tasks);
            mRecyclerView.setVisibility(View.VISIBLE);
        });

        getTotalBudget().observe(this, budget -> {
           if (budget == null) budget = 0.0;
           String bud;
           // Whole numbers drop the decimals and others keep Double's own text, e.g. 1500.0 shows
           // as "1500" and 1500.5 as "1500.5"; a null budget shows as "0".
           if ((budget % 1) == 0) {
               bud = String.format("%.0f", budget);
           } else {
               bud = String.valueOf(budget);
           }
           totalBudget.setText(getResources().getString(R.string.total_budget_label, bud));

        });

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Eight dp converted to pixels and rounded to the nearest whole pixel by adding 0.5 before
        // the int cast, e.g. 20.8 px becomes 21.
        mRecyclerView.addItemDecoration(new MarginDecorator((int) (DimensionUtils.dpToPx(getContext(), 8) + 0.5)));

        mRecyclerView.setVisibility(View.INVISIBLE);

        return v;
    }

    /**
     * Any Type other than ALL or DONE, NOT_DONE included, falls through to the not-done query.
     */
    protected LiveData<List<Task>> getTasks() {
        if (mType == Type.ALL)
            return mTasksViewModel.getAllTasks();
        else if (mType == Type.DONE)
            return mTasksViewModel.getDoneTasks();
        return mTasksViewModel.getNotDoneTasks();
    }

    protected LiveData<Double> getTotalBudget() {
        return mTasksViewModel.getTotalBudget();
    }

    /**
     * Writes a fresh arguments Bundle, replacing any earlier arguments, so the Type survives
     * recreation.
     */
    public void setType(Type type) {
        mType = type;
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        setArguments(args);
    }

    @Override
    public void onTaskChecked(Task task, boolean checked) {
        mTasksViewModel.setTaskDone(task, checked);
    }

    @Override
    public void onTaskClicked(Task task) {
        if (mOnTaskClickedListener != null)
            mOnTaskClickedListener.onEvent(task);
    }

    @Override
    public void onTaskLongPress(Task task) {
        // The dialog has a single item, so the index in the click callback is ignored and choosing
        // it deletes the task; the neutral button only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.dialog_choose);
        builder.setNeutralButton(R.string.dialog_button_cancel, (dialog, which) -> dialog.dismiss());
        builder.setItems(new String[] {
                getString(R.string.dialog_button_delete_task)
        }, (dialog, which) -> mTasksViewModel.deleteTask(task));
        builder.show();
    }

    public void setOnTaskClickedListener(BasicListener<Task> onTaskClickedListener) {
        mOnTaskClickedListener = onTaskClickedListener;
    }

    public enum Type {
        DONE, NOT_DONE, ALL
    }
}
