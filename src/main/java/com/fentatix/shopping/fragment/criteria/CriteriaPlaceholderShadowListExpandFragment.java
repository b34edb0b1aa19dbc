/*
 * Shows criteria cards in a list that loads ten cards at a time as the user reaches the bottom,
 * with sort and filter offered as dialogs. onActivityCreated sets up filter and sort and starts
 * the first load, and onScrollList starts each later one. LoadCriteriaItemTask reads the base
 * class's first-load flag to choose between a full-screen progress layout and a footer spinner. It
 * clears the shared loading flag when a later page arrives.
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

public class CriteriaPlaceholderShadowListExpandFragment extends CriteriaFragment {

  public static String TAG = "CriteriaPlaceholderShadowListExpandFragment";

  private LoadCriteriaItemTask task;

  public static CriteriaPlaceholderShadowListExpandFragment newInstance() {
    return new CriteriaPlaceholderShadowListExpandFragment();
  }

  public CriteriaPlaceholderShadowListExpandFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_criteria_placeholder_list_expand, container,
        false);

    setupListLoadingWithTextFragment(rootView, inflater);

    // The gap between cards comes from the padding_small dimension, converted to whole pixels.
    getCardListView().setDividerHeight(getResources()
        .getDimensionPixelOffset(R.dimen.padding_small));
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setupFilterAndSort();

    // This runs after onCreateView in the fragment lifecycle, so the inflated list exists when the
    // task's callbacks reach it.
    task = new LoadCriteriaItemTask();
    task.execute();

    setupPoppyView(R.id.criteria_list);
  }

  @Override
  protected void poppyViewListener(int id) {
    if (id == R.id.btn_sort) {
      getDialogUtil().showMaterialSortDialog();
    } else if (id == R.id.btn_filter) {
      getDialogUtil().showFilterMaterialDialog();
    }
  }

  @Override
  protected void onScrollList(int lastInScreen, int itemTotalCount) {
    // End of list when the position past the last visible row equals the item count.
    if (lastInScreen == itemTotalCount) {
      //end of the list
      if (!isLoading() && task.getStatus() == AsyncTask.Status.FINISHED) {
        // A new instance is needed because an AsyncTask executes once. The FINISHED check and the
        // loading flag keep a second load from starting while one is running.
        task = new LoadCriteriaItemTask();
        task.execute();
      }
    }
  }

  class LoadCriteriaItemTask extends AsyncTask<Void, Void, Void> {

    private final int MAX_ITEMS_PER_PAGE = 10;
    private int TOTAL_ITEMS = 100;
    private int NUMBER = 1;
    private ArrayList<Card> cards = new ArrayList<Card>();

    @Override
    protected void onPreExecute() {

      // The first load covers the screen with the progress layout and keeps the footer spinner
      // hidden. Later loads show only the footer spinner under the list.
      if (isFirstLoad()) {
        getFooterProgressBarLayout().setVisibility(View.GONE);
        getProgressLayout().setVisibility(View.VISIBLE);
        getProgressLayout().bringToFront();
      } else {
        getFooterProgressBarLayout().setVisibility(View.VISIBLE);
      }
    }

    @Override
    protected Void doInBackground(Void... params) {
      SystemClock.sleep(2000);

      DefaultCriteriaCardList card;
      if (TOTAL_ITEMS > NUMBER) {
        for (int i = 0; i < MAX_ITEMS_PER_PAGE; i++) {
          // Each run builds ten cards, indexes 0 to 9, since TOTAL_ITEMS 100 always exceeds NUMBER
          // 1.
          card = (DefaultCriteriaCardList) loadCriteria(i, Menu.MENU_FRAGMENT_CRITERIA_CARD_VIEW_LIST_EXPAND);
          cards.add(card);
        }
      }
      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {

      // The first page is added without checking the total and clears the first-load flag, so
      // every later result takes the paging branch.
      if (isFirstLoad()) {
        getProgressLayout().setVisibility(View.GONE);
        setFirstLoad(false);
        getCardListArrayAdapter().addAll(cards);
        getCardListArrayAdapter().notifyDataSetChanged();
      } else {
        setIsLoading(false);

        // After ten pages the adapter holds 100 cards, and the next load finds 101 >= 100.
        // Scrolling then stops triggering loads, and the footer spinner is taken out of the list
        // rather than merely hidden.
        if (getCardListArrayAdapter().getCount() + 1 >= TOTAL_ITEMS) {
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
