/*
 * Collects a new billing address from the inherited address form and hands it to the checkout
 * wizard's billing list. onSaveNewAddress checks the form and, if it is valid, runs
 * SaveNewBillingTask. That task shows a blocking progress layout, waits two seconds, builds a
 * BillingAddressModel from the form fields and stores it on the wizard's address fragment. When
 * the task ends, the pager flips back to that fragment, the fragment is told to reload, and the
 * form is reset. setParent must be called before a save, because both task steps reach the wizard
 * through parent.
 */
package com.fentatix.shopping.fragment.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.BaseUserAccount;
import com.fentatix.shopping.interfac.ITransactionNewAddress;
import com.fentatix.shopping.model.BillingAddressModel;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

public class AddBillingAddressFragment extends BaseUserAccount implements ITransactionNewAddress {
    public static String TAG = "AddBillingAddressFragment";

    /**
     * Null until setParent is called; doInBackground and onPostExecute dereference it without a
     * check.
     */
    private TransactionWizardFragment parent;

    public static AddBillingAddressFragment newInstance() {
        return new AddBillingAddressFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_billing_address, container, false);
        // Binds the inherited progress layout and address form to this view; getProgressLayout and
        // the form getters used by the save task depend on these calls.
        setupLoadingWithTextFragment(v);
        setupAddressLayout(v);
        initCity();

        TextView txtHeaderAdddress = (TextView) v.findViewById(R.id.txt_header_address);
        txtHeaderAdddress.setTypeface(FontTypefaceUtils.getRobotoBold(getActivity()));
        txtHeaderAdddress.setText("Add New Billing Address");

        return v;
    }

    @Override
    public void onSaveNewAddress() {
        // Invalid input starts no task, so nothing is stored and the page does not change.
        if (valid()) {
            new SaveNewBillingTask().execute();
        }
    }

    class SaveNewBillingTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            //Show Progress Bar
            getProgressLayout().setVisibility(View.VISIBLE);
            getProgressLayout().bringToFront();
            // Setting even a null listener marks the view clickable, so the overlay takes taps
            // instead of the form behind it; blocking descendant focus keeps its children from
            // taking focus.
            getProgressLayout().setOnClickListener(null);
            getProgressLayout().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        }

        @Override
        protected Void doInBackground(Void... params) {
            SystemClock.sleep(2000);
            BillingAddressModel m = new BillingAddressModel();
            m.setName(getFirstName()+" "+getLastName());
            String address = getAddress();
            // The street and the "postal, city" line are joined with an HTML break tag, e.g. "1
            // Main St" + "<br/>12345, Springfield".
            String addressLine = "<br/>"+getPostalCode()+", "+getCity();
            m.setAddress(address+addressLine);
            // Both numbers are always included and joined by " - ", even when one is empty.
            String contact = "Contact: "+getMobilePhone()+" - "+getOtherPhone();
            m.setPhone(contact);
            // Only stores the model; the billing list shows it once its own reload runs from
            // onPostExecute.
            parent.getTransactionWizardFragmentAdapter().getAddressFragment().setNewBillingAddressModel(m);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            //Hide Progress Bar
            getProgressLayout().setVisibility(View.GONE);
            //Flipping Back to Billing Address Fragment
            parent.getViewPager().setCurrentItem(TransactionWizardFragment.WIZARD_ADDRESS_FRAGMENT,true);
            // Runs after the model is stored, so the reload it starts picks up the new address.
            parent.getTransactionWizardFragmentAdapter().getAddressFragment().onSaveNewAddress();
            resetText();
        }
    }

    public void setParent(TransactionWizardFragment parent) {
        this.parent = parent;
    }
}
