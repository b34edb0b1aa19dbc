// Stand-in for cardslib (it.gmariotti.cardslib): written from the app's calls, not the library.
package it.gmariotti.cardslib.library.internal;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import it.gmariotti.cardslib.library.R;
import it.gmariotti.cardslib.library.view.CardListView;
import it.gmariotti.cardslib.library.view.CardViewNative;
import it.gmariotti.cardslib.library.view.listener.UndoBarController;

/**
 * Shows cards in a CardListView. Keeps the caller's list. Swiped cards are removed, with an undo
 * bar when undo is enabled.
 */
public class CardArrayAdapter extends ArrayAdapter<Card> {

    private CardListView cardListView;
    private UndoBarController undoBarController;

    public CardArrayAdapter(Context context, List<Card> cards) {
        super(context, 0, cards);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return CardViewNative.obtain(getItem(position), convertView, parent, false);
    }

    public void setCardListView(CardListView cardListView) {
        this.cardListView = cardListView;
    }

    public CardListView getCardListView() {
        return cardListView;
    }

    /**
     * With undo on, the bar is the activity's list_card_undobar.
     */
    public void setEnableUndo(boolean enableUndo) {
        undoBarController = enableUndo ? new UndoBarController(
                ((Activity) getContext()).findViewById(R.id.list_card_undobar), this) : null;
    }

    public UndoBarController getUndoBarController() {
        return undoBarController;
    }

    /**
     * Removes the card, tells its OnSwipeListener, then offers the undo bar when enabled.
     */
    public void dismissCard(Card card) {
        int position = getPosition(card);
        remove(card);
        notifyDataSetChanged();
        if (card.getOnSwipeListener() != null) {
            card.getOnSwipeListener().onSwipe(card);
        }
        if (undoBarController != null) {
            undoBarController.show(card, position);
        }
    }
}
