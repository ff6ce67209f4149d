/*
 * Robolectric tests drive the app's task screens through AppDriver and check what they show
 * against the database. Most tests open the tasks tab, act on the pager's three pages (all, not
 * done, done) or on a task's details screen, then read back rows, budget labels, toasts and stored
 * fields. Private helpers build on one another: list swipes to a page, rows renders each row as
 * label plus visible price, and row, open and assertRows use rows to find or compare entries.
 * Database state is read fresh through task(id) and raw counts, while some tests change it
 * directly through TasksRepository or SQL.
 */
package ba.ljubavnaprica.ljubavnaprica;

import static ba.ljubavnaprica.ljubavnaprica.AppDriver.chooseItem;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.confirm;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.db;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.idle;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.type;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ba.ljubavnaprica.ljubavnaprica.data.models.TaskWithDetails;
import ba.ljubavnaprica.ljubavnaprica.data.repositories.TasksRepository;
import ba.ljubavnaprica.ljubavnaprica.fragments.TaskDetailsFragment;
import ba.ljubavnaprica.ljubavnaprica.fragments.TasksFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * Pager positions of the all, not-done and done pages, matching the titles checked in the
     * first test.
     */
    private static final int ALL = 0, NOT_DONE = 1, DONE = 2;
    /**
     * Ids of seeded tasks passed to task(id); the seeded list holds thirteen tasks, so ids run
     * from 1 to 13.
     */
    private static final long DATE = 1, HALL = 3, FOOD = 4, CATERING = 5, GUESTS = 9, INVITES = 10, CAKE = 11, RINGS = 12;
    /** The seeded tasks as the list shows them: the label and, where shown, the price. */
    private static final List<String> SEEDED = List.of(
            "Odredite datum vjenčanja", "Napravite budžet", "Rezervišite salu (1500 KM)", "Hrana i meni",
            "Ketering", "Fotograf i kamerman (800 KM)", "Muzika (1000 KM)", "Vjenčanica i odijelo (1200 KM)",
            "Lista gostiju", "Pozivnice (150 KM)", "Torta (200 KM)", "Burme (600 KM)", "Raspored sjedenja");
    /** The price field and the catering fields (guests, shades, tables, waiters, fridges), each with its button. */
    private static final int[][] CATERING_FIELDS = {{R.id.taskPriceEditText, R.id.saveButton},
            {R.id.nrOfGuestsEditText, R.id.nrOfGuestsSaveButton}, {R.id.nrOfShadesEditText, R.id.nrOfShadesSaveButton},
            {R.id.nrOfTablesEditText, R.id.nrOfTablesSaveButton}, {R.id.nrOfWaitersEditText, R.id.nrOfWaitersSaveButton},
            {R.id.nrOfFridgesEditText, R.id.nrOfFridgesSaveButton}};

    @Test
    public void tasksTabShowsAllNotDoneAndDonePagesWithPricesAndBudget() throws Exception {
        // The seeded prices shown in SEEDED sum to 1500 + 800 + 1000 + 1200 + 150 + 200 + 600 =
        // 5450, the budget expected below.
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        ViewPager pager = driver.view(R.id.viewPager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i).toString());
        assertEquals(List.of("Svi", "Nezavršeni", "Završeni"), titles);

        assertRows(driver, ALL, SEEDED);
        waitUntil(() -> budget(driver, ALL).equals("Ukupni budžet: 5450 KM"));
        assertRows(driver, NOT_DONE, SEEDED);
        // Nothing is seeded as done, so the done page starts empty.
        assertRows(driver, DONE, List.of());
    }

    @Test
    public void menuButtonAddsATaskWithOneNotesEntry() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        driver.click(R.id.menuButton);
        DialogFragment dialog = driver.dialog("add-task-dialog");
        type(dialog, R.id.txtTaskLabel, "Cvijeće");
        confirm(dialog);

        List<String> expected = new ArrayList<>(SEEDED);
        expected.add("Cvijeće");
        assertRows(driver, ALL, expected);
        assertRows(driver, NOT_DONE, expected);
        // Thirteen tasks are seeded, so the new one is expected to get id 14.
        TaskWithDetails added = task(14);
        assertEquals("Cvijeće", added.getLabel());
        assertEquals(1, added.getNotes().size());
        assertEquals("Biljeske", added.getNotes().get(0).getLabel());
    }

    @Test
    public void tickingMovesATaskToDoneAndUntickingBack() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        // Ticking the row's box moves it between pages without opening the details screen.
        row(driver, ALL, "Burme (600 KM)").findViewById(R.id.chkDone).performClick();
        assertRows(driver, DONE, List.of("Burme (600 KM)"));
        assertFalse(rows(driver, NOT_DONE).contains("Burme (600 KM)"));

        row(driver, DONE, "Burme (600 KM)").findViewById(R.id.chkDone).performClick();
        assertRows(driver, DONE, List.of());
        assertRows(driver, NOT_DONE, SEEDED);
    }

    @Test
    public void longPressDeleteRemovesTheTask() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        // The long press opens a menu, and item 0 is the delete choice; idle lets the menu appear
        // before it is chosen.
        row(driver, ALL, "Rezervišite salu (1500 KM)").performLongClick();
        idle();
        chooseItem(0);

        List<String> expected = new ArrayList<>(SEEDED);
        expected.remove("Rezervišite salu (1500 KM)");
        assertRows(driver, ALL, expected);
        // Removing the 1500 KM hall leaves 5450 - 1500 = 3950.
        waitUntil(() -> budget(driver, ALL).equals("Ukupni budžet: 3950 KM"));
    }

    @Test
    public void tappingATaskShowsItsDetailsAndHidesWhatItLacks() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        open(driver, "Rezervišite salu (1500 KM)");
        assertEquals("Rezervišite salu", driver.text(R.id.txtLabel));
        assertEquals("Izaberite salu prema broju gostiju.", driver.text(R.id.txtDesription));
        // The hall task has a description, warnings, partners and a price, but no menu or catering
        // section; the flags follow the order of the ids passed.
        assertEquals(List.of(true, true, true, true, false, false), shown(driver, R.id.txtDesription, R.id.cardWarnings,
                R.id.cardPartners, R.id.taskPriceContainer, R.id.taskMeni, R.id.keteringNrOfGuests));
        assertEquals(1, ((ViewGroup) driver.view(R.id.llWarningsContainer)).getChildCount());
        // Two note rows for the hall; the deletion test relies on this count.
        assertEquals(2, notes(driver).getChildCount());
        assertEquals("1500", driver.text(R.id.taskPriceEditText));
        assertFalse(((CheckBox) driver.view(R.id.chkDone)).isChecked());

        back(driver);
        open(driver, "Lista gostiju");
        assertEquals("Lista gostiju", driver.text(R.id.txtLabel));
        // The guest list task lacks description, warnings, partners and price, so every one of
        // these cards is hidden.
        assertEquals(List.of(false, false, false, false), shown(driver, R.id.txtDesription, R.id.cardWarnings,
                R.id.cardPartners, R.id.taskPriceContainer));
        assertEquals(1, notes(driver).getChildCount());
    }

    @Test
    public void aNoteSaveButtonLightsAfterAnEditAndStoresTheValue() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        open(driver, "Rezervišite salu (1500 KM)");
        // The second note is edited so the test can check the first one's button stays off.
        View first = notes(driver).getChildAt(0), second = notes(driver).getChildAt(1);
        TextView save = second.findViewById(R.id.saveButton);
        assertFalse(save.isEnabled());

        ((EditText) second.findViewById(R.id.etContent)).setText("Sala Ruža, 200 mjesta");
        // Typing alone enables the button and switches it to the active drawable, before any save.
        assertTrue(save.isEnabled());
        assertEquals(R.drawable.round_button_active, shadowOf(save.getBackground()).getCreatedFromResId());
        assertFalse(first.findViewById(R.id.saveButton).isEnabled());
        save.performClick();
        idle();

        assertEquals("Sačuvano", ShadowToast.getTextOfLatestToast());
        assertFalse(save.isEnabled());
        // Only the edited note is stored; the untouched first note keeps a null value.
        assertNull(task(HALL).getNotes().get(0).getValue());
        assertEquals("Sala Ruža, 200 mjesta", task(HALL).getNotes().get(1).getValue());
    }

    @Test
    public void savingThePriceUpdatesTheTotalBudget() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        open(driver, "Rezervišite salu (1500 KM)");
        saveField(driver, R.id.taskPriceEditText, R.id.saveButton, "2000");
        // task(HALL) reads the row again, so this checks the stored value rather than the field.
        assertEquals(2000.0, task(HALL).getPrice(), 0);

        back(driver);
        row(driver, ALL, "Rezervišite salu (2000 KM)");
        // Raising the hall from 1500 to 2000 moves the budget from 5450 to 5950, and the row label
        // follows.
        waitUntil(() -> budget(driver, ALL).equals("Ukupni budžet: 5950 KM"));
    }

    @Test
    public void theFoodSectionSavesMenuPricePerGuestAndPeople() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        open(driver, "Hrana i meni");
        // The food task starts with 25 per guest; the refusal test expects this value to survive.
        assertEquals("25", driver.text(R.id.pricePerGuestEditText));
        saveField(driver, R.id.meniEditText, R.id.meniSaveButton, "Teletina, salata");
        saveField(driver, R.id.pricePerGuestEditText, R.id.pricePerGuestSaveButton, "30.5");
        saveField(driver, R.id.numberOfGuestsEditText, R.id.guestSaveButton, "120");

        TaskWithDetails food = task(FOOD);
        assertEquals("Teletina, salata", food.getMeni());
        // The guests field on the food screen stores into numberOfPeople, so numberOfGuests stays
        // 0 here.
        assertEquals(List.of(30.5, 120.0, 0.0), List.of(food.getPricePerGuest(), food.getNumberOfPeople(), food.getNumberOfGuests()));
    }

    @Test
    public void theCateringSectionSavesItsCounts() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        open(driver, "Ketering");
        String[] values = {"900", "150", "4", "20", "8", "2"};
        // Each value goes to the field at the same index in CATERING_FIELDS, from the price
        // through to the fridges.
        for (int i = 0; i < values.length; i++) saveField(driver, CATERING_FIELDS[i][0], CATERING_FIELDS[i][1], values[i]);

        assertEquals(List.of(900.0, 150.0, 4.0, 20.0, 8.0, 2.0), cateringValues());
        // The catering guest field stores into numberOfGuests, so numberOfPeople stays 0, the
        // reverse of the food screen.
        assertEquals(0.0, task(CATERING).getNumberOfPeople(), 0);
    }

    @Test
    public void theDoneBoxInTheDetailsMarksTheTaskDone() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        open(driver, "Burme (600 KM)");
        driver.click(R.id.chkDone);
        // The click stores done at once; the check runs before leaving the details screen.
        assertTrue(task(RINGS).isDone());

        back(driver);
        assertRows(driver, DONE, List.of("Burme (600 KM)"));
    }

    @Test
    public void theBackButtonAndTheUpArrowReturnToTheList() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        open(driver, "Torta (200 KM)");
        driver.click(R.id.backButton);
        assertTrue(content(driver) instanceof TasksFragment);
        assertRows(driver, ALL, SEEDED);

        open(driver, "Torta (200 KM)");
        // The up arrow is shown only when DISPLAY_HOME_AS_UP is set in the action bar's option
        // bits.
        assertTrue((driver.activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(driver.activity).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(content(driver) instanceof TasksFragment);
        assertRows(driver, ALL, SEEDED);
    }

    @Test
    public void afterARebuildInTheDetailsBackShowsPagesThatKeepTheirListAndOpenTasks() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        // Burme is marked done through the repository, so the not-done page after the rebuild must
        // leave it out.
        new TasksRepository(AppDriver.app()).setDone(task(RINGS), true);
        open(driver, "Torta (200 KM)");
        // The activity is rebuilt while the details screen is open; back must then restore working
        // pages with their lists.
        AppDriver rebuilt = driver.recreate();
        rebuilt.activity.onBackPressed();
        idle();

        List<String> notDone = new ArrayList<>(SEEDED);
        notDone.remove("Burme (600 KM)");
        assertRows(rebuilt, NOT_DONE, notDone);
        // Opening a task from the rebuilt pages must still reach the details screen.
        open(rebuilt, "Torta (200 KM)");
    }

    @Test
    public void aLoneDecimalPointIsRefusedWithAToastAndNotSaved() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        open(driver, "Rezervišite salu (1500 KM)");
        // A lone "." is refused on both the hall price and the food price per guest, and the
        // stored values stay 1500 and 25.
        refuseDecimalPoint(driver, R.id.taskPriceEditText, R.id.saveButton);
        back(driver);
        open(driver, "Hrana i meni");
        refuseDecimalPoint(driver, R.id.pricePerGuestEditText, R.id.pricePerGuestSaveButton);
        assertEquals(List.of(1500.0, 25.0), List.of(task(HALL).getPrice(), task(FOOD).getPricePerGuest()));
    }

    @Test
    public void pagesFilterByDoneStateKeepingTheOrder() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        TasksRepository tasks = new TasksRepository(AppDriver.app());
        tasks.setDone(task(RINGS), true);
        tasks.setDone(task(DATE), true);

        // The done page keeps seeded order: DATE (id 1) comes before RINGS (id 12), though they
        // were marked the other way round.
        assertRows(driver, DONE, List.of("Odredite datum vjenčanja", "Burme (600 KM)"));
        List<String> notDone = new ArrayList<>(SEEDED);
        notDone.removeAll(List.of("Odredite datum vjenčanja", "Burme (600 KM)"));
        assertRows(driver, NOT_DONE, notDone);
        assertRows(driver, ALL, SEEDED);
        assertTrue(((CheckBox) row(driver, ALL, "Burme (600 KM)").findViewById(R.id.chkDone)).isChecked());
        assertFalse(((CheckBox) row(driver, ALL, "Torta (200 KM)").findViewById(R.id.chkDone)).isChecked());
    }

    @Test
    public void theBudgetSumsAllPricesWhileTheListShowsFlaggedOnesOfAtLeastOne() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        TasksRepository tasks = new TasksRepository(AppDriver.app());
        // Budget: 5450 - 150 + 12.5 - 200 + 0.5 + 300 = 5413, the total expected below.
        tasks.setPrice(task(INVITES), 12.5);
        tasks.setPrice(task(CAKE), 0.5);
        tasks.setPrice(task(GUESTS), 300);

        waitUntil(() -> budget(driver, ALL).equals("Ukupni budžet: 5413 KM"));
        // The 0.5 cake row and the 300 guest row show no price, though both count in the budget.
        waitUntil(() -> rows(driver, ALL).containsAll(List.of("Pozivnice (12.5 KM)", "Torta", "Lista gostiju")));
        tasks.setPrice(task(HALL), 1500.5);
        // Adding 0.5 to the hall gives 5413.5; whole totals show with no decimal part.
        waitUntil(() -> budget(driver, ALL).equals("Ukupni budžet: 5413.5 KM"));

        // Deleting all thirteen seeded tasks must bring the total to 0.
        for (long id = 1; id <= 13; id++) tasks.deleteTask(task(id));
        waitUntil(() -> budget(driver, ALL).equals("Ukupni budžet: 0 KM"));
    }

    @Test
    public void deletingATaskDeletesItsNotesWarningsAndPartnersOnly() throws Exception {
        // No tab is opened; only the repository and the database are used.
        AppDriver.start();
        new TasksRepository(AppDriver.app()).deleteTask(task(HALL));

        for (String table : List.of("task_note", "task_warning", "task_partner")) {
            assertEquals(table, 0, count("SELECT COUNT(*) FROM " + table + " WHERE task_id = " + HALL));
        }
        assertEquals(12, count("SELECT COUNT(*) FROM task"));
        // Thirteen notes are expected after the delete, two fewer than before, since the hall had
        // two notes.
        assertEquals(15 - 2, count("SELECT COUNT(*) FROM task_note"));
        // Warnings and partners of other tasks, here the food task, must survive.
        assertEquals(1, task(FOOD).getWarnings().size());
        assertEquals(1, task(FOOD).getPartners().size());
    }

    @Test
    public void emptyFieldsAreSavedAsZero() throws Exception {
        AppDriver driver = AppDriver.start();
        // Sets price and counts on the food and catering tasks (ids 4 and 5) before the tasks tab
        // opens, so both rows show 900 KM.
        db().getOpenHelper().getWritableDatabase().execSQL("UPDATE task SET price = 900, numberOfGuests = 150, numberOfShades = 4,"
                + " numberOfTables = 20, numberOfWaiters = 8, numberOfFridges = 2, numberOfPeople = 120 WHERE id IN (4, 5)");
        driver.tab(R.id.actionTasks);

        open(driver, "Ketering (900 KM)");
        // An empty text is saved in every catering field and must be stored as 0.
        for (int[] field : CATERING_FIELDS) saveField(driver, field[0], field[1], "");
        assertEquals(List.of(0.0, 0.0, 0.0, 0.0, 0.0, 0.0), cateringValues());

        back(driver);
        open(driver, "Hrana i meni (900 KM)");
        saveField(driver, R.id.pricePerGuestEditText, R.id.pricePerGuestSaveButton, "");
        saveField(driver, R.id.numberOfGuestsEditText, R.id.guestSaveButton, "");
        assertEquals(List.of(0.0, 0.0), List.of(task(FOOD).getPricePerGuest(), task(FOOD).getNumberOfPeople()));
    }

    private static TaskWithDetails task(long id) {
        // Reads the task with its notes, warnings and partners from the database on each call, so
        // results reflect the latest writes.
        return db().taskDao().getTaskWithDetails(id);
    }

    private static List<Double> cateringValues() {
        // Values in the same order as CATERING_FIELDS, so tests can compare by index.
        TaskWithDetails t = task(CATERING);
        return List.of(t.getPrice(), t.getNumberOfGuests(), t.getNumberOfShades(), t.getNumberOfTables(),
                t.getNumberOfWaiters(), t.getNumberOfFridges());
    }

    private static Fragment content(AppDriver driver) {
        // The fragment in the main content container tells whether the list or the details screen
        // is showing.
        return driver.activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Swipes the pager to a page and returns that page's list. */
    private static RecyclerView list(AppDriver driver, int position) {
        ViewPager pager = driver.view(R.id.viewPager);
        // Switching with smoothScroll false and then idling lets the page be fetched from the
        // adapter right away.
        pager.setCurrentItem(position, false);
        idle();
        // instantiateItem gives the page fragment the adapter holds for this position.
        Fragment page = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
        return page.getView().findViewById(R.id.recyclerView);
    }

    private static String budget(AppDriver driver, int position) {
        // The budget label sits in the list's parent view, not in the list.
        return AppDriver.text((View) list(driver, position).getParent(), R.id.totalBudgetLabel);
    }

    /** Each row as shown: the label, and the price beside it when visible. */
    private static List<String> rows(AppDriver driver, int position) {
        RecyclerView list = list(driver, position);
        // Each label is paired by index with the list child at the same index to read that row's
        // price.
        List<String> labels = AppDriver.rowTexts(list, R.id.txtLabel), rows = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            TextView price = list.getChildAt(i).findViewById(R.id.taskPrice);
            // A hidden price leaves the bare label, which is why some SEEDED entries carry no
            // price.
            rows.add(labels.get(i) + (price.getVisibility() == View.VISIBLE ? " " + price.getText() : ""));
        }
        return rows;
    }

    /**
     * Compares the rows of one page with the expected list, in order.
     */
    private static void assertRows(AppDriver driver, int position, List<String> expected) {
        List<String> shown = new ArrayList<>();
        waitUntil(() -> {
            // The snapshot is refilled on each check so the final assertEquals reports the last
            // rows read if the wait ends without a match.
            shown.clear();
            shown.addAll(rows(driver, position));
            return shown.equals(expected);
        });
        assertEquals(expected, shown);
    }

    /**
     * Returns the row view whose shown text matches; with duplicates, indexOf picks the first.
     */
    private static View row(AppDriver driver, int position, String shown) {
        // Waits until the text appears, then reads the rows again to find its index.
        waitUntil(() -> rows(driver, position).contains(shown));
        return list(driver, position).getChildAt(rows(driver, position).indexOf(shown));
    }

    private static void open(AppDriver driver, String shown) {
        // Always opens from the all page, so it works whatever the task's done state.
        row(driver, ALL, shown).performClick();
        idle();
        assertTrue(content(driver) instanceof TaskDetailsFragment);
    }

    private static void back(AppDriver driver) {
        // Uses the screen's own back button, not the system back or the up arrow.
        driver.click(R.id.backButton);
    }

    private static List<Boolean> shown(AppDriver driver, int... ids) {
        List<Boolean> shown = new ArrayList<>();
        // One flag per id, in the order given, true only when the view is VISIBLE.
        for (int id : ids) shown.add(driver.view(id).getVisibility() == View.VISIBLE);
        return shown;
    }

    private static ViewGroup notes(AppDriver driver) {
        return driver.view(R.id.llNotesContainer);
    }

    /**
     * Sets the text, then checks the button is enabled before the click and disabled after it, so
     * a save that fails shows up as a failed assert.
     */
    private static void saveField(AppDriver driver, int fieldId, int buttonId, String text) {
        ((EditText) driver.view(fieldId)).setText(text);
        assertTrue(driver.view(buttonId).isEnabled());
        driver.click(buttonId);
        assertFalse(driver.view(buttonId).isEnabled());
    }

    private static void refuseDecimalPoint(AppDriver driver, int fieldId, int buttonId) {
        ((EditText) driver.view(fieldId)).setText(".");
        driver.click(buttonId);
        assertEquals("Unesite ispravan broj.", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.view(buttonId).isEnabled());
    }

    private static int count(String sql) {
        // The cursor is closed by try-with-resources; a COUNT query yields one row, read from its
        // first column.
        try (Cursor cursor = db().query(sql, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
