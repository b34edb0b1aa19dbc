/*
 * Collects a registration form, checks it field by field and, when the checks pass, runs a
 * background task that builds a text summary of the entered values. The submit listener calls
 * validData(), which flags the first invalid field. Only on success is a new RegistrationTask
 * started. The task covers the form with the progress layout and reads the shared string fields on
 * a worker thread. It then hides the overlay and calls reset(). The form views and the progress
 * layout are reached through getters inherited from BaseUserAccount.
 */
package com.fentatix.shopping.fragment.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.BaseUserAccount;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.fentatix.shopping.view.util.TextValidator;
import com.rey.material.widget.CheckBox;

public class RegistrationFragment extends BaseUserAccount {

    private CheckBox chkExtra;

    /**
     * validData() fills these before a task starts; checkExtra is "" when the box is unchecked.
     */
    private String firstName, lastName, email, dtOfBirth, gender, checkExtra;

    public static RegistrationFragment newInstance() {
        return new RegistrationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration, container, false);

        setupRegisterLayout(view);
        initPassword();

        TextView txtHeaderSubtitle = (TextView) view.findViewById(R.id.txt_header_subtitle);
        txtHeaderSubtitle.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        chkExtra = (CheckBox) view.findViewById(R.id.chk_extra);
        chkExtra.setTypeface(FontTypefaceUtils.getRobotoCondensedLight(getActivity()));


        Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        btnSubmit.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
        btnSubmit.setOnClickListener(listener);

        return view;
    }

    /**
     * Returns true only when all five checks pass. Old errors are cleared first, and the values
     * are stored even when a check later fails. Checks run in a fixed order: first name, last
     * name, email, password, date of birth. Only the first failing field gets an error and focus,
     * so an empty last name together with a bad email shows only the last-name error. The password
     * stays a local variable and is not kept in a field.
     */
    private boolean validData() {
        boolean Ok = false;

        getEditFirstName().setError(null);
        getEditLastName().setError(null);
        getEditEmail().setError(null);
        getEditPassword().setError(null);
        getDateOfBirth().setError(null);
        getDateOfBirth().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_grey, 0);

        firstName = getEditFirstName().getText().toString();
        lastName = getEditLastName().getText().toString();
        email = getEditEmail().getText().toString();
        String password = getEditPassword().getText().toString();
        dtOfBirth = getDateOfBirth().getText().toString();

        // Any state other than the male radio being checked records Female, including neither
        // radio being checked.
        if (getRadioMale().isChecked()) {
            gender = "Male";
        } else {
            gender = "Female";
        }

        // An unchecked box clears the text, so a bonus from an earlier attempt is not sent.
        if (chkExtra.isChecked()) {
            checkExtra = "Congratulation! you got extra $20.";
        } else {
            checkExtra = "";
        }

        if (!TextValidator.isTextValid(firstName)) {
            getEditFirstName().setError(getString(R.string.error_field_required));
            getEditFirstName().requestFocus();
        } else if (!TextValidator.isTextValid(lastName)) {
            getEditLastName().setError(getString(R.string.error_field_required));
            getEditLastName().requestFocus();
        } else if (!TextValidator.isEmailValid(email)) {
            getEditEmail().setError(getString(R.string.error_field_required));
            getEditEmail().requestFocus();
        } else if (!TextValidator.isPasswordValid(password)) {
            getEditPassword().setError(getString(R.string.error_field_required));
            getEditPassword().requestFocus();
        } else if (!TextValidator.isDateValid(dtOfBirth)) {
            getDateOfBirth().setError(getString(R.string.error_field_required));
            getDateOfBirth().requestFocus();
            getDateOfBirth().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_grey, 0);
        } else {
            Ok = true;
        }

        return Ok;
    }

    /**
     * Empties every form field and moves focus back to the first name. Unchecking the box and
     * clearing checkExtra together keep a later summary from carrying the bonus.
     */
    private void reset() {
        getEditFirstName().setText(null);
        getEditFirstName().requestFocus();
        getEditLastName().setText(null);
        getEditEmail().setText(null);
        getEditPassword().setText(null);
        getDateOfBirth().setText(null);
        chkExtra.setChecked(false);
        checkExtra = "";
    }

    /**
     * Only the submit button's id is acted on. Each valid click creates a new task because an
     * AsyncTask instance can be executed only once.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_submit:
                    if (validData()) {
                        new RegistrationTask().execute();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * This is an inner (non-static) class, so doInBackground reads the outer fields that
     * validData() set on the UI thread before execute().
     */
    class RegistrationTask extends AsyncTask<Void, Void, StringBuilder> {

        @Override
        protected void onPreExecute() {
            getProgressLayout().setVisibility(View.VISIBLE);
            getProgressLayout().bringToFront();
            // Setting a click listener, even null, makes the overlay clickable. Taps on it are
            // then consumed rather than reaching the form underneath.
            getProgressLayout().setOnClickListener(null);
            getProgressLayout().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        @Override
        protected StringBuilder doInBackground(Void... params) {
            // Holds the worker thread for two seconds, so the overlay stays up at least that long
            // before the summary is built.
            SystemClock.sleep(2000);

            StringBuilder sbResult = new StringBuilder();
            sbResult.append("First Name : " + firstName + "\n");
            sbResult.append("Last Name : " + lastName + "\n");
            sbResult.append("Email : " + email + "\n");
            sbResult.append("Date of Birth : " + dtOfBirth + "\n");
            sbResult.append("Gender : " + gender + "\n");

            // The bonus line is appended only when checkExtra is set and TextValidator accepts it.
            if (checkExtra != null && TextValidator.isTextValid(checkExtra)) {
                sbResult.append(checkExtra);
            }

            return sbResult;
        }

        @Override
        protected void onPostExecute(StringBuilder result) {
            getProgressLayout().setVisibility(View.GONE);

            reset();
        }

    }
}
