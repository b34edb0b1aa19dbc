/*
 * Adds two fixed sample products to the activity's recently-viewed list after a two-second wait,
 * then refreshes the activity's adapter on the UI thread. Each run appends, so running the task
 * again adds another two entries with the same ids.
 */
package com.fentatix.shopping.task;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.fentatix.shopping.activity.BaseMaterialDesignActivity;
import com.fentatix.shopping.model.MainCardModel;

import java.math.BigDecimal;

public class LoadRecentlyViewedTask extends AsyncTask<Void, Void, Void> {

    private BaseMaterialDesignActivity activity;
    private String[] imagesURL = new String[]{
            "https://media.example/2015/03/original_image_man_4.jpg?w=",
            "https://media.example/2015/03/original_image_man_3.jpg?w="
    };

    public LoadRecentlyViewedTask(BaseMaterialDesignActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        SystemClock.sleep(2000);
        MainCardModel m;
        // The ids are "0" and "1" from the loop index. Ratings are random in [0,5) and [0,2), and
        // only the second product gets a second price.
        for (int i = 0; i < 2; i++) {
            m = new MainCardModel();
            m.setId(Integer.toString(i));
            if (i == 0) {
                m.setHeaderTitle("Plain");
                m.setSecondaryTitle("Amnesia Ibiza");
                m.setRating((float) (Math.random() * 5));
                m.setPrice1(new BigDecimal("250"));
                m.setImageUrl(imagesURL[0]);
            } else if (i == 1) {
                m.setHeaderTitle("Poker");
                m.setSecondaryTitle("Amnesia Ibiza");
                m.setRating((float) (Math.random() * 2));
                m.setPrice1(new BigDecimal("210"));
                m.setPrice2(new BigDecimal("310"));
                m.setImageUrl(imagesURL[1]);
            }
            // The models are added to the activity's list from the worker thread, and the adapter
            // learns of the change only in onPostExecute.
            activity.getRecentlyViewedProducts().add(m);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        activity.getViewedProductAdapter().notifyDataSetChanged();
    }
}
