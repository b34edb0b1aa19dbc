/*
 * Fetches top-brand products from BannerService in the background and binds them, through
 * BannerTopBrandAdapter, to the list view that the other banner tasks of this fragment also fill.
 * onPreExecute brings up the progress overlay, and doInBackground records any exception in failed.
 * onPostExecute always binds the adapter, then either hides the overlay or leaves it up with the
 * error text. Tapping an item shows a short toast with the brand's description.
 */
package com.fentatix.shopping.task;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.banner.BannerTopBrandAdapter;
import com.fentatix.shopping.fragment.banner.Banner4HeaderViewPagerFragment;
import com.fentatix.shopping.interfac.IRecyclerViewListener;
import com.fentatix.shopping.model.BannerProduct;
import com.fentatix.shopping.service.BannerService;

import java.util.ArrayList;

public class LoadTopBrandTask extends AsyncTask<Void, Void, ArrayList<BannerProduct>> {

    private Banner4HeaderViewPagerFragment fragment;
    // Set in doInBackground and shown in onPostExecute, on the UI thread.
    private boolean failed;

    public LoadTopBrandTask(Banner4HeaderViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.getProgressLayout().setVisibility(View.VISIBLE);
        fragment.getProgressLayout().bringToFront();
        fragment.getProgressLayout().setOnClickListener(null);
        fragment.getProgressLayout().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    protected ArrayList<BannerProduct> doInBackground(Void... params) {

        ArrayList<BannerProduct> list = new ArrayList<>();

        try {
            // On failure the empty list is still returned, and onPostExecute binds it and shows
            // the error text on the overlay.
            list.addAll(BannerService.getBannerTopBrand());
        } catch (Exception e) {
            failed = true;
            e.printStackTrace();
        }

        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<BannerProduct> list) {
        BannerTopBrandAdapter adapter = new BannerTopBrandAdapter(fragment.getActivity(), list, R.layout.banner3_top_brand_adapter_layout);
        adapter.setOnItemClickListener(new IRecyclerViewListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                BannerProduct p = (BannerProduct) data;
                Toast.makeText(fragment.getActivity(), "Top Brand "+p.getDescription(), Toast.LENGTH_SHORT).show();
            }
        });
        // Setting this adapter replaces whatever an earlier banner task bound, so the list shows
        // only the result of the task that finished last.
        fragment.getBanner3Product1List().setAdapter(adapter);
        // On failure the progress layout stays visible with the bar hidden, so the error text
        // covers the empty list bound beneath it.
        if (failed) {
            fragment.getProgressBar().setVisibility(View.GONE);
            fragment.getTxtEmptyList().setVisibility(View.VISIBLE);
            fragment.getTxtEmptyList().setText("Load Item Error!");
        } else {
            fragment.getProgressLayout().setVisibility(View.GONE);
        }
    }
}
