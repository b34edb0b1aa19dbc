/*
 * Builds the account page of a checkout wizard. onCreateView inflates the layout, styles the
 * header, looks up the first name, last name and email fields with their TextInputLayout wrappers,
 * and picks a background. The getters hand those views to outside code, and onPageSelected moves
 * focus to the first name field when the page is shown. Every view getter and onPageSelected rely
 * on onCreateView having run, because the fields stay null until then.
 */
package com.fentatix.shopping.fragment.wizard;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.BaseWizardFragment;
import com.fentatix.shopping.interfac.IViewPagerSelected;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link WizardAccountFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WizardAccountFragment extends BaseWizardFragment implements IViewPagerSelected {

    /**
     * Kept so getRootView can return the same inflated layout that onCreateView returned.
     */
    private View rootView;
    private EditText eFirstName, eLastName, eEmail;
    private TextInputLayout firstNameTextInputLayout, lastNameTextInputLayout, emailTextInputLayout;

    public static WizardAccountFragment newInstance() {
        
        return new WizardAccountFragment();
    }

    public WizardAccountFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would add it twice.
        rootView = inflater.inflate(R.layout.fragment_wizard_account, container, false);
        ((TextView)rootView.findViewById(R.id.txt_header)).setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
        eFirstName = (EditText) rootView.findViewById(R.id.etxt_first_name);
        eLastName = (EditText) rootView.findViewById(R.id.etxt_last_name);
        eEmail = (EditText) rootView.findViewById(R.id.etxt_email);
        firstNameTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.first_name_text_input_layout);
        lastNameTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.last_name_text_input_layout);
        emailTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.email_text_input_layout);
        // A nonzero account color selects the colored background, while zero falls back to the
        // one-argument setupBackground default.
        if (getAccountColor() != 0) {
            setupBackground(rootView, getAccountColor());
        } else {
            setupBackground(rootView);
        }
        return rootView;
    }

    @Override
    public void onPageSelected() {
        // Assumes onCreateView already ran, since eFirstName is only assigned there.
        eFirstName.requestFocus();
    }

    @Override
    public void setBackground(int color) {

    }

    public EditText geteFirstName() {
        return eFirstName;
    }

    public EditText geteLastName() {
        return eLastName;
    }

    public EditText geteEmail() {
        return eEmail;
    }

    public TextInputLayout getFirstNameTextInputLayout() {
        return firstNameTextInputLayout;
    }

    public TextInputLayout getLastNameTextInputLayout() {
        return lastNameTextInputLayout;
    }

    public TextInputLayout getEmailTextInputLayout() {
        return emailTextInputLayout;
    }

    public View getRootView() {
        return rootView;
    }
}
