/*
 * Fills the user's profile screen with fixed sample data. onPreExecute raises the progress overlay
 * and empties the fragment's card list. doInBackground waits two seconds and builds two billing
 * address cards. onPostExecute adds the cards to the list, notifies the adapter, fills the profile
 * text fields and hides the overlay. The card list, adapter and views all belong to the fragment;
 * this task only fills them.
 */
package com.fentatix.shopping.task;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.card.UserCardList;
import com.fentatix.shopping.fragment.app.UserDetailFragment;
import com.fentatix.shopping.model.BillingAddressModel;

import it.gmariotti.cardslib.library.internal.Card;

import java.util.ArrayList;

public class UserDetailTask extends AsyncTask<Void, Void, ArrayList<Card>> {
    private UserDetailFragment fragment = null;

    public UserDetailTask(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override protected void onPreExecute() {
        // These checks only write to the log under the tags FRAGMENT and PROGRESS. Execution
        // continues to the calls below either way.
        if (fragment == null) {
            Log.e("FRAGMENT", "NULLLLLLLLLLLL");
        }
        if (fragment.getProgressLayout() == null) {
            Log.e("PROGRESS", "NULLLLLLLLLLLL");
        }
        fragment.getProgressLayout().setVisibility(View.VISIBLE);
        fragment.getProgressLayout().bringToFront();
        fragment.getProgressLayout().setOnClickListener(null);
        fragment.getProgressLayout().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Emptying the list before loading means a repeated run replaces the cards instead of
        // appending a second copy.
        fragment.getListCards().clear();
    }

    /**
     * Builds the sample billing address cards.
     */
    @Override protected ArrayList<Card> doInBackground(Void... params) {
        ArrayList<Card> temp = new ArrayList<Card>();
        // The two-second wait runs before any card is built.
        SystemClock.sleep(2000);

        BillingAddressModel billingAddressModel = new BillingAddressModel();
        billingAddressModel.setHeader("Additional Address");
        billingAddressModel.setName("Alex Sample");
        billingAddressModel.setAddress("100 Example Street<br/>Sample City, CA 00000, United States");
        billingAddressModel.setPhone("(555) 010-0001");
        // Each card receives the fragment and its own model. The model variable is reassigned to a
        // new object below, so the two cards do not share one instance.
        final UserCardList cardList0 = new UserCardList(fragment.getActivity());
        cardList0.setFragment(fragment);
        cardList0.setBillingAddressModel(billingAddressModel);
        temp.add(cardList0);

        billingAddressModel = new BillingAddressModel();
        billingAddressModel.setHeader("Additional Address");
        billingAddressModel.setName("Sam Example");
        billingAddressModel.setAddress("200 Sample Avenue<br/>Example Town, CA 00000, United States");
        billingAddressModel.setPhone("(555) 010-0002");
        final UserCardList cardList1 = new UserCardList(fragment.getActivity());
        cardList1.setFragment(fragment);
        cardList1.setBillingAddressModel(billingAddressModel);
        temp.add(cardList1);

        return temp;
    }

    /**
     * Populate the list and the user fields with the loaded data
     */
    @Override protected void onPostExecute(ArrayList<Card> response) {
        // The backing list is changed directly, so notifyDataSetChanged is needed for the adapter
        // to redraw.
        fragment.getListCards().addAll(response);
        fragment.getCardListArrayAdapter().notifyDataSetChanged();

        fragment.getEditFirstName().setText("Sam Example");
        fragment.getEditLastName().setText("sam@mail.example");
        fragment.getDateOfBirth().setText("Mars, 12-10-1888");
        fragment.getEditGender().setText("Men");
        fragment.getEditUserName().setText("Sam Example");
        // Html.fromHtml turns the <br/> into a line break, so the address shows on two lines.
        fragment.getEditAddress().setText(Html.fromHtml("300 Example Road<br/>Sample City, CA 00000, United States"));
        fragment.getEditMobilePhone().setText("(000)12-3432-3423");
        fragment.getEditCity().setText("Texas, United State");
        // The overlay is hidden last, after all fields are filled.
        fragment.getProgressLayout().setVisibility(View.GONE);
    }
}
