/*
 * Grid card base that, once a model is set, assembles a header with a popup menu, a thumbnail and
 * a click listener, and fills the inner price, size and rating views. initCard and
 * initProgressCard differ only in the thumbnail: a plain one or one that shows a progress bar.
 * Menu items and card clicks route to BaseCard's abstract actions, so each subclass decides what
 * ask, report, share, favorite and click do.
 */
package com.fentatix.shopping.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;

public abstract class BaseGridCard extends BaseCard {

  public BaseGridCard(Context context) {
    super(context);
    // The context must be an Activity; any other Context fails this cast with ClassCastException.
    setActivity((Activity) context);
  }

  public BaseGridCard(Context context, int innerLayout) {
    super(context, innerLayout);
    setActivity((Activity) context);
  }

  /**
   * Call this after setMainCardModel, because the header and thumbnail copy whatever model is set
   * at the moment they are built.
   */
  public void initCard() {
    setupHeaderLayout();
    setupDefaultThumbnail();
  }

  public void initProgressCard() {
    setupHeaderLayout();
    setupProgressThumbnail();
  }

  private void setupDefaultThumbnail() {
    //Add thumbnail
    DefaultGridThumb thumb = new DefaultGridThumb(getContext());
    thumb.setExternalUsage(true);
    thumb.setMainCardModel(getMainCardModel());
    addCardThumbnail(thumb);
  }


  /**
   * Adds a thumbnail that shows a progress bar while the image loads.
   */
  private void setupProgressThumbnail() {
    DefaultGridProgressbarThumb progressThumb = new DefaultGridProgressbarThumb(getContext());
    progressThumb.setExternalUsage(true);
    progressThumb.setMainCardModel(getMainCardModel());
    addCardThumbnail(progressThumb);
  }

  /**
   * Builds the card header with its popup menu and sets the card click listener.
   */
  private void setupHeaderLayout() {
    //Add Header
    CustomHeaderInnerGridCard header =
      new CustomHeaderInnerGridCard(getContext(), R.layout.card_main_criteria_inner_header);
    header.setMainCardModel(getMainCardModel());
    header.setButtonOverflowVisible(true);

    header.setPopupMenu(R.menu.popupmain, new CardHeader.OnClickCardHeaderPopupMenuListener() {
      @Override
      public void onMenuItemClick(it.gmariotti.cardslib.library.internal.base.BaseCard card, MenuItem item) {
        // Ask and report share one handler, and menu ids not listed here are ignored.
        if (item.getItemId() == R.id.ask || item.getItemId() == R.id.report) {
          askAndReport();
        } else if (item.getItemId() == R.id.share_item) {
          shareItem();
        } else if (item.getItemId() == R.id.favorite) {
          addFavorite();
        }
      }
    });

    addCardHeader(header);
    setOnClickListener(new OnCardClickListener() {
      @Override
      public void onClick(Card card, View view) {
        onCardClicked(card, view);
      }
    });
  }

  @Override
  public void setupInnerViewElements(ViewGroup card, View view) {
    TextView priceText = (TextView) view.findViewById(R.id.txt_main_inner_price);
    priceText.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getContext()));
    // The price is shown as "$" followed by the model's value, so a price of 19.99 displays as
    // "$19.99".
    priceText.setText("$" + getMainCardModel().getPrice1());

    // The second price is drawn struck through only when it is present, and OR-ing the flag keeps
    // the existing paint flags. When it is null, that view keeps whatever the layout defines.
    if (getMainCardModel().getPrice2() != null) {
      TextView priceText2 = (TextView) view.findViewById(R.id.txt_main_inner_price2);
      priceText2.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getContext()));
      priceText2.setText("$" + getMainCardModel().getPrice2());
      priceText2.setPaintFlags(priceText2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    TextView sizeText = (TextView) view.findViewById(R.id.txt_size);
    sizeText.setTypeface(FontTypefaceUtils.getRobotoCondensedLight(getContext()));
    sizeText.setText(" S   M   L   XL ");

    // The rating bar is looked up on the outer card view, not on the inner view like the text
    // fields above.
    RatingBar ratingBar = (RatingBar) card.findViewById(R.id.card_main_inner_rating_bar);
    // Five stars with a step of 0.5 mean a rating of 3.5 fills three and a half stars.
    ratingBar.setNumStars(5);
    ratingBar.setMax(5);
    ratingBar.setStepSize(0.5f);
    ratingBar.setRating(getMainCardModel().getRating());
  }
}
