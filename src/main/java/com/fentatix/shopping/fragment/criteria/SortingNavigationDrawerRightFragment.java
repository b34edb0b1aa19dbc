/*
 * Shows a right-side drawer with a single-choice sort list and an Apply button. The host must call
 * setCriteriaFragment and setUp, and onCreateView must have run, before openRightSortDrawer. On
 * the first open, the list adapter is built from the criteria fragment's sort models. Later opens
 * reuse that adapter. Apply closes the drawers and shows the adapter's selection in a short toast.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.FilterDefaultSingleListAdapter;
import com.fentatix.shopping.model.MainFilterModel;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class SortingNavigationDrawerRightFragment extends Fragment {

    /**
     * Null until setUp runs. isDrawerOpen checks for this, but the Apply listener and
     * openRightSortDrawer assume setUp has already been called.
     */
    private DrawerLayout drawerLayout;
    /**
     * The panel view inside the drawer layout. Opening and the open-state check pass this view to
     * the drawer layout.
     */
    private View fragmentContainerView;
    private ListView sortListView = null;
    /**
     * Stays null until the first openRightSortDrawer call. After that it is kept, so the list
     * keeps the sort models read at that first open.
     */
    private FilterDefaultSingleListAdapter sortAdapter;
    private CriteriaFragment criteriaFragment;

    public SortingNavigationDrawerRightFragment() {
        // Required empty public constructor
    }

    /**
     * closeDrawers closes every drawer in the layout, not only this one, before the chosen sort is
     * shown.
     */
    View.OnClickListener applyOnClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            drawerLayout.closeDrawers();
            Toast.makeText(getActivity(), sortAdapter.getSelected(), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.sort_right_listview_dialog_layout, container, false);
        TextView txtHeader = (TextView) view.findViewById(R.id.txt_header_sorting);
        txtHeader.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
        sortListView = (ListView)view.findViewById(R.id.sort_listview);
        // Single-choice mode lets the list keep only one sort option checked at a time.
        sortListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        sortListView.setDivider(null);

        Button btnApply = (Button)view.findViewById(R.id.sort_btn_apply);
        btnApply.setOnClickListener(applyOnClickListener);
        return view;
    }

    /**
     * Returns false before setUp, because drawerLayout is still null then.
     */
    public boolean isDrawerOpen() {
        return (drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView));
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, View superFragmentView) {
        // The container is found in the view passed in by the caller, using this fragment's id in
        // the host layout, not in this fragment's own view.
        fragmentContainerView = superFragmentView.findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // Sets no shadow drawable for the drawer on the end edge.
        this.drawerLayout.setDrawerShadow(null, Gravity.END);

        // getActionBar casts the host activity to AppCompatActivity, so a host of any other type
        // fails here with a ClassCastException.
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // While this drawer is open, the action bar shows the app name as its title instead of the
        // screen's own title.
        if (drawerLayout != null && isDrawerOpen()) {
            // Updates the action bar to show the global app 'context',
            // rather than just what's in the current screen.
            showGlobalContextActionBar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void showGlobalContextActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.app_name);
    }

    private ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Needs a list view from onCreateView, a criteria fragment from setCriteriaFragment, and the
     * drawer from setUp. Without them, a NullPointerException is thrown.
     */
    public void openRightSortDrawer(){
        if(sortAdapter == null){
            sortAdapter =
                    new FilterDefaultSingleListAdapter(
                            getActivity(),
                            R.layout.filter_default_single_choice_items,
                            MainFilterModel.SORT,
                            criteriaFragment.getSortSingleListModels() );
            sortListView.setAdapter(sortAdapter);
        }
        drawerLayout.openDrawer(fragmentContainerView);
    }

    public void setCriteriaFragment(CriteriaFragment criteriaFragment) {
        this.criteriaFragment = criteriaFragment;
    }
}
