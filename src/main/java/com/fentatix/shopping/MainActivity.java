/*
 * Hosts the app's main screen: a navigation drawer, a toolbar whose title tracks the current
 * section, and a container whose fragment is swapped when a drawer item is picked. The drawer
 * fragment reports picks through onNavigationDrawerItemSelected, which either replaces the
 * container's fragment or starts a separate activity, then updates the toolbar title. The last
 * drawer title is kept in a field so onResume can restore it after another activity returns. A
 * result under GET_CRITERIA is turned back into a drawer pick, and the menu's search view suggests
 * brand names that become the title when chosen.
 */
package com.fentatix.shopping;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fentatix.shopping.activity.BaseActivity;
import com.fentatix.shopping.activity.LoginDarkActivity;
import com.fentatix.shopping.activity.LoginLightActivity;
import com.fentatix.shopping.activity.MaterialDesignNavigationDrawerActivity;
import com.fentatix.shopping.activity.MaterialDesignNavigationDrawerCustomActivity;
import com.fentatix.shopping.activity.RegistrationDarkActivity;
import com.fentatix.shopping.activity.RegistrationLightActivity;
import com.fentatix.shopping.fragment.app.NavigationDrawerFragment;
import com.fentatix.shopping.fragment.banner.BannerSample1Fragment;
import com.fentatix.shopping.fragment.banner.BannerSample2Fragment;
import com.fentatix.shopping.fragment.banner.BannerSample3Fragment;
import com.fentatix.shopping.fragment.banner.BannerSample4Fragment;
import com.fentatix.shopping.fragment.component.MaterialButtonFragment;
import com.fentatix.shopping.fragment.component.MaterialDialogFragment;
import com.fentatix.shopping.fragment.component.MaterialEditTextFragment;
import com.fentatix.shopping.fragment.component.MaterialProgressFragment;
import com.fentatix.shopping.fragment.component.MaterialSlidersFragment;
import com.fentatix.shopping.fragment.component.MaterialSnackbarFragment;
import com.fentatix.shopping.fragment.component.MaterialSwitchesFragment;
import com.fentatix.shopping.fragment.component.MaterialTypographyFragment;
import com.fentatix.shopping.fragment.criteria.CriteriaPlaceholderCardViewGridFragment;
import com.fentatix.shopping.fragment.criteria.CriteriaPlaceholderCardViewListExpandFragment;
import com.fentatix.shopping.fragment.criteria.CriteriaPlaceholderDefaultGridViewFragment;
import com.fentatix.shopping.fragment.criteria.CriteriaPlaceholderDefaultListFragment;
import com.fentatix.shopping.fragment.criteria.CriteriaPlaceholderProgressbarImageFragment;
import com.fentatix.shopping.fragment.criteria.CriteriaPlaceholderShadowGridViewFragment;
import com.fentatix.shopping.fragment.criteria.CriteriaPlaceholderShadowListExpandFragment;
import com.fentatix.shopping.fragment.criteria.CriteriaPlaceholderShadowListFragment;
import com.fentatix.shopping.fragment.detail.ProductDetailSlidingUpFragment;
import com.fentatix.shopping.fragment.wizard.WizardCustomFragment;
import com.fentatix.shopping.fragment.wizard.WizardCustomWithValidationFragment;
import com.fentatix.shopping.fragment.wizard.WizardFragment;
import com.fentatix.shopping.fragment.wizard.WizardMaterialSlidingTabStripFragment;
import com.fentatix.shopping.fragment.wizard.WizardMaterialSlidingTabStripWithTransformFragment;
import com.fentatix.shopping.fragment.wizard.WizardMaterialSlidingTabStripWithValidationFragment;
import com.fentatix.shopping.fragment.wizard.WizardSlidingTabStripFragment;
import com.fentatix.shopping.fragment.wizard.WizardSlidingTabStripWithValidationFragment;
import com.fentatix.shopping.model.Menu;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.rey.material.widget.SnackBar;

/**
 * Receives drawer picks as NavigationDrawerFragment's callback; the toolbar and title helpers it
 * calls are inherited from BaseActivity.
 */
public class MainActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {
    /**
     * Reassigned on every onPrepareOptionsMenu; the suggestion click listener reads this field to
     * collapse the current search view.
     */
    private SearchView mSearchView;

    /**
     * Holds the title from the last drawer pick that set one, or null until then; a brand chosen
     * in the search box is not stored here, so onResume brings back the drawer title.
     */
    private String lastActionBarTitle;
    private SnackBar snackBar;
    /**
     * Static, so it is shared by every instance; it is set from the toolbar_bg color in onCreate
     * and applied as the action bar background on each drawer pick other than position 0.
     */
    public static int currentColor;
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Builds the screen and wires the drawer fragment to the drawer layout and toolbar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the fragment and view lookups below, since both
        // search the views it creates.
        setContentView(R.layout.activity_main);

