/*
 * Runs the same four-page checkout wizard, but the next button moves forward only when the page
 * being left passes valid(). valid() checks the account and address pages through accountValid and
 * addressValid and accepts every other page. The page-change listener fills billingAddressModel on
 * the confirm page and shows it on the finish page. Compared with the unvalidated wizard, a dark
 * host also gets setupBackground, and the finish page only hides the indicator. prev() restores
 * only the account-page button state, the next label and the indicator colour.
 */
package com.fentatix.shopping.fragment.wizard;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.WizardDarkActivity;
import com.fentatix.shopping.adapter.WizardCustomFragmentAdapter;
import com.fentatix.shopping.fragment.BaseWizardFragment;
import com.fentatix.shopping.model.BillingAddressModel;
import com.fentatix.shopping.model.WizardMenuContent;
import com.fentatix.shopping.view.custom.WizardPagerSlidingTabStrip;
import com.fentatix.shopping.view.custom.WizardViewPager;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

public class WizardSlidingTabStripWithValidationFragment extends BaseWizardFragment {

    public static String TAG = "WizardSlidingTabStripWithValidationFragment";

    private WizardPagerSlidingTabStrip wizardPagerSlidingTabStrip;

    private WizardViewPager wizardViewPager;
    private WizardCustomFragmentAdapter wizardCustomFragmentAdapter;

    /**
     * Written when the confirm page is selected and read when the finish page is selected; null
     * until onActivityCreated.
     */
    private BillingAddressModel billingAddressModel;

    public static WizardSlidingTabStripWithValidationFragment newInstance() {
        return new WizardSlidingTabStripWithValidationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wizard_sliding_tab_strip, container, false);

