/*
 * Lists every guest from the activity-scoped GuestsViewModel, with a name search on top and a
 * message in place of the list when there is nothing to show. The LiveData of all guests is
 * observed. Each change goes through onGuestsChanged, which either shows the full list or reruns
 * the current search, so search results follow edits. updateGuestsList decides between the
 * RecyclerView and the message, and its search flag picks the message text. A long press offers
 * delete or edit; both go to the view model, and seat counts are adjusted at the same time.
 */
package ba.ljubavnaprica.ljubavnaprica.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ba.ljubavnaprica.ljubavnaprica.R;
import ba.ljubavnaprica.ljubavnaprica.adapters.GuestsAdapter;
import ba.ljubavnaprica.ljubavnaprica.data.models.Guest;
import ba.ljubavnaprica.ljubavnaprica.dialogs.NewEditGuestDialog;
import ba.ljubavnaprica.ljubavnaprica.util.BasicListener;
import ba.ljubavnaprica.ljubavnaprica.util.DimensionUtils;
import ba.ljubavnaprica.ljubavnaprica.util.MarginDecorator;
import ba.ljubavnaprica.ljubavnaprica.viewmodels.GuestsViewModel;

import java.util.List;

public class GuestsListFragment extends Fragment implements GuestsAdapter.Listener
{
	GuestsViewModel mGuestsViewModel;
	private RecyclerView mRecyclerView;
	private RecyclerView.LayoutManager mLayoutManager;
	private GuestsAdapter mAdapter;
	private View mNoGuestsMessage;
	private BasicListener<Guest> mOnGuestClickedListener;
	/**
	 * Its text switches between the no-guests message and the no-match message.
	 */
	private TextView mNoGuestsMessageText;

	private SearchView guestSearchView;

	public GuestsListFragment() {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_guestslist, container, false);

		mGuestsViewModel = ViewModelProviders.of(getActivity()).get(GuestsViewModel.class);
		mRecyclerView = view.findViewById(R.id.guestlist);
		mLayoutManager = new LinearLayoutManager(getContext());
		mAdapter = new GuestsAdapter(getContext());
		mAdapter.setListener(this);
		guestSearchView = view.findViewById(R.id.guestSearchBar);
		mNoGuestsMessage = view.findViewById(R.id.noGuestsMessage);
		mNoGuestsMessageText = view.findViewById(R.id.noGuestsMessageText);

		guestSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String newText) {
				// Submitting does nothing extra, since filtering already runs on each text change.
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {

				// An empty query goes back to the live list of all guests; any other text takes a
				// result from getGuestsByName, which onGuestsChanged runs again when guests change,
				// and search=true picks the no-match message.
				if (newText.length()<1){
					getGuests().observe(GuestsListFragment.this, GuestsListFragment.this::onGuestsChanged);
				}else {
					List<Guest> guestList = mGuestsViewModel.getGuestsByName(newText);
					updateGuestsList(guestList, true);
				}
				return true;
			}
		});

		// The fragment is the lifecycle owner, so updates stop when it is destroyed.
		getGuests().observe(this, this::onGuestsChanged);

		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setAdapter(mAdapter);

		// The pixel value is rounded to the nearest integer by adding 0.5 before the int cast; for
		// example, 10.64 becomes 11.14 and then 11.
		int margin8 = (int)(DimensionUtils.dpToPx( getContext(), 8.0F ) + 0.5);
		mRecyclerView.addItemDecoration( new MarginDecorator( margin8 ) );

		// Starts hidden; the first updateGuestsList call makes either the list or the message
		// visible.
		mRecyclerView.setVisibility( View.INVISIBLE );

		return view;
	}

	protected LiveData<List<Guest>> getGuests()
	{
		return mGuestsViewModel.getAllGuests();
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		activity.setTitle(R.string.menu_label_guests);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate( R.menu.fragment_guests, menu );

		super.onCreateOptionsMenu( menu, inflater );
	}

	@Override
	public void onGuestClicked(Guest guest)
	{
		if(mOnGuestClickedListener != null)
		{
			mOnGuestClickedListener.onEvent(guest);
		}
	}

	@Override
	public void onGuestLongPress(Guest guest)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle( R.string.dialog_choose );
		builder.setNeutralButton( R.string.dialog_button_cancel, (dialog, which) -> dialog.dismiss());

		String[] arr = new String[] {
				getString( R.string.dialog_button_delete_guest ),
				getString( R.string.dialog_button_edit_guest )
		};

		builder.setItems(arr, (dialog, which) -> {
			switch( which )
			{
				case 0:
					// getSubGuests is a count here; any non-zero value blocks the delete and only
					// shows a toast.
					if(guest.getSubGuests() != 0){
						Toast.makeText(getContext(), "Prvo morate obrisati pod goste ovog gosta da bi ste i njega mogli obrisati.", Toast.LENGTH_LONG).show();
					}
					else {
						// The delete is followed by freeing one seat at the guest's table.
						mGuestsViewModel.deleteGuest(guest);
						mGuestsViewModel.updateGuestTableSeats(guest.getTableNumber(), false);
					}

					break;

				case 1:
				{
					NewEditGuestDialog editGuestDialog = new NewEditGuestDialog();
					editGuestDialog.setHeader("Izmjeni podatke gosta");

					// Read before the dialog can change the guest, so a table move can be detected
					// on confirm.
					int oldGuestTableNumber = guest.getTableNumber();

					editGuestDialog.setDialogGuest(guest);

					editGuestDialog.setOnConfirmListener(dialog1 -> {
						if(guest != null)
						{
							Guest updatedGuest = editGuestDialog.getUpdatedGuest(guest);
							if (updatedGuest == null)
							{
								return;
							}

							mGuestsViewModel.updateGuest(updatedGuest);

							// Seats move only on a table change; for example, going from table 2
							// to table 4 adds a seat at 4 and removes one at 2. The list itself
							// refreshes through the observer.
							if(oldGuestTableNumber != updatedGuest.getTableNumber())
							{
								mGuestsViewModel.updateGuestTableSeats(updatedGuest.getTableNumber(), true);
								mGuestsViewModel.updateGuestTableSeats(oldGuestTableNumber, false);
							}
						}
					});
					editGuestDialog.show( getFragmentManager(), "edit-guest-dialog" );
					break;
				}
			}
		});

		builder.show();
	}

	public void setOnGuestClickedListener(BasicListener<Guest> listener)
	{
		mOnGuestClickedListener = listener;
	}

	private void showNoGuestsMessage(boolean search){
		// The text is chosen only when the message turns from gone to visible; while it stays
		// visible, the text set earlier is kept.
		if(mNoGuestsMessage.getVisibility() == View.GONE)
		{
			if(search){
				mNoGuestsMessageText.setText(R.string.no_guest_filter_messsage);
			}else{
				mNoGuestsMessageText.setText(R.string.no_guest__messsage);
			}

			mRecyclerView.setVisibility( View.GONE );
			mNoGuestsMessage.setVisibility( View.VISIBLE );
		}
	}

	private void hideNoGuestsMessage(){
		// Acts only while the message is visible; otherwise the list is already showing.
		if(mNoGuestsMessage.getVisibility() == View.VISIBLE)
		{
			mRecyclerView.setVisibility( View.VISIBLE );
			mNoGuestsMessage.setVisibility( View.GONE );
		}
	}

	/**
	 * A changed guest list is shown whole while the search is empty; otherwise the search is run
	 * again, so its results stay on screen and follow the change.
	 */
	private void onGuestsChanged(List<Guest> guests)
	{
		// The query is read from the SearchView, so the choice follows whatever text is on screen.
		String query = guestSearchView.getQuery().toString();
		if (query.isEmpty()) {
			updateGuestsList(guests, false);
		} else {
			updateGuestsList(mGuestsViewModel.getGuestsByName(query), true);
		}
	}

	final void updateGuestsList(List<Guest> guests, boolean search)
	{
		// An empty list hides the RecyclerView even when showNoGuestsMessage skipped its work, and
		// the adapter keeps its old items while hidden.
		if(guests.isEmpty()) {
			showNoGuestsMessage(search);
			mRecyclerView.setVisibility( View.GONE );
		}
		else {
			mAdapter.setGuests(guests);
			mRecyclerView.setVisibility( View.VISIBLE );
			hideNoGuestsMessage();
		}
	}
}
