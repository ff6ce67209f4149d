/*
 * Plain holder, not a Room entity, for the bride and groom names and the wedding time, which are
 * fixed at construction. The header and description texts start null and can be set later.
 */
package ba.ljubavnaprica.ljubavnaprica.data.models;

public class WeddingInfo {
    private String mHeaderText;
    private String mDescriptionText;
    private final String mBrideName;
    private final String mGroomName;
    private final long mWeddingTime;

    public WeddingInfo(String brideName, String groomName, long weddingTime) {
        mBrideName = brideName;
        mGroomName = groomName;
        mWeddingTime = weddingTime;
    }

    public String getHeaderText() {
        return mHeaderText;
    }

    public void setHeaderText(String headerText) {
        this.mHeaderText = headerText;
    }

    public String getDescriptionText() {
        return mDescriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.mDescriptionText = descriptionText;
    }

    public String getBrideName() { return mBrideName; }

    public String getGroomName() { return mGroomName; }

    /**
     * Raw long kept exactly as passed in; this class applies no unit or time zone to it.
     */
    public long getWeddingTime() { return mWeddingTime; }
}
