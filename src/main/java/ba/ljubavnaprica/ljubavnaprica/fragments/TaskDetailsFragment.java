/*
 * Shows one task's details, taken from the activity-scoped TasksViewModel, and lets the user edit
 * and save them one field at a time. onCreateView binds every widget, hides the main content and
 * calls updateViews with the model's current task. updateViews fills the text, turns on the food,
 * catering and price sections according to the task's flags, builds rows for notes, warnings and
 * partners, and only then shows the content. Each editable field follows one pattern: fill it from
 * the task, attach a watcher that arms its save button on edits, then on click parse the text,
 * write it through a view-model setter, hide the keyboard, show a toast and disarm the button.
 * onAttach and onDetach turn the action bar's up arrow on and off for as long as the fragment is
 * attached.
 */
package ba.ljubavnaprica.ljubavnaprica.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import ba.ljubavnaprica.ljubavnaprica.R;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskNote;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskWarning;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskWithDetails;
import ba.ljubavnaprica.ljubavnaprica.util.KeyboardUtils;
import ba.ljubavnaprica.ljubavnaprica.viewmodels.TasksViewModel;

import java.util.List;

/**
 * Holds no task of its own. Every handler closes over the task passed to updateViews, and the view
 * model does all the writing.
 */
public class TaskDetailsFragment extends Fragment {

    /**
     * Obtained from the activity, so it is the same instance that other fragments of that activity
     * get. It supplies the task shown here.
     */
    private TasksViewModel mTasksViewModel;

    /**
     * Root of the details content. It stays invisible until updateViews has filled it from a
     * non-null task.
     */
    private View mViewMainContent;
    private ImageView mBackButton;

    private TextView mTxtLabel;
    private TextView mTxtDescription;
    private CheckBox mChkDone;
    private LinearLayout mLlNotesContainer;
    private EditText mTaskPriceET;
    private Button mTaskSaveButton;
    private EditText mNumberOfGuestsET;
    private Button mNumberOfGuestsSaveButton;
    private EditText mPricePerGuestET;
    private Button mPricePerGuestSaveButton;
    private EditText mMeniET;
    private Button mMeniSaveButton;
    /**
     * Rows of the catering section, each with a counter field and its own save button. updateViews
     * shows them only for catering tasks.
     */
    private LinearLayout mKeteringGuests;
    private LinearLayout mKeteringShades;
    private LinearLayout mKeteringTables;
    private LinearLayout mKeteringWaiters;
    private LinearLayout mKeteringFridges;
    /**
     * Price row, shown only for tasks whose price flag is set.
     */
    private LinearLayout mTaskPriceContainer;
    private TextView mTaskPriceLabel;
    /**
     * Warnings card. It is hidden when the task has no warnings.
     */
    private View mCardWarnings;
    private LinearLayout mLlWarningsContainer;
    /**
     * Partners card. It is hidden when the task's partner list is empty.
     */
    private View mCardPartners;
    private LinearLayout mLlPartnersContainer;

    /**
     * Wrapper rows of the food section, made visible together for food tasks.
     */
    private LinearLayout mTaskNumberOfGuests;
    private Button mKeteringGuestsButton;
    private EditText mKeteringGuestsET;
    private Button mKeteringShadesButton;
    private EditText mKeteringShadesET;
    private Button mKeteringTablesButton;
    private EditText mKeteringTablesET;
    private Button mKeteringWaitersButton;
    private EditText mKeteringWaitersET;
    private Button mKeteringFridgesButton;
    private EditText mKeteringFridgesET;

