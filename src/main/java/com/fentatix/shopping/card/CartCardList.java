/*
 * Cart list card: the one-argument constructor picks the cart inner layout and the cart popup
 * menu, while the two-argument one uses the given layout and leaves the menu to its parent.
 */
package com.fentatix.shopping.card;

import android.app.Activity;
import android.content.Context;

import com.fentatix.shopping.R;

public class CartCardList extends FavoriteCartCard {

  public static int UPDATE_QTY = 1;
  public static int UPDATE_SIZE = 0;

  public CartCardList(Context context) {
    super(context, R.layout.cart_card_inner_main);
    setActivity((Activity) context);
    setPopupMenuLayout(R.menu.popup_cart_card);
  }

  public CartCardList(Context context, int innerLayout) {
    super(context, innerLayout);
  }

  public void init() {
    initCard();
  }
}
