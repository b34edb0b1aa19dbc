/*
 * Reads a title and a mode from the arguments bundle, so it must be created through newInstance;
 * onCreateView and onActivityCreated both read getArguments(). Its host has to be
 * SettingViewActivity, whose action bar title and subtitle it sets once the activity exists. The
 * save item goes through valid() from the base class before SaveAddressTask starts, and that task
 * controls the overlay on the UI thread before and after its background wait.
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
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.SettingViewActivity;
import com.fentatix.shopping.fragment.BaseUserAccount;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

/**
 * Settings address form, shared by the primary, new and additional address screens. The edit
 * modes open prefilled, the add mode empty; save validates, shows the overlay, then goes back.
 */
public class PrimaryAddressFragment extends BaseUserAccount {
    public static String TAG = "PrimaryAddressFragment";

    /**
     * Mode codes for the arguments; any other value, ADD_NEW_ADDRESS included, matches no fill
     * branch and leaves the form empty.
     */
    public static int EDIT_PRIMARY_ADDRESS = 1,
            ADD_NEW_ADDRESS = 2,
            EDIT_ADDITIONAL_ADDRESS = 3;

    private static final String ARG_TITLE = "title";
    private static final String ARG_MODE = "mode";

    /**
     * Title and mode live in the arguments bundle, which the framework keeps when it recreates the
     * fragment, unlike constructor fields.
     */
    public static PrimaryAddressFragment newInstance(String title, int mode) {
        PrimaryAddressFragment fragment = new PrimaryAddressFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called and the save item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save_view, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returning true consumes the save item even when validation fails; any other item returns
        // false so the activity can handle it.
        if (menuItem.getItemId() == R.id.save1) {
            // Nothing is saved while valid() returns false.
            if (valid()) {
                new SaveAddressTask().execute();
            }
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_billing_address, container, false);
        setupLoadingWithTextFragment(v);
        // These setup calls come before fill, which writes into the fields that the form getters
        // return.
        setupAddressLayout(v);
        initCity();

        TextView txtHeaderAddress = (TextView) v.findViewById(R.id.txt_header_address);
        txtHeaderAddress.setTypeface(FontTypefaceUtils.getRobotoBold(getActivity()));
        txtHeaderAddress.setText(getArguments().getString(ARG_TITLE));

        // The add mode starts empty.
        int mode = getArguments().getInt(ARG_MODE);
        // Example: newInstance(title, EDIT_PRIMARY_ADDRESS) stores 1 and takes this branch;
        // passing 2 skips both branches.
        if (mode == EDIT_PRIMARY_ADDRESS) {
            fill("Sam", "Example", "(000)12-3432-3423", "(555) 010-0003", "300 Example Road", "Northport", "00000");
        } else if (mode == EDIT_ADDITIONAL_ADDRESS) {
            fill("Alex", "Sample", "(555) 010-0001", "(555) 010-0004", "100 Example Street", "Eastfield", "00000");
        }
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException under any other activity; onActivityCreated is used
        // because the activity's views exist by then.
        SettingViewActivity activity = (SettingViewActivity) getActivity();
        activity.getActionBarTittle().setText(R.string.title_activity_setting_view);
        activity.getActionBarSubtitle().setText(getArguments().getString(ARG_TITLE));
    }

    /**
     * Writes seven fields in argument order, so callers must pass mobile before the other phone
     * and the city before the postal code.
     */
    private void fill(String firstName, String lastName, String mobile, String otherPhone,
                      String address, String city, String postalCode) {
        getEditFirstName().setText(firstName);
        getEditLastName().setText(lastName);
        getEditMobilePhone().setText(mobile);
        getEditOtherPhone().setText(otherPhone);
        getEditAddress().setText(address);
        getEditCity().setText(city);
        getEditPostalCode().setText(postalCode);
    }

    /**
     * Blocks the form behind the overlay for two seconds, then returns to the user detail screen.
     */
    class SaveAddressTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // The overlay is shown and brought to front so it draws above the form fields.
            getProgressLayout().setVisibility(View.VISIBLE);
            getProgressLayout().bringToFront();
            // Setting even a null click listener makes the overlay clickable, so it takes taps
            // that would otherwise reach the form beneath.
            getProgressLayout().setOnClickListener(null);
            // Keeps focus out of the overlay's children while it is up.
            getProgressLayout().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread, so the 2000 ms wait keeps the screen responsive while the
            // overlay shows.
            SystemClock.sleep(2000);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The overlay is hidden before the back stack pops, so it does not stay on screen.
            getProgressLayout().setVisibility(View.GONE);
            getFragmentManager().popBackStack();
        }
    }
}
