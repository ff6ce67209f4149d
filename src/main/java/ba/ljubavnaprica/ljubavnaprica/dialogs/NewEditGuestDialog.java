/*
 * Shows a guest's name and table number for editing and writes the edited values back onto a Guest
 * object. The guest to show and an optional header are stored before the view exists and applied
 * in inflateContent. getUpdatedGuest reads the fields and must run while they are bound.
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

public class NewEditGuestDialog extends BaseDialog {
    private DialogTextField mTxtGuestLabel;
    private DialogTextField mTxtTableNumberLabel;
    private TextView mHeader;
    /**
     * Stored header; an empty or null value keeps the layout's own header text.
     */
    private String headerText;
    /**
     * Guest prefilled into the fields when the view is built; null leaves them as the layout
     * defines them.
     */
    private Guest mDialogGuest;

    @Override
    protected View inflateContent(@Nullable LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_neweditguest, container);

        mTxtGuestLabel     = view.findViewById(R.id.txtGuestLabel);
        mTxtTableNumberLabel = view.findViewById(R.id.txtTableNumberLabel);
        mHeader            = view.findViewById(R.id.dialogHeader);
        if(!TextUtils.isEmpty(headerText)) {
            mHeader.setText(headerText);
        }
        setDialogInfo(mDialogGuest);
        return view;
    }

    /**
     * Writes the field values into the given guest. Returns it, or null if the table number fails
     * validation. An empty table field means table 0, and an empty name keeps the old name. The
     * guest is left unchanged when null is returned.
     */
    public Guest getUpdatedGuest(Guest guest) {

        String tableNumberString = mTxtTableNumberLabel.getValue().toString();
        if(TextUtils.isEmpty(tableNumberString)) {
            tableNumberString = "0";
        }
        // Non-numeric text makes parseInt throw NumberFormatException; the validation check also
        // runs on the table 0 substituted for an empty field.
        Integer tableNumber = Integer.parseInt(tableNumberString);
        if(!TableValidationUtil.checkTableNumber(getContext(), tableNumber)){
            return null;
        }
        String name = mTxtGuestLabel.getValue().toString();
        if(!TextUtils.isEmpty(name)) {
            guest.setName(name);
        }
        guest.setTableNumber(tableNumber);
        return guest;

    }


    public void setHeader(String header) {
        this.headerText = header;
    }

    /**
     * Needs the fields bound by inflateContent; calling it earlier would dereference null fields.
     */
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
