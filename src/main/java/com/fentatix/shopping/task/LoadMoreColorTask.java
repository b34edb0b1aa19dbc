/*
 * Toggles the product detail fragment's more-colour sliding layer and fills its list with three
 * fixed colour variants. onPreExecute opens the layer if it is closed or closes it if it is open,
 * then shows the progress overlay. doInBackground builds the three MainCardModel entries into the
 * task's own list. onPostExecute replaces the fragment's colour list with them, refreshes the
 * adapter and hides the overlay, so the adapter's list is only changed on the UI thread.
 */
package com.fentatix.shopping.task;

import android.os.AsyncTask;
import android.view.View;

import com.fentatix.shopping.fragment.BaseProductDetailFragment;
import com.fentatix.shopping.model.MainCardModel;

import java.math.BigDecimal;
import java.util.ArrayList;

public class LoadMoreColorTask extends AsyncTask<Void, Void, Void> {

    private BaseProductDetailFragment baseProductDetailFragment;
    /**
     * Indexed by the loop counter below, one URL per variant, so the array needs at least three
     * entries.
     */
    private String[] imagesURL = new String[]{
            "https://media.example/2015/03/original_image_man_3.jpg?w=",
            "https://media.example/2015/03/original_image_man_2.jpg?w=",
            "https://media.example/2015/03/original_image_man_1.jpg?w="
    };
    // Built in doInBackground; the adapter's list takes it in onPostExecute, on the UI thread.
    private ArrayList<MainCardModel> colors = new ArrayList<>();

    public LoadMoreColorTask(BaseProductDetailFragment baseProductDetailFragment) {
        this.baseProductDetailFragment = baseProductDetailFragment;
    }

    @Override
    protected void onPreExecute() {
        // The same task both opens and closes the layer, so running it while the layer is open
        // closes it and still reloads the list.
        if (!baseProductDetailFragment.getMoreColorProductSlidingLayer().isOpened())
            baseProductDetailFragment.getMoreColorProductSlidingLayer().openLayer(true);
        else
            baseProductDetailFragment.getMoreColorProductSlidingLayer().closeLayer(true);

        baseProductDetailFragment.getProgressMoreColorLayout().setVisibility(View.VISIBLE);
        baseProductDetailFragment.getProgressMoreColorLayout().bringToFront();
    }

    @Override
    protected Void doInBackground(Void... params) {
        MainCardModel m;
        // Each variant gets the id "0", "1" or "2" from its loop index. Ratings are random in
        // [0,5), [0,2) and [0,4.5), so they change on every run, and only variants 1 and 2 get a
        // second price.
        for (int i = 0; i < 3; i++) {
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
            } else if (i == 2) {
                m.setHeaderTitle("I Was There");
                m.setSecondaryTitle("Amnesia Ibiza");
                m.setRating((float) (Math.random() * 4.5));
                m.setPrice1(new BigDecimal("20"));
                m.setPrice2(new BigDecimal("100"));
                m.setImageUrl(imagesURL[2]);
            }
            colors.add(m);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Clearing before addAll replaces the entries rather than appending, so reopening the
        // layer doesn't duplicate the variants.
        baseProductDetailFragment.getMoreProductColorList().clear();
        baseProductDetailFragment.getMoreProductColorList().addAll(colors);
        baseProductDetailFragment.getMoreProductColorAdapter().notifyDataSetChanged();
        baseProductDetailFragment.getMoreProductColorAdapter().notifyDataSetChanged();
        baseProductDetailFragment.getProgressMoreColorLayout().setVisibility(View.GONE);
    }
}
