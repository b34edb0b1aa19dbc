/*
 * Extends BaseActivity's badge toolbar with a navigation drawer, a drawer menu list, a horizontal
 * recently-viewed list, a styled search box with brand suggestions and fragment swapping into
 * R.id.container. Subclasses must supply logout, which the drawer's logout entry calls.
 * setupToolbar should run before setupDrawerLayout, which hands the toolbar to the drawer toggle,
 * and setupDrawerLayout before any drawer item is tapped, since the selection listener closes
 * drawerLayout. The backing lists of the drawer list and recently-viewed list live in fields that
 * getters expose to subclasses.
 */
package com.fentatix.shopping.activity;

import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.MenuListAdapter;
import com.fentatix.shopping.adapter.RecentlyViewedProductAdapter;
import com.fentatix.shopping.fragment.app.NavigationDrawerFragment;
import com.fentatix.shopping.fragment.criteria.CriteriaPlaceholderDesignNavDrawerFragment;
import com.fentatix.shopping.interfac.IFragmentAppCallbacks;
import com.fentatix.shopping.interfac.IRecyclerViewListener;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.model.Menu;
import com.fentatix.shopping.model.MenuListItem;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.fentatix.shopping.view.util.InsetDecoration;

import java.util.ArrayList;

public abstract class BaseMaterialDesignActivity extends BaseActivity implements IFragmentAppCallbacks {
    private DrawerLayout drawerLayout;
    private SearchView mSearchView;

    private ArrayList<MainCardModel> recentlyViewedProducts = new ArrayList<>();
    private RecentlyViewedProductAdapter viewedProductAdapter;

    private MenuItem logoutItem;
    private MenuItem loginItem;
    private MenuItem homeItem;

    private ArrayList<Menu> menus = new ArrayList<>();
    private ArrayList<Integer> mainHeaderPositions = new ArrayList<>();
    private ArrayList<String> mainHeaderNames = new ArrayList<>();

    private ListView menuListView;
    private MenuListAdapter menuListAdapter;
    private ArrayList<MenuListItem> menuListItems = new ArrayList<>();

    /**
     * Id passed to onFragmentSelected for the criteria placeholder fragment; it is the only id
     * that method acts on.
     */
    public static int CRITERIA_FRAGMENT = 0;
    /**
     * Last drawer item acted on; it starts at home, so tapping Home before any other item does not
     * reload the fragment.
     */
    private int lastSelected = R.id.home;

    /**
     * Position highlighted in the drawer list; clicking the logout entry does not move it.
     */
    private int currentSelectedPosition = 0;

    public abstract void logout();

    /**
     * For a logged-in user, login is hidden, logout is shown and the three items are kept for the
     * getters; for a guest those fields stay null and the items keep the visibility the menu
     * resource gives them.
     */
    public void setupLayout() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        if (NavigationDrawerFragment.isLoggedIn) {
            loginItem = navigationView.getMenu().findItem(R.id.login);
            loginItem.setVisible(false);
            logoutItem = navigationView.getMenu().findItem(R.id.logout);
            logoutItem.setVisible(true);
            homeItem = navigationView.getMenu().findItem(R.id.home);
        }
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // Flips the checked state on every tap, whether or not the action below
                        // runs.
                        if (item.isChecked()) {
                            item.setChecked(false);
                        } else {
                            item.setChecked(true);
                        }

