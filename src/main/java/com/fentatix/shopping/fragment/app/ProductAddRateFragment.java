/*
 * Builds a rating form for the product currently held by ProductDetailActivity, showing its price,
 * its struck-through second price if there is one, and a thumbnail loaded by Picasso. The submit
 * button and the thumbnail share one click listener. Submit runs valid() and, if the form passes,
 * starts SubmitRateTask. That task covers the form with a progress overlay, waits five seconds on
 * a background thread, then hides the overlay and calls reset() to clear the form. A thumbnail tap
 * asks the host, through the IFragmentCallbacks reference kept between onAttach and onDetach, to
 * show the picture view fragment.
 */
package com.fentatix.shopping.fragment.app;

import android.app.Activity;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.ProductDetailActivity;
import com.fentatix.shopping.interfac.IFragmentCallbacks;
import com.fentatix.shopping.view.custom.DefaultImageView;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.squareup.picasso.Picasso;

public class ProductAddRateFragment extends Fragment {

    public static String TAG = "ProductAddRateFragment";
    RatingBar ratingBar;

    EditText editTextName;
    EditText editTextEmail;
    EditText editTextComment;

    /**
     * Overlay that covers the form while SubmitRateTask runs; it is hidden again in onPostExecute.
     */
    RelativeLayout progressLayout;

    /**
     * Set in onAttach and nulled in onDetach, so the thumbnail click only reaches the host while
     * the fragment is attached.
     */
    public IFragmentCallbacks mCallbacks;

    public static ProductAddRateFragment newInstance() {
        return new ProductAddRateFragment();
    }

    public ProductAddRateFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_product_add_rate, container, false);

        progressLayout = (RelativeLayout) rootView.findViewById(R.id.progress_container);
        editTextName = (EditText) rootView.findViewById(R.id.edit_text_add_rating_name);
        editTextEmail = (EditText) rootView.findViewById(R.id.edit_text_add_rating_email);
        editTextComment = (EditText) rootView.findViewById(R.id.edit_text_add_rating_comment);

        Button button = (Button) rootView.findViewById(R.id.btn_add_rating_submit);
        button.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
        button.setOnClickListener(listener);

        TextView textView = (TextView) rootView.findViewById(R.id.txt_rate_header);
        textView.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

        textView = (TextView) rootView.findViewById(R.id.txt_rate_here);
        textView.setTypeface(FontTypefaceUtils.getRobotoCondensedLight(getActivity()));

        ratingBar = (RatingBar) rootView.findViewById(R.id.add_ratingbar);


        // The host must be a ProductDetailActivity, or this cast throws; its main card model
        // supplies the prices and the image URL used below.
        ProductDetailActivity activity = (ProductDetailActivity) getActivity();

        TextView txtPrice = (TextView) rootView.findViewById(R.id.txt_main_inner_price);
        txtPrice.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
        txtPrice.setText("$" + activity.getMainCardModel().getPrice1());


        TextView txtPrice2 = (TextView) rootView.findViewById(R.id.txt_main_inner_price2);
        txtPrice2.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
        // The second price is drawn only when present, with the strike-through flag OR-ed into the
        // existing paint flags so the other flags are kept; for price1 20 and price2 25 the views
        // read "$20" and a struck "$25".
        if (activity.getMainCardModel().getPrice2() != null) {
            txtPrice2.setText("$" + activity.getMainCardModel().getPrice2());
            txtPrice2.setPaintFlags(txtPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }


        DefaultImageView imageView = (DefaultImageView) rootView.findViewById(R.id.card_thumbnail_image);
        imageView.setOnClickListener(listener);
        int size = getActivity().getResources().getDimensionPixelSize(R.dimen.image_medium_width);
        // The pixel width is appended as text to the model's URL, so a size of 200 yields the
        // model URL followed by "200".
        String url = activity.getMainCardModel().getImageUrl() + size;

        // The request is tagged with the activity, so Picasso can pause or cancel all of that
        // activity's requests by that one tag.
        Picasso.with(getActivity())
                .load(url)
                .placeholder(R.drawable.ic_download)
                .error(R.drawable.error_download)
                .tag(getActivity())
                .into(imageView);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the callbacks fails here with a clearer message
            // rather than later on a click.
            mCallbacks = (IFragmentCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement IFragmentCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }


    /**
     * One listener serves both clickable views and dispatches on the view id; a submit tap starts
     * the task only when valid() returns true.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_add_rating_submit) {
                if (valid()) {
                    new SubmitRateTask().execute();

                }
            } else if (v.getId() == R.id.card_thumbnail_image) {
                mCallbacks.onFragmentSelected(ProductDetailActivity.PRODUCT_PICTURE_VIEW_FRAGMENT,
                        FragmentTransaction.TRANSIT_FRAGMENT_CLOSE, ProductDetailViewFragment.TAG);
            }
        }
    };


    /**
     * Returns the form to its empty state and puts focus back on the name field; the zero rating
     * it sets is the value valid() treats as "no rating given".
     */
    private void reset() {
        editTextName.setText(null);
        editTextName.requestFocus();
        editTextEmail.setText(null);
        editTextComment.setText(null);
        ratingBar.setRating(Float.valueOf("0.0"));

    }

    /**
     * Clears old errors, then checks name, email, comment and rating in that order. Only the first
     * failing field gets an error and focus; a missing rating gets focus but no error text. On
     * success a toast shows the rating, for example "3.5".
     */
    private boolean valid() {
        editTextName.setError(null);
        editTextEmail.setError(null);
        editTextComment.setError(null);

        String name = editTextName.getText().toString();
        String email = editTextEmail.getText().toString();
        String comment = editTextComment.getText().toString();

        boolean cancel = false;
        View focusView = null;

        if (name.isEmpty()) {
            editTextName.setError("Name field error!");
            focusView = editTextName;
            cancel = true;
        } else if (email.isEmpty()) {
            editTextEmail.setError("Email field error!");
            focusView = editTextEmail;
            cancel = true;
        } else if (comment.isEmpty()) {
            editTextComment.setError("Comment field error!");
            focusView = editTextComment;
            cancel = true;
        } else if (ratingBar.getRating() == Float.valueOf("0.0"))
        {
            focusView = ratingBar;
            cancel =  true;
        }

        if (cancel) {
            // There was an error; focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {

            float rating = ratingBar.getRating();

            Toast.makeText(getActivity(), String.valueOf(rating), Toast.LENGTH_SHORT).show();
        }

        // cancel is true exactly when one of the checks failed, so the result is true only for a
        // fully filled form.
        return !cancel;
    }

    // Inner Class
    class SubmitRateTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the UI thread before doInBackground: the overlay is made visible and raised
         * above the form. Setting a null click listener still marks it clickable, so taps land on
         * the overlay instead of the form beneath.
         */
        @Override
        protected void onPreExecute() {

            // show loading view
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout.bringToFront();
            progressLayout.setOnClickListener(null);
            progressLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // simulated submission delay
            SystemClock.sleep(5000);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Runs on the UI thread once the wait ends: the overlay is hidden first, then the form
            // is cleared for another entry.
            progressLayout.setVisibility(View.GONE);

            reset();
        }



    }
}
