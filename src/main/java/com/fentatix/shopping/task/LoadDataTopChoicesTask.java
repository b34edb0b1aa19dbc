/*
 * Loads the top-choice cards for the banner fragment on a background thread and binds them to the
 * fragment's product list view. onPreExecute raises the progress overlay, and doInBackground
 * fetches the cards from BannerService, recording any exception in failed. onPostExecute, on the
 * UI thread, builds the adapter from whatever was fetched and then either hides the overlay or
 * turns it into an error message. The fragment's overlay, progress bar, empty-list text and list
 * view are also used by the other banner tasks built on this fragment.
 */
package com.fentatix.shopping.task;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.banner.BannerTopChoiceAdapter;
import com.fentatix.shopping.fragment.banner.Banner4HeaderViewPagerFragment;
import com.fentatix.shopping.interfac.IRecyclerViewListener;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.service.BannerService;

import java.util.ArrayList;

public class LoadDataTopChoicesTask extends AsyncTask<Void, Void, ArrayList<MainCardModel>> {

    private Banner4HeaderViewPagerFragment fragment;
    // Set in doInBackground and shown in onPostExecute, on the UI thread.
    private boolean failed;

    public LoadDataTopChoicesTask(Banner4HeaderViewPagerFragment fragment) {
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
    protected ArrayList<MainCardModel> doInBackground(Void... params) {
        ArrayList<MainCardModel> list = new ArrayList<>();
        try {
            // If the service throws, the list stays empty but is still returned, so onPostExecute
            // binds an empty adapter and reads failed to pick the error branch.
            list.addAll(BannerService.getBanner4ForTopChoices());
        } catch (Exception e) {
            failed = true;
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<MainCardModel> list) {
        BannerTopChoiceAdapter adapter = new BannerTopChoiceAdapter(fragment.getActivity(), list,
                R.layout.top_choice_adapter_layout);
        adapter.setOnItemClickListener(new IRecyclerViewListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                MainCardModel m = (MainCardModel) data;
                Toast.makeText(fragment.getActivity(), "Top Choice " + m.getSecondaryTitle(), Toast.LENGTH_SHORT).show();
            }
        });
        // The same list view is filled by LoadTopBrandTask and LoadBestProductTask, so whichever
        // task finishes last decides what it shows.
        fragment.getBanner3Product1List().setAdapter(adapter);
        // On failure only the progress bar is hidden, so the overlay stays over the list and
        // carries the error text instead of the spinner.
        if (failed) {
            fragment.getProgressBar().setVisibility(View.GONE);
            fragment.getTxtEmptyList().setVisibility(View.VISIBLE);
            fragment.getTxtEmptyList().setText("Load Item Error!");
        } else {
            fragment.getProgressLayout().setVisibility(View.GONE);
        }
    }
}
