/*
 * Binds sub-guests to RecyclerView rows, showing name, table and an age category with a label, an
 * icon and, for some categories, a tinted card. Every bind first resets the row background,
 * because rows are recycled and a tint would otherwise carry over. setSubGuests replaces the list
 * and rebinds all rows. Clicks and long presses go to the optional Listener. A null list counts as
 * empty.
 */
package ba.ljubavnaprica.ljubavnaprica.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ba.ljubavnaprica.ljubavnaprica.R;
import ba.ljubavnaprica.ljubavnaprica.data.models.SubGuest;

import java.util.List;

public class SubGuestsAdapter extends RecyclerView.Adapter<SubGuestsAdapter.SubGuestViewHolder> {


    /**
     * Stored exactly as given to setSubGuests; null until then, which getItemCount reports as zero
     * rows.
     */
    private List<SubGuest> mGuests;
    /**
     * Used to read label strings while binding.
     */
    private Context mContext;
    private Listener mListener;


    public static class SubGuestViewHolder extends RecyclerView.ViewHolder {


        public View rootView;
        public TextView guestName;
        public TextView guestAge;
        public TextView guestTable;
        /**
         * Icon that shows the age category chosen in onBindViewHolder.
         */
        public ImageView guestAgeImage;

        public SubGuestViewHolder( View view ) {

            super(view);

            rootView = view;
            guestName = view.findViewById(R.id.guestNameLabel);
            guestAge = view.findViewById(R.id.guestAgeLabel);
            guestTable = view.findViewById(R.id.guestTableLabel);
            guestAgeImage = view.findViewById(R.id.guestAgeImage);
        }
    }


    public interface Listener {

        void onSubGuestClicked(SubGuest guest);

        void onSubGuestLongPress(SubGuest guest);
    }


    public SubGuestsAdapter(Context context) {

        mContext = context;
    }

    public void setSubGuests(List<SubGuest> guests) {

        mGuests = guests;
        // Rebinds every row, so each row runs the background reset again.
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.mListener = listener;

    }

    @Override
    public SubGuestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false; RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_listitem_subguest, parent, false);
        return new SubGuestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubGuestViewHolder holder, final int position) {

        // A recycled row may still be tinted from a category 1 or 2 guest, so it is reset to white
        // before the switch; after that, only rows for categories 1 and 2 end up tinted.
        resetViewHolderProperties(holder);

        final SubGuest guest = mGuests.get(position);

        holder.guestName.setText( Html.fromHtml( String.format( mContext.getString(R.string.label_guest_name), guest.getName() )));


        String guestTableString;
        int tableNumber = guest.getTableNumber();


        // Table 0 means no table is assigned, so the fixed text replaces the number; table 3 shows
        // as 3.
        if (tableNumber == 0)
        {
            guestTableString = "nema stola";
        }
        else
        {
            guestTableString = String.valueOf(tableNumber);

        }



        // The table pattern's placeholder takes a string, because the value is either the number
        // text or the fixed text.
        holder.guestTable.setText( Html.fromHtml( String.format( mContext.getString(R.string.label_table_number), guestTableString ) ) );





        // isBaby returns an int category rather than a boolean; values 0, 1 and 2 each choose a
        // different age label and icon.
        switch (guest.isBaby())
        {
            case 0:
                holder.guestAge.setText(Html.fromHtml(mContext.getString(R.string.label_guest_age_normal)));
                holder.guestAgeImage.setImageResource(R.drawable.ic_man);

                break;

            case 1:
                holder.guestAge.setText(Html.fromHtml(mContext.getString(R.string.label_guest_age_baby)));

                // Categories 1 and 2 share the same tinted card color and differ only in label and
                // icon.
                holder.rootView.setBackgroundResource( R.color.babyCardBackgroud );
                holder.guestAgeImage.setImageResource(R.drawable.ic_baby);

                break;

            case 2:
                holder.guestAge.setText(Html.fromHtml(mContext.getString(R.string.label_guest_age_kid)));

                holder.rootView.setBackgroundResource( R.color.babyCardBackgroud );
                holder.guestAgeImage.setImageResource(R.drawable.ic_boy);
                break;

            default:
        }

        // Rebinding replaces any earlier click listener on this recycled row with one bound to the
        // current sub-guest.
        holder.rootView.setOnClickListener( v -> {

            if (mListener != null)
            {
                mListener.onSubGuestClicked(guest);
            }
        });

        // The long press is consumed only when a listener exists; otherwise false lets it pass on.
        holder.rootView.setOnLongClickListener( v -> {

            if (mListener != null)
            {
                mListener.onSubGuestLongPress(guest);
                return true;
            }
            else
            {
                return false;

            }
        });


    }

    /**
     * Resets only the background; the label and icon are set by the switch for values 0 to 2.
     */
    private void resetViewHolderProperties(SubGuestsAdapter.SubGuestViewHolder viewHolder) {


        viewHolder.rootView.setBackgroundResource( R.color.white );
    }

    @Override
    public int getItemCount() {

        if (mGuests == null) {

            return 0;
        } else {

            return mGuests.size();
        }
    }



}
