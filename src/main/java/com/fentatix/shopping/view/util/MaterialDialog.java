/*
 * Configures the content views of several material dialogs (sort, size, city, a generic chooser, a
 * multi-step filter and an add-to-cart card) and keeps the state each one leaves behind so callers
 * can read it after the dialog closes. Each setup method looks up its list view in the passed
 * dialog, attaches an adapter built from string resources or from the criteria fragment's models,
 * and sizes the list to a fixed number of row heights through one of four height helpers. The
 * filter dialog swaps a single list view between a category overview and per-category checklists;
 * done writes the checked values back into the criteria fragment's selected lists and filter
 * models, and finish reports them. setActivity must be called before any setup method, and
 * setCriteriaFragment before the filter dialog, done or finish.
 */
package com.fentatix.shopping.view.util;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.CitySingleListAdapter;
import com.fentatix.shopping.adapter.DefaultDialogSingleListAdapter;
import com.fentatix.shopping.adapter.DefaultSpinnerAdapter;
import com.fentatix.shopping.adapter.FilterBrandListBaseAdapter;
import com.fentatix.shopping.adapter.FilterDefaultMultipleListAdapter;
import com.fentatix.shopping.adapter.FilterListAdapter;
import com.fentatix.shopping.adapter.SingleListAdapter;
import com.fentatix.shopping.fragment.criteria.CriteriaFragment;
import com.fentatix.shopping.model.FilterDefaultMultipleListModel;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.model.MainFilterModel;
import com.fentatix.shopping.view.custom.DefaultImageView;
import com.rey.material.app.Dialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Sets up the contents of the app's material dialogs
 */
public abstract class MaterialDialog {
    
    /**
     * Row-count limits held in static, non-final fields, so they are shared by every instance and
     * any change at run time moves the thresholds the height helpers use everywhere.
     * MAX_VISIBLE_ROW_COUNT is both the sort list's row count and the city list's cap;
     * MAX_DEFAULT_DIALOG_VISIBLE_ROW_COUNT caps the chooser list.
     */
    public static int MAX_DEFAULT_DIALOG_VISIBLE_ROW_COUNT = 9;
    public static int MAX_VISIBLE_ROW_COUNT = 7;
    /**
     * Row count each per-category checklist in the filter dialog is sized to.
     */
    public static int DEFAULT_FILTER_VISIBLE_ROW_COUNT = 8;
    
    /**
     * Set by setupAddCartDialog and exposed through getters so the caller can read the chosen size
     * and quantity positions once the dialog is shown.
     */
    private Spinner spinnerQty;
    private Spinner spinnerSize;
    private int updateCartIndex = -1;
    /**
     * Position last tapped in the size dialog; stays -1 until a row is tapped.
     */
    private int sizeSelectedIndex = -1;
    
    /**
     * String arrays backing the two cart spinners, kept so a spinner position can be mapped back
     * to its text.
     */
    private List<String> listQty;
    private List<String> listSize;
    private Activity activity;
    /**
     * Shared by the sort and size dialogs together with sortDialog: whichever setup ran last owns
     * both fields.
     */
    private ListView sortListView;
    /**
     * Holds either the category overview adapter or one category's checklist adapter, depending on
     * the filter dialog's current step.
     */
    private ExpandableStickyListHeadersListView filterListView = null;
    private ListView cityListView;
    private ListView defaultListView;
    private Fragment fragment;
    private Dialog filterDialog;
    private Dialog cityDialog;
    private Dialog sortDialog;
    private Dialog defaultDialog;
    /**
     * Last text tapped in the sort dialog; null until a row is tapped.
     */
    private String selectedValue;
    private MainCardModel mainCardModel;
    private CriteriaFragment criteriaFragment;
    /**
     * Per-category checklist adapters; each stays null until its category is first opened and is
     * never reset here, so done reconciles every category opened so far, not only the one on
     * screen.
     */
    private FilterBrandListBaseAdapter brandAdapter;
    private FilterDefaultMultipleListAdapter sizeAdapter;
    private FilterDefaultMultipleListAdapter priceAdapter;
    private FilterDefaultMultipleListAdapter colorAdapter;
    /**
     * Bar holding the Clear and Done buttons; shown only while a category checklist is displayed.
     */
    private LinearLayout filterNavigatorLayout;
    private Button btnClear;
    /**
     * Number of rows the chooser list is sized to; it starts at 0, so without setDefaultRowCount
     * before setupDefaultDialogChooser the list gets zero height.
     */
    private int defaultRowCount;
    /**
     * Items for the chooser dialog; supplied through setDefaultList before
     * setupDefaultDialogChooser.
     */
    private List<String> defaultList;
    
