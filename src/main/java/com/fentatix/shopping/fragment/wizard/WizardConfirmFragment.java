/*
 * Builds the wizard's confirmation page, which shows labeled first name, last name, email and
 * address values and two edit buttons. onCreateView applies Roboto typefaces, tags each edit
 * button with the wizard page it points to, changes the button text color under the dark wizard
 * activity and picks the background. The value views are never filled in here. Outside code
 * reaches them and the buttons through the getters, which return null until onCreateView has run.
 */
package com.fentatix.shopping.fragment.wizard;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.WizardDarkActivity;
import com.fentatix.shopping.fragment.BaseWizardFragment;
import com.fentatix.shopping.model.WizardMenuContent;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link WizardConfirmFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WizardConfirmFragment extends BaseWizardFragment {

    /**
     * Holds only the value views. Their static labels are looked up once for styling and are not
     * kept.
     */
    private TextView txtFirstName, txtLastName, txtEmail, txtAddress;
    private Button btnEditAccount, btnEditAddress;

    public static WizardConfirmFragment newInstance() {
        return new WizardConfirmFragment();
    }

    public WizardConfirmFragment() {
        // Required empty public constructor
    }

    @SuppressWarnings({"ConstantConditions", "deprecation"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wizard_confirm, container, false);
        ((TextView)view.findViewById(R.id.txt_header)).setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
        ((TextView)view.findViewById(R.id.txt_header_subtitle)).setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        ((TextView)view.findViewById(R.id.first_name)).setTypeface(FontTypefaceUtils.getRoboto(getActivity()));
        // Each label and its value share the plain Roboto face, while the header, subtitle and
        // buttons use the condensed variants.
        txtFirstName = (TextView) view.findViewById(R.id.txt_first_name);
        txtFirstName.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));

        ((TextView)view.findViewById(R.id.last_name)).setTypeface(FontTypefaceUtils.getRoboto(getActivity()));
        txtLastName = (TextView) view.findViewById(R.id.txt_last_name);
        txtLastName.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));

        ((TextView)view.findViewById(R.id.email)).setTypeface(FontTypefaceUtils.getRoboto(getActivity()));
        txtEmail = (TextView) view.findViewById(R.id.txt_email);
        txtEmail.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));

        ((TextView)view.findViewById(R.id.address)).setTypeface(FontTypefaceUtils.getRoboto(getActivity()));
        txtAddress = (TextView) view.findViewById(R.id.txt_address);
        txtAddress.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));

        btnEditAccount = (Button) view.findViewById(R.id.btn_edit_account);
        btnEditAccount.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
        // The tag stores the account page constant from WizardMenuContent, so the button itself
        // carries the wizard page it stands for.
        btnEditAccount.setTag(WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT);

        // Only the dark wizard activity overrides the text color, switching it to alpha_white_80,
        // while other hosts keep the layout's color.
        if (getActivity() instanceof WizardDarkActivity) {
            btnEditAccount.setTextColor(ContextCompat.getColor(getContext(), R.color.alpha_white_80));
        }

        btnEditAddress = (Button) view.findViewById(R.id.btn_edit_address);
        btnEditAddress.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
        // Gets the same tagging as the account button, but with the address page constant.
        btnEditAddress.setTag(WizardMenuContent.WIZARD_ADDRESS_FRAGMENT);

        if (getActivity() instanceof WizardDarkActivity) {
            btnEditAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.alpha_white_80));
        }

        // As on the address page, isRandomColorBackground chooses between the confirm color and
        // the default background.
        if (isRandomColorBackground()) {
            setupBackground(view, getConfirmColor());
        } else {
            setupBackground(view);
        }
        return view;
    }

    public TextView getTxtFirstName() {
        return txtFirstName;
    }

    public TextView getTxtLastName() {
        return txtLastName;
    }

    public TextView getTxtEmail() {
        return txtEmail;
    }

    public TextView getTxtAddress() {
        return txtAddress;
    }

    public Button getBtnEditAccount() {
        return btnEditAccount;
    }

    public Button getBtnEditAddress() {
        return btnEditAddress;
    }
}
