/*
 * Lets the user edit an invitation header and description, pick an image and share both through a
 * send chooser. The texts are kept in a fragment-scoped SettingsViewModel and saved when a field
 * loses focus. The send button first checks, on API 23 and up, for external-storage write
 * permission, and requests it and stops if it is missing. Otherwise it shows a spinner that locks
 * the inputs for 1.2 s and opens an image chooser. The picked image is scaled and rotated into a
 * private PNG by generateImagePath, read back by getBitmap, inserted into the MediaStore by
 * getImageUri and shared with the combined text.
 */
package ba.ljubavnaprica.ljubavnaprica.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import ba.ljubavnaprica.ljubavnaprica.R;
import ba.ljubavnaprica.ljubavnaprica.data.models.WeddingInfo;
import ba.ljubavnaprica.ljubavnaprica.viewmodels.SettingsViewModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class InvitationFragment extends Fragment {

    /**
     * Request code that lets onActivityResult recognise the invitation image chooser.
     */
    private static final int INTENT_PICK_INVITATION_IMAGE = 55;

    private EditText mHeaderText;
    private EditText mDescriptionText;
    private Button mSendButton;
    private RelativeLayout mSpinner;
    private SettingsViewModel viewModel;
    /**
     * Filled by onNewWeddingInfo. The fields stay empty strings until the first wedding info
     * arrives.
     */
    private String male_name = "";
    private String female_name = "";
    private String wedding_date = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_invitation, container, false);
        mSendButton = view.findViewById(R.id.sendButton);
        mHeaderText = view.findViewById(R.id.headerField);
        mDescriptionText = view.findViewById(R.id.descriptionField);
        mSpinner = view.findViewById(R.id.loadingSpinner);

        // ViewModelProviders.of(this) scopes the model to this fragment, so it is a different
        // instance from the activity-scoped one in HomeFragment.
        viewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);
        viewModel.getWeddingInfo().observe(this, weddingInfo -> { onNewWeddingInfo(weddingInfo); });

        // The texts load once when the view is created. Edits reach the view model only when a
        // field loses focus.
        mHeaderText.setText(viewModel.getHeaderInvitationText());
        mDescriptionText.setText(viewModel.getDescriptionInvitationText());
        mHeaderText.setOnFocusChangeListener((view1, hasFocus) -> {
            if(!hasFocus){
                viewModel.setHeaderInvitationText(mHeaderText.getText().toString());
            }
        });
        mDescriptionText.setOnFocusChangeListener((view1, hasFocus) -> {
            if (!hasFocus){
                viewModel.setDescriptionInvitationText(mDescriptionText.getText().toString());
            }
        });

        mSendButton.setOnClickListener(v -> {
            // When permission is missing, the tap ends after asking the activity for it with
            // request code 1. Sending then needs another tap.
            if(!checkForPermission()){
                FragmentActivity parent = getActivity();
                if(parent == null)
                    return;
                ActivityCompat.requestPermissions(parent, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            }

            // The spinner is timed, not tied to the chooser. After 1200 ms the inputs are
            // re-enabled whether or not a picture was chosen.
            displaySpinner();
            final Handler spinnerHandler = new Handler();
            spinnerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSpinner();
                }
            }, 1200);

            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent,"Select Picture"), INTENT_PICK_INVITATION_IMAGE);
        });

        return view;
    }

    /**
     * Builds the share text. When both fields are non-empty, header "Invite" and description
     * "Come" become "*Invite* - Come". Otherwise only the header is sent, which may be empty.
     */
    private void startShareIntent(String path){
        String headerText = mHeaderText.getText().toString();
        String descriptionText = mDescriptionText.getText().toString();
        Bitmap bitmap = getBitmap(path);
        // Inserting the image into the MediaStore produces a content Uri that the receiving app
        // can open, unlike the app-private file.
        Uri uri = getImageUri(getContext(), bitmap);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        if(!TextUtils.isEmpty(headerText) && !TextUtils.isEmpty(descriptionText))
            headerText = "*" + headerText + "* - " + descriptionText;

        shareIntent.putExtra(Intent.EXTRA_TEXT, headerText);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");

        startActivity(Intent.createChooser(shareIntent, "Podjeli pozivnicu sa..."));
    }

    /**
     * Decodes the bundled background drawable and inserts it into the MediaStore. Returns the
     * resulting path string, or "" when the insert returns null.
     */
    private String generateUriPath(){
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.background);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        String path = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, "Title", null);
        return path != null ? path : "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to its own request code with an OK result and returned data.
        if (requestCode == INTENT_PICK_INVITATION_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            String path = generateImagePath(data);
            if(path != null)
                startShareIntent(path);
        }
    }

    /**
     * Same decode, scale and rotate steps as the home background. The result is a PNG in
     * app-private storage under a random UUID name, returned as that name, or null after a toast
     * when the image can't be read or decoded. Earlier files are never deleted here.
     */
    private String generateImagePath(Intent data) {
        Bitmap bmp;
        String filename;
        try {
            InputStream is = getContext().getContentResolver().openInputStream(data.getData());
            bmp = BitmapFactory.decodeStream(is);
            is.close();
            // A file that is no image decodes to null and is refused like an unreadable one.
            if (bmp == null) throw new IOException("Not an image: " + data.getData());

            // Opens the Uri again for EXIF, because decoding consumed the first stream.
            int rotation = getImageRotation(data.getData());
            Matrix mat = new Matrix();
            mat.postRotate(rotation);

            // Scale so that the shorter edge becomes 1000 px
            int minEdgeSize = Math.min(bmp.getHeight(), bmp.getWidth());
            double scale = (double) 1000 / minEdgeSize;
            int width = (int)(bmp.getWidth()*scale + 0.5);
            int height = (int)(bmp.getHeight()*scale + 0.5);
            Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, width, height, false);
            Bitmap rotatedBmp = Bitmap.createBitmap(scaledBmp, 0, 0, scaledBmp.getWidth(), scaledBmp.getHeight(), mat, true);

            // Each pick gets a fresh UUID name, so repeated sends create separate files.
            filename = UUID.randomUUID().toString();
            OutputStream os = getContext().openFileOutput(filename, Context.MODE_PRIVATE);
            rotatedBmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();

            return filename;
        } catch (IOException e) {
            Toast.makeText(getContext(), R.string.error_cant_load, Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Converts the EXIF orientation to clockwise degrees, the same way as the home fragment. Read
     * errors and mirrored orientations give 0.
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

    /**
     * Inserts the bitmap into the shared image store with the title "Title" and parses the
     * returned string into a Uri.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads back a file written by generateImagePath from app-private storage. A null name gives
     * null, and a read failure shows a toast and gives null.
     */
    private Bitmap getBitmap(String filename) {
        if (filename == null)
            return null;

        try (InputStream is = getContext().openFileInput(filename)) {
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            Toast.makeText(getContext(), R.string.error_cant_load, Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Below API 23 the permission is granted at install, so the check passes. It also passes when
     * the fragment has no activity.
     */
    private boolean checkForPermission(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            FragmentActivity parent = getActivity();
            if(parent == null)
                return true;

            int result = ContextCompat.checkSelfPermission(parent, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Disables both fields and the button while the spinner shows, so a second send cannot start.
     */
    private void displaySpinner(){
        mSpinner.setVisibility(View.VISIBLE);
        mDescriptionText.setEnabled(false);
        mHeaderText.setEnabled(false);
        mSendButton.setEnabled(false);
    }

    /**
     * Reverses displaySpinner. It is package-private and final, and is called from the delayed
     * runnable in the send handler.
     */
    final void hideSpinner(){
        mSpinner.setVisibility(View.GONE);
        mDescriptionText.setEnabled(true);
        mHeaderText.setEnabled(true);
        mSendButton.setEnabled(true);
    }

    /**
     * Stores the groom's and bride's names, and formats the wedding time as a two-digit day, month
     * and year separated by dots, in the default time zone.
     */
    private void onNewWeddingInfo(final WeddingInfo weddingInfo){
        male_name = weddingInfo.getGroomName();
        female_name = weddingInfo.getBrideName();

        Date date = new Date(weddingInfo.getWeddingTime());
        DateFormat df = new SimpleDateFormat("dd.MM.yy");
        wedding_date = df.format(date);
    }
}
