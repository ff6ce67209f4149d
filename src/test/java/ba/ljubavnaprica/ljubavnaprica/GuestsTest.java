/*
 * Robolectric tests that drive the guests screen the way a user would, through AppDriver. Each UI
 * test starts the app with wedding info stored, opens the guests tab and adds guests through the
 * add dialog. It then reads the RecyclerView rows back as text, polling until Room's LiveData has
 * refreshed them. Seat bookkeeping is checked by comparing each table's seatsTaken with the number
 * of guests and sub-guests stored at that table. Other tests call TableValidationUtil,
 * GuestsRepository and GuestsViewModel directly against rows they insert. The driver field is
 * shared state and is set only by guestsTab.
 */
package ba.ljubavnaprica.ljubavnaprica;

import static ba.ljubavnaprica.ljubavnaprica.AppDriver.chooseItem;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.confirm;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.db;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.idle;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.rowTexts;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.type;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import ba.ljubavnaprica.ljubavnaprica.data.models.Guest;
import ba.ljubavnaprica.ljubavnaprica.data.models.SubGuest;
import ba.ljubavnaprica.ljubavnaprica.data.repositories.GuestsRepository;
import ba.ljubavnaprica.ljubavnaprica.util.TableValidationUtil;
import ba.ljubavnaprica.ljubavnaprica.viewmodels.GuestsViewModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuestsTest {
    /**
     * These are compared verbatim with the latest toast; the validation test expects the first
     * three for tables 7, 25 and 26, and NO_TABLE for 27 and -1.
     */
    private static final String TABLE_7 = "Sto koji ste unijeli je uvijek zauzet tako da ne mozete dodavati goste na isti.";
    private static final String TABLE_25 = "Sto koji ste unijeli je sto za muziku i fotografa, te goste dodajete kroz 'Stolove' ekran (raspored stolova).";
    private static final String TABLE_26 = "Sto koji ste unijeli je sto za mladence, te goste dodajete kroz 'Stolove' ekran (raspored stolova).";
    private static final String NO_TABLE = "Sto koji ste unijeli ne postoji.";

    /**
     * Set only by guestsTab; tests that call AppDriver.start directly leave it null, so helpers
     * that use driver must not be called there.
     */
    private AppDriver driver;

    private void guestsTab() throws Exception {
        // start stores default wedding info before launching, then taps the guests item of the
        // bottom bar.
        driver = AppDriver.start().tab(R.id.actionGuests);
    }

    /**
     * An empty table string saves the guest without a table, which its row then shows in the table
     * label.
     */
    private void add(String name, String name2, String table) {
        driver.click(R.id.menuButton);
        DialogFragment dialog = driver.dialog("add-guest-dialog");
        type(dialog, R.id.txtGuestLabel, name);
        type(dialog, R.id.txtGuestLabel2, name2);
        type(dialog, R.id.txtTableNumberLabel, table);
        confirm(dialog);
    }

    /**
     * On a guest's sub-guest screen the menu button opens a dialog with the same tag; kindButton
     * is one of the adult, baby or kid buttons and is tapped before confirming.
     */
    private void addSubGuest(String name, String table, int kindButton) {
        driver.click(R.id.menuButton);
        DialogFragment dialog = driver.dialog("add-guest-dialog");
        type(dialog, R.id.txtGuestLabel, name);
        type(dialog, R.id.txtTableNumberLabel, table);
        dialog.getView().findViewById(kindButton).performClick();
        confirm(dialog);
    }

    /** Dialogs opened from the list, a child fragment of GuestsFragment, live in its fragment manager. */
    private DialogFragment listDialog(String tag) {
        // Assumes the fragment in R.id.content is the guests fragment; if no dialog has this tag,
        // the result is null.
        return (DialogFragment) driver.activity.getSupportFragmentManager().findFragmentById(R.id.content)
                .getChildFragmentManager().findFragmentByTag(tag);
    }

    private RecyclerView list(int id) {
        return driver.view(id);
    }

    /** Guest rows as "name | table | sub-guests"; none while the list is hidden. */
    private List<String> rows() {
        RecyclerView list = list(R.id.guestlist);
        List<String> names = rowTexts(list, R.id.guestNameLabel);
        // The RecyclerView keeps its children while hidden, so only names is cleared; the loop
        // runs over names, which makes a hidden list read as empty.
        if (list.getVisibility() != View.VISIBLE) names.clear();
        List<String> tables = rowTexts(list, R.id.guestTableLabel);
        List<String> subs = rowTexts(list, R.id.subGuestCount);
        for (int i = 0; i < names.size(); i++) {
            // All three text lists come from the same laid-out children, so index i refers to the
            // same row in each.
            names.set(i, names.get(i) + " | " + tables.get(i) + " | " + subs.get(i));
        }
        return names;
    }

    /** Waits for Room's LiveData to bring the list to the expected rows. */
    private void assertRows(String... expected) {
        List<String> want = List.of(expected);
        try {
            // waitUntil polls up to 500 times with 10 ms sleeps; on timeout the catch repeats the
            // check as assertEquals, so the failure shows expected and actual rows.
            waitUntil(() -> want.equals(rows()));
        } catch (AssertionError timedOut) {
            assertEquals(want, rows());
        }
    }

    private void waitForRows(int count) {
        waitUntil(() -> rows().size() == count);
    }

    private void longPress(int listId, int row, int item) {
        RecyclerView list = list(listId);
        // Measuring and laying out the list first makes sure getChildAt(row) exists before the
        // long press.
        rowTexts(list, R.id.guestNameLabel);
        list.getChildAt(row).performLongClick();
        idle();
        // In these tests menu item 0 deletes the row and item 1 opens its edit dialog, on both
        // lists.
        chooseItem(item);
    }

    private static int seats(long table) {
        return db().tableDao().getTableById(table).getSeatsTaken();
    }

    /** Every table's taken seats equal the guests and sub-guests placed at it. */
    private static void assertSeatsMatchPeople() {
        // Tables 1 to 26 are the ones the seeding creates; table 7 is left out because validation
        // refuses it for guests.
        for (long table = 1; table <= 26; table++) {
            if (table == 7) continue;
            // Both placeholders are bound to the same table number, so the query sums guests and
            // sub-guests seated there.
            assertEquals("table " + table, count("SELECT (SELECT COUNT(*) FROM guest WHERE table_number = ?)"
                    + " + (SELECT COUNT(*) FROM sub_guest WHERE table_number = ?)", table, table), seats(table));
        }
    }

    private static int count(String sql, Object... args) {
        // The args are bound to the ? placeholders in order; only the first column of the first
        // row is read.
        try (Cursor cursor = db().query(sql, args)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private String message(int id) {
        View message = driver.view(R.id.noGuestsMessage);
        // Returns null while the message view is hidden, so tests can wait for it to appear or
        // assert that it is gone.
        return message.getVisibility() == View.VISIBLE ? driver.text(id) : null;
    }

    @Test
    public void withoutGuestsTheListSaysSo() throws Exception {
        guestsTab();
        waitUntil(() -> message(R.id.noGuestsMessageText) != null);
        assertEquals(driver.activity.getString(R.string.no_guest__messsage), message(R.id.noGuestsMessageText));
        // With no guests the message is shown and the list itself is GONE.
        assertEquals(View.GONE, list(R.id.guestlist).getVisibility());
    }

    @Test
    public void addSavesBothNamesAtOneTableOrOnlyTheFirst() throws Exception {
        guestsTab();
        add("Ana", "Marko", "3");
        assertRows("Ime: Ana | Sto: 3 | Pratnja: 0", "Ime: Marko | Sto: 3 | Pratnja: 0");
        // Both names are saved as separate guests at table 3, taking 2 seats.
        assertEquals(2, seats(3));

        add("Lejla", "", "");
        assertRows("Ime: Ana | Sto: 3 | Pratnja: 0", "Ime: Marko | Sto: 3 | Pratnja: 0", "Ime: Lejla | Sto: nema stola | Pratnja: 0");

        // An empty first name saves nothing, even with a second name and a valid table: the guest
        // count stays 3 and table 4 keeps 0 seats.
        add("", "Emir", "4");
        // Lets posted work finish before the database is read directly, since no LiveData wait
        // happens here.
        idle();
        assertEquals(3, db().guestDao().getGuestsCount());
        assertEquals(0, seats(4));
        assertSeatsMatchPeople();
    }

    @Test
    public void addRefusesASpecialTable() throws Exception {
        guestsTab();
        add("Ana", "Marko", "25");
        assertEquals(TABLE_25, ShadowToast.getTextOfLatestToast());
        idle();
        // The refused add inserts no guest and takes no seat at table 25.
        assertEquals(0, db().guestDao().getGuestsCount());
        assertEquals(0, seats(25));
    }

    @Test
    public void searchShowsGuestsWhoseNameStartsWithTheText() throws Exception {
        guestsTab();
        add("Ana", "Amir", "1");
        add("Anela", "", "2");
        // Rows are Ana, Amir and Anela; the search needs all three on screen first.
        waitForRows(3);
        SearchView search = driver.view(R.id.guestSearchBar);

        search.setQuery("An", false);
        // Read without waiting: Amir is filtered out because the prefix must match, while both
        // names starting with An remain.
        assertEquals(List.of("Ime: Ana", "Ime: Anela"), rowTexts(list(R.id.guestlist), R.id.guestNameLabel));
        // Deletes the first filtered row, Ana; with the filter still on, only Anela is left.
        longPress(R.id.guestlist, 0, 0);
        assertRows("Ime: Anela | Sto: 2 | Pratnja: 0");

        search.setQuery("Zu", false);
        // A filter that matches nobody shows a different message from the empty-list one.
        assertEquals(driver.activity.getString(R.string.no_guest_filter_messsage), message(R.id.noGuestsMessageText));

        search.setQuery("", false);
        // Clearing the query brings back Amir and Anela, the two guests that remain after the
        // delete.
        waitForRows(2);
        assertNull(message(R.id.noGuestsMessageText));
    }

    @Test
    public void editChangesNameAndMovesTheSeat() throws Exception {
        guestsTab();
        add("Ana", "", "3");
        waitForRows(1);
        longPress(R.id.guestlist, 0, 1);

        DialogFragment dialog = listDialog("edit-guest-dialog");
        // The edit dialog opens with the stored name, read from the etInput view inside the name
        // field.
        assertEquals("Ana", AppDriver.text(dialog.getView().findViewById(R.id.txtGuestLabel), R.id.etInput));
        type(dialog, R.id.txtGuestLabel, "Ana Kovač");
        type(dialog, R.id.txtTableNumberLabel, "5");
        confirm(dialog);

        assertRows("Ime: Ana Kovač | Sto: 5 | Pratnja: 0");
        // Moving from table 3 to table 5 frees the old seat and takes the new one.
        assertEquals(0, seats(3));
        assertEquals(1, seats(5));
    }

    @Test
    public void refusedEditLeavesTheGuestAsItWas() throws Exception {
        guestsTab();
        add("Amra", "", "4");
        waitForRows(1);
        longPress(R.id.guestlist, 0, 1);
        DialogFragment dialog = listDialog("edit-guest-dialog");
        type(dialog, R.id.txtGuestLabel, "Amra K");
        type(dialog, R.id.txtTableNumberLabel, "26");
        confirm(dialog);
        assertEquals(TABLE_26, ShadowToast.getTextOfLatestToast());
        // A refused table also discards the name change in the same dialog.
        assertRows("Ime: Amra | Sto: 4 | Pratnja: 0");

        longPress(R.id.guestlist, 0, 1);
        dialog = listDialog("edit-guest-dialog");
        // Reopening shows the stored table 4, not the refused 26, so the dialog is filled from the
        // saved guest.
        assertEquals("4", AppDriver.text(dialog.getView().findViewById(R.id.txtTableNumberLabel), R.id.etInput));
        type(dialog, R.id.txtTableNumberLabel, "9");
        confirm(dialog);
        assertRows("Ime: Amra | Sto: 9 | Pratnja: 0");
        assertSeatsMatchPeople();
    }

    @Test
    public void deleteIsRefusedWhileTheGuestHasSubGuests() throws Exception {
        guestsTab();
        add("Ana", "Marko", "3");
        waitForRows(2);
        // Takes the first stored guest as Ana, as the rows asserted below require.
        Guest ana = db().guestDao().getAllGuests().get(0);
        // Mia is inserted with table 0, so she takes no seat.
        db().subGuestDao().insert(new SubGuest(ana.getId(), (short) 0, "Mia", 0));
        // The direct insert bypasses the screen, so the guest's stored sub-guest number is set to
        // 1 by hand to match it.
        new GuestsRepository(driver.activity).setSubGuests(ana, 1);
        assertRows("Ime: Ana | Sto: 3 | Pratnja: 1", "Ime: Marko | Sto: 3 | Pratnja: 0");

        longPress(R.id.guestlist, 0, 0);
        assertEquals("Prvo morate obrisati pod goste ovog gosta da bi ste i njega mogli obrisati.", ShadowToast.getTextOfLatestToast());
        // Marko has no sub-guests, so deleting him succeeds; table 3 drops from 2 seats to 1.
        longPress(R.id.guestlist, 1, 0);

        assertRows("Ime: Ana | Sto: 3 | Pratnja: 1");
        assertEquals(1, seats(3));
    }

    private void openFirstGuest() {
        waitForRows(1);
        // Tapping a guest row opens that guest's sub-guest list.
        list(R.id.guestlist).getChildAt(0).performClick();
        idle();
    }

    @Test
    public void subGuestsOfAGuestAreAddedByKind() throws Exception {
        guestsTab();
        add("Ana", "", "3");
        openFirstGuest();
        // The same message view is shown while the guest has no sub-guests.
        assertEquals(View.VISIBLE, driver.view(R.id.noGuestsMessage).getVisibility());

        addSubGuest("Mia", "3", R.id.isAdultCheckBox);
        addSubGuest("Beba", "3", R.id.isBabyCheckBox);
        // Ana and Mia and Beba sit at table 3, giving 3 seats; Dino alone takes a seat at table 4.
        addSubGuest("Dino", "4", R.id.isKidCheckBox);

        RecyclerView list = list(R.id.subGuestlist);
        assertEquals(List.of("Uzrast: odrasla osoba", "Uzrast: beba", "Uzrast: dijete"), rowTexts(list, R.id.guestAgeLabel));
        int[] icons = {R.drawable.ic_man, R.drawable.ic_baby, R.drawable.ic_boy};
        // Baby and kid rows share one card color, while adult rows are white.
        int[] cards = {R.color.white, R.color.babyCardBackgroud, R.color.babyCardBackgroud};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            // getCreatedFromResId tells which drawable resource the icon was loaded from.
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.guestAgeImage)).getDrawable()).getCreatedFromResId());
            assertEquals(driver.activity.getColor(cards[i]), ((ColorDrawable) row.getBackground()).getColor());
        }
        assertEquals(3, seats(3));
        assertEquals(1, seats(4));

        driver.click(R.id.backButton);
        // Back returns to the guest list, where Ana's row now reports 3 sub-guests.
        assertRows("Ime: Ana | Sto: 3 | Pratnja: 3");
    }

    @Test
    public void subGuestsAreEditedAndDeleted() throws Exception {
        guestsTab();
        add("Ana", "", "3");
        openFirstGuest();
        addSubGuest("Mia", "3", R.id.isAdultCheckBox);
        addSubGuest("Dino", "4", R.id.isKidCheckBox);

        longPress(R.id.subGuestlist, 1, 1);
        DialogFragment dialog = driver.dialog("edit-sub-guest-dialog");
        type(dialog, R.id.txtGuestLabel, "Dina");
        type(dialog, R.id.txtTableNumberLabel, "5");
        // Tapping the kid button again still leaves the kind as kid, as the age label below shows.
        dialog.getView().findViewById(R.id.isKidCheckBox).performClick();
        confirm(dialog);
        // Deletes Mia, leaving only Dina, now at table 5.
        longPress(R.id.subGuestlist, 0, 0);

        RecyclerView list = list(R.id.subGuestlist);
        assertEquals(List.of("Ime: Dina"), rowTexts(list, R.id.guestNameLabel));
        assertEquals(List.of("Sto: 5"), rowTexts(list, R.id.guestTableLabel));
        assertEquals(List.of("Uzrast: dijete"), rowTexts(list, R.id.guestAgeLabel));
        // Table 4 is freed and table 5 gains a seat, so every table's count matches the people
        // seated there.
        assertSeatsMatchPeople();

        driver.click(R.id.backButton);
        assertRows("Ime: Ana | Sto: 3 | Pratnja: 1");
    }

    @Test
    public void subGuestEditKeepsItsKindAndARefusedTable() throws Exception {
        guestsTab();
        add("Ana", "", "3");
        openFirstGuest();
        addSubGuest("Beba", "3", R.id.isBabyCheckBox);

        longPress(R.id.subGuestlist, 0, 1);
        DialogFragment dialog = driver.dialog("edit-sub-guest-dialog");
        type(dialog, R.id.txtTableNumberLabel, "26");
        confirm(dialog);
        assertEquals(TABLE_26, ShadowToast.getTextOfLatestToast());

        longPress(R.id.subGuestlist, 0, 1);
        dialog = driver.dialog("edit-sub-guest-dialog");
        // The refused move leaves the stored table at 3.
        assertEquals("3", AppDriver.text(dialog.getView().findViewById(R.id.txtTableNumberLabel), R.id.etInput));
        type(dialog, R.id.txtGuestLabel, "Bebica");
        type(dialog, R.id.txtTableNumberLabel, "5");
        confirm(dialog);

        RecyclerView list = list(R.id.subGuestlist);
        assertEquals(List.of("Ime: Bebica"), rowTexts(list, R.id.guestNameLabel));
        // Renaming and moving without touching the kind buttons keeps the baby kind.
        assertEquals(List.of("Uzrast: beba"), rowTexts(list, R.id.guestAgeLabel));
        assertSeatsMatchPeople();
    }

    @Test
    public void tableValidationAcceptsOrdinaryTablesAndExplainsTheRest() {
        // Table 0 counts as valid (no table), along with ordinary tables; none of them shows a
        // toast.
        for (int table : new int[] {0, 1, 6, 8, 24}) {
            assertTrue("table " + table, TableValidationUtil.checkTableNumber(AppDriver.app(), table));
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        int[] refused = {7, 25, 26, 27, -1};
        String[] toasts = {TABLE_7, TABLE_25, TABLE_26, NO_TABLE, NO_TABLE};
        for (int i = 0; i < refused.length; i++) {
            // Each refused number replaces the latest toast, so toasts[i] is checked right after
            // its own call.
            assertFalse(TableValidationUtil.checkTableNumber(AppDriver.app(), refused[i]));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void guestCountsSplitSubGuestsByKindAndCountMainGuestsAsAdults() throws Exception {
        AppDriver.start();
        // The second argument is the table: Ana sits at table 3 and Emir has no table; insert
        // returns the new id, which the sub-guests use as their guest_id.
        long ana = db().guestDao().insert(new Guest("Ana", 3));
        long emir = db().guestDao().insert(new Guest("Emir", 0));
        db().subGuestDao().insertMany(new SubGuest(ana, (short) 0, "Mia", 3), new SubGuest(ana, (short) 1, "Beba", 0),
                new SubGuest(ana, (short) 2, "Dino", 0), new SubGuest(emir, (short) 2, "Lana", 4));
        GuestsRepository guests = new GuestsRepository(AppDriver.app());

        // Only Mia is an adult sub-guest, yet the count is 3: the 2 main guests are added as
        // adults, giving 1 + 2.
        assertEquals(3, (int) guests.getMatureSubGuestsCount());
        assertEquals(1, (int) guests.getBabySubGuestsCount());
        assertEquals(2, (int) guests.getKidsSubGuestsCount());
        // 2 guests plus 4 sub-guests gives 6.
        assertEquals(6, (int) guests.getTotalGuestsCount());
        // Emir, Beba and Dino have table 0: 1 guest plus 2 sub-guests gives 3.
        assertEquals(3, (int) guests.getGuestsCountWithoutSeat());
        assertEquals(3, (int) guests.getSubGuestsCount(ana));
        assertEquals(1, (int) guests.getSubGuestsCount(emir));
    }

    @Test
    public void seatsMoveOneAtATimeAndOnlyAtTheGivenTable() throws Exception {
        AppDriver started = AppDriver.start();
        GuestsViewModel model = ViewModelProviders.of(started.activity).get(GuestsViewModel.class);
        // Two adds and one removal leave table 12 at 1.
        model.updateGuestTableSeats(12, true);
        model.updateGuestTableSeats(12, true);
        model.updateGuestTableSeats(12, false);
        // Table 0 is not a table, so nothing changes anywhere.
        model.updateGuestTableSeats(0, true);

        assertEquals(1, seats(12));
        // Summing over every table shows that only table 12 changed, since a fresh install starts
        // with no seats taken.
        assertEquals(1, count("SELECT SUM(seatsTaken) FROM tables"));
    }
}
