/*
 * Drives a six-page checkout wizard in a ViewPager, keeping a step header, a progress bar and the
 * action-bar title in step with the current page. next() and prev() choose the target page from
 * the current index, including detours to the credit-card and billing-address pages, and move the
 * progress by thirds. changeListener then relabels the buttons and header for the selected page.
 * Work on the payment, confirm and billing pages is done by fragments obtained from
 * TransactionWizardFragmentAdapter. Gift codes reach the confirm fragment through a dialog.
 */
package com.fentatix.shopping.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.TransactionWizardActivity;
import com.fentatix.shopping.adapter.TransactionWizardFragmentAdapter;
import com.fentatix.shopping.fragment.BaseFragment;
import com.fentatix.shopping.model.PaymentTypeModel;
import com.fentatix.shopping.view.custom.WizardViewPager;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.ProgressView;

public class TransactionWizardFragment extends BaseFragment {

    public static String TAG = TransactionWizardFragment.class.getSimpleName();
    /**
     * These are page indexes in the pager. The main route is 0 to 2, pages 3 and 4 are side pages
     * that next() and prev() route away from, and 5 is the last page. All six fall within the
     * adapter count of 6.
     */
    public static int WIZARD_ADDRESS_FRAGMENT = 0,
            WIZARD_PAYMENT_FRAGMENT = 1,
            WIZARD_CONFIRM_FRAGMENT = 2,
            WIZARD_ADD_BILLING_ADDRESS_FRAGMENT = 3,
            WIZARD_CREDIT_CARD_FRAGMENT = 4,
            WIZARD_FINISH_FRAGMENT = 5;
    private TransactionWizardFragmentAdapter transactionWizardFragmentAdapter;
    private TextView txtHeaderTitle, txtHeaderSubtitle, txtHeaderNextTitle, txtHeaderNextSubtitle;
    private Button btnPrev, btnNext;
    private View headerCustomTab;
    private WizardViewPager viewPager;
    private ProgressView wizardLinearProgress;
    private ImageButton btnGift;
    private EditText editGift;

    public static TransactionWizardFragment newInstance() {
        return new TransactionWizardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_wizard, container, false);

