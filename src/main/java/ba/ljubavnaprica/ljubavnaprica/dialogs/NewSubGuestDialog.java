/*
 * Creates or edits a sub-guest from a name, a table number and a kind chosen by two radio buttons.
 * The kind is stored as a short code: 1 when the baby button is checked, 2 for the kid button and
 * 0 otherwise, and setDialogInfo maps the same codes back onto the buttons. getSubGuest builds a
 * new SubGuest and getUpdatedGuest changes the given one. Both turn an empty table field into 0,
 * run it through TableValidationUtil and return null on failure. The guest and header are stored
 * before showing and applied in inflateContent.
 */
package ba.ljubavnaprica.ljubavnaprica.dialogs;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ba.ljubavnaprica.ljubavnaprica.R;
import ba.ljubavnaprica.ljubavnaprica.data.models.SubGuest;
import ba.ljubavnaprica.ljubavnaprica.util.TableValidationUtil;
import ba.ljubavnaprica.ljubavnaprica.views.DialogTextField;

public class NewSubGuestDialog extends BaseDialog {
    private DialogTextField mTxtGuestLabel;
    private DialogTextField mTxtTableNumberLabel;
    private TextView mHeader;
    /**
     * When neither button is checked, the sub-guest gets kind 0.
     */
    private RadioButton mIsBaby,mIsKid;
    private String headerText;
    private SubGuest mDialogGuest;

    @Override
    protected View inflateContent(@Nullable LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_newsubguest, container);

        mTxtGuestLabel     = view.findViewById(R.id.txtGuestLabel);
        mTxtTableNumberLabel = view.findViewById(R.id.txtTableNumberLabel);
        mHeader            = view.findViewById(R.id.dialogHeader);
        mIsBaby = view.findViewById(R.id.isBabyCheckBox);
        mIsKid = view.findViewById(R.id.isKidCheckBox);
        if(!TextUtils.isEmpty(headerText)) {
            mHeader.setText(headerText);
        }
        setDialogInfo(mDialogGuest);
        return view;
    }

    public SubGuest getSubGuest() {

        String tableNumberString = mTxtTableNumberLabel.getValue().toString();
        // Starts at 0 so an empty field still goes through the check below, unlike NewGuestDialog,
        // where an empty field skips it.
        int tableNumber = 0;
        if(!TextUtils.isEmpty(tableNumberString)) {
            tableNumber = Integer.parseInt(tableNumberString);
        }
        if(!TableValidationUtil.checkTableNumber(getContext(), tableNumber)){
            return null;
        }
        // Baby is tested first, so if both buttons report checked the code is 1; for example, the
        // kid button checked alone gives 2.
        if(mIsBaby.isChecked()){
            return new SubGuest((short)1,mTxtGuestLabel.getValue().toString(),tableNumber);
        } else if(mIsKid.isChecked()){
            return new SubGuest((short)2,mTxtGuestLabel.getValue().toString(),tableNumber);
        }
        return new SubGuest((short)0,mTxtGuestLabel.getValue().toString(),tableNumber);
    }

    public SubGuest getUpdatedGuest(SubGuest guest) {

        String tableNumberString = mTxtTableNumberLabel.getValue().toString();
        if(TextUtils.isEmpty(tableNumberString)) {
            tableNumberString = "0";
        }
        // Non-numeric text throws NumberFormatException before any field of the sub-guest is
        // touched.
        Integer tableNumber = Integer.parseInt(tableNumberString);
        // On a null return the sub-guest is left unchanged.
        if(!TableValidationUtil.checkTableNumber(getContext(), tableNumber)){
            return null;
        }
        String name = mTxtGuestLabel.getValue().toString();
        if(!TextUtils.isEmpty(name)) {
            guest.setName(name);
        }
        guest.setTableNumber(tableNumber);
        // The kind is overwritten every time, so an edit can move a sub-guest back to kind 0.
        if(mIsBaby.isChecked()){
            guest.setIsBaby((short)1);
        } else if(mIsKid.isChecked()){
            guest.setIsBaby((short)2);
        } else {
            guest.setIsBaby((short)0);
        }
        return guest;

    }


    public void setHeader(String header) {
        this.headerText = header;
    }

    /**
     * Checks the radio button of the sub-guest's kind; the adult button is the layout default.
     */
    public void setDialogInfo(SubGuest guest) {
        if(guest == null) {
            return;
        }
        mTxtGuestLabel.setText(guest.getName());
        mTxtTableNumberLabel.setText(String.valueOf(guest.getTableNumber()));
        mIsBaby.setChecked(guest.isBaby() == 1);
        mIsKid.setChecked(guest.isBaby() == 2);
    }

    public void setDialogGuest(SubGuest guest) {
        mDialogGuest = guest;
    }
}
