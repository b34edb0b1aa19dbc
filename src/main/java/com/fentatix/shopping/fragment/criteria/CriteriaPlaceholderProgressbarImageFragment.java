/*
 * Pages progress-bar cards into a grid. onActivityCreated runs the first LoadCriteriaItemTask, and
 * onScrollList runs a new one each time the last cell shows and the previous task is FINISHED.
 * Every task covers the grid with the progress layout and builds ten
 * MainCriteriaGridProgressbarCard objects in the background. It then appends them in onPostExecute
 * until the adapter count nears TOTAL_ITEMS.
 */
package com.fentatix.shopping.fragment.criteria;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.card.MainCriteriaGridProgressbarCard;
import com.fentatix.shopping.model.Menu;

import it.gmariotti.cardslib.library.internal.Card;

import java.util.ArrayList;

/**
 * Grid of progress-bar cards loaded ten at a time by a background task. Another page is requested
 * only when the last card is on screen.
 */
public class CriteriaPlaceholderProgressbarImageFragment extends CriteriaFragment {

  public static String TAG = "CriteriaPlaceholderProgressbarImageFragment";
  private LoadCriteriaItemTask loadCriteriaItemTask;
  private boolean isLoading = false;

  public static CriteriaPlaceholderProgressbarImageFragment newInstance() {
    CriteriaPlaceholderProgressbarImageFragment f = new
        CriteriaPlaceholderProgressbarImageFragment();
    return f;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // This runs before onActivityCreated, so the views the task touches are in place when
    // execute() calls onPreExecute.
    View rootView = inflater.inflate(R.layout.fragment_main_criteria_progressbar_layout, container, false);
    setupGridLoadingWithTextFragment(rootView);
    return rootView;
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
    }else if (id == R.id.btn_filter){
      getDialogUtil().showFilterMaterialDialog();
    }
  }

  @Override
  protected void onScrollList(int lastInScreen, int itemTotalCount) {
    // FINISHED is required because the same task object cannot be executed twice, and waiting
    // keeps pages from loading at the same time.
    if (lastInScreen == itemTotalCount && !isLoading &&
        loadCriteriaItemTask.getStatus() == AsyncTask.Status.FINISHED) {
      loadCriteriaItemTask = new LoadCriteriaItemTask();
      loadCriteriaItemTask.execute();
    }
  }

  class LoadCriteriaItemTask extends AsyncTask<Void, Void, Void> {

    private final int MAX_ITEMS_PER_PAGE = 10;
    private int TOTAL_ITEMS = 100;
    private int NUMBER = 1;
    /**
     * Each task owns its list, so a page holds only the ten cards built in that run.
     */
    private ArrayList<Card> cards = new ArrayList<Card>();

    @Override
    protected void onPreExecute() {
      getProgressLayout().setVisibility(View.VISIBLE);
      getProgressLayout().bringToFront();
    }

    @Override
    protected Void doInBackground(Void... params) {
      SystemClock.sleep(2000);

      MainCriteriaGridProgressbarCard card;

      if (TOTAL_ITEMS > NUMBER) {
        for (int i = 0; i < MAX_ITEMS_PER_PAGE; i++) {
          // loadCriteria is asked for the progress-bar grid type and its result is cast. Indices 0
          // to 9 repeat on every page.
          card = (MainCriteriaGridProgressbarCard) loadCriteria(i, Menu.MENU_FRAGMENT_CRITERIA_GRID_IMAGE_PROGRESSBAR);
          cards.add(card);
        }
      }

      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {

      isLoading = false;

      // Example: 90 cards gives 91, which is below 100, so ten more are appended. With 100 cards,
      // 101 reaches the limit, paging stops, and the new cards are not added.
      if ((getCardGridArrayAdapter().getCount() + 1) >= TOTAL_ITEMS) {
        getGridListView().setOnScrollListener(null);
      } else {
        getCardGridArrayAdapter().addAll(cards);
        getCardGridArrayAdapter().notifyDataSetChanged();
      }
      // The progress layout is hidden in both branches, including the last run that adds nothing.
      getProgressLayout().setVisibility(View.GONE);
    }
  }
}
