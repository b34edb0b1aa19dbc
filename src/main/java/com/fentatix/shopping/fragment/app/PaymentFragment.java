/*
 * Builds the payment step: it inflates the page, fills a list with one PaymentTypeModel row per
 * payment kind, checks the first row, and hands the ListView out through getListViewPaymentType so
 * other code can read the choice. Each row carries its type code, so a reader can tell the kind of
 * the checked row from its model and not only from its position.
 */
package com.fentatix.shopping.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.PaymentTypeSingleListAdapter;
import com.fentatix.shopping.fragment.BaseFragment;
import com.fentatix.shopping.model.PaymentTypeModel;

import java.util.ArrayList;

/**
 * Wizard page listing the payment types. The first row is checked from the start, because the
 * wizard's Next and the confirm page read the checked row without waiting.
 */
public class PaymentFragment extends BaseFragment {

    /**
     * Type codes stored on each row through setPaymentType, so a row's kind is kept apart from
     * where it sits in the list.
     */
    public static final int CREDIT_CARD = 1;
    public static final int CASH_ON_DELIVERY = 2;

    /**
     * Null until onCreateView runs, and so is the getter's result.
     */
    private ListView listViewPaymentType;

    public static PaymentFragment newInstance() {
        return new PaymentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_payment, container, false);
        listViewPaymentType = (ListView) v.findViewById(R.id.listview_payment_type);

        ArrayList<PaymentTypeModel> paymentTypeModels = new ArrayList<PaymentTypeModel>();
        // Insertion order sets positions: the credit card row is position 0 and cash on delivery
        // is position 1.
        paymentTypeModels.add(newPaymentType("Credit Card", "Visa, MasterCard, American Express<br/>Card details on the next step", CREDIT_CARD));
        paymentTypeModels.add(newPaymentType("Cash on Delivery", "Pay when the order arrives", CASH_ON_DELIVERY));

        listViewPaymentType.setAdapter(new PaymentTypeSingleListAdapter(getActivity(), paymentTypeModels));
        // Position 0 is the credit card row, so it is the default choice; a ListView only records
        // a checked item when its choice mode allows it.
        listViewPaymentType.setItemChecked(0, true);
        return v;
    }

    /**
     * Packs the shown name, the description and the type code into one row model.
     */
    private PaymentTypeModel newPaymentType(String name, String desc, int type) {
        PaymentTypeModel m = new PaymentTypeModel();
        m.setPaymentName(name);
        m.setPaymentDesc(desc);
        m.setPaymentType(type);
        return m;
    }

    public ListView getListViewPaymentType() {
        return listViewPaymentType;
    }
}
