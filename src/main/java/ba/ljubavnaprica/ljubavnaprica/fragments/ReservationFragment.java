/*
 * Shows a fixed seating plan whose table views come from the layout and whose data comes from a
 * TableViewModel shared with the host activity. onCreateView looks up the views, gives each one of
 * three click listeners, and sets LiveData observers that keep tablesList and totalSeatsTaken
 * current; each table emission repaints the occupied tables. A table click reads the view's tag as
 * a table id and opens a TableDialog, read-only for most tables and editable, with a header, for
 * ids 25 and 26. The menu button shares either a table summary or a guest list as plain text,
 * built from tablesList, totalSeatsTaken and further view-model queries.
 */
package ba.ljubavnaprica.ljubavnaprica.fragments;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import ba.ljubavnaprica.ljubavnaprica.R;
import ba.ljubavnaprica.ljubavnaprica.data.models.Guest;
import ba.ljubavnaprica.ljubavnaprica.data.models.SubGuest;
import ba.ljubavnaprica.ljubavnaprica.data.models.Table;
import ba.ljubavnaprica.ljubavnaprica.dialogs.TableDialog;
import ba.ljubavnaprica.ljubavnaprica.dialogs.TableInfoDialog;
import ba.ljubavnaprica.ljubavnaprica.viewmodels.TableViewModel;

import java.util.ArrayList;
import java.util.List;

public class ReservationFragment extends Fragment {

    /**
     * Holds the latest table list from the view model in the order it arrived; updateTableColors
     * maps its positions to views and formatTableShareString walks it. It is empty until the first
     * emission.
     */
    private ArrayList<Table> tablesList;

    private TableViewModel mTableViewModel;

    private ImageView menuButton;

    /**
     * Last value delivered by getTotalSeatsTaken; it stays null until the first emission and is
     * read only when the table summary is shared.
     */
    private Long totalSeatsTaken;

    /**
     * Table views named by their grid position; each click handler parses the view's tag as the
     * table id, so the tag set on each view in the layout decides which table it opens.
     */
    private ImageView row1_column1_table;
    private ImageView row1_column2_table;
    private ImageView row1_column3_table;

    private ImageView row2_column1_table;
    private ImageView row2_column2_table;
    private ImageView row2_column3_table;
    private ImageView row2_column4_table;

    private ImageView row3_column1_table;
    private ImageView row3_column2_table;
    private ImageView row3_column3_table;
    private ImageView row3_column4_table;

    private ImageView row4_column1_table;
    private ImageView row4_column2_table;
    private ImageView row4_column3_table;
    private ImageView row4_column4_table;

    private ImageView row5_column1_table;
    private ImageView row5_column2_table;
    private ImageView row5_column3_table;
    private ImageView row5_column4_table;

    /**
     * A RelativeLayout rather than an ImageView, and it gets the editable listener, so only a tag
     * of 25 or 26 makes a click on it do anything.
     */
    private RelativeLayout row6_column1_table;
    private ImageView row6_column3_table;

    private ImageView row7_column1_table;
    private ImageView row7_column2_table;

    private ImageView row8_column1_table;
    private ImageView row8_column2_table;
    private ImageView row8_column4_table;

    private RelativeLayout infoButton;

