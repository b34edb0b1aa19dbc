// Stand-in for cardslib (it.gmariotti.cardslib): written from the app's calls, not the library.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import it.gmariotti.cardslib.library.R;
import it.gmariotti.cardslib.library.internal.base.BaseCard;

/**
 * Card thumbnail. setupInnerViewElements gets the inflated thumbnail layout and its
 * card_thumbnail_image; the subclass loads the image itself.
 */
public class CardThumbnail extends BaseCard {

    public CardThumbnail(Context context) {
        this(context, R.layout.cardslib_thumbnail);
    }

    public CardThumbnail(Context context, int innerLayout) {
        super(context, innerLayout);
    }

    /**
     * This stand-in never loads an image itself, so external usage is the only mode.
     */
    public void setExternalUsage(boolean externalUsage) {
    }

    public void setupInnerViewElements(ViewGroup parent, View imageView) {
    }
}
