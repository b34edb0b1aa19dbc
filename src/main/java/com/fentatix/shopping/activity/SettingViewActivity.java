/*
 * Hosts the settings pages in one container under a toolbar with the settings title and a
 * purchase-order subtitle. The settings home is added on first creation, and onFragmentSelected
 * replaces it with the user detail page, the account page or one of three address pages. Each page
 * except home is pushed to the back stack under the tag of the page it is opened from: user detail
 * under the settings home, account and address pages under user detail. The options menu finishes
 * on the exit action and treats any unlisted item as a back press.
 */
package com.fentatix.shopping.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.app.PrimaryAddressFragment;
import com.fentatix.shopping.fragment.app.SettingViewFragment;
import com.fentatix.shopping.fragment.app.UserAccountFragment;
import com.fentatix.shopping.fragment.app.UserDetailFragment;
import com.fentatix.shopping.interfac.IFragmentSettingCallbacks;

public class SettingViewActivity extends BaseSettingViewActivity implements IFragmentSettingCallbacks {

    /**
     * Page ids for onFragmentSelected, 1 to 6; the three address ids all open
     * PrimaryAddressFragment, differing only in title and mode.
     */
    public static int HOME_FRAGMENT = 0x01;
    public static int USER_DETAIL_FRAGMENT = 0x02;
    public static int USER_ACCOUNT_FRAGMENT = 0x03;
    public static int PRIMARY_ADDRESS_FRAGMENT = 0x04;
    public static int ADD_NEW_ADDRESS_FRAGMENT = 0x05;
    public static int ADDITIONAL_ADDRESS_FRAGMENT = 0x06;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_view);

        setupToolbar();

        getActionBarTittle().setText(R.string.title_activity_setting_view);

        getActionBarSubtitle().setVisibility(View.VISIBLE);
        getActionBarSubtitle().setText(R.string.purchase_order);

        // Only on first creation; after recreation the fragment manager restores the page shown.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, SettingViewFragment.newInstance(), SettingViewFragment.TAG).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // save1 and action_account are caught but do nothing and report false; action_exit
        // finishes and reports true.
        boolean result = false;
        int id = item.getItemId();
        switch (id) {
            case R.id.save1:
                break;
            case R.id.action_account:
                break;
            case R.id.action_exit:
                finish();
                result = true;
                break;
            default:
                // Any other item, including the toolbar home arrow, is treated as back and still
                // returns false.
                onBackPressed();
                result = false;
                break;
        }
        return result;
    }

    /**
     * @param fragmentId is for settings user detail with address Page
     */
    @Override
    public void onFragmentSelected(int fragmentId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Every page switch uses the open transition, also when going home.
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        if (fragmentId == HOME_FRAGMENT) {
            // Home is replaced in without a back stack entry.
            fragmentTransaction.replace(R.id.container, SettingViewFragment.newInstance(), SettingViewFragment.TAG);
        } else if (fragmentId == USER_DETAIL_FRAGMENT) {
            fragmentTransaction.replace(R.id.container, UserDetailFragment.newInstance(), UserDetailFragment.TAG);
            fragmentTransaction.addToBackStack(SettingViewFragment.TAG);
        } else if (fragmentId == USER_ACCOUNT_FRAGMENT) {
            fragmentTransaction.replace(R.id.container, UserAccountFragment.newInstance(), UserAccountFragment.TAG);
            fragmentTransaction.addToBackStack(UserDetailFragment.TAG);
        } else if (fragmentId == PRIMARY_ADDRESS_FRAGMENT) {
            // The three address pages share one tag, so a lookup by tag finds whichever is shown;
            // the title string and mode constant tell them apart.
            fragmentTransaction.replace(R.id.container, PrimaryAddressFragment.newInstance("User Primary Address", PrimaryAddressFragment.EDIT_PRIMARY_ADDRESS), PrimaryAddressFragment.TAG);
            fragmentTransaction.addToBackStack(UserDetailFragment.TAG);
        } else if (fragmentId == ADD_NEW_ADDRESS_FRAGMENT) {
            fragmentTransaction.replace(R.id.container, PrimaryAddressFragment.newInstance("Add New Address", PrimaryAddressFragment.ADD_NEW_ADDRESS), PrimaryAddressFragment.TAG);
            fragmentTransaction.addToBackStack(UserDetailFragment.TAG);
        } else if (fragmentId == ADDITIONAL_ADDRESS_FRAGMENT) {
            fragmentTransaction.replace(R.id.container, PrimaryAddressFragment.newInstance("User Edit Additional Address", PrimaryAddressFragment.EDIT_ADDITIONAL_ADDRESS), PrimaryAddressFragment.TAG);
            fragmentTransaction.addToBackStack(UserDetailFragment.TAG);
        }

        // An id with no match commits only the transition and leaves the current page in place.
        fragmentTransaction.commit();
    }
}
