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
 * <p/>
 * If there is any error in the data entered by user sets
 * error messages on the TextInputLayouts of the EditTexts.
 */
public class RegistrationLightErrorInputLayoutFragment extends BaseFragmentRegistration {

    public static String TAG = "RegistrationLightErrorInputLayoutFragment";

    public static RegistrationLightErrorInputLayoutFragment newInstance() {
        return new RegistrationLightErrorInputLayoutFragment();
    }

    /**
     * Inflates the light input-layout variant and wires the switch so that turning it off swaps
     * back to the light edit-text variant.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_registration_light_error_input_layout, container, false);

        // This key is the one the edit-text partner passes to onFragmentSelected when it switches
        // here.
        rootView.setTag(BaseFragmentRegistration.REG_LIGHT_ERROR_INPUT_LAYOUT_FRAGMENT);
        setupFragment(rootView);

        // Only the off state acts here. The edit-text partner handles the switch turning on, so
        // the pair toggle between each other.
        getSwInputLayout().setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                if (!checked) {
                    mCallbacks.onFragmentSelected(BaseFragmentRegistration.REG_LIGHT_ERROR_EDIT_TEXT_FRAGMENT, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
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
        // Clear previous errors; only the first failing field gets one again.
        getFirstNameTextInputLayout().setErrorEnabled(false);
        getLastNameTextInputLayout().setErrorEnabled(false);
        getEmailTextInputLayout().setErrorEnabled(false);
        getPasswordTextInputLayout().setErrorEnabled(false);
        getDateOfBirthTextInputLayout().setErrorEnabled(false);

        String firstName = getEtxtFirstName().getText().toString();
        String lastName = getEtxtLastName().getText().toString();
        String email = getEtxtEmail().getText().toString();
        String password = getEtxtPassword().getText().toString();
        String dateOfBirth = getDateOfBirth().getText().toString();

        // A later field is not examined until every earlier field passes. With an empty first
        // name, only that field is flagged, even if everything else is blank too.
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
            // Because of the short-circuit, isEmailValid is only called with non-empty text.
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
                // Error display was turned off for every layout at the start of this call, so it
                // is turned back on before the message is set.
                getFirstNameTextInputLayout().setErrorEnabled(true);
                getFirstNameTextInputLayout().setError(getString(R.string.error_field_required));
            } else if (focusView == getEtxtLastName()) {
                getLastNameTextInputLayout().setErrorEnabled(true);
                getLastNameTextInputLayout().setError(getString(R.string.error_field_required));
            } else if (focusView == getEtxtEmail()) {
                getEmailTextInputLayout().setErrorEnabled(true);
                getEmailTextInputLayout().setError(getString(R.string.error_field_required));
            } else if (focusView == getEtxtPassword()) {
                getPasswordTextInputLayout().setErrorEnabled(true);
                getPasswordTextInputLayout().setError(getString(R.string.error_field_required));
            } else if (focusView == getDateOfBirth()) {
                getDateOfBirthTextInputLayout().setErrorEnabled(true);
                getDateOfBirthTextInputLayout().setError(getString(R.string.error_field_required));
            }
        } else {
            // Reached only when all five checks pass. A new task object is created on every
            // attempt.
            new UserRegistrationTask(this).execute();
        }
    }
}