                        drawerLayout.closeDrawers();
                        switch (item.getItemId()) {
                            case R.id.home:
                                // Reselecting the item held in lastSelected is ignored: Home, then
                                // FAQ, then Home replaces the fragment once, while a second Home
                                // in a row does nothing.
                                if (lastSelected != item.getItemId()) {
                                    onFragmentSelected(CRITERIA_FRAGMENT, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                    lastSelected = item.getItemId();
                                }
                                return true;

                            case R.id.faq:
                                if (lastSelected != item.getItemId()) {
                                    Toast.makeText(getApplicationContext(), "FAQ Selected", Toast.LENGTH_SHORT).show();
                                    lastSelected = item.getItemId();
                                }
                                return true;

                            case R.id.setting:
                                if (lastSelected != item.getItemId()) {
                                    Toast.makeText(getApplicationContext(), "Setting Selected", Toast.LENGTH_SHORT).show();
                                    lastSelected = item.getItemId();
                                }
                                return true;

                            case R.id.login:
                                if (lastSelected != item.getItemId()) {
                                    Toast.makeText(getApplicationContext(), "Please login on the application!", Toast.LENGTH_SHORT).show();
                                    lastSelected = item.getItemId();
                                }
                                return true;

                            // Logout skips the lastSelected check and does not update it, so it
                            // runs on every tap.
                            case R.id.logout:
                                logout();
                                return true;

                            // Any other id shows an error toast but still reports the event as
                            // handled.
                            default:
                                Toast.makeText(getApplicationContext(), "Somethings Wrong", Toast.LENGTH_SHORT).show();
                                return true;
                        }
                    }
                }
        );
    }

    /**
     * Links the toolbar's drawer button to the drawer; syncState sets the icon to match whether
     * the drawer is open.
     */
    public void setupDrawerLayout() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, getToolbar(), R.string.open_drawer, R.string.close_drawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Builds one MenuListItem per entry of the app_design_menu string array by matching each index
     * against the MenuListItem constants; an index equal to none of them gets an item with only
     * default values. Items are appended to menuListItems, so the list is meant to be built once
     * per activity.
     */
    public void setupDrawerListLayout() {
        menuListView = (ListView) findViewById(R.id.menu_list);
        String[] items = getResources().getStringArray(R.array.app_design_menu);

        for (int i = 0; i < items.length; i++) {
            MenuListItem item = new MenuListItem();

            if (i == MenuListItem.HOME) {
                item.setId(MenuListItem.HOME);
                item.setName(items[i]);
            } else if (i == MenuListItem.FAVORITE) {
                item.setId(MenuListItem.FAVORITE);
                item.setName(items[i]);
                // A fixed badge value on the favorite entry, not read from the database.
                item.setBadgeCount(5);
            } else if (i == MenuListItem.LOGIN) {
                // For a logged-in user the login slot keeps its index but becomes a Logout entry
                // with the LOGOUT id.
                if (NavigationDrawerFragment.isLoggedIn) {
                    item.setId(MenuListItem.LOGOUT);
                    item.setName("Logout");
                } else {
                    item.setId(MenuListItem.LOGIN);
                    item.setName(items[i]);
                }
            } else if (i == MenuListItem.SETTING) {
                item.setId(MenuListItem.SETTING);
                item.setName(items[i]);
            } else if (i == MenuListItem.FAQ) {
                item.setId(MenuListItem.FAQ);
                item.setName(items[i]);
            }

            menuListItems.add(item);
        }

        menuListAdapter = new MenuListAdapter(this, menuListItems);
        menuListView.setAdapter(menuListAdapter);
        menuListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Logout leaves currentSelectedPosition as it was, so selectItem receives
                        // the previously highlighted position with the logout item; e.g. after
                        // choosing position 1 and then logout, selectItem gets 1.
                        MenuListItem item = (MenuListItem) parent.getAdapter().getItem(position);
                        if (item.getId() != MenuListItem.LOGOUT) {
                            currentSelectedPosition = position;
                        }
                        selectItem(currentSelectedPosition, item);
                    }
                }
        );
        // Highlights the stored position, which is 0 on first setup.
        menuListView.setItemChecked(currentSelectedPosition, true);
    }

    /**
     * Shows recentlyViewedProducts in a horizontal RecyclerView with xsmall insets and 1000 ms
     * item animations; the adapter is built over that field, reachable through
     * getRecentlyViewedProducts and getViewedProductAdapter. Tapping a product only shows its
     * header title in a toast.
     */
    public void setupRecentlyViewed() {
        RecyclerView hListRecentlyViewed = (RecyclerView) findViewById(R.id.hlist_recently_viewed);
        hListRecentlyViewed.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        hListRecentlyViewed.addItemDecoration(new InsetDecoration(this, R.dimen.padding_xsmall));

        RecyclerView.ItemAnimator itemAnimator = hListRecentlyViewed.getItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setChangeDuration(1000);
        itemAnimator.setMoveDuration(1000);
        itemAnimator.setRemoveDuration(1000);

        viewedProductAdapter = new RecentlyViewedProductAdapter(this, recentlyViewedProducts, R.layout.hlist_recently_viewed_layout);
        viewedProductAdapter.setOnItemClickListener(new IRecyclerViewListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                MainCardModel mainCardModel = (MainCardModel) item;
                Toast.makeText(BaseMaterialDesignActivity.this, mainCardModel.getHeaderTitle(), Toast.LENGTH_SHORT).show();
            }
        });
        hListRecentlyViewed.setAdapter(viewedProductAdapter);
    }

    /**
     * Restyles the search action view each time the menu is prepared, so the current menu must
     * hold an action_search item whose action view is a support SearchView.
     */
    @Override
    public boolean onPrepareOptionsMenu(final android.view.Menu menu) {
        mSearchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));

        // View.setBackground exists from API 16 (Jelly Bean); older devices need
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSearchView.setBackground(getResources().getDrawable(R.drawable.button_badge));
        } else {
            mSearchView.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_badge));
        }

        SearchView.SearchAutoComplete searchText = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(Color.WHITE);
        searchText.setDropDownBackgroundResource(R.color.white);
        searchText.setHint("Find item..");
        searchText.setHintTextColor(getResources().getColor(R.color.alpha_white_80));
        searchText.setTypeface(FontTypefaceUtils.getRobotoCondensedLight(this));

        // Suggestions come from the filter_brand array, and a threshold of 1 shows them after one
        // typed character.
        String[] hints = getResources().getStringArray(R.array.filter_brand);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, hints);
        searchText.setAdapter(adapter);
        searchText.setThreshold(1);
        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayAdapter<String> arrayAdapter = (ArrayAdapter<String>) parent.getAdapter();
                getActionBarTittle().setText(arrayAdapter.getItem(position));
                if (getActionBarSubtitle() != null) {
                    getActionBarSubtitle().setVisibility(View.GONE);
                }
                mSearchView.onActionViewCollapsed();
                Toast.makeText(getApplicationContext(), arrayAdapter.getItem(position), Toast.LENGTH_SHORT).show();
            }
        });

        ImageView imgSearch = (ImageView) mSearchView.findViewById(R.id.search_button);
        imgSearch.setImageResource(R.drawable.ic_search_white);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Replaces R.id.container with a new criteria placeholder fragment under its TAG, using the
     * given transition; for any other id the transaction is begun but never committed, so the
     * screen stays as it is.
     */
    @Override
    public void onFragmentSelected(int fragmentId, int transition) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(transition);

        if (fragmentId == CRITERIA_FRAGMENT) {
            ft.replace(R.id.container, CriteriaPlaceholderDesignNavDrawerFragment.newInstance(), CriteriaPlaceholderDesignNavDrawerFragment.TAG).commit();
        }
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public ArrayList<MainCardModel> getRecentlyViewedProducts() {
        return recentlyViewedProducts;
    }

    public RecentlyViewedProductAdapter getViewedProductAdapter() {
        return viewedProductAdapter;
    }

    public MenuItem getLogoutItem() {
        return logoutItem;
    }

    public MenuItem getLoginItem() {
        return loginItem;
    }

    public MenuItem getHomeItem() {
        return homeItem;
    }

    /**
     * Called on every drawer list click; the body is empty here, so a click only changes the
     * highlighted position unless a subclass overrides it.
     */
    public void selectItem(int position, MenuListItem menuListItem) {

    }

    public ArrayList<Menu> getMenus() {
        return menus;
    }

    /**
     * Stores the given list reference, so getMenus returns that same list.
     */
    public void setMenus(ArrayList<Menu> menus) {
        this.menus = menus;
    }

    public ArrayList<Integer> getMainHeaderPositions() {
        return mainHeaderPositions;
    }

    public ArrayList<String> getMainHeaderNames() {
        return mainHeaderNames;
    }

    public ListView getMenuListView() {
        return menuListView;
    }

    public MenuListAdapter getMenuListAdapter() {
        return menuListAdapter;
    }

    public ArrayList<MenuListItem> getMenuListItems() {
        return menuListItems;
    }
}
