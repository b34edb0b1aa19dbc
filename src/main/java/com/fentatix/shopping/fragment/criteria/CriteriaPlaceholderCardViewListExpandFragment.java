/*
 * Shows expandable product cards in a list, loaded ten per page on a background AsyncTask after a
 * two-second pause. The first load shows a full-screen progress layout, and later loads show a
 * footer progress bar. onScrollList starts a new task when the list bottom is reached, nothing is
 * loading and the previous task has finished. The first page is always appended, while later pages
 * stop at about 100 items, when the scroll listener and the footer are removed.
 */
package com.fentatix.shopping.fragment.criteria;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.card.DefaultCriteriaCardList;
import com.fentatix.shopping.model.Menu;

import it.gmariotti.cardslib.library.internal.Card;

import java.util.ArrayList;

public class CriteriaPlaceholderCardViewListExpandFragment extends CriteriaFragment {

    public static String TAG = "CriteriaPlaceholderCardViewListExpandFragment";

    class LoadCriteriaItemTask extends AsyncTask<Void, Void, Void> {

        private final int MAX_ITEMS_PER_PAGE = 10;
        private int TOTAL_ITEMS = 100;
        private int NUMBER = 1;
        private ArrayList<Card> cards = new ArrayList<>();

        @Override
        protected void onPreExecute() {

            // The first load brings the full-screen progress layout in front of the list and hides
            // the footer; later pages show only the footer bar.
            if (isFirstLoad()) {
                getFooterProgressBarLayout().setVisibility(View.GONE);
                getProgressLayout().setVisibility(View.VISIBLE);
                getProgressLayout().bringToFront();
            } else {
                getFooterProgressBarLayout().setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected Void doInBackground(Void... voids) {
            //simulate waiting time.
            SystemClock.sleep(2000);

                // The check always passes for a new task, since NUMBER is 1 and TOTAL_ITEMS is
                // 100, so each page holds cards for indexes 0 to 9 with the expandable layout.
                if(TOTAL_ITEMS > NUMBER){
                    for (int i = 0; i < MAX_ITEMS_PER_PAGE; i++) {
                        DefaultCriteriaCardList card = (DefaultCriteriaCardList) loadCriteria(i, Menu.MENU_FRAGMENT_CRITERIA_CARD_VIEW_LIST_EXPAND);
                        cards.add(card);
                    }
                }


                return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // The first page skips the limit check and only clears the first-load flag; the
            // loading flag is reset on later pages only.
            if (isFirstLoad()) {
                getProgressLayout().setVisibility(View.GONE);
                setFirstLoad(false);

                getCardListArrayAdapter().addAll(cards);
                getCardListArrayAdapter().notifyDataSetChanged();

            } else {
                setIsLoading(false);
            // With 99 or more cards the page is dropped, scroll loading is detached and the footer
            // spinner is removed. For example, after ten pages the count is 100, so the eleventh
            // result ends paging.
            if (getCardListArrayAdapter().getCount()+1 >= TOTAL_ITEMS) {
                getCardListView().setOnScrollListener(null);
                getCardListView().removeFooterView(getFooterProgressBarLayout());
            } else {
                getCardListArrayAdapter().addAll(cards);
                getCardListArrayAdapter().notifyDataSetChanged();
            }
            }

        }
    }

    /**
     * loaded more items into adpater
     */
    private LoadCriteriaItemTask task;

    public static CriteriaPlaceholderCardViewListExpandFragment newInstance() {
        return new CriteriaPlaceholderCardViewListExpandFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_criteria_placeholder_cardview_list_expand, container, false);
        setupListLoadingWithTextFragment(view,inflater);
               // Spacing between cards comes from the divider height, set to
               // R.dimen.padding_small.
               getCardListView().setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.padding_small));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupFilterAndSort();
        task = new LoadCriteriaItemTask();
        task.execute();
        setupPoppyView(R.id.criteria_list);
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
        // isLoading() is the base fragment's flag, cleared in onPostExecute; requiring FINISHED
        // also keeps a new page from starting while one is still running.
        if (lastInScreen == itemTotalCount && !isLoading() && (task.getStatus() == AsyncTask.Status.FINISHED)) {
            task = new LoadCriteriaItemTask();
            task.execute();
        }
    }


}
