/*
 * Hosts a three-page pager of TasksListFragment pages for all, not-done and done tasks, plus a
 * menu button that opens a NewTaskDialog and adds the confirmed task through the activity-scoped
 * TasksViewModel. A task-click listener set on this fragment reaches each page both when the
 * adapter creates it and, through onAttachFragment, when a page is attached. onAttach sets the
 * activity title.
 */
package ba.ljubavnaprica.ljubavnaprica.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import ba.ljubavnaprica.ljubavnaprica.R;
import ba.ljubavnaprica.ljubavnaprica.data.models.Task;
import ba.ljubavnaprica.ljubavnaprica.dialogs.NewTaskDialog;
import ba.ljubavnaprica.ljubavnaprica.util.BasicListener;
import ba.ljubavnaprica.ljubavnaprica.viewmodels.TasksViewModel;

public class TasksFragment extends Fragment {

    private TasksViewModel mTasksViewModel;
    private ImageView mMenuButton;
    private BasicListener<Task> mOnTaskClickedListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tasks, container, false);

        // Scoped to the activity, so tasks added here go into the same TasksViewModel the rest of
        // the activity uses.
        mTasksViewModel = ViewModelProviders.of(getActivity()).get(TasksViewModel.class);

        mMenuButton = view.findViewById(R.id.menuButton);
        mMenuButton.setOnClickListener((v) -> {
            NewTaskDialog dialog = new NewTaskDialog();
            // getTask is read only when the user confirms, so the added task holds what was
            // entered by then; a dismissed dialog adds nothing.
            dialog.setOnConfirmListener((d) -> mTasksViewModel.addTask(dialog.getTask()));
            dialog.show(getFragmentManager(), "add-task-dialog");
        });

        ViewPager viewPager = view.findViewById(R.id.viewPager);
        // The child fragment manager makes the pages children of this fragment, which is why
        // onAttachFragment sees them.
        viewPager.setAdapter(new Adapter(getChildFragmentManager()));
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activity.setTitle(R.string.menu_label_tasks);
    }

    /**
     * getItem reads this field each time a page is created, and onAttachFragment hands it to pages
     * that the pager restores. Set it before the pager builds its pages; pages that already exist
     * keep the listener they were given.
     */
    public void setOnTaskClickedListener(BasicListener<Task> onTaskClickedListener) {
        mOnTaskClickedListener = onTaskClickedListener;
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment instanceof TasksListFragment) {
            ((TasksListFragment) childFragment).setOnTaskClickedListener(mOnTaskClickedListener);
        }
    }

    private class Adapter extends FragmentStatePagerAdapter {

        Adapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 gives ALL, 1 NOT_DONE, and any other index DONE; getPageTitle uses the same
         * split, so each tab's title matches its page.
         */
        @Override
        public Fragment getItem(int position) {
            TasksListFragment fragment = new TasksListFragment();
            fragment.setOnTaskClickedListener(mOnTaskClickedListener);
            if(position==0) {
                fragment.setType(TasksListFragment.Type.ALL);
            } else if(position==1) {
                fragment.setType(TasksListFragment.Type.NOT_DONE);
            } else {
                fragment.setType(TasksListFragment.Type.DONE);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if(position==0) {
                return getString(R.string.label_all_tasks);
            } else if(position==1) {
                return getString(R.string.label_notdone_tasks);
            } else {
                return getString(R.string.label_done_tasks);
            }
        }

        /**
         * Must stay in step with the branches of getItem and getPageTitle, which send every
         * position from 2 upward to DONE.
         */
        @Override
        public int getCount() {
            return 3;
        }
    }
}
