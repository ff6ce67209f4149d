/*
 * Shows the sub-guests of the guest currently selected in the activity-scoped GuestsViewModel, and
 * lets the user add, delete and edit them. onCreateView wires the adapter, an add button that
 * opens NewSubGuestDialog, and a back button that pops the fragment back stack. Taps and long
 * presses come back from the adapter through the Listener methods. Each add or delete is written
 * to the view model, then the sub-guest count and table seat counts are refreshed, and then
 * updateViews reads the list again, because this screen does not observe it. onAttach and onDetach
 * switch the activity title and the action bar's up arrow between this screen and the guest list.
 */
package ba.ljubavnaprica.ljubavnaprica.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ba.ljubavnaprica.ljubavnaprica.R;
import ba.ljubavnaprica.ljubavnaprica.adapters.SubGuestsAdapter;
import ba.ljubavnaprica.ljubavnaprica.data.models.SubGuest;
import ba.ljubavnaprica.ljubavnaprica.dialogs.NewSubGuestDialog;
import ba.ljubavnaprica.ljubavnaprica.util.BasicListener;
import ba.ljubavnaprica.ljubavnaprica.viewmodels.GuestsViewModel;

import java.util.List;

public class GuestDetailsFragment extends Fragment implements SubGuestsAdapter.Listener
{
	/**
	 * Obtained from the activity's provider, so it is shared with any other fragment of the same
	 * activity that asks for GuestsViewModel, including the current guest id read when adding.
	 */
	private GuestsViewModel mGuestsViewModel;
	private ImageView mMenuButton,mBackButton;
	private RecyclerView mRecyclerView;
	private RecyclerView.LayoutManager mLayoutManager;
	private SubGuestsAdapter mAdapter;
	private View mNoGuestsMessage;
	private View mViewMainContent;
	/**
	 * Optional callback for a tapped sub-guest; while it is null, taps do nothing.
	 */
	private BasicListener<SubGuest> mOnSubGuestClickedListener;

	public GuestDetailsFragment()
	{
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_guest_details, container, false);

		setHasOptionsMenu( true );

		// Scoped to the activity rather than the fragment, so state set elsewhere, such as which
		// guest is current, is visible here.
		mGuestsViewModel = ViewModelProviders.of(getActivity()).get(GuestsViewModel.class);
		mNoGuestsMessage = view.findViewById(R.id.noGuestsMessage);
		mRecyclerView = view.findViewById(R.id.subGuestlist);
		mMenuButton = view.findViewById(R.id.menuButton);
		mBackButton = view.findViewById(R.id.backButton);
		mLayoutManager = new LinearLayoutManager(getContext());
		mAdapter = new SubGuestsAdapter(getContext());
		mAdapter.setListener(this);

		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setAdapter(mAdapter);

		mMenuButton.setOnClickListener(v -> {
			final NewSubGuestDialog newSubGuestDialog = new NewSubGuestDialog();

			newSubGuestDialog.setOnConfirmListener(dialog -> {
				SubGuest subGuest = newSubGuestDialog.getSubGuest();

				// A null result means there is nothing to add, so neither the list nor any counter
				// is touched.
				if(subGuest == null)
				{
					return;
				}

				// The new sub-guest is tied to the current guest before the insert, so it shows up
				// in getSubGuestsForGuest for that guest.
				subGuest.setGuestId(mGuestsViewModel.getCurrentGuestId());

				mGuestsViewModel.addSubGuest(subGuest);

				// The count and seats are refreshed after the insert so they include the new
				// sub-guest; true adds one seat at its table.
				mGuestsViewModel.updateSubGuestsNumber();
				mGuestsViewModel.updateGuestTableSeats(subGuest.getTableNumber(), true);

				// The list is read once, not observed, so the screen only changes when updateViews
				// is called again.
				updateViews();
			});
			newSubGuestDialog.show(getFragmentManager(), "add-guest-dialog");
		});

		mBackButton.setOnClickListener(v -> {
			// Pops only when an entry exists; with an empty back stack the button does nothing.
			if(getFragmentManager().getBackStackEntryCount() != 0)
			{
				getFragmentManager().popBackStack();
			}
		});

		updateViews();

