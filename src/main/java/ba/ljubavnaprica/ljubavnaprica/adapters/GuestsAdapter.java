/*
 * Binds a list of guests to RecyclerView rows, showing each guest's name, table and sub-guest
 * count through HTML-formatted string resources. setGuests swaps the whole list and rebinds every
 * row. Clicks and long presses on a row go to the optional Listener along with that row's Guest. A
 * null list counts as empty.
 */
package ba.ljubavnaprica.ljubavnaprica.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ba.ljubavnaprica.ljubavnaprica.R;
import ba.ljubavnaprica.ljubavnaprica.data.models.Guest;

import java.util.List;

public class GuestsAdapter extends RecyclerView.Adapter<GuestsAdapter.GuestViewHolder> {

    /**
     * Stored exactly as given to setGuests; null until then, which getItemCount reports as zero
     * rows.
     */
    private List<Guest> mGuests;
    /**
     * Used only to read the label format strings while binding.
     */
    private Context mContext;
    private Listener mListener;


    public static class GuestViewHolder extends RecyclerView.ViewHolder {


        public View rootView;
        public TextView guestName;
        public TextView subGuestsNumber;
        public TextView guestTableNumber;


        public GuestViewHolder( View view ) {

            super(view);

            rootView = view;
            guestName = view.findViewById(R.id.guestNameLabel);
            subGuestsNumber = view.findViewById(R.id.subGuestCount);
            guestTableNumber = view.findViewById(R.id.guestTableLabel);



        }
    }


    public interface Listener {

        void onGuestClicked(Guest guest);

        void onGuestLongPress(Guest guest);
    }


    public GuestsAdapter(Context context) {

        mContext = context;
    }

    public void setGuests(List<Guest> guests) {

        mGuests = guests;
        // notifyDataSetChanged rebinds all rows, with no per-item animations.
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.mListener = listener;

    }

    @Override
    public GuestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_listitem_guest, parent, false);
        return new GuestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GuestViewHolder holder, final int position) {

        final Guest guest = mGuests.get(position);

        // The string resource is a format pattern with one placeholder; the result is parsed as
        // HTML so that markup in the resource renders.
        holder.guestName.setText( Html.fromHtml( String.format( mContext.getString(R.string.label_guest_name), guest.getName() )));


        String guestTableString;
        int tableNumber = guest.getTableNumber();


        // Table 0 means no table is assigned and shows the fixed text instead of a number; table 5
        // shows as 5.
        if (tableNumber == 0)
        {
            guestTableString = "nema stola";
        }
        else
            {
                guestTableString = String.valueOf(tableNumber);

            }


        holder.guestTableNumber.setText( Html.fromHtml( String.format( mContext.getString(R.string.label_table_number), guestTableString ) ) );
        holder.subGuestsNumber.setText(Html.fromHtml(String.format(mContext.getString(R.string.label_guest_count),guest.getSubGuests())));


        // Listeners are set again on every bind, so a recycled row reports the guest now bound to
        // it; mListener is read at click time, so calling setListener later still takes effect.
        holder.rootView.setOnClickListener( v -> {

            if (mListener != null)
            {
                mListener.onGuestClicked(guest);
            }
        });

        holder.rootView.setOnLongClickListener( v -> {

            // Returning true consumes the long press; with no listener it returns false and the
            // press is not handled.
            if (mListener != null)
            {
                mListener.onGuestLongPress(guest);
                return true;
            }
            else
            {
                return false;

            }
        });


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
