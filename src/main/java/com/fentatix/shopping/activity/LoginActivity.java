/*
 * Shows a login placeholder fragment in container_login and switches between it and a
 * forget-password screen through onFragmentSelected(position, transit). Both the back key and
 * every options item go through onBackPressed, which checks the name of the top back-stack entry.
 * An entry named with the placeholder tag leads to a fresh placeholder; an entry with a null name,
 * or an empty stack, finishes the activity. The four-argument callback does nothing here.
 */
package com.fentatix.shopping.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.app.ForgetPasswordFragment;
import com.fentatix.shopping.fragment.app.LoginPlaceholderFragment;
import com.fentatix.shopping.interfac.IFragmentAppCallbacks;

public class LoginActivity extends BaseActivity implements IFragmentAppCallbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setupToolbar();
        getActionBarTittle().setText(R.string.title_activity_login);
        getActionBarActivity().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);

        // Fresh start only; after recreation the restored placeholder is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_login,
                            LoginPlaceholderFragment.newInstance(LoginActivity.this),
                            LoginPlaceholderFragment.TAG)
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated, so the menu has no entries of its own; the up indicator still
        // reaches onOptionsItemSelected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, the up arrow included, is handled as a back press before the default
        // handling runs.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            // The name of the most recent entry decides the action. Example: from the placeholder,
            // position 1 pushes forget-password under the placeholder tag. Back then pushes a new
            // placeholder with a null name, and the next back sees null and finishes.
            String nameBackStack = getSupportFragmentManager().getBackStackEntryAt(count - 1).getName();
            // A non-null name other than the placeholder tag leaves the screen unchanged; this
            // class gives names only to forget-password entries.
            if (nameBackStack != null) {
                if (nameBackStack.equals(LoginPlaceholderFragment.TAG)) {
                    onFragmentSelected(0, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onFragmentSelected(int position, int transit, String title, String fragmentName) {

    }

    @Override
    public void onFragmentSelected(int position, int transit) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(transit);
        // Position 0 pushes a placeholder with a null entry name, so a later back finishes.
        // Position 1 pushes forget-password under the placeholder tag, so back returns to login.
        // Any other position commits a transaction that carries only the transition.
        if (position == 0) {
            fragmentTransaction.replace(R.id.container_login,
                    LoginPlaceholderFragment.newInstance(LoginActivity.this),
                    LoginPlaceholderFragment.TAG);
            fragmentTransaction.addToBackStack(null);
        } else if (position == 1) {
            fragmentTransaction.replace(R.id.container_login,
                    ForgetPasswordFragment.newInstance(),
                    ForgetPasswordFragment.TAG);
            fragmentTransaction.addToBackStack(LoginPlaceholderFragment.TAG);
        }
        fragmentTransaction.commit();
    }
}
