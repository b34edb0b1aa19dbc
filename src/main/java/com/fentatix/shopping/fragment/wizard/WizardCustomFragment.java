/*
 * Runs a four-step checkout wizard (account, address, confirm, finish) in a pager that cannot be
 * swiped. Pages change only through the Prev and Next footer buttons or the confirm page's edit
 * buttons. A header of three labels shows each step as completed, current or pending, and prev,
 * next, accountSelected and addressSelected restyle those labels and the footer buttons as the
 * step changes. The page change listener does the data work: on the confirm page it gathers the
 * account fields and the checked address into billingAddressModel and shows them, and the finish
 * page shows that model again.
 */
package com.fentatix.shopping.fragment.wizard;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.WizardLightActivity;
import com.fentatix.shopping.adapter.WizardCustomFragmentAdapter;
import com.fentatix.shopping.fragment.BaseWizardFragment;
import com.fentatix.shopping.model.BillingAddressModel;
import com.fentatix.shopping.model.WizardMenuContent;
import com.fentatix.shopping.view.custom.WizardViewPager;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

public class WizardCustomFragment extends BaseWizardFragment {

    public static String TAG = "WizardCustomFragment";
    private WizardViewPager viewPager;
    private WizardCustomFragmentAdapter wizardCustomFragmentAdapter;
    /**
     * Shared record filled when the confirm page is selected and read again on the finish page. It
     * is recreated in each onActivityCreated, so earlier entries do not carry over.
     */
    private BillingAddressModel billingAddressModel;
    /**
     * Header labels, one per step before finish, each tagged with its step's page constant.
     */
    private TextView txtAccount;
    private TextView txtAddress;
    private TextView txtConfirm;


    public static WizardCustomFragment newInstance() {
        return new WizardCustomFragment();
    }

