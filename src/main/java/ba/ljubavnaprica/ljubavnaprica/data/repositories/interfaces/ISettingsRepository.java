/*
 * Declares storage for the wedding settings: header and description texts, the WeddingInfo record
 * and a background file name. WeddingInfo and the file name are read as LiveData, while both texts
 * are read as plain strings.
 */
package ba.ljubavnaprica.ljubavnaprica.data.repositories.interfaces;

import androidx.lifecycle.LiveData;

import ba.ljubavnaprica.ljubavnaprica.data.models.WeddingInfo;

public interface ISettingsRepository {
    void setWeddingHeaderMessage(String weddingHeaderMessage);
    void setWeddingDescriptionMessage(String weddingDescriptionMessage);
    void setWeddingInfo(WeddingInfo weddingInfo);
    String getWeddingHeaderText();
    String getWeddingDescriptionText();
    LiveData<WeddingInfo> getWeddingInfo();
    void setBackgroundFilename(String filename);
    LiveData<String> getBackgroundFilename();
}
