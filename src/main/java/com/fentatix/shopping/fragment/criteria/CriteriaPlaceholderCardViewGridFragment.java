/*
 * Shows product cards in a grid, loading them ten at a time on a background AsyncTask after a
 * two-second pause. onActivityCreated builds the filter and sort lists, starts the first load and
 * attaches the toolbar. The toolbar's scroll callback reaches onScrollList, which starts the next
 * page once the grid reaches its end and the previous task has finished. The sort and filter
 * buttons open the dialogs held by the base fragment.
 */
package com.fentatix.shopping.fragment.criteria;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.card.MainCriteriaGridCard;
import com.fentatix.shopping.model.Menu;

import it.gmariotti.cardslib.library.internal.Card;

import java.util.ArrayList;

public class CriteriaPlaceholderCardViewGridFragment extends CriteriaFragment {

    public static String TAG = "CriteriaPlaceholderCardViewGridFragment";

    /**
     * Each instance loads one page; because an AsyncTask instance runs only once, a new task is
     * created for every page.
     */
    class LoadCriteriaItemTask extends AsyncTask<Void, Void, Void> {

        private final int MAX_ITEMS_PER_PAGE = 10;
        private int TOTAL_ITEMS = 100;
        private int NUMBER = 1;

        private ArrayList<Card> cards = new ArrayList<>();

        @Override
        protected void onPreExecute() {
       getProgressLayout().setVisibility(View.VISIBLE);
        getProgressLayout().bringToFront();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            //simulate waiting time.
            SystemClock.sleep(2000);
            // NUMBER starts at 1 and TOTAL_ITEMS at 100 in every new task, so this check always
            // passes and each page is built from indexes 0 to 9.
            if(TOTAL_ITEMS > NUMBER){
                for (int i = 0; i < MAX_ITEMS_PER_PAGE; i++) {
                    MainCriteriaGridCard card = (MainCriteriaGridCard) loadCriteria(i, Menu.MENU_FRAGMENT_DEFAULT_GRID);
                    cards.add(card);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            isLoading = false;
            // Stops paging once the adapter holds 99 or more cards. After 10 pages the adapter
            // holds 100, so the next result is dropped and the scroll listener is removed, which
            // ends further loads.
            if (getCardGridArrayAdapter().getCount()+1 >= TOTAL_ITEMS) {
                getGridListView().setOnScrollListener(null);

            } else {
                getCardGridArrayAdapter().addAll(cards);
                getCardGridArrayAdapter().notifyDataSetChanged();
            }

            getProgressLayout().setVisibility(View.GONE);

        }
    }


    /**
     * loaded more items into adpater
     */
    private LoadCriteriaItemTask loadCriteriaItemTask;

    private boolean isLoading = false;

    public static CriteriaPlaceholderCardViewGridFragment newInstance() {
        return new CriteriaPlaceholderCardViewGridFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_criteria_cardview_layout, container, false);
        setupGridLoadingWithTextFragment(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupFilterAndSort();
        loadCriteriaItemTask = new LoadCriteriaItemTask();
        loadCriteriaItemTask.execute();
        setupPoppyView(R.id.card_grid_main_criteria);

    }

    @Override
    protected void poppyViewListener(int id) {
        if(id == R.id.btn_sort){
            getDialogUtil().showMaterialSortDialog();
        }else if(id == R.id.btn_filter){
            getDialogUtil().showFilterMaterialDialog();
        }
    }

    @Override
    protected void onScrollList(int lastInScreen, int itemTotalCount) {
        // Requiring FINISHED keeps a new page load from starting while the previous one is still
        // running.
        if (lastInScreen == itemTotalCount && !isLoading && (loadCriteriaItemTask.getStatus() == AsyncTask.Status.FINISHED)) {
            loadCriteriaItemTask = new LoadCriteriaItemTask();
            loadCriteriaItemTask.execute();
        }
    }


}
