/*
 * Card in an order list that fills its inner layout from a UserOrderModel: order code, date, HTML
 * address, recipient name and price, each given a typeface from FontTypefaceUtils.
 * setUserOrderModel must run before the card library calls setupInnerViewElements, because that
 * method reads the model with no null check. The whole inner view becomes the expand trigger, and
 * the navigation image found in it is exposed to callers.
 */
package com.fentatix.shopping.card;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.model.UserOrderModel;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.ViewToClickToExpand;

public class SettingOrderListCard extends Card {

    private ImageView imgNavigation;

    /**
     * Source of every text shown; set through setUserOrderModel and read again on each bind.
     */
    private UserOrderModel userOrderModel;


    /**
     * Uses the default order-card inner layout; the second constructor takes any layout, which
     * must still contain every id looked up in setupInnerViewElements.
     */
    public SettingOrderListCard(Context context) {
        super(context, R.layout.setting_order_card_inner_layout);
    }

    public SettingOrderListCard(Context context, int innerLayout) {
        super(context, innerLayout);
    }


    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {

        TextView txtTitleCode, txtName, txtAddress, txtPrice, textDate;

        txtTitleCode = (TextView) view.findViewById(R.id.text_title_order_code);
        txtTitleCode.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getContext()));
        txtTitleCode.setText(userOrderModel.getOrderCode());

        textDate = (TextView) view.findViewById(R.id.text_date);
        textDate.setTypeface(FontTypefaceUtils.getRobotoCondensedLight(getContext()));
        textDate.setText(userOrderModel.getDate());

        txtAddress = (TextView) view.findViewById(R.id.text_address);
        txtAddress.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getContext()));
        txtAddress.setText(Html.fromHtml(userOrderModel.getAddress()));

        txtName = (TextView) view.findViewById(R.id.text_shipping_name);
        txtName.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getContext()));
        // The name is wrapped in bold HTML with a small "To" prefix, so a user name of Ann renders
        // as a bold "To Ann" with the word To smaller.
        txtName.setText(Html.fromHtml("<strong><small>To</small> " + userOrderModel.getUserName() + "</strong>"));

        txtPrice = (TextView) view.findViewById(R.id.text_price);
        txtPrice.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getContext()));
        // Whatever getPrice1 returns is appended as is after a dollar sign, with no rounding or
        // formatting.
        txtPrice.setText("$" + userOrderModel.getMainCardModel().getPrice1());

        // imgNavigation is refreshed on every bind, so getImgNavigation returns the image from the
        // most recently bound view; the full inner view, not only this image, is then set as the
        // click target that expands the card.
        imgNavigation = (ImageView) view.findViewById(R.id.img_navigation);
        setViewToClickToExpand(ViewToClickToExpand.builder().setupView(view));

    }

    public void setUserOrderModel(UserOrderModel userOrderModel) {
        this.userOrderModel = userOrderModel;
    }

    public ImageView getImgNavigation() {
        return imgNavigation;
    }
}
