/*
 * Keeps the four progress views; onResume starts them all and schedules a handler loop that drives
 * the two determinate ones, and onPause undoes both. stepRunnable posts itself again on every run,
 * so the removeCallbacks in onPause is the only thing that ends the loop.
 */
package com.fentatix.shopping.fragment.component;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.rey.material.widget.ProgressView;

/**
 * Circular and linear progress views, indeterminate and determinate. While resumed, the
 * determinate ones step from 0 to 1 and start over.
 */
public class MaterialProgressFragment extends Fragment {

    /**
     * Milliseconds between steps; 11 steps make one cycle take 3.3 seconds.
     */
    private static final long STEP_DELAY = 300;

    private ProgressView[] progressViews;
    private ProgressView circularDeterminate, linearDeterminate;
    private int step;
    /**
     * Created with the fragment on the main thread, so the runnable runs where the views may be
     * changed.
     */
    private final Handler handler = new Handler();

    private final Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps 10 back to 0; progress goes 0.0 to 1.0 in tenths, e.g. step 3 gives 0.3.
            step = (step + 1) % 11;
            circularDeterminate.setProgress(step / 10f);
            linearDeterminate.setProgress(step / 10f);
            handler.postDelayed(this, STEP_DELAY);
        }
    };

    public static MaterialProgressFragment newInstance() {
        return new MaterialProgressFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material_progress, container, false);
        circularDeterminate = (ProgressView) view.findViewById(R.id.progress_pv_circular_determinate);
        linearDeterminate = (ProgressView) view.findViewById(R.id.progress_pv_linear_determinate);
        progressViews = new ProgressView[]{
                (ProgressView) view.findViewById(R.id.progress_pv_circular), circularDeterminate,
                (ProgressView) view.findViewById(R.id.progress_pv_linear), linearDeterminate};
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        for (ProgressView pv : progressViews)
            pv.start();
        // The first step comes one delay after resume; step is not reset, so progress picks up
        // where it stopped at the last pause.
        handler.postDelayed(stepRunnable, STEP_DELAY);
    }

    @Override
    public void onPause() {
        // Removed before the views stop, so no step runs after the pause.
        handler.removeCallbacks(stepRunnable);
        for (ProgressView pv : progressViews)
            pv.stop();
        super.onPause();
    }
}
