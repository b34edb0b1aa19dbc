/*
 * Runs a four-page checkout wizard inside a pager, with a header row of three labels (account,
 * address, confirm) that is restyled as the user moves. The footer's Prev and Next buttons call
 * prev() and next(). Before moving, next() asks valid() whether the current page's fragment passes
 * the inherited account or address check. Every page change reaches changeListener. On the confirm
 * page it copies the typed name, email and chosen address into the shared billingAddressModel and
 * shows them; on the finish page it shows what that model holds. The confirm page's edit buttons
 * jump back through setCurrent(), then call accountSelected() or addressSelected() to repair the
 * header styling.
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

public class WizardCustomWithValidationFragment extends BaseWizardFragment {

    public static String TAG = WizardCustomWithValidationFragment.class.getSimpleName();

    public static WizardCustomWithValidationFragment newInstance() {
        return new WizardCustomWithValidationFragment();
    }

    /**
     * Header labels. Each carries its page constant as its tag, and its icon, text colour and
     * background show whether that step is current, done or still ahead.
     */
    private TextView txtAccount;
    private TextView txtAddress;
    private TextView txtConfirm;

    private WizardViewPager wizardViewPager;
    private WizardCustomFragmentAdapter wizardCustomFragmentAdapter;

    /**
     * Holds the values gathered when the confirm page is selected, so the finish page can show
     * them later. It is created in onActivityCreated, which runs after onCreateView, and is first
     * written when the user reaches the confirm page.
     */
    private BillingAddressModel billingAddressModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new model is made each time the activity is created, so gathered values do not outlive
        // a recreated activity.
        billingAddressModel = new BillingAddressModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wizard_custom, container, false);

        View line = rootView.findViewById(R.id.line);

        txtAccount = (TextView) rootView.findViewById(R.id.txt_account);
        // The account step starts as current (filled icon) and the other two as upcoming (hollow
        // grey icon); prev(), next() and the two select methods keep to this icon scheme.
        txtAccount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_adjust_black, 0, 0, 0);
        txtAccount.setTag(WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT);
        txtAccount.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        txtAddress = (TextView) rootView.findViewById(R.id.txt_address);
        txtAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_panorama_fisheye_grey_wizard, 0, 0, 0);
        txtAddress.setTag(WizardMenuContent.WIZARD_ADDRESS_FRAGMENT);
        txtAddress.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        txtConfirm = (TextView) rootView.findViewById(R.id.txt_confirm);
        txtConfirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_panorama_fisheye_grey_wizard, 0, 0, 0);
        txtConfirm.setTag(WizardMenuContent.WIZARD_CONFIRM_FRAGMENT);
        txtConfirm.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        setupFooter(rootView);

        // Both footer buttons move by index arithmetic on the pager's current item, not by reading
        // their tags.
        getBtnPrev().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prev();
            }
        });

        getBtnNext().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });

        wizardViewPager = (WizardViewPager) rootView.findViewById(R.id.wizard_view_pager);
        wizardViewPager.setPagingEnabled(false);
        // Four pages with an offscreen limit of 3 keep every page's fragment attached. That way
        // instantiateItem and the adapter getters used in changeListener reach fragments whose
        // views and typed text are still in place.
        wizardViewPager.setOffscreenPageLimit(3);
        wizardViewPager.addOnPageChangeListener(changeListener);
        wizardCustomFragmentAdapter = new WizardCustomFragmentAdapter(getChildFragmentManager());
        // Four pages, indices 0 to 3; next() refuses any destination of 4 or more, which matches
        // this count.
        wizardCustomFragmentAdapter.setCount(4);
        wizardCustomFragmentAdapter.setParent(this);
        wizardViewPager.setAdapter(wizardCustomFragmentAdapter);

        // Only the light activity gets the divider line passed to the inherited setBackground.
        if (getActivity() instanceof WizardLightActivity)
            setBackground(line, 0.8f);

        return rootView;
    }

    /**
     * Smooth-scrolls to the given page; the confirm page's edit buttons use it with the index
     * stored in their tags.
     */
    private void setCurrent(final int position) {
        wizardViewPager.setCurrentItem(position, true);
    }

    /**
     * Steps back one page and restores the header to match the page it lands on: that step becomes
     * current again (white background, filled icon, black text) and the step after it returns to
     * upcoming. Landing on account also disables Prev and resets Next to its normal text.
     */
    private void prev() {
        int src = wizardViewPager.getCurrentItem();
        int dest = src - 1;

        // With four pages the current item is at most 3, so dest is at most 2 and this branch is
        // taken on every call.
        if (dest < 4) {
            wizardViewPager.setCurrentItem(dest, true);

            if (dest == WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT) {
                txtAccount.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

                txtAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_panorama_fisheye_grey_wizard, 0, 0, 0);
                txtAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.light_primary_light));
                txtAccount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_adjust_black, 0, 0, 0);
                txtAccount.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

                getBtnNext().setText(R.string.next);
                getBtnNext().setEnabled(true);
                getBtnPrev().setEnabled(false);
            } else if (dest == WizardMenuContent.WIZARD_ADDRESS_FRAGMENT) {
                txtAddress.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

                txtConfirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_panorama_fisheye_grey_wizard, 0, 0, 0);
                txtConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.light_primary_light));
                txtAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_adjust_black, 0, 0, 0);
                txtAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

                getBtnNext().setText(R.string.next);
            } else if (dest == WizardMenuContent.WIZARD_CONFIRM_FRAGMENT) {
                txtConfirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_adjust_black, 0, 0, 0);
                txtConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                txtConfirm.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        }

        // Re-enables Next in every case, which undoes the disable that next() applies on reaching
        // the finish page.
        getBtnNext().setEnabled(true);
    }

    /**
     * Advances one page only if the destination is in range and the current page validates. On
     * success it marks the step just left as done (tinted background, white check icon, white
     * text) and the landing step as current.
     */
    private void next() {
        int src = wizardViewPager.getCurrentItem();
        int dest = src + 1;

        // Example: on the last page the current item is 3, so dest is 4 and nothing happens.
        if (dest >= 4) return;
        // valid() checks the page being left, not the destination; pages other than account and
        // address always pass.
        if (!valid(wizardViewPager.getCurrentItem())) return;

        wizardViewPager.setCurrentItem(dest, true);

        if (dest == WizardMenuContent.WIZARD_ADDRESS_FRAGMENT) {
            // Leaving the account page, whose name and email fields take typed input, so the soft
            // keyboard is closed first.
            hideSoftKeyboard();

            setBackground(txtAccount, 0.9f);

            txtAccount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_circle_white, 0, 0, 0);
            txtAccount.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            txtAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_adjust_black, 0, 0, 0);
            txtAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else if (dest == WizardMenuContent.WIZARD_CONFIRM_FRAGMENT) {
            setBackground(txtAddress, 0.9f);

            txtAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_circle_white, 0, 0, 0);
            txtAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            txtConfirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_adjust_black, 0, 0, 0);
            txtConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

            // While the confirm page is current, Next shows the finish text and its tag holds the
            // finish page constant.
            getBtnNext().setText(R.string.finish);
            getBtnNext().setTag(WizardMenuContent.WIZARD_FINISH_FRAGMENT);
        } else if (dest == WizardMenuContent.WIZARD_FINISH_FRAGMENT) {
            // No page follows finish, so Next is disabled here; prev() turns it back on.
            getBtnNext().setEnabled(false);

            setBackground(txtConfirm, 0.9f);

            txtConfirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_circle_white, 0, 0, 0);
            txtConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }

        // Any successful advance leaves a page behind, so Prev is enabled.
        getBtnPrev().setEnabled(true);
    }

    /**
     * Restyles the headers for a jump back from the confirm page to the account page, where Prev is
     * disabled.
     */
    public void accountSelected() {
        // Sets both the account and address backgrounds to white, clearing the done tint applied
        // by next(). The confirm label's background is not touched.
        txtAccount.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        txtAccount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_adjust_black, 0, 0, 0);
        txtAccount.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

        txtAddress.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        txtAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_panorama_fisheye_grey_wizard, 0, 0, 0);
        txtAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.light_primary_light));

        txtConfirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_panorama_fisheye_grey_wizard, 0, 0, 0);
        txtConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.light_primary_light));

        getBtnNext().setText(R.string.next);
        getBtnPrev().setEnabled(false);
    }

    /**
     * Handles the edit-address jump from the confirm page: address becomes current, confirm
     * returns to upcoming and Next drops its finish text. The account label keeps its done styling
     * and Prev stays enabled.
     */
    public void addressSelected() {
        txtAddress.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        txtAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_adjust_black, 0, 0, 0);
        txtAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

        txtConfirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_panorama_fisheye_grey_wizard, 0, 0, 0);
        txtConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.light_primary_light));

        getBtnNext().setText(R.string.next);
    }

    /**
     * Looks up the given page's fragment through instantiateItem and runs the inherited account or
     * address check on it. The result stays false if the lookup yields null, and any other page
     * index counts as valid.
     */
    private boolean valid(final int position) {
        boolean result = false;
        if (position == WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT) {
            WizardAccountFragment wizardAccountFragment =
                    (WizardAccountFragment) wizardCustomFragmentAdapter.instantiateItem(wizardViewPager, WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT);
            if (wizardAccountFragment != null)
                result = accountValid(wizardAccountFragment);
        } else if (position == WizardMenuContent.WIZARD_ADDRESS_FRAGMENT) {
            WizardAddressFragment wizardAddressFragment =
                    (WizardAddressFragment) wizardCustomFragmentAdapter.instantiateItem(wizardViewPager, WizardMenuContent.WIZARD_ADDRESS_FRAGMENT);
            if (wizardAddressFragment != null)
                result = addressValid(wizardAddressFragment);
        } else result = true;
        return result;
    }

    /**
     * Only onPageSelected does any work. It runs after every page change, whether the change comes
     * from the footer buttons or from the confirm page's edit buttons.
     */
    ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT) {
                WizardAccountFragment fragment =
                        (WizardAccountFragment) wizardCustomFragmentAdapter.instantiateItem(wizardViewPager, position);
                if (fragment != null)
                    fragment.onPageSelected();
            } else if (position == WizardMenuContent.WIZARD_ADDRESS_FRAGMENT) {
                WizardAddressFragment fragment =
                        (WizardAddressFragment) wizardCustomFragmentAdapter.instantiateItem(wizardViewPager, position);
                if (fragment != null) {
                    fragment.onPageSelected();
                    // If an address row is already checked, Next is re-enabled on arrival; this
                    // listener never disables Next.
                    if (fragment.getBillingAddressListView().getCheckedItemPosition() != ListView.INVALID_POSITION)
                        getBtnNext().setEnabled(true);
                }
            } else if (position == WizardMenuContent.WIZARD_CONFIRM_FRAGMENT) {
                // Both editable pages are read through the adapter's getters without null checks,
                // relying on the offscreen limit to keep them created.
                WizardAccountFragment accountFragment = wizardCustomFragmentAdapter.getAccountFragment();
                WizardAddressFragment addressFragment = wizardCustomFragmentAdapter.getAddressFragment();

                final int pos = addressFragment.getBillingAddressListView().getCheckedItemPosition();
                // With no row checked, the address becomes "Empty Address"; otherwise the checked
                // row's model supplies it.
                if (pos == ListView.INVALID_POSITION) {
                    billingAddressModel.setAddress("Empty Address");
                } else {
                    BillingAddressModel item = (BillingAddressModel) addressFragment.getBillingAddressListView().getAdapter().getItem(pos);
                    billingAddressModel.setAddress(item.getAddress());
                }

                String firstName = accountFragment.geteFirstName().getText().toString();
                String lastName = accountFragment.geteLastName().getText().toString();
                String email = accountFragment.geteEmail().getText().toString();

                // Blank fields become "Empty" on both the confirm page and in the model; for
                // example, an untouched email field shows Empty here and later on the finish page.
                if (firstName.isEmpty()) firstName = "Empty";
                if (lastName.isEmpty()) lastName = "Empty";
                if (email.isEmpty()) email = "Empty";

                billingAddressModel.setFirstName(firstName);
                billingAddressModel.setLastName(lastName);
                billingAddressModel.setEmail(email);

                WizardConfirmFragment confirmFragment = wizardCustomFragmentAdapter.getConfirmFragment();

                confirmFragment.getTxtFirstName().setText(firstName);
                confirmFragment.getTxtLastName().setText(lastName);
                confirmFragment.getTxtEmail().setText(email);
                // The address goes through Html.fromHtml, so markup in the stored string is
                // rendered as styled text rather than shown literally.
                confirmFragment.getTxtAddress().setText(Html.fromHtml(billingAddressModel.getAddress()));

                // Listeners are set again on each arrival at the confirm page. The button's tag is
                // cast to int, so it must hold an Integer page index; any other object throws
                // ClassCastException, and a null tag fails when it is unboxed.
                confirmFragment.getBtnEditAccount().setOnClickListener(new View.OnClickListener() {
                                                                           @Override
                                                                           public void onClick(View v) {
                                                                               setCurrent((int) v.getTag());
                                                                               accountSelected();
                                                                           }
                                                                       }
                );
                confirmFragment.getBtnEditAddress().setOnClickListener(new View.OnClickListener() {
                                                                           @Override
                                                                           public void onClick(View v) {
                                                                               setCurrent((int) v.getTag());
                                                                               addressSelected();
                                                                           }
                                                                       }
                );
            } else if (position == WizardMenuContent.WIZARD_FINISH_FRAGMENT) {
                // Shows the model as it was last filled on the confirm page; next() only reaches
                // finish by passing through confirm.
                WizardFinishFragment fragment = wizardCustomFragmentAdapter.getFinishFragment();
                fragment.getTxtFirstName().setText(billingAddressModel.getFirstName());
                fragment.getTxtLastName().setText(billingAddressModel.getLastName());
                fragment.getTxtEmail().setText(billingAddressModel.getEmail());
                fragment.getTxtAddress().setText(Html.fromHtml(billingAddressModel.getAddress()));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
