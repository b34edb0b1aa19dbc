// Stand-in for cardslib (it.gmariotti.cardslib): written from the app's calls, not the library.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import it.gmariotti.cardslib.library.R;
import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardExpand;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.internal.CardThumbnail;
import it.gmariotti.cardslib.library.internal.ViewToClickToExpand;

/**
 * The row a Card is shown in (layout cardslib_card): header, content, thumbnail and expand frames.
 * Binding order: header, inner view, thumbnail, expand, listeners, expand action.
 */
public class CardViewNative extends CardView {

    private Card card;

    public CardViewNative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the card into convertView when it is a card row, else into a new row. A grid row has
     * its thumbnail above the content instead of beside it.
     */
    public static CardViewNative obtain(Card card, View convertView, ViewGroup parent, boolean grid) {
        CardViewNative row;
        if (convertView instanceof CardViewNative) {
            row = (CardViewNative) convertView;
        } else {
            row = (CardViewNative) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardslib_card, parent, false);
            if (grid) {
                ((LinearLayout) row.findViewById(R.id.card_body)).setOrientation(LinearLayout.VERTICAL);
                row.findViewById(R.id.card_thumbnail_layout).getLayoutParams().width =
                        ViewGroup.LayoutParams.MATCH_PARENT;
                LinearLayout.LayoutParams content = (LinearLayout.LayoutParams)
                        row.findViewById(R.id.card_main_content_layout).getLayoutParams();
                content.width = ViewGroup.LayoutParams.MATCH_PARENT;
                content.weight = 0;
            }
        }
        row.setCard(card);
        return row;
    }

    public Card getCard() {
        return card;
    }

    public void setCard(final Card card) {
        // Another card gets a fresh inner view, so the listeners the last card set there do not
        // hear the new card's setup (a spinner's selection, say).
        if (this.card != card) {
            ((ViewGroup) findViewById(R.id.card_main_content_layout)).removeAllViews();
        }
        this.card = card;
        card.setCardView(this);
        // A row slid out by a swipe comes back when it is reused.
        setTranslationX(0);
        setAlpha(1);
        setCardElevation(card.isShadow() ? 2 * getResources().getDisplayMetrics().density : 0);

        final CardHeader header = card.getCardHeader();
        findViewById(R.id.card_header_layout).setVisibility(header == null ? GONE : VISIBLE);
        if (header != null) {
            ViewGroup frame = (ViewGroup) findViewById(R.id.card_header_inner_frame);
            View inner = inflateInto(frame, header.getInnerLayout());
            if (inner != null) {
                header.setupInnerViewElements(frame, inner);
            }
            View overflow = findViewById(R.id.card_header_button_overflow);
            overflow.setVisibility(header.isButtonOverflowVisible() ? VISIBLE : GONE);
            overflow.setOnClickListener(header.getPopupMenu() == 0 ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopup(header, v);
                }
            });
        }

        ViewGroup content = (ViewGroup) findViewById(R.id.card_main_content_layout);
        View inner = inflateInto(content, card.getInnerLayout());
        if (inner != null) {
            card.setupInnerViewElements(content, inner);
        }

        ViewGroup thumbFrame = (ViewGroup) findViewById(R.id.card_thumbnail_layout);
        CardThumbnail thumbnail = card.getCardThumbnail();
        thumbFrame.setVisibility(thumbnail == null ? GONE : VISIBLE);
        // Inflated anew each time, so its loading overlay starts from the layout's state.
        thumbFrame.removeAllViews();
        if (thumbnail != null) {
            ViewGroup thumbRoot = (ViewGroup) inflateInto(thumbFrame, thumbnail.getInnerLayout());
            ImageView image = (ImageView) thumbRoot.findViewById(R.id.card_thumbnail_image);
            thumbnail.setupInnerViewElements(thumbRoot, image);
            // The overlay stays only while the image has nothing to show (no placeholder set).
            View progress = thumbRoot.findViewById(R.id.progress_container);
            if (progress != null && image.getDrawable() != null) {
                progress.setVisibility(GONE);
            }
        }

        ViewGroup expandFrame = (ViewGroup) findViewById(R.id.card_content_expand_layout);
        CardExpand expand = card.getCardExpand();
        View expandInner = inflateInto(expandFrame, expand == null ? 0 : expand.getInnerLayout());
        if (expandInner != null) {
            expand.setupInnerViewElements(expandFrame, expandInner);
        }

        setOnClickListener(card.isClickable() ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                card.getOnClickListener().onClick(card, v);
            }
        } : null);
        setClickable(card.isClickable());

        showExpanded(expand != null && card.isExpanded());
        ViewToClickToExpand toClick = card.getViewToClickToExpand();
        if (toClick != null && toClick.getView() != null) {
            toClick.getView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    card.doToggleExpand();
                }
            });
        }
    }

    /**
     * Shows or hides the expand frame; a highlighted view to click is selected while open.
     */
    public void showExpanded(boolean expanded) {
        findViewById(R.id.card_content_expand_layout).setVisibility(expanded ? VISIBLE : GONE);
        ViewToClickToExpand toClick = card.getViewToClickToExpand();
        if (toClick != null && toClick.isHighlight() && toClick.getView() != null) {
            toClick.getView().setSelected(expanded);
        }
    }

    private void showPopup(final CardHeader header, View anchor) {
        PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
        popup.inflate(header.getPopupMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (header.getPopupMenuListener() != null) {
                    header.getPopupMenuListener().onMenuItemClick(header.getParentCard(), item);
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Keeps the frame's inner view when it came from the same layout, so a rebind runs
     * setupInnerViewElements on the existing views; else inflates the layout anew.
     */
    private View inflateInto(ViewGroup frame, int layout) {
        if (layout != 0 && frame.getChildCount() == 1 && Integer.valueOf(layout).equals(frame.getTag())) {
            return frame.getChildAt(0);
        }
        frame.removeAllViews();
        frame.setTag(null);
        if (layout == 0) {
            return null;
        }
        View inner = LayoutInflater.from(getContext()).inflate(layout, frame, false);
        frame.addView(inner);
        frame.setTag(layout);
        return inner;
    }
}
