/*
 * Navigation drawer screen built on BaseMaterialDesignActivity. onCreate sets the layout, runs the
 * toolbar, layout, drawer and recently viewed setup, adds the criteria fragment on a fresh start,
 * and starts LoadRecentlyViewedTask. Back opens the drawer when it is closed, and only goes to
 * default handling when the drawer is already open. Badge clicks depend on the static
 * NavigationDrawerFragment.isLoggedIn. Logout asks for confirmation first; on yes, the drawer's
 * menu items are switched back to the logged-out set.
 */
package com.fentatix.shopping.activity;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Toast;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.app.NavigationDrawerFragment;
import com.fentatix.shopping.fragment.criteria.CriteriaPlaceholderDesignNavDrawerFragment;
import com.fentatix.shopping.task.LoadRecentlyViewedTask;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

public class MaterialDesignNavigationDrawerActivity extends BaseMaterialDesignActivity {

    /***********************************************************************************************
     *
     * Overridden Methods
     *
     **********************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the setup helpers so they run against this content view.
        setContentView(R.layout.activity_material_design_nav_drawer);
        setupToolbar();
        setupLayout();
        setupDrawerLayout();
        setupRecentlyViewed();

        // Added only on a fresh start: after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, CriteriaPlaceholderDesignNavDrawerFragment.newInstance())
                    .commit();
        }

        // Started on every onCreate, including after recreation.
        new LoadRecentlyViewedTask(this).execute();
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

    @Override
    public void onResume() {
        // Action bar counts are refreshed on every resume, before super.onResume.
        showActionBarCount();
        super.onResume();
    }

    /***********************************************************************************************
     *
     * Helper Methods
     *
     **********************************************************************************************/

    @Override
    public void badgeOnClickListener(View v) {
        // When not logged in, any badge click only shows the login hint.
        if (NavigationDrawerFragment.isLoggedIn) {
            // Matches either the fixed badge id or the id of the view from getViewCartBadge. The
            // cart and favorite checks are separate ifs, so a view matching both would show both
            // toasts.
            if (v.getId() == R.id.txt_cart_badge || v.getId() == getViewCartBadge().getId()) {
                Toast.makeText(this, "Cart Badge is Clicked !", Toast.LENGTH_SHORT).show();
            }

            if (v.getId() == R.id.txt_favorite_badge || v.getId() == getViewFavoriteBadge().getId()) {
                Toast.makeText(this, "Favorite Badge is Clicked !", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Please login on the application !", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public ActionBar getActionBarActivity() {
        ActionBar actionBar = getSupportActionBar();
        // Null when no support action bar is set; callers that dereference the result rely on
        // setupToolbar having run.
        if (actionBar == null) {
            return null;
        }
        return actionBar;
    }

    @Override
    public void logout() {
        // Only asks; the menu changes happen in the dialog's positive action.
        showYesNoDialog("Logout App", "Are you sure want to logout from application ?");
    }

    @Override
    public void onFragmentSelected(int position, int transit, String title, String fragmentName) {
        // Updates the title and hides the subtitle, then delegates the fragment swap to the
        // two-argument overload.
        getActionBarTittle().setText(title);
        getActionBarSubtitle().setVisibility(View.GONE);
        onFragmentSelected(position, transit);
    }

    public void showYesNoDialog(String title, String message) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // On yes, login is shown and logout hidden, the drawer opens and the home item is
                // checked; no answer closes the dialog with no other change.
                getLoginItem().setVisible(true);
                getLogoutItem().setVisible(false);
                getDrawerLayout().openDrawer(GravityCompat.START);
                getHomeItem().setChecked(true);
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        builder.message(message).title(title).positiveAction("Yes").negativeAction("No");
        // Shown with a null tag.
        DialogFragment
                .newInstance(builder)
                .show(getSupportFragmentManager(), null);
    }
}
