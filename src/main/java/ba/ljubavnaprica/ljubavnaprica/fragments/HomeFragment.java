/*
 * Shows the bride's and groom's names with a live countdown to the wedding time, and lets the user
 * edit the wedding info and replace the home background image. Wedding info comes from the
 * activity-scoped SettingsViewModel's LiveData. Each update stores the wedding time and restarts a
 * Handler loop that runs updateTimer every half second while the fragment is resumed. onPause sets
 * mPaused and removes the pending refresh, and onResume clears it and posts again. A background
 * pick runs through the options menu, the image chooser, onActivityResult and
 * replaceBackgroundFile, which writes a new private PNG, deletes the previous one and passes the
 * new name to the view model.
 */
package ba.ljubavnaprica.ljubavnaprica.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import ba.ljubavnaprica.ljubavnaprica.ContactActivity;
import ba.ljubavnaprica.ljubavnaprica.R;
import ba.ljubavnaprica.ljubavnaprica.data.models.WeddingInfo;
import ba.ljubavnaprica.ljubavnaprica.dialogs.WeddingInfoDialog;
import ba.ljubavnaprica.ljubavnaprica.viewmodels.SettingsViewModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class HomeFragment extends Fragment {

    /**
     * Request code that lets onActivityResult recognise the result of the background chooser.
     */
    private static final int INTENT_PICK_BACKGROUND = 54;
    /**
     * Delay between countdown refreshes. Because it is under a second, each shown second is
     * redrawn at least once.
     */
    private static final long REFRESH_INTERVAL_MILLIS = 500;

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * fragment, so the runnables posted to it can update views.
     */
    private final Handler mHandler = new Handler();
    /**
     * One shared runnable instance, so removeCallbacks can cancel exactly the refresh that is
     * pending.
     */
    private final Runnable mRefreshTimerRunnable = () -> updateTimer();

    private TextView mTxtBrideName;
    private TextView mTxtGroomName;
    private TextView mTxtDays;
    private TextView mTxtDaysLabel;
    private TextView mTxtHours;
    private TextView mTxtHoursLabel;
    private TextView mTxtMinutes;
    private TextView mTxtMinutesLabel;
    private TextView mTxtSeconds;
    private TextView mTxtSecondsLabel;
    private LinearLayout mLlTimer;
    private Button mButtonContact;
    private ImageView mMenuButton;

    /**
     * Set in onPause and checked in updateTimer, so a refresh that is already running does not
     * queue another after the pause.
     */
    private boolean mPaused;
    /**
     * Wedding moment in epoch milliseconds, compared against System.currentTimeMillis().
     */
    private long mWeddingTime;
    private SettingsViewModel mSettingsViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        mLlTimer = view.findViewById(R.id.llTimer);
        mTxtBrideName = view.findViewById(R.id.txtBrideName);
        mTxtGroomName = view.findViewById(R.id.txtGroomName);
        mTxtDays = view.findViewById(R.id.txtDays);
        mTxtDaysLabel = view.findViewById(R.id.txtDaysLabel);
        mTxtHours = view.findViewById(R.id.txtHours);
        mTxtHoursLabel = view.findViewById(R.id.txtHoursLabel);
        mTxtMinutes = view.findViewById(R.id.txtMinutes);
        mTxtMinutesLabel = view.findViewById(R.id.txtMinutesLabel);
        mTxtSeconds = view.findViewById(R.id.txtSeconds);
        mTxtSecondsLabel = view.findViewById(R.id.txtSecondsLabel);
        mButtonContact = view.findViewById(R.id.buttonContact);
        mMenuButton = view.findViewById(R.id.menuButton);


        // Opens the dialog prefilled with the current info. Confirming writes the edited info back
        // to the view model, whose observer below then refreshes the names and the timer.
        mMenuButton.setOnClickListener(v -> {
            WeddingInfoDialog dialog = new WeddingInfoDialog();
            dialog.setWeddingInfo(mSettingsViewModel.getWeddingInfo().getValue());
            dialog.setOnConfirmListener(d -> mSettingsViewModel.setWeddingInfo(dialog.getWeddingInfo()));
            dialog.show(getFragmentManager(), "wedding-info-dialog");
        });

        mButtonContact.setOnClickListener(v -> {
            System.out.println("BUTTON CLICKED");
            openContactActivity();
        });

        // Scoped to the activity, so other fragments of the same activity get this same instance.
        // The click listener above reads this field only when clicked, which is after this
        // assignment.
        mSettingsViewModel = ViewModelProviders.of(getActivity()).get(SettingsViewModel.class);
        // The observer is tied to the view lifecycle. Removing before posting leaves a single
        // refresh chain running for the new time. Null info keeps the previous display.
        mSettingsViewModel.getWeddingInfo().observe(getViewLifecycleOwner(), weddingInfo -> {
            if (weddingInfo != null) {
                mTxtBrideName.setText(weddingInfo.getBrideName());
                mTxtGroomName.setText(weddingInfo.getGroomName());

                mWeddingTime = weddingInfo.getWeddingTime();
                mHandler.removeCallbacks(mRefreshTimerRunnable);
                mHandler.post(mRefreshTimerRunnable);
            }
        });

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activity.setTitle(R.string.app_name);
    }

    /**
     * Splits the remaining time by successive division and subtraction. For example, 90,061,000 ms
     * gives 1 day, leaving 3,661,000; that gives 1 hour, leaving 61,000; that gives 1 minute and
     * then 1 second. Once the time has passed, the timer is hidden and no refresh is rescheduled
     * until the observer or onResume posts again.
     */
    private void updateTimer() {
        long diffMillis = mWeddingTime - System.currentTimeMillis();
        if (diffMillis > 0) {
            mLlTimer.setVisibility(View.VISIBLE);

            long days = diffMillis / DateUtils.DAY_IN_MILLIS;
            diffMillis -= days * DateUtils.DAY_IN_MILLIS;
            long hours = diffMillis / DateUtils.HOUR_IN_MILLIS;
            diffMillis -= hours * DateUtils.HOUR_IN_MILLIS;
            long minutes = diffMillis / DateUtils.MINUTE_IN_MILLIS;
            diffMillis -= minutes * DateUtils.MINUTE_IN_MILLIS;
            long seconds = diffMillis / DateUtils.SECOND_IN_MILLIS;

            mTxtDays.setText(String.valueOf(days));
            mTxtHours.setText(String.valueOf(hours));
            mTxtMinutes.setText(String.valueOf(minutes));
            mTxtSeconds.setText(String.valueOf(seconds));

            mTxtDaysLabel.setText(shouldPluralize(days) ? R.string.label_day_plural : R.string.label_day_singular);
            mTxtHoursLabel.setText(shouldPluralize(hours) ? R.string.label_hour_plural : R.string.label_hour_singular);
            mTxtMinutesLabel.setText(shouldPluralize(minutes) ? R.string.label_minute_plural : R.string.label_minute_singular);
            mTxtSecondsLabel.setText(shouldPluralize(seconds) ? R.string.label_second_plural : R.string.label_second_singular);

            // Reschedules only while resumed. onResume restarts the chain.
            if (!mPaused) {
                mHandler.postDelayed(mRefreshTimerRunnable, REFRESH_INTERVAL_MILLIS);
            }
        } else {
            mLlTimer.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the singular label when the number ends in 1, except for 11. So 1 and 21 are singular,
     * while 0, 5 and 11 are plural.
     */
    boolean shouldPluralize(long number) {
        return (number % 10) != 1 || number == 11;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the options menu is never created, and the background item does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_home, menu);
    }

    /**
     * The background item starts the image picker whose result onActivityResult handles.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.actionPickBackground) return super.onOptionsItemSelected(item);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), INTENT_PICK_BACKGROUND);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag before posting, so the refresh that runs keeps rescheduling itself.
        mPaused = false;
        mHandler.post(mRefreshTimerRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPaused = true;
        // removeCallbacks drops a queued refresh. The flag stops a refresh that is currently
        // running from queueing another.
        mHandler.removeCallbacks(mRefreshTimerRunnable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to its own request code with an OK result and returned data.
        if (requestCode == INTENT_PICK_BACKGROUND && resultCode == Activity.RESULT_OK && data != null) {
            String newFilename = replaceBackgroundFile(data);
            // Null means the failure has already been shown as a toast, and the stored background
            // name stays unchanged.
            if (newFilename != null) {
                mSettingsViewModel.setBackgroundFilename(newFilename);
            }
        }
    }

    /**
     * Decodes the picked image, scales it, rotates it by its EXIF orientation, and writes it as
     * PNG into app-private storage under a new random name. Returns that name, or null after
     * showing a toast when the image can't be read or decoded.
     */
    private String replaceBackgroundFile(Intent data) {
        Bitmap bmp;
        String filename;
        try {
            InputStream is = getContext().getContentResolver().openInputStream(data.getData());
            bmp = BitmapFactory.decodeStream(is);
            is.close();
            // A file that is no image decodes to null and is refused like an unreadable one.
            if (bmp == null) throw new IOException("Not an image: " + data.getData());

            // Opens the Uri a second time to read EXIF, because the first stream was consumed by
            // decoding.
            int rotation = getImageRotation(data.getData());
            Matrix mat = new Matrix();
            mat.postRotate(rotation);

            // Scale so that the shorter edge becomes 1000 px
            int minEdgeSize = Math.min(bmp.getHeight(), bmp.getWidth());
            double scale = (double) 1000 / minEdgeSize;
            int width = (int) (bmp.getWidth() * scale + 0.5);
            int height = (int) (bmp.getHeight() * scale + 0.5);
            Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, width, height, false);
            // Rotation is applied after scaling, so 90 or 270 degrees swaps the edges, for example
            // 1000×1333 becomes 1333×1000.
            Bitmap rotatedBmp = Bitmap.createBitmap(scaledBmp, 0, 0, scaledBmp.getWidth(), scaledBmp.getHeight(), mat, true);

            // A random UUID name keeps the new file apart from the old one that is about to be
            // deleted.
            filename = UUID.randomUUID().toString();
            OutputStream os = getContext().openFileOutput(filename, Context.MODE_PRIVATE);
            rotatedBmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();

            // Delete previous file
            String oldFilename = mSettingsViewModel.getBackgroundFilename().getValue();
            if (oldFilename != null) {
                File oldFile = new File(getContext().getFilesDir(), oldFilename);
                oldFile.delete();
            }

            return filename;
        } catch (IOException e) {
            // Failures while opening, decoding or writing all end here.
            Toast.makeText(getContext(), R.string.error_cant_load, Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Maps the EXIF orientation to clockwise degrees. Mirrored or transposed orientations fall to
     * the default of 0, and an unreadable stream also gives 0.
     */
    private int getImageRotation(Uri uri) {
        int exifOrientation;
        int rotationAngle;

        try (InputStream is = getContext().getContentResolver().openInputStream(uri)) {
            ExifInterface exif = new ExifInterface(is);
            exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return 0;
        }

        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotationAngle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotationAngle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotationAngle = 270;
                break;
            case ExifInterface.ORIENTATION_NORMAL:
            default:
                rotationAngle = 0;
                break;
        }

        return rotationAngle;
    }

    public void openContactActivity(){
        // Takes the context from the fragment's view, so it needs the view to exist. It is called
        // from the contact button's click.
        Intent intent = new Intent(this.getView().getContext(), ContactActivity.class);
        startActivity(intent);
    }
}
