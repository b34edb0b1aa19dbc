// Stand-in for cardslib (it.gmariotti.cardslib): written from the app's calls, not the library.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;

/**
 * ListView of cards. A swipeable card's row follows a sideways drag; past a third of the width it
 * slides out and the linked CardArrayAdapter dismisses the card.
 */
public class CardListView extends ListView {

    private CardArrayAdapter cardArrayAdapter;
    private boolean swipeEnabled = true;
    private final int touchSlop;
    private float downX;
    private float downY;
    private View swipeRow;
    private Card swipeCard;
    private boolean swiping;

    public CardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(CardArrayAdapter adapter) {
        cardArrayAdapter = adapter;
        adapter.setCardListView(this);
        super.setAdapter(adapter);
    }

    /**
     * Shows another adapter (such as a sectioned one) that wraps the linked card adapter.
     */
    public void setExternalAdapter(ListAdapter adapter, CardArrayAdapter cardArrayAdapter) {
        this.cardArrayAdapter = cardArrayAdapter;
        cardArrayAdapter.setCardListView(this);
        super.setAdapter(adapter);
    }

    /**
     * Off while the list is being scrolled by touch (see SwipeOnScrollListener).
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * Slides the card's row out if it is on screen, then dismisses the card.
     */
    public void dismissCard(Card card) {
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (row instanceof CardViewNative && ((CardViewNative) row).getCard() == card) {
                slideOut(row, card, true);
                return;
            }
        }
        cardArrayAdapter.dismissCard(card);
    }

    private void slideOut(View row, final Card card, boolean toRight) {
        row.animate().translationX(toRight ? getWidth() : -getWidth()).alpha(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                cardArrayAdapter.dismissCard(card);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handleSwipe(ev) || super.onTouchEvent(ev);
    }

    /**
     * True while a swipe owns the gesture.
     */
    private boolean handleSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swipeRow = null;
                swiping = false;
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (swipeEnabled && cardArrayAdapter != null && position != INVALID_POSITION) {
                    Object item = getItemAtPosition(position);
                    if (item instanceof Card && ((Card) item).isSwipeable()) {
                        swipeCard = (Card) item;
                        swipeRow = getChildAt(position - getFirstVisiblePosition());
                        downX = ev.getRawX();
                        downY = ev.getRawY();
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (swipeRow == null) {
                    return false;
                }
                float dx = ev.getRawX() - downX;
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getRawY() - downY)) {
                    swiping = true;
                    requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    swipeRow.setTranslationX(dx);
                    swipeRow.setAlpha(1 - Math.min(1f, Math.abs(dx) / getWidth()));
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    swipeRow = null;
                    return false;
                }
                float moved = ev.getRawX() - downX;
                // Only the distance counts, and a release past a third of the width dismisses the
                // card; the library also dismisses on a fast fling.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(moved) > getWidth() / 3f) {
                    slideOut(swipeRow, swipeCard, moved > 0);
                } else {
                    swipeRow.animate().translationX(0).alpha(1);
                }
                swipeRow = null;
                swiping = false;
                return true;
            default:
                return false;
        }
    }
}
