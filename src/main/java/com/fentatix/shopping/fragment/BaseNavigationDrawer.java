/*
 * Base for the navigation drawer: setupNavigationLayout binds the menu list, the login, logout and
 * setting buttons and the user and login layouts, and setupRecentlyViewed builds a horizontal
 * recycler over the recentlyViewedProducts list whose item taps go to showProductDetail.
 * loadAppMenu wraps a menu adapter in the sectioned adapter built by getSectionAdapter, which
 * pairs header positions with header names; getHeaderPositions and getHeaderNames turn the arrays
 * for those into lists. setupNavigationLayout must run before loadAppMenu, because loadAppMenu
 * sets the adapter on the list view it binds.
 */
package com.fentatix.shopping.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.NavigationDrawerMenuAdapter;
import com.fentatix.shopping.adapter.RecentlyViewedProductAdapter;
import com.fentatix.shopping.fragment.app.NavigationDrawerFragment;
import com.fentatix.shopping.interfac.IRecyclerViewListener;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.model.Menu;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.fentatix.shopping.view.util.InsetDecoration;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import java.util.ArrayList;

public abstract class BaseNavigationDrawer extends BaseFragment {

    /**
     * The adapter is built over this list, and getRecentlyViewedProducts returns this same object
     * rather than a copy.
     */
    private ArrayList<MainCardModel> recentlyViewedProducts = new ArrayList<>();
    private RecentlyViewedProductAdapter recentlyViewedProductAdapter;
    private ListView menuListView;
    private Button btnLogin;
    private ImageButton btnLogout, btnSetting;
    private LinearLayout recentlyViewedLayout, userNavLayout, loginLayout;
    /**
     * Scratch lists refilled by getHeaderPositions and getHeaderNames; callers only ever receive
     * copies of them.
     */
    private ArrayList<Integer> mainHeaderPositions = new ArrayList<>();
    private ArrayList<String> mainHeaderNames = new ArrayList<>();


    public void setupNavigationLayout(View view) {
        menuListView = (ListView) view.findViewById(R.id.list_view_drawer);

        btnLogin = (Button) view.findViewById(R.id.btn_login);
        btnLogin.setTypeface(FontTypefaceUtils.getRobotoBold(getActivity()));

        btnLogout = (ImageButton) view.findViewById(R.id.btn_logout);
        btnSetting = (ImageButton) view.findViewById(R.id.btn_setting);

        userNavLayout = (LinearLayout) view.findViewById(R.id.user_nav_layout);
        loginLayout = (LinearLayout) view.findViewById(R.id.login_layout);
    }

    public void setupRecentlyViewed(View view) {
        recentlyViewedLayout = (LinearLayout) view.findViewById(R.id.recently_viewed_layout);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.hlist_recently_viewed);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        InsetDecoration itemDecoration = new InsetDecoration(getActivity(), R.dimen.padding_xsmall);
        recyclerView.addItemDecoration(itemDecoration);

        // you can set the animation time
        recyclerView.getItemAnimator().setAddDuration(1000);
        // Change, move and remove animations also last 1000 ms, matching the add duration set
        // above.
        recyclerView.getItemAnimator().setChangeDuration(1000);
        recyclerView.getItemAnimator().setMoveDuration(1000);
        recyclerView.getItemAnimator().setRemoveDuration(1000);

