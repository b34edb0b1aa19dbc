// Stand-in for cardslib (it.gmariotti.cardslib): written from the app's calls, not the library.
package it.gmariotti.cardslib.library.internal.base;

import android.content.Context;

import it.gmariotti.cardslib.library.internal.Card;

/**
 * Common part of a card and its header, thumbnail and expand parts: context, id and inner layout.
 */
public abstract class BaseCard {

    private final Context context;
    private final int innerLayout;
    private String id;
    private Card parentCard;

    protected BaseCard(Context context, int innerLayout) {
        this.context = context;
        this.innerLayout = innerLayout;
    }

    public Context getContext() {
        return context;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The layout given to the constructor, unchanged; 0 means no inner view.
     */
    public int getInnerLayout() {
        return innerLayout;
    }

    public Card getParentCard() {
        return parentCard;
    }

    public void setParentCard(Card parentCard) {
        this.parentCard = parentCard;
    }
}
