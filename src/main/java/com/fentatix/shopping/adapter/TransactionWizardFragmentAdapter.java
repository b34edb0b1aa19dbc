/*
 * Supplies the pages of a paged transaction wizard, one fragment per position from six possible
 * fragment classes, and the page count is set from outside through setCount. getItem builds a
 * fresh fragment through each class's newInstance factory. It hands the parent given to setParent
 * to the address, confirmation and add-address pages. It also keeps references to four of the
 * pages, so that callers can reach them through the getters.
 */
package com.fentatix.shopping.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fentatix.shopping.fragment.app.AddBillingAddressFragment;
import com.fentatix.shopping.fragment.app.BillingAddressFragment;
import com.fentatix.shopping.fragment.app.ConfirmationFragment;
import com.fentatix.shopping.fragment.app.CreditCardFragment;
import com.fentatix.shopping.fragment.app.PaymentFragment;
import com.fentatix.shopping.fragment.app.TransactionFinishFragment;
import com.fentatix.shopping.fragment.app.TransactionWizardFragment;

public class TransactionWizardFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Titles exist for positions 0 to 3 only; getPageTitle indexes this array directly.
     */
    private final String[] tittles = new String[]{"Address", "Payment", "Confirm", "Finish"};
    /**
     * Set this before the pager builds pages, because getItem passes it to pages only at creation
     * and a later change does not reach pages that already exist.
     */
    private TransactionWizardFragment parent;
    /**
     * Starts at 0, so the pager shows no pages until setCount is called.
     */
    private int count;
    private BillingAddressFragment addressFragment;
    private PaymentFragment paymentFragment;
    private ConfirmationFragment confirmFragment;
    private AddBillingAddressFragment addBillingAddressFragment;

    public TransactionWizardFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tittles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // The state-saving pager calls this only when it has no saved fragment for the position,
        // so each cached field holds the instance this method last built for that slot.
        switch (position) {
            case 0:
                addressFragment = BillingAddressFragment.newInstance();
                addressFragment.setParent(parent);
                return addressFragment;
            case 1:
                paymentFragment = PaymentFragment.newInstance();
                return paymentFragment;
            case 2:
                confirmFragment = ConfirmationFragment.newInstance();
                confirmFragment.setParent(parent);
                return confirmFragment;
            case 3:
                addBillingAddressFragment = AddBillingAddressFragment.newInstance();
                addBillingAddressFragment.setParent(parent);
                return addBillingAddressFragment;
            case 4:
                return CreditCardFragment.newInstance();
            case 5:
                return TransactionFinishFragment.newInstance();
            // Any position outside 0 to 5 yields null.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setParent(TransactionWizardFragment parent) {
        this.parent = parent;
    }

    /**
     * Null until getItem has built position 1.
     */
    public PaymentFragment getPaymentFragment() {
        return paymentFragment;
    }

    public BillingAddressFragment getAddressFragment() {
        return addressFragment;
    }

    public ConfirmationFragment getConfirmFragment() {
        return confirmFragment;
    }

    public AddBillingAddressFragment getAddBillingAddressFragment() {
        return addBillingAddressFragment;
    }
}
