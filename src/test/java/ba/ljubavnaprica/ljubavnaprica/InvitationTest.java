/*
 * Tests the invitation tab: the header and description texts survive switching tabs. Sending asks
 * for storage permission, opens an image picker while the form shows a busy state, saves a scaled
 * copy of the chosen image and shares it with the texts through a chooser. The share helper grants
 * the permission, checks the busy state and the picker, delivers a picked file and returns the
 * inner send intent that the tests inspect.
 */
package ba.ljubavnaprica.ljubavnaprica;

import static ba.ljubavnaprica.ljubavnaprica.AppDriver.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvitationTest {

    @Test
    public void typedTextsAreKeptAndAPickedImageIsSharedWithThem() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionInvite);
        write(driver, "Pozivnica", "Dođite na naše vjenčanje");
        // Leaving the tab and coming back must show the same texts.
        driver.tab(R.id.actionHome).tab(R.id.actionInvite);
        assertEquals("Pozivnica", field(driver, R.id.headerField).getText().toString());
        assertEquals("Dođite na naše vjenčanje", field(driver, R.id.descriptionField).getText().toString());

        // Files present before sharing are listed so that the one file the share adds can be found
        // by difference.
        List<String> before = Arrays.asList(driver.activity.getFilesDir().list());
        Intent send = share(driver, image(3000, 4000));

        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The header is wrapped in asterisks and joined to the description with a spaced dash.
        assertEquals("*Pozivnica* - Dođite na naše vjenčanje", send.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        List<String> saved = new ArrayList<>(Arrays.asList(driver.activity.getFilesDir().list()));
        saved.removeAll(before);
        assertEquals(1, saved.size());
        Bitmap scaled = BitmapFactory.decodeStream(driver.activity.openFileInput(saved.get(0)));
        // A 3000 by 4000 image is scaled by one third: 3000 becomes 1000 and 4000 becomes 1333,
        // with the fraction dropped.
        assertEquals(1000, scaled.getWidth());
        assertEquals(1333, scaled.getHeight());
    }

    @Test
    public void withOneTextEmptyOnlyTheHeaderIsSent() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionInvite);
        write(driver, "Pozivnica", "");
        // With an empty description the text is the bare header, with no asterisks or dash.
        assertEquals("Pozivnica", share(driver, image(10, 10)).getStringExtra(Intent.EXTRA_TEXT));
        write(driver, "", "Dođite");
        // With an empty header the text is empty even though a description was typed.
        assertEquals("", share(driver, image(10, 10)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sendWithoutStoragePermissionOnlyAsksForIt() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionInvite);
        driver.click(R.id.sendButton);

        ShadowActivity shadow = shadowOf(driver.activity);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadow.getLastRequestedPermission().requestedPermissions);
        // The request itself is the only activity started; no image picker follows.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivityForResult().intent.getAction());
        // After the permission request is consumed, no further activity waits to be started.
        assertNull(shadow.getNextStartedActivityForResult());
        // Without the permission the form never enters its busy state.
        assertEquals(View.GONE, driver.view(R.id.loadingSpinner).getVisibility());
        assertTrue(driver.view(R.id.sendButton).isEnabled());
    }

    @Test
    public void aPickedFileThatIsNoImageIsNotShared() throws Exception {
        AppDriver driver = AppDriver.start().tab(R.id.actionInvite);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity shadow = shadowOf(driver.activity);
        driver.click(R.id.sendButton);
        File notAnImage = File.createTempFile("notes", ".txt", AppDriver.app().getCacheDir());
        // With the permission granted, the picker is the next started activity; a text file as its
        // result gives the error toast and no share chooser follows.
        Intent picker = shadow.getNextStartedActivity();
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAnImage)));
        idle();
        assertEquals(driver.activity.getString(R.string.error_cant_load), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
    }

    private static EditText field(AppDriver driver, int id) {
        return driver.view(id);
    }

    /** Types both texts, each field losing focus afterwards. */
    private static void write(AppDriver driver, String header, String description) {
        field(driver, R.id.headerField).requestFocus();
        field(driver, R.id.headerField).setText(header);
        field(driver, R.id.descriptionField).requestFocus();
        field(driver, R.id.descriptionField).setText(description);
        // Focusing the header again takes focus off the description, so both fields have lost
        // focus once after their text was set.
        field(driver, R.id.headerField).requestFocus();
        idle();
    }

    /**
     * With the permission granted: taps send, checks the busy state and the picker, picks the
     * image and returns what goes to the chooser.
     */
    private static Intent share(AppDriver driver, File image) {
        // Granted on every call, so each share passes the permission check.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity shadow = shadowOf(driver.activity);
        driver.click(R.id.sendButton);
        // While the picker is open the spinner shows, and both fields and the send button are
        // disabled.
        assertEquals(View.VISIBLE, driver.view(R.id.loadingSpinner).getVisibility());
        assertFalse(driver.view(R.id.headerField).isEnabled());
        assertFalse(driver.view(R.id.descriptionField).isEnabled());
        assertFalse(driver.view(R.id.sendButton).isEnabled());
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        assertEquals("image/*", ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // Advancing the main looper clock by 1.2 seconds, with no result delivered, must end the
        // busy state, so it is cleared by a delayed step and not by the picked image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(View.GONE, driver.view(R.id.loadingSpinner).getVisibility());
        assertTrue(driver.view(R.id.sendButton).isEnabled());

        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
        // After the result, the next started activity is a chooser wrapping the send intent, which
        // is returned.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Writes a blank ARGB PNG of the given size into the cache directory.
     */
    private static File image(int width, int height) throws Exception {
        File file = File.createTempFile("picked", ".png", AppDriver.app().getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
