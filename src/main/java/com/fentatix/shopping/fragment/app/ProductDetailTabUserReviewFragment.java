/*
 * Shows a product's user reviews in a ListView, with a progress footer row and a
 * UserReviewListAdapter. Loading is done by UserReviewSlidingUpTask, which receives this fragment
 * and can reach the list, adapter and footer through the getters. The first load starts when the
 * pager calls onPageSelected. After that, the scroll listener starts another task each time the
 * last row comes into view and the previous task has finished.
 */
package com.fentatix.shopping.fragment.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.UserReviewListAdapter;
import com.fentatix.shopping.fragment.detail.ProductDetailSlidingUpFragment;
import com.fentatix.shopping.interfac.IFragmentCallbacks;
import com.fentatix.shopping.interfac.IViewPagerSelected;
import com.fentatix.shopping.task.UserReviewSlidingUpTask;

public class ProductDetailTabUserReviewFragment extends Fragment implements IViewPagerSelected {

    public IFragmentCallbacks mCallbacks;
    /**
     * The empty constructor leaves this null; only newInstance or setParent assigns it.
     */
    private ProductDetailSlidingUpFragment parent;

    private UserReviewListAdapter listAdapter;
    private ListView userReviewList;

    public LinearLayout progressBarLayout;
    /**
     * Stays null until onPageSelected runs, and the scroll listener does nothing while it is null.
     */
    private UserReviewSlidingUpTask loadUserReviewTask;

    public ProductDetailTabUserReviewFragment() {
        // Required empty public constructor
    }

    public static ProductDetailTabUserReviewFragment newInstance(ProductDetailSlidingUpFragment parent) {
        ProductDetailTabUserReviewFragment fragment = new ProductDetailTabUserReviewFragment();
        fragment.setParent(parent);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_product_detail_user_review_sliding_up, container, false);

        userReviewList = (ListView) rootView.findViewById(R.id.user_review_list);
        // add footer view
        progressBarLayout = (LinearLayout) inflater.inflate(R.layout.footer, null);
        // The footer is added before setAdapter, which ListView requires on older platform
        // versions.
        userReviewList.addFooterView(progressBarLayout);

        listAdapter = new UserReviewListAdapter(getActivity(), R.layout.row_user_review_list);
        userReviewList.setAdapter(listAdapter);
        userReviewList.setOnScrollListener(onScrollListener);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public UserReviewListAdapter getListAdapter() {
        return listAdapter;
    }

    public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            if (loadUserReviewTask != null) {
                // The bottom is reached when the visible rows end at the total count, which
                // includes the footer row; first 8 plus visible 5 equals total 13.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    // A new task is created because an AsyncTask instance can be executed only
                    // once. It starts only when the previous task reports that it is not loading
                    // and its status is FINISHED.
                    if (!loadUserReviewTask.isLoading() && loadUserReviewTask.getStatus() == AsyncTask.Status.FINISHED) {
                        loadUserReviewTask = new UserReviewSlidingUpTask(ProductDetailTabUserReviewFragment.this);
                        loadUserReviewTask.execute();
                    }
                }
            }

        }
    };

    public LinearLayout getProgressBarLayout() {
        return progressBarLayout;
    }

    public ListView getUserReviewList() {
        return userReviewList;
    }

    public ProductDetailSlidingUpFragment getParent() {
        return parent;
    }

    public void setParent(ProductDetailSlidingUpFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onPageSelected() {
        // Every selection of this page starts a fresh task and replaces the reference the scroll
        // listener checks.
        loadUserReviewTask = new UserReviewSlidingUpTask(ProductDetailTabUserReviewFragment.this);
        loadUserReviewTask.execute();
    }

    @Override
    public void setBackground(int resId) {

    }
}
