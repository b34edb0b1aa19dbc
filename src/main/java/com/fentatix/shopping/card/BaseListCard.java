/*
 * List card base that builds a header with a popup menu, a thumbnail from the model's image URL
 * and a click listener, then fills prices, size labels, rating and action buttons. The second
 * bottom button depends on the base fragment. In the two placeholder list fragments a cart button
 * opens showAddToCartDialog. Elsewhere the buy button expands the card, whose expand part comes
 * from setListExpandCard. Setup reads the model, the menu layout and the fragment, so
 * setMainCardModel, setPopupMenuLayout and setBaseFragment should come before initCard and view
 * setup.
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
import com.fentatix.shopping.fragment.criteria.CriteriaPlaceholderDefaultListFragment;
import com.fentatix.shopping.fragment.criteria.CriteriaPlaceholderShadowListFragment;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.rey.material.widget.Button;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.internal.ViewToClickToExpand;

public abstract class BaseListCard extends BaseCard {
  private Button btnBuy;

  /**
   * This defaults to zero, which means no header is added at all.
   */
  private int popupMenuLayout;

  public BaseListCard(Context context) {
    super(context);
    setActivity((Activity) context);
  }

  public BaseListCard(Context context, int innerLayout) {
    super(context, innerLayout);
    setActivity((Activity) context);
  }

  public void initCard() {
    DefaultCardHeader header = new DefaultCardHeader(getContext(), R.layout.default_card_inner_header);
    header.setButtonOverflowVisible(true);
    // The header text is assigned directly to the header's fields from the model's header title
    // and secondary title.
    header.mName = getMainCardModel().getHeaderTitle();
    header.mSubName = getMainCardModel().getSecondaryTitle();

    // With a zero menu id the whole header is skipped, not only its menu. CartCardList sets a menu
    // in its one-argument constructor.
    if (getPopupMenuLayout() != 0) {
      header.setPopupMenu(getPopupMenuLayout(), new CardHeader.OnClickCardHeaderPopupMenuListener() {
        @Override
        public void onMenuItemClick(it.gmariotti.cardslib.library.internal.base.BaseCard card, MenuItem item) {
          // Each menu id maps to one abstract action; ask and report share a handler, and unknown
          // ids do nothing.
          if (item.getItemId() == R.id.ask || item.getItemId() == R.id.report) {
            askAndReport();
          } else if (item.getItemId() == R.id.share_item) {
            shareItem();
          } else if (item.getItemId() == R.id.delete_favorite) {
            deleteFromFavorite();
          } else if (item.getItemId() == R.id.delete_cart) {
            deleteFromCart();
          } else if (item.getItemId() == R.id.move) {
            moveToFavorite();
          }
        }
      });

      addCardHeader(header);
    }

    initThumbnailCard();

    setOnClickListener(new OnCardClickListener() {
      @Override
      public void onClick(Card card, View view) {
        onCardClicked(card, view);
      }
    });
  }

  /**
   * Only the image URL is passed here, unlike the grid thumbnails, which receive the whole model.
   */
  public void initThumbnailCard() {
    //Add thumbnail
    DefaultCardListThumbnail thumbnail = new DefaultCardListThumbnail(getContext());
    thumbnail.setExternalUsage(true);
    thumbnail.setImageUrl(getMainCardModel().getImageUrl());
    addCardThumbnail(thumbnail);
  }

  @Override
  public void setupInnerViewElements(ViewGroup card, View view) {
    TextView priceText = (TextView) view.findViewById(R.id.txt_main_inner_price);
    priceText.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getContext()));
    priceText.setText("$" + getMainCardModel().getPrice1());


    //set favorite on click
    Button btn = (Button) view.findViewById(R.id.btn_add_to_favorite);
    btn.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getContext()));
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addFavorite();
      }
    });

    // A null base fragment fails both instanceof tests and takes the buy-button branch.
    if (getBaseFragment() instanceof CriteriaPlaceholderDefaultListFragment
      || getBaseFragment() instanceof CriteriaPlaceholderShadowListFragment) {

      // add cart button
      btn = (Button) view.findViewById(R.id.btn_add_to_cart);
      btn.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getContext()));

      //set cart on click
      btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showAddToCartDialog();
        }
      });
    } else {
      // buy button
      btnBuy = (Button) view.findViewById(R.id.btn_buy);
      btnBuy.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getContext()));
      setViewToClickToExpand(
        ViewToClickToExpand.builder().highlightView(false).setupView(btnBuy));
    }

    if (getMainCardModel().getPrice2() != null) {
      TextView priceText2 = (TextView) view.findViewById(R.id.txt_main_inner_price2);
      priceText2.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getContext()));
      priceText2.setText("$" + getMainCardModel().getPrice2());
      priceText2.setPaintFlags(priceText2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    TextView sizeText = (TextView) view.findViewById(R.id.txt_size);
    sizeText.setTypeface(FontTypefaceUtils.getRobotoCondensedLight(getContext()));
    sizeText.setText(" S   M   L   XL ");

    RatingBar ratingBar = (RatingBar) card.findViewById(R.id.card_main_inner_rating_bar);
    ratingBar.setNumStars(5);
    ratingBar.setMax(5);
    ratingBar.setStepSize(0.5f);
    ratingBar.setRating(getMainCardModel().getRating());
  }

  /**
   * Adds the given card as this card's expand area, which the buy button opens.
   */
  public void setListExpandCard(ListExpandCard listExpandCard) {
    addCardExpand(listExpandCard);
  }

  public abstract void deleteFromFavorite();

  public abstract void deleteFromCart();

  public abstract void moveToFavorite();

  /**
   * This does nothing here; subclasses override it to react to the cart button.
   */
  public void showAddToCartDialog() {
  }

  public int getPopupMenuLayout() {
    return popupMenuLayout;
  }

  public void setPopupMenuLayout(int popupMenuLayout) {
    this.popupMenuLayout = popupMenuLayout;
  }

  public Button getBtnBuy() {
    return btnBuy;
  }
}
