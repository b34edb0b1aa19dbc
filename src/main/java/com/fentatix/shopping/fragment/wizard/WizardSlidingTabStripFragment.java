/*
 * Runs a four-page checkout wizard inside a view pager with paging and tab clicks switched off, so
 * the footer's next and previous buttons and the confirm page's edit buttons change pages. next()
 * and prev() move the pager one page and set the buttons' enabled state, the next label and the
 * strip colours. The page-change listener then updates the page it lands on. Selecting the confirm
 * page copies the account fields and the checked address into billingAddressModel, and the finish
 * page is filled from that model. The model is created in onActivityCreated, so it must exist
 * before the confirm page is selected.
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
import com.fentatix.shopping.activity.WizardLightActivity;
import com.fentatix.shopping.adapter.WizardCustomFragmentAdapter;
import com.fentatix.shopping.fragment.BaseWizardFragment;
import com.fentatix.shopping.model.BillingAddressModel;
import com.fentatix.shopping.model.WizardMenuContent;
import com.fentatix.shopping.view.custom.WizardPagerSlidingTabStrip;
import com.fentatix.shopping.view.custom.WizardViewPager;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

public class WizardSlidingTabStripFragment extends BaseWizardFragment {

    public static String TAG = "WizardSlidingTabStripFragment";

    private WizardPagerSlidingTabStrip wizardPagerSlidingTabStrip;
    private WizardViewPager wizardViewPager;
    private WizardCustomFragmentAdapter wizardCustomFragmentAdapter;

    /**
     * Holds the values shown on the confirm page. It is written only when the confirm page is
     * selected and read back when the finish page is selected.
     */
    private BillingAddressModel billingAddressModel;

    public static WizardSlidingTabStripFragment newInstance() {
        return new WizardSlidingTabStripFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_wizard_sliding_tab_strip, container, false);

        wizardPagerSlidingTabStrip = (WizardPagerSlidingTabStrip) view.findViewById(R.id.pager_tab_strip);
        // A colour state list lets the strip draw selected and unselected tab titles in different
        // colours.
        wizardPagerSlidingTabStrip.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.default_tab_selector));

        // With tab clicks and swiping off, pages change only through the button handlers below,
        // which keep button state in step with the current page.
        wizardPagerSlidingTabStrip.setTabOnClickDisabled(true);
        wizardPagerSlidingTabStrip.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.white));
        wizardPagerSlidingTabStrip.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()), Typeface.NORMAL);

        wizardViewPager = (WizardViewPager) view.findViewById(R.id.pager);
        wizardViewPager.setPagingEnabled(false);
        // A limit of 3 with 4 pages keeps every page within reach of any other. All child
        // fragments and their views stay alive, so onPageSelected can read the account and address
        // pages from the confirm page.
        wizardViewPager.setOffscreenPageLimit(3);
        wizardViewPager.addOnPageChangeListener(changeListener);

        wizardCustomFragmentAdapter = new WizardCustomFragmentAdapter(getChildFragmentManager());
        // Four pages, which matches the hard bound of 4 in next() and prev().
        wizardCustomFragmentAdapter.setCount(4);
        wizardCustomFragmentAdapter.setParent(this);

        wizardViewPager.setAdapter(wizardCustomFragmentAdapter);

        wizardPagerSlidingTabStrip.setViewPager(wizardViewPager);

        // Converts 4 dp to pixels for the screen density. For example, at density 2.0 the margin
        // is 8 px; the cast truncates any fraction.
        final int pageMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        wizardViewPager.setPageMargin(pageMargin);

        // Sets up the footer from the inflated view before getBtnNext and getBtnPrev are used
        // below.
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

        // A dark host uses the default tab background. Any other host gets the 0.9f variant and an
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
        // Moves one page back. For example, from page 2 the pager animates to page 1 and the
        // listener then handles page 1.
        int currentItem = wizardViewPager.getCurrentItem() - 1;

        if (currentItem < 4) {
            wizardViewPager.setCurrentItem(currentItem, true);
            // Nothing lies before the account page, so previous is disabled there. Next is
            // re-enabled in case it was turned off.
            if (currentItem == WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT) {
                getBtnPrev().setEnabled(false);
                getBtnNext().setEnabled(true);
            } else if (currentItem == WizardMenuContent.WIZARD_CONFIRM_FRAGMENT) {
                getBtnNext().setEnabled(true);
                if (getActivity() instanceof WizardLightActivity) {
                    wizardPagerSlidingTabStrip.setUnderlineColor(MainActivity.currentColor);
                }
            }

            // next() relabels the button "finish" on the confirm page, so any earlier page
            // restores "next".
            if (currentItem < WizardMenuContent.WIZARD_CONFIRM_FRAGMENT) {
                getBtnNext().setText(R.string.next);
            }
        }
        // Runs on every call to restore the indicator, which next() makes transparent on the
        // finish page.
        wizardPagerSlidingTabStrip.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    private void next() {
        // The bound 4 equals the adapter count, so on the last page (index 3) a click does
        // nothing.
        int currentItem = wizardViewPager.getCurrentItem() + 1;

        if (currentItem < 4) {
            wizardViewPager.setCurrentItem(currentItem, true);

            if (currentItem == WizardMenuContent.WIZARD_CONFIRM_FRAGMENT) {
                getBtnNext().setText(R.string.finish);
            } else if (currentItem == WizardMenuContent.WIZARD_ADDRESS_FRAGMENT) {
                hideSoftKeyboard();
            } else if (currentItem == WizardMenuContent.WIZARD_FINISH_FRAGMENT) {
                // On the finish page the indicator is hidden, the underline dimmed and next
                // disabled, ending forward movement; prev() restores these.
                wizardPagerSlidingTabStrip.setIndicatorColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
                wizardPagerSlidingTabStrip.setUnderlineColor(ContextCompat.getColor(getContext(), R.color.alpha_white_50));
                getBtnNext().setEnabled(false);
            }

            // After any forward move there is a page behind, so previous is enabled.
            getBtnPrev().setEnabled(true);
        }
    }

    /**
     * Used by the confirm page's edit buttons to jump back. Every target is before confirm, so the
     * label returns to "next". On the first page previous is disabled.
     */
    private void setCurrent(Integer i) {
        wizardViewPager.setCurrentItem(i, true);
        getBtnNext().setText(R.string.next);
        getBtnPrev().setEnabled(i != WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT);
    }

    /**
     * Fires once the pager settles on a page. It updates only the newly selected page, which is
     * how values flow from earlier pages to later ones.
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
                // The account page is fetched through the adapter for this position and told it
                // has been selected.
                accountFragment = (WizardAccountFragment) wizardCustomFragmentAdapter.instantiateItem(wizardViewPager, position);
                if (accountFragment != null) {
                    accountFragment.onPageSelected();
                }
            } else if (position == WizardMenuContent.WIZARD_ADDRESS_FRAGMENT) {
                addressFragment = (WizardAddressFragment) wizardCustomFragmentAdapter.instantiateItem(wizardViewPager, position);
                if (addressFragment != null) {
                    addressFragment.onPageSelected();

                    // Next is re-enabled if a billing address row is already checked; ListView
                    // reports INVALID_POSITION when none is.
                    if (addressFragment.getBillingAddressListView().getCheckedItemPosition() != ListView.INVALID_POSITION) {
                        getBtnNext().setEnabled(true);
                    }
                }
            } else if (position == WizardMenuContent.WIZARD_CONFIRM_FRAGMENT) {
                accountFragment = wizardCustomFragmentAdapter.getAccountFragment();
                addressFragment = wizardCustomFragmentAdapter.getAddressFragment();

                // Index of the checked address row, or INVALID_POSITION if the user checked none.
                int address_position = addressFragment.getBillingAddressListView().getCheckedItemPosition();
                if (address_position == ListView.INVALID_POSITION) {
                    // No address selected, show a placeholder value
                    billingAddressModel.setAddress("Empty Address");
                } else {
                    // Each list row's adapter item is a BillingAddressModel; only its address is
                    // copied into the shared model.
                    BillingAddressModel model = (BillingAddressModel) addressFragment.getBillingAddressListView()
                            .getAdapter().getItem(address_position);
                    billingAddressModel.setAddress(model.getAddress());
                }
                String firstName = accountFragment.geteFirstName().getText().toString();
                String lastName = accountFragment.geteLastName().getText().toString();
                String email = accountFragment.geteEmail().getText().toString();

                // Blank fields become "Empty" so the confirm and finish pages never show an empty
                // line. For example, an empty email field is stored and shown as "Empty".
                if (firstName.isEmpty()) {
                    firstName = "Empty";
                }
                if (lastName.isEmpty()) {
                    lastName = "Empty";
                }
                if (email.isEmpty()) {
                    email = "Empty";
                }
                // Stored because the finish page reads this model, not the account views.
                billingAddressModel.setFirstName(firstName);
                billingAddressModel.setLastName(lastName);
                billingAddressModel.setEmail(email);


                // initializing confirm fragment
                confirmFragment = wizardCustomFragmentAdapter.getConfirmFragment();
                confirmFragment.getTxtFirstName().setText(firstName);
                confirmFragment.getTxtLastName().setText(lastName);
                confirmFragment.getTxtEmail().setText(email);
                // Html.fromHtml renders any markup in the address as styled text.
                confirmFragment.getTxtAddress().setText(Html.fromHtml(billingAddressModel.getAddress()));

                // The listeners are set again on each visit to confirm. The target page comes from
                // each button's view tag and goes to setCurrent.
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
                // The finish page is filled only from the model, which holds the values last shown
                // on the confirm page.
                finishFragment = wizardCustomFragmentAdapter.getFinishFragment();

                finishFragment.getTxtFirstName().setText(billingAddressModel.getFirstName());
                finishFragment.getTxtLastName().setText(billingAddressModel.getLastName());
                finishFragment.getTxtEmail().setText(billingAddressModel.getEmail());
                finishFragment.getTxtAddress().setText(Html.fromHtml(billingAddressModel.getAddress()));
            }
        }
    };
}
