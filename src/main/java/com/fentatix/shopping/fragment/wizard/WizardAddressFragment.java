/*
 * Shows a single-choice list of billing addresses on a wizard page and reloads it each time the
 * page is selected. onPageSelected starts LoadAddressTask, which disables the parent's Next button
 * and shows the progress layout. The task then builds three sample addresses on a background
 * thread after a one-second pause, swaps them into addressArrayList, checks one row and hides the
 * progress layout. The adapter reads addressArrayList directly, so the list is changed in place
 * and the adapter is notified rather than replaced.
 */
package com.fentatix.shopping.fragment.wizard;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.WizardDarkActivity;
import com.fentatix.shopping.adapter.SingleListViewAdapter;
import com.fentatix.shopping.fragment.BaseWizardFragment;
import com.fentatix.shopping.interfac.IViewPagerSelected;
import com.fentatix.shopping.model.BillingAddressModel;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link WizardAddressFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WizardAddressFragment extends BaseWizardFragment implements IViewPagerSelected {

    private ListView billingAddressListView;

    private BaseAdapter billingAddressAdapter;

    /**
     * Backing list shared with the adapter. It is only cleared and refilled, never reassigned, so
     * the adapter keeps seeing the current entries.
     */
    private ArrayList<BillingAddressModel> addressArrayList = new ArrayList<>();

    private BillingAddressModel billingAddressModel;

    /**
     * Owner of the Next button. It must be set through setParent before any load or row tap,
     * because both dereference it without a null check.
     */
    private BaseWizardFragment parent;

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Tapping any row enables Next, and this listener does not record which position was
            // tapped.
            parent.getBtnNext().setEnabled(true);
        }
    };

    public static WizardAddressFragment newInstance() {
        return new WizardAddressFragment();
    }

    public WizardAddressFragment() {
        // Required empty public constructor
    }

    @SuppressWarnings({"ConstantConditions", "deprecation"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wizard_address, container, false);
        // getProgressLayout is used on the next line, so the loading setup has to run first.
        setupLoadingWithTextFragment(view);
        getProgressLayout().setBackgroundResource(android.R.color.transparent);
        billingAddressListView = (ListView) view.findViewById(R.id.address_list);
        // The dark wizard activity gets its own row layout and every other host uses the default
        // one; both layouts are bound to the same addressArrayList.
        if (getActivity() instanceof WizardDarkActivity) {
            billingAddressAdapter = new SingleListViewAdapter(getActivity(), R.layout.wizard_dark_address_single_choice_items, addressArrayList);
        } else {
            billingAddressAdapter = new SingleListViewAdapter(getActivity(), R.layout.wizard_address_single_choice_items, addressArrayList);
        }
        billingAddressListView.setAdapter(billingAddressAdapter);
        billingAddressListView.setOnItemClickListener(onItemClickListener);
        // Unlike the account page, the colored background here depends on isRandomColorBackground
        // rather than on a color value being nonzero.
        if (isRandomColorBackground()) {
            setupBackground(view, getAddressColor());
        } else {
            setupBackground(view);
        }
        return view;
    }

    @Override
    public void onPageSelected() {
        // A fresh load starts every time the page is selected. onPostExecute clears the old
        // entries just before adding the new ones, so loads that overlap do not pile up duplicates.
        new LoadAddressTask().execute();
    }

    @Override
    public void setBackground(int color) {

    }

    public ListView getBillingAddressListView() {
        return billingAddressListView;
    }

    public BillingAddressModel getBillingAddressModel() {
        return billingAddressModel;
    }

    public void setBillingAddressModel(BillingAddressModel billingAddressModel) {
        this.billingAddressModel = billingAddressModel;
    }

    public void setParent(BaseWizardFragment parent) {
        this.parent = parent;
    }

    class LoadAddressTask extends AsyncTask<Void, Void, ArrayList<BillingAddressModel>> {

        @Override
        protected void onPreExecute() {
            // Next stays disabled from here until a row is tapped, because onPostExecute does not
            // enable it again.
            parent.getBtnNext().setEnabled(false);
            getProgressLayout().setVisibility(View.VISIBLE);
            getProgressLayout().bringToFront();
        }

        @Override
        protected ArrayList<BillingAddressModel> doInBackground(Void... params) {
            ArrayList<BillingAddressModel> arrayList = new ArrayList<>();
            // Blocks only the background thread for one second, which keeps the progress layout
            // visible at least that long.
            SystemClock.sleep(1000);

            BillingAddressModel model = new BillingAddressModel();
            model.setName("Alex Sample");
            model.setAddress("100 Example Street<br/>Sampletown, CA 00000, United States");
            model.setPhone("Contact: (555) 010-0001");
            arrayList.add(model);

            model = new BillingAddressModel();
            model.setName("Jordan Example");
            model.setAddress("200 Demo Avenue<br/>Exampleville, CA 00000, United States");
            model.setPhone("Contact: (555) 010-0002");
            arrayList.add(model);

            model = new BillingAddressModel();
            model.setName("Casey Demo");
            model.setAddress("200 Demo Avenue<br/>Exampleville, CA 00000, United States");
            model.setPhone("Contact: (555) 010-0003");
            arrayList.add(model);

            return arrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<BillingAddressModel> billingAddressModelArrayList) {
            // Runs on the UI thread, where the adapter reads addressArrayList, so the clear and
            // refill both happen on the thread that draws the list.
            addressArrayList.clear();
            addressArrayList.addAll(billingAddressModelArrayList);

            // With more than one entry, position 1 (the second row) is checked, so for the three
            // sample addresses the second one starts selected. A result with zero or one entry
            // leaves nothing checked.
            if(billingAddressModelArrayList.size()>1)
                billingAddressListView.setItemChecked(1,true);


            billingAddressAdapter.notifyDataSetChanged();
            getProgressLayout().setVisibility(View.GONE);
        }
    }
}
