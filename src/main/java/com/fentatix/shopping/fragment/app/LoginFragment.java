package com.fentatix.shopping.fragment.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.BaseFragment;
import com.fentatix.shopping.interfac.IFragmentAppCallbacks;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.fentatix.shopping.view.util.TextValidator;

/**
 * Sign-in page of LoginActivity. A valid form logs the user in and closes the activity.
 */
public class LoginFragment extends BaseFragment {

    private EditText editEmail, editPassword;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        TextView txtHeaderTitle = (TextView) view.findViewById(R.id.txt_header_title);
        txtHeaderTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

        editEmail = (EditText) view.findViewById(R.id.etxt_email);
        editPassword = (EditText) view.findViewById(R.id.etxt_password);

        Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        btnSubmit.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
        btnSubmit.setOnClickListener(listener);

        view.findViewById(R.id.txt_forgot_password).setOnClickListener(listener);

        return view;
    }

    /**
     * Marks the first bad field with an error and focus; true when both are valid.
     */
    private boolean validData() {
        editEmail.setError(null);
        editPassword.setError(null);

        if (!TextValidator.isEmailValid(editEmail.getText().toString())) {
            editEmail.setError(getString(R.string.error_invalid_email));
            editEmail.requestFocus();
        } else if (!TextValidator.isPasswordValid(editPassword.getText().toString())) {
            editPassword.setError(getString(R.string.error_invalid_password));
            editPassword.requestFocus();
        } else {
            return true;
        }
        return false;
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_submit) {
                if (validData()) {
                    new LoginTask().execute();
                }
            } else if (v.getId() == R.id.txt_forgot_password) {
                ((IFragmentAppCallbacks) getActivity()).onFragmentSelected(1, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        }
    };

    class LoginTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            getProgressLayout().setVisibility(View.VISIBLE);
            getProgressLayout().bringToFront();
            getProgressLayout().setOnClickListener(null);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A fixed 2 s pause stands in for the sign-in request.
            SystemClock.sleep(2000);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            getProgressLayout().setVisibility(View.GONE);
            NavigationDrawerFragment.isLoggedIn = true;
            getActivity().finish();
        }
    }
}
