/*
 * Builds the product detail screen: a picture pager, a main footer with size and add-to-cart
 * buttons, and a "more" footer with details, favourite, share and colour buttons, each wired to a
 * dialog, a host callback or a background task. In onActivityCreated the card model is recovered
 * from the host activity if needed, and then LoadDataTask runs. That task sets the action bar
 * titles and shows progress. In the background, if the model has no detail images yet, it fills
 * favourite and cart state from the database and image URLs from ApplicationService, then records
 * the product as recently viewed. Finally it updates the footer and attaches a
 * ProductDetailFragmentAdapter to the pager. The host must be a ProductDetailActivity implementing
 * IFragmentCallbacks.
 */
package com.fentatix.shopping.fragment.app;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.ProductDetailActivity;
import com.fentatix.shopping.adapter.ProductDetailFragmentAdapter;
import com.fentatix.shopping.fragment.BaseProductDetailFragment;
import com.fentatix.shopping.interfac.IFragmentCallbacks;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.service.ApplicationService;
import com.fentatix.shopping.task.AddFavoriteTask;
import com.fentatix.shopping.task.DownloadImageFromURL;
import com.fentatix.shopping.task.LoadMoreColorTask;

import java.util.Arrays;
import java.util.List;

public class ProductPlaceholderFragment extends BaseProductDetailFragment {

	/**
	 * Used as the root view's tag, as the add-cart button's tag, and as the source name passed to
	 * onFragmentSelected.
	 */
	public static String TAG = "ProductPlaceholderFragment";

	/**
	 * The host activity, cast in onAttach and cleared in onDetach.
	 */
	public IFragmentCallbacks mCallbacks;

	/**
	 * Size labels from R.array.size_text, indexed by a cart entry's size index; filled in
	 * onCreateView, before onActivityCreated starts the task that reads it.
	 */
	private List<String> listSize;

	public static ProductPlaceholderFragment newInstance(
			MainCardModel mMainCardModel) {
		ProductPlaceholderFragment fragment = new ProductPlaceholderFragment();
		// The model is stored only on the instance and not in arguments, so a recreated fragment
		// gets it back from the activity in onActivityCreated.
		fragment.setMainCardModel(mMainCardModel);
		return fragment;
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			// Casts getActivity() rather than the passed context, and rethrows a failed cast with
			// a message naming the required interface.
			mCallbacks = (IFragmentCallbacks) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Activity must implement IFragmentCallbacks.");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_product_detail,
				container, false);
		rootView.setTag(TAG);

		// picture pager and footer main include view
		setupPictureLayout(rootView);
		setupDefaultMainFooterLayout(inflater);
		// This footer is the view that ProductPictureViewFragment pages fade in and out when the
		// picture is tapped.
		getMainViewFlipper().addView(getFooterMainLayout());
		setupMoreFooterLayout(inflater);

