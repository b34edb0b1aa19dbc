// Stand-in for cardslib (it.gmariotti.cardslib): written from the app's calls, not the library.
package it.gmariotti.cardslib.library.internal;

import android.view.View;

/**
 * The view whose click toggles a card's expand frame; with highlight it is selected while open.
 */
public class ViewToClickToExpand {

    private View view;
    private boolean highlight;

    public static ViewToClickToExpand builder() {
        return new ViewToClickToExpand();
    }

    public ViewToClickToExpand setupView(View view) {
        this.view = view;
        return this;
    }

    public ViewToClickToExpand highlightView(boolean highlight) {
        this.highlight = highlight;
        return this;
    }

    public View getView() {
        return view;
    }

    public boolean isHighlight() {
        return highlight;
    }
}
