// Stand-in for cardslib (it.gmariotti.cardslib): written from the app's calls, not the library.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import it.gmariotti.cardslib.library.view.CardViewNative;

/**
 * Shows cards in a CardGridView, thumbnail above content. Keeps the caller's list.
 */
public class CardGridArrayAdapter extends ArrayAdapter<Card> {

    public CardGridArrayAdapter(Context context, List<Card> cards) {
        super(context, 0, cards);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return CardViewNative.obtain(getItem(position), convertView, parent, true);
    }
}
