// Stand-in for cardslib (it.gmariotti.cardslib): written from the app's calls, not the library.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import it.gmariotti.cardslib.library.internal.base.BaseCard;

/**
 * The part of a card shown when it is expanded. Its view is built with the card, even while hidden.
 */
public class CardExpand extends BaseCard {

    public CardExpand(Context context, int innerLayout) {
        super(context, innerLayout);
    }

    public void setupInnerViewElements(ViewGroup parent, View view) {
    }
}
