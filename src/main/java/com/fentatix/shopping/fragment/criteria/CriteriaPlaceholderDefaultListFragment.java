/*
 * Shows a list of cards that LoadCriteriaItemTask loads page by page. It uses a full progress
 * layout for the first page and a footer progress bar for later pages. The first-load and loading
 * flags are read and written through isFirstLoad, setFirstLoad, isLoading and setIsLoading from
 * CriteriaFragment. onScrollList starts each later page. When the adapter nears TOTAL_ITEMS, the
 * scroll listener and the footer are removed, and paging ends.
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

public class CriteriaPlaceholderDefaultListFragment extends CriteriaFragment {

  public static String TAG = "CriteriaPlaceholderDefaultListFragment";
  private LoadCriteriaItemTask task;

  public static CriteriaPlaceholderDefaultListFragment newInstance() {
    CriteriaPlaceholderDefaultListFragment fragment = new
            CriteriaPlaceholderDefaultListFragment();
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_criteria_placeholder_default_list, container, false);
    setupListLoadingWithTextFragment(rootView, inflater);
    // The divider height comes from a dimension resource converted to whole pixels, and it sets
    // the gap between list cards.
    getCardListView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.padding_medium));
    return rootView;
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
    }else if (id == R.id.btn_filter){
      getDialogUtil().showFilterMaterialDialog();
    }
  }

  @Override
  protected void onScrollList(int lastInScreen, int itemTotalCount) {
    // Loads another page only when the last item is visible and the last task has finished. Each page
    // needs a fresh AsyncTask, since one instance runs only once.
    if(lastInScreen==itemTotalCount && !isLoading() &&
            task.getStatus()==AsyncTask.Status.FINISHED){
      task = new LoadCriteriaItemTask();
      task.execute();
    }
  }

  class LoadCriteriaItemTask extends AsyncTask<Void,Void,Void>{

    private final int MAX_ITEMS_PER_PAGE = 10;
    private int TOTAL_ITEMS = 100;
    private int NUMBER = 1;
    private ArrayList<Card> cards = new ArrayList<Card>();

    @Override
    protected void onPreExecute() {
      // The first page hides the footer and covers the list with the full progress layout. Later
      // pages show only the footer bar beneath the existing cards.
      if(isFirstLoad()) {
        getFooterProgressBarLayout().setVisibility(View.GONE);
        getProgressLayout().setVisibility(View.VISIBLE);
        getProgressLayout().bringToFront();
      }else{
        getFooterProgressBarLayout().setVisibility(View.VISIBLE);
      }
    }

    @Override
    protected Void doInBackground(Void... params) {
      SystemClock.sleep(2000);

      DefaultCriteriaCardList card;

      if(TOTAL_ITEMS > NUMBER) {
        for (int i = 0; i < MAX_ITEMS_PER_PAGE; i++) {
          // The result of loadCriteria is cast to DefaultCriteriaCardList, so any other card type
          // throws ClassCastException here. Indices 0 through 9 repeat on every page.
          card = (DefaultCriteriaCardList) loadCriteria(i, Menu.MENU_FRAGMENT_CRITERIA_LIST);
          cards.add(card);
        }
      }
      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      // The first page is added without the TOTAL_ITEMS check and clears the first-load flag, so
      // every later run takes the else branch.
      if (isFirstLoad()) {
        getProgressLayout().setVisibility(View.GONE);
        setFirstLoad(false);
        getCardListArrayAdapter().addAll(cards);
        getCardListArrayAdapter().notifyDataSetChanged();
      } else {
        setIsLoading(false);
        // Example: with 90 cards, 91 < 100, so ten more are added. At 100 cards, 101 >= 100, so
        // the scroll listener and the footer are removed instead of adding the page.
        if ((getCardListArrayAdapter().getCount() + 1) >= TOTAL_ITEMS) {
          getCardListView().setOnScrollListener(null);
          getCardListView().removeFooterView(getFooterProgressBarLayout());
        } else {
          getCardListArrayAdapter().addAll(cards);
          getCardListArrayAdapter().notifyDataSetChanged();
        }
      }
    }
  }
}
