/*
 * Resolves the launcher activity from the package manager, builds and sets it up, and runs queued
 * main-thread work. It then waits for seeding and prints the title, the row counts and the visible
 * texts. If the wedding info dialog is showing, its texts are printed next, and it is drawn
 * centered over the screen in the saved picture.
 */
package ba.ljubavnaprica.ljubavnaprica;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command, not a test (surefire's default run skips it): launches the manifest's
 * launcher activity on a fresh install under Robolectric, prints the texts its screen shows and
 * saves target/start-screen.png. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class comes from the launch intent's component, so whichever activity the
        // manifest names as launcher is started without editing this code.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idle runs work posted during setup, such as showing the dialog, before the screen is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // Counts are printed only after waiting for the seed.
        AppDriver.waitForSeed();
        System.out.println("== " + activity.getTitle() + " (" + launcher.getSimpleName() + ")");
        System.out.println("Database: " + AppDriver.count("task") + " tasks, " + AppDriver.count("tables") + " tables");
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);

        View dialog = null;
        DialogFragment info = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("wedding-info-dialog");
        // getDialog is checked as well as the fragment, since a found fragment may hold no dialog.
        if (info != null && info.getDialog() != null) {
            dialog = info.getDialog().getWindow().getDecorView();
            System.out.println("== Dialog");
            printTexts(dialog);
        }
        savePng(screen, dialog, new File("target/start-screen.png"));
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, and views with neither print nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) System.out.println(shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    private static void savePng(View screen, View dialog, File file) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            if (dialog != null) {
                // Centers the dialog: a 1080 by 1920 screen and a 900 by 600 dialog give an offset
                // of 90 by 660.
                canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved: " + file.getAbsolutePath());
        } catch (Exception | LinkageError e) {
            // LinkageError is caught too, so a machine without native graphics prints a note
            // instead of failing the run.
            System.out.println("No screenshot on this machine: " + e);
        }
    }
}