    /**
     * Shared by every table whose click should open a read-only dialog.
     */
    View.OnClickListener onTableClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onTableClick(v);
        }
    };

    // Mladenci i muzika/fotograf
    View.OnClickListener onEditableTableClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag must hold an integer string: a missing tag or non-numeric text throws before
            // any dialog opens. Any value other than 25 or 26 falls through both checks, so the
            // click does nothing.
            Integer tag = Integer.parseInt(v.getTag().toString());
            if(tag == 25)
                onEditableTableClick(v, "Muzika/fotograf");
            else if(tag == 26) // Mladenci
                onEditableTableClick(v, "Mladenci");
        }
    };

    /**
     * Set only on row2_column4, which never opens a dialog and always shows the taken toast,
     * whatever the table data says.
     */
    View.OnClickListener onTakenTableClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(getContext(), R.string.toast_taken_table, Toast.LENGTH_LONG).show();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.table_reservation_fragment, container, false);

        // Scoped to the activity, so every fragment of the same activity that asks for
        // TableViewModel gets the same instance and data.
        mTableViewModel = ViewModelProviders.of(getActivity()).get(TableViewModel.class);

        // Made fresh for each new view, so a rebuilt view starts empty until the table observer
        // fires.
        tablesList = new ArrayList<>();

        TextView red_label_text = view.findViewById(R.id.red_reservation_label);
        TextView purple_label_text = view.findViewById(R.id.purple_reservation_label);

        menuButton = view.findViewById(R.id.menuButton);
        infoButton = view.findViewById(R.id.info_button);

        // Pulses the info button without end: each 410 ms run scales it to 112% on both axes, and
        // REVERSE plays the next run back down, so one full pulse takes 820 ms.
        ObjectAnimator scaleUpAnimator = ObjectAnimator.ofPropertyValuesHolder(infoButton,
                PropertyValuesHolder.ofFloat("scaleX", 1.12f),
                PropertyValuesHolder.ofFloat("scaleY", 1.12f));
        scaleUpAnimator.setDuration(410);
        scaleUpAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleUpAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        scaleUpAnimator.start();

        // Dugme sa dijeljenjem
        menuButton.setOnClickListener((v) -> {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
            alertDialogBuilder.setTitle(R.string.dialog_choose);
            alertDialogBuilder.setNeutralButton(R.string.dialog_button_cancel, (dialog, id) -> dialog.dismiss());
            // The item index picks what is shared: 0 sends the table summary, 1 the guest list.
            alertDialogBuilder.setItems(new String[]{"POSALJI RASPORED STOLOVA", "POSALJI RASPORED GOSTIJU"}, (dialog, item) -> {
                switch (item) {
                    case 0: sendSharedMessage(true);
                        break;
                    case 1: sendSharedMessage(false);
                    default: break;
                }});
            alertDialogBuilder.show();
        });

        // Dugme sa informacijama o stolovima
        infoButton.setOnClickListener((v) -> {
            TableInfoDialog dialog = new TableInfoDialog();
            // Not cancelable, so back and outside touches do not close it; only its own controls
            // can.
            dialog.setCancelable(false);
            dialog.show(getFragmentManager(), "info-dialog");
        });

        row1_column1_table = view.findViewById(R.id.row1_column1_image);
        row1_column2_table = view.findViewById(R.id.row1_column2_image);
        row1_column3_table = view.findViewById(R.id.row1_column3_image);

        row2_column1_table = view.findViewById(R.id.row2_column1_image);
        row2_column2_table = view.findViewById(R.id.row2_column2_image);
        row2_column3_table = view.findViewById(R.id.row2_column3_image);
        row2_column4_table = view.findViewById(R.id.row2_column4_image);

        row3_column1_table = view.findViewById(R.id.row3_column1_image);
        row3_column2_table = view.findViewById(R.id.row3_column2_image);
        row3_column3_table = view.findViewById(R.id.row3_column3_image);
        row3_column4_table = view.findViewById(R.id.row3_column4_image);

        row4_column1_table = view.findViewById(R.id.row4_column1_image);
        row4_column2_table = view.findViewById(R.id.row4_column2_image);
        row4_column3_table = view.findViewById(R.id.row4_column3_image);
        row4_column4_table = view.findViewById(R.id.row4_column4_image);

        row5_column1_table = view.findViewById(R.id.row5_column1_image);
        row5_column2_table = view.findViewById(R.id.row5_column2_image);
        row5_column3_table = view.findViewById(R.id.row5_column3_image);
        row5_column4_table = view.findViewById(R.id.row5_column4_image);

        row6_column1_table = view.findViewById(R.id.row6_column1);
        row6_column3_table = view.findViewById(R.id.row6_column3_image);

        row7_column1_table = view.findViewById(R.id.row7_column1_image);
        row7_column2_table = view.findViewById(R.id.row7_column2_image);

        row8_column1_table = view.findViewById(R.id.row8_column1_image);
        row8_column2_table = view.findViewById(R.id.row8_column2_image);
        row8_column4_table = view.findViewById(R.id.row8_column4_image);

        // Most tables open a read-only dialog; row2_column4 always shows the taken toast, while
        // row6_column1 and row8_column2 go through the editable listener, which acts only on tags
        // 25 and 26.
        row1_column1_table.setOnClickListener(onTableClickListener);
        row1_column2_table.setOnClickListener(onTableClickListener);
        row1_column3_table.setOnClickListener(onTableClickListener);

        row2_column1_table.setOnClickListener(onTableClickListener);
        row2_column2_table.setOnClickListener(onTableClickListener);
        row2_column3_table.setOnClickListener(onTableClickListener);
        row2_column4_table.setOnClickListener(onTakenTableClickListener);

        row3_column1_table.setOnClickListener(onTableClickListener);
        row3_column2_table.setOnClickListener(onTableClickListener);
        row3_column3_table.setOnClickListener(onTableClickListener);
        row3_column4_table.setOnClickListener(onTableClickListener);

        row4_column1_table.setOnClickListener(onTableClickListener);
        row4_column2_table.setOnClickListener(onTableClickListener);
        row4_column3_table.setOnClickListener(onTableClickListener);
        row4_column4_table.setOnClickListener(onTableClickListener);

        row5_column1_table.setOnClickListener(onTableClickListener);
        row5_column2_table.setOnClickListener(onTableClickListener);
        row5_column3_table.setOnClickListener(onTableClickListener);
        row5_column4_table.setOnClickListener(onTableClickListener);

        row6_column1_table.setOnClickListener(onEditableTableClickListener);

        row6_column3_table.setOnClickListener(onTableClickListener);

        row7_column1_table.setOnClickListener(onTableClickListener);
        row7_column2_table.setOnClickListener(onTableClickListener);

        row8_column1_table.setOnClickListener(onTableClickListener);
        row8_column2_table.setOnClickListener(onEditableTableClickListener);
        row8_column4_table.setOnClickListener(onTableClickListener);

        // Textovi za legende

        red_label_text.setText(Html.fromHtml(getString(R.string.tables_red_box_label)));
        // Like the red label, the purple legend string is parsed as HTML, so markup in the
        // resource shows as styled text rather than literal tags.
        purple_label_text.setText(Html.fromHtml(getString(R.string.tables_purple_box_label)));

        // Both observers use the view's lifecycle, so a recreated view does not add to them. Each
        // table emission replaces tablesList and reapplies the taken images.
        getTables().observe(getViewLifecycleOwner(), (tables) -> updateArray(tables));
        getTotalSeatsTaken().observe(getViewLifecycleOwner(), (totalSeats) -> totalSeatsTaken = totalSeats);

        return view;
    }

    /**
     * Looks up the table for the id in the view's tag and hands whatever getTableById returns
     * straight to a read-only, non-cancelable TableDialog; no seat changes are saved from this
     * path.
     */
    private void onTableClick(View v) {
        int tableId = Integer.parseInt(v.getTag().toString());
        Table table = mTableViewModel.getTableById(tableId);

        TableDialog dialog = new TableDialog();
        dialog.setDialogTable(table);
        dialog.setIsEditable(false);
        dialog.setCancelable(false);

        dialog.show(getFragmentManager(), "table-info-dialog");
    }

    /**
     * Same lookup as onTableClick, but the dialog is editable and titled with header. Nothing is
     * written until the user confirms; the dialog then parses the entered seat count for this
     * table.
     */
    private void onEditableTableClick(View v, String header) {
        int tableId = Integer.parseInt(v.getTag().toString());
        Table table = mTableViewModel.getTableById(tableId);
        TableDialog dialog = new TableDialog();
        dialog.setDialogTable(table);
        dialog.setIsEditable(true);
        dialog.setDialogHeader(header);
        dialog.setCancelable(false);

        // The lambda captures both dialog and table, so the count is read from the dialog that was
        // shown and saved into the same Table it displayed; the d argument goes unused. Example:
        // entering 8 stores 8 through setSeatsNumber, while input the dialog rejects comes back as
        // -1 and only shows the invalid-entry toast.
        dialog.setOnConfirmListener(d -> {
            int seatsNumber = dialog.getSeatsNumber(table);
            if(seatsNumber != -1) // -1 je po defaultu, ako se vrati -1 onda nije unesen dobar broj
                mTableViewModel.setSeatsNumber(table, seatsNumber);
            else
                Toast.makeText(getContext(), R.string.toast_invalid_entry_table, Toast.LENGTH_LONG).show();
        });

        dialog.show(getFragmentManager(), "table-info-dialog");
    }

    /**
     * Protected, so a subclass can override the source that onCreateView observes for the table
     * list.
     */
    protected LiveData<List<Table>> getTables() {
        return mTableViewModel.getAllTables();
    }

    public LiveData<Long> getTotalSeatsTaken() {
        return mTableViewModel.getTotalSeatsTaken();
    }

    /**
     * Maps list positions to fixed views: index 0 is row8_column4, 1 row7_column2 and 2
     * row6_column3; 3 to 5 are column 4 of rows 5, 4 and 3; 6 to 9, 10 to 13 and 14 to 17 are
     * columns 3, 2 and 1 of rows 5 down to 2; 18 to 20 are row1 columns 1 to 3; 21 is row7_column1
     * and 22 row8_column1.
     */
    private void updateTableColors() {
        // The list needs at least 23 entries, or get throws IndexOutOfBoundsException, and entries
        // past index 22 paint nothing. Example: a table at index 9 with 4 seats taken turns
        // row2_column3 into table_taken_image. This method only ever sets the taken drawable, so a
        // table whose count drops back to zero keeps it until the view is rebuilt.
        if(tablesList.get(0).getSeatsTaken()>0)
            row8_column4_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(1).getSeatsTaken()>0)
            row7_column2_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(2).getSeatsTaken()>0)
            row6_column3_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(3).getSeatsTaken()>0)
            row5_column4_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(4).getSeatsTaken()>0)
            row4_column4_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(5).getSeatsTaken()>0)
            row3_column4_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(6).getSeatsTaken()>0)
            row5_column3_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(7).getSeatsTaken()>0)
            row4_column3_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(8).getSeatsTaken()>0)
            row3_column3_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(9).getSeatsTaken()>0)
            row2_column3_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(10).getSeatsTaken()>0)
            row5_column2_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(11).getSeatsTaken()>0)
            row4_column2_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(12).getSeatsTaken()>0)
            row3_column2_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(13).getSeatsTaken()>0)
            row2_column2_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(14).getSeatsTaken()>0)
            row5_column1_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(15).getSeatsTaken()>0)
            row4_column1_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(16).getSeatsTaken()>0)
            row3_column1_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(17).getSeatsTaken()>0)
            row2_column1_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(18).getSeatsTaken()>0)
            row1_column1_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(19).getSeatsTaken()>0)
            row1_column2_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(20).getSeatsTaken()>0)
            row1_column3_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(21).getSeatsTaken()>0)
            row7_column1_table.setImageResource(R.drawable.table_taken_image);

        if(tablesList.get(22).getSeatsTaken()>0)
            row8_column1_table.setImageResource(R.drawable.table_taken_image);
    }


    /**
     * Clears and refills the same list object, then repaints. An empty emission leaves tablesList
     * empty, and updateTableColors then throws on index 0.
     */
    private void updateArray(List<Table> tables) {
        tablesList.clear();
        tablesList.addAll(tables);
        updateTableColors();
    }

    /**
     * Both branches build the same ACTION_SEND plain-text intent and differ only in subject and
     * body; the chooser lets the user pick the app that receives it.
     */
    private void sendSharedMessage(boolean isTable) {
        if(isTable) {
            // Share intent
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Raspored stolova");
            shareIntent.putExtra(Intent.EXTRA_TEXT, formatTableShareString());
            startActivity(Intent.createChooser(shareIntent, "Podjeli raspored sa..."));
        }
        else {
            // Share intent
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Raspored gostiju");
            shareIntent.putExtra(Intent.EXTRA_TEXT, formatGuestShareString());
            startActivity(Intent.createChooser(shareIntent, "Podjeli raspored sa..."));
        }
    }

    /**
     * Builds the text line by line: header, total from totalSeatsTaken, then baby, kid and adult
     * counts from the view model. totalSeatsTaken is still null if its observer has not fired yet,
     * and %d prints null as "null".
     */
    private String formatTableShareString() {
        String shareString = "";

        shareString += "RASPORED STOLOVA: " + "\n";

        shareString += String.format("Ukupan broj gostiju: %d \n", totalSeatsTaken);
        shareString += String.format("Bebe: %d \n", mTableViewModel.getBabySubGuestsCount());
        shareString += String.format("Djeca: %d \n", mTableViewModel.getKidsSubGuestsCount());
        shareString += String.format("Odrasli: %d \n", mTableViewModel.getMatureSubGuestsCount());

        // The no-table line is added only when the count is above zero, so a count of 0 leaves it
        // out entirely.
        int withoutSeat = mTableViewModel.getGuestsCountWithoutSeat();
        if(withoutSeat > 0)
            shareString += String.format("Gosti bez stola (molimo gostima bez stola da dodijelite neki od stolova): %d \n", withoutSeat);

        // One line per table in tablesList order; ids 25 and 26 get their own labels, every other
        // table "Sto" plus its id. Example: table 7 with 6 seats taken gives "Sto 7 - broj stolica
        // 6".
        for(Table table : tablesList) {
            if(table.getId()==25)
                shareString += String.format("Muzika/fotograf - broj stolica %d\n",table.getSeatsTaken());
            else if(table.getId()==26)
                shareString += String.format("Mladenci - broj stolica %d\n",table.getSeatsTaken());
            else
                shareString += String.format("Sto %d - broj stolica %d\n",table.getId(), table.getSeatsTaken());
        }

        return shareString;
    }

    /**
     * Fetches both guest lists synchronously from the view model at share time, so the text
     * reflects whatever those calls return then rather than anything observed.
     */
    private String formatGuestShareString() {
        List<Guest> guestList = mTableViewModel.getAllGuests();
        List<SubGuest> subGuestList = mTableViewModel.getAllSubGuests();

        String shareString = "";

        shareString += "RASPORED GOSTIJU: " + "\n";

        // The total comes from getTotalGuestsCount, not from the sizes of the two lists below.
        shareString += String.format("Ukupan broj gostiju (BEZ MLADENACA I MUZIKE/FOTOGRAFA): %d \n", mTableViewModel.getTotalGuestsCount());

        for(int i = 0; i< guestList.size(); i++) {
            Guest guest = guestList.get(i);
            shareString += String.format("%d: %s - broj stola %d\n",i+1, guest.getName(), guest.getTableNumber());
        }

        // Sub-guest numbers continue after the main guests. Example: with 3 guests numbered 1 to
        // 3, the first sub-guest is 4, the second 5.
        int guestlistcount = guestList.size();
        for(int i = 0; i < subGuestList.size(); i++) {
            SubGuest guest = subGuestList.get(i);
            shareString += String.format("%d: %s - broj stola %d\n",guestlistcount+i+1, guest.getName(), guest.getTableNumber());
        }

        return shareString;
    }
}
