/*
 * Shows a reset-password form whose submit button hides the form, shows a progress bar, waits two
 * seconds on a background thread, then restores the form with a success message. The task's
 * background step is only the delay; its pre and post steps swap the form and progress bar and set
 * the status text. Each click builds a new ResetPasswordTask, because an AsyncTask instance can
 * execute only once.
 */
package com.fentatix.shopping.fragment.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

public class ForgetPasswordFragment extends Fragment {

    public static String TAG = "ForgetPasswordFragment";

    private ProgressBar mProgressBar;

    private View mFormView;

    private TextView txtStatus;

    public static ForgetPasswordFragment newInstance() {
        return new ForgetPasswordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_forget_password, container, false);

        // Container hidden while the task runs and shown again when it ends.
        mFormView = view.findViewById(R.id.forget_password_form);

        TextView txtTitle = (TextView) view.findViewById(R.id.txt_header_title);
        txtTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

        TextView txtDesc = (TextView) view.findViewById(R.id.txt_header_subtitle);
        txtDesc.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        Button submit = (Button) view.findViewById(R.id.submit_button);
        submit.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

        mProgressBar = (ProgressBar) view.findViewById(R.id.forget_password_progress);

        // Status line made visible only in onPostExecute; it stays visible for later submissions.
        txtStatus = (TextView) view.findViewById(R.id.txt_status);
        txtStatus.setTypeface(FontTypefaceUtils.getRobotoCondensedLight(getActivity()));

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });

        return view;
    }

    private void resetPassword() {

        new ResetPasswordTask().execute();
    }

    public class ResetPasswordTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            // Runs on the UI thread before the delay, swapping the form for the progress bar.
            mFormView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected Void doInBackground(Void... params) {

            // Fixed two-second delay off the UI thread; nothing else happens in the background
            // step.
            SystemClock.sleep(2000);

            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);

            // Back on the UI thread: the form returns, the progress bar hides and the success text
            // is shown.
            mFormView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);

            txtStatus.setVisibility(View.VISIBLE);
            txtStatus.setText("reset password success, please check your email");

        }
    }
}
