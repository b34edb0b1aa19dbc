// Stand-in for cardslib (it.gmariotti.cardslib): written from the app's calls, not the library.
package it.gmariotti.cardslib.library.internal.dismissanimation;

import android.content.Context;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;

/**
 * Dismisses a card from code: its row slides out, then the adapter removes it.
 */
public class SwipeDismissAnimation {

    private CardArrayAdapter adapter;

    public SwipeDismissAnimation(Context context) {
    }

    public SwipeDismissAnimation setup(CardArrayAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public void animateDismiss(Card card) {
        if (adapter.getCardListView() != null) {
            adapter.getCardListView().dismissCard(card);
        } else {
            adapter.dismissCard(card);
        }
    }
}