        recentlyViewedProductAdapter = new RecentlyViewedProductAdapter(getActivity(), recentlyViewedProducts, R.layout.hlist_recently_viewed_layout);
        recentlyViewedProductAdapter.setOnItemClickListener(new IRecyclerViewListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj) {
                // Items in this recycler are MainCardModel objects, so the click payload is cast
                // back to that type before showProductDetail.
                MainCardModel recentlyViewedProduct = (MainCardModel) obj;
                showProductDetail(recentlyViewedProduct);
            }
        });

        recyclerView.setAdapter(recentlyViewedProductAdapter);
    }

    public void loadAppMenu(ArrayList<Menu> navigations, ArrayList<Integer> sections, ArrayList<String> sectionHeaderNames) {

        NavigationDrawerMenuAdapter adapterNavigationMenu = new NavigationDrawerMenuAdapter(getActivity());
        adapterNavigationMenu.setMenus(navigations);
        // The cast requires this fragment to be a NavigationDrawerFragment; any other subclass
        // gets a ClassCastException here.
        adapterNavigationMenu.setFragment((NavigationDrawerFragment)this);

        SimpleSectionedListAdapter navDrawerSectionAdapter = getSectionAdapter(adapterNavigationMenu, sections, sectionHeaderNames);
        // menuListView is null unless setupNavigationLayout ran first.
        menuListView.setAdapter(navDrawerSectionAdapter);
    }

    /**
     * Builds one section per entry in sections, taking the header name at the same index, so
     * sectionHeaderNames needs at least as many entries; e.g. sections [0, 4] with names ['Shop',
     * 'Account'] gives two sections, at positions 0 and 4.
     */
    public SimpleSectionedListAdapter getSectionAdapter(NavigationDrawerMenuAdapter adapterNavigationMenu, ArrayList<Integer> sections, ArrayList<String> sectionHeaderNames) {

        SimpleSectionedListAdapter simpleSectionedListAdapter = new SimpleSectionedListAdapter(getActivity(), adapterNavigationMenu, R.layout.list_item_header, R.id.header);

        ArrayList<SimpleSectionedListAdapter.Section> actualSections = new ArrayList<>();
        if (!actualSections.isEmpty()) actualSections.clear();

        for (int i = 0; i < sections.size(); i++) {

            SimpleSectionedListAdapter.Section section = new SimpleSectionedListAdapter.Section(sections.get(i), sectionHeaderNames.get(i));
            actualSections.add(section);
        }

        // toArray fills this correctly sized array and returns it, giving the array type
        // setSections takes.
        SimpleSectionedListAdapter.Section[] dummy = new SimpleSectionedListAdapter.Section[actualSections.size()];
        simpleSectionedListAdapter.setSections(actualSections.toArray(dummy));

        return simpleSectionedListAdapter;
    }

    /**
     * Copies the array into the shared list, then returns a fresh copy so later calls do not alter
     * lists already handed out; e.g. {0, 4} gives [0, 4].
     */
    public ArrayList<Integer> getHeaderPositions(int[] positions) {
        // Section Headers of Main Menu Ref int[] array with String[] array
        mainHeaderPositions.clear();

        for (int i = 0; i < positions.length; i++) {
            mainHeaderPositions.add(positions[i]);
        }

        return new ArrayList<>(mainHeaderPositions); // Create a new one, here.
    }

    /**
     * Same copy pattern as getHeaderPositions, for the names that pair index for index with those
     * positions.
     */
    public ArrayList<String> getHeaderNames(String[] headerNames) {
        // Section Headers of Main Menu Ref int[] array with String[] array
        mainHeaderNames.clear();

        for (int i = 0; i < headerNames.length; i++) {
            mainHeaderNames.add(headerNames[i]);
        }

        return new ArrayList<>(mainHeaderNames); // Create a new one, here.
    }

    public ArrayList<MainCardModel> getRecentlyViewedProducts() {
        return recentlyViewedProducts;
    }

    public RecentlyViewedProductAdapter getRecentlyViewedProductAdapter() {
        return recentlyViewedProductAdapter;
    }

    public LinearLayout getRecentlyViewedLayout() {
        return recentlyViewedLayout;
    }

    public LinearLayout getUserNavLayout() {
        return userNavLayout;
    }

    public Button getBtnLogin() {
        return btnLogin;
    }

    public ImageButton getBtnLogout() {
        return btnLogout;
    }

    public ImageButton getBtnSetting() {
        return btnSetting;
    }


}
