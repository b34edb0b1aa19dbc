/*
 * Inflates a registration form, tags its root view with this variant's constant, hands it to the
 * shared setupFragment, and then attaches a switch listener that asks the host callbacks to open
 * the input-layout variant. attemptRegister reads five fields and checks them in a fixed order:
 * first name, last name, email, password, date of birth. It stops at the first field that fails,
 * focuses it and puts the error message on that EditText itself. When every check passes it starts
 * a UserRegistrationTask for this fragment.
 */
package com.fentatix.shopping.fragment.registration;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.BaseFragmentRegistration;
import com.fentatix.shopping.task.UserRegistrationTask;
import com.rey.material.widget.Switch;

/**
 * User registration fragment that attaches the EditTexts so they have EditText dark theme.
 * If there is any error in the data entered by user sets
 * error messages on EditTexts instead of showing them on side of EditText
 */
public class RegistrationDarkErrorEditTextFragment extends BaseFragmentRegistration {

    public static String TAG = "RegistrationDarkErrorEditTextFragment";

    public static RegistrationDarkErrorEditTextFragment newInstance() {
        return new RegistrationDarkErrorEditTextFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_registration_dark_error_edittext_layout, container, false);

        rootView.setTag(BaseFragmentRegistration.REG_DARK_ERROR_EDIT_TEXT_FRAGMENT);
        setupFragment(rootView);

        getSwInputLayout().setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                // Only a change to checked asks the host to switch fragments. Unchecking does
                // nothing here.
                if (checked) {
                    mCallbacks.onFragmentSelected(BaseFragmentRegistration.REG_DARK_ERROR_INPUT_LAYOUT_FRAGMENT, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                }
            }
        });
        return rootView;
    }

    @Override
    public void attemptRegister() {
        String firstName = getEtxtFirstName().getText().toString();
        String lastName = getEtxtLastName().getText().toString();
        String email = getEtxtEmail().getText().toString();
        String password = getEtxtPassword().getText().toString();
        String dateOfBirth = getDateOfBirth().getText().toString();

        // focusView is set in exactly the branches that set cancel, so it is non-null whenever
        // cancel is true.
        boolean cancel = false;
        View focusView = null;

        // Find the first missing or invalid field.
        if (TextUtils.isEmpty(firstName)) {
            focusView = getEtxtFirstName();
            cancel = true;
        } else if (TextUtils.isEmpty(lastName)) {
            focusView = getEtxtLastName();
            cancel = true;
        } else if (TextUtils.isEmpty(email) || !isEmailValid(email)) {
            focusView = getEtxtEmail();
            cancel = true;
        } else if (TextUtils.isEmpty(password) || !isPasswordValid(password)) {
            focusView = getEtxtPassword();
            cancel = true;
        } else if (TextUtils.isEmpty(dateOfBirth)) {
            focusView = getDateOfBirth();
            cancel = true;
        }

        if (cancel) {
            // There was an error.
            focusView.requestFocus();

            // Identity comparison against the getters picks the one field that gets an error on
            // this attempt. This method sets no error on the other fields.
            if (focusView == getEtxtFirstName()) {
                getEtxtFirstName().setError(getString(R.string.error_field_required));
            } else if (focusView == getEtxtLastName()) {
                getEtxtLastName().setError(getString(R.string.error_field_required));
            } else if (focusView == getEtxtEmail()) {
                // An empty email shows the required message. Otherwise isEmailValid failed, for
                // example on "abc", so the invalid-email message is shown. Password follows the
                // same rule below.
                getEtxtEmail().setError(getString(TextUtils.isEmpty(email) ? R.string.error_field_required : R.string.error_invalid_email));
            } else if (focusView == getEtxtPassword()) {
                getEtxtPassword().setError(getString(TextUtils.isEmpty(password) ? R.string.error_field_required : R.string.error_invalid_password));
            } else if (focusView == getDateOfBirth()) {
                getDateOfBirth().setError(getString(R.string.error_field_required));
            }
        } else {
            // Runs only when all five checks pass.
            new UserRegistrationTask(this).execute();
        }
    }
}
