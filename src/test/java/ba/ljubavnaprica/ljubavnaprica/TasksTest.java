package ba.ljubavnaprica.ljubavnaprica;

import static ba.ljubavnaprica.ljubavnaprica.AppDriver.chooseItem;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.confirm;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.db;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.idle;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.type;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import ba.ljubavnaprica.ljubavnaprica.data.models.Task;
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
    private static final int ALL = 0, NOT_DONE = 1, DONE = 2;
    private static final long DATE = 1, HALL = 3, FOOD = 4, CATERING = 5, GUESTS = 9, RINGS = 12;

    /** The seeded tasks as the list shows them: label and, where shown, the price. */
    private static final List<String> SEEDED = List.of(
            "Odredite datum vjenčanja", "Napravite budžet", "Rezervišite salu (1500 KM)", "Hrana i meni",
            "Ketering", "Fotograf i kamerman (800 KM)", "Muzika (1000 KM)", "Vjenčanica i odijelo (1200 KM)",
            "Lista gostiju", "Pozivnice (150 KM)", "Torta (200 KM)", "Burme (600 KM)", "Raspored sjedenja");

    @Test
    public void tasksTabShowsAllNotDoneAndDonePagesWithPricesAndBudget() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        ViewPager pager = driver.view(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(List.of("Svi", "Nezavršeni", "Završeni"), List.of(pager.getAdapter().getPageTitle(ALL).toString(),
                pager.getAdapter().getPageTitle(NOT_DONE).toString(), pager.getAdapter().getPageTitle(DONE).toString()));

        assertRows(driver, ALL, SEEDED);
        assertEquals("Ukupni budžet: 5450 KM", budget(driver, ALL));
        assertRows(driver, NOT_DONE, SEEDED);
        assertRows(driver, DONE, List.of());
        assertEquals("Ukupni budžet: 5450 KM", budget(driver, DONE));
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
        TaskWithDetails added = db().taskDao().getTaskWithDetails(14);
        assertEquals("Cvijeće", added.getLabel());
        assertEquals(1, added.getNotes().size());
        assertEquals("Biljeske", added.getNotes().get(0).getLabel());
    }

    @Test
    public void tickingMovesATaskToDoneAndUntickingBack() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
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
        row(driver, ALL, "Rezervišite salu (1500 KM)").performLongClick();
        idle();
        chooseItem(0);

        List<String> expected = new ArrayList<>(SEEDED);
        expected.remove("Rezervišite salu (1500 KM)");
        assertRows(driver, ALL, expected);
        assertEquals("Ukupni budžet: 3950 KM", budget(driver, ALL));
    }

    @Test
    public void tappingATaskShowsItsDetailsAndHidesWhatItLacks() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        open(driver, "Rezervišite salu (1500 KM)");
        assertEquals("Rezervišite salu", driver.text(R.id.txtLabel));
        assertEquals("Izaberite salu prema broju gostiju.", driver.text(R.id.txtDesription));
        assertEquals(View.VISIBLE, driver.view(R.id.txtDesription).getVisibility());
        assertEquals(View.VISIBLE, driver.view(R.id.cardWarnings).getVisibility());
        assertEquals(1, ((ViewGroup) driver.view(R.id.llWarningsContainer)).getChildCount());
        assertEquals(View.VISIBLE, driver.view(R.id.cardPartners).getVisibility());
        assertEquals(2, notes(driver).getChildCount());
        assertEquals(View.VISIBLE, driver.view(R.id.taskPriceContainer).getVisibility());
        assertEquals("1500", driver.text(R.id.taskPriceEditText));
        assertEquals(View.GONE, driver.view(R.id.taskMeni).getVisibility());
        assertEquals(View.GONE, driver.view(R.id.keteringNrOfGuests).getVisibility());
        assertFalse(((CheckBox) driver.view(R.id.chkDone)).isChecked());

        back(driver);
        open(driver, "Lista gostiju");
        assertEquals("Lista gostiju", driver.text(R.id.txtLabel));
        assertEquals(View.GONE, driver.view(R.id.txtDesription).getVisibility());
        assertEquals(View.GONE, driver.view(R.id.cardWarnings).getVisibility());
        assertEquals(View.GONE, driver.view(R.id.cardPartners).getVisibility());
        assertEquals(View.GONE, driver.view(R.id.taskPriceContainer).getVisibility());
        assertEquals(1, notes(driver).getChildCount());
    }

    @Test
    public void aNoteSaveButtonLightsAfterAnEditAndStoresTheValue() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        open(driver, "Rezervišite salu (1500 KM)");
        View second = notes(driver).getChildAt(1);
        View first = notes(driver).getChildAt(0);
        TextView save = second.findViewById(R.id.saveButton);
        assertFalse(save.isEnabled());

        ((EditText) second.findViewById(R.id.etContent)).setText("Sala Ruža, 200 mjesta");
        assertTrue(save.isEnabled());
        assertEquals(R.drawable.round_button_active, shadowOf(save.getBackground()).getCreatedFromResId());
        assertFalse(first.findViewById(R.id.saveButton).isEnabled());
        save.performClick();
        idle();

        assertEquals("Sačuvano", ShadowToast.getTextOfLatestToast());
        assertFalse(save.isEnabled());
        TaskWithDetails hall = db().taskDao().getTaskWithDetails(HALL);
        assertEquals(null, hall.getNotes().get(0).getValue());
        assertEquals("Sala Ruža, 200 mjesta", hall.getNotes().get(1).getValue());
    }

    @Test
    public void savingThePriceUpdatesTheTotalBudget() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        open(driver, "Rezervišite salu (1500 KM)");
        saveField(driver, R.id.taskPriceEditText, R.id.saveButton, "2000");
        assertEquals(2000.0, db().taskDao().getTaskWithDetails(HALL).getPrice(), 0);

        back(driver);
        assertTrue(rows(driver, ALL).contains("Rezervišite salu (2000 KM)"));
        assertEquals("Ukupni budžet: 5950 KM", budget(driver, ALL));
    }

    @Test
    public void theFoodSectionSavesMenuPricePerGuestAndPeople() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        open(driver, "Hrana i meni");
        assertEquals("25", driver.text(R.id.pricePerGuestEditText));
        saveField(driver, R.id.meniEditText, R.id.meniSaveButton, "Teletina, salata");
        saveField(driver, R.id.pricePerGuestEditText, R.id.pricePerGuestSaveButton, "30.5");
        saveField(driver, R.id.numberOfGuestsEditText, R.id.guestSaveButton, "120");

        TaskWithDetails food = db().taskDao().getTaskWithDetails(FOOD);
        assertEquals("Teletina, salata", food.getMeni());
        assertEquals(30.5, food.getPricePerGuest(), 0);
        assertEquals(120.0, food.getNumberOfPeople(), 0);
        assertEquals(0.0, food.getNumberOfGuests(), 0);
    }

    @Test
    public void theCateringSectionSavesItsCounts() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        open(driver, "Ketering");
        saveField(driver, R.id.nrOfGuestsEditText, R.id.nrOfGuestsSaveButton, "150");
        saveField(driver, R.id.nrOfShadesEditText, R.id.nrOfShadesSaveButton, "4");
        saveField(driver, R.id.nrOfTablesEditText, R.id.nrOfTablesSaveButton, "20");
        saveField(driver, R.id.nrOfWaitersEditText, R.id.nrOfWaitersSaveButton, "8");
        saveField(driver, R.id.nrOfFridgesEditText, R.id.nrOfFridgesSaveButton, "2");

        TaskWithDetails catering = db().taskDao().getTaskWithDetails(CATERING);
        assertEquals(List.of(150.0, 4.0, 20.0, 8.0, 2.0, 0.0), List.of(catering.getNumberOfGuests(),
                catering.getNumberOfShades(), catering.getNumberOfTables(), catering.getNumberOfWaiters(),
                catering.getNumberOfFridges(), catering.getNumberOfPeople()));
    }

    @Test
    public void theDoneBoxInTheDetailsMarksTheTaskDone() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        open(driver, "Burme (600 KM)");
        driver.click(R.id.chkDone);
        assertTrue(db().taskDao().getTaskWithDetails(RINGS).isDone());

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
        assertTrue((driver.activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(driver.activity).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(content(driver) instanceof TasksFragment);
        assertRows(driver, ALL, SEEDED);
    }

    @Test
    public void pagesFilterByDoneStateKeepingTheOrder() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        TasksRepository tasks = new TasksRepository(AppDriver.app());
        tasks.setDone(db().taskDao().getTaskWithDetails(RINGS), true);
        tasks.setDone(db().taskDao().getTaskWithDetails(DATE), true);

        assertRows(driver, DONE, List.of("Odredite datum vjenčanja", "Burme (600 KM)"));
        List<String> notDone = new ArrayList<>(SEEDED);
        notDone.removeAll(List.of("Odredite datum vjenčanja", "Burme (600 KM)"));
        assertRows(driver, NOT_DONE, notDone);
        assertRows(driver, ALL, SEEDED);
        assertTrue(((CheckBox) row(driver, ALL, "Burme (600 KM)").findViewById(R.id.chkDone)).isChecked());
        assertFalse(((CheckBox) row(driver, ALL, "Torta (200 KM)").findViewById(R.id.chkDone)).isChecked());
    }

    @Test
    public void theBudgetSumsAllPricesWhileTheListShowsOnlyFlaggedOnesOfAtLeastOne() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTasks);
        TasksRepository tasks = new TasksRepository(AppDriver.app());
        tasks.setPrice(db().taskDao().getTaskWithDetails(10), 12.5);
        tasks.setPrice(db().taskDao().getTaskWithDetails(11), 0.5);
        tasks.setPrice(db().taskDao().getTaskWithDetails(GUESTS), 300);

        waitUntil(() -> budget(driver, ALL).equals("Ukupni budžet: 5413 KM"));
        List<String> rows = rows(driver, ALL);
        assertTrue(rows.contains("Pozivnice (12.5 KM)"));
        assertTrue(rows.contains("Torta"));
        assertTrue(rows.contains("Lista gostiju"));

        tasks.setPrice(db().taskDao().getTaskWithDetails(HALL), 1500.5);
        waitUntil(() -> budget(driver, ALL).equals("Ukupni budžet: 5413.5 KM"));

        for (long id = 1; id <= 13; id++) tasks.deleteTask(db().taskDao().getTaskWithDetails(id));
        waitUntil(() -> budget(driver, ALL).equals("Ukupni budžet: 0 KM"));
    }

    @Test
    public void deletingATaskDeletesItsNotesWarningsAndPartnersOnly() throws Exception {
        AppDriver.start().tab(R.id.actionTasks);
        new TasksRepository(AppDriver.app()).deleteTask(db().taskDao().getTaskWithDetails(HALL));

        for (String table : List.of("task_note", "task_warning", "task_partner")) {
            assertEquals(table, 0, count("SELECT COUNT(*) FROM " + table + " WHERE task_id = " + HALL));
        }
        assertEquals(12, count("SELECT COUNT(*) FROM task"));
        assertEquals(15 - 2, count("SELECT COUNT(*) FROM task_note"));
        assertEquals(1, db().taskDao().getTaskWithDetails(FOOD).getWarnings().size());
        assertEquals(1, db().taskDao().getTaskWithDetails(FOOD).getPartners().size());
    }

    @Test
    public void emptyFieldsAreSavedAsZero() throws Exception {
        AppDriver driver = AppDriver.start();
        TasksRepository tasks = new TasksRepository(AppDriver.app());
        Task catering = db().taskDao().getTaskWithDetails(CATERING);
        tasks.setPrice(catering, 900);
        tasks.setNumberOfGuests(catering, 150);
        tasks.setNumberOfShades(catering, 4);
        tasks.setNumberOfTables(catering, 20);
        tasks.setNumberOfWaiters(catering, 8);
        tasks.setNumberOfFridges(catering, 2);
        tasks.setNumberOfPeople(db().taskDao().getTaskWithDetails(FOOD), 120);
        driver.tab(R.id.actionTasks);

        open(driver, "Ketering (900 KM)");
        int[][] fields = {{R.id.taskPriceEditText, R.id.saveButton}, {R.id.nrOfGuestsEditText, R.id.nrOfGuestsSaveButton},
                {R.id.nrOfShadesEditText, R.id.nrOfShadesSaveButton}, {R.id.nrOfTablesEditText, R.id.nrOfTablesSaveButton},
                {R.id.nrOfWaitersEditText, R.id.nrOfWaitersSaveButton}, {R.id.nrOfFridgesEditText, R.id.nrOfFridgesSaveButton}};
        for (int[] field : fields) saveField(driver, field[0], field[1], "");
        catering = db().taskDao().getTaskWithDetails(CATERING);
        assertEquals(List.of(0.0, 0.0, 0.0, 0.0, 0.0, 0.0), List.of(catering.getPrice(), catering.getNumberOfGuests(),
                catering.getNumberOfShades(), catering.getNumberOfTables(), catering.getNumberOfWaiters(),
                catering.getNumberOfFridges()));

        back(driver);
        open(driver, "Hrana i meni");
        saveField(driver, R.id.pricePerGuestEditText, R.id.pricePerGuestSaveButton, "");
        saveField(driver, R.id.numberOfGuestsEditText, R.id.guestSaveButton, "");
        Task food = db().taskDao().getTaskWithDetails(FOOD);
        assertEquals(0.0, food.getPricePerGuest(), 0);
        assertEquals(0.0, food.getNumberOfPeople(), 0);
    }

    // --- driving the screens ---

    private static Fragment content(AppDriver driver) {
        return driver.activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Swipes the pager to a page and returns that page's list. */
    private static RecyclerView list(AppDriver driver, int position) {
        ViewPager pager = driver.view(R.id.viewPager);
        pager.setCurrentItem(position, false);
        idle();
        Fragment page = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
        return page.getView().findViewById(R.id.recyclerView);
    }

    private static String budget(AppDriver driver, int position) {
        return AppDriver.text((View) list(driver, position).getParent(), R.id.totalBudgetLabel);
    }

    /** Each row as shown: the label, and the price beside it when visible. */
    private static List<String> rows(AppDriver driver, int position) {
        RecyclerView list = list(driver, position);
        List<String> labels = AppDriver.rowTexts(list, R.id.txtLabel);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            TextView price = list.getChildAt(i).findViewById(R.id.taskPrice);
            rows.add(price.getVisibility() == View.VISIBLE ? labels.get(i) + " " + price.getText() : labels.get(i));
        }
        return rows;
    }

    private static void assertRows(AppDriver driver, int position, List<String> expected) {
        List<String> shown = new ArrayList<>();
        waitUntil(() -> {
            shown.clear();
            shown.addAll(rows(driver, position));
            return shown.equals(expected);
        });
        assertEquals(expected, shown);
    }

    private static View row(AppDriver driver, int position, String shown) {
        waitUntil(() -> rows(driver, position).contains(shown));
        RecyclerView list = list(driver, position);
        return list.getChildAt(rows(driver, position).indexOf(shown));
    }

    private static void open(AppDriver driver, String shown) {
        row(driver, ALL, shown).performClick();
        idle();
        assertTrue(content(driver) instanceof TaskDetailsFragment);
    }

    private static void back(AppDriver driver) {
        driver.click(R.id.backButton);
    }

    private static ViewGroup notes(AppDriver driver) {
        return driver.view(R.id.llNotesContainer);
    }

    private static void saveField(AppDriver driver, int fieldId, int buttonId, String text) {
        ((EditText) driver.view(fieldId)).setText(text);
        assertTrue(driver.view(buttonId).isEnabled());
        driver.click(buttonId);
        assertFalse(driver.view(buttonId).isEnabled());
    }

    private static int count(String sql) {
        try (Cursor cursor = db().query(sql, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
