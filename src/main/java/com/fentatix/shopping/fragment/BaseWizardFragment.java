package com.fentatix.shopping.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;

import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.WizardDarkActivity;
import com.fentatix.shopping.fragment.wizard.WizardAccountFragment;
import com.fentatix.shopping.fragment.wizard.WizardAddressFragment;
import com.fentatix.shopping.model.WizardMenuContent;
import com.fentatix.shopping.view.util.TextValidator;

/**
 * base class of the wizard fragments
 */
public abstract class BaseWizardFragment extends BaseFragment {

    /**
     * Filled in onCreate from R.array.viewpager_transform; null before that.
     */
    private String[] pagerTransformArray;
    private Button btnNext, btnPrev;
    private boolean randomColorBackground = false;
    private int accountColor = 0;
    private int addressColor = 0;
    private int confirmColor = 0;
    private int finishColor = 0;

    /**
     * Step colors are resolved once here; the setters can override them afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountColor = ContextCompat.getColor(getContext(), R.color.toolbar_bg);
        addressColor = ContextCompat.getColor(getContext(), R.color.grey_800);
        confirmColor = ContextCompat.getColor(getContext(), R.color.teal);
        finishColor = ContextCompat.getColor(getContext(), R.color.brown);
        pagerTransformArray = getActivity().getResources().getStringArray(R.array.viewpager_transform);
    }

    /**
     * initializes items that is located on footer include button next and previous
     *
     * @param v is the rootView that contains the footer.
     */
    public void setupFooter(View v) {
        btnPrev = (Button) v.findViewById(R.id.btn_prev);
        btnNext = (Button) v.findViewById(R.id.btn_next);
    }

    /**
     * this method save the components text to local variable and check them
     * that the components is valid or not.
     * if invalid request focus on first component.
     *
     * @param accountFragment is the WizardAccountFragment
     * @return accountValid is true when all components are valid
     */
    public boolean accountValid(WizardAccountFragment accountFragment) {
        boolean accountValid = false;
        TextInputLayout firstNameTextInputLayout = accountFragment.getFirstNameTextInputLayout();
        firstNameTextInputLayout.setErrorEnabled(false);
        accountFragment.getLastNameTextInputLayout().setErrorEnabled(false);
        accountFragment.getEmailTextInputLayout().setErrorEnabled(false);
        String firstName = accountFragment.geteFirstName().getText().toString();
        String lastName = accountFragment.geteLastName().getText().toString();
        String eMail = accountFragment.geteEmail().getText().toString();

        if (!TextValidator.isTextValid(firstName)) {
            accountFragment.getFirstNameTextInputLayout().setErrorEnabled(true);
            accountFragment.getFirstNameTextInputLayout().setError(getResources().getString(R.string.error_field_required));
            accountFragment.geteFirstName().requestFocus();
        } else if (!TextValidator.isTextValid(lastName)) {
            accountFragment.getLastNameTextInputLayout().setErrorEnabled(true);
            accountFragment.getLastNameTextInputLayout().setError(getResources().getString(R.string.error_field_required));
            accountFragment.geteLastName().requestFocus();
        } else if (!TextValidator.isEmailValid(eMail)) {
            accountFragment.getEmailTextInputLayout().setErrorEnabled(true);
            accountFragment.getEmailTextInputLayout().setError(getResources().getString(R.string.error_field_required));
            accountFragment.geteEmail().requestFocus();
        } else {
            accountValid = true;
        }
        return accountValid;
    }

    /**
     * set the background color of View passed in parameters.
     *
     * @param v is the View.
     */
    public void setupBackground(View v) {
        if (getActivity() instanceof WizardDarkActivity) {
            v.setBackgroundColor(MainActivity.currentColor);
        } else {
            Object o = v.getTag();
            if (o != null && o instanceof Integer) {
                Integer i = (Integer) o;
                if (i == WizardMenuContent.WIZARD_FINISH_FRAGMENT) {
                    v.setBackgroundColor(MainActivity.currentColor);
                    v.setAlpha(0.9F);
                }
            }
        }
    }

    /**
     * set the background color and alpha of View
     *
     * @param v     is the View
     * @param alpha is the alpha of the view
     */
    public void setBackground(View v, float alpha){
        v.setBackgroundColor(MainActivity.currentColor);
        v.setAlpha(alpha);
    }

    /**
     * set the background color of View
     *
     * @param v     is the View
     */
    public void setBackground(View v){
        v.setBackgroundColor(MainActivity.currentColor);
    }

    /**
     * set the background color of View
     *
     * @param v    is the View
     * @param color is the color you want to see on the View background
     */
    public void setupBackground(View v, int color) {
        if (getActivity() instanceof WizardDarkActivity) {
            v.setBackgroundColor(color);
        }
    }

    /**
     * set the background color of View
     *
     * @param v     is the View
     * @param color is the color you want to see on the View background
     */
    public void setBackgroundColor(View v, int color) {
        // The check comes before getActionBar() because that method casts the activity to
        // WizardDarkActivity.
        if (getActivity() instanceof WizardDarkActivity) {
            v.setBackgroundColor(color);
            getActionBar().setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /**
     * set the background color of the tabs view
     *
     * @param v is the View.
     */
    public void setTabsBackground(View v){
        v.setBackgroundColor(MainActivity.currentColor);
    }


    public void setTabsBackground(View v, float alpha){
        v.setBackgroundColor(MainActivity.currentColor);
        v.setAlpha(alpha);
    }

    /**
     * check the items are selected by user and return the result
     * if the user not selected any address that this method return false
     * otherwise return true
     *
     * @param addressFragment is the WizardAddressFragment
     * @return isSelectedAddress return true if user pick address
     * otherwise return false.
     */
    public boolean addressValid(WizardAddressFragment addressFragment) {
        boolean isSelectedAddress = false;
        // getCheckedItemPosition() returns -1 when no row is checked, so any other index counts as
        // a picked address.
        int index = addressFragment.getBillingAddressListView().getCheckedItemPosition();
        if (index != AdapterView.INVALID_POSITION) {
            isSelectedAddress = true;
        }
        return isSelectedAddress;
    }

    /**
     * hide softKeyboard
     */
    public void hideSoftKeyboard() {
        // hideSoftInputFromWindow needs a window token from the focused view; with nothing focused
        // there is none to pass.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * this method return ActionBar in WizardDarkActivity
     * if equal null return null otherwise return activity action bar
     *
     * @return actionBar that action bar getting in WizardDarkActivity.
     */
    public ActionBar getActionBar() {
        ActionBar actionBar = ((WizardDarkActivity) getActivity()).getSupportActionBar();
        if (actionBar == null) {
            return null;
        }
        return actionBar;
    }

    public Button getBtnNext() {
        return btnNext;
    }

    public Button getBtnPrev() {
        return btnPrev;
    }

    public int getAccountColor() {
        return accountColor;
    }

    public void setAccountColor(int accountColor) {
        this.accountColor = accountColor;
    }

    public int getAddressColor() {
        return addressColor;
    }

    public void setAddressColor(int addressColor) {
        this.addressColor = addressColor;
    }

    public int getConfirmColor() {
        return confirmColor;
    }

    public void setConfirmColor(int confirmColor) {
        this.confirmColor = confirmColor;
    }

    public int getFinishColor() {
        return finishColor;
    }

    public boolean isRandomColorBackground() {
        return randomColorBackground;
    }

    public void setRandomColorBackground(boolean randomColorBackground) {
        this.randomColorBackground = randomColorBackground;
    }

    public String[] getPagerTransformArray() {
        return pagerTransformArray;
    }
}
