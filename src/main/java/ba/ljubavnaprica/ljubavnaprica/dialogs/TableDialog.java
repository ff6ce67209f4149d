/*
 * Shows a table's number, seat count and taken seats, and, when editable, lets the user enter a
 * seat number. The table, the header text and the editable flag are stored by setters before
 * showing and applied once in inflateContent, so changing isEditable afterwards does not show or
 * hide the field. getSeatsNumber then reads the entered value and checks it against the table.
 */
package ba.ljubavnaprica.ljubavnaprica.dialogs;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ba.ljubavnaprica.ljubavnaprica.R;
import ba.ljubavnaprica.ljubavnaprica.data.models.Table;
import ba.ljubavnaprica.ljubavnaprica.views.DialogTextField;

public class TableDialog extends BaseDialog {
    private Table mDialogTable;
    private String headerText;
    private DialogTextField mTxtTableLabel;
    private TextView mTxtHeader;
    private TextView mTxtDetailsHeader;
    private TextView mTxtSeatsNumber;
    private TextView mTxtSeatsTaken;
    /**
     * Read only while inflating; the field is hidden when this is false.
     */
    private Boolean isEditable = false;

    @Override
    protected View inflateContent(@Nullable LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_table, container);

        mTxtTableLabel     = view.findViewById(R.id.txtTableLabel);
        mTxtDetailsHeader = view.findViewById(R.id.table_details_header);
        mTxtSeatsNumber = view.findViewById(R.id.table_details_num_seats);
        mTxtSeatsTaken = view.findViewById(R.id.table_details_num_seats_taken);
        mTxtHeader            = view.findViewById(R.id.dialogHeader);
        if(!isEditable) {
            mTxtTableLabel.setVisibility(View.GONE);
        }
        setDialogInfo(mDialogTable);
        // Runs with the stored header; a null header leaves the layout's own text.
        updateDialogHeader(headerText);

        return view;
    }

    private void setDialogDefaultInfo() {
        // Fills all three lines with 0 when no table was set.
        mTxtDetailsHeader.setText(String.format(getString(R.string.dialog_table_number), 0));
        mTxtSeatsNumber.setText(String.format(getString(R.string.dialog_table_seats_number), 0));
        mTxtSeatsTaken.setText(String.format(getString(R.string.dialog_table_seats_taken_number), 0));
    }

    public void setDialogInfo(Table table) {
        if(table == null) {
            setDialogDefaultInfo();
        } else {
            // The table's id is shown as its number, formatted into the dialog_table_number
            // string.
            mTxtDetailsHeader.setText(String.format(getString(R.string.dialog_table_number), table.getId()));
            mTxtSeatsNumber.setText(String.format(getString(R.string.dialog_table_seats_number), table.getSeats()));
            mTxtSeatsTaken.setText(String.format(getString(R.string.dialog_table_seats_taken_number), table.getSeatsTaken()));
        }
    }

    public void updateDialogHeader(String header) {
        if(header!=null) {
            mTxtHeader.setText(headerText);
        }
    }

    public void setDialogTable(Table table) {
        this.mDialogTable = table;
    }

    public void setDialogHeader(String header) {
        this.headerText = header;
    }

    public void setIsEditable(Boolean editable) {
        this.isEditable = editable;
    }

    /**
     * Returns 0 for an empty field and -1 when the value exceeds the table's seats: with 8 seats,
     * 10 gives -1, 6 gives 6, and 8 is accepted. Non-numeric text throws NumberFormatException,
     * and a null table throws once a number is parsed.
     */
    public int getSeatsNumber(Table table) {
        String fieldValue = mTxtTableLabel.getValue().toString();
        if(TextUtils.isEmpty(fieldValue)) {
            return 0;
        }
        int seatsNumber = Integer.parseInt(fieldValue);
        if(seatsNumber > table.getSeats()) {
            return -1;
        }
        return seatsNumber;
    }
}
