/*
 * Keeps wedding settings in one private SharedPreferences file, the wedding info as Gson JSON and
 * the background file name, header and description as plain strings. The wedding info and
 * background name are also mirrored in LiveData that the constructor seeds from storage and each
 * of their setters refreshes after writing, so observers follow changes. Header and description
 * are read from storage on every call instead. Each write uses apply(), which updates the
 * in-memory preferences at once and saves to disk in the background.
 */
package ba.ljubavnaprica.ljubavnaprica.data.repositories;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ba.ljubavnaprica.ljubavnaprica.data.models.WeddingInfo;
import ba.ljubavnaprica.ljubavnaprica.data.repositories.interfaces.ISettingsRepository;

import com.google.gson.Gson;

public class SettingsRepository implements  ISettingsRepository{
    private static final String sSharedPrefsName = "settings";
    private static final String sBackgroundFilenameKey = "background-filename";
    private static final String sWeddingInfoKey = "wedding-info";
    private static final String sHeaderMessageKey = "header_message";
    private static final String sDescriptionMessageKey = "description_message";

    private final Context mAppContext;

    /**
     * Mirror of the stored wedding info; it holds null when nothing has been saved yet.
     */
    private final MutableLiveData<WeddingInfo> mWeddingInfo;

    private final MutableLiveData<String> mBackgroundFilename;

    public SettingsRepository(Context appContext){
        this.mAppContext = appContext;
        mWeddingInfo = new MutableLiveData<>();
        mBackgroundFilename = new MutableLiveData<>();
        // postValue delivers on the main thread later, so reading these LiveData right after
        // construction can still give no value until that post runs.
        mWeddingInfo.postValue(loadWeddingInfo());
        mBackgroundFilename.postValue(loadBackgroundFilename());
    }

    private WeddingInfo loadWeddingInfo(){
        var shPrefs = mAppContext.getSharedPreferences(sSharedPrefsName, Context.MODE_PRIVATE);
        var weddingInfoJson = shPrefs.getString(sWeddingInfoKey, null);
        // A missing key yields null rather than an empty WeddingInfo.
        if(weddingInfoJson != null) return new Gson().fromJson(weddingInfoJson, WeddingInfo.class);
        return null;
    }

    private String loadBackgroundFilename(){
        var shPrefs = mAppContext.getSharedPreferences(sSharedPrefsName, Context.MODE_PRIVATE);
        return shPrefs.getString(sBackgroundFilenameKey, null);
    }

    @Override
    public void setWeddingInfo(WeddingInfo info){
        var shPrefs = mAppContext.getSharedPreferences(sSharedPrefsName, Context.MODE_PRIVATE);
        var shPrefsEditor = shPrefs.edit();
        var weddingInfoJson = new Gson().toJson(info);
        shPrefsEditor.putString(sWeddingInfoKey, weddingInfoJson);
        shPrefsEditor.apply();
        // Posting after the write keeps the LiveData in step with what a fresh load would return.
        mWeddingInfo.postValue(info);
    }

    @Override
    public void setBackgroundFilename(String imageName){
        var shPrefs = mAppContext.getSharedPreferences(sSharedPrefsName, Context.MODE_PRIVATE);
        var shPrefsEditor = shPrefs.edit();
        shPrefsEditor.putString(sBackgroundFilenameKey, imageName);
        shPrefsEditor.apply();
        mBackgroundFilename.postValue(imageName);
    }
    @Override
    public void setWeddingHeaderMessage(String message) {
        var shPrefs = mAppContext.getSharedPreferences(sSharedPrefsName, Context.MODE_PRIVATE);
        var shPrefsEditor = shPrefs.edit();
        shPrefsEditor.putString(sHeaderMessageKey, message);
        shPrefsEditor.apply();
    }
    @Override
    public void setWeddingDescriptionMessage(String message) {
        var shPrefs = mAppContext.getSharedPreferences(sSharedPrefsName, Context.MODE_PRIVATE);
        var shPrefsEditor = shPrefs.edit();
        shPrefsEditor.putString(sDescriptionMessageKey, message);
        shPrefsEditor.apply();
    }

    @Override
    public LiveData<String> getBackgroundFilename(){
        return mBackgroundFilename;
    }

    @Override
    public LiveData<WeddingInfo> getWeddingInfo(){
        return mWeddingInfo;
    }

    @Override
    public String getWeddingHeaderText() {
        var shPrefs = mAppContext.getSharedPreferences(sSharedPrefsName, Context.MODE_PRIVATE);
        return shPrefs.getString(sHeaderMessageKey, null);
    }
    @Override
    public String getWeddingDescriptionText() {
        var shPrefs = mAppContext.getSharedPreferences(sSharedPrefsName, Context.MODE_PRIVATE);
        return shPrefs.getString(sDescriptionMessageKey, null);
    }

}
