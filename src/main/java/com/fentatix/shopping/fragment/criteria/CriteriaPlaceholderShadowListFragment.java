/*
 * Shows criteria cards in a plain list that grows by ten cards whenever the user scrolls to its
 * end, with sort and filter buttons opening dialogs. The first load is started from
 * onActivityCreated and later ones from onScrollList. LoadCriteriaItemTask switches between a
 * full-screen progress layout on the first load and a footer spinner afterwards, using the
 * first-load and loading flags kept by the base class.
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

public class CriteriaPlaceholderShadowListFragment extends CriteriaFragment {

  public static String TAG = "CriteriaPlaceholderShadowListFragment";
  private View rootView;
  private LoadCriteriaItemTask task;


  public static CriteriaPlaceholderShadowListFragment newInstance() {
    return new CriteriaPlaceholderShadowListFragment();
  }

  public CriteriaPlaceholderShadowListFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_criteria_placeholder_list, container, false);

    setupListLoadingWithTextFragment(rootView, inflater);

    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setupFilterAndSort();

    // By this point onCreateView has inflated the list, which the task's callbacks update.
    task = new LoadCriteriaItemTask();
    task.execute();

    setupPoppyView(R.id.criteria_list);
  }

  @Override
  protected void poppyViewListener(int id) {
    // Sort and filter open dialogs here rather than drawers, and other button ids do nothing.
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
        // Loads start only after the previous task is FINISHED and the loading flag is clear, and
        // each load needs a new task because an AsyncTask runs once.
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

      // On the first load the footer spinner stays hidden while the progress layout is brought to
      // the front. After that the footer spinner alone marks a running load.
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
      // This condition always holds with 100 and 1, so every run asks loadCriteria for indexes 0
      // to 9.
      if (TOTAL_ITEMS > NUMBER) {
        for (int i = 0; i < MAX_ITEMS_PER_PAGE; i++) {
          card = (DefaultCriteriaCardList) loadCriteria(i, Menu.MENU_FRAGMENT_CRITERIA_LIST);
          cards.add(card);
        }
      }
      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {

      // The first page skips the total check, and clearing the first-load flag sends every later
      // page to the paging branch.
      if (isFirstLoad()) {
        getProgressLayout().setVisibility(View.GONE);
        setFirstLoad(false);
        getCardListArrayAdapter().addAll(cards);
        getCardListArrayAdapter().notifyDataSetChanged();
      } else {
        setIsLoading(false);

        // With 100 cards shown, 101 >= 100 ends paging by detaching the scroll listener and
        // removing the footer view, and the fetched cards are not added.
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
