// Stand-in for cardslib (it.gmariotti.cardslib): written from the app's calls, not the library.
package it.gmariotti.cardslib.library.view.listener;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import it.gmariotti.cardslib.library.R;
import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;

/**
 * The undo bar for a swiped card. Undo puts the card back where it was; when the bar hides
 * without an undo, the card's OnUndoHideSwipeListListener fires.
 */
public class UndoBarController {

    private static final String KEY_CARD_ID = "cardslib_undo_card_id";
    private static final int SHOW_MILLIS = 5000;

    private final View bar;
    private final CardArrayAdapter adapter;
    private Card card;
    private int position;
    private String cardId;
    private boolean pending;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            commit();
        }
    };

    public UndoBarController(View bar, CardArrayAdapter adapter) {
        this.bar = bar;
        this.adapter = adapter;
        bar.findViewById(R.id.list_card_undobar_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undo();
            }
        });
    }

    /**
     * A card still waiting from an earlier swipe is made final first.
     */
    public void show(Card card, int position) {
        if (pending) {
            commit();
        }
        this.card = card;
        this.position = position;
        showBar(card.getId());
    }

    private void showBar(String id) {
        cardId = id;
        pending = true;
        ((TextView) bar.findViewById(R.id.list_card_undobar_message)).setText("1 item deleted");
        bar.setVisibility(View.VISIBLE);
        bar.removeCallbacks(hide);
        bar.postDelayed(hide, SHOW_MILLIS);
    }

    private void undo() {
        hideBar();
        if (card != null) {
            adapter.insert(card, Math.min(position, adapter.getCount()));
            adapter.notifyDataSetChanged();
            if (card.getOnUndoSwipeListListener() != null) {
                card.getOnUndoSwipeListListener().onUndoSwipe(card);
            }
        }
        card = null;
    }

    /**
     * After a restore only the id is known: the reloaded card with that id is removed now.
     */
    private void commit() {
        hideBar();
        Card done = card;
        for (int i = 0; done == null && cardId != null && i < adapter.getCount(); i++) {
            if (cardId.equals(adapter.getItem(i).getId())) {
                done = adapter.getItem(i);
                adapter.remove(done);
                adapter.notifyDataSetChanged();
            }
        }
        card = null;
        if (done != null && done.getOnUndoHideSwipeListListener() != null) {
            done.getOnUndoHideSwipeListListener().onUndoHideSwipe(done);
        }
    }

    private void hideBar() {
        pending = false;
        bar.removeCallbacks(hide);
        bar.setVisibility(View.GONE);
    }

    public void onSaveInstanceState(Bundle outState) {
        if (pending) {
            outState.putString(KEY_CARD_ID, cardId);
        }
    }

    /**
     * Shows the bar again for a swipe that was still waiting when the state was saved.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        String id = savedInstanceState.getString(KEY_CARD_ID);
        if (id != null) {
            card = null;
            showBar(id);
        }
    }
}
