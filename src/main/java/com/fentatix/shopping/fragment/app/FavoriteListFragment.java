/*
 * Shows the favorite list as cards with a thin translucent divider and an undo bar, loading items
 * with LoadFavoriteListTask. The first load starts in onActivityCreated. onScrollList starts
 * another when the last visible item reaches the item count, no load is in progress and the
 * previous task has finished. Undo bar state is saved to and restored from the instance Bundle
 * through the card adapter's undo controller.
 */
package com.fentatix.shopping.fragment.app;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.criteria.CriteriaFragment;
import com.fentatix.shopping.task.LoadFavoriteListTask;

public class FavoriteListFragment extends CriteriaFragment {

	public static String TAG = "FavoriteListFragment";
	
	private LoadFavoriteListTask loadFavoriteListTask;;

	public static FavoriteListFragment newInstance() {
		return new FavoriteListFragment();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_favorite_list, container, false);

		setupListLoadingWithTextFragment(rootView, inflater);

		getCardListView().setDivider(
				new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.black_transparent_3)));
		// Divider height comes from a dimension resource in pixels.
		getCardListView().setDividerHeight(
				getResources().getDimensionPixelSize(R.dimen.min_divider_height));

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The undo layout and list scroll listener are set up before the first load starts.
		setupUndoLayout();
		setupUndoListScrollListener();

		loadFavoriteListTask = new LoadFavoriteListTask(this);
		loadFavoriteListTask.execute();

        // Restore happens only when the fragment is recreated, after the first load has started,
        // and needs the card adapter to exist by this point.
        if (savedInstanceState != null)
        {
            getCardListArrayAdapter().getUndoBarController().onRestoreInstanceState(savedInstanceState);
        }
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		getCardListArrayAdapter().getUndoBarController().onSaveInstanceState(outState);        
    }

	@Override
	protected void onScrollList(int lastVisibleItem, int totalItemCount) {
		// Example: with 20 items, a last visible item of 20 can start a load, while 19 does
		// nothing.
		if (lastVisibleItem == totalItemCount) {
			if (!isLoading()) {
				// An AsyncTask instance can execute only once, so a finished task is replaced by a
				// new one; a pending or running task blocks a new load.
				if (loadFavoriteListTask.getStatus() == AsyncTask.Status.FINISHED) {
					loadFavoriteListTask = new LoadFavoriteListTask(this);
					loadFavoriteListTask.execute();
				}
			}
		}
	}
}
