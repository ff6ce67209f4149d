/*
 * Collects one or two new guests that share a table number, using two name fields and one table
 * field, and can also write edits onto an existing Guest. getGuest reads the first name field and
 * getGuest2 the second. Both build a new Guest, give it table 0 when the table field is empty, and
 * return null when a typed number fails TableValidationUtil. The guest and header set before
 * showing are applied in inflateContent, and setDialogInfo fills only the first name field.
 */
package ba.ljubavnaprica.ljubavnaprica.dialogs;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ba.ljubavnaprica.ljubavnaprica.R;
import ba.ljubavnaprica.ljubavnaprica.data.models.Guest;
import ba.ljubavnaprica.ljubavnaprica.util.TableValidationUtil;
import ba.ljubavnaprica.ljubavnaprica.views.DialogTextField;

public class NewGuestDialog extends BaseDialog {
    private DialogTextField mTxtGuestLabel,mTxtGuestLabelWoman;
    private DialogTextField mTxtTableNumberLabel;
    private TextView mHeader;
    private String headerText;
    private Guest mDialogGuest;

    @Override
    protected View inflateContent(@Nullable LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_newguest, container);

        mTxtGuestLabel     = view.findViewById(R.id.txtGuestLabel);
        // Second name field, read only by getGuest2.
        mTxtGuestLabelWoman = view.findViewById(R.id.txtGuestLabel2);
        mTxtTableNumberLabel = view.findViewById(R.id.txtTableNumberLabel);
        mHeader            = view.findViewById(R.id.dialogHeader);
        if(!TextUtils.isEmpty(headerText)) {
            mHeader.setText(headerText);
        }
        setDialogInfo(mDialogGuest);
        return view;
    }

    public Guest getGuest() {

        String tableNumberString = mTxtTableNumberLabel.getValue().toString();
        // An empty field returns table 0 straight away, without the table-number check that a
        // typed value gets.
        if(TextUtils.isEmpty(tableNumberString)) {
            return new Guest(mTxtGuestLabel.getValue().toString(), 0);
        }
        Integer tableNumber = Integer.parseInt(tableNumberString);
        if(!TableValidationUtil.checkTableNumber(getContext(), tableNumber)){
            return null;
        }
        return  new Guest(mTxtGuestLabel.getValue().toString(), tableNumber);
    }

    public Guest getGuest2() {

        String tableNumberString = mTxtTableNumberLabel.getValue().toString();
        if(TextUtils.isEmpty(tableNumberString)) {
            return new Guest(mTxtGuestLabelWoman.getValue().toString(), 0);
        }
        Integer tableNumber = Integer.parseInt(tableNumberString);
        if(!TableValidationUtil.checkTableNumber(getContext(), tableNumber)){
            return null;
        }
        return  new Guest(mTxtGuestLabelWoman.getValue().toString(), tableNumber);
    }

    /**
     * Unlike the new-guest getters, this writes the name and table number onto the given guest
     * before validating, so on a null return the guest already holds the new values. An empty name
     * keeps the old one.
     */
    public Guest getUpdatedGuest(Guest guest) {

        String tableNumberString = mTxtTableNumberLabel.getValue().toString();
        if(TextUtils.isEmpty(tableNumberString)) {
            guest.setTableNumber(0);
            tableNumberString = "0";
        }
        String name = mTxtGuestLabel.getValue().toString();
        if(!TextUtils.isEmpty(name)) {
            guest.setName(name);
        }
        // Non-numeric text throws NumberFormatException here, after the name has already been set.
        Integer tableNumber = Integer.parseInt(tableNumberString);
        guest.setTableNumber(tableNumber);
        if(!TableValidationUtil.checkTableNumber(getContext(), tableNumber)){
            return null;
        }
        return guest;

    }


    public void setHeader(String header) {
        this.headerText = header;
    }

    public void setDialogInfo(Guest guest) {
        if(guest == null) {
            return;
        }
        mTxtGuestLabel.setText(guest.getName());
        mTxtTableNumberLabel.setText(String.valueOf(guest.getTableNumber()));
    }

    public void setDialogGuest(Guest guest) {
        mDialogGuest = guest;
    }
}
