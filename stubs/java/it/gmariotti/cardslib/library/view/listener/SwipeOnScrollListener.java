// Stand-in for cardslib (it.gmariotti.cardslib): written from the app's calls, not the library.
package it.gmariotti.cardslib.library.view.listener;

import android.widget.AbsListView;

import it.gmariotti.cardslib.library.view.CardListView;

/**
 * Pauses card swiping while the list is scrolled by touch.
 */
public class SwipeOnScrollListener implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view instanceof CardListView) {
            ((CardListView) view).setSwipeEnabled(scrollState != SCROLL_STATE_TOUCH_SCROLL);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
