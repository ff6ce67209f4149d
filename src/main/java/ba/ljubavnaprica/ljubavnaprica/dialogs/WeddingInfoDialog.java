/*
 * Edits the bride's and groom's names and the wedding date and returns them as a new WeddingInfo.
 * Info passed to setWeddingInfo is stored and copied into the fields at once if the view exists,
 * otherwise on the next onResume, so it can be set before the dialog is shown.
 */
package ba.ljubavnaprica.ljubavnaprica.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import ba.ljubavnaprica.ljubavnaprica.R;
import ba.ljubavnaprica.ljubavnaprica.data.models.WeddingInfo;
import ba.ljubavnaprica.ljubavnaprica.views.DialogDateField;
import ba.ljubavnaprica.ljubavnaprica.views.DialogTextField;

public class WeddingInfoDialog extends BaseDialog {
    private DialogTextField mTxtBrideName;
    private DialogTextField mTxtGroomName;
    private DialogDateField mDtWeddingDate;

    private WeddingInfo mWeddingInfo;

    @Override
    protected View inflateContent(@Nullable LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_wedding_info, container);

        mTxtBrideName  = view.findViewById(R.id.txtBrideName);
        mTxtGroomName  = view.findViewById(R.id.txtGroomName);
        mDtWeddingDate = view.findViewById(R.id.dtWeddingDate);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapWeddingInfoToView();
    }

    public void setWeddingInfo(WeddingInfo weddingInfo) {
        this.mWeddingInfo = weddingInfo;
        mapWeddingInfoToView();
    }

    public void mapWeddingInfoToView() {
        // Guards calls made before onCreateView, when the field references are still null.
        if (getView() == null || mWeddingInfo == null) return;

        mTxtBrideName.setText(mWeddingInfo.getBrideName());
        mTxtGroomName.setText(mWeddingInfo.getGroomName());
        mDtWeddingDate.setTime(mWeddingInfo.getWeddingTime());
    }

    /**
     * Builds a fresh WeddingInfo from the current field contents; the date field's value is passed
     * through getTime().
     */
    public WeddingInfo getWeddingInfo() {
        return new WeddingInfo(
                mTxtBrideName.getValue().toString(),
                mTxtGroomName.getValue().toString(),
                mDtWeddingDate.getTime().getTime()
        );
    }

}
