/*
 * Card showing one billing address (name, address and phone, each parsed as HTML) with an overflow
 * header menu. Edit and a tap on the card both ask the UserDetailFragment given to setFragment to
 * open the additional-address screen. Delete runs DeleteAddressTask, which shows the fragment's
 * progress layout, waits five seconds off the main thread, then has the fragment's dismiss
 * animation remove this card. setBillingAddressModel must be called before the card is bound, and
 * setFragment before any click or menu action.
 */
package com.fentatix.shopping.card;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.SettingViewActivity;
import com.fentatix.shopping.fragment.app.UserDetailFragment;
import com.fentatix.shopping.model.BillingAddressModel;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.internal.base.BaseCard;

public class UserCardList extends Card {

    private BillingAddressModel billingAddressModel;
    private UserDetailFragment fragment;

    /**
     * Looked up once in the one-argument constructor and reused on every bind.
     */
    private Typeface condensedBold;
    private Typeface condensedRegular;

    public UserCardList(Context context) {
        super(context, R.layout.user_detail_inner_layout);

        condensedBold = FontTypefaceUtils.getRobotoCondensedBold(getContext());
        condensedRegular = FontTypefaceUtils.getRobotoCondensedRegular(getContext());
        init();
    }

    /**
     * Skips the typeface lookups and init, so a card built this way has no header menu and
     * setTypeface receives null in setupInnerViewElements.
     */
    public UserCardList(Context context, int innerLayout) {
        super(context, innerLayout);
    }

    private void init(){
        //Create a CardHeader
        CardHeader header = new CardHeader(getContext());

        // Shows the overflow button so the popup menu attached below can be opened.
        header.setButtonOverflowVisible(true);

        //make menu
        header.setPopupMenu(R.menu.popup_user_detail, new CardHeader.OnClickCardHeaderPopupMenuListener() {
            @Override
            public void onMenuItemClick(BaseCard card, MenuItem item) {
                // setFragment must be called before either menu item or the card is clicked, or
                // fragment is null. Edit and the card click both open ADDITIONAL_ADDRESS_FRAGMENT.
                if (item.getItemId() == R.id.action_edit) {
                    fragment.getCallBacks().onFragmentSelected(SettingViewActivity.ADDITIONAL_ADDRESS_FRAGMENT);
                }
                else if (item.getItemId() == R.id.action_delete) {
                    new DeleteAddressTask().execute();
                }
            }
        });

        addCardHeader(header);

    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {

        TextView txtName, txtAddress, txtPhone;

        txtName = (TextView) view.findViewById(R.id.txt_name);
        txtName.setTypeface(condensedRegular);
        TextView txtNameTitle = (TextView) view.findViewById(R.id.txt_name_title);
        txtNameTitle.setTypeface(condensedBold);

        txtAddress = (TextView) view.findViewById(R.id.txt_address);
        txtAddress.setTypeface(condensedRegular);
        TextView txtAddressTitle = (TextView) view.findViewById(R.id.txt_address_title);
        txtAddressTitle.setTypeface(condensedBold);

        TextView txtPhoneTitle = (TextView) view.findViewById(R.id.txt_phone_title);
        txtPhoneTitle.setTypeface(condensedRegular);
        txtPhone = (TextView) view.findViewById(R.id.txt_phone);
        txtPhone.setTypeface(condensedBold);

        txtName.setText(Html.fromHtml(billingAddressModel.getName()));
        txtAddress.setText(Html.fromHtml(billingAddressModel.getAddress()));
        txtPhone.setText(Html.fromHtml(billingAddressModel.getPhone()));

        // The listener is set again on each bind; a tap leads to the same screen as the Edit menu
        // item.
        setOnClickListener(new OnCardClickListener() {
            @Override
            public void onClick(Card card, View view) {
                fragment.getCallBacks().onFragmentSelected(SettingViewActivity.ADDITIONAL_ADDRESS_FRAGMENT);
            }
        });

    }

    public void setBillingAddressModel(BillingAddressModel billingAddressModel) {
        this.billingAddressModel = billingAddressModel;
    }

    class DeleteAddressTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // The progress layout is shown and raised above the list so it covers the card while
            // the task runs.
            fragment.getProgressLayout().setVisibility(View.VISIBLE);
            fragment.getProgressLayout().bringToFront(); // To block clicking
            fragment.getProgressLayout().setOnClickListener(null);
            fragment.getProgressLayout().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on the background thread, so the five-second wait does not block the UI;
            // onPostExecute runs only after it returns.
            SystemClock.sleep(5000);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Back on the main thread: the fragment's dismiss animation removes this card, then
            // the overlay is hidden so the list takes clicks again.
            fragment.getDismissAnimation().animateDismiss(UserCardList.this);
            fragment.getProgressLayout().setVisibility(View.GONE);
        }
    }

    public UserDetailFragment getFragment() {
        return fragment;
    }

    public void setFragment(UserDetailFragment fragment) {
        this.fragment = fragment;
    }
}
