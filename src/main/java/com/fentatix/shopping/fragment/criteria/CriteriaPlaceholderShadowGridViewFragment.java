/*
 * Shows criteria cards in a grid that grows ten cards at a time as the user scrolls, with sort and
 * filter panels that slide in from the right. onCreateView connects the two child drawer fragments
 * to one shared DrawerLayout. onActivityCreated starts the first page load, and onScrollList
 * starts each later load once the previous task has finished. LoadCriteriaItemTask builds a page
 * on a worker thread and appends it to the grid adapter on the main thread. When the adapter nears
 * the total item count, it detaches the scroll listener instead.
 */
package com.fentatix.shopping.fragment.criteria;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.card.MainCriteriaGridCard;
import com.fentatix.shopping.model.Menu;

import it.gmariotti.cardslib.library.internal.Card;

import java.util.ArrayList;

public class CriteriaPlaceholderShadowGridViewFragment extends CriteriaFragment {

  public static String TAG= "CriteriaPlaceholderShadowGridViewFragment";

  private LoadCriteriaItemTask loadCriteriaItemTask;
  private FilterNavigationDrawerRightFragment filterNavigationDrawerRightFragment;
  private SortingNavigationDrawerRightFragment sortingNavigationDrawerFragment;
  private boolean isLoading = false;

  public static CriteriaPlaceholderShadowGridViewFragment newInstance() {
    return new CriteriaPlaceholderShadowGridViewFragment();
  }

  public CriteriaPlaceholderShadowGridViewFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_main_criteria_shadow_right_drawer_layout,
        container, false);

    setupGridLoadingWithTextFragment(rootView);

    // Both drawers are child fragments looked up by id, so they can be found only after the layout
    // holding them is inflated above. Each is handed this fragment so it can call back into it.
    filterNavigationDrawerRightFragment =
        (FilterNavigationDrawerRightFragment) getChildFragmentManager()
            .findFragmentById(R.id.filter_navigation_drawer);

    filterNavigationDrawerRightFragment
        .setUp(R.id.filter_navigation_drawer, (DrawerLayout) rootView
            .findViewById(R.id.right_drawer_layout), rootView);
    filterNavigationDrawerRightFragment.setCriteriaFragment(this);

    sortingNavigationDrawerFragment = (SortingNavigationDrawerRightFragment) getChildFragmentManager()
        .findFragmentById(R.id.sorting_navigation_drawer);

    sortingNavigationDrawerFragment.setUp(R.id.sorting_navigation_drawer, (DrawerLayout) rootView
        .findViewById(R.id.right_drawer_layout), rootView);
    sortingNavigationDrawerFragment.setCriteriaFragment(this);

    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    loadCriteriaItemTask = new LoadCriteriaItemTask();
    loadCriteriaItemTask.execute();

    setupPoppyView(R.id.card_grid_main_criteria);
  }

  @Override
  protected void poppyViewListener(int id) {
    // id is the view id of the clicked button, and any id other than the sort or filter button is
    // ignored.
    if (id == R.id.btn_sort) {
      sortingNavigationDrawerFragment.openRightSortDrawer();
    } else if (id == R.id.btn_filter) {
      filterNavigationDrawerRightFragment.openRightFilterDrawer();
    }
  }

  @Override
  protected void onScrollList(int lastInScreen, int itemTotalCount) {
    // Treated as the end of the list when the position past the last visible row equals the item
    // count.
    if (lastInScreen == itemTotalCount) {
      //end of the list
      if (!isLoading && loadCriteriaItemTask.getStatus() == AsyncTask.Status.FINISHED) {
        // Requiring FINISHED keeps at most one load running. A fresh task is built because an
        // AsyncTask instance can be executed only once.
        loadCriteriaItemTask = new LoadCriteriaItemTask();
        loadCriteriaItemTask.execute();
      }
    }
  }

  class LoadCriteriaItemTask extends AsyncTask<Void, Void, Void> {

    private final int MAX_ITEMS_PER_PAGE = 10;
    /**
     * These are per-task fields, so every new task starts from the same values and an empty cards
     * list.
     */
    private int TOTAL_ITEMS = 100;
    private int NUMBER = 1;
    private ArrayList<Card> cards = new ArrayList<Card>();


    @Override
    protected void onPreExecute() {
      getProgressLayout().setVisibility(View.VISIBLE);
      getProgressLayout().bringToFront();
    }

    @Override
    protected Void doInBackground(Void... params) {
      // This runs on the worker thread, so the two-second pause does not block the UI.
      SystemClock.sleep(2000);

      MainCriteriaGridCard card;
      // With TOTAL_ITEMS 100 and NUMBER 1 this always holds, so each run builds ten cards from
      // loadCriteria with indexes 0 to 9.
      if (TOTAL_ITEMS > NUMBER) {
        for (int i = 0; i < MAX_ITEMS_PER_PAGE; i++) {
          card = (MainCriteriaGridCard) loadCriteria(i, Menu.MENU_FRAGMENT_DEFAULT_GRID);
          cards.add(card);
        }
      }
      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      isLoading = false;

      // Paging stops once the adapter holds at least 99 cards. After nine pages the count is 90,
      // so 91 < 100 and a tenth page is added. On the next trigger 101 >= 100 drops the scroll
      // listener and leaves that page's cards unused.
      if (getCardGridArrayAdapter().getCount() + 1 >= TOTAL_ITEMS) {
        getGridListView().setOnScrollListener(null);
      } else {
        getCardGridArrayAdapter().addAll(cards);
        getCardGridArrayAdapter().notifyDataSetChanged();
      }

      // The progress layout is hidden on both branches, including the last one, which appends
      // nothing.
      getProgressLayout().setVisibility(View.GONE);

    }
  }
}
