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
 * User registration fragment that attaches the EditTexts so they have EditText light theme.
 * If there is any error in the data entered by user sets
 * error messages on EditTexts instead of showing them on side of EditText
 */
public class RegistrationLightErrorEditTextFragment extends BaseFragmentRegistration {

    public static String TAG = "RegistrationLightErrorEditTextFragment";

    public static RegistrationLightErrorEditTextFragment newInstance() {
        return new RegistrationLightErrorEditTextFragment();
    }

    /**
     * Inflates the light edit-text layout and wires the switch so that turning it on swaps to the
     * light input-layout variant.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_registration_light_error_edittext_layout, container, false);

        // This key is the one the input-layout partner passes to onFragmentSelected when it
        // switches back here.
        rootView.setTag(BaseFragmentRegistration.REG_LIGHT_ERROR_EDIT_TEXT_FRAGMENT);
        setupFragment(rootView);

        // Only the on state acts here. The partner fragment reacts to the switch turning off, so
        // the two swap back and forth.
        getSwInputLayout().setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                if (checked) {
                    mCallbacks.onFragmentSelected(BaseFragmentRegistration.REG_LIGHT_ERROR_INPUT_LAYOUT_FRAGMENT, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                }
            }
        });
        return rootView;
    }

    /**
     * Attempts to register or progress the user
     * through the registration process.
     * <p/>
     * If there are form errors (invalid email, missing fields, etc.), the
     * errors are presented and no actual registration attempt is made.
     */
    @Override
    public void attemptRegister() {
        String firstName = getEtxtFirstName().getText().toString();
        String lastName = getEtxtLastName().getText().toString();
        String email = getEtxtEmail().getText().toString();
        String password = getEtxtPassword().getText().toString();
        String dateOfBirth = getDateOfBirth().getText().toString();

        // Fields are checked in form order and the first failure wins. Later fields are not
        // examined, so at most one field is focused and marked per call.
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
            // Because of the short-circuit, isEmailValid never receives empty text.
            focusView = getEtxtEmail();
            cancel = true;
        } else if (TextUtils.isEmpty(password) || !isPasswordValid(password)) {
            focusView = getEtxtPassword();
            cancel = true;
        } else if (TextUtils.isEmpty(dateOfBirth)) {
            focusView = getDateOfBirth();
            cancel = true;
        }

        // focusView is never null here, since every branch that sets cancel also sets it.
        if (cancel) {
            // There was an error.
            focusView.requestFocus();

            // These == checks only match if each getter returns the same view instance on every
            // call.
            if (focusView == getEtxtFirstName()) {
                getEtxtFirstName().setError(getString(R.string.error_field_required));
            } else if (focusView == getEtxtLastName()) {
                getEtxtLastName().setError(getString(R.string.error_field_required));
            } else if (focusView == getEtxtEmail()) {
                getEtxtEmail().setError(getString(R.string.error_field_required));
            } else if (focusView == getEtxtPassword()) {
                getEtxtPassword().setError(getString(R.string.error_field_required));
            } else if (focusView == getDateOfBirth()) {
                getDateOfBirth().setError(getString(R.string.error_field_required));
            }
        } else {
            // Reached only when all five checks pass. A new task object is created on every
            // attempt.
            new UserRegistrationTask(this).execute();
        }
    }
}