    private LinearLayout mTaskMeni;
    private LinearLayout mTaskPricePerGuest;
    private ImageView mPartnerImageView;
    /**
     * Image in the menu row. A tap on it opens a web page through a VIEW intent.
     */
    private ImageView mMenuImageView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_task_details, container, false);

        // Scoping the view model to the activity lets this fragment read the task that another
        // screen of the same activity marked as current.
        mTasksViewModel = ViewModelProviders.of(getActivity()).get(TasksViewModel.class);

        mViewMainContent = view.findViewById(R.id.viewMainContent);
        mTxtLabel = view.findViewById(R.id.txtLabel);
        mTxtDescription = view.findViewById(R.id.txtDesription);
        mChkDone = view.findViewById(R.id.chkDone);
        mLlNotesContainer = view.findViewById(R.id.llNotesContainer);
        mTaskPriceET = view.findViewById(R.id.taskPriceEditText);
        mTaskSaveButton = view.findViewById(R.id.saveButton);
        mNumberOfGuestsET = view.findViewById(R.id.numberOfGuestsEditText);
        mNumberOfGuestsSaveButton = view.findViewById(R.id.guestSaveButton);
        mMeniET = view.findViewById(R.id.meniEditText);
        mMeniSaveButton = view.findViewById(R.id.meniSaveButton);
        mPricePerGuestET = view.findViewById(R.id.pricePerGuestEditText);
        mPricePerGuestSaveButton = view.findViewById(R.id.pricePerGuestSaveButton);
        mKeteringGuests = view.findViewById(R.id.keteringNrOfGuests);
        mKeteringShades = view.findViewById(R.id.keteringNrOfShades);
        mKeteringTables = view.findViewById(R.id.keteringNrOfTables);
        mKeteringWaiters = view.findViewById(R.id.keteringNrOfWaiters);
        mKeteringFridges = view.findViewById(R.id.keteringNrOfFridges);
        mTaskPriceContainer = view.findViewById(R.id.taskPriceContainer);
        mTaskNumberOfGuests = view.findViewById(R.id.taskNumberOfGuests);

        mKeteringGuestsButton = view.findViewById(R.id.nrOfGuestsSaveButton);
        mKeteringGuestsET = view.findViewById(R.id.nrOfGuestsEditText);

        mKeteringShadesButton = view.findViewById(R.id.nrOfShadesSaveButton);
        mKeteringShadesET = view.findViewById(R.id.nrOfShadesEditText);

        mKeteringTablesButton = view.findViewById(R.id.nrOfTablesSaveButton);
        mKeteringTablesET = view.findViewById(R.id.nrOfTablesEditText);

        mKeteringWaitersButton = view.findViewById(R.id.nrOfWaitersSaveButton);
        mKeteringWaitersET = view.findViewById(R.id.nrOfWaitersEditText);

        mKeteringFridgesButton = view.findViewById(R.id.nrOfFridgesSaveButton);
        mKeteringFridgesET = view.findViewById(R.id.nrOfFridgesEditText);

        mTaskMeni = view.findViewById(R.id.taskMeni);
        mTaskPricePerGuest = view.findViewById(R.id.taskPricePerGuest);

        mTaskPriceLabel = view.findViewById(R.id.taskPriceLabel);
        mCardWarnings = view.findViewById(R.id.cardWarnings);
        mLlWarningsContainer = view.findViewById(R.id.llWarningsContainer);
        mCardPartners = view.findViewById(R.id.cardPartners);
        mLlPartnersContainer = view.findViewById(R.id.llPartnersContainer);

        mBackButton = view.findViewById(R.id.backButton);
        mPartnerImageView = view.findViewById(R.id.partner_imageview);
        mMenuImageView = view.findViewById(R.id.meniRedirect);


        // Hidden first so empty or half-filled widgets are never shown. updateViews makes the
        // content visible only at its end, so a null task leaves it hidden.
        mViewMainContent.setVisibility(View.INVISIBLE);

        // Pops the top back stack entry. When the back stack is empty the click does nothing.
        mBackButton.setOnClickListener(v -> {
            if (getFragmentManager().getBackStackEntryCount() != 0) {
                getFragmentManager().popBackStack();
            }
        });

        // Fills the views once, from whatever task the model holds as current when the view is
        // created.
        updateViews(mTasksViewModel.getCurrentTask());

        return view;
    }

    /**
     * Shows the up arrow in the support action bar while this fragment is attached. A host that is
     * not an AppCompatActivity, or that has no support action bar, is left unchanged.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    /**
     * Reverses onAttach, so the up arrow does not stay on after this fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        Activity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    /**
     * Renders the given task and wires every save action to it; a null task leaves all views
     * untouched and the content invisible. Each listener captures this task, so a save always goes
     * to the task passed in here.
     */
    private void updateViews(final TaskWithDetails task) {
        if (task != null) {
            // One inflater, built from the fragment's context, makes the note, warning and partner
            // rows below.
            LayoutInflater inflater = LayoutInflater.from(getContext());

            mTxtLabel.setText(task.getLabel());
            // A null description removes the view from the layout. An empty string still shows the
            // view, only blank.
            if (task.getDescription() == null) {
                mTxtDescription.setVisibility(View.GONE);
            } else {
                mTxtDescription.setVisibility(View.VISIBLE);
                mTxtDescription.setText(task.getDescription());
            }

            // Food tasks show the price per guest, the menu and the number of guests. This method
            // only turns these rows on and never hides them.
            if (task.isFood()) {
                mTaskPricePerGuest.setVisibility(View.VISIBLE);
                mTaskMeni.setVisibility(View.VISIBLE);
                mTaskNumberOfGuests.setVisibility(View.VISIBLE);

                // TextUtils.isEmpty is also true for null, so a missing menu puts an empty string
                // in the field instead of a null.
                String meni_value = task.getMeni();
                if (TextUtils.isEmpty(meni_value)) {
                    meni_value = "";
                }

                mMeniET.setText(meni_value);
                // The watcher is added after setText, so filling the field does not arm the save
                // button; only later edits by the user do.
                mMeniET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mMeniSaveButton.setBackgroundResource(R.drawable.round_button_active);
                        mMeniSaveButton.setEnabled(true);
                    }
                });

                // Saves whatever text the field holds. An empty field stores an empty menu string.
                mMeniSaveButton.setOnClickListener(v -> {
                    String meni_value_save = mMeniET.getText().toString();

                    if (TextUtils.isEmpty(meni_value_save)) {
                        mTasksViewModel.setMeni(task, "");
                    } else {
                        mTasksViewModel.setMeni(task, meni_value_save);
                    }

                    KeyboardUtils.hideKeyboard(getActivity());
                    Toast.makeText(getContext(), R.string.toast_save, Toast.LENGTH_SHORT).show();
                    // The button stays disarmed until the next edit fires the watcher again.
                    v.setBackgroundResource(R.drawable.round_button_not_active);
                    v.setEnabled(false);
                });

                // Example: 25.0 gives 25.0 % 1 == 0 and is shown as 25, while 25.5 leaves a
                // remainder and is shown as 25.5.
                double price_per_guest = task.getPricePerGuest();
                String price_per_guest_value;

                // Whole numbers are shown without a decimal part
                if ((price_per_guest % 1) == 0)
                    price_per_guest_value = String.format("%.0f", price_per_guest);
                else
                    price_per_guest_value = String.valueOf(price_per_guest);

                mPricePerGuestET.setText(price_per_guest_value);
                // Arms the price-per-guest save button on any edit, including deleting all the
                // text.
                mPricePerGuestET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mPricePerGuestSaveButton.setBackgroundResource(R.drawable.round_button_active);
                        mPricePerGuestSaveButton.setEnabled(true);
                    }
                });

                // Empty text saves 0.0. Any other text must be accepted by Double.parseDouble
                // before anything is written.
                mPricePerGuestSaveButton.setOnClickListener(v -> {
                    String price_per_guest_save = mPricePerGuestET.getText().toString();

                    if (TextUtils.isEmpty(price_per_guest_save)) {
                        mTasksViewModel.setPricePerGuest(task, 0.0);
                    } else {
                        try {
                            mTasksViewModel.setPricePerGuest(task, Double.parseDouble(price_per_guest_save));
                        } catch (NumberFormatException e) {
                            // A lone decimal point is no number: nothing is saved and the button
                            // stays active for a corrected value.
                            Toast.makeText(getContext(), R.string.toast_invalid_number, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Reached only after a value was written, so the button is disarmed only in
                    // that case.
                    KeyboardUtils.hideKeyboard(getActivity());
                    Toast.makeText(getContext(), R.string.toast_save, Toast.LENGTH_SHORT).show();
                    v.setBackgroundResource(R.drawable.round_button_not_active);
                    v.setEnabled(false);
                });

                // The guest count is held as a double and shown the same way as the price, so
                // 120.0 appears as 120.
                double number_of_guests = task.getNumberOfPeople();
                String number_of_guests_value;

                if ((number_of_guests % 1) == 0)
                    number_of_guests_value = String.format("%.0f", number_of_guests);
                else
                    number_of_guests_value = String.valueOf(number_of_guests);

                mNumberOfGuestsET.setText(number_of_guests_value);
                mNumberOfGuestsET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mNumberOfGuestsSaveButton.setBackgroundResource(R.drawable.round_button_active);
                        mNumberOfGuestsSaveButton.setEnabled(true);
                    }
                });

                // Empty text saves a count of 0.0. Any other text goes through Double.parseDouble
                // to setNumberOfPeople.
                mNumberOfGuestsSaveButton.setOnClickListener(v -> {
                    String number_of_guests_save = mNumberOfGuestsET.getText().toString();

                    if (TextUtils.isEmpty(number_of_guests_save)) {
                        mTasksViewModel.setNumberOfPeople(task, 0.0);
                    } else {
                        mTasksViewModel.setNumberOfPeople(task, Double.parseDouble(number_of_guests_save));
                    }

                    KeyboardUtils.hideKeyboard(getActivity());
                    Toast.makeText(getContext(), R.string.toast_save, Toast.LENGTH_SHORT).show();
                    v.setBackgroundResource(R.drawable.round_button_not_active);
                    v.setEnabled(false);
                });


                // Hands the menu page to whatever app handles ACTION_VIEW for its URI.
                mMenuImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri webpage = Uri.parse("http://www.app-site.example/meni/");
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

                        startActivity(intent);
                    }
                });
            }

            // Catering tasks show five counter rows. Each row repeats the fill, watch and save
            // steps of the food fields, with its own setter on the view model.
            if (task.isCatering()) {
                mKeteringGuests.setVisibility(View.VISIBLE);
                mKeteringShades.setVisibility(View.VISIBLE);
                mKeteringTables.setVisibility(View.VISIBLE);
                mKeteringWaiters.setVisibility(View.VISIBLE);
                mKeteringFridges.setVisibility(View.VISIBLE);

                // Example: a stored 80.0 guests appears as 80, and 80.5 would appear as 80.5.
                double guest = task.getNumberOfGuests();
                String guest_value;

                if ((guest % 1) == 0)
                    guest_value = String.format("%.0f", guest);
                else
                    guest_value = String.valueOf(guest);

                mKeteringGuestsET.setText(guest_value);
                mKeteringGuestsET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mKeteringGuestsButton.setBackgroundResource(R.drawable.round_button_active);
                        mKeteringGuestsButton.setEnabled(true);
                    }
                });

                // An empty field saves 0.0 guests through setNumberOfGuests.
                mKeteringGuestsButton.setOnClickListener(v -> {
                    String guest_save = mKeteringGuestsET.getText().toString();

                    if (TextUtils.isEmpty(guest_save)) {
                        mTasksViewModel.setNumberOfGuests(task, 0.0);
                    } else {
                        mTasksViewModel.setNumberOfGuests(task, Double.parseDouble(guest_save));
                    }

                    KeyboardUtils.hideKeyboard(getActivity());
                    Toast.makeText(getContext(), R.string.toast_save, Toast.LENGTH_SHORT).show();
                    v.setBackgroundResource(R.drawable.round_button_not_active);
                    v.setEnabled(false);
                });

                // Shades, tables, waiters and fridges below all use the same display rule: whole
                // values drop the decimal part, so 4.0 shows as 4.
                double shades = task.getNumberOfShades();
                String shades_value;

                if ((shades % 1) == 0)
                    shades_value = String.format("%.0f", shades);
                else
                    shades_value = String.valueOf(shades);


                mKeteringShadesET.setText(shades_value);
                mKeteringShadesET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mKeteringShadesButton.setBackgroundResource(R.drawable.round_button_active);
                        mKeteringShadesButton.setEnabled(true);
                    }
                });

                // Writes through setNumberOfShades. Empty text saves 0.0.
                mKeteringShadesButton.setOnClickListener(v -> {
                    String shades_save = mKeteringShadesET.getText().toString();

                    if (TextUtils.isEmpty(shades_save)) {
                        mTasksViewModel.setNumberOfShades(task, 0.0);
                    } else {
                        mTasksViewModel.setNumberOfShades(task, Double.parseDouble(shades_save));
                    }

                    KeyboardUtils.hideKeyboard(getActivity());
                    Toast.makeText(getContext(), R.string.toast_save, Toast.LENGTH_SHORT).show();
                    v.setBackgroundResource(R.drawable.round_button_not_active);
                    v.setEnabled(false);
                });

                // Table count, shown with the same whole-number rule as the other counters.
                double tables = task.getNumberOfTables();
                String tables_value;

                if ((tables % 1) == 0)
                    tables_value = String.format("%.0f", tables);
                else
                    tables_value = String.valueOf(tables);

                mKeteringTablesET.setText(tables_value);
                mKeteringTablesET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mKeteringTablesButton.setBackgroundResource(R.drawable.round_button_active);
                        mKeteringTablesButton.setEnabled(true);
                    }
                });

                // Writes through setNumberOfTables. Empty text saves 0.0.
                mKeteringTablesButton.setOnClickListener(v -> {
                    String tables_save = mKeteringTablesET.getText().toString();

                    if (TextUtils.isEmpty(tables_save)) {
                        mTasksViewModel.setNumberOfTables(task, 0.0);
                    } else {
                        mTasksViewModel.setNumberOfTables(task, Double.parseDouble(tables_save));
                    }

                    KeyboardUtils.hideKeyboard(getActivity());
                    Toast.makeText(getContext(), R.string.toast_save, Toast.LENGTH_SHORT).show();
                    v.setBackgroundResource(R.drawable.round_button_not_active);
                    v.setEnabled(false);
                });

                // Waiter count, formatted like the other counters.
                double waiters = task.getNumberOfWaiters();
                String waiters_value;

                if ((waiters % 1) == 0)
                    waiters_value = String.format("%.0f", waiters);
                else
                    waiters_value = String.valueOf(waiters);

                mKeteringWaitersET.setText(waiters_value);
                mKeteringWaitersET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mKeteringWaitersButton.setBackgroundResource(R.drawable.round_button_active);
                        mKeteringWaitersButton.setEnabled(true);
                    }
                });

                // Writes through setNumberOfWaiters. Empty text saves 0.0.
                mKeteringWaitersButton.setOnClickListener(v -> {
                    String waiters_save = mKeteringWaitersET.getText().toString();

                    if (TextUtils.isEmpty(waiters_save)) {
                        mTasksViewModel.setNumberOfWaiters(task, 0.0);
                    } else {
                        mTasksViewModel.setNumberOfWaiters(task, Double.parseDouble(waiters_save));
                    }

                    KeyboardUtils.hideKeyboard(getActivity());
                    Toast.makeText(getContext(), R.string.toast_save, Toast.LENGTH_SHORT).show();
                    v.setBackgroundResource(R.drawable.round_button_not_active);
                    v.setEnabled(false);
                });

                // Fridge count, formatted like the other counters.
                double fridges = task.getNumberOfFridges();
                String fridges_value;

                if ((fridges % 1) == 0)
                    fridges_value = String.format("%.0f", fridges);
                else
                    fridges_value = String.valueOf(fridges);

                mKeteringFridgesET.setText(fridges_value);
                mKeteringFridgesET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mKeteringFridgesButton.setBackgroundResource(R.drawable.round_button_active);
                        mKeteringFridgesButton.setEnabled(true);
                    }
                });

                // Writes through setNumberOfFridges. Empty text saves 0.0.
                mKeteringFridgesButton.setOnClickListener(v -> {
                    String fridges_save = mKeteringFridgesET.getText().toString();

                    if (TextUtils.isEmpty(fridges_save)) {
                        mTasksViewModel.setNumberOfFridges(task, 0.0);
                    } else {
                        mTasksViewModel.setNumberOfFridges(task, Double.parseDouble(fridges_save));
                    }

                    KeyboardUtils.hideKeyboard(getActivity());
                    Toast.makeText(getContext(), R.string.toast_save, Toast.LENGTH_SHORT).show();
                    v.setBackgroundResource(R.drawable.round_button_not_active);
                    v.setEnabled(false);
                });
            }

            // Tasks with a price show the price row and its label. As with the other sections,
            // nothing here hides the row for tasks without a price.
            if (task.isHasPrice()) {
                mTaskPriceContainer.setVisibility(View.VISIBLE);

                mTaskPriceLabel.setText(R.string.task_price_label);

                double task_price = task.getPrice();
                String task_price_value;

                // Example: a price of 1500.0 is shown as 1500, and 99.99 is shown as 99.99.
                if ((task_price % 1) == 0)
                    task_price_value = String.format("%.0f", task_price);
                else
                    task_price_value = String.valueOf(task_price);

                mTaskPriceET.setText(task_price_value);
                mTaskPriceET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mTaskSaveButton.setBackgroundResource(R.drawable.round_button_active);
                        mTaskSaveButton.setEnabled(true);
                    }
                });

                // Empty text saves a price of 0.0; other text goes through Double.parseDouble.
                mTaskSaveButton.setOnClickListener(v -> {
                    String task_price_save = mTaskPriceET.getText().toString();

                    if (TextUtils.isEmpty(task_price_save)) {
                        mTasksViewModel.setTaskPrice(task, 0.0);
                    } else {
                        try {
                            mTasksViewModel.setTaskPrice(task, Double.parseDouble(task_price_save));
                        } catch (NumberFormatException e) {
                            // Text that cannot be parsed is not saved. The warning toast is shown,
                            // and the early return skips the disarm steps.
                            Toast.makeText(getContext(), R.string.toast_invalid_number, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    KeyboardUtils.hideKeyboard(getActivity());
                    Toast.makeText(getContext(), R.string.toast_save, Toast.LENGTH_SHORT).show();
                    v.setBackgroundResource(R.drawable.round_button_not_active);
                    v.setEnabled(false);
                });
            }

            // The box is checked before the listener is attached. A click listener fires only on
            // user clicks, so setting this starting state writes nothing back.
            mChkDone.setChecked(task.isDone());
            mChkDone.setOnClickListener(v -> mTasksViewModel.setTaskDone(task, mChkDone.isChecked()));

            // Cleared first, so calling updateViews again rebuilds the notes instead of appending
            // duplicate rows.
            mLlNotesContainer.removeAllViews();

            final List<TaskNote> notesList = task.getNotes();
            // An index loop, because i is stored as the tag of each row's save button.
            for (int i = 0; i < notesList.size(); i++) {
                final TaskNote note = notesList.get(i);

                // Inflated with the container as parent so its layout params apply, but not
                // attached; addView at the end of the loop attaches it.
                View view = inflater.inflate(R.layout.view_notes_field, mLlNotesContainer, false);
                final TextView txtLabel = view.findViewById(R.id.txtLabel);
                final EditText etContent = view.findViewById(R.id.etContent);
                final Button saveButton = view.findViewById(R.id.saveButton);
                // IME_ACTION_DONE together with a plain-text raw input type makes the keyboard
                // offer a Done action. setRawInputType changes only what the keyboard is told, not
                // how the view handles keys.
                etContent.setImeOptions(EditorInfo.IME_ACTION_DONE);
                etContent.setRawInputType(InputType.TYPE_CLASS_TEXT);

                txtLabel.setText(note.getLabel());
                etContent.setText(note.getValue());

                // Same arming watcher as the fields above, one per note row. It captures this
                // row's own saveButton.
                etContent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        saveButton.setBackgroundResource(R.drawable.round_button_active);
                        saveButton.setEnabled(true);
                    }
                });

                // Tags the button with the index of its note in the list.
                saveButton.setTag(i);

                saveButton.setOnClickListener(v -> {
                    // v is the button this listener was set on, so both sides read the same tag
                    // and the save runs on each click.
                    if (v.getTag() == saveButton.getTag()) {
                        KeyboardUtils.hideKeyboard(getActivity());
                        // Writes through the note captured for this row, so each row's button
                        // saves only its own note's text.
                        mTasksViewModel.setTaskNoteValue(note, etContent.getText().toString());
                        Toast.makeText(getContext(), R.string.toast_save, Toast.LENGTH_SHORT).show();
                        v.setBackgroundResource(R.drawable.round_button_not_active);
                        v.setEnabled(false);
                    }
                });

                mLlNotesContainer.addView(view);
            }

            // The warnings card is hidden when the list is empty. Otherwise its rows are cleared
            // and rebuilt from the current warnings.
            if (task.getWarnings().size() == 0) {
                mCardWarnings.setVisibility(View.GONE);
            } else {
                mCardWarnings.setVisibility(View.VISIBLE);

                mLlWarningsContainer.removeAllViews();

                for (final TaskWarning warning : task.getWarnings()) {
                    // Each warning gets one text view from the card layout, filled with that
                    // warning's text.
                    TextView textView = (TextView) inflater.inflate(R.layout.view_card_textview, mLlWarningsContainer, false);
                    textView.setText(warning.getText());
                    mLlWarningsContainer.addView(textView);
                }
            }

            // When there are partners, one fixed recommendation view is shown however many there
            // are. The partner entries themselves are not rendered.
            if (task.getPartners().size() == 0) {
                mCardPartners.setVisibility(View.GONE);
            } else {
                mCardPartners.setVisibility(View.VISIBLE);
                mLlPartnersContainer.removeAllViews();

                // Tapping the recommendation view opens a partner web page through a VIEW intent
                // in the browsable category.
                LinearLayout partnerRecommend = (LinearLayout) inflater.inflate(R.layout.view_partners, mLlWarningsContainer, false);
                partnerRecommend.setOnClickListener(view -> {
                    Intent browse = new Intent();
                    browse.setAction(Intent.ACTION_VIEW);
                    browse.addCategory(Intent.CATEGORY_BROWSABLE);
                    browse.setData(Uri.parse("http://www.partner-site.example/"));
                    startActivity(browse);
                });
                mLlPartnersContainer.addView(partnerRecommend);
            }

            // Revealed only after every section has been filled.
            mViewMainContent.setVisibility(View.VISIBLE);
        }
    }
}
