/*
 * Drawer screen built on BaseMaterialDesignActivity with a custom list drawer, where selectItem
 * routes list clicks by each item's MenuListItem id. HOME swaps in the criteria fragment through
 * onFragmentSelected. LOGOUT opens a yes/no dialog, and the other ids show toasts. On yes, logout
 * renames the list entry at the LOGIN index back to "Login" and refreshes the adapter. onCreate
 * sets up toolbar, drawer, list and recently viewed section, adds the criteria fragment on a fresh
 * start, starts LoadRecentlyViewedTask and hides the favorite entry.
 */
package com.fentatix.shopping.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Toast;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.app.NavigationDrawerFragment;
import com.fentatix.shopping.fragment.criteria.CriteriaPlaceholderDesignNavDrawerFragment;
import com.fentatix.shopping.interfac.IFragmentAppCallbacks;
import com.fentatix.shopping.model.MenuListItem;
import com.fentatix.shopping.task.LoadRecentlyViewedTask;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

public class MaterialDesignNavigationDrawerCustomActivity extends BaseMaterialDesignActivity
        implements IFragmentAppCallbacks {

    /***********************************************************************************************
     *
     * Overridden Methods
     *
     **********************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_design_navigation_drawer_custom);
        setupToolbar();
        setupDrawerLayout();
        setupDrawerListLayout();
        setupRecentlyViewed();
        // Runs only on a fresh start; after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, CriteriaPlaceholderDesignNavDrawerFragment.newInstance())
                    .commit();
        }

        // Started on every onCreate, including after recreation.
        new LoadRecentlyViewedTask(this).execute();
        // Runs after the setup calls, so the favorite entry starts hidden on this screen.
        setVisibleFavorite(false);
    }

    @Override
    public void onBackPressed() {
        // The first back opens the drawer; a second back with the drawer open goes to the default
        // handling.
        if (!getDrawerLayout().isDrawerOpen(GravityCompat.START)) {
            getDrawerLayout().openDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /***********************************************************************************************
     *
     * Helper Methods
     *
     **********************************************************************************************/

    @Override
    public void badgeOnClickListener(View v) {
        // Any badge click gives only a toast, chosen by the static login flag; the view that was
        // clicked is not inspected.
        if (NavigationDrawerFragment.isLoggedIn) {
            Toast.makeText(this, "Congratulation you're Logged in :D", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Please login on the application !", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public ActionBar getActionBarActivity() {
        // Null when no support action bar is set; callers that dereference it rely on setupToolbar
        // having run.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return null;
        }
        return actionBar;
    }

    @Override
    public void logout() {
        // Indexes the list by the LOGIN constant, so it resets whichever item sits at that
        // position to the login id and name. notifyDataSetChanged then redraws the drawer list.
        getMenuListItems().get(MenuListItem.LOGIN).setId(MenuListItem.LOGIN);
        getMenuListItems().get(MenuListItem.LOGIN).setName("Login");
        getMenuListAdapter().notifyDataSetChanged();
    }

    @Override
    public void selectItem(int position, MenuListItem menuListItem) {
        // Marks the row checked and closes the drawer before acting; both steps are skipped if the
        // view is null.
        if (getMenuListView() != null) {
            getMenuListView().setItemChecked(position, true);
        }

        if (getDrawerLayout() != null) {
            getDrawerLayout().closeDrawers();
        }

        // Dispatches on the item's id, not its list position; an id matching no branch only checks
        // the row and closes the drawer.
        if (menuListItem.getId() == MenuListItem.HOME) {
            // The title comes from the item's name, and no fragment name is passed.
            onFragmentSelected(CRITERIA_FRAGMENT, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, menuListItem.getName(), null);
        } else if (menuListItem.getId() == MenuListItem.FAVORITE) {
            Toast.makeText(getApplicationContext(), "Wish List Selected", Toast.LENGTH_SHORT).show();
        } else if (menuListItem.getId() == MenuListItem.LOGIN) {
            Toast.makeText(getApplicationContext(), "Please login on the application !", Toast.LENGTH_SHORT).show();
        } else if (menuListItem.getId() == MenuListItem.LOGOUT) {
            // Logout is confirmed first; the list change happens only on yes.
            showYesNoDialog("Logout App", "Are you sure want to logout from application ?");
        } else if (menuListItem.getId() == MenuListItem.SETTING) {
            Toast.makeText(getApplicationContext(), "Setting Selected", Toast.LENGTH_SHORT).show();
        } else if (menuListItem.getId() == MenuListItem.FAQ) {
            Toast.makeText(getApplicationContext(), "FAQ Selected", Toast.LENGTH_SHORT).show();
        }
    }

    public void showYesNoDialog(String title, String message) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // On yes, logout rewrites the login entry, then the builder's default handling
                // runs; on no, only the default handling runs.
                logout();
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        builder.message(message).title(title).positiveAction("Yes").negativeAction("No");
        DialogFragment
                .newInstance(builder)
                .show(getSupportFragmentManager(), null);
    }

    @Override
    public void onFragmentSelected(int position, int transit, String title, String fragmentName) {
        // Updates the title and hides the subtitle, then delegates the fragment swap to the
        // two-argument overload.
        getActionBarTittle().setText(title);
        getActionBarSubtitle().setVisibility(View.GONE);
        onFragmentSelected(position, transit);
    }
}
