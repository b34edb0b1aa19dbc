/*
 * Shared base for the criteria product screens. It builds the filter and sort option lists from
 * string-array resources, creates one card per product model for a page, and attaches a top
 * toolbar (PoppyView) to a list so that button clicks and scroll position reach subclass hooks.
 * Subclasses call setupFilterAndSort and a setupPoppyView variant once the activity exists, then
 * add loadCriteria results to their adapters. Clicks end in poppyViewListener and reaching the
 * list bottom ends in onScrollList, both empty here. The selection lists and option models are
 * live fields exposed through the getters, and the DialogUtil created in onCreate is handed this
 * fragment.
 */
package com.fentatix.shopping.fragment.criteria;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.fourmob.poppyview.PoppyViewHelper;
import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.BaseMaterialDesignActivity;
import com.fentatix.shopping.activity.MaterialDesignNavigationDrawerActivity;
import com.fentatix.shopping.activity.MaterialDesignNavigationDrawerCustomActivity;
import com.fentatix.shopping.adapter.AppDesignNavigationDrawerMenuAdapter;
import com.fentatix.shopping.card.DefaultCriteriaCardList;
import com.fentatix.shopping.card.ListExpandCard;
import com.fentatix.shopping.card.MainCriteriaGridCard;
import com.fentatix.shopping.card.MainCriteriaGridProgressbarCard;
import com.fentatix.shopping.fragment.BaseFragment;
import com.fentatix.shopping.interfac.IFragmentAppCallbacks;
import com.fentatix.shopping.model.FilterDefaultMultipleListModel;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.model.MainFilterModel;
import com.fentatix.shopping.model.Menu;
import com.fentatix.shopping.service.AppDesignMenuService;
import com.fentatix.shopping.service.ApplicationService;
import com.fentatix.shopping.view.util.DialogUtil;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.fentatix.shopping.view.util.ObjectStoreUtil;
import com.rey.material.widget.Button;
import com.rey.material.widget.FloatingActionButton;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.view.listener.SwipeOnScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CriteriaFragment extends BaseFragment {

    /**
     * Set in onAttach only when the host is one of the two navigation drawer activities; otherwise
     * it stays null, and onDetach resets it to null.
     */
    private IFragmentAppCallbacks callbacks;

    /**
     * Raw color names from R.array.colors, filled by loadColorList; setColors swaps only this list
     * and leaves colorMultipleListModels unchanged.
     */
    private ArrayList<String> colors;

    /**
     * Every toolbar button shares this listener, which passes on the clicked view's id so that a
     * subclass override of poppyViewListener decides what each button does.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            poppyViewListener(v.getId());
        }
    };

    /**
     * Chosen filter values per category. They start empty, and the getters hand out these same
     * list objects, so anything that edits them changes this fragment's state.
     */
    private ArrayList<String> sizeSelected = new ArrayList<>();
    private ArrayList<String> priceSelected = new ArrayList<>();
    private ArrayList<String> colorSelected = new ArrayList<>();
    private ArrayList<String> brandSelected = new ArrayList<>();

    /**
     * One option model per resource string, appended by the load methods; calling
     * setupFilterAndSort twice on the same instance adds each option a second time.
     */
    private ArrayList<FilterDefaultMultipleListModel> brandMultipleListModels = new ArrayList<>();
    private ArrayList<FilterDefaultMultipleListModel> sizeMultipleListModels = new ArrayList<>();
    private ArrayList<FilterDefaultMultipleListModel> colorMultipleListModels = new ArrayList<>();
    private ArrayList<FilterDefaultMultipleListModel> priceMultipleListModels = new ArrayList<>();

    private ArrayList<FilterDefaultMultipleListModel> sortSingleListModels = new ArrayList<>();

    /**
     * One entry per filter category, plus the drawer menu list used by
     * setupPoppyViewAppDesignNavigationDrawer.
     */
    private ArrayList<MainFilterModel> filterModels = new ArrayList<>();
    private ArrayList<Menu> menus = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogUtil receives this fragment through both the criteria-specific setter and the
        // general one. Storing it with setDialogUtil is what lets subclasses open the sort and
        // filter dialogs through getDialogUtil.
        DialogUtil dialogUtil = new DialogUtil(getActivity());
        dialogUtil.setCriteriaFragment(this);
        dialogUtil.setFragment(this);
        setDialogUtil(dialogUtil);
    }

    /**
     * Needs an attached activity, because every loader reads resources through getActivity();
     * subclasses call it from onActivityCreated. The loaders are independent, each filling its own
     * list.
     */
    public void setupFilterAndSort() {
        // load filter
        loadRootListFilter();

        // load other list
        loadBrandList();
        loadSizeList();
        loadPriceList();
        loadColorList();
        loadSortList();

    }

    // sort
    public void loadSortList() {
        // Each criteria string becomes one model that holds only its name, kept in resource order.
        List<String> criteria =new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.criteria)));
        for (String s : criteria) {

            FilterDefaultMultipleListModel model = new FilterDefaultMultipleListModel();
            model.setName(s);
            sortSingleListModels.add(model);
        }
    }

    // root list
    void loadRootListFilter() {
        // The fixed-size Arrays.asList view is enough here because it is only read. For example, a
        // three-item R.array.filter yields three models, each titled from the array and subtitled
        // All.
        List<String> sampleList = Arrays.asList(getActivity().getResources().getStringArray(R.array.filter));

        for (int i = 0; i < sampleList.size(); i++) {
            MainFilterModel model = new MainFilterModel();
            model.setTitle(sampleList.get(i));
            model.setSub("All");
            filterModels.add(model);
        }
    }

    // category brand
    void loadBrandList() {
        List<String> brandList = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.filter_brand)));
        for (String s : brandList) {

            FilterDefaultMultipleListModel model = new FilterDefaultMultipleListModel();
            model.setName(s);
            brandMultipleListModels.add(model);
        }
    }

    // category size
    void loadSizeList() {
        List<String> sizeList =new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.size_us)));
        for (String s : sizeList) {

            FilterDefaultMultipleListModel model = new FilterDefaultMultipleListModel();
            model.setName(s);
            sizeMultipleListModels.add(model);
        }
    }

    // category price
    void loadPriceList() {
        List<String> priceList = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.prices)));
        for (String s : priceList) {

            FilterDefaultMultipleListModel model = new FilterDefaultMultipleListModel();
            model.setName(s);
            priceMultipleListModels.add(model);
        }
    }

    // category color
    void loadColorList() {
        // Unlike the other loaders, this one keeps the string list in a field, so getColors can
        // return the plain names alongside the models.
        colors =new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.colors)));
        for (String s : colors) {

            FilterDefaultMultipleListModel model = new FilterDefaultMultipleListModel();
            model.setName(s);
            colorMultipleListModels.add(model);
        }
    }

    /**
     * Builds one card of the requested type for index i and returns it as Object, so callers cast
     * to the class that matches cardType. Subclasses call this from AsyncTask.doInBackground, so
     * it runs off the main thread.
     */
    protected Object loadCriteria(int i, int cardType) {
        MainCardModel model;
        // When the shared store reports exactly 10 models, index i is read back from it, so i must
        // be below that list's size. Any other count fetches a fresh model from ApplicationService
        // and appends it to the store.
        if(ObjectStoreUtil.countData() == 10){
            // reuse the stored models once a full page has been cached
            model = ObjectStoreUtil.getDatas().get(i);
        }else{
            model = ApplicationService.getMainCardModel(i);
            ObjectStoreUtil.getDatas().add(model);
        }

        // Every branch gives the card the index as its string id, turns off the shadow, and links
        // the card to this fragment and its model before initializing it; the progressbar grid
        // card uses initProgressCard instead of initCard.
        if(cardType == Menu.MENU_FRAGMENT_CRITERIA_GRID_IMAGE_PROGRESSBAR){

            MainCriteriaGridProgressbarCard card = new MainCriteriaGridProgressbarCard(getActivity());
            card.setId(Integer.toString(i));
            card.setShadow(false);
            card.setBaseFragment(this);
            card.setMainCardModel(model);
            card.initProgressCard();
            return card;

        } else if (cardType == Menu.MENU_FRAGMENT_CRITERIA_LIST) {

            final DefaultCriteriaCardList card = new DefaultCriteriaCardList(getActivity(), R.layout.criteria_list_card_inner_main);
            card.setId(Integer.toString(i));
            card.setShadow(false);
            card.setBaseFragment(this);
            card.setMainCardModel(model);
            card.initCard();

            return card;

        } else if (cardType == Menu.MENU_FRAGMENT_CRITERIA_CARD_VIEW_LIST_EXPAND) {
            // Same card class as the plain list, but with the expandable inner layout and a
            // ListExpandCard built for index i.
            final DefaultCriteriaCardList card = new DefaultCriteriaCardList(getActivity(), R.layout.criteria_list_card_expand_inner_main);
            card.setId(Integer.toString(i));
            card.setShadow(false);
            card.setBaseFragment(this);
            card.setMainCardModel(model);
            card.setListExpandCard(new ListExpandCard(getActivity(), i, card));

            // The buy button doubles as the expand label: it reads close once the expand animation
            // ends and reads buy again after collapse.
            card.setOnExpandAnimatorEndListener(new Card.OnExpandAnimatorEndListener() {

                @Override
                public void onExpandEnd(Card expandedCard) {
                    card.getBtnBuy().setText(R.string.close);

                }
            });
            card.setOnCollapseAnimatorEndListener(new Card.OnCollapseAnimatorEndListener() {
                @Override
                public void onCollapseEnd(Card collapsedCard) {
                    card.getBtnBuy().setText(R.string.buy);
                }
            });

            card.initCard();

            return card;
        }else{
            // Any cardType not matched above gets the plain grid card.
            MainCriteriaGridCard card = new MainCriteriaGridCard(getActivity());
            card.setId(Integer.toString(i));
            card.setShadow(false);
            card.setBaseFragment(this);
            card.setMainCardModel(model);
            card.initCard();

            return card;
        }
    }

    /**
     * Creates the toolbar from R.layout.poppyview above the list with the given id and sends that
     * list's scroll events to the listener passed here.
     */
    public void setupPoppyView(int id) {
        PoppyViewHelper poppyViewHelper = new PoppyViewHelper(getActivity(), PoppyViewHelper.PoppyViewPosition.TOP);

        View poppyView = poppyViewHelper.createPoppyViewOnListView(
                id,
                R.layout.poppyview,
                new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        Log.d("ListViewActivity", "onScrollStateChanged");
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                       // Passes the position just past the last visible row. For example, first 5
                       // with 5 visible out of 10 gives 10, equal to the total, which subclasses
                       // treat as reaching the bottom.
                       onScrollList(firstVisibleItem + visibleItemCount, totalItemCount);
                    }
                });

        // Both floating buttons share onClickListener, so subclasses tell them apart by the ids
        // R.id.btn_sort and R.id.btn_filter.
        FloatingActionButton btnSort = (FloatingActionButton) poppyView.findViewById(R.id.btn_sort);
        btnSort.setOnClickListener(onClickListener);

        FloatingActionButton  btnFilter = (FloatingActionButton)  poppyView.findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(onClickListener);
    }

    protected void onScrollList(int lastInScreen, int itemTotalCount) {}

    /**
     * Drawer variant: its toolbar layout adds a menu button, all three buttons get the Roboto
     * typeface, and the drawer menu list is filled as a side effect.
     */
    public void setupPoppyViewAppDesignNavigationDrawer(int rootViewId) {
        PoppyViewHelper poppyViewHelper = new PoppyViewHelper(getActivity(), PoppyViewHelper.PoppyViewPosition.TOP);

        View poppyView = poppyViewHelper.createPoppyViewOnListView(
                rootViewId,
                R.layout.poppyview_design_navigation_drawer,
                new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        Log.d("ListViewActivity", "onScrollStateChanged");
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        onScrollList(firstVisibleItem + visibleItemCount, totalItemCount);
                    }
                });

        Button btnMenu = (Button) poppyView.findViewById(R.id.btn_menu);
        btnMenu.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));
        btnMenu.setOnClickListener(onClickListener);

        Button btnFilter = (Button)  poppyView.findViewById(R.id.btn_filter);
        btnFilter.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));
        btnFilter.setOnClickListener(onClickListener);

        Button btnSort = (Button) poppyView.findViewById(R.id.btn_sort);
        btnSort.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));
        btnSort.setOnClickListener(onClickListener);

        // Requires the host to be a BaseMaterialDesignActivity. Menus the activity already holds
        // are reused with its stored headers. Otherwise the main menu is loaded, sorted by Menu's
        // natural order, and split into two sections that start at rows 0 and 3.
        BaseMaterialDesignActivity activity = (BaseMaterialDesignActivity) getActivity();
        if(activity.getMenus().size() > 0){
            setMenuToList(activity.getMenus(), activity.getMainHeaderPositions(), activity.getMainHeaderNames());
        }else{
            AppDesignMenuService service = new AppDesignMenuService(getActivity());
            menus.addAll(service.loadMainMenu());
            Collections.sort(menus);
            // These helpers also write the positions and names into the activity's header lists,
            // replacing what was there.
            ArrayList<Integer> mainHeader = getHeaderPositions(new int[]{0, 3});
            ArrayList<String> mainHeaderNames = getHeaderNames(new String[]{"Home", "Menu Product"});
            setMenuToList(menus, mainHeader, mainHeaderNames);
        }

    }

    protected void poppyViewListener(int id) { }

    /**
     * Wraps the menu adapter in a sectioned adapter and sets it on the drawer menu list. The cast
     * below requires this fragment to be a CriteriaPlaceholderDesignNavDrawerFragment.
     */
    public void setMenuToList(ArrayList<Menu> list,ArrayList<Integer> mainHeader,ArrayList<String> mainHeaderNames) {
        AppDesignNavigationDrawerMenuAdapter adapter= new AppDesignNavigationDrawerMenuAdapter(getActivity());
        adapter.setMenus(list);
        adapter.setFragment(this);
        SimpleSectionedListAdapter sectionedAdapter = getSectionAdapter(adapter, mainHeader, mainHeaderNames);
        ((CriteriaPlaceholderDesignNavDrawerFragment)this).getMenuList().setAdapter(sectionedAdapter);

    }

    /**
     * Pairs indexes and headers by position, so headers needs at least as many entries as indexes.
     * For example, [0, 3] with [Home, Menu Product] puts Home above row 0 and Menu Product above
     * row 3 of the wrapped adapter.
     */
    public SimpleSectionedListAdapter getSectionAdapter(AppDesignNavigationDrawerMenuAdapter adapter,ArrayList<Integer> indexes,ArrayList<String> headers) {
        SimpleSectionedListAdapter sectionAdapter = new SimpleSectionedListAdapter(getActivity(), adapter, R.layout.list_item_header, R.id.header);
        List<SimpleSectionedListAdapter.Section> sections = new ArrayList<>();
        if(!sections.isEmpty()) sections.clear();
        for(int i =0 ;i< indexes.size();i++){
            sections.add(new SimpleSectionedListAdapter.Section(indexes.get(i), headers.get(i)));
        }
        // Passing an empty array to toArray lets the list allocate an array of the right size.
        SimpleSectionedListAdapter.Section[] dummy = new SimpleSectionedListAdapter.Section[0];
        dummy = sections.toArray(dummy);
        sectionAdapter.setSections(dummy);
        return  sectionAdapter;
    }

    /**
     * Clears the activity's header positions, copies the given indexes into them, and returns a
     * separate copy, so later changes to the returned list do not touch the activity.
     */
    public ArrayList<Integer> getHeaderPositions(int[] indexes){
        ArrayList<Integer> newIndexes = new ArrayList<>();
        BaseMaterialDesignActivity activity = (BaseMaterialDesignActivity) getActivity();
        activity.getMainHeaderPositions().clear();
        for(int i = 0;i<indexes.length;i++){
            activity.getMainHeaderPositions().add(indexes[i]);
        }
        newIndexes.addAll(activity.getMainHeaderPositions());
        return newIndexes;
    }

    /**
     * Uses the same pattern for header names: the activity's list is replaced and a copy is
     * returned.
     */
    public ArrayList<String> getHeaderNames(String[] names){
        ArrayList<String> newNames = new ArrayList<>();
        BaseMaterialDesignActivity activity = (BaseMaterialDesignActivity) getActivity();
        activity.getMainHeaderNames().clear();
        for(int i = 0;i<names.length;i++){
            activity.getMainHeaderNames().add(names[i]);
        }
        newNames.addAll(activity.getMainHeaderNames());
        return newNames;
    }

    /**
     * Replaces whatever scroll listener the card list had, such as one set through setupPoppyView,
     * with a swipe-aware one.
     */
    public void setupUndoListScrollListener() {
        getCardListView().setOnScrollListener(new SwipeOnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Delegates to SwipeOnScrollListener so that its own scroll-state handling still
                // runs.
                super.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Asks the subclass for more only when the final item is visible and no load is
                // running. For example, rows 90 to 99 of 100 visible gives 90 + 10 == 100.
                if (firstVisibleItem + visibleItemCount == totalItemCount && !isLoading()) {//on scroll to bottom
                   onScrollList(firstVisibleItem + visibleItemCount, totalItemCount);
                }


            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check uses getActivity() while the cast uses context. A host of either type that
        // does not implement IFragmentAppCallbacks gets a ClassCastException with a clearer
        // message.
        try {

            if (getActivity() instanceof MaterialDesignNavigationDrawerCustomActivity) {
                callbacks = (IFragmentAppCallbacks) context;
            }
            if (getActivity() instanceof MaterialDesignNavigationDrawerActivity) {
                callbacks = (IFragmentAppCallbacks) context;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement IFragmentCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host so that the detached fragment does not hold the
        // activity.
        callbacks = null;
    }

    public ArrayList<String> getColors() {
        return colors;
    }

    public void setColors(ArrayList<String> colors) {
        this.colors = colors;
    }

    public ArrayList<String> getSizeSelected() {
        return sizeSelected;
    }

    public ArrayList<String> getPriceSelected() {
        return priceSelected;
    }

    public ArrayList<String> getColorSelected() {
        return colorSelected;
    }

    public ArrayList<String> getBrandSelected() {
        return brandSelected;
    }

    public ArrayList<FilterDefaultMultipleListModel> getBrandMultipleListModels() {
        return brandMultipleListModels;
    }

    public ArrayList<FilterDefaultMultipleListModel> getSizeMultipleListModels() {
        return sizeMultipleListModels;
    }

    public ArrayList<FilterDefaultMultipleListModel> getColorMultipleListModels() {
        return colorMultipleListModels;
    }

    public ArrayList<FilterDefaultMultipleListModel> getPriceMultipleListModels() {
        return priceMultipleListModels;
    }

    public ArrayList<MainFilterModel> getFilterModels() {
        return filterModels;
    }

    public IFragmentAppCallbacks getCallbacks() {
        return callbacks;
    }

    public ArrayList<FilterDefaultMultipleListModel> getSortSingleListModels() {
        return sortSingleListModels;
    }
}
