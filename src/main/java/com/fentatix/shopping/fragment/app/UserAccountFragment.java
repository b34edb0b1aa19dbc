/*
 * Shows an editable account form with a save action in the options menu. When the activity is
 * created, it sets the action bar titles and starts LoadUserTask. That task covers the form with
 * the progress layout, sleeps 1000 ms off the main thread, then fills every field and hides the
 * overlay. Choosing the save item runs validData, and only when that passes does
 * EditUserAccountTask show the same overlay for 2000 ms. The field views and the progress layout
 * come from BaseUserAccount helpers called in onCreateView, so both tasks need that view to exist
 * first.
 */
package com.fentatix.shopping.fragment.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.SettingViewActivity;
import com.fentatix.shopping.fragment.BaseUserAccount;
import com.fentatix.shopping.view.util.TextValidator;

public class UserAccountFragment extends BaseUserAccount {
	public static String TAG = "UserAccountFragment";

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The save menu is added here; it only appears because onCreate calls
		// setHasOptionsMenu(true).
		inflater.inflate(R.menu.menu_save_view, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case R.id.action_exit:
			// Returning false leaves the exit item to normal menu handling, such as the hosting
			// activity's own onOptionsItemSelected.
			return false;
		case R.id.save1:
			save();
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this flag the framework never calls this fragment's onCreateOptionsMenu or
		// onOptionsItemSelected.
		setHasOptionsMenu(true);

	}

	public UserAccountFragment() {
	}

	public static UserAccountFragment newInstance() {
		return new UserAccountFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_user_account, container, false);
		// The setup calls bind views from rootView; the accessors used later by validData and both
		// tasks return those views.
		setupLoadingWithTextFragment(rootView);
		setupRegisterLayout(rootView);
		setupNewPassword(rootView);
		initPassword();
		initNewPassword();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast requires the host to be a SettingViewActivity; any other host throws
		// ClassCastException here.
		SettingViewActivity activity = (SettingViewActivity) getActivity();
		activity.getActionBarTittle().setText(R.string.title_activity_setting_view);
		activity.getActionBarSubtitle().setText(R.string.edit_user_account);

		// Started only after the view exists, because onPostExecute writes into the form fields.
		new LoadUserTask().execute();

	}

	/**
	 * Checks fields in a fixed order: first name, last name, date of birth, email, password, new
	 * password. The else-if chain stops at the first failure, so only that field gets an error and
	 * focus. For example, an empty last name and a bad email flag only the last name. Returns true
	 * when no check failed.
	 */
	private boolean validData() {
		// Errors from an earlier attempt are cleared and the trailing icons put back before any
		// new check runs.
		getEditFirstName().setError(null);
		getEditLastName().setError(null);
		getEditEmail().setError(null);
		getEditPassword().setError(null);
		getEditNewPassword().setError(null);
		getDateOfBirth().setError(null);
		getDateOfBirth().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_grey, 0);
		getEditPassword().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove_red_eye_grey600, 0);
		getEditNewPassword().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove_red_eye_grey600, 0);

		boolean cancel = false;

		String firstName = getEditFirstName().getText().toString();
		String lastName = getEditLastName().getText().toString();
		String email = getEditEmail().getText().toString();
		String password = getEditPassword().getText().toString();
		String newPassword = getEditNewPassword().getText().toString();

		String dateOfBirth = getDateOfBirth().getText().toString();

		if (!TextValidator.isTextValid(firstName)) {
			getEditFirstName().setError(getString(R.string.error_field_required));
			getEditFirstName().requestFocus();
			cancel = true;
		} else if (!TextValidator.isTextValid(lastName)) {
			getEditLastName().setError(getString(R.string.error_field_required));
			getEditLastName().requestFocus();
			cancel = true;
		} else if (!TextValidator.isDateValid(dateOfBirth)) {
			getDateOfBirth().setError(getString(R.string.error_field_required));
			getDateOfBirth().requestFocus();
			getDateOfBirth().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_grey, 0);
			cancel = true;
		} else if (!TextValidator.isEmailValid(email)) {
			getEditEmail().setError(getString(R.string.error_field_required));
			getEditEmail().requestFocus();
			cancel = true;
		} else if (!TextValidator.isPasswordValid(password)) {
			getEditPassword().setError(getString(R.string.error_field_required));
			getEditPassword().requestFocus();
			cancel = true;
		} else if (!TextValidator.isPasswordValid(newPassword)) {
			getEditNewPassword().setError(getString(R.string.error_field_required));
			getEditNewPassword().requestFocus();
			cancel = true;
		}

		return !cancel;
	}

	private void save() {
		// When any field fails, nothing is saved and no task starts.
		if (validData()) {
			new EditUserAccountTask().execute();
		}
	}

	/**
	 * A new instance is created for each load, since an AsyncTask may execute only once.
	 */
	class LoadUserTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			getProgressLayout().setVisibility(View.VISIBLE);
			getProgressLayout().bringToFront();
			// setOnClickListener(null) still marks the overlay clickable, so touches stop at it
			// instead of reaching the form behind. Blocking descendant focus keeps focus off its
			// children too.
			getProgressLayout().setOnClickListener(null);
			getProgressLayout().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		};

		@Override
		protected Void doInBackground(Void... params) {
			// Sleeps 1000 ms on the worker thread; nothing is fetched here.
			SystemClock.sleep(1000);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread, so the form views may be written; the overlay is hidden
			// only after every field is set.
			getEditFirstName().setText("John");
			getEditLastName().setText("Harry");
			getEditEmail().setText("user@mail.example");
			getDateOfBirth().setText("12-01-1999");
			getEditNewPassword().setText("1234567");
			getEditPassword().setText("1234567");
			getProgressLayout().setVisibility(View.GONE);
		}
	}

	class EditUserAccountTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			getProgressLayout().setVisibility(View.VISIBLE);
			getProgressLayout().bringToFront();
			getProgressLayout().setOnClickListener(null);
			getProgressLayout().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		};

		@Override
		protected Void doInBackground(Void... params) {
			// Sleeps 2000 ms off the main thread; the entered values are not read or sent in this
			// method.
			SystemClock.sleep(2000);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Only the overlay is hidden; the form keeps whatever the user entered.
			getProgressLayout().setVisibility(View.GONE);
		}
	}

}