        // header custom tab
        headerCustomTab = view.findViewById(R.id.header_custom_tab);
        txtHeaderTitle = (TextView) view.findViewById(R.id.txt_header_title);
        txtHeaderTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
        txtHeaderTitle.setText("Step 1 :");
        txtHeaderSubtitle = (TextView) view.findViewById(R.id.txt_header_subtitle);
        txtHeaderSubtitle.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));
        txtHeaderSubtitle.setText("Select Address");
        txtHeaderNextTitle = (TextView) view.findViewById(R.id.txt_header_next_title);
        txtHeaderNextTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
        txtHeaderNextTitle.setText("Next");
        txtHeaderNextSubtitle = (TextView) view.findViewById(R.id.txt_header_next_subtitle);
        txtHeaderNextSubtitle.setTypeface(FontTypefaceUtils.getRobotoCondensedLight(getActivity()));
        txtHeaderNextSubtitle.setText("Payment");

        // linear progress
        wizardLinearProgress = (ProgressView) view.findViewById(R.id.wizard_linear_progress);
        // Step 1 of 3 starts at 0.34. Each forward step adds 0.33, giving 0.67 on payment and 1.00
        // on confirm.
        wizardLinearProgress.setProgress(0.34f);

        // Buttons
        btnPrev = (Button) view.findViewById(R.id.btn_prev);
        btnNext = (Button) view.findViewById(R.id.btn_next);
        btnGift = (ImageButton) view.findViewById(R.id.btn_gift);
        btnGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only while the button is visible, which onPageSelected allows
                // only on the confirm page.
                if (btnGift.getVisibility() == View.VISIBLE) {
                    showGiftDialog();
                }
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prev();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });

        // view pager
        viewPager = (WizardViewPager) view.findViewById(R.id.wizard_view_pager);
        viewPager.setPagingEnabled(false);
        // A limit of 6 with six pages means no page is destroyed once created, so the fragments
        // reached through the adapter keep their views between steps.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(changeListener);

        transactionWizardFragmentAdapter = new TransactionWizardFragmentAdapter(getFragmentManager());
        transactionWizardFragmentAdapter.setCount(6);
        transactionWizardFragmentAdapter.setParent(this);

        viewPager.setAdapter(transactionWizardFragmentAdapter);

        return view;
    }

    private void showGiftDialog() {
        // editGift is assigned only in onBuildDone, so the positive action relies on the dialog
        // having been built first.
        Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                dialog.layoutParams(WindowManager.LayoutParams.MATCH_PARENT, //width
                        WindowManager.LayoutParams.WRAP_CONTENT); //height
                dialog.dimAmount(0.2F);
                dialog.cornerRadius(12);

                editGift = (EditText) dialog.findViewById(R.id.edit_gift);
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editGift.getWindowToken(), 0);

                String giftCode = editGift.getText().toString();
                // An empty code is ignored and any other text goes to the confirm fragment. Both
                // cases then fall through to the builder's default positive handling.
                if (!giftCode.isEmpty()) {
                    transactionWizardFragmentAdapter.getConfirmFragment().onGiftSubmit(giftCode);
                }

                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };

        builder.title(getResources().getString(R.string.voucher))
                .positiveAction("Add")
                .negativeAction("Cancel")
                .contentView(R.layout.layout_dialog_gift);

        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getFragmentManager(), null);
    }

    /**
     * From payment, the checked payment type decides the route: card payments jump to the
     * credit-card page without advancing the progress. The card page then leads to confirm and
     * adds the missing third, so both routes reach confirm at 1.00. Confirm, billing and finish
     * never change page here; the second chain submits the transaction, saves the billing address
     * or finishes the activity instead. Every other page enables Prev.
     */
    private void next() {
        int nextItem = viewPager.getCurrentItem() + 1;
        int currentItem = viewPager.getCurrentItem();

        if (currentItem == WIZARD_PAYMENT_FRAGMENT) {
            // Get checked payment type position
            int currentPosition = transactionWizardFragmentAdapter.getPaymentFragment().getListViewPaymentType().getCheckedItemPosition();
            // The checked row's adapter item is read as a PaymentTypeModel and its payment type
            // picks the next page.
            PaymentTypeModel paymentTypeModel = (PaymentTypeModel) transactionWizardFragmentAdapter.getPaymentFragment().getListViewPaymentType().getAdapter().getItem(currentPosition);

            if (paymentTypeModel.getPaymentType() == PaymentFragment.CREDIT_CARD) {
                viewPager.setCurrentItem(WIZARD_CREDIT_CARD_FRAGMENT, true);
            } else {
                viewPager.setCurrentItem(nextItem, true);
                wizardLinearProgress.setProgress(wizardLinearProgress.getProgress() + 0.33f);
            }
        } else if (currentItem == WIZARD_CREDIT_CARD_FRAGMENT) {
            viewPager.setCurrentItem(WIZARD_CONFIRM_FRAGMENT, true);
            wizardLinearProgress.setProgress(wizardLinearProgress.getProgress() + 0.33f);
        } else if (nextItem < 3) {
            viewPager.setCurrentItem(nextItem, true);

            wizardLinearProgress.setProgress(wizardLinearProgress.getProgress() + 0.33f);
        }

        // This chain runs independently of the page move above. For example, on confirm the first
        // chain does nothing and this one calls submitTransaction().
        if (currentItem == WIZARD_ADD_BILLING_ADDRESS_FRAGMENT) {
            saveNewBillingAddress();
        } else if (currentItem == WIZARD_CONFIRM_FRAGMENT) {
            submitTransaction();
        } else if (currentItem == WIZARD_FINISH_FRAGMENT) {
            getActivity().finish();
        } else {
            btnPrev.setEnabled(true);
        }
    }

    private void submitTransaction() {
        transactionWizardFragmentAdapter.getConfirmFragment().submitTransaction();
    }

    /**
     * The billing page returns to address and the card page to payment, both without touching the
     * progress. Otherwise it moves back one page while the target is below 3 and takes off a
     * third. From confirm that goes from 1.00 to 0.67 on payment, even when confirm was reached
     * through the card page. On finish, prevItem is 4, so nothing moves. The gift button is hidden
     * on every call.
     */
    private void prev() {
        if (viewPager.getCurrentItem() == WIZARD_ADD_BILLING_ADDRESS_FRAGMENT) {
            viewPager.setCurrentItem(WIZARD_ADDRESS_FRAGMENT, true);
        } else if (viewPager.getCurrentItem() == WIZARD_CREDIT_CARD_FRAGMENT) {
            viewPager.setCurrentItem(WIZARD_PAYMENT_FRAGMENT, true);
        } else {
            int prevItem = viewPager.getCurrentItem() - 1;
            // On page 0, prevItem is -1 and still passes this test. The inner check keeps the
            // progress from dropping below its starting value there.
            if (prevItem < 3) {
                viewPager.setCurrentItem(prevItem, true);

                if (prevItem >= WIZARD_ADDRESS_FRAGMENT) {
                    wizardLinearProgress.setProgress(wizardLinearProgress.getProgress() - 0.33f);
                }
            }
        }

        btnGift.setVisibility(View.INVISIBLE);
    }

    private void saveNewBillingAddress() {
        transactionWizardFragmentAdapter.getAddBillingAddressFragment().onSaveNewAddress();
    }

    public TransactionWizardFragmentAdapter getTransactionWizardFragmentAdapter() {
        return transactionWizardFragmentAdapter;
    }

    public WizardViewPager getViewPager() {
        return viewPager;
    }

    public ProgressView getWizardLinearProgress() {
        return wizardLinearProgress;
    }

    /**
     * The billing page only switches Next to Save and enables Prev, keeping the previous page's
     * header texts. The credit-card page has no branch at all, so the payment page's labels stay
     * on screen. The cast requires TransactionWizardActivity as the host.
     */
    ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            TransactionWizardActivity transactionWizardActivity = (TransactionWizardActivity) getActivity();
            if (position == WIZARD_ADDRESS_FRAGMENT) {
                transactionWizardActivity.getActionBarTittle().setText(R.string.actionbar_shipping_address);
                btnNext.setText("Next");
                txtHeaderTitle.setText("Step 1 :");
                txtHeaderSubtitle.setText("Select Address");
                txtHeaderNextTitle.setText("Next");
                txtHeaderNextSubtitle.setText("Payment");
                btnGift.setVisibility(View.INVISIBLE);
            } else if (position == WIZARD_PAYMENT_FRAGMENT) {
                transactionWizardActivity.getActionBarTittle().setText(R.string.payment);
                btnNext.setText("Next");
                txtHeaderTitle.setText("Step 2 :");
                txtHeaderSubtitle.setText("Select Payment");
                txtHeaderNextTitle.setText("Next");
                txtHeaderNextSubtitle.setText("Confirmation");
                btnGift.setVisibility(View.INVISIBLE);
            } else if (position == WIZARD_CONFIRM_FRAGMENT) {
                transactionWizardActivity.getActionBarTittle().setText(R.string.confirmation);
                btnNext.setText("Confirm");
                txtHeaderTitle.setText("Step 3 :");
                txtHeaderSubtitle.setText("Confirmation");
                txtHeaderNextTitle.setText("Done");
                txtHeaderNextSubtitle.setText(null);
                btnGift.setVisibility(View.VISIBLE);

                // Passes the adapter to the confirm fragment and notifies it each time confirm is
                // selected, including arrivals from the card page.
                transactionWizardFragmentAdapter.getConfirmFragment().setTransactionWizardFragmentAdapter(transactionWizardFragmentAdapter);
                transactionWizardFragmentAdapter.getConfirmFragment().onPageSelected();
            } else if (position == WIZARD_ADD_BILLING_ADDRESS_FRAGMENT) {
                btnNext.setText("Save");
                btnPrev.setEnabled(true);
            } else if (position == WIZARD_FINISH_FRAGMENT) {
                transactionWizardActivity.getActionBarTittle().setText(R.string.finish);
                btnNext.setText("Finish");
                btnPrev.setEnabled(false);
                // The finish page hides the step header, disables Prev and empties the progress
                // bar, since next() on this page only finishes the activity.
                headerCustomTab.setVisibility(View.GONE);
                btnGift.setVisibility(View.INVISIBLE);
                wizardLinearProgress.setProgress(0);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
