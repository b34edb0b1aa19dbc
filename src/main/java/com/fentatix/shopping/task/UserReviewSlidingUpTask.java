/*
 * Supplies pages of placeholder reviews to the user review tab of the product detail screen. It
 * works like the review list task but has no pull-to-refresh step. doInBackground waits two
 * seconds and, while its counter is below 100, returns six reviews dated today; otherwise it
 * returns an empty list. onPostExecute either passes the page to the tab's adapter or, once the
 * adapter holds 99 rows or more, detaches the list's scroll listener and progress footer so no
 * further pages are requested.
 */
package com.fentatix.shopping.task;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.fentatix.shopping.fragment.app.ProductDetailTabUserReviewFragment;
import com.fentatix.shopping.model.UserReviewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class UserReviewSlidingUpTask extends AsyncTask<Void, Void, ArrayList<UserReviewModel>> {
    /**
     * Six reviews per page, matching the six built below.
     */
    private final int MAX_ITEMS_PER_PAGE = 6;
    /**
     * Upper bound used by both the counter check and the adapter-count check.
     */
    private int TOTAL_ITEMS = 100;
    /**
     * Counter starting at 1 and moved up by one page per run, from 1 to 7.
     */
    private int NUMBER = 1;
    /**
     * True from construction until onPostExecute, and readable through isLoading().
     */
    private boolean isLoading = true;
    private ProductDetailTabUserReviewFragment productUserReviewFragment = null;

    public UserReviewSlidingUpTask(ProductDetailTabUserReviewFragment productUserReviewFragment) {

        this.productUserReviewFragment = productUserReviewFragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Builds the next page of sample user reviews.
     */
    @Override
    protected ArrayList<UserReviewModel> doInBackground(Void... voids) {
        ArrayList<UserReviewModel> temp = new ArrayList<>();

        // One formatted date string is shared by the whole page, written as month/day/four-digit
        // year in the device locale.
        String dateText = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date());
        // Once the counter reaches 100, both the delay and the reviews are skipped.
        if (TOTAL_ITEMS > NUMBER) {

            SystemClock.sleep(2000);

            UserReviewModel userReviewModel0 = new UserReviewModel();
            userReviewModel0.setUser("John");
            userReviewModel0.setDate(dateText);
            // Ratings are parsed from decimal strings: 4.5, 4.0 and 4.1, each used twice across
            // the six reviews.
            userReviewModel0.setRating(Float.valueOf("4.5"));
            userReviewModel0.setComment("Lorem ipsum dolor sit amet, consectetur adipiscing elit. Quisque gravida consectetur neque, ac tempus lacus scelerisque hendrerit. Mauris fermentum sem vel enim porta eleifend. Etiam gravida finibus volutpat.");
            temp.add(userReviewModel0);

            UserReviewModel userReviewModel1 = new UserReviewModel();
            userReviewModel1.setUser("Anonymous");
            userReviewModel1.setDate(dateText);
            userReviewModel1.setRating(Float.valueOf("4.0"));
            userReviewModel1.setComment("Nullam ut mollis mauris. In quis tortor quis felis accumsan consequat hendrerit vitae dolor. Praesent euismod turpis nec nunc pulvinar, a posuere justo dapibus.");
            temp.add(userReviewModel1);

            UserReviewModel userReviewModel2 = new UserReviewModel();
            userReviewModel2.setUser("Unknown");
            userReviewModel2.setDate(dateText);
            userReviewModel2.setRating(Float.valueOf("4.1"));
            userReviewModel2.setComment("Nam scelerisque dui eget enim auctor condimentum. Integer porttitor venenatis dolor, sagittis luctus arcu dignissim ac. Duis sed mi non urna bibendum ultrices.");
            temp.add(userReviewModel2);

            UserReviewModel userReviewModel3 = new UserReviewModel();
            userReviewModel3.setUser("John");
            userReviewModel3.setDate(dateText);
            userReviewModel3.setRating(Float.valueOf("4.5"));
            userReviewModel3.setComment("Donec vulputate metus quis tortor dapibus, et lobortis dolor aliquam. Nulla facilisi. Donec dui libero, facilisis vitae malesuada eu, auctor quis neque. Duis sagittis suscipit enim sit amet mollis. Donec consectetur iaculis nisi, molestie scelerisque odio tincidunt non.");
            temp.add(userReviewModel3);

            UserReviewModel userReviewModel4 = new UserReviewModel();
            userReviewModel4.setUser("Anonymous");
            userReviewModel4.setDate(dateText);
            userReviewModel4.setRating(Float.valueOf("4.0"));
            userReviewModel4.setComment("Nunc ut convallis orci, sed volutpat nunc. Suspendisse non ultrices felis. In at neque quis risus interdum facilisis vel et tellus. Quisque nec leo sem.");
            temp.add(userReviewModel4);

            UserReviewModel userReviewModel5 = new UserReviewModel();
            userReviewModel5.setUser("Unknown");
            userReviewModel5.setDate(dateText);
            userReviewModel5.setRating(Float.valueOf("4.1"));
            userReviewModel5.setComment("Pellentesque cursus eu metus ut maximus. Sed maximus pellentesque malesuada. Nulla rutrum diam sed libero aliquet, in condimentum nulla laoreet. Pellentesque feugiat et risus eget mollis. Quisque a tincidunt erat, et vehicula ante. Curabitur sit amet finibus justo, a viverra lorem.");
            temp.add(userReviewModel5);

            // Moves the counter forward by MAX_ITEMS_PER_PAGE, from 1 to 7 on a first run.
            NUMBER = NUMBER + MAX_ITEMS_PER_PAGE;
        }

        return temp;
    }

    @Override
    protected void onPostExecute(ArrayList<UserReviewModel> result) {
        // Reset before the branch, so callers see the load as finished even when paging stops.
        isLoading = false;
        // The +1 makes 99 rows enough to stop, since 99 + 1 = 100 >= 100; in that case the fetched
        // page is dropped. With fewer rows, e.g. 60, the six reviews are passed to addData.
        if (productUserReviewFragment.getListAdapter().getCount() + 1 >= TOTAL_ITEMS) {

            // Without the scroll listener no further loads are triggered, and the footer spinner
            // row is taken off the list.
            productUserReviewFragment.getUserReviewList().setOnScrollListener(null);
            productUserReviewFragment.getUserReviewList().removeFooterView(productUserReviewFragment.getProgressBarLayout());
        } else {

            productUserReviewFragment.getListAdapter().addData(result);
        }
    }

    /**
     * Lets a caller check whether a page is still being fetched.
     */
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Lets a caller set the flag directly, for example to mark a new load as started.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }
}