        // Retreive Firebase Analytics instance
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        currentColor = ContextCompat.getColor(this, R.color.toolbar_bg);
        // setupToolbar runs before the drawer's setUp call, which is handed the result of
        // getToolbar().
        setupToolbar();

        // The drawer fragment is looked up by id in the inflated layout; setUp is then given that
        // same id, the DrawerLayout and the toolbar.
        NavigationDrawerFragment mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        snackBar = (SnackBar) findViewById(R.id.main_snackbar);

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout),
                getToolbar());
    }


    /**
     * Restores the title on each resume: the last drawer title if one was set, otherwise the app
     * name, as on first launch.
     */
    @Override
    public void onResume() {
        showActionBarCount();

        if(lastActionBarTitle!=null){
            getActionBarTittle().setText(lastActionBarTitle);
        }else{
            getActionBarTittle().setText(R.string.app_name);
        }

        super.onResume();
    }

    /**
     * Maps a drawer position to a fragment placed in R.id.container or to a started activity, then
     * sets the title. Each group is picked by a range check, so the Menu constants of a group must
     * lie between its first and last member; a new constant outside its group's range falls into a
     * different branch.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position, String titleName, String drawerName) {
        // Stays null only when an activity is started, which makes the title fall back to
        // lastActionBarTitle below.
        String newTitle = null;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN); // optional

        // Position 0 shows the first banner but skips the background color and the title update
        // done for every other position.
        if (position == 0) {
            fragmentTransaction.replace(R.id.container, BannerSample1Fragment.newInstance()).commit();
        } else {
            // Applied before the branch, so it also runs for positions that only start an
            // activity.
            getActionBarActivity().setBackgroundDrawable(new ColorDrawable(MainActivity.currentColor));

            if ((position >= Menu.MENU_FRAGMENT_BANNER_1 && position <= Menu.MENU_FRAGMENT_BANNER_4)) {
                if (position == Menu.MENU_FRAGMENT_BANNER_1) {
                    fragmentTransaction.replace(R.id.container, BannerSample1Fragment.newInstance()).commit();
                } else if (position == Menu.MENU_FRAGMENT_BANNER_2) {
                    fragmentTransaction.replace(R.id.container, BannerSample2Fragment.newInstance()).commit();
                } else if (position == Menu.MENU_FRAGMENT_BANNER_3) {
                    fragmentTransaction.replace(R.id.container, BannerSample3Fragment.newInstance()).commit();
                } else if (position == Menu.MENU_FRAGMENT_BANNER_4) {
                    fragmentTransaction.replace(R.id.container, BannerSample4Fragment.newInstance()).commit();
                }
                newTitle = titleName;
            } else if (position >= Menu.MENU_FRAGMENT_DEFAULT_GRID && position <= Menu.MENU_FRAGMENT_CRITERIA_CARD_VIEW_LIST_EXPAND) {
                if (position == Menu.MENU_FRAGMENT_DEFAULT_GRID) {
                    fragmentTransaction.replace(R.id.container, CriteriaPlaceholderDefaultGridViewFragment.newInstance()).commit();
                } else if (position == Menu.MENU_FRAGMENT_DEFAULT_LIST) {
                    fragmentTransaction.replace(R.id.container, CriteriaPlaceholderDefaultListFragment.newInstance()).commit();
                } else if (position == Menu.MENU_FRAGMENT_SHADOW_RIGHT_DRAWER) {
                    fragmentTransaction.replace(R.id.container, CriteriaPlaceholderShadowGridViewFragment.newInstance()).commit();
                } else if (position == Menu.MENU_FRAGMENT_CRITERIA_LIST) {
                    fragmentTransaction.replace(R.id.container, CriteriaPlaceholderShadowListFragment.newInstance()).commit();
                } else if (position == Menu.MENU_FRAGMENT_CRITERIA_LIST_EXPAND) {
                    fragmentTransaction.replace(R.id.container, CriteriaPlaceholderShadowListExpandFragment.newInstance()).commit();
                } else if (position == Menu.MENU_FRAGMENT_CRITERIA_GRID_IMAGE_PROGRESSBAR) {
                    fragmentTransaction.replace(R.id.container, CriteriaPlaceholderProgressbarImageFragment.newInstance()).commit();
                } else if (position == Menu.MENU_FRAGMENT_CRITERIA_GRID_CARD_VIEW) {
                    fragmentTransaction.replace(R.id.container, CriteriaPlaceholderCardViewGridFragment.newInstance()).commit();
                } else if (position == Menu.MENU_FRAGMENT_CRITERIA_CARD_VIEW_LIST_EXPAND) {
                    fragmentTransaction.replace(R.id.container, CriteriaPlaceholderCardViewListExpandFragment.newInstance()).commit();
                }
                newTitle = titleName;
            } else if (position >= Menu.MENU_ACTIVITY_DARK_LOGIN && position <= Menu.MENU_FRAGMENT_MATERIAL_DESIGN_NAVIGATION_DRAWER_CUSTOM) {
                if (position == Menu.MENU_ACTIVITY_DARK_LOGIN) {
                    startActivity(new Intent(this, LoginDarkActivity.class));
                } else if (position == Menu.MENU_ACTIVITY_LIGHT_LOGIN) {
                    startActivity(new Intent(this, LoginLightActivity.class));
                } else if (position == Menu.MENU_ACTIVITY_DARK_REGISTRATION) {
                    startActivity(new Intent(this, RegistrationDarkActivity.class));
                } else if (position == Menu.MENU_ACTIVITY_LIGHT_REGISTRATION) {
                    startActivity(new Intent(this, RegistrationLightActivity.class));
                } else if (position == Menu.MENU_FRAGMENT_PRODUCT_DETAIL_SLIDING_UP) {
                    fragmentTransaction.replace(R.id.container, ProductDetailSlidingUpFragment.newInstance()).commit();

                    newTitle = titleName;
                } else if (position == Menu.MENU_FRAGMENT_WIZARD) {
                    fragmentTransaction.replace(R.id.container, WizardFragment.newInstance()).commit();
                    newTitle = titleName;
                } else if (position == Menu.MENU_FRAGMENT_MATERIAL_DESIGN_NAVIGATION_DRAWER) {
                    startActivity(new Intent(this, MaterialDesignNavigationDrawerActivity.class));
                } else if (position == Menu.MENU_FRAGMENT_MATERIAL_DESIGN_NAVIGATION_DRAWER_CUSTOM) {
                    startActivity(new Intent(this, MaterialDesignNavigationDrawerCustomActivity.class));
                } else {
                    if (position == Menu.MENU_FRAGMENT_WIZARD_CUSTOM) {
                        fragmentTransaction.replace(R.id.container, WizardCustomFragment.newInstance()).commit();
                    } else if (position == Menu.MENU_FRAGMENT_WIZARD_MATERIAL_SLIDING_TAB) {
                        fragmentTransaction.replace(R.id.container, WizardMaterialSlidingTabStripFragment.newInstance()).commit();
                    } else if (position == Menu.MENU_FRAGMENT_WIZARD_SLIDING_TAB_STRIP) {
                        fragmentTransaction.replace(R.id.container, WizardSlidingTabStripFragment.newInstance()).commit();
                    } else if (position == Menu.MENU_FRAGMENT_WIZARD_CUSTOM_VALIDATION) {
                        fragmentTransaction.replace(R.id.container, WizardCustomWithValidationFragment.newInstance()).commit();
                    } else if (position == Menu.MENU_FRAGMENT_WIZARD_MATERIAL_SLIDING_TAB_VALIDATION) {
                        fragmentTransaction.replace(R.id.container, WizardMaterialSlidingTabStripWithValidationFragment.newInstance()).commit();
                    } else if (position == Menu.MENU_FRAGMENT_WIZARD_SLIDING_TAB_STRIP_VALIDATION) {
                        fragmentTransaction.replace(R.id.container, WizardSlidingTabStripWithValidationFragment.newInstance()).commit();
                    } else if (position == Menu.MENU_FRAGMENT_WIZARD_MATERIAL_SLIDING_TRANSFORM) {
                        fragmentTransaction.replace(R.id.container, WizardMaterialSlidingTabStripWithTransformFragment.newInstance(true)).commit();
                    }

                    newTitle = titleName;
                }
            } else {
                // Positions past all earlier ranges end here; the container changes only inside
                // the progressbar to typography range, but the title is set either way.
                if (position >= Menu.MENU_FRAGMENT_MATERIAL_PROGRESSBAR && position <= Menu.MENU_FRAGMENT_TYPOGRAPHY) {
                    if (position == Menu.MENU_FRAGMENT_MATERIAL_PROGRESSBAR) {
                        fragmentTransaction.replace(R.id.container, MaterialProgressFragment.newInstance()).commit();
                    } else if (position == Menu.MENU_FRAGMENT_MATERIAL_BUTTON) {
                        fragmentTransaction.replace(R.id.container, MaterialButtonFragment.newInstance()).commit();
                    } else if (position == Menu.MENU_FRAGMENT_MATERIAL_SWITCHES) {
                        fragmentTransaction.replace(R.id.container, MaterialSwitchesFragment.newInstance()).commit();
                    } else if (position == Menu.MENU_FRAGMENT_MATERIAL_TEXT_FIELD) {
                        fragmentTransaction.replace(R.id.container, MaterialEditTextFragment.newInstance()).commit();
                    } else if (position == Menu.MENU_FRAGMENT_MATERIAL_SLIDERS) {
                        fragmentTransaction.replace(R.id.container, MaterialSlidersFragment.newInstance()).commit();
                    } else if (position == Menu.MENU_FRAGMENT_MATERIAL_DIALOG) {
                        fragmentTransaction.replace(R.id.container, MaterialDialogFragment.newInstance()).commit();
                    } else if (position == Menu.MENU_FRAGMENT_MATERIAL_SNACK_BAR) {
                        fragmentTransaction.replace(R.id.container, MaterialSnackbarFragment.newInstance()).commit();
                    } else if (position == Menu.MENU_FRAGMENT_TYPOGRAPHY) {
                        fragmentTransaction.replace(R.id.container, MaterialTypographyFragment.newInstance()).commit();
                    }
                }
                newTitle = titleName;
            }

            // For example, picking a wizard page sets the title to its name and stores it; picking
            // a login entry next starts that activity and leaves the stored wizard title on the
            // toolbar.
            if (getActionBarTittle()!=null) {
                if (newTitle != null) {
                    getActionBarTittle().setText(newTitle);
                    lastActionBarTitle = newTitle;
                } else {
                    getActionBarTittle().setText(lastActionBarTitle);
                }
            }

        }
    }

    /**
     * Request code for a result that carries a criteria name; onActivityResult compares it with
     * the incoming requestCode.
     */
    public static final int GET_CRITERIA = 200;

    /**
     * Handles only GET_CRITERIA with RESULT_OK; the intent must then carry extras with a
     * "criteria" string.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == GET_CRITERIA) {
            if (resultCode == RESULT_OK) {
                String criteriaName = intent.getExtras().getString("criteria");
                Toast.makeText(this, "More from " + criteriaName, Toast.LENGTH_SHORT).show();

                // Reuses the drawer handler so the default grid is shown and the criteria name
                // becomes the stored title; the null drawerName argument is not read there.
                onNavigationDrawerItemSelected(Menu.MENU_FRAGMENT_DEFAULT_GRID, criteriaName, null);
            }
        }
    }

    /**
     * Runs each time the menu is prepared, so the adapter, styling and click listener are all
     * rebuilt on every call.
     */
    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        // Set up the search action view with brand suggestions

        String[] brands = getResources().getStringArray(R.array.filter_brand);
        // Suggestions come from the filter_brand string array, one row per brand.
        final ArrayAdapter<String> adapterItem = new ArrayAdapter<>(MainActivity.this,
                android.R.layout.simple_list_item_1, brands);

        // The search view is the action view of the action_search menu item.
        mSearchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));

        // setBackground exists only from API 16 (Jelly Bean), so older devices use
        // setBackgroundDrawable to apply the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSearchView.setBackground(ContextCompat.getDrawable(this, R.drawable.button_badge));
        } else {
            mSearchView.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.button_badge));
        }

        // For set text color
        final SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        // The inner text field is found by its support library id so its text, hint color, font
        // and drop-down look can be set directly.
        searchAutoComplete.setTextColor(Color.WHITE);
        searchAutoComplete.setHint("Find item..");
        searchAutoComplete.setHintTextColor(ContextCompat.getColor(this, R.color.alpha_white_80));
        searchAutoComplete.setTypeface(FontTypefaceUtils.getRobotoCondensedLight(this));

        searchAutoComplete.setDropDownBackgroundResource(R.drawable.poppyview_white);

        // Add item
        searchAutoComplete.setAdapter(adapterItem);

        // Start searching from first character
        searchAutoComplete.setThreshold(1);

        // Show the chosen suggestion as the title and collapse the search view
        searchAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Puts the chosen brand in the title, hides any subtitle, collapses the search view
            // and shows the brand in a toast.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The parent's adapter is the brand adapter set above, so the item at the clicked
                // position is a String.
                ArrayAdapter<?> adapter = (ArrayAdapter<?>) parent.getAdapter();
                String item = (String) adapter.getItem(position);
                getActionBarTittle().setText(item);
                if (getActionBarSubtitle() != null)
                    getActionBarSubtitle().setVisibility(View.GONE);
                // Collapses the search view back to its icon once a suggestion is chosen.
                mSearchView.onActionViewCollapsed();

                Toast.makeText(getApplicationContext(), item, Toast.LENGTH_SHORT).show();
            }
        });

        // Replaces the collapsed search icon with the white variant.
        ImageView v = (ImageView) mSearchView.findViewById(R.id.search_button);
        v.setImageResource(R.drawable.ic_search_white);

        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * action_settings is consumed with no further action; every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the SnackBar found in onCreate from the main layout; it is null before onCreate
     * runs.
     */
    public SnackBar getSnackBar() {
        return snackBar;
    }
}
