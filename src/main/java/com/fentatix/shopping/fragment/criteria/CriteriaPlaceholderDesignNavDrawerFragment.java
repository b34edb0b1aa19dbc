/*
 * Shows a paged card grid plus a menu layout that opens and closes over it with a circular reveal.
 * The poppy view's menu button toggles the menu through showReveal. Sort and filter close an open
 * menu first and then open their dialogs. isMenuHidden is the shared state: showMenuLayout and
 * showGridListViewLayout flip it along with the visibility of both layouts and the root
 * background. Paging works as in the other criteria grids, except that the task builds
 * DesignDrawerCard objects directly.
 */
package com.fentatix.shopping.fragment.criteria;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.R;
import com.fentatix.shopping.card.DesignDrawerCard;
import com.fentatix.shopping.service.ApplicationService;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import it.gmariotti.cardslib.library.internal.Card;

import java.util.ArrayList;

public class CriteriaPlaceholderDesignNavDrawerFragment extends CriteriaFragment {

  public static String TAG = "CriteriaPlaceholderDesignNavDrawerFragment";

  private LoadCriteriaItemTask loadCriteriaItemTask;
  private View rootView;
  private ListView menuList;
  private LinearLayout revealViewLayout;
  /**
   * True while the grid is shown. showReveal reads it to choose between opening and closing, and
   * only the two show methods change it.
   */
  boolean isMenuHidden = true;
  private boolean isLoading = false;

