/*
 * Shows a paged list of user reviews with a footer progress row, pull-to-refresh and a button for
 * adding a rating. Nothing loads when the view is created; the first LoadUserReviewTask starts
 * when the pager calls onPageSelected. Scrolling to the end starts another task only when the
 * stored one has finished and is not loading. A refresh clears the adapter and runs a separate
 * task. The tasks receive this fragment and reach the list, adapter, footer and refresh layout
 * through the getters. The add-rating button opens the rating fragment through the host callback
 * when logged in, and LoginActivity otherwise.
 */
package com.fentatix.shopping.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.LoginActivity;
import com.fentatix.shopping.activity.ProductDetailActivity;
import com.fentatix.shopping.adapter.UserReviewListAdapter;
import com.fentatix.shopping.interfac.IFragmentCallbacks;
import com.fentatix.shopping.interfac.IViewPagerSelected;
import com.fentatix.shopping.task.LoadUserReviewTask;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

public class ProductUserReviewFragment extends Fragment implements
		IViewPagerSelected {

	private ListView userReviewList;

	private UserReviewListAdapter listAdapter;

	private Button addRate;

	/**
	 * The host activity, cast in onAttach and set to null in onDetach, which is why the click
	 * handler checks it.
	 */
	public IFragmentCallbacks mCallbacks;
	public LinearLayout progressBarLayout;
	/**
	 * The last task started by page selection or scrolling; it is null until onPageSelected runs,
	 * so scrolling loads nothing before then.
	 */
	private LoadUserReviewTask loadUserReviewTask;
	private SwipeRefreshLayout swipeRefreshLayout;

	public View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case (R.id.btn_add_product_rate):
				// Reads the static login flag of NavigationDrawerFragment.
				if (NavigationDrawerFragment.isLoggedIn) {
					if (mCallbacks != null) {
						mCallbacks
								.onFragmentSelected(
										ProductDetailActivity.PRODUCT_USER_RATE_VIEW_FRAGMENT,
										FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
										ProductDetailViewFragment.TAG);
					}
				} else {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivity(intent);
				}

				break;
			}
		}
	};
	public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		// onScroll fires often, so the FINISHED and isLoading checks keep a second page from
		// starting while one runs. Example: the first visible item is 40, 10 are visible and 50 in
		// total (the footer counts), 40+10=50, so the next page loads.
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			// load the next page once the list is scrolled to the end
			if (loadUserReviewTask != null
					&& (firstVisibleItem + visibleItemCount == totalItemCount)
					&& !loadUserReviewTask.isLoading()
					&& (loadUserReviewTask.getStatus() == AsyncTask.Status.FINISHED)) {
				loadUserReviewTask = new LoadUserReviewTask(ProductUserReviewFragment.this);
				loadUserReviewTask.execute();
			}
		}
	};

	public static ProductUserReviewFragment newInstance() {
		return new ProductUserReviewFragment();
	}

	public ProductUserReviewFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_product_detail_review, container, false);

		userReviewList = (ListView) rootView
				.findViewById(R.id.user_review_list);

		// Inflated without a parent, and added as a footer before setAdapter, which older ListView
		// versions require.
		progressBarLayout = (LinearLayout) inflater.inflate(R.layout.footer,
                null);

		userReviewList.addFooterView(progressBarLayout);

		listAdapter = new UserReviewListAdapter(getActivity(),
				R.layout.row_user_review_list);

        userReviewList.setAdapter(listAdapter);
        userReviewList.setOnScrollListener(onScrollListener);

		addRate = (Button) rootView.findViewById(R.id.btn_add_product_rate);
		addRate.setTypeface(FontTypefaceUtils
				.getRobotoCondensedRegular(getActivity()));
		addRate.setOnClickListener(listener);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        // The refresh indicator starts on; this fragment never turns it off, but the getter
        // exposes it.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh task is not stored in loadUserReviewTask, so the scroll check still
                // looks at the earlier task.
                listAdapter.clearAllData();
                new LoadUserReviewTask(ProductUserReviewFragment.this).execute();
            }
        });

		return rootView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		try {
			mCallbacks = (IFragmentCallbacks) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Activity must implement IFragmentCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	public UserReviewListAdapter getListAdapter() {
		return listAdapter;
	}

	public LinearLayout getProgressBarLayout() {
		return progressBarLayout;
	}

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public ListView getUserReviewList() {
		return userReviewList;
	}

	@Override
	public void onPageSelected() {
		// Every page selection starts a new task and replaces the field, even while an earlier
		// task is still running.
		loadUserReviewTask = new LoadUserReviewTask(ProductUserReviewFragment.this);
		loadUserReviewTask.execute();
	}

	/**
	 * Required by IViewPagerSelected; this fragment ignores the resource.
	 */
	@Override
	public void setBackground(int resource) {

	}
}