		getBtnDefaultSize().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Once the product is in the cart its size cannot be changed; a warning dialog
				// replaces the size picker.
				if (getMainCardModel().isAddToCart()) {
					getDialogUtil().showWarning(
							getMainCardModel().getHeaderTitle()
									+ " has added to cart list!!", "Warning");
				} else {
					getDialogUtil().showMaterialSizeDialog(
							getBtnDefaultSize());
				}
			}
		});
		getBtnDefaultAddCart().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View buttonView) {
				// The clicked button is tagged with TAG before addToCart receives it.
				buttonView.setTag(TAG);
				if (getMainCardModel().isAddToCart()) {
					getDialogUtil().showWarning(
							getMainCardModel().getHeaderTitle()
									+ " has added to cart list!!", "Warning");
				} else {
					addToCart(buttonView);
				}
			}
		});

		// footer more include view
		getBtnMore().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewFlipperMoreLayout(getMainCardModel());
			}

		});
		getBtnDetail().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks the host to open the user view fragment with an open transition, naming
				// this fragment as the source.
				mCallbacks.onFragmentSelected(
						ProductDetailActivity.PRODUCT_DETAIL_USER_VIEW_FRAGMENT,
						FragmentTransaction.TRANSIT_FRAGMENT_OPEN, TAG);
			}
		});
		getBtnImageFav().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a product not yet marked favourite starts the task; the icon switches right
				// after the task starts, without waiting for it to finish.
				if (!getMainCardModel().isAddToFavorite()) {
					AddFavoriteTask addFavoriteTask = new AddFavoriteTask(
							ProductPlaceholderFragment.this);
					addFavoriteTask.setMainCardModel(getMainCardModel());
					addFavoriteTask.execute();
					getBtnImageFav().setImageResource(R.drawable.ic_favorite_white);
				}
			}
		});
		getBtnImageShare().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadImageFromURL downloadTask = new DownloadImageFromURL(
						getActivity());
				downloadTask.setMainCardModel(getMainCardModel());
				downloadTask.setTypeSend(2);
				downloadTask.setProgressLayout(getProgressLayout());
				downloadTask.execute();
			}
		});
		getBtnColor().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each click starts a new LoadMoreColorTask.
				new LoadMoreColorTask(ProductPlaceholderFragment.this).execute();
			}
		});

		listSize = Arrays.asList(getResources().getStringArray(
				R.array.size_text));

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A fragment recreated by the fragment manager has no model; the activity keeps it.
		if (getMainCardModel() == null) {
			// A ProductDetailActivity host is required here; any other host makes this cast throw.
			setMainCardModel(((ProductDetailActivity) getActivity()).getMainCardModel());
		}
		// A new load runs every time onActivityCreated runs.
		new LoadDataTask().execute();
	}

	/**
	 * Inner non-static task, so it reads the model, the database and the views through the
	 * enclosing fragment.
	 */
	class LoadDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread: the title gets the secondary title and the subtitle the
			// header title plus a suffix; setSelected(true) is what lets a marquee TextView
			// scroll.
			ProductDetailActivity activity = (ProductDetailActivity) getActivity();
			activity.getActionBarTittle().setText(
                    getMainCardModel().getSecondaryTitle());
			activity.getActionBarSubtitle().setText(
					getMainCardModel().getHeaderTitle() + " (Sample with marquee text)");
			activity.getActionBarSubtitle().setSelected(true);
			getProgressLayout().setVisibility(View.VISIBLE);
			getProgressLayout().bringToFront();
			getProgressLayout().setOnClickListener(null);
			getProgressLayout().setDescendantFocusability(
					ViewGroup.FOCUS_AFTER_DESCENDANTS);
		}

		@Override
		protected Void doInBackground(Void... voids) {
			// Only a model without detail URLs does the slow path; one that already has URLs goes
			// straight to the recently-viewed check. This path first sleeps the worker thread for
			// 2000 ms.
			if (getMainCardModel().getImagesDetailUrl().isEmpty()) {
				SystemClock.sleep(2000);
				if (getDb().getFavorite(getMainCardModel().getId()) != null) {
					getMainCardModel().setAddToFavorite(true);
				}

				MainCardModel modelCart = getDb().getCart(
						getMainCardModel().getId());
				if (modelCart != null) {
					getMainCardModel().setAddToCart(true);
					getMainCardModel().setSizeIndex(modelCart.getSizeIndex());
					// The stored size index must lie inside size_text; with four labels, index 4
					// makes get throw.
					getMainCardModel().setSize(
							listSize.get(modelCart.getSizeIndex()));
				}

				getMainCardModel().setImagesDetailUrl(
						ApplicationService.getImageURLDetails());
			}

			// The product is added to recently viewed only when no row exists for its id.
			if ((getDb().getRecentlyViewed(getMainCardModel().getId()) == null)) {
				getDb().addRecentlyViewed(getMainCardModel());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void voids) {
			// The user may have left the screen during the load.
			if (!isAdded()) {
				return;
			}
			// Restores the cart size on the size button, with the label as text and the index as
			// tag.
			getProgressLayout().setVisibility(View.GONE);
			if (getMainCardModel().isAddToCart()) {
				getBtnDefaultSize().setText(getMainCardModel().getSize());
				getBtnDefaultSize().setTag(getMainCardModel().getSizeIndex());
			}

			if (getMainCardModel().isAddToFavorite()) {
				getBtnImageFav().setImageResource(R.drawable.ic_favorite_white);
			}

			// The adapter uses the child fragment manager, so picture pages are child fragments of
			// this one; that is why they can recover it through getParentFragment().
			ProductDetailFragmentAdapter adapter = new ProductDetailFragmentAdapter(
					getChildFragmentManager());
			adapter.setBaseProductDetailFragment(ProductPlaceholderFragment.this);
			getPictureViewPager().setAdapter(adapter);
			// The pager is given its adapter before the indicator is bound to it.
			getmIndicator().setViewPager(getPictureViewPager());
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}
}