  public static CriteriaPlaceholderDesignNavDrawerFragment newInstance() {
    CriteriaPlaceholderDesignNavDrawerFragment f = new
        CriteriaPlaceholderDesignNavDrawerFragment();
    return f;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_main_criteria_progressbar_layout, container, false);
    setupGridLoadingWithTextFragment(rootView);
    menuList = (ListView) rootView.findViewById(R.id.list_menu);
    revealViewLayout = (LinearLayout) rootView.findViewById(R.id.reveal_listview_layout);
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setupFilterAndSort();
    loadCriteriaItemTask = new LoadCriteriaItemTask();
    loadCriteriaItemTask.execute();
    setupPoppyViewAppDesignNavigationDrawer(R.id.card_grid_main_criteria);
  }

  @Override
  protected void poppyViewListener(int id) {
    if(id == R.id.btn_menu){
      showReveal();
    }else if (id == R.id.btn_sort){
      if(!isMenuHidden)
        showReveal();
      getDialogUtil().showMaterialSortDialog();
    }else if (id == R.id.btn_filter){
      if(!isMenuHidden)
        showReveal();
      getDialogUtil().showFilterMaterialDialog();
    }
  }

  private void showReveal() {
    // The reveal centre uses the sum of the left and right edges and the top edge. For a layout
    // from x 0 to 1080, cx is 1080, which is the top-right corner.
    int cx = (revealViewLayout.getLeft() + revealViewLayout.getRight());
    int cy = revealViewLayout.getTop();
    int radius = Math.max(revealViewLayout.getWidth(), revealViewLayout.getHeight());

    // The platform circular reveal exists only from API 21, so older devices use the io.codetail
    // SupportAnimator, and closing there plays the reverse of the opening animator.
    if (Build.VERSION.SDK_INT < 21) {
      SupportAnimator animator =
              ViewAnimationUtils.createCircularReveal(revealViewLayout, cx, cy, 0, radius);
      animator.setInterpolator(new AccelerateDecelerateInterpolator());
      animator.setDuration(200);
      SupportAnimator animator_reverse = animator.reverse();
      // Opening makes the layout visible right after start, so the growing circle is drawn.
      // Closing waits for the reverse to end before swapping views, and when reverse() returns
      // null the menu stays shown.
      if (isMenuHidden) {
        animator.start();
        showMenuLayout();
      } else if (animator_reverse != null) {
        animator_reverse.addListener(new SupportAnimator.AnimatorListener() {
          @Override
          public void onAnimationStart() {

          }

          @Override
          public void onAnimationEnd() {
            showGridListViewLayout();
          }

          @Override
          public void onAnimationCancel() {

          }

          @Override
          public void onAnimationRepeat() {

          }
        });
        animator_reverse.start();
      }
    } else {
      if (isMenuHidden) {
        Animator anim =
                android.view.ViewAnimationUtils.createCircularReveal(revealViewLayout, cx, cy, 0, radius);
        anim.start();
        showMenuLayout();
      } else {
        // Closing shrinks the circle from radius to 0. The grid comes back only in onAnimationEnd,
        // so the shrinking layout stays visible while it animates.
        Animator anim =
                android.view.ViewAnimationUtils.createCircularReveal(revealViewLayout, cx, cy, radius, 0);
        anim.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            showGridListViewLayout();
          }
        });
        anim.start();
      }
    }
  }

  public void showMenuLayout() {
    revealViewLayout.setVisibility(View.VISIBLE);
    // INVISIBLE keeps the grid's layout space while the menu covers it, and the root takes the
    // activity's current colour.
    getGridListView().setVisibility(View.INVISIBLE);
    rootView.setBackgroundColor(MainActivity.currentColor);
    isMenuHidden = false;
  }

  public void showGridListViewLayout() {
    // Restores the grid background colour from resources through getActivity(), so the fragment
    // must still be attached when this runs.
    rootView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grid_background));
    revealViewLayout.setVisibility(View.INVISIBLE);
    getGridListView().setVisibility(View.VISIBLE);
    isMenuHidden = true;
  }

  @Override
  protected void onScrollList(int lastInScreen, int itemTotalCount) {
    if (lastInScreen == itemTotalCount && !isLoading &&
        loadCriteriaItemTask.getStatus() == AsyncTask.Status.FINISHED) {
      loadCriteriaItemTask = new LoadCriteriaItemTask();
      loadCriteriaItemTask.execute();
    }
  }

  public ListView getMenuList() {
    return menuList;
  }

  class LoadCriteriaItemTask extends AsyncTask<Void, Void, Void> {

    private final int MAX_ITEMS_PER_PAGE = 10;
    private int TOTAL_ITEMS = 100;
    private int NUMBER = 1;
    private ArrayList<Card> cards = new ArrayList<Card>();

    @Override
    protected void onPreExecute() {
      getProgressLayout().setVisibility(View.VISIBLE);
      getProgressLayout().bringToFront();
      // Besides showing the overlay, this clears any click listener on it and lets its children
      // take focus before it does.
      getProgressLayout().setOnClickListener(null);
      getProgressLayout().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    protected Void doInBackground(Void... params) {
      SystemClock.sleep(2000);

      DesignDrawerCard card;
      if (TOTAL_ITEMS > NUMBER) {
        for (int i = 0; i < MAX_ITEMS_PER_PAGE; i++) {
          // Cards are built here rather than through loadCriteria. The id, shadow, owning fragment
          // and the ApplicationService model for index i are all set before initCard runs, and
          // indices restart at 0 on each page.
          card = new DesignDrawerCard(getActivity(), R.layout.card_grid_criteria_inner_content);
          card.setId(Integer.toString(i));
          card.setShadow(false);
          card.setBaseFragment(CriteriaPlaceholderDesignNavDrawerFragment.this);
          card.setMainCardModel(ApplicationService.getMainCardModel(i));
          card.initCard();
          cards.add(card);
        }
      }

      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {

      isLoading = false;

      // The stop rule matches the other grids: at 100 cards, 101 >= 100 removes the scroll
      // listener, and this page is not added.
      if ((getCardGridArrayAdapter().getCount() + 1) >= TOTAL_ITEMS) {
        getGridListView().setOnScrollListener(null);
      } else {
        getCardGridArrayAdapter().addAll(cards);
        getCardGridArrayAdapter().notifyDataSetChanged();
      }
      getProgressLayout().setVisibility(View.GONE);
    }
  }
}