        wizardPagerSlidingTabStrip = (WizardPagerSlidingTabStrip) view.findViewById(R.id.pager_tab_strip);
        wizardPagerSlidingTabStrip.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.default_tab_selector));

        // Tab clicks and swiping are off so that every forward move goes through next() and its
        // validation.
        wizardPagerSlidingTabStrip.setTabOnClickDisabled(true);
        wizardPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.white));
        wizardPagerSlidingTabStrip.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()), Typeface.NORMAL);

        // A dark host also gets setupBackground on the strip, in addition to the tab background
        // set further down.
        if (getActivity() instanceof WizardDarkActivity) {
            setupBackground(wizardPagerSlidingTabStrip);
        }
        wizardViewPager = (WizardViewPager) view.findViewById(R.id.pager);
        wizardViewPager.setPagingEnabled(false);
        // A limit of 3 with 4 pages keeps all child fragments alive, so valid() and the confirm
        // branch can reach the account and address pages from any page.
        wizardViewPager.setOffscreenPageLimit(3);
        wizardViewPager.addOnPageChangeListener(changeListener);

        wizardCustomFragmentAdapter = new WizardCustomFragmentAdapter(getChildFragmentManager());
        // Four pages, matching the bound of 4 used in next() and prev().
        wizardCustomFragmentAdapter.setCount(4);
        wizardCustomFragmentAdapter.setParent(this);

        wizardViewPager.setAdapter(wizardCustomFragmentAdapter);

        wizardPagerSlidingTabStrip.setViewPager(wizardViewPager);

        // 4 dp in pixels for this screen; at density 3.0 this gives 12 px.
        final int pageMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        wizardViewPager.setPageMargin(pageMargin);

        setupFooter(view);

        getBtnNext().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        getBtnPrev().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prev();
            }
        });

        // A dark host keeps the default tab background. Other hosts get the 0.9f variant and an
        // underline in MainActivity.currentColor.
        if (getActivity() instanceof WizardDarkActivity) {
            setTabsBackground(wizardPagerSlidingTabStrip);
        } else {
            setTabsBackground(wizardPagerSlidingTabStrip, 0.9f);
            wizardPagerSlidingTabStrip.setUnderlineColor(MainActivity.currentColor);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        billingAddressModel = new BillingAddressModel();
    }

    private void prev() {
        // Target one page back, for example page 3 to page 2.
        int currentItem = wizardViewPager.getCurrentItem() - 1;

        if (currentItem < 4) {
            wizardViewPager.setCurrentItem(currentItem, true);
            // On the account page previous is disabled and next enabled.
            if (currentItem == WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT) {
                getBtnPrev().setEnabled(false);
                getBtnNext().setEnabled(true);
            }

            // Restores the "next" label that next() set on the confirm page.
            if (currentItem < WizardMenuContent.WIZARD_CONFIRM_FRAGMENT) {
                getBtnNext().setText(R.string.next);
            }
        }
        // Runs on every call so that the indicator hidden on the finish page becomes white again.
        wizardPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.white));
    }

    private void next() {
        // Forward target; the bound 4 keeps it within the adapter's four pages.
        int currentItem = wizardViewPager.getCurrentItem() + 1;

        if (currentItem < 4) {
            // The check runs on the page being left, not the target. For example, moving from
            // account to address requires the account fields to pass accountValid. On failure, the
            // pager and buttons stay as they are.
            if (valid(wizardViewPager.getCurrentItem())) {
                wizardViewPager.setCurrentItem(currentItem, true);

                if (currentItem == WizardMenuContent.WIZARD_CONFIRM_FRAGMENT) {
                    getBtnNext().setText(R.string.finish);
                } else if (currentItem == WizardMenuContent.WIZARD_ADDRESS_FRAGMENT) {
                    hideSoftKeyboard();
                }
                // On the finish page only the indicator is hidden, and next stays enabled. A
                // further click does nothing because the target 4 fails the bound check.
                if (currentItem == WizardMenuContent.WIZARD_FINISH_FRAGMENT) {
                    wizardPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(android.R.color.transparent));
                }

                // Any successful forward move leaves a page behind, so previous is enabled.
                getBtnPrev().setEnabled(true);
            }
        }
    }

    private void setCurrent(Integer i) {
        wizardViewPager.setCurrentItem(i, true);
        getBtnNext().setText(R.string.next);
        // On the first page previous is disabled, as prev() does there.
        getBtnPrev().setEnabled(i != WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT);
    }

    /**
     * Returns true for any page other than account and address. For those two, it fetches the
     * fragment through the adapter and delegates to accountValid or addressValid; if the fetch
     * yields null, the result stays false and the move is blocked.
     */
    private boolean valid(int position) {
        boolean result = false;
        if (position == WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT) {
            WizardAccountFragment fragment = (WizardAccountFragment) wizardCustomFragmentAdapter.instantiateItem(wizardViewPager, WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT);
            if (fragment != null) {
                result = accountValid(fragment);
            }
        } else if (position == WizardMenuContent.WIZARD_ADDRESS_FRAGMENT) {
            WizardAddressFragment fragment = (WizardAddressFragment) wizardCustomFragmentAdapter.instantiateItem(wizardViewPager, WizardMenuContent.WIZARD_ADDRESS_FRAGMENT);
            if (fragment != null) {
                result = addressValid(fragment);
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Fires once the pager settles. Each branch updates only the selected page, carrying account
     * and address values forward through billingAddressModel.
     */
    ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            final WizardAccountFragment accountFragment;
            final WizardAddressFragment addressFragment;
            final WizardConfirmFragment confirmFragment;
            final WizardFinishFragment finishFragment;
            // If account fragment was selected
            if (position == WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT) {
                // The account page is fetched through the adapter and told it has been selected.
                accountFragment = (WizardAccountFragment) wizardCustomFragmentAdapter.instantiateItem(wizardViewPager, position);
                if (accountFragment != null) {
                    accountFragment.onPageSelected();
                }
            } else if (position == WizardMenuContent.WIZARD_ADDRESS_FRAGMENT) {
                addressFragment = (WizardAddressFragment) wizardCustomFragmentAdapter.instantiateItem(wizardViewPager, position);
                if (addressFragment != null) {
                    addressFragment.onPageSelected();

                    // Next is re-enabled when an address row is already checked, since
                    // INVALID_POSITION means none is.
                    if (addressFragment.getBillingAddressListView().getCheckedItemPosition() != ListView.INVALID_POSITION) {
                        getBtnNext().setEnabled(true);
                    }
                }
            } else if (position == WizardMenuContent.WIZARD_CONFIRM_FRAGMENT) {
                accountFragment = wizardCustomFragmentAdapter.getAccountFragment();
                addressFragment = wizardCustomFragmentAdapter.getAddressFragment();

                // Checked address row, or INVALID_POSITION when none is checked.
                int address_position = addressFragment.getBillingAddressListView().getCheckedItemPosition();
                if (address_position == ListView.INVALID_POSITION) {
                    // No address selected, show a placeholder value
                    billingAddressModel.setAddress("Empty Address");
                } else {
                    // The row's adapter item is a BillingAddressModel; its address is copied into
                    // the shared model.
                    BillingAddressModel model = (BillingAddressModel) addressFragment.getBillingAddressListView()
                            .getAdapter().getItem(address_position);
                    billingAddressModel.setAddress(model.getAddress());
                }
                String firstName = accountFragment.geteFirstName().getText().toString();
                String lastName = accountFragment.geteLastName().getText().toString();
                String email = accountFragment.geteEmail().getText().toString();

                // Each blank field is replaced with "Empty". For example, a blank last name
                // reaches both summary pages as "Empty".
                if (firstName.isEmpty()) {
                    firstName = "Empty";
                }
                if (lastName.isEmpty()) {
                    lastName = "Empty";
                }
                if (email.isEmpty()) {
                    email = "Empty";
                }
                // Saved so the finish page, which reads only the model, shows the same values.
                billingAddressModel.setFirstName(firstName);
                billingAddressModel.setLastName(lastName);
                billingAddressModel.setEmail(email);


                // initializing confirm fragment
                confirmFragment = wizardCustomFragmentAdapter.getConfirmFragment();
                confirmFragment.getTxtFirstName().setText(firstName);
                confirmFragment.getTxtLastName().setText(lastName);
                confirmFragment.getTxtEmail().setText(email);
                // The address goes through Html.fromHtml so that markup in it is rendered styled.
                confirmFragment.getTxtAddress().setText(Html.fromHtml(billingAddressModel.getAddress()));

                // Both edit buttons jump to the page stored in their view tag via setCurrent. The
                // listeners are set again on each visit to confirm.
                confirmFragment.getBtnEditAccount().setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                setCurrent((Integer) v.getTag());

                            }
                        }
                );

                confirmFragment.getBtnEditAddress().setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                setCurrent((Integer) v.getTag());
                            }
                        }
                );

            } else if (position == WizardMenuContent.WIZARD_FINISH_FRAGMENT) {
                // Filled from the model as it was written on the last visit to confirm, which
                // next() requires before finish.
                finishFragment = wizardCustomFragmentAdapter.getFinishFragment();

                finishFragment.getTxtFirstName().setText(billingAddressModel.getFirstName());
                finishFragment.getTxtLastName().setText(billingAddressModel.getLastName());
                finishFragment.getTxtEmail().setText(billingAddressModel.getEmail());
                finishFragment.getTxtAddress().setText(Html.fromHtml(billingAddressModel.getAddress()));
            }
        }
    };
}
