package com.fentatix.shopping.task;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.banner.Banner3DefaultListAdapter;
import com.fentatix.shopping.fragment.banner.Banner4HeaderViewPagerFragment;
import com.fentatix.shopping.interfac.IRecyclerViewListener;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.service.BannerService;

import java.util.ArrayList;

/**
 * Loads the new-arrival banner products off the UI thread, then binds them to the fragment's
 * product list through a freshly built adapter.
 */
public class LoadBestProductTask extends AsyncTask<Void, Void, ArrayList<MainCardModel>> {

    private Banner4HeaderViewPagerFragment fragment;
    // Set in doInBackground and shown in onPostExecute, on the UI thread.
    private boolean failed;

    public LoadBestProductTask(Banner4HeaderViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        // The progress overlay is shown and raised above the list until onPostExecute hides it
        // again, or shows the error text on it.
        fragment.getProgressLayout().setVisibility(View.VISIBLE);
        fragment.getProgressLayout().bringToFront();
        // Setting even a null click listener makes the overlay clickable, so touches stop at it
        // instead of reaching the list underneath.
        fragment.getProgressLayout().setOnClickListener(null);
        fragment.getProgressLayout().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    protected ArrayList<MainCardModel> doInBackground(Void... params) {
        ArrayList<MainCardModel> list = new ArrayList<>();
        try {
            // On any failure the list stays empty but is still returned, so onPostExecute binds an
            // empty adapter and shows the error text on the overlay.
            list.addAll(BannerService.getBanner3ProductForNewArrive());
        } catch (Exception e) {
            failed = true;
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<MainCardModel> list) {
        Banner3DefaultListAdapter adapter = new Banner3DefaultListAdapter(fragment.getActivity(), list,
                R.layout.top_product_adapter_layout);
        adapter.setOnItemClickListener(new IRecyclerViewListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                MainCardModel m = (MainCardModel) data;
                Toast.makeText(fragment.getActivity(), "Best Product " + m.getSecondaryTitle(), Toast.LENGTH_SHORT).show();
            }
        });
        // Replaces whatever adapter another banner task set on this same list.
        fragment.getBanner3Product1List().setAdapter(adapter);
        if (failed) {
            fragment.getProgressBar().setVisibility(View.GONE);
            fragment.getTxtEmptyList().setVisibility(View.VISIBLE);
            fragment.getTxtEmptyList().setText("Load Item Error!");
        } else {
            fragment.getProgressLayout().setVisibility(View.GONE);
        }
    }
}
