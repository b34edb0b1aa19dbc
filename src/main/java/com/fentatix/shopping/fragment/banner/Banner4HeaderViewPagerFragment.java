/*
 * Holds a horizontal product strip for one banner page, chosen by the position argument given to
 * newInstance. onCreateView builds the RecyclerView with an inset decoration and 1000 ms item
 * animations. It starts LoadDataTopChoicesTask at once only for the TOP_CHOICES position. Other
 * products load when onLoad receives BEST_PRODUCT or TOP_BRAND. Each task gets this fragment,
 * which exposes the list through getBanner3Product1List.
 */
package com.fentatix.shopping.fragment.banner;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.BaseBannerFragment;
import com.fentatix.shopping.fragment.BaseFragment;
import com.fentatix.shopping.interfac.IBannerProduct;
import com.fentatix.shopping.task.LoadBestProductTask;
import com.fentatix.shopping.task.LoadDataTopChoicesTask;
import com.fentatix.shopping.task.LoadTopBrandTask;
import com.fentatix.shopping.view.util.InsetDecoration;

public class Banner4HeaderViewPagerFragment extends BaseFragment implements IBannerProduct {
	private static String ARG_POSITION = "POSITION";
	private int position;
	private RecyclerView banner3Product1List;

	public static Banner4HeaderViewPagerFragment newInstance(int position) {
		Banner4HeaderViewPagerFragment fragment = new Banner4HeaderViewPagerFragment();
		Bundle args = new Bundle();
		// The position is kept in the arguments bundle, which the framework restores when it
		// recreates the fragment; a constructor field would be lost.
		args.putInt(ARG_POSITION, position);
		fragment.setArguments(args);
		return fragment;
	}

	public Banner4HeaderViewPagerFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, position keeps its default of 0.
		if (getArguments() != null) {
			position = getArguments().getInt(ARG_POSITION);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_banner3_product1, container, false);
		setupLoadingWithTextFragment(rootView);
		banner3Product1List = (RecyclerView) rootView.findViewById(R.id.banner3_product1_list);
		// HORIZONTAL and not reversed, so items run left to right.
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		banner3Product1List.setLayoutManager(layoutManager);

		banner3Product1List.addItemDecoration(new InsetDecoration(getActivity()));
		// All four animation kinds (add, change, move, remove) last 1000 ms.
		banner3Product1List.getItemAnimator().setAddDuration(1000);
		banner3Product1List.getItemAnimator().setChangeDuration(1000);
		banner3Product1List.getItemAnimator().setMoveDuration(1000);
		banner3Product1List.getItemAnimator().setRemoveDuration(1000);

		// Any other position leaves the list empty until onLoad starts a task.
		if (position == BaseBannerFragment.TOP_CHOICES) {
			new LoadDataTopChoicesTask(this).execute();
		}
		return rootView;
	}

	public RecyclerView getBanner3Product1List() {
		return banner3Product1List;
	}

	@Override
	public void onLoad(int productId) {
		// An id other than these two starts no task.
		if (productId == BaseBannerFragment.BEST_PRODUCT) {
			new LoadBestProductTask(this).execute();
		} else if (productId == BaseBannerFragment.TOP_BRAND) {
			new LoadTopBrandTask(this).execute();
		}
	}

}