		return view;
	}

	/**
	 * Returns a plain list for the current guest; changes only show after it is called again.
	 */
	protected List<SubGuest> getSubGuests()
	{
		return mGuestsViewModel.getSubGuestsForGuest();
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		// The title and up arrow set here are reverted in onDetach, so the two methods must be
		// kept in step.
		activity.setTitle(R.string.menu_label_sub_guests);

		if(activity instanceof AppCompatActivity)
		{
			AppCompatActivity appCompatActivity = (AppCompatActivity)activity;
			ActionBar actionBar = appCompatActivity.getSupportActionBar();

			if(actionBar != null)
			{
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();

		getActivity().setTitle(R.string.menu_label_guests);

		Activity activity = getActivity();

		if(activity instanceof AppCompatActivity)
		{
			AppCompatActivity appCompatActivity = (AppCompatActivity)activity;
			ActionBar actionBar = appCompatActivity.getSupportActionBar();

			if(actionBar != null)
			{
				actionBar.setDisplayHomeAsUpEnabled(false);
			}
		}
	}

	@Override
	public void onSubGuestClicked(SubGuest subGuest)
	{
		if(mOnSubGuestClickedListener != null)
		{
			mOnSubGuestClickedListener.onEvent(subGuest);
		}
	}

	@Override
	public void onSubGuestLongPress(SubGuest subGuest)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( getContext() );
		builder.setTitle( R.string.dialog_choose );
		builder.setNeutralButton( R.string.dialog_button_cancel, (dialog, which) -> {
			dialog.dismiss();
		});

		// The order matters: the switch below maps position 0 to delete and 1 to edit.
		String[] arr = new String[] {
				getString( R.string.dialog_button_delete_sub_guest ),
				getString( R.string.dialog_button_edit_sub_guest )
		};

		builder.setItems(arr, (dialog, which) -> {
			switch( which )
			{
				case 0:
					// Delete, recount, then free one seat at the sub-guest's table (false removes
					// a seat).
					mGuestsViewModel.deleteSubGuest(subGuest);
					mGuestsViewModel.updateSubGuestsNumber();

					mGuestsViewModel.updateGuestTableSeats(subGuest.getTableNumber(), false);

					updateViews();
					break;

				case 1:
				{
					NewSubGuestDialog editSubGuestDialog = new NewSubGuestDialog();
					editSubGuestDialog.setHeader("Izmjeni podatke pod gosta");

					// Read before the dialog can change the sub-guest, so a move to another table
					// can be detected on confirm.
					int oldGuestTableNumber = subGuest.getTableNumber();

					editSubGuestDialog.setDialogGuest(subGuest);

					editSubGuestDialog.setOnConfirmListener(dialog1 -> {
						if(subGuest != null)
						{
							SubGuest updatedGuest = editSubGuestDialog.getUpdatedGuest(subGuest);
							if (updatedGuest == null)
							{
								return;
							}

							mGuestsViewModel.updateSubGuest(updatedGuest);

							// Seats move only when the table changes; for example, a move from
							// table 3 to table 5 adds a seat at 5 and removes one at 3. The
							// sub-guest count is not refreshed on an edit.
							if(oldGuestTableNumber != updatedGuest.getTableNumber())
							{
								mGuestsViewModel.updateGuestTableSeats(updatedGuest.getTableNumber(), true);
								mGuestsViewModel.updateGuestTableSeats(oldGuestTableNumber, false);
							}

							updateViews();
						}
					});

					editSubGuestDialog.show( getFragmentManager(), "edit-sub-guest-dialog" );
					break;
				}

			}
		});

		builder.show();
	}

	public void setOnSubGuestClickedListener(BasicListener<SubGuest> listener)
	{
		mOnSubGuestClickedListener = listener;
	}

	private void updateViews()
	{
		List<SubGuest> guestsList = getSubGuests();
		// An empty list shows the message and hides the RecyclerView without clearing the adapter;
		// otherwise the adapter gets a fresh list.
		if(guestsList.isEmpty()) {
			mNoGuestsMessage.setVisibility( View.VISIBLE );
			mRecyclerView.setVisibility( View.GONE );
		}
		else {
			mAdapter.setSubGuests(getSubGuests());
			mNoGuestsMessage.setVisibility(View.GONE);
			mRecyclerView.setVisibility( View.VISIBLE );
		}
	}
}
