/*
 * Exercises the home screen end to end under Robolectric through AppDriver. It covers first-start
 * seeding and the mandatory wedding info dialog, migration of an older database file, the
 * countdown, editing the names, the contact page and choosing a background picture. Each test
 * starts the app and acts on views, dialogs or shadowed intents, then runs idle so queued
 * main-thread work lands. It then checks the screen, the database through db() and count(), or
 * what a fresh SettingsRepository reads back from storage. Helpers at the bottom build temporary
 * PNG files and walk view trees by text.
 */
package ba.ljubavnaprica.ljubavnaprica;

import static ba.ljubavnaprica.ljubavnaprica.AppDriver.confirm;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.count;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.db;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.idle;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.text;
import static ba.ljubavnaprica.ljubavnaprica.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import ba.ljubavnaprica.ljubavnaprica.data.models.Table;
import ba.ljubavnaprica.ljubavnaprica.data.models.TaskWithDetails;
import ba.ljubavnaprica.ljubavnaprica.data.models.WeddingInfo;
import ba.ljubavnaprica.ljubavnaprica.data.repositories.SettingsRepository;
import ba.ljubavnaprica.ljubavnaprica.viewmodels.SettingsViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    @Test
    public void firstStartSeedsAndAsksForTheWeddingInfo() throws Exception {
        // firstStart is used because here the database is seeded and the wedding info dialog is
        // shown; a later call on the same storage shows no dialog.
        AppDriver driver = AppDriver.firstStart();

        List<Long> tableIds = new ArrayList<>();
        for (Table table : allTables()) {
            tableIds.add(table.getId());
        }
        // Ids come from allTables, which probes 1 to 26 and skips missing rows, so the expected
        // list says the seed writes every id in that range except 7.
        assertEquals(List.of(1L, 2L, 3L, 4L, 5L, 6L, 8L, 9L, 10L, 11L, 12L, 13L, 14L, 15L, 16L, 17L, 18L, 19L, 20L, 21L, 22L, 23L, 24L, 25L, 26L), tableIds);
        assertEquals(13, count("task"));
        // Task 3 is checked together with its joined details: label, price and the sizes of its
        // warning, partner and note lists.
        TaskWithDetails hall = db().taskDao().getTaskWithDetails(3);
        assertEquals("Rezervišite salu", hall.getLabel());
        assertEquals(1500.0, hall.getPrice(), 0);
        assertEquals(1, hall.getWarnings().size());
        assertEquals(1, hall.getPartners().size());
        assertEquals(2, hall.getNotes().size());

        DialogFragment dialog = driver.dialog("wedding-info-dialog");
        assertTrue(dialog.getDialog().isShowing());
        // On first start the dialog cannot be dismissed and its cancel button is hidden, so names
        // and date must be entered before going on.
        assertFalse(dialog.isCancelable());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.btnCancel).getVisibility());

        type(dialog, R.id.txtBrideName, "Lejla");
        type(dialog, R.id.txtGroomName, "Emir");
        // The date field is a compound view; the clickable text is its inner etInput, and clicking
        // it opens a DatePickerDialog that ShadowDialog reports as the latest dialog.
        View dateInput = dialog.getView().findViewById(R.id.dtWeddingDate).findViewById(R.id.etInput);
        dateInput.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date is set one year ahead so the wedding lies in the future and the timer is
        // visible afterwards; 5 March of next year must appear as 05.03. followed by that year,
        // day and month zero-padded.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.YEAR, 1);
        picker.updateDate(next.get(Calendar.YEAR), Calendar.MARCH, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // idle lets the picker's callback reach the field before its text is read.
        idle();
        assertEquals("05.03." + next.get(Calendar.YEAR), ((TextView) dateInput).getText().toString());
        confirm(dialog);

        assertEquals("Lejla", driver.text(R.id.txtBrideName));
        assertEquals("Emir", driver.text(R.id.txtGroomName));
        assertEquals(View.VISIBLE, driver.view(R.id.llTimer).getVisibility());

        // A second start on the same storage asks nothing and shows the stored names.
        driver.controller.pause().stop().destroy();
        // Same storage as before, so the stored info is found and the dialog fragment is never
        // added.
        AppDriver again = AppDriver.firstStart();
        assertNull(again.dialog("wedding-info-dialog"));
        assertEquals("Lejla", again.text(R.id.txtBrideName));
    }

    @Test
    public void aVersion1DatabaseIsMigrated() throws Exception {
        // Creates the current database file, then forgetSingletons drops cached instances so the
        // next db() call reopens the file and sees the altered version.
        AppDriver.firstStart();
        AppDriver.forgetSingletons();
        File file = AppDriver.app().getDatabasePath("ljubavnaprica_db");
        try (SQLiteDatabase v1 = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // Dropping the tables table and setting the version to 1 makes the file look like the
            // older layout.
            v1.execSQL("DROP TABLE `tables`");
            v1.setVersion(1);
        }

        // This db() call reopens the file and runs the upgrade: the tables table exists again but
        // is empty, the 13 tasks survive, and the stored version becomes 2.
        assertNull(db().tableDao().getTableById(1));
        assertEquals(0, count("tables"));
        assertEquals(13, count("task"));
        try (SQLiteDatabase v2 = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(2, v2.getVersion());
        }
    }

    /**
     * Reads each id from 1 to 26 one at a time through getTableById, skipping nulls, so the list
     * is in id order and holds only existing rows.
     */
    private static List<Table> allTables() {
        List<Table> tables = new ArrayList<>();
        for (long id = 1; id <= 26; id++) {
            Table table = db().tableDao().getTableById(id);
            if (table != null) tables.add(table);
        }
        return tables;
    }

    @Test
    public void countdownSplitsTheTimeAndPicksSingularOrPlural() throws Exception {
        AppDriver driver = AppDriver.start();
        // The remaining time is 21 days, 11 hours, 2 minutes and 1.5 seconds; the extra half
        // second absorbs the time spent before the screen computes it, so the seconds field still
        // shows 1.
        long in = 21 * 86_400_000L + 11 * 3_600_000L + 2 * 60_000L + 1_500L;
        ViewModelProviders.of(driver.activity).get(SettingsViewModel.class)
                .setWeddingInfo(new WeddingInfo("Ana", "Marko", System.currentTimeMillis() + in));
        idle();

        // Each label's word form depends on its number: 21, 11, 2 and 1 each get the form asserted
        // here.
        assertEquals("21 dan", driver.text(R.id.txtDays) + " " + driver.text(R.id.txtDaysLabel));
        assertEquals("11 sati", driver.text(R.id.txtHours) + " " + driver.text(R.id.txtHoursLabel));
        assertEquals("2 minuta", driver.text(R.id.txtMinutes) + " " + driver.text(R.id.txtMinutesLabel));
        assertEquals("1 sekunda", driver.text(R.id.txtSeconds) + " " + driver.text(R.id.txtSecondsLabel));
    }

    @Test
    public void aPassedWeddingHidesTheTimer() throws Exception {
        // One second in the past counts as passed, and the whole timer row is gone.
        AppDriver driver = AppDriver.start(new WeddingInfo("Ana", "Marko", System.currentTimeMillis() - 1000));
        assertEquals(View.GONE, driver.view(R.id.llTimer).getVisibility());
    }

    @Test
    public void menuButtonEditsTheWeddingInfo() throws Exception {
        AppDriver driver = AppDriver.start();
        // The menu button reopens the wedding info dialog, prefilled with the bride name Ana that
        // the default start stores.
        driver.click(R.id.menuButton);

        DialogFragment dialog = driver.dialog("wedding-info-dialog");
        assertEquals("Ana", ((TextView) dialog.getView().findViewById(R.id.txtBrideName).findViewById(R.id.etInput)).getText().toString());
        type(dialog, R.id.txtBrideName, "Amra");
        confirm(dialog);

        assertEquals("Amra", driver.text(R.id.txtBrideName));
        assertEquals("Amra", storedBride());
    }

    /**
     * A new repository reads what storage holds rather than what the screen shows; idle lets its
     * LiveData receive a value before getValue.
     */
    private static String storedBride() {
        SettingsRepository settings = new SettingsRepository(AppDriver.app());
        idle();
        return settings.getWeddingInfo().getValue().getBrideName();
    }

    @Test
    public void contactButtonOpensTheContactPage() throws Exception {
        AppDriver driver = AppDriver.start();
        driver.click(R.id.buttonContact);

        // The tap only records an intent, so the contact activity is built by hand from that
        // intent.
        Intent started = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), started.getComponent().getClassName());
        Activity contact = Robolectric.buildActivity(ContactActivity.class, started).setup().get();
        View content = contact.findViewById(android.R.id.content);
        assertNotNull(find(content, "Facebook stranica"));
        assertNotNull(find(content, "+387/00/000-000"));

        // The matched text view need not be clickable itself, so the loop below climbs to the
        // nearest clickable ancestor and clicks that.
        View facebook = find(content, "Facebook stranica");
        while (!facebook.isClickable()) facebook = (View) facebook.getParent();
        facebook.performClick();
        // The page entry must start a view intent carrying the page address.
        Intent page = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("https://www.facebook.com/PrimjerSalon/"), page.getData());
    }

    /**
     * Depth-first search returning the first TextView whose whole text equals the given string, or
     * null if none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void pickedImageBecomesTheBackground() throws Exception {
        AppDriver driver = AppDriver.start();
        ShadowActivity shadow = shadowOf(driver.activity);

        // A 400 by 200 image is shown at 2000 by 1000, and a 300 by 600 one is saved at 1000 by
        // 2000: each time the longer side becomes 2000 and the aspect ratio is kept.
        String first = pickBackground(driver, image(400, 200));
        Bitmap shown = ((BitmapDrawable) ((ImageView) driver.view(R.id.imgBackground)).getDrawable()).getBitmap();
        assertEquals(2000, shown.getWidth());
        assertEquals(1000, shown.getHeight());

        String second = pickBackground(driver, image(300, 600));
        // Picking a second background deletes the first one's file from the app's files directory.
        assertFalse(new File(driver.activity.getFilesDir(), first).exists());
        Bitmap saved = BitmapFactory.decodeStream(driver.activity.openFileInput(second));
        assertEquals(1000, saved.getWidth());
        assertEquals(2000, saved.getHeight());

        File notAnImage = File.createTempFile("notes", ".txt", AppDriver.app().getCacheDir());
        // A path that does not exist and a text file both fail to load: each must show the error
        // toast and leave the stored filename at the second picture.
        for (File bad : new File[] {new File("/no/such/image.png"), notAnImage}) {
            // Reset so a toast from the previous round cannot satisfy the assertion.
            ShadowToast.reset();
            shadow.clickMenuItem(R.id.actionPickBackground);
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(bad)));
            idle();
            assertEquals(driver.activity.getString(R.string.error_cant_load), ShadowToast.getTextOfLatestToast());
            assertEquals(second, storedBackground());
        }
    }

    private static String storedBackground() {
        SettingsRepository settings = new SettingsRepository(AppDriver.app());
        idle();
        return settings.getBackgroundFilename().getValue();
    }

    /**
     * Opens the picker from the menu, checks that it is a chooser for image types, delivers the
     * file as the result and returns the filename then in storage.
     */
    private static String pickBackground(AppDriver driver, File image) {
        ShadowActivity shadow = shadowOf(driver.activity);
        shadow.clickMenuItem(R.id.actionPickBackground);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        Intent chooser = pick.intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
        return storedBackground();
    }

    /**
     * Writes a blank ARGB PNG of the given size into the cache directory and returns it.
     */
    private static File image(int width, int height) throws Exception {
        File file = File.createTempFile("picked", ".png", AppDriver.app().getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
