/*
 * Shows the billing addresses a user can choose from during checkout, as a single-choice list
 * under a header row. LoadBillingTask builds a fresh list off the UI thread after a two-second
 * pause: two fixed entries, plus the model stored through setNewBillingAddressModel if there is
 * one. onPostExecute then swaps that list into the one the adapter holds and checks the first
 * address. The task runs once when the activity is created and again on each onSaveNewAddress,
 * which AddBillingAddressFragment calls after storing a model. The floating button moves the
 * wizard's pager to the add-address page, so setParent must be called before it is tapped.
 */
package com.fentatix.shopping.fragment.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.SingleListViewAdapter;
import com.fentatix.shopping.fragment.BaseFragment;
import com.fentatix.shopping.interfac.ITransactionNewAddress;
import com.fentatix.shopping.model.BillingAddressModel;
import com.rey.material.widget.FloatingActionButton;

import java.util.ArrayList;

public class BillingAddressFragment  extends BaseFragment implements ITransactionNewAddress {
    public static String TAG = "BillingAddressFragment";

    private ListView billingAddressListView;
    private SingleListViewAdapter billingAddressListAdapter;
    /**
     * The adapter is given this same instance and the field is never reassigned, so contents
     * changed in onPostExecute appear after notifyDataSetChanged.
     */
    private ArrayList<BillingAddressModel> billingAddressModels = new ArrayList<BillingAddressModel>();
    /**
     * Holds at most one added address; a second save replaces the first, so the reloaded list
     * shows only the latest.
     */
    private BillingAddressModel newBillingAddressModel;
    
    /**
     * Null until setParent is called; the add button's click handler dereferences it.
     */
    private TransactionWizardFragment parent;

    public static BillingAddressFragment newInstance() {
        return new BillingAddressFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_billing_address, container, false);
        setupLoadingWithTextFragment(v);

        FloatingActionButton floatingActionButton = (FloatingActionButton) v.findViewById(R.id.btn_add_address);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.getViewPager().setCurrentItem(TransactionWizardFragment.WIZARD_ADD_BILLING_ADDRESS_FRAGMENT, true);
            }
        });

        billingAddressListView = (ListView) v.findViewById(R.id.listview_billing_address);

        View headerView = View.inflate(getActivity(),R.layout.transaction_wizard_list_header,null);
        // The header takes list position 0, so addresses start at position 1.
        billingAddressListView.addHeaderView(headerView);

        billingAddressListAdapter = new SingleListViewAdapter(getActivity(), R.layout.billing_address_single_choice_items, billingAddressModels);
        billingAddressListView.setAdapter(billingAddressListAdapter);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starting here, after onCreateView, ensures the list view and adapter the task touches
        // already exist.
        new LoadBillingTask().execute();

    }

    @Override
    public void onSaveNewAddress() {
        // Reloads the whole list rather than appending, so the stored model appears once, in place
        // of any earlier one.
        new LoadBillingTask().execute();
    }

    /**
     * @return the billingAddressListView
     */
    public ListView getBillingAddressListView() {
        return billingAddressListView;
    }

    class LoadBillingTask extends AsyncTask<Void, Void, ArrayList<BillingAddressModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //Show Progress Bar
            getProgressLayout().setVisibility(View.VISIBLE);
            getProgressLayout().bringToFront();
        }

        @Override
        protected ArrayList<BillingAddressModel> doInBackground(Void... params) {
            // Keeps the progress layout on screen for at least two seconds per load.
            SystemClock.sleep(2000);
            // Built apart from the list the adapter shows, which changes only on the UI thread.
            ArrayList<BillingAddressModel> billingAddressModels = new ArrayList<>();

            BillingAddressModel m1 = new BillingAddressModel();
            m1.setName("Alex Sample Reed");
            m1.setAddress("100 Example Street<br/>Sampletown, CA 00000, United States");
            m1.setPhone("Contact: (555) xx0-0100");
            billingAddressModels.add(m1);

            BillingAddressModel m2 = new BillingAddressModel();
            m2.setName("Morgan Tester ");
            m2.setAddress("200 Demo Avenue<br/>Testville, CA 00000, United States");
            m2.setPhone("Contact: (555) xx0-0199");
            billingAddressModels.add(m2);

            // With a stored model the result has three entries, otherwise two.
            if(getNewBillingAddressModel()!=null){
                billingAddressModels.add(getNewBillingAddressModel());
            }

            return billingAddressModels;
        }

        @Override
        protected void onPostExecute(ArrayList<BillingAddressModel> cards) {
            // The list is replaced on every rebuild. Without the clear, each reload would add the
            // sample entries again.
            billingAddressModels.clear();
            billingAddressModels.addAll(cards);
            //Update Adapter
            billingAddressListAdapter.notifyDataSetChanged();

            /**
             * Default Billing Address
             */
            if(cards.size()>1){
                // Position 1 is the first address because the header holds 0; with two or more
                // addresses that entry becomes the default choice, and a lone address is left
                // unchecked.
                billingAddressListView.setItemChecked(1,true);
            }

            //Hide ProgressBar
            getProgressLayout().setVisibility(View.GONE);
        }
    }

    public void setParent(TransactionWizardFragment parent) {
        this.parent = parent;
    }

    /**
     * Read by LoadBillingTask on its worker thread; written by AddBillingAddressFragment's save
     * task, also off the UI thread.
     */
    public BillingAddressModel getNewBillingAddressModel() {
        return newBillingAddressModel;
    }

    public void setNewBillingAddressModel(BillingAddressModel newBillingAddressModel) {
        this.newBillingAddressModel = newBillingAddressModel;
    }
}
