/*
 * Hosts the app's screens in one content container and switches between them from a bottom
 * navigation bar. onCreate gets activity-scoped view models and observes two values: a null
 * wedding info forces a setup dialog, and each background filename change reloads the background.
 * It then starts on the home screen. Each show method resets the background image as needed and
 * replaces the content fragment. Only the task and guest detail screens go on the back stack, so
 * Back from them returns to the list. List fragments get their click listeners both when created
 * here and when restored, through onAttachFragment.
 */
package ba.ljubavnaprica.ljubavnaprica;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import ba.ljubavnaprica.ljubavnaprica.data.models.Guest;
import ba.ljubavnaprica.ljubavnaprica.data.models.Task;
import ba.ljubavnaprica.ljubavnaprica.data.models.WeddingInfo;
import ba.ljubavnaprica.ljubavnaprica.dialogs.WeddingInfoDialog;
import ba.ljubavnaprica.ljubavnaprica.fragments.GuestDetailsFragment;
import ba.ljubavnaprica.ljubavnaprica.fragments.GuestsFragment;
import ba.ljubavnaprica.ljubavnaprica.fragments.HomeFragment;
import ba.ljubavnaprica.ljubavnaprica.fragments.InvitationFragment;
import ba.ljubavnaprica.ljubavnaprica.fragments.ReservationFragment;
import ba.ljubavnaprica.ljubavnaprica.fragments.TaskDetailsFragment;
import ba.ljubavnaprica.ljubavnaprica.fragments.TasksFragment;
import ba.ljubavnaprica.ljubavnaprica.util.KeyboardUtils;
import ba.ljubavnaprica.ljubavnaprica.viewmodels.GuestsViewModel;
import ba.ljubavnaprica.ljubavnaprica.viewmodels.SettingsViewModel;
import ba.ljubavnaprica.ljubavnaprica.viewmodels.TableViewModel;
import ba.ljubavnaprica.ljubavnaprica.viewmodels.TasksViewModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Main activity. Contains navigation needed for switching between different screens.
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    private BottomNavigationView mBottomNavigationView;
    /**
     * Source of the wedding info and background filename, and read directly by showHomeScreen to
     * restore the custom background.
     */
    private SettingsViewModel mSettingsViewModel;
    /**
     * The show-details methods store the selected id in this model before committing the details
     * fragment.
     */
    private TasksViewModel mTasksViewModel;
    private TableViewModel mTableViewModel;
    /**
     * Receives the selected guest id in showGuestsDetailsScreen.
     */
    private GuestsViewModel mGuestsViewModel;
    /**
     * Background behind the content area; most show methods set its image, but showTablesScreen
     * leaves whatever the previous screen set.
     */
    private ImageView mImgBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mImgBackground = findViewById(R.id.imgBackground);

        mBottomNavigationView = findViewById(R.id.bottomNavigationView);
        // The activity itself handles bottom-bar selections in onNavigationItemSelected.
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);

        mSettingsViewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);

        // Both observers are tied to this activity's lifecycle, so they stop when it is destroyed
        // and fire again with the current value after a recreation.
        mSettingsViewModel.getWeddingInfo().observe(this, this::onNewWeddingInfo);
        mSettingsViewModel.getBackgroundFilename().observe(this, this::onNewBackgroundFilename);

        mTasksViewModel = ViewModelProviders.of(this).get(TasksViewModel.class);
        mTableViewModel = ViewModelProviders.of(this).get(TableViewModel.class);
        mGuestsViewModel = ViewModelProviders.of(this).get(GuestsViewModel.class);


        // savedInstanceState is not checked, so the home fragment replaces the container's content
        // on every creation.
        showHomeScreen();
    }

    /**
     * Screens that the fragment manager restores after a recreation get the same click listeners
     * that the show methods give to new ones.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof TasksFragment) {
            ((TasksFragment) fragment).setOnTaskClickedListener(this::showTasksDetailsScreen);
        } else if (fragment instanceof GuestsFragment) {
            ((GuestsFragment) fragment).setOnGuestClickedListener(this::showGuestsDetailsScreen);
        }
    }

    /**
     * Check if we have to display wedding info dialog
     * @param weddingInfo Current wedding info. Will be <code>null</code> if it wasn't fetched
     *                    from database yet or doesn't exist
     */
    private void onNewWeddingInfo(WeddingInfo weddingInfo) {

        // A new dialog is created and shown for each null emission; a non-null value does nothing
        // here, so it does not close a dialog that is already showing.
        if (weddingInfo == null) {

            WeddingInfoDialog infoDialog = new WeddingInfoDialog();
            // Not cancelable, so the dialog can only be left by confirming.
            infoDialog.setCancelable(false);
            infoDialog.setOnConfirmListener(d -> {

                mSettingsViewModel.setWeddingInfo(infoDialog.getWeddingInfo());
            });

            // The tag identifies the dialog within the fragment manager.
            infoDialog.show(getSupportFragmentManager(), "wedding-info-dialog");
        }
    }

    /**
     * Show selected background if it was changed
     * @param filename Filename of selected background
     */
    private void onNewBackgroundFilename(String filename) {

        // Null means no custom background was picked, so the bundled default drawable is shown.
        if (filename == null) {

            mImgBackground.setImageResource(R.drawable.background);
        } else {

            // The name refers to a file in the app's private internal storage; try-with-resources
            // closes the stream after decoding.
            try (InputStream is = openFileInput(filename)) {

                // decodeStream returns null for data it cannot decode, and setImageBitmap(null)
                // then leaves the view without an image.
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                mImgBackground.setImageBitmap(bitmap);
            } catch (IOException e) {

                // Reached when the file cannot be opened or closed, for example when it is
                // missing; the image shown before stays in place.
                Toast.makeText(this, R.string.error_cant_load, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Show Home screen
     */
    private void showHomeScreen() {

        // Each screen sets its own background; Home shows the custom one again, if one was picked.
        onNewBackgroundFilename(mSettingsViewModel.getBackgroundFilename().getValue());

        // replace removes whatever fragment currently fills R.id.content; it is not added to the
        // back stack, so Back does not return to the previous tab.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, new HomeFragment())
                .commit();
    }

    /**
     * Show Tasks screen
     */
    private void showTasksScreen() {

        // Tasks always use a fixed photo instead of the custom background.
        mImgBackground.setImageResource(R.drawable.tasks_photo_1);

        TasksFragment tasksFragment = new TasksFragment();
        // The listener is set before commit; onAttachFragment sets the same listener again if the
        // fragment is later restored.
        tasksFragment.setOnTaskClickedListener(this::showTasksDetailsScreen);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, tasksFragment)
                .commit();
    }

    /**
     * Show Guest list screen
     */
    private void showGuestsScreen() {

        // The guest list uses the default background even when a custom one was picked.
        mImgBackground.setImageResource(R.drawable.background);

        GuestsFragment guestsFragment = new GuestsFragment();
        guestsFragment.setOnGuestClickedListener(this::showGuestsDetailsScreen);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, guestsFragment)
                .commit();
    }

    /**
     * Show invitation screen
     */
    private void showInvitationScreen() {

        mImgBackground.setImageResource(R.drawable.white_bg);

        InvitationFragment invitationFragment = new InvitationFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, invitationFragment)
                .commit();
    }

    /**
     * Show table reservation screen
     */
    private void showTablesScreen() {

        // No background is set here, so the previous screen's image stays.
        ReservationFragment fragment = new ReservationFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, fragment)
                .commit();
    }

    /**
     * Triggered when action bar item is selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the action bar's up button; it is treated like Back, which pops a
        // details screen from the back stack.
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
            return true;
        } else {

            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Show Task details screen
     */
    private void showTasksDetailsScreen(Task task) {

        // The fragment gets no arguments; the selected task reaches it only through the
        // activity-scoped TasksViewModel.
        TaskDetailsFragment tasksDetailsFragment = new TaskDetailsFragment();
        // The id is stored before the commit, so it is already set when the details screen starts.
        mTasksViewModel.setCurrentTask(task.getId());
        // addToBackStack lets Back restore the task list that this transaction replaced.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, tasksDetailsFragment)
                .addToBackStack("task-details")
                .commit();
    }

    /**
     * Show Guest details screen
     */
    private void showGuestsDetailsScreen(Guest guest) {

        GuestDetailsFragment guestDetailsFragment = new GuestDetailsFragment();
        mGuestsViewModel.setCurrentGuest(guest.getId());
        // Closes the soft keyboard that the guest list may have opened, before the list is
        // replaced.
        KeyboardUtils.hideKeyboard(this);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, guestDetailsFragment)
                .addToBackStack("guest-details")
                .commit();
    }

    /**
     * Triggered when bottom navigation item is selected
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

        if (menuItem.getItemId() == R.id.actionHome) {
            showHomeScreen();
        } else if (menuItem.getItemId() == R.id.actionTasks) {
            showTasksScreen();
        } else if (menuItem.getItemId() == R.id.actionGuests) {
            showGuestsScreen();
        } else if (menuItem.getItemId() == R.id.actionInvite) {
            showInvitationScreen();
        } else if (menuItem.getItemId() == R.id.actionTables) {
            showTablesScreen();
        }
        // Returning false tells BottomNavigationView not to mark the item as selected itself, so
        // it is checked here explicitly; an item id that matches no branch is still checked.
        menuItem.setChecked(true);

        return false;
    }
}
