/*
 * Grid card for navigation drawer screens. A click adds the card's product to the hosting
 * activity's recently viewed list, and favoriting raises the favorite badge in a custom drawer and
 * opens it. The two-argument constructor requires the context to be a BaseMaterialDesignActivity,
 * whose list and adapter are updated in place.
 */
package com.fentatix.shopping.card;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.view.View;

import com.fentatix.shopping.activity.BaseMaterialDesignActivity;
import com.fentatix.shopping.activity.MaterialDesignNavigationDrawerCustomActivity;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.model.MenuListItem;

import it.gmariotti.cardslib.library.internal.Card;

public class DesignDrawerCard extends BaseGridCard {

	private Activity activity;
	private BaseMaterialDesignActivity drawerActivity;

	public DesignDrawerCard(Context context) {
		super(context);
	}

	public DesignDrawerCard(Context context, int innerLayout) {
		super(context, innerLayout);
		this.activity = (Activity) context;
		// Kept as the drawer activity so that clicks can reach its recently viewed list and
		// adapter.
		drawerActivity = (BaseMaterialDesignActivity) activity;
	}

	@Override
	public void askAndReport() {
		downloadImage(ASK_AND_REPORT);
	}

	@Override
	public void shareItem() {
		downloadImage(SHARE);
	}

	@Override
	public void onCardClicked(Card card, View view) {

		// Products are matched by id using equals, so a product is added only once; a repeat click
		// only shows a message.
		boolean isFound = false;
		for (MainCardModel model : drawerActivity.getRecentlyViewedProducts()) {
			if (model.getId().equals(getMainCardModel().getId())) {
				isFound = true;
				getBaseFragment().getDialogUtil().showWarning(model.getHeaderTitle() + " has added to recently viewed !");
				break;
			}
		}
		if (!isFound) {
			// The adapter is notified right after the add so the drawer's list shows the new
			// product.
			drawerActivity.getRecentlyViewedProducts().add(getMainCardModel());
			drawerActivity.getViewedProductAdapter().notifyDataSetChanged();
			getBaseFragment().getDialogUtil().showWarning(getMainCardModel().getHeaderTitle() + " added to recently view ! \n see on navigation drawer.");
		}

	}

	@Override
	public void addFavorite() {

		// Only the custom drawer activity has menu badges; any other host just gets a confirmation
		// message.
		if (activity instanceof MaterialDesignNavigationDrawerCustomActivity) {

			MaterialDesignNavigationDrawerCustomActivity drawerCustomActivity = (MaterialDesignNavigationDrawerCustomActivity) activity;

			// The badge goes up only while the drawer is closed, and the drawer then opens to show
			// it; a badge of 3 becomes 4. A favorite tapped while the drawer is open changes
			// nothing.
			if (!drawerCustomActivity.getDrawerLayout().isDrawerOpen(GravityCompat.START)) {
				int badgeCount = drawerCustomActivity.getMenuListItems().get(MenuListItem.FAVORITE).getBadgeCount();

				drawerCustomActivity.getMenuListItems().get(MenuListItem.FAVORITE).setBadgeCount(++badgeCount);
				drawerCustomActivity.getMenuListAdapter().notifyDataSetChanged();
				drawerCustomActivity.getDrawerLayout().openDrawer(GravityCompat.START);
			}

		} else {
			getBaseFragment().getDialogUtil().showWarning(getMainCardModel().getHeaderTitle() + " added to your favorite !");
		}

	}

}
