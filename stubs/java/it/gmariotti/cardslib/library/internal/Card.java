// Stand-in for cardslib (it.gmariotti.cardslib): written from the app's calls, not the library.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import it.gmariotti.cardslib.library.internal.base.BaseCard;
import it.gmariotti.cardslib.library.view.CardViewNative;

/**
 * A card: its own inner layout plus optional header, thumbnail and expand parts, and the click,
 * swipe and expand listeners. CardViewNative builds the view.
 */
public class Card extends BaseCard {

    public interface OnCardClickListener {
        void onClick(Card card, View view);
    }

    public interface OnSwipeListener {
        void onSwipe(Card card);
    }

    public interface OnUndoSwipeListListener {
        void onUndoSwipe(Card card);
    }

    public interface OnUndoHideSwipeListListener {
        void onUndoHideSwipe(Card card);
    }

    public interface OnExpandAnimatorEndListener {
        void onExpandEnd(Card card);
    }

    public interface OnCollapseAnimatorEndListener {
        void onCollapseEnd(Card card);
    }

    private CardHeader cardHeader;
    private CardThumbnail cardThumbnail;
    private CardExpand cardExpand;
    private boolean shadow = true;
    private boolean swipeable;
    private boolean expanded;
    private OnCardClickListener onClickListener;
    private OnSwipeListener onSwipeListener;
    private OnUndoSwipeListListener onUndoSwipeListListener;
    private OnUndoHideSwipeListListener onUndoHideSwipeListListener;
    private OnExpandAnimatorEndListener onExpandAnimatorEndListener;
    private OnCollapseAnimatorEndListener onCollapseAnimatorEndListener;
    private ViewToClickToExpand viewToClickToExpand;
    private CardViewNative cardView;

    public Card(Context context) {
        // The inner layout given here is 0, so there is no inner view; the library's one-argument
        // constructor uses a default inner layout of its own.
        this(context, 0);
    }

    public Card(Context context, int innerLayout) {
        super(context, innerLayout);
    }

    /**
     * Fills the inner view; parent is the card's content frame. Does nothing by default.
     */
    public void setupInnerViewElements(ViewGroup parent, View view) {
    }

    public void addCardHeader(CardHeader cardHeader) {
        this.cardHeader = cardHeader;
        cardHeader.setParentCard(this);
    }

    public void addCardThumbnail(CardThumbnail cardThumbnail) {
        this.cardThumbnail = cardThumbnail;
        cardThumbnail.setParentCard(this);
    }

    public void addCardExpand(CardExpand cardExpand) {
        this.cardExpand = cardExpand;
        cardExpand.setParentCard(this);
    }

    public CardHeader getCardHeader() {
        return cardHeader;
    }

    public CardThumbnail getCardThumbnail() {
        return cardThumbnail;
    }

    public CardExpand getCardExpand() {
        return cardExpand;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public boolean isShadow() {
        return shadow;
    }

    public void setOnClickListener(OnCardClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public OnCardClickListener getOnClickListener() {
        return onClickListener;
    }

    public boolean isClickable() {
        return onClickListener != null;
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    public boolean isSwipeable() {
        return swipeable;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
        swipeable = onSwipeListener != null;
    }

    public OnSwipeListener getOnSwipeListener() {
        return onSwipeListener;
    }

    public void setOnUndoSwipeListListener(OnUndoSwipeListListener listener) {
        onUndoSwipeListListener = listener;
    }

    public OnUndoSwipeListListener getOnUndoSwipeListListener() {
        return onUndoSwipeListListener;
    }

    public void setOnUndoHideSwipeListListener(OnUndoHideSwipeListListener listener) {
        onUndoHideSwipeListListener = listener;
    }

    public OnUndoHideSwipeListListener getOnUndoHideSwipeListListener() {
        return onUndoHideSwipeListListener;
    }

    public void setOnExpandAnimatorEndListener(OnExpandAnimatorEndListener listener) {
        onExpandAnimatorEndListener = listener;
    }

    public void setOnCollapseAnimatorEndListener(OnCollapseAnimatorEndListener listener) {
        onCollapseAnimatorEndListener = listener;
    }

    public void setViewToClickToExpand(ViewToClickToExpand viewToClickToExpand) {
        this.viewToClickToExpand = viewToClickToExpand;
    }

    public ViewToClickToExpand getViewToClickToExpand() {
        return viewToClickToExpand;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Set by CardViewNative when it binds this card, so expand and collapse reach the row.
     */
    public void setCardView(CardViewNative cardView) {
        this.cardView = cardView;
    }

    /**
     * Opens the expand frame if closed, else closes it; the matching end listener fires.
     */
    public void doToggleExpand() {
        if (expanded) {
            doCollapse();
        } else {
            // The expand frame opens at once and the end listener is called right away; the
            // library animates the expand and calls the listener when the animation ends.
            showExpanded(true);
            if (onExpandAnimatorEndListener != null) {
                onExpandAnimatorEndListener.onExpandEnd(this);
            }
        }
    }

    public void doCollapse() {
        if (!expanded) {
            return;
        }
        // The frame closes at once and the end listener fires right away, whereas the library
        // first plays a collapse animation.
        showExpanded(false);
        if (onCollapseAnimatorEndListener != null) {
            onCollapseAnimatorEndListener.onCollapseEnd(this);
        }
    }

    private void showExpanded(boolean expand) {
        expanded = expand;
        if (cardView != null && cardView.getCard() == this) {
            cardView.showExpanded(expand);
        }
    }
}
