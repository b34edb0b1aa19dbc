// Stand-in for cardslib (it.gmariotti.cardslib): written from the app's calls, not the library.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView of cards, shown through a CardGridArrayAdapter.
 */
public class CardGridView extends GridView {

    public CardGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