    public MaterialDialog() {
        
    }

   
    /**
     * Set up sort dialog
     *
     * @param dlg Sort Dialog
     */
    public void setupSortDialog(Dialog dlg) {
       // Records the dialog so setSortListViewHeight can resize the dialog itself if the row count
       // passes 11.
       this.sortDialog = dlg;
       
       sortListView = (ListView) dlg.findViewById(R.id.size_dialog_listview);
        
       // Reads resources through the activity set by setActivity; with no activity set this call
       // throws.
       List<String> list= Arrays.asList(activity.getResources().getStringArray(R.array.criteria));
       SingleListAdapter adapter = new SingleListAdapter(activity, list);
       sortListView.setAdapter(adapter);
       sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
               // The tapped row's text is stored rather than its position; callers read it back
               // through getSelectedListValue.
               SingleListAdapter adp = (SingleListAdapter) adapterView.getAdapter();
               setSelectedValue((String)adp.getItem(i));
           }
       });
       
       // Seven rows is below the threshold of 11, so the list is sized to seven measured row
       // heights and scrolls past that.
       setSortListViewHeight(MAX_VISIBLE_ROW_COUNT, adapter);
       
       
    }
    
    /**
     * Set up size dialog
     *
     * @param dlg Size Dialog
     */
    public void setupSizeDialog(Dialog dlg) {
        // Reuses the sort dialog's fields, so after this call the sort height helper and
        // sortListView refer to this size list.
        this.sortDialog = dlg;

        sortListView = (ListView) dlg.findViewById(R.id.size_dialog_listview);

        final List<String> list= Arrays.asList(activity.getResources().getStringArray(R.array.size_text));
        final SingleListAdapter adapter = new SingleListAdapter(activity, list);
        sortListView.setAdapter(adapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the position is stored, as an index into the size_text array; callers read
                // it through getSizeSelectedIndex.
                setSizeSelectedIndex(i);
            }
        });

        // Four row heights: a 48 px row gives a 192 px list.
        setSortListViewHeight(4, adapter);


    }

    
    /**
     * Set up city listDialog
     *
     * @param dlg City Dialog
     */
    public void setupCityDialog(Dialog dlg) {
        this.cityDialog = dlg;

        // No click listener is attached here; callers read the choice from the list view returned
        // by getCityListView.
        cityListView = (ListView) dlg.findViewById(R.id.city_dialog_listview);

        List<String> list= Arrays.asList(activity.getResources().getStringArray(R.array.cities));
        CitySingleListAdapter adapter = new CitySingleListAdapter(activity, list);
        cityListView.setAdapter(adapter);
       
       
        // Seven equals MAX_VISIBLE_ROW_COUNT and the helper fills the parent only when the count
        // exceeds it, so the list is sized to seven rows.
        setCityListViewHeight(MAX_VISIBLE_ROW_COUNT, adapter);
      
    }
    
    
    /**
     * Set up default dialog chooser
     *
     * @param dlg Default Dialog
     */
    public void setupDefaultDialogChooser(Dialog dlg) {
        this.defaultDialog = dlg;

        defaultListView = (ListView) dlg.findViewById(R.id.default_dialog_listview);

        // Requires setDefaultList to have supplied the items.
        DefaultDialogSingleListAdapter adapter = new DefaultDialogSingleListAdapter(activity, getDefaultList());
        defaultListView.setAdapter(adapter);
        // Above 9 rows the whole dialog fills its parent; otherwise a count of 5 with 40 px rows
        // gives a 200 px list.
        setDefaultListViewHeight(defaultRowCount, adapter);
    }
    
    
    

    /**
     * Set up filter dialog
     *
     * @param dlg Filter Dialog
     */
    public void setupFilterDialog(Dialog dlg) {
        this.filterDialog = dlg;
        
        filterListView = (ExpandableStickyListHeadersListView) dlg.findViewById(R.id.filter_dialog_listview);
        // Medium spacing separates category rows in the overview; checklists switch this to empty
        // padding and done restores it.
        filterListView.setDividerHeight(getActivity().getResources().getDimensionPixelSize(R.dimen.padding_medium));
        // The overview adapter is built from the criteria fragment's filter models, so
        // setCriteriaFragment must have been called first.
        final FilterListAdapter adapter = new FilterListAdapter(getActivity(), R.layout.filter_list_item_material_layout, criteriaFragment.getFilterModels());
        filterListView.setAdapter(adapter);


        filterListView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // Tapping a header toggles its section between collapsed and expanded.
                if(filterListView.isHeaderCollapsed(headerId)) {
                    filterListView.expand(headerId);
                } else {
                    filterListView.collapse(headerId);
                }
            }
        });
        
        
        

        // The overview is sized to five times the height of its first row.
        setFilterListViewHeight(5, adapter);
        
       filterNavigatorLayout = (LinearLayout) dlg.findViewById(R.id.filter_navigator_layout);
       // Tinted with MainActivity's current color, read once at setup time.
       filterNavigatorLayout.setBackgroundColor(MainActivity.currentColor);
       btnClear = (Button) dlg.findViewById(R.id.btn_clear);
       Button doneButton = (Button) dlg.findViewById(R.id.btn_done);
        
        
        filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The category constants are compared against position plus one, so the row at
                // position 0 selects whichever constant equals 1.
                int index = i + 1;

                // Only taps on an overview row, identified by its root layout id, open a
                // checklist; taps on checklist rows do nothing in this handler.
                if(view.getId() == R.id.filter_root_layout) {

                    // Showing the bar reveals Clear and Done for the checklist step.
                    filterNavigatorLayout.setVisibility(View.VISIBLE);

                    if(index == MainFilterModel.BRAND) {

                         // A new adapter is built on every visit from the fragment's model list,
                         // so check states live in those models and persist when switching between
                         // categories.
                         brandAdapter = new FilterBrandListBaseAdapter(activity, R.layout.filter_default_multiple_choice_material_items, criteriaFragment.getBrandMultipleListModels());
                        filterListView.setAdapter(brandAdapter);
                        filterListView.setDividerHeight(activity.getResources().getDimensionPixelSize(R.dimen.padding_empty));
                        setFilterListViewHeight(DEFAULT_FILTER_VISIBLE_ROW_COUNT, brandAdapter);
                        // The tag tells the Clear handler which category's selections to reset.
                        btnClear.setTag(MainFilterModel.BRAND);

                    } else if(index == MainFilterModel.SIZE) {

                         // The type argument lets done confirm this adapter was built for sizes
                         // before reading it.
                         sizeAdapter = new FilterDefaultMultipleListAdapter(activity, R.layout.filter_default_multiple_choice_material_items, MainFilterModel.SIZE, criteriaFragment.getSizeMultipleListModels());
                        filterListView.setAdapter(sizeAdapter);
                        filterListView.setDividerHeight(activity.getResources().getDimensionPixelSize(R.dimen.padding_empty));
                        setFilterListViewHeight(DEFAULT_FILTER_VISIBLE_ROW_COUNT, sizeAdapter);
                        btnClear.setTag(MainFilterModel.SIZE);

                    } else if(index == MainFilterModel.PRICE) {

                         priceAdapter = new FilterDefaultMultipleListAdapter(activity, R.layout.filter_default_multiple_choice_material_items, MainFilterModel.PRICE, criteriaFragment.getPriceMultipleListModels());
                        filterListView.setAdapter(priceAdapter);
                        filterListView.setDividerHeight(activity.getResources().getDimensionPixelSize(R.dimen.padding_empty));
                        setFilterListViewHeight(DEFAULT_FILTER_VISIBLE_ROW_COUNT, priceAdapter);
                        btnClear.setTag(MainFilterModel.PRICE);

                    } else if(index == MainFilterModel.COLOR) {

                         colorAdapter = new FilterDefaultMultipleListAdapter(activity, R.layout.filter_default_multiple_choice_material_items, MainFilterModel.COLOR, criteriaFragment.getColorMultipleListModels());
                        filterListView.setAdapter(colorAdapter);
                        filterListView.setDividerHeight(activity.getResources().getDimensionPixelSize(R.dimen.padding_empty));
                        setFilterListViewHeight(DEFAULT_FILTER_VISIBLE_ROW_COUNT, colorAdapter);
                        btnClear.setTag(MainFilterModel.COLOR);
                    }


                }
            }
        });
       

      
       btnClear.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               // The tag is set only when a category checklist opens, so this handler relies on
               // the bar staying hidden until then.
               Integer tag = (Integer) view.getTag();

               if(tag.intValue() == MainFilterModel.BRAND) {

                   // Empties the committed selection, unchecks every model and refreshes the
                   // checklist; the adapter field is non-null here because it was created in the
                   // same step that set the tag.
                   criteriaFragment.getBrandSelected().clear();

                   List<FilterDefaultMultipleListModel> brandList = criteriaFragment.getBrandMultipleListModels();

                    for(FilterDefaultMultipleListModel model : brandList) {

                        if(model.isChecked()) {

                            model.setChecked(false);

                        }
                    }

                   brandAdapter.notifyDataSetChanged();

               } else if(tag.intValue() == MainFilterModel.SIZE) {

                   criteriaFragment.getSizeSelected().clear();

                    List<FilterDefaultMultipleListModel> sizeList = criteriaFragment.getSizeMultipleListModels();

                    for(FilterDefaultMultipleListModel model : sizeList) {

                        if(model.isChecked()) {

                            model.setChecked(false);

                        }
                    }

                   sizeAdapter.notifyDataSetChanged();

               } else if(tag.intValue() == MainFilterModel.PRICE) {

                   criteriaFragment.getPriceSelected().clear();

                   List<FilterDefaultMultipleListModel> priceList = criteriaFragment.getPriceMultipleListModels();

                    for(FilterDefaultMultipleListModel model : priceList) {

                        if(model.isChecked()) {

                            model.setChecked(false);

                        }
                    }

                   priceAdapter.notifyDataSetChanged();

               } else if(tag.intValue() == MainFilterModel.COLOR) {

                   criteriaFragment.getColorSelected().clear();

                   List<FilterDefaultMultipleListModel> colorList = criteriaFragment.getColorMultipleListModels();

                    for(FilterDefaultMultipleListModel model : colorList) {

                        if(model.isChecked()) {

                            model.setChecked(false);

                        }
                    }

                   colorAdapter.notifyDataSetChanged();

               }

           }
       });
       
      
    

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the five-row height using the overview adapter before done swaps it
                // back in, so the list drops the checklist's eight-row height.
                setFilterListViewHeight(5, adapter);
                // Passing false makes done switch back to the category overview after saving.
                done(false);
            }
        });
    }

    
    
    
    
    /**
     * Set sort list view height
     *
     * @param maxVisibleRows Max visible rows
     * @param adapter List adapter
     */
    private void setSortListViewHeight(int maxVisibleRows, BaseAdapter adapter) {
        
        // Row 0 is inflated and measured with no size limit to get one row's natural height, so
        // the adapter must hold at least one row.
        View item =  adapter.getView(0, null, sortListView);
        item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Above 11 rows the dialog itself is set to fill its parent instead; the two callers pass
        // 7 and 4, so for them the list-sizing branch always runs.
        if(maxVisibleRows > 11) {
            sortDialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // Height is row height times row count, e.g. 48 px × 7 = 336 px; any rows past that
            // scroll.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.getMeasuredHeight() * maxVisibleRows);
            sortListView.setLayoutParams(params);
        }

       
    }
    
    /**
     * Set filter list view height
     *
     * @param maxVisibleRows Max visible rows
     * @param adapter List adapter
     */
    private void setFilterListViewHeight(int maxVisibleRows, BaseAdapter adapter) {
        // Measures the first row of whichever adapter is passed, so the height follows overview
        // rows or checklist rows as appropriate.
        View item =  adapter.getView(0, null, filterListView);
        item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Callers in this class pass 5 or 8, both under 11, so only the list-sizing branch runs
        // from here.
        if(maxVisibleRows > 11) {
            filterDialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.getMeasuredHeight() * maxVisibleRows);
            filterListView.setLayoutParams(params);
        }


    }
    
    
    /**
     * Set city list view height
     *
     * @param maxVisibleRows Max visible rows
     * @param adapter List adapter
     */
    private void setCityListViewHeight(int maxVisibleRows, BaseAdapter adapter) {

        View item =  adapter.getView(0, null, cityListView);
        item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // The threshold is MAX_VISIBLE_ROW_COUNT, and the one caller passes that same field, so
        // the count never exceeds it and the list is always sized.
        if(maxVisibleRows > MAX_VISIBLE_ROW_COUNT) {
            cityDialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.getMeasuredHeight() * maxVisibleRows);
            cityListView.setLayoutParams(params);
        }

    }
    

    /**
     * Set default list view height
     *
     * @param maxVisibleRows Max visible rows
     * @param adapter List adapter
     */
    private void setDefaultListViewHeight(int maxVisibleRows, BaseAdapter adapter) {
        View item =  adapter.getView(0, null, defaultListView);
        item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Threshold is MAX_DEFAULT_DIALOG_VISIBLE_ROW_COUNT (9): a caller-supplied count of 10
        // makes the dialog fill its parent instead.
        if(maxVisibleRows > MAX_DEFAULT_DIALOG_VISIBLE_ROW_COUNT) {
            defaultDialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.getMeasuredHeight() * maxVisibleRows);
            defaultListView.setLayoutParams(params);
        }
    }
    
    
   
    
    /**
     * Stores the checked filter values in the criteria fragment and,
     * unless filter is true, shows the main filter list again.
     *
     * @param filter true to keep the current list shown
     */
    public void done(boolean filter) {

        // Each block runs only for a category whose checklist has been opened, since its adapter
        // field is null until then.
        if(brandAdapter != null) {
            for(int i = 0 ; i < brandAdapter.getMultipleListModels().size() ; i++) {
                FilterDefaultMultipleListModel model = brandAdapter.getMultipleListModels().get(i);
                // Checked names are appended and unchecked names removed from the committed list,
                // so the list follows the models' check states.
                if(model.isChecked()) {
                    criteriaFragment.getBrandSelected().add(model.getName());
                } else {
                    for(int j = 0 ; j < criteriaFragment.getBrandSelected().size() ; j++) {
                        if(criteriaFragment.getBrandSelected().get(j).equals(model.getName())) {
                            criteriaFragment.getBrandSelected().remove(j);
                        }
                    }
                }
            }

            // Appending can duplicate names already committed; passing the list through a HashSet
            // drops them, e.g. [A, A, B] becomes two entries, though in the set's iteration order
            // rather than the order chosen.
            HashSet<String> h = new HashSet<String>(criteriaFragment.getBrandSelected());
            criteriaFragment.getBrandSelected().clear();
            criteriaFragment.getBrandSelected().addAll(h);
            // The overview row's subtitle becomes the list's toString text, e.g. "[A, B]", and the
            // row also keeps the list itself for finish to read.
            criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_BRAND).setSub(criteriaFragment.getBrandSelected().toString());
            criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_BRAND).setSubtitles(criteriaFragment.getBrandSelected());
        }

        // The type check confirms the adapter was built for sizes before its models are written
        // into the size selection.
        if(sizeAdapter != null && sizeAdapter.getType() == MainFilterModel.SIZE) {
            for(int i = 0 ; i < sizeAdapter.getMultipleListModels().size() ; i++) {
                FilterDefaultMultipleListModel model = sizeAdapter.getMultipleListModels().get(i);
                if(model.isChecked()) {
                    criteriaFragment.getSizeSelected().add(model.getName());
                } else {
                    for(int j = 0 ; j < criteriaFragment.getSizeSelected().size() ; j++) {
                        if(criteriaFragment.getSizeSelected().get(j).equals(model.getName())) {
                            criteriaFragment.getSizeSelected().remove(j);
                        }
                    }
                }
            }
            HashSet<String> h = new HashSet<String>(criteriaFragment.getSizeSelected());
            criteriaFragment.getSizeSelected().clear();
            criteriaFragment.getSizeSelected().addAll(h);
            criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_SIZE).setSub(criteriaFragment.getSizeSelected().toString());
            criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_SIZE).setSubtitles(criteriaFragment.getSizeSelected());
        }

        if(priceAdapter != null && priceAdapter.getType() == MainFilterModel.PRICE) {
            for(int i = 0 ; i < priceAdapter.getMultipleListModels().size() ; i++) {
                FilterDefaultMultipleListModel model = priceAdapter.getMultipleListModels().get(i);
                if(model.isChecked()) {
                    criteriaFragment.getPriceSelected().add(model.getName());
                } else {
                    for(int j = 0 ; j < criteriaFragment.getPriceSelected().size() ; j++) {
                        if(criteriaFragment.getPriceSelected().get(j).equals(model.getName())) {
                            criteriaFragment.getPriceSelected().remove(j);
                        }
                    }
                }
            }

            HashSet<String> h = new HashSet<String>(criteriaFragment.getPriceSelected());
            criteriaFragment.getPriceSelected().clear();
            criteriaFragment.getPriceSelected().addAll(h);
            criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_PRICE).setSub(criteriaFragment.getPriceSelected().toString());
            criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_PRICE).setSubtitles(criteriaFragment.getPriceSelected());
        }


        if(colorAdapter != null && colorAdapter.getType() == MainFilterModel.COLOR) {
            for(int i = 0 ; i < colorAdapter.getMultipleListModels().size() ; i++) {
                FilterDefaultMultipleListModel model = colorAdapter.getMultipleListModels().get(i);
                if(model.isChecked()) {
                    criteriaFragment.getColorSelected().add(model.getName());
                } else {
                    for(int j = 0 ; j < criteriaFragment.getColorSelected().size() ; j++) {
                        if(criteriaFragment.getColorSelected().get(j).equals(model.getName())) {
                            criteriaFragment.getColorSelected().remove(j);
                        }
                    }
                }
            }
            HashSet<String> h = new HashSet<String>(criteriaFragment.getColorSelected());
            criteriaFragment.getColorSelected().clear();
            criteriaFragment.getColorSelected().addAll(h);
            criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_COLOR).setSub(criteriaFragment.getColorSelected().toString());
            criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_COLOR).setSubtitles(criteriaFragment.getColorSelected());

        }


        // With filter false the bar is hidden and a fresh overview adapter is built from the
        // just-updated filter models, so each category row shows its new subtitle.
        if(!filter) {

            filterNavigatorLayout.setVisibility(View.GONE);
            FilterListAdapter adapter = new FilterListAdapter(activity, R.layout.filter_list_item_material_layout, criteriaFragment.getFilterModels());
            filterListView.setAdapter(adapter);
            filterListView.setDividerHeight(activity.getResources().getDimensionPixelSize(R.dimen.padding_medium));

        }
    }
    
    /**
     * Set up Add Cart Dialog.
     *
     * @param dlg Dialog
     * @param model MainCardModel
     */
    public void setupAddCartDialog(Dialog dlg, MainCardModel model) {

        // header title
        TextView headerTitle = (TextView) dlg.findViewById(R.id.text_title_header);
        // Header, subtitle, prices and image come from the card model set through
        // setMainCardModel, not from the model argument, which only seeds the spinner positions.
        headerTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
        headerTitle.setText(getMainCardModel().getHeaderTitle());

        TextView subTitle = (TextView) dlg.findViewById(R.id.text_subtitle);
        subTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));
        subTitle.setText(getMainCardModel().getSecondaryTitle());

        TextView discountText = (TextView) dlg.findViewById(R.id.txt_thumb);
        // The discount label is made visible only when a discount exists; otherwise it keeps the
        // visibility the layout gives it.
        if(getMainCardModel().getDiscount() != null) {
            discountText.setVisibility(View.VISIBLE);
            discountText.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
            discountText.setText(getMainCardModel().getDiscount());
        }

        DefaultImageView thumbImage = (DefaultImageView) dlg.findViewById(R.id.card_thumbnail_image);
        // show image
        int width = getActivity().getResources().getDimensionPixelSize(R.dimen.image_grid_width);
        // The pixel width is appended directly to the stored URL text, e.g. a 300 px width adds
        // "300" to its end.
        String url = getMainCardModel().getImageUrl() + width;
        // Tagging the request with the activity lets Picasso pause or cancel this activity's
        // requests as a group.
        Picasso.with(getActivity()).load(url)
                .placeholder(R.drawable.ic_download)
                .error(R.drawable.error_download)
                .tag(getActivity()).into(thumbImage);

        TextView price1 = (TextView) dlg.findViewById(R.id.txt_price1);
        price1.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
        price1.setText("$" + getMainCardModel().getPrice1());

        TextView price2 = (TextView) dlg.findViewById(R.id.txt_price2);
        // Cleared first so the label stays empty when there is no second price.
        price2.setText("");
        if(getMainCardModel().getPrice2() != null) {
            // Adds strike-through to price1's paint flags and applies the result to price2, so the
            // second price is shown struck out.
            price2.setPaintFlags(price1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            price2.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
            price2.setText("$" + getMainCardModel().getPrice2());
        }

        spinnerSize = (Spinner) dlg.findViewById(R.id.spinner_size);
        // The listeners do nothing; chosen positions are read later through getSpinnerSize and
        // getSpinnerQty.
        spinnerSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The same size_text array backs the size dialog, so a position means the same size in
        // both.
        listSize = Arrays.asList(getActivity().getResources().getStringArray(R.array.size_text));
        DefaultSpinnerAdapter sizeAdapter = new DefaultSpinnerAdapter(getActivity(), R.layout.default_spinner_adapter, listSize);
        spinnerSize.setAdapter(sizeAdapter);

        spinnerQty = (Spinner) dlg.findViewById(R.id.spinner_qty);
        spinnerQty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        listQty = Arrays.asList(getActivity().getResources().getStringArray(R.array.quantities));
        DefaultSpinnerAdapter qtyAdapter = new DefaultSpinnerAdapter(getActivity(), R.layout.default_spinner_adapter, listQty);
        spinnerQty.setAdapter(qtyAdapter);

        // With a model, the spinners start at its stored size and quantity indexes, which must be
        // valid positions in size_text and quantities.
        if(model != null) {
            spinnerSize.setSelection(model.getSizeIndex());
            spinnerQty.setSelection(model.getQuantityIndex());
        }

        
    }
    
    
    /**
     * Shows a toast summarizing the selected filters
     */
    public void finish() {

        // Reads the subtitle lists that done stores on each filter model.
        ArrayList<String> brand = criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_BRAND).getSubtitles();
        ArrayList<String> size = criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_SIZE).getSubtitles();
        ArrayList<String> color = criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_COLOR).getSubtitles();
        ArrayList<String> price = criteriaFragment.getFilterModels().get(MainFilterModel.INDEX_PRICE).getSubtitles();

        // An empty list reads as All; otherwise the list's bracketed text is shown, e.g. "Brand :
        // [A, B] ".
        String toBrand = brand.isEmpty() ? "Brand : All\n" : "Brand : " + brand.toString() + " \n";
        String toSize = size.isEmpty() ? "Size : All\n" : "Size : " + size.toString() + " \n";
        String toColor = color.isEmpty() ? "Color : All\n" : "Color : " + color.toString() + " \n";
        String toPrice = price.isEmpty() ? "Price : All\n" : "Price : " + price.toString() + " \n";

        Toast.makeText(getActivity(), toBrand + toSize + toColor + toPrice, Toast.LENGTH_SHORT).show();
        
    }
    
    

    /**
     * Get selected list value
     * @return selected listView value
     */
    public String getSelectedListValue() {

        // Null until a sort row is tapped.
        return selectedValue;
    }

    public void setSelectedValue(String selectedValue) {

        this.selectedValue = selectedValue;

    }
    
    /**
     * Returns activity
     * @return activity
     */
    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Sets activity
     * @param act Activity
     */
    public void setActivity(Activity act) {
        
        this.activity = act;
        
    }

    /**
     * Returns CriteriaFragment
     * @return CriteriaFragment
     */
    public CriteriaFragment getCriteriaFragment() { return criteriaFragment; }

    /**
     * sets CriteriaFragment
     * @param criteriaFragment CriteriaFragment
     */
    public void setCriteriaFragment(CriteriaFragment criteriaFragment) { this.criteriaFragment = criteriaFragment; }

    /**
     * Returns MainCardModel
     * @return MainCardModel
     */
    public MainCardModel getMainCardModel() {

        return mainCardModel;

    }

    /**
     * sets MainCardModel
     * @param mainCardModel MainCardModel
     */
    public void setMainCardModel(MainCardModel mainCardModel) {

        this.mainCardModel = mainCardModel;

    }

    /**
     * Returns Spinner for Qty
     * @return Spinner
     */
    public Spinner getSpinnerQty() {

        return spinnerQty;

    }

    /**
     * Returns Spinner for Size
     * @return Spinner
     */
    public Spinner getSpinnerSize() {

        return spinnerSize;

    }

    /**
     * Returns List of String for Qty
     * @return List<String>
     */
    public List<String> getListQty() {

        return listQty;

    }

    /**
     * Returns List of String for Size
     * @return List<String>
     */
    public List<String> getListSize() {

        return listSize;

    }

    /**
     * Gives callers the city list so they can read its selection; null before setupCityDialog
     * runs.
     */
    public ListView getCityListView() {
        return cityListView;
    }

    public int getSizeSelectedIndex() {
        return sizeSelectedIndex;
    }

    public void setSizeSelectedIndex(int sizeSelectedIndex) {
        this.sizeSelectedIndex = sizeSelectedIndex;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {

        // When a criteria fragment is set it is stored instead, and the argument is ignored.
        if(getCriteriaFragment() != null) {
            this.fragment = getCriteriaFragment();
        } else {
            this.fragment = fragment;
        }


    }

    public List<String> getDefaultList() {
        return defaultList;
    }

    public void setDefaultList(List<String> defaultList) {
        this.defaultList = defaultList;
    }

    public ListView getDefaultListView() {
        return defaultListView;
    }

    /**
     * Must be called before setupDefaultDialogChooser to take effect.
     */
    public void setDefaultRowCount(int defaultRowCount) {
        this.defaultRowCount = defaultRowCount;
    }
}
