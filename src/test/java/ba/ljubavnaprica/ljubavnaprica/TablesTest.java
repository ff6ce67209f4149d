/*
 * Tests the table plan tab. Each table view is found by a tag holding its id, and it reads as
 * taken when its image was created from the taken drawable; tapping opens a table info dialog or
 * only a toast. Seats are changed through the dialogs, the add-guest dialog, the guests view model
 * or directly in the database. The shared plan and guest list texts are read from the send intent
 * behind the share chooser. Plan changes reach the screen asynchronously, so plan checks go
 * through waitUntil.
 */
package ba.ljubavnaprica.ljubavnaprica;

import static ba.ljubavnaprica.ljubavnaprica.AppDriver.confirm;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.db;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.idle;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.text;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.type;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import ba.ljubavnaprica.ljubavnaprica.data.models.Guest;
import ba.ljubavnaprica.ljubavnaprica.data.models.SubGuest;
import ba.ljubavnaprica.ljubavnaprica.data.models.Table;
import ba.ljubavnaprica.ljubavnaprica.viewmodels.GuestsViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    /** Tables drawn on the plan with a free or taken image; 7, 25 and 26 are special. */
    private static final long[] PLAN_TABLES = {1, 2, 3, 4, 5, 6, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24};

    @Test
    public void aGuestAddedAtTable3MakesItTakenOnThePlan() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionGuests);
        driver.click(R.id.menuButton);
        DialogFragment add = driver.dialog("add-guest-dialog");
        type(add, R.id.txtGuestLabel, "Amra");
        // A guest at table 3 takes one of its seats.
        type(add, R.id.txtTableNumberLabel, "3");
        confirm(add);

        driver.tab(R.id.actionTables);
        // waitUntil retries because the plan image changes only after the database update reaches
        // the screen.
        waitUntil(() -> taken(table(driver, 3)));
        assertFalse(taken(table(driver, 1)));

        DialogFragment dialog = tap(driver, 3);
        assertEquals("Sto broj 3", text(dialog.getView(), R.id.table_details_header));
        assertEquals("Broj mjesta: 10", text(dialog.getView(), R.id.table_details_num_seats));
        assertEquals("Zauzeto mjesta: 1", text(dialog.getView(), R.id.table_details_num_seats_taken));
        // Ordinary tables show their counts but hide the field for entering seats.
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.txtTableLabel).getVisibility());
        confirm(dialog);

        String plan = sharePlan(driver);
        // Table 1 is listed with 0 chairs and table 3 with 1, the single guest.
        assertTrue(plan, plan.startsWith("RASPORED STOLOVA: \n"
                + "Ukupan broj gostiju: 1 \nBebe: 0 \nDjeca: 0 \nOdrasli: 1 \nSto 1 - broj stolica 0\n"));
        assertTrue(plan, plan.contains("\nSto 3 - broj stolica 1\n"));
    }

    @Test
    public void everySeededTableHasItsPlaceOnThePlan() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTables);
        // Tables 7, 25 and 26 have views on the plan as well, though the loop leaves them out.
        assertNotNull(table(driver, 7));
        assertNotNull(table(driver, 25));
        assertNotNull(table(driver, 26));
        for (long id : PLAN_TABLES) {
            // Seats are set straight in the database; switching tabs away and back then makes the
            // plan show the change.
            setSeatsTaken(id, 1);
            driver.tab(R.id.actionHome).tab(R.id.actionTables);
            waitUntil(() -> taken(table(driver, id)));
            for (long other : PLAN_TABLES) {
                // Only the table just set may look taken; any other one showing taken would mean a
                // wrong tag or image mapping.
                if (other != id) assertFalse("table " + other + " with table " + id, taken(table(driver, other)));
            }
            // Reset to 0 so the next round starts with no table taken.
            setSeatsTaken(id, 0);
        }
    }

    @Test
    public void theAlwaysTakenTableOnlyToastsAndInfoExplains() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTables);
        // Table 7 opens no dialog, so tap returns null, and only the taken-table toast appears.
        assertNull(tap(driver, 7));
        assertEquals(driver.activity.getString(R.string.toast_taken_table), ShadowToast.getTextOfLatestToast());

        driver.click(R.id.info_button);
        DialogFragment info = driver.dialog("info-dialog");
        assertTrue(info.getDialog().isShowing());
    }

    @Test
    public void editableTablesTakeUpToTheirSeats() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTables);
        DialogFragment music = tap(driver, 25);
        assertEquals("Muzika/fotograf", text(music.getView(), R.id.dialogHeader));
        assertEquals(View.VISIBLE, music.getView().findViewById(R.id.txtTableLabel).getVisibility());
        // Table 25 takes 6, but 7 is refused with a toast and the stored 6 stays; an empty entry
        // sets it back to 0.
        enter(music, "6");
        assertEquals(6, seatsTaken(25));

        enter(tap(driver, 25), "7");
        assertEquals(driver.activity.getString(R.string.toast_invalid_entry_table), ShadowToast.getTextOfLatestToast());
        assertEquals(6, seatsTaken(25));
        enter(tap(driver, 25), "");
        assertEquals(0, seatsTaken(25));

        DialogFragment couple = tap(driver, 26);
        assertEquals("Mladenci", text(couple.getView(), R.id.dialogHeader));
        // Table 26 refuses 5, leaving 0, and takes 4.
        enter(couple, "5");
        assertEquals(0, seatsTaken(26));
        enter(tap(driver, 26), "4");
        assertEquals(4, seatsTaken(26));
    }

    @Test
    public void sharedPlanAndGuestListCountEveryone() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionTables);
        enter(tap(driver, 25), "3");
        enter(tap(driver, 26), "2");
        GuestsViewModel guests = ViewModelProviders.of(driver.activity).get(GuestsViewModel.class);
        // Amra sits at table 3 and Emir at table 0, which the plan counts as having no table.
        addGuest(guests, new Guest("Amra", 3));
        addGuest(guests, new Guest("Emir", 0));
        long amra = guests.getGuestsByName("Amra").get(0).getId();
        // Sub-guests of Amra: type 1 (Beba) and type 2 (Dino, Lana) match the expected 1 and 2 in
        // the plan's counts; Sara is at table 0.
        addSubGuest(guests, new SubGuest(amra, (short) 1, "Beba", 3));
        addSubGuest(guests, new SubGuest(amra, (short) 2, "Dino", 3));
        addSubGuest(guests, new SubGuest(amra, (short) 2, "Lana", 3));
        addSubGuest(guests, new SubGuest(amra, (short) 0, "Sara", 0));
        driver.tab(R.id.actionHome).tab(R.id.actionTables);
        waitUntil(() -> taken(table(driver, 3)));

        // Worked numbers: 9 equals the seats taken, 4 at table 3 plus 3 and 2 at the editable
        // tables; the 2 without a table are Emir and Sara; the 8 are Amra, Emir and Sara plus the
        // 3 and the 2.
        StringBuilder plan = new StringBuilder("RASPORED STOLOVA: \n"
                + "Ukupan broj gostiju: 9 \nBebe: 1 \nDjeca: 2 \nOdrasli: 8 \n"
                + "Gosti bez stola (molimo gostima bez stola da dodijelite neki od stolova): 2 \n");
        for (long id : PLAN_TABLES) {
            // Table 3 holds Amra and three sub-guests, so it has 4 chairs; every other plan table
            // has 0.
            plan.append("Sto ").append(id).append(" - broj stolica ").append(id == 3 ? 4 : 0).append('\n');
        }
        plan.append("Muzika/fotograf - broj stolica 3\nMladenci - broj stolica 2\n");
        assertEquals(plan.toString(), sharePlan(driver));

        // The guest list leaves out tables 25 and 26 and numbers the two guests first, then the
        // four sub-guests in the order added.
        assertEquals("RASPORED GOSTIJU: \n"
                + "Ukupan broj gostiju (BEZ MLADENACA I MUZIKE/FOTOGRAFA): 6 \n"
                + "1: Amra - broj stola 3\n2: Emir - broj stola 0\n"
                + "3: Beba - broj stola 3\n4: Dino - broj stola 3\n5: Lana - broj stola 3\n6: Sara - broj stola 0\n", share(driver, 1));
    }

    // The app adds a guest, then takes a seat at its table (GuestsFragment, GuestDetailsFragment).
    private static void addGuest(GuestsViewModel guests, Guest guest) {
        guests.addGuest(guest);
        // Also called for table 0.
        guests.updateGuestTableSeats(guest.getTableNumber(), true);
    }

    private static void addSubGuest(GuestsViewModel guests, SubGuest subGuest) {
        guests.addSubGuest(subGuest);
        guests.updateGuestTableSeats(subGuest.getTableNumber(), true);
    }

    private static View table(AppDriver driver, long id) {
        // Tags hold the id as a string, so the long id is converted before the lookup inside the
        // content view.
        return driver.view(R.id.content).findViewWithTag(String.valueOf(id));
    }

    private static boolean taken(View table) {
        // Compares the resource id that the drawable was created from, as recorded by
        // Robolectric's drawable shadow.
        return shadowOf(((ImageView) table).getDrawable()).getCreatedFromResId() == R.drawable.table_taken_image;
    }

    /** Taps a table and returns the dialog it opened, if any. */
    private static DialogFragment tap(AppDriver driver, long id) {
        table(driver, id).performClick();
        idle();
        // Null when the tap opened no table info dialog.
        return driver.dialog("table-info-dialog");
    }

    private static void enter(DialogFragment dialog, String seats) {
        type(dialog, R.id.txtTableLabel, seats);
        confirm(dialog);
    }

    private static int seatsTaken(long id) {
        // Reads straight from the database, not from the screen.
        return db().tableDao().getTableById(id).getSeatsTaken();
    }

    private static void setSeatsTaken(long id, int seats) {
        Table table = db().tableDao().getTableById(id);
        table.setSeatsTaken(seats);
        db().tableDao().update(table);
    }

    /**
     * The plan's total comes from a LiveData the plan observes, which Room delivers in the
     * background (null until then), so the plan is shared again until the total has arrived.
     */
    private static String sharePlan(AppDriver driver) {
        String[] sent = new String[1];
        // The one-element array keeps the last text because the lambda cannot assign a local; a
        // total still reading null makes the loop share again.
        waitUntil(() -> !(sent[0] = share(driver, 0)).contains("gostiju: null"));
        return sent[0];
    }

    /** Shares the table plan (0) or the guest list (1) and returns the text sent. */
    private static String share(AppDriver driver, int which) {
        driver.click(R.id.menuButton);
        // The menu button opens a choice of what to share, and chooseItem selects entry number
        // which.
        AppDriver.chooseItem(which);
        Intent chooser = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, whose text extra is the shared content.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
