/*
 * Shows the account summary screen: a card list whose header holds the user-account and address
 * edit buttons, plus a floating button to add an address. Every button shares clickListener, which
 * asks the host through IFragmentSettingCallbacks to switch to the matching settings fragment.
 * onAttach stores the host as that callback and onDetach clears it, so clicks are handled only
 * while the fragment is attached. After the activity is created, UserDetailTask is started with
 * this fragment to fill the list.
 */
package com.fentatix.shopping.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.SettingViewActivity;
import com.fentatix.shopping.fragment.BaseUserAccount;
import com.fentatix.shopping.interfac.IFragmentSettingCallbacks;
import com.fentatix.shopping.task.UserDetailTask;
import com.rey.material.widget.FloatingActionButton;

import it.gmariotti.cardslib.library.internal.dismissanimation.SwipeDismissAnimation;

public class UserDetailFragment extends BaseUserAccount {
	public static String TAG = "UserDetailFragment";
	/**
	 * Holds the host activity from onAttach until onDetach sets it back to null.
	 */
	private IFragmentSettingCallbacks callBacks;
	private SwipeDismissAnimation dismissAnimation;

	public UserDetailFragment() {
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_setting_view, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

	}

	public static UserDetailFragment newInstance() {
		return new UserDetailFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_user_detail, container, false);

		FloatingActionButton btnAddAddress = (FloatingActionButton) rootView.findViewById(R.id.btn_add_address);
		btnAddAddress.setOnClickListener(clickListener);

		// The header is inflated without a parent. Its edit buttons are wired only after
		// setupUserAccountLayout(header) has run on it.
		View header = View.inflate(getActivity(), R.layout.user_detail_card_header_layout, null);

		setupUserAccountLayout(header);
		getBtnAddress().setOnClickListener(clickListener);
		getBtnUserAccount().setOnClickListener(clickListener);

		setupListLoadingWithTextFragment(rootView, header, null);

		// Uses the adapter returned by getCardListArrayAdapter at this point; other code reaches
		// the animation through getDismissAnimation.
		dismissAnimation = (SwipeDismissAnimation) new SwipeDismissAnimation(getActivity()).setup(getCardListArrayAdapter());

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		SettingViewActivity activity = (SettingViewActivity) getActivity();
		activity.getActionBarTittle().setText(R.string.title_activity_setting_view);
		activity.getActionBarSubtitle().setText(R.string.account);

		// Started after the host's titles are set; the task receives this fragment as its only
		// argument.
		new UserDetailTask(this).execute();

	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dispatch is by view id, and ids not listed are ignored. callBacks must be set, so
			// this relies on the fragment being attached.
			if (v.getId() == R.id.btn_user_account_edit) {
				callBacks.onFragmentSelected(SettingViewActivity.USER_ACCOUNT_FRAGMENT);
			} else if (v.getId() == R.id.btn_address_edit) {
				callBacks.onFragmentSelected(SettingViewActivity.PRIMARY_ADDRESS_FRAGMENT);
			} else if (v.getId() == R.id.btn_add_address) {
				callBacks.onFragmentSelected(SettingViewActivity.ADD_NEW_ADDRESS_FRAGMENT);
			}
		}
	};

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The host is cast when the fragment attaches, so a host without the interface fails here
		// with a message naming it.
		try {
			callBacks = (IFragmentSettingCallbacks) getActivity();

		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement IFragmentSettingCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the host reference so the detached fragment no longer holds the activity.
		callBacks = null;

	}

	public IFragmentSettingCallbacks getCallBacks() {
		return callBacks;
	}

	public SwipeDismissAnimation getDismissAnimation() {
		return dismissAnimation;
	}

}
