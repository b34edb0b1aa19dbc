/*
 * Shows product details in a sliding-up panel that holds a rating form and a two-page pager
 * (pictures, then description). When the activity is created, it restores the saved model and
 * starts LoadDataTask. That task shows a progress overlay, loads the shared ObjectStoreUtil list
 * in the background and picks item 1 as the current model. It then installs the pager adapter and
 * reveals the panel. The child pages reach this model and pager through their parent reference.
 * Submitting checks the rating form, and onSaveInstanceState keeps the panel state and the model.
 */
package com.fentatix.shopping.fragment.detail;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.BaseProductDetailFragment;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.service.ApplicationService;
import com.fentatix.shopping.view.util.ObjectStoreUtil;

public class ProductDetailSlidingUpFragment extends BaseProductDetailFragment   {

    /**
     * Key under which onSaveInstanceState stores whether the sliding panel is expanded.
     */
    public static final String SAVED_STATE_ACTION_BAR_HIDDEN = "saved_state_action_bar_hidden";
    public static String TAG = "ProductDetailSlidingUpFragment";

    /**
     * Position 0 is the pictures page and position 1 the description page. The count is fixed at
     * 2, and any other position gets null.
     */
    private class DynamicPagerAdapter extends FragmentStatePagerAdapter {

        public DynamicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            switch (i){
                case 0 :
                    fragment = ProductDetailPictureSlidingUpFragment.newInstance(ProductDetailSlidingUpFragment.this);
                    break;
                case 1:
                    fragment = ProductDetailDescriptionSlidingUpFragment.newInstance(ProductDetailSlidingUpFragment.this);
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Android needs a public no-argument constructor to recreate the fragment from saved state.
     */
    public ProductDetailSlidingUpFragment() {
        super();
    }

    public static ProductDetailSlidingUpFragment newInstance() {
        return new ProductDetailSlidingUpFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View newView = inflater.inflate(R.layout.fragment_product_detail_sliding_up, container, false);
        setupSlidingUpLayout(newView);
        setupSlidingUpRateLayout(newView);
        setupSlidingUpPager(newView);


        getBtnSubmitRate().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSubmitRate();
            }
        });
        return newView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Recreated pages are created right after this method and read the model the state kept.
        if (savedInstanceState != null) {
            // Read under the same key that onSaveInstanceState writes.
            setMainCardModel((MainCardModel) savedInstanceState.getSerializable(MainCardModel.KEY_FAVORITE_ARGS));
        }
        // Runs on every activity creation, including recreation. Both branches of doInBackground
        // set the model, so the restored model is replaced when the load finishes.
        new LoadDataTask().execute();
    }

    @Override
    public void onResume() {
        // Hides the keyboard before the fragment resumes.
        hideKeyboard();
        super.onResume();
    }

    class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Shows the progress overlay above its siblings.
            getProgressLayout().setVisibility(View.VISIBLE);
            getProgressLayout().bringToFront();
            // Even with a null listener, setOnClickListener makes the overlay clickable, so it
            // takes taps meant for the views behind it.
            getProgressLayout().setOnClickListener(null);
            getProgressLayout().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Waits two seconds on the background thread before loading.
            SystemClock.sleep(2000);
            // On the first load, it fills the shared list with service models 0 to 9 and makes
            // index 1 current. On later loads, it reuses the list and takes get(1), which needs at
            // least two items.
            if ( ObjectStoreUtil.getDatas().isEmpty() ) {
                for (int i = 0; i < 10; i++) {
                    MainCardModel product = ApplicationService.getMainCardModel(i);

                    ObjectStoreUtil.getDatas().add(product);
                    if (i == 1) {
                        setMainCardModel(product);
                    }
                }
            }else{
                setMainCardModel( ObjectStoreUtil.getDatas().get(1) );
            }
            // Sets the detail image URLs on whichever model was chosen, on each load, before the
            // pages that show them are created.
            getMainCardModel().setImagesDetailUrl(ApplicationService.getImageURLDetails());
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            // The user may have left the screen during the load.
            if (!isAdded()) {
                return;
            }
            getProgressLayout().setVisibility(View.GONE);
            // The pages are nested in this fragment, so its child fragment manager holds them.
            getPager().setAdapter(new DynamicPagerAdapter(getChildFragmentManager()));
            // Starts on the pictures page, and the panel is revealed only after the data is ready.
            getPager().setCurrentItem(0);
            getSlidingUpPanelLayout().setVisibility(View.VISIBLE);
        }

    }

    /**
     * Validates the rating form. If a field is missing or invalid, it is
     * focused and an error is shown on it.
     */
    private void attemptSubmitRate() {

        // Reset errors.
        getNameTextInputLayout().setErrorEnabled(false);
        getEmailTextInputLayout().setErrorEnabled(false);
        getCommentTextInputLayout().setErrorEnabled(false);

        // Store values at the time of the rate attempt.
        String name = getEditTextName().getText().toString();
        String email = getEditTextEmail().getText().toString();
        String comment = getEditTextComment().getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a non-empty name.
        if (TextUtils.isEmpty(name)) {
            focusView = getEditTextName();
            cancel = true;
        }
        // Check for a valid email address.
        else if (TextUtils.isEmpty(email)) {
            focusView = getEditTextEmail();
            cancel = true;
        } else if (!isEmailValid(email)) {
            focusView = getEditTextEmail();
            cancel = true;
        } else if (TextUtils.isEmpty(comment)) {
            focusView = getEditTextComment();
            cancel = true;
        }else{
            // Float.valueOf("0.0") is 0.0f, so only a rating of exactly zero stars fails this
            // check. It shows a dialog rather than a field error.
            if ( getRatingBar().getRating() == Float.valueOf("0.0")) {
                focusView = getRatingBar();
                getDialogUtil().showWarning("Fill RatingBar" , "Please fill the rating !!");
                cancel = true;
            }
        }

        if (cancel) {
            // There was an error; focus the first form field with an error.
            focusView.requestFocus();
            // Reference comparison finds the field that failed. A rating failure matches none of
            // them, so no field error is set.
            if ( focusView == getEditTextName()) {
                getNameTextInputLayout().setErrorEnabled(true);
                getNameTextInputLayout().setError(getString(R.string.error_field_required));
            }else if ( focusView == getEditTextEmail()) {
                getEmailTextInputLayout().setErrorEnabled(true);
                getEmailTextInputLayout().setError(getString(R.string.error_field_required));
            }else if ( focusView == getEditTextComment()) {
                getCommentTextInputLayout().setErrorEnabled(true);
                getCommentTextInputLayout().setError(getString(R.string.error_field_required));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The model goes in under KEY_FAVORITE_ARGS, which onActivityCreated reads back, so the
        // value stored must be Serializable.
        outState.putBoolean(SAVED_STATE_ACTION_BAR_HIDDEN,
                getSlidingUpPanelLayout().isExpanded());
        outState.putSerializable(MainCardModel.KEY_FAVORITE_ARGS, getMainCardModel());
    }

    public boolean isEmailValid(String email) {
        // Any string containing '@' passes, for example "a@", while "user.example.com" fails.
        return email.contains("@");
    }

}
