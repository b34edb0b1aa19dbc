/*
 * Hosts a wizard menu fragment in one container and, when the menu reports a pick through
 * onItemSelected, replaces it with one of seven wizard screens pushed onto the back stack. The
 * toolbar title and action bar color change with the screen shown. They are reset when the back
 * stack empties, and also by the default branch of onItemSelected. The up button pops every entry
 * back to the menu, or finishes the activity when the menu is already showing. Subclasses only add
 * their identity: wizardDarkActivity records whether the instance is a WizardDarkActivity and is
 * forwarded to the transform screen.
 */
package com.fentatix.shopping.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.wizard.WizardCustomFragment;
import com.fentatix.shopping.fragment.wizard.WizardCustomWithValidationFragment;
import com.fentatix.shopping.fragment.wizard.WizardMaterialSlidingTabStripFragment;
import com.fentatix.shopping.fragment.wizard.WizardMaterialSlidingTabStripWithTransformFragment;
import com.fentatix.shopping.fragment.wizard.WizardMaterialSlidingTabStripWithValidationFragment;
import com.fentatix.shopping.fragment.wizard.WizardMenuFragment;
import com.fentatix.shopping.fragment.wizard.WizardSlidingTabStripFragment;
import com.fentatix.shopping.fragment.wizard.WizardSlidingTabStripWithValidationFragment;
import com.fentatix.shopping.interfac.IWizardCallbacks;
import com.fentatix.shopping.model.Menu;

public abstract class BaseWizardActivity extends AppCompatActivity implements IWizardCallbacks {

    /**
     * Custom title view inside the toolbar layout; it shows the title passed to onItemSelected
     * while a wizard screen is open and the wizard title while the menu is shown.
     */
    private TextView actionBarTittle;
    /**
     * True only when the running subclass is WizardDarkActivity; read by onItemSelected when
     * building the transform screen.
     */
    private boolean wizardDarkActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard);
        setSupportActionBar((Toolbar) findViewById(R.id.setting_toolbar));
        // The color is read from the static MainActivity.currentColor at creation time, and the
        // same value is reapplied whenever the menu comes back.
        getActionBarActivity().setBackgroundDrawable(new ColorDrawable(MainActivity.currentColor));
        getActionBarActivity().setDisplayHomeAsUpEnabled(true);
        getActionBarActivity().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        actionBarTittle = (TextView) findViewById(R.id.txtActionbarTittle);
        actionBarTittle.setText(R.string.title_activity_dark_wizard);
        // Saved with the view state, so after recreation the restored screen keeps its title.
        actionBarTittle.setFreezesText(true);

        // Only on a fresh start: after recreation the fragment manager restores the container, and
        // adding here again would put a second menu fragment into it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, WizardMenuFragment.newInstance(), WizardMenuFragment.TAG)
                    .commit();
        }

        // Restores the menu's title and color when the user leaves a wizard screen by back or up,
        // because onItemSelected changed the title on the way in. The listener is registered on
        // every onCreate, including after recreation.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // An empty back stack means the menu fragment is the one visible again.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    getActionBarActivity().setBackgroundDrawable(new ColorDrawable(MainActivity.currentColor));
                    actionBarTittle.setText(R.string.title_activity_dark_wizard);
                }
            }
        });
        wizardDarkActivity = this instanceof WizardDarkActivity;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // At the menu, up finishes the activity; otherwise popping entry 0 inclusively removes it
        // and everything above it. Example: menu, then a wizard screen (one entry), then up pops
        // that entry, the count reaches 0 and the listener resets title and color.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            int firstEntryId = getSupportFragmentManager().getBackStackEntryAt(0).getId();
            getSupportFragmentManager().popBackStack(firstEntryId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return true;
        }
        // Reached only on the finish branch, so the framework still sees the item after finish is
        // called.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(int position, String title) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Set before the switch, so the default branch below overwrites it with the wizard title.
        actionBarTittle.setText(title);
        switch (position) {
            case Menu.MENU_FRAGMENT_WIZARD_CUSTOM:
                fragmentTransaction.replace(R.id.container,
                        WizardCustomFragment.newInstance(),
                        WizardCustomFragment.TAG);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // Every wizard screen is pushed under the menu's tag; this class never looks
                // entries up by name, since up pops by entry id.
                fragmentTransaction.addToBackStack(WizardMenuFragment.TAG);
                fragmentTransaction.commit();
                break;
            case Menu.MENU_FRAGMENT_WIZARD_MATERIAL_SLIDING_TAB:
                fragmentTransaction.replace(R.id.container,
                        WizardMaterialSlidingTabStripFragment.newInstance(),
                        WizardMaterialSlidingTabStripFragment.TAG);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.addToBackStack(WizardMenuFragment.TAG);
                fragmentTransaction.commit();
                break;
            case Menu.MENU_FRAGMENT_WIZARD_SLIDING_TAB_STRIP:
                fragmentTransaction.replace(R.id.container,
                        WizardSlidingTabStripFragment.newInstance(),
                        WizardSlidingTabStripFragment.TAG);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.addToBackStack(WizardMenuFragment.TAG);
                fragmentTransaction.commit();
                break;
            case Menu.MENU_FRAGMENT_WIZARD_CUSTOM_VALIDATION:
                fragmentTransaction.replace(R.id.container,
                        WizardCustomWithValidationFragment.newInstance(),
                        WizardCustomWithValidationFragment.TAG);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.addToBackStack(WizardMenuFragment.TAG);
                fragmentTransaction.commit();
                break;
            case Menu.MENU_FRAGMENT_WIZARD_MATERIAL_SLIDING_TAB_VALIDATION:
                fragmentTransaction.replace(R.id.container,
                        WizardMaterialSlidingTabStripWithValidationFragment.newInstance(),
                        WizardMaterialSlidingTabStripWithValidationFragment.TAG);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.addToBackStack(WizardMenuFragment.TAG);
                fragmentTransaction.commit();
                break;
            case Menu.MENU_FRAGMENT_WIZARD_SLIDING_TAB_STRIP_VALIDATION:
                fragmentTransaction.replace(R.id.container,
                        WizardSlidingTabStripWithValidationFragment.newInstance(),
                        WizardSlidingTabStripWithValidationFragment.TAG);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.addToBackStack(WizardMenuFragment.TAG);
                fragmentTransaction.commit();
                break;
            case Menu.MENU_FRAGMENT_WIZARD_MATERIAL_SLIDING_TRANSFORM:
                fragmentTransaction.replace(R.id.container,
                        WizardMaterialSlidingTabStripWithTransformFragment.newInstance(wizardDarkActivity),
                        WizardMaterialSlidingTabStripWithTransformFragment.TAG);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.addToBackStack(WizardMenuFragment.TAG);
                fragmentTransaction.commit();
                break;
            default:
                // Any unmatched position puts a fresh menu fragment in the container without a
                // back-stack entry and resets color and title; existing entries stay on the stack.
                getActionBarActivity().setBackgroundDrawable(new ColorDrawable(MainActivity.currentColor));
                actionBarTittle.setText(R.string.title_activity_dark_wizard);
                fragmentTransaction.replace(R.id.container,
                        WizardMenuFragment.newInstance(),
                        WizardMenuFragment.TAG);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                fragmentTransaction.commit();
                break;
        }
    }

    /**
     * Returns the support action bar, or null when none is set. Callers here dereference the
     * result directly, so they depend on setSupportActionBar in onCreate having run first.
     */
    public ActionBar getActionBarActivity() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return null;
        }
        return actionBar;
    }
}
