/*
 * Shows the closing page of the checkout wizard: a header, four label and value rows for first
 * name, last name, email and address, and a background chosen from the inherited colour settings.
 * Only the value TextViews are kept, and they are handed out through getters.
 * WizardCustomWithValidationFragment fills them when this page is selected. They stay null until
 * onCreateView has run, so the getters are only useful after the view exists.
 */
package com.fentatix.shopping.fragment.wizard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.BaseWizardFragment;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

public class WizardFinishFragment extends BaseWizardFragment {

    public static WizardFinishFragment newInstance() {
        return new WizardFinishFragment();
    }

    /**
     * Value fields only; the label views beside them are styled through the reused txtTmp and not
     * kept.
     */
    private TextView txtFirstName, txtLastName, txtEmail, txtAddress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wizard_finish, container, false);

        TextView txtTmp = (TextView) rootView.findViewById(R.id.txt_header);
        txtTmp.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

        txtTmp = (TextView) rootView.findViewById(R.id.txt_header_subtitle);
        txtTmp.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        txtTmp = (TextView) rootView.findViewById(R.id.first_name);
        txtTmp.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));
        txtFirstName = (TextView) rootView.findViewById(R.id.txt_first_name);
        txtFirstName.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));

        txtTmp = (TextView) rootView.findViewById(R.id.last_name);
        txtTmp.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));
        txtLastName = (TextView) rootView.findViewById(R.id.txt_last_name);
        txtLastName.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));

        txtTmp = (TextView) rootView.findViewById(R.id.email);
        txtTmp.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));
        txtEmail = (TextView) rootView.findViewById(R.id.txt_email);
        txtEmail.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));

        txtTmp = (TextView) rootView.findViewById(R.id.address);
        txtTmp.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));
        txtAddress = (TextView) rootView.findViewById(R.id.txt_address);
        txtAddress.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));

        // With random colours on, the root view is painted with the inherited finish colour;
        // otherwise the base class's default background is applied.
        if (isRandomColorBackground())
            setupBackground(rootView, getFinishColor());
        else setBackground(rootView);

        return rootView;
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
}