    public WizardCustomFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        billingAddressModel = new BillingAddressModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wizard_custom, container, false);
        View line = view.findViewById(R.id.line);

        txtAccount = (TextView) view.findViewById(R.id.txt_account);
        // Account starts as the current step (adjust icon) and the other two as pending (grey
        // fisheye icon), the same styling that accountSelected restores.
        txtAccount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_adjust_black, 0, 0, 0);
        txtAccount.setTag(WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT);
        txtAccount.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));


        txtAddress = (TextView) view.findViewById(R.id.txt_address);
        txtAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_panorama_fisheye_grey_wizard, 0, 0, 0);
        txtAddress.setTag(WizardMenuContent.WIZARD_ADDRESS_FRAGMENT);
        txtAddress.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));


        txtConfirm = (TextView) view.findViewById(R.id.txt_confirm);
        txtConfirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_panorama_fisheye_grey_wizard, 0, 0, 0);
        txtConfirm.setTag(WizardMenuContent.WIZARD_CONFIRM_FRAGMENT);
        txtConfirm.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        /**
         * Setup footer
         */
        setupFooter(view);

        // Each footer click both moves the pager and restyles the header, in prev and next.
        getBtnPrev().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prev();
            }
        });

        getBtnNext().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });

        viewPager = (WizardViewPager) view.findViewById(R.id.wizard_view_pager);
        // Swiping is off because only prev, next and the edit buttons update the header, so a
        // swipe would leave the labels out of step with the visible page.
        viewPager.setPagingEnabled(false);
        // With four pages, an offscreen limit of three keeps every page's fragment alive, so the
        // confirm step can read the account fields and the address list while they are off screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(changeListener);
        wizardCustomFragmentAdapter = new WizardCustomFragmentAdapter(getChildFragmentManager());
        wizardCustomFragmentAdapter.setCount(4);
        wizardCustomFragmentAdapter.setParent(this);
        viewPager.setAdapter(wizardCustomFragmentAdapter);


        // Only under WizardLightActivity does the divider get setBackground with 0.8f; other hosts
        // keep the layout's own look.
        if (getActivity() instanceof WizardLightActivity) {
            setBackground(line, 0.8f);
        }

        return view;
    }

    ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT) {
                // For the account and address pages, the adapter's fragment at this position is
                // fetched and told it became visible; a null result is skipped.
                WizardAccountFragment wizardAccountFragment = (WizardAccountFragment) wizardCustomFragmentAdapter.instantiateItem(viewPager, position);
                if (wizardAccountFragment != null)
                    wizardAccountFragment.onPageSelected();

            } else if (position == WizardMenuContent.WIZARD_ADDRESS_FRAGMENT) {
                WizardAddressFragment wizardAddressFragment = (WizardAddressFragment) wizardCustomFragmentAdapter.instantiateItem(viewPager, position);
                if (wizardAddressFragment != null)
                    wizardAddressFragment.onPageSelected();
            } else if (position == WizardMenuContent.WIZARD_CONFIRM_FRAGMENT) {
                WizardAccountFragment accountFragment = wizardCustomFragmentAdapter.getAccountFragment();
                WizardAddressFragment addressFragment = wizardCustomFragmentAdapter.getAddressFragment();
                // getCheckedItemPosition gives ListView.INVALID_POSITION when no row is checked,
                // and then placeholder text is stored instead of an address.
                int selectedAddressPosition = addressFragment.getBillingAddressListView().getCheckedItemPosition();
                if (selectedAddressPosition == ListView.INVALID_POSITION) {
                    billingAddressModel.setAddress("Empty Address");
                } else {
                    // The list adapter's rows must be BillingAddressModel objects. Only the
                    // address text is copied into the shared model.
                    BillingAddressModel selectedAddress = (BillingAddressModel) addressFragment.getBillingAddressListView().getAdapter().getItem(selectedAddressPosition);
                    billingAddressModel.setAddress(selectedAddress.getAddress());
                }
                /**
                 * Account
                 */

                String firstName = accountFragment.geteFirstName().getText().toString();
                String lastName = accountFragment.geteLastName().getText().toString();
                String email = accountFragment.geteEmail().getText().toString();

                // Each blank field becomes "Empty", so confirm and finish never show a blank
                // value; a first name of "" and a last name of "Lee" give "Empty" and "Lee".
                if (firstName.isEmpty()) {
                    firstName = "Empty";
                }

                if (lastName.isEmpty()) {
                    lastName = "Empty";
                }

                if (email.isEmpty()) {
                    email = "Empty";
                }

                billingAddressModel.setFirstName(firstName);
                billingAddressModel.setLastName(lastName);
                billingAddressModel.setEmail(email);

                WizardConfirmFragment wizardConfirmFragment = wizardCustomFragmentAdapter.getConfirmFragment();

                wizardConfirmFragment.getTxtFirstName().setText(firstName);
                wizardConfirmFragment.getTxtLastName().setText(lastName);
                wizardConfirmFragment.getTxtEmail().setText(email);
                // The address goes through Html.fromHtml, so markup in the address string is
                // rendered rather than shown as text.
                wizardConfirmFragment.getTxtAddress().setText(Html.fromHtml(billingAddressModel.getAddress()));
                // These listeners are set again each time confirm is selected, replacing the
                // previous ones. The clicked button's tag is unboxed as the target page index, so
                // it must hold an Integer; a null tag throws.
                wizardConfirmFragment.getBtnEditAccount().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setCurrent((Integer) view.getTag());
                        accountSelected();
                    }
                });

                wizardConfirmFragment.getBtnEditAddress().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setCurrent((Integer) view.getTag());
                        addressSelected();
                    }
                });


            } else if (position == WizardMenuContent.WIZARD_FINISH_FRAGMENT) {
                // Finish shows the values stored at the last confirm selection rather than
                // rereading the input pages. Since next moves one page at a time, finish is
                // reached only from confirm, so these match what confirm displayed.
                WizardFinishFragment wizardFinishFragment = wizardCustomFragmentAdapter.getFinishFragment();
                wizardFinishFragment.getTxtFirstName().setText(billingAddressModel.getFirstName());
                wizardFinishFragment.getTxtLastName().setText(billingAddressModel.getLastName());
                wizardFinishFragment.getTxtEmail().setText(billingAddressModel.getEmail());
                wizardFinishFragment.getTxtAddress().setText(Html.fromHtml(billingAddressModel.getAddress()));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    private void setCurrent(int position) {
        // Smooth scroll; when the page differs, the pager then calls changeListener.onPageSelected
        // for it.
        viewPager.setCurrentItem(position, true);
    }

    private void prev() {
        // The step returned to becomes current again on a white background, replacing the
        // completed look next gave it, and the step after it goes back to pending. For example,
        // going back from finish to confirm re-enables Next, which was disabled at finish.
        int current = viewPager.getCurrentItem() - 1;

        if (current < 4) {
            viewPager.setCurrentItem(current, true);

            // Back on the first step, Prev is disabled and Next's label is reset from finish.
            if (current == WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT) {
                txtAccount.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

                txtAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_panorama_fisheye_grey_wizard, 0, 0, 0);
                txtAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.light_primary_light));

                txtAccount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_adjust_black, 0, 0, 0);
                txtAccount.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

                getBtnNext().setText(R.string.next);
                getBtnNext().setEnabled(true);
                getBtnPrev().setEnabled(false);

            }

            if (current == WizardMenuContent.WIZARD_ADDRESS_FRAGMENT) {
                txtAddress.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                txtConfirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_panorama_fisheye_grey_wizard, 0, 0, 0);
                txtConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.light_primary_light));

                txtAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_adjust_black, 0, 0, 0);
                txtAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

                // Restores the Next label that next changed to finish on reaching confirm.
                getBtnNext().setText(R.string.next);
            }


            if (current == WizardMenuContent.WIZARD_CONFIRM_FRAGMENT) {
                txtConfirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_adjust_black, 0, 0, 0);
                txtConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                txtConfirm.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                getBtnNext().setEnabled(true);

            }
        }
    }


    private void next() {
        // Moves forward one page. The guard allows only targets below 4, so from the last page no
        // move or restyling happens.
        int current = viewPager.getCurrentItem() + 1;

        if (current < 4) {
            viewPager.setCurrentItem(current, true);

            // Each branch marks the step just left as completed (0.9f background, white check
            // icon, white text) and the new step as current.
            if (current == WizardMenuContent.WIZARD_ADDRESS_FRAGMENT) {
                // The soft keyboard is hidden when leaving the account step.
                hideSoftKeyboard();
                setBackground(txtAccount, 0.9f);
                txtAccount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_circle_white, 0, 0, 0);
                txtAccount.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                txtAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_adjust_black, 0, 0, 0);
                txtAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            }

            if (current == WizardMenuContent.WIZARD_CONFIRM_FRAGMENT) {
                setBackground(txtAddress, 0.9f);
                txtAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_circle_white, 0, 0, 0);
                txtAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                txtConfirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_adjust_black, 0, 0, 0);
                txtConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                // On confirm, Next shows the finish label and carries the finish page constant as
                // its tag; its click still calls next, which advances one page.
                getBtnNext().setText(R.string.finish);
                getBtnNext().setTag(WizardMenuContent.WIZARD_FINISH_FRAGMENT);
            }

            if (current == WizardMenuContent.WIZARD_FINISH_FRAGMENT) {
                // Next is disabled on the last page, so only Prev leads away from it.
                getBtnNext().setEnabled(false);
                setBackground(txtConfirm, 0.9f);
                txtConfirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_circle_white, 0, 0, 0);
                txtConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }

        }

        // Runs after every call, including when the guard blocked the move, since any forward step
        // leaves a page behind.
        getBtnPrev().setEnabled(true);
    }

    /**
     * This resets the header to the account step being current and both later steps pending, and
     * disables Prev as on the first page. The confirm label's background is left unchanged.
     */
    public void accountSelected() {
        txtAccount.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        txtAccount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_adjust_black, 0, 0, 0);
        txtAccount.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

        // Called from the confirm page's edit-account button after the pager jump, so the address
        // label's completed background is cleared too.
        txtAddress.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        txtAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_panorama_fisheye_grey_wizard, 0, 0, 0);
        txtAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.light_primary_light));

        txtConfirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_panorama_fisheye_grey_wizard, 0, 0, 0);
        txtConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.light_primary_light));

        getBtnNext().setText(R.string.next);
        getBtnPrev().setEnabled(false);
    }

    /**
     * Restyles the header after a jump from confirm back to address. Address becomes current on
     * white and confirm pending, while the account label keeps its completed look and Prev stays
     * enabled.
     */
    public void addressSelected() {
        txtAddress.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        txtAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_adjust_black, 0, 0, 0);
        txtAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

        txtConfirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_panorama_fisheye_grey_wizard, 0, 0, 0);
        txtConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.light_primary_light));

        getBtnNext().setText(R.string.next);

    }
}
