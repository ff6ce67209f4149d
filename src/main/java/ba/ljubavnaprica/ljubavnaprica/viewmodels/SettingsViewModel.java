/*
 * Passes wedding settings between screens and a settings repository: wedding info and the
 * background filename as LiveData, and the invitation header and description texts as plain
 * strings. Reads of the texts normalize a missing value, while every setter passes its argument
 * through unchanged.
 */
package ba.ljubavnaprica.ljubavnaprica.viewmodels;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import ba.ljubavnaprica.ljubavnaprica.data.models.WeddingInfo;
import ba.ljubavnaprica.ljubavnaprica.data.repositories.SettingsRepository;
import ba.ljubavnaprica.ljubavnaprica.data.repositories.interfaces.ISettingsRepository;

public class SettingsViewModel extends AndroidViewModel {

    private final ISettingsRepository mSettingsRepository;

    public SettingsViewModel(@NonNull Application application) {
        super(application);
        mSettingsRepository = new SettingsRepository(application);
    }

    public LiveData<WeddingInfo> getWeddingInfo() {
        return mSettingsRepository.getWeddingInfo();
    }

    public LiveData<String> getBackgroundFilename() {
        return mSettingsRepository.getBackgroundFilename();
    }

    public void setWeddingInfo(WeddingInfo weddingInfo) {
        mSettingsRepository.setWeddingInfo(weddingInfo);
    }

    public void setBackgroundFilename(String filename) {
        mSettingsRepository.setBackgroundFilename(filename);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so callers always get a non-null string.
     */
    public String getHeaderInvitationText() {
        String message = mSettingsRepository.getWeddingHeaderText();
        if (TextUtils.isEmpty(message)) message = "";
        return message;
    }

    public String getDescriptionInvitationText() {
        String message = mSettingsRepository.getWeddingDescriptionText();
        if (TextUtils.isEmpty(message)) message = "";
        return message;
    }

    public void setHeaderInvitationText(String message) {
        mSettingsRepository.setWeddingHeaderMessage(message);
    }

    public void setDescriptionInvitationText(String message) {
        mSettingsRepository.setWeddingDescriptionMessage(message);
    }

}
