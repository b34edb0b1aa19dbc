/*
 * Runs a right-side filter drawer in which one sticky-header list view shows either a main list of
 * filter categories or a multiple-choice list for brand, size, price or color, by swapping its
 * adapter. The option models and the main filter models come from the CriteriaFragment, so checked
 * state lives there and survives adapter swaps. Done copies checked names into per-category
 * selected lists, writes them onto the main filter models and shows the main list again. Apply
 * builds a toast summary from those models and closes the drawer. setCriteriaFragment must run
 * before onActivityCreated, and onCreateView and setUp must run before openRightFilterDrawer.
 */
package com.fentatix.shopping.fragment.criteria;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.FilterBrandListBaseAdapter;
import com.fentatix.shopping.adapter.FilterDefaultMultipleListAdapter;
import com.fentatix.shopping.adapter.FilterListAdapter;
import com.fentatix.shopping.model.FilterDefaultMultipleListModel;
import com.fentatix.shopping.model.MainFilterModel;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import java.util.ArrayList;
import java.util.HashSet;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FilterNavigationDrawerRightFragment extends Fragment {

    /**
     * Drawer child found in setUp; isDrawerOpen, openRightFilterDrawer and finish all pass it to
     * the DrawerLayout.
     */
    private View filterFragmentContainerView;
    private DrawerLayout drawerLayout;
    /**
     * Set in onCreateView. The same view shows the main list and every category list, so the
     * adapter currently set decides what the user sees.
     */
    private ExpandableStickyListHeadersListView filterListView = null;

    /**
     * Each category adapter stays null until its row is first tapped. A tap builds a new one each
     * time. The Done handler skips null adapters, so it only reads categories opened at least
     * once.
     */
    private FilterBrandListBaseAdapter brandAdapter;
    private FilterDefaultMultipleListAdapter sizeAdapter;
    private FilterDefaultMultipleListAdapter priceAdapter;
    private FilterDefaultMultipleListAdapter colorAdapter;
    /**
     * Null tells openRightFilterDrawer to build a fresh main list and attach the header click
     * listener. The Done handler sets it back to null after rebuilding the list, so the next open
     * builds it again.
     */
    private FilterListAdapter mainFilterAdapter;
    /**
     * Last adapter put on the list, compared by reference in openRightFilterDrawer so a reopened
     * drawer shows the same list.
     */
    private Object lastFilterAdapter;
    /**
     * Source of all option and filter models; set through setCriteriaFragment.
     */
    private CriteriaFragment criteriaFragment;


    /**
     * Selected names per category. These lists outlive each Done press: names are appended and
     * removed by checked state, then deduplicated. Their order after deduplication follows HashSet
     * iteration, not tap order.
     */
    private ArrayList<String> sizeSelected = new ArrayList<String>();
    private ArrayList<String> priceSelected = new ArrayList<String>();
    private ArrayList<String> colorSelected = new ArrayList<String>();
    private ArrayList<String> brandSelected = new ArrayList<String>();
    private Button btnClear;
    private Button btnApply;
    private View applyLayout;
    private LinearLayout filterNavigatorLayout;

    /**
     * Clears only the category whose constant is stored as the Clear button's tag. It empties that
     * selected list and unchecks every shared model. The main filter model's summary and subtitles
     * are rewritten only on Done.
     */
    View.OnClickListener clearOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is set in the item click listener when a category list is opened.
            Integer indexNum = (Integer) v.getTag();
            if (indexNum == MainFilterModel.BRAND) {
                brandSelected.clear();
                for (FilterDefaultMultipleListModel multipleListModel : criteriaFragment.getBrandMultipleListModels()) {
                    if (multipleListModel.isChecked()) {
                        multipleListModel.setChecked(false);
                    }
                }
                // Redraws the open list so the checkboxes show the unchecked state.
                brandAdapter.notifyDataSetChanged();
            } else if (indexNum == MainFilterModel.SIZE) {
                sizeSelected.clear();
                for (FilterDefaultMultipleListModel multipleListModel : criteriaFragment.getSizeMultipleListModels()) {
                    if (multipleListModel.isChecked()) {
                        multipleListModel.setChecked(false);
                    }
                }
                sizeAdapter.notifyDataSetChanged();
            } else if (indexNum == MainFilterModel.PRICE) {
                priceSelected.clear();
                for (FilterDefaultMultipleListModel multipleListModel : criteriaFragment.getPriceMultipleListModels()) {
                    if (multipleListModel.isChecked()) {
                        multipleListModel.setChecked(false);
                    }
                }
                priceAdapter.notifyDataSetChanged();
            } else if (indexNum == MainFilterModel.COLOR) {
                colorSelected.clear();
                for (FilterDefaultMultipleListModel multipleListModel : criteriaFragment.getColorMultipleListModels()) {
                    if (multipleListModel.isChecked()) {
                        multipleListModel.setChecked(false);
                    }
                }
                colorAdapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * Apply only delegates to finish, which reads subtitles written by earlier Done presses.
     */
    View.OnClickListener applyOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            finish();
        }
    };

    /**
     * Merges the checked state of every opened category into its selected list and stores the
     * result on the matching main filter model.
     */
    View.OnClickListener doneOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {

            // Brand Part.
            if (brandAdapter != null) {
                // A checked model appends its name and an unchecked one removes matching entries.
                // Example: the list holds [A, C]; A and B are checked and C is not. Adding A gives
                // [A, C, A], dropping C gives [A, A], adding B gives [A, A, B], and the HashSet
                // step leaves A and B.
                for (int i = 0; i < brandAdapter.getMultipleListModels().size(); i++) {
                    FilterDefaultMultipleListModel filterDefaultMultipleListModel = brandAdapter.getMultipleListModels().get(i);
                    if (filterDefaultMultipleListModel.isChecked()) {
                        brandSelected.add(filterDefaultMultipleListModel.getName());
                    } else {
                        for (int j = 0; j < brandSelected.size(); j++) {
                            if (brandSelected.get(j).equals(filterDefaultMultipleListModel.getName())) {
                                brandSelected.remove(j);
                            }
                        }
                    }
                }
                // Checked names are appended again on every Done press, so duplicates are removed
                // through a set before storing.
                HashSet<String> uniqueBrands = new HashSet<String>(brandSelected);

                brandSelected.clear();
                brandSelected.addAll(uniqueBrands);
                // ArrayList.toString gives text such as "[A, B]", or "[]" when nothing is
                // selected.
                criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_BRAND).setSub(brandSelected.toString()); // Summary text shown on the main list row
                // finish reads these subtitles to build its summary.
                criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_BRAND).setSubtitles(brandSelected); // Actual selected sub-branches


            }

            // Size Part.
            if (sizeAdapter != null) {
                // Only runs when the adapter was built with the SIZE type; the same check guards
                // price and color below.
                if (sizeAdapter.getType() == MainFilterModel.SIZE) {
                    for (int i = 0; i < sizeAdapter.getMultipleListModels().size(); i++) {
                        FilterDefaultMultipleListModel filterDefaultMultipleListModel = sizeAdapter.getMultipleListModels().get(i);
                        if (filterDefaultMultipleListModel.isChecked()) {
                            sizeSelected.add(filterDefaultMultipleListModel.getName());
                        } else {
                            for (int j = 0; j < sizeSelected.size(); j++) {
                                if (sizeSelected.get(j).equals(filterDefaultMultipleListModel.getName())) {
                                    sizeSelected.remove(j);
                                }
                            }
                        }
                    }
                    HashSet<String> uniqueSizes = new HashSet<String>(sizeSelected);

                    sizeSelected.clear();
                    sizeSelected.addAll(uniqueSizes);
                    criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_SIZE).setSub(sizeSelected.toString());
                    criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_SIZE).setSubtitles(sizeSelected);
                }
            }

            // Price Part.
            if (priceAdapter != null) {
                if (priceAdapter.getType() == MainFilterModel.PRICE) {
                    for (int i = 0; i < priceAdapter.getMultipleListModels().size(); i++) {
                        FilterDefaultMultipleListModel filterDefaultMultipleListModel = priceAdapter.getMultipleListModels().get(i);
                        if (filterDefaultMultipleListModel.isChecked()) {
                            priceSelected.add(filterDefaultMultipleListModel.getName());
                        } else {
                            for (int j = 0; j < priceSelected.size(); j++) {
                                if (priceSelected.get(j).equals(filterDefaultMultipleListModel.getName())) {
                                    priceSelected.remove(j);
                                }
                            }
                        }
                    }
                    HashSet<String> uniquePrices = new HashSet<String>(priceSelected);

                    priceSelected.clear();
                    priceSelected.addAll(uniquePrices);
                    criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_PRICE).setSub(priceSelected.toString());
                    criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_PRICE).setSubtitles(priceSelected);
                }
            }

            // Color Part.
            if (colorAdapter != null) {
                if (colorAdapter.getType() == MainFilterModel.COLOR) {
                    for (int i = 0; i < colorAdapter.getMultipleListModels().size(); i++) {
                        FilterDefaultMultipleListModel filterDefaultMultipleListModel = colorAdapter.getMultipleListModels().get(i);
                        if (filterDefaultMultipleListModel.isChecked()) {
                            colorSelected.add(filterDefaultMultipleListModel.getName());
                        } else {
                            for (int j = 0; j < colorSelected.size(); j++) {
                                if (colorSelected.get(j).equals(filterDefaultMultipleListModel.getName())) {
                                    colorSelected.remove(j);
                                }
                            }
                        }
                    }
                    HashSet<String> uniqueColors = new HashSet<String>(colorSelected);

                    colorSelected.clear();
                    colorSelected.addAll(uniqueColors);
                    criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_COLOR).setSub(colorSelected.toString());
                    criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_COLOR).setSubtitles(colorSelected);
                }
            }

            // A new main adapter is built so the rows show the updated summaries. The field is
            // then cleared so the next openRightFilterDrawer builds the list again and re-attaches
            // the header click listener.
            mainFilterAdapter = new FilterListAdapter(getActivity(), R.layout.filter_right_list_item_layout, criteriaFragment.getFilterModels());
            filterListView.setAdapter(mainFilterAdapter);
            mainFilterAdapter = null;
            // The main list shows the apply bar and a category list shows the navigator bar; the
            // two are always toggled as a pair.
            applyLayout.setVisibility(View.VISIBLE);
            filterNavigatorLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Inflates the drawer layout, finds its views and wires the three buttons. Drawer content
     * appears later, in openRightFilterDrawer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View topLayout = inflater.inflate(
                R.layout.filter_right_listview_dialog_layout, container, false);

        TextView tvTitle = (TextView) topLayout.findViewById(R.id.txt_header_filter);
        tvTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

        filterListView = (ExpandableStickyListHeadersListView) topLayout.findViewById(R.id.filter_dialog_listview);
        // Multiple choice lets several options in a category list be checked at once.
        filterListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        filterListView.setDivider(null);

        btnClear = (Button) topLayout.findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(clearOnClickListener);
        Button btnDone = (Button) topLayout.findViewById(R.id.btn_done);
        btnDone.setOnClickListener(doneOnClickListener);
        btnApply = (Button) topLayout.findViewById(R.id.btn_apply);
        btnApply.setOnClickListener(applyOnClickListener);

        applyLayout = topLayout.findViewById(R.id.apply_layout);

        filterNavigatorLayout = (LinearLayout) topLayout.findViewById(R.id.filter_navigator_layout);
        // The navigator bar takes its background from the color held statically on MainActivity.
        filterNavigatorLayout.setBackgroundColor(MainActivity.currentColor);

        return topLayout;
    }

    /**
     * Asks the CriteriaFragment to prepare its filter and sort data. criteriaFragment must already
     * be set here.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        criteriaFragment.setupFilterAndSort();
    }

    /**
     * Returns false until setUp has given a DrawerLayout.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(filterFragmentContainerView);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId        The id of this fragment's container view.
     * @param drawerLayout      The DrawerLayout containing this fragment's UI.
     * @param superFragmentView The view in which the container is looked up.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, View superFragmentView) {
        // The container is looked up in the given view, not in the activity, so that view must
        // contain fragmentId.
        filterFragmentContainerView = superFragmentView.findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // no shadow for the end drawer
        drawerLayout.setDrawerShadow(null, Gravity.END);
        // getActionBar casts the host to AppCompatActivity, so another host activity fails here.
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * While this drawer is open, the action bar shows the app name as its title.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (drawerLayout != null && isDrawerOpen()) {
            showGlobalContextActionBar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }


    private void showGlobalContextActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.app_name);
    }

    /**
     * Returns the support action bar of the host activity.
     */
    private ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Shows either a freshly built main list or the list that was open last, re-registers the row
     * click handler and opens the drawer.
     */
    public void openRightFilterDrawer() {
        // Runs on the first open and after every Done press, since Done clears the field.
        if (mainFilterAdapter == null) {
            mainFilterAdapter = new FilterListAdapter(getActivity(), R.layout.filter_right_list_item_layout, criteriaFragment.getFilterModels());
            filterListView.setAdapter(mainFilterAdapter);
            filterListView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {

                @Override
                public void onHeaderClick(StickyListHeadersListView l,
                                          View header, int itemPosition, long headerId,
                                          boolean currentlySticky) {

                    // Tapping a section header toggles that section between collapsed and
                    // expanded.
                    if (filterListView.isHeaderCollapsed(headerId)) {
                        filterListView.expand(headerId);
                    } else {
                        filterListView.collapse(headerId);
                    }

                }
            });
            lastFilterAdapter = mainFilterAdapter;
            applyLayout.setVisibility(View.VISIBLE);
            filterNavigatorLayout.setVisibility(View.GONE);
        } else {
            // The navigator bar shows by default; the branch below switches back to the apply bar
            // only when the main list is restored.
            applyLayout.setVisibility(View.GONE);
            filterNavigatorLayout.setVisibility(View.VISIBLE);
            // Reference comparisons against the category adapters; a null adapter field never
            // matches, because lastFilterAdapter is non-null by this point.
            if (lastFilterAdapter == mainFilterAdapter) {
                filterListView.setAdapter(mainFilterAdapter);
                filterNavigatorLayout.setVisibility(View.GONE);
                applyLayout.setVisibility(View.VISIBLE);
            } else if (lastFilterAdapter == brandAdapter) {
                filterListView.setAdapter(brandAdapter);
            } else if (lastFilterAdapter == sizeAdapter) {
                filterListView.setAdapter(sizeAdapter);
            } else if (lastFilterAdapter == priceAdapter) {
                filterListView.setAdapter(priceAdapter);
            } else if (lastFilterAdapter == colorAdapter) {
                filterListView.setAdapter(colorAdapter);
            }
        }

        // A new listener is set on every open and replaces the last one.
        filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Row positions start at 0, but they are compared with the category constants
                // after adding one. A tap at position 0 opens the category whose constant is 1.
                int indexPos = position + 1;
                // Only clicks on views whose id is filter_root_layout switch lists; any other
                // click does nothing here.
                if (view.getId() == R.id.filter_root_layout) {
                    filterNavigatorLayout.setVisibility(View.VISIBLE);
                    applyLayout.setVisibility(View.GONE);
                    if (indexPos == MainFilterModel.BRAND) {
                        // Each tap builds a new adapter over the same model list from the
                        // CriteriaFragment, so earlier checks still show.
                        brandAdapter = new FilterBrandListBaseAdapter(getActivity(), R.layout.filter_default_multiple_choice_items, criteriaFragment.getBrandMultipleListModels());
                        filterListView.setAdapter(brandAdapter);
                        lastFilterAdapter = brandAdapter;
                        // Tells the Clear listener which category to reset.
                        btnClear.setTag(MainFilterModel.BRAND);
                    } else if (indexPos == MainFilterModel.SIZE) {
                        sizeAdapter = new FilterDefaultMultipleListAdapter(getActivity(), R.layout.filter_default_multiple_choice_items, MainFilterModel.SIZE, criteriaFragment.getSizeMultipleListModels());
                        filterListView.setAdapter(sizeAdapter);
                        lastFilterAdapter = sizeAdapter;
                        btnClear.setTag(MainFilterModel.SIZE);
                    } else if (indexPos == MainFilterModel.PRICE) {
                        priceAdapter = new FilterDefaultMultipleListAdapter(getActivity(), R.layout.filter_default_multiple_choice_items, MainFilterModel.PRICE, criteriaFragment.getPriceMultipleListModels());
                        filterListView.setAdapter(priceAdapter);
                        lastFilterAdapter = priceAdapter;
                        btnClear.setTag(MainFilterModel.PRICE);
                    } else if (indexPos == MainFilterModel.COLOR) {
                        colorAdapter = new FilterDefaultMultipleListAdapter(getActivity(), R.layout.filter_default_multiple_choice_items, MainFilterModel.COLOR, criteriaFragment.getColorMultipleListModels());
                        filterListView.setAdapter(colorAdapter);
                        lastFilterAdapter = colorAdapter;
                        btnClear.setTag(MainFilterModel.COLOR);
                    }

                }
            }

        });

        // Opens the drawer after the list and listeners are ready.
        drawerLayout.openDrawer(filterFragmentContainerView);
    }

    /**
     * Builds one line per category from the stored subtitles and shows it as a short toast. An
     * empty list prints "All". For example, brands [A, B] with nothing else gives "Brand : [A, B]
     * \n" followed by the Size, Color and Price lines, each ending in "All".
     */
    public void finish() {
        // Brands and sizes are read here, but the text is built in the order brand, size, color,
        // price.
        ArrayList<String> brands = criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_BRAND).getSubtitles();
        ArrayList<String> sizes = criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_SIZE).getSubtitles();
        ArrayList<String> colors = criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_COLOR).getSubtitles();
        ArrayList<String> prices = criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_PRICE).getSubtitles();

        String finalString = "";
        String brand = "Brand : ";
        if (!brands.isEmpty()) {
            brand += (brands.toString() + " \n");
        } else {
            brand += "All\n";
        }

        String size = "Size : ";
        if (!sizes.isEmpty()) {
            size += (sizes.toString() + " \n");
        } else {
            size += "All\n";
        }

        String color = "Color : ";
        if (!colors.isEmpty()) {
            color += (colors.toString() + " \n");
        } else {
            color += "All\n";
        }

        String price = "Price : ";
        if (!prices.isEmpty()) {
            price += (prices.toString() + " \n");
        } else {
            price += "All\n";
        }


        finalString += brand;
        finalString += size;
        finalString += color;
        finalString += price;

        Toast.makeText(getActivity(), finalString, Toast.LENGTH_SHORT).show();
        // Closes the drawer through the same container view used to open it.
        drawerLayout.closeDrawer(filterFragmentContainerView);
    }

    /**
     * Must be called before onActivityCreated and before any drawer method, since almost every
     * method dereferences criteriaFragment.
     */
    public void setCriteriaFragment(CriteriaFragment fragment) {
        criteriaFragment = fragment;
    }
}
