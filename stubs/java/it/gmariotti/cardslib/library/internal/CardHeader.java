// Stand-in for cardslib (it.gmariotti.cardslib): written from the app's calls, not the library.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import it.gmariotti.cardslib.library.internal.base.BaseCard;

/**
 * Card header: an inner layout plus an overflow button that opens a popup menu.
 */
public class CardHeader extends BaseCard {

    public interface OnClickCardHeaderPopupMenuListener {
        void onMenuItemClick(BaseCard card, MenuItem item);
    }

    private boolean buttonOverflowVisible;
    private int popupMenu;
    private OnClickCardHeaderPopupMenuListener popupMenuListener;

    public CardHeader(Context context) {
        this(context, 0);
    }

    public CardHeader(Context context, int innerLayout) {
        super(context, innerLayout);
    }

    public void setupInnerViewElements(ViewGroup parent, View view) {
    }

    public void setButtonOverflowVisible(boolean visible) {
        buttonOverflowVisible = visible;
    }

    public boolean isButtonOverflowVisible() {
        return buttonOverflowVisible;
    }

    /**
     * The overflow button opens menuRes; an item click goes to the listener with the parent card.
     */
    public void setPopupMenu(int menuRes, OnClickCardHeaderPopupMenuListener listener) {
        popupMenu = menuRes;
        popupMenuListener = listener;
        buttonOverflowVisible = true;
    }

    public int getPopupMenu() {
        return popupMenu;
    }

    public OnClickCardHeaderPopupMenuListener getPopupMenuListener() {
        return popupMenuListener;
    }
}
