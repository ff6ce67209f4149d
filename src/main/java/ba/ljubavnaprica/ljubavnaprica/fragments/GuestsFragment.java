/*
 * Hosts the guest list screen: it places a GuestsListFragment in its own child container and
 * offers an add button that opens NewGuestDialog. Confirmed guests are stored through the
 * activity-scoped GuestsViewModel, and each one takes a seat at its table. The list is refreshed
 * by the child's observer, not here. The click listener must be set before the view is created,
 * because init hands the child the value held at that moment.
 */
package ba.ljubavnaprica.ljubavnaprica.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import ba.ljubavnaprica.ljubavnaprica.R;
import ba.ljubavnaprica.ljubavnaprica.data.models.Guest;
import ba.ljubavnaprica.ljubavnaprica.dialogs.NewGuestDialog;
import ba.ljubavnaprica.ljubavnaprica.util.BasicListener;
import ba.ljubavnaprica.ljubavnaprica.viewmodels.GuestsViewModel;

public class GuestsFragment extends Fragment
{
	private GuestsViewModel mGuestsViewModel;
	private ImageView mMenuButton;
	private BasicListener<Guest> mOnGuestClickedListener;

	public GuestsFragment() {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_guests, container, false);

		mGuestsViewModel = ViewModelProviders.of(getActivity()).get(GuestsViewModel.class);
		mMenuButton = view.findViewById(R.id.menuButton);

		mMenuButton.setOnClickListener(v -> {
			final NewGuestDialog newGuestDialog = new NewGuestDialog();

			newGuestDialog.setOnConfirmListener(dialog -> {
				Guest guest = newGuestDialog.getGuest();

				// The first guest needs a name; without one, neither guest is saved.
				if(guest == null || TextUtils.isEmpty(guest.getName()))
				{
					return;
				}

				mGuestsViewModel.addGuest(guest);
				mGuestsViewModel.updateGuestTableSeats(guest.getTableNumber(), true);

				// The second guest is optional and is saved only when it has a name; for example,
				// filling in only the first adds one guest and one seat.
				Guest guest2 = newGuestDialog.getGuest2();
				if(guest2 == null || TextUtils.isEmpty(guest2.getName()))
				{
					return;
				}

				mGuestsViewModel.addGuest(guest2);
				mGuestsViewModel.updateGuestTableSeats(guest2.getTableNumber(), true);
			});
			newGuestDialog.show(getFragmentManager(), "add-guest-dialog");
		});

		init();

		return view;
	}

	public void setOnGuestClickedListener(BasicListener<Guest> listener)
	{
		mOnGuestClickedListener = listener;
	}

	private void init()
	{
		// A new child is made each time the view is created, and replace removes any child already
		// in the container.
		GuestsListFragment fragment = new GuestsListFragment();
		fragment.setOnGuestClickedListener(mOnGuestClickedListener);
		doFragmentTransaction( fragment, getString( R.string.fragment_guestslist_label ), false, "" );
	}

	private void doFragmentTransaction(Fragment fragment, String label, boolean addToBackStack, String message)
	{
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace( R.id.guest_list_container, fragment, label );
		// init passes false, so the list is the container's base content and Back does not remove
		// it.
		if(addToBackStack)
		{
			transaction.addToBackStack( label );
		}
		transaction.commit();
	}
}
