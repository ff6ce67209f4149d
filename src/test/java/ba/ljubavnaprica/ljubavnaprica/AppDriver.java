package ba.ljubavnaprica.ljubavnaprica;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import ba.ljubavnaprica.ljubavnaprica.data.LjubavnaPricaDatabase;
import ba.ljubavnaprica.ljubavnaprica.data.models.WeddingInfo;
import ba.ljubavnaprica.ljubavnaprica.data.repositories.SettingsRepository;
import ba.ljubavnaprica.ljubavnaprica.views.DialogTextField;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a user would, for the tests: a fresh install, MainActivity, taps and dialogs.
 */
final class AppDriver {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;

    private AppDriver(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Robolectric keeps static state between tests while each test gets a fresh application and
     * storage, so the singletons that hold the previous ones are dropped before every start.
     */
    static void forgetSingletons() throws Exception {
        LjubavnaPricaDatabase db = (LjubavnaPricaDatabase) clearStatic(LjubavnaPricaDatabase.class, "sInstance");
        if (db != null) db.close();
        clearStatic(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
    }

    private static Object clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(null);
        field.set(null, null);
        return value;
    }

    static LjubavnaPricaDatabase db() {
        return LjubavnaPricaDatabase.getInstance(app());
    }

    static int count(String table) {
        try (Cursor cursor = db().query("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** Waits until the first start has seeded the database (tables are seeded last). */
    static void waitForSeed() {
        waitUntil(() -> db().tableDao().getTableById(26) != null);
    }

    /** First start on a fresh install, with no wedding info stored. */
    static AppDriver firstStart() throws Exception {
        forgetSingletons();
        AppDriver driver = new AppDriver(Robolectric.buildActivity(MainActivity.class).setup());
        waitForSeed();
        idle();
        return driver;
    }

    /** A start after the wedding info was entered once. */
    static AppDriver start(WeddingInfo info) throws Exception {
        new SettingsRepository(app()).setWeddingInfo(info);
        return firstStart();
    }

    static AppDriver start() throws Exception {
        return start(new WeddingInfo("Ana", "Marko", System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (Room's LiveData, seeding) finish and post its results. */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Rebuilds the activity as a rotation does; the returned driver drives the new one. */
    AppDriver recreate() {
        controller.recreate();
        idle();
        return new AppDriver(controller);
    }

    /** Taps a bottom bar item. */
    AppDriver tab(int itemId) {
        activity.findViewById(itemId).performClick();
        idle();
        return this;
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    <T extends DialogFragment> T dialog(String tag) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void type(DialogFragment dialog, int fieldId, String text) {
        ((DialogTextField) dialog.getView().findViewById(fieldId)).setText(text);
    }

    static void confirm(DialogFragment dialog) {
        dialog.getView().findViewById(R.id.btnConfirm).performClick();
        idle();
    }

    /** Picks an item of the newest list dialog (long-press menus, share choices). */
    static void chooseItem(int which) {
        Dialog latest = ShadowDialog.getLatestDialog();
        ((AlertDialog) latest).getListView().performItemClick(null, which, which);
        idle();
    }

    /** Texts of one view id in every row a RecyclerView shows. */
    static List<String> rowTexts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
