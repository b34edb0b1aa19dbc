/*
 * Swipeable favorite list card built on FavoriteCartCard. init() runs the shared card setup, then
 * registers swipe callbacks that toast the product title. The favorite is removed through
 * deleteFavorite() only in the undo-hide callback.
 */
package com.fentatix.shopping.card;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.fentatix.shopping.R;

import it.gmariotti.cardslib.library.internal.Card;

public class FavoriteCardList extends FavoriteCartCard {

	public FavoriteCardList(Context context) {
		super(context, R.layout.favorite_card_inner_main);
		// The context is cast to Activity, so this card must be created from an Activity.
		setActivity((Activity) context);
		setPopupMenuLayout(R.menu.popup_favorite_list);
	}

	public void init() {

		// The shared card setup runs first, and swiping is switched on so the swipe listeners
		// registered below take effect.
		initCard();
		setSwipeable(true);

		// Set onSwipe() callback
		setOnSwipeListener(new Card.OnSwipeListener() {
			@Override
			public void onSwipe(Card card) {
				Toast.makeText(getContext(), "Removed card=" + getMainCardModel().getHeaderTitle(), Toast.LENGTH_SHORT).show();
			}
		});

		// Set OnUndo callback
		setOnUndoSwipeListListener(new Card.OnUndoSwipeListListener() {
			@Override
			public void onUndoSwipe(Card card) {
				Toast.makeText(getContext(), "Undo card=" + getMainCardModel().getHeaderTitle(), Toast.LENGTH_SHORT).show();
			}
		});

		// Set OnUndoHideSwipe callback
		setOnUndoHideSwipeListListener(new Card.OnUndoHideSwipeListListener() {
			@Override
			public void onUndoHideSwipe(Card card) {
				Toast.makeText(getContext(), "Hide undo card=" + getMainCardModel().getHeaderTitle(), Toast.LENGTH_SHORT).show();
				// Deletion waits for this callback, so a swipe that is undone leaves the favorite
				// in place.
				deleteFavorite();
			}
		});

	}

}
