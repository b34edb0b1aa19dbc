/*
 * Shows a banner slider above two horizontal lists, one of glasses and one of shoes. The layouts
 * are bound in onCreateView through the base class. onActivityCreated then starts LoadBanner2Task,
 * which copies the three data sets from BannerService into its own lists off the main thread. Back
 * on the main thread, onPostExecute adds one slider view per slider item and gives each list an
 * adapter with a toast click handler, provided the fragment is still added.
 */
package com.fentatix.shopping.fragment.banner;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.banner.BannerHorizontal2Adapter;
import com.fentatix.shopping.adapter.banner.BannerHorizontalAdapter;
import com.fentatix.shopping.fragment.BaseBannerFragment;
import com.fentatix.shopping.interfac.IRecyclerViewListener;
import com.fentatix.shopping.model.BannerProduct;
import com.fentatix.shopping.service.BannerService;
import com.fentatix.shopping.view.custom.ImageSliderBanner2View;

import java.util.ArrayList;

public class BannerSample2Fragment extends BaseBannerFragment {

	public static BannerSample2Fragment newInstance() {
		return new BannerSample2Fragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_banner_sample2, container, false);

		setupSliderLayout(rootView);
		setupListLayout(rootView);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Started after onCreateView, since onPostExecute reads the slider and list views.
		new LoadBanner2Task().execute();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStop() {
		// Automatic slide changes stop while the fragment is stopped.
		getSliderLayout().stopAutoCycle();
		super.onStop();
	}

	class LoadBanner2Task extends AsyncTask<Void, Void, Void> {
		/**
		 * The lists belong to each task instance, so every run starts empty and never adds to an
		 * earlier run's data.
		 */
		ArrayList<BannerProduct> banner2GlassesList = new ArrayList<>();
		ArrayList<BannerProduct> banner2ShoesList = new ArrayList<>();
		ArrayList<BannerProduct> bannerForSlider = new ArrayList<>();

		@Override
		protected Void doInBackground(Void... params) {
			bannerForSlider.addAll(BannerService.getBanner2Slider());
			banner2GlassesList.addAll(BannerService.getBannerGlasses());
			banner2ShoesList.addAll(BannerService.getBannerShoes());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The user may have left the screen before the load finished.
			if (!isAdded()) {
				return;
			}
			// Each slide gets a click toast and a bundle holding its description under "extra".
			for (final BannerProduct model : bannerForSlider) {
				ImageSliderBanner2View sliderView = new ImageSliderBanner2View(getActivity());
				sliderView.description(model.getDescription()).image(model.getImageUrl())
						.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
							@Override
							public void onSliderClick(BaseSliderView slider) {
								Toast.makeText(getActivity(), model.getDescription(), Toast.LENGTH_SHORT).show();
							}
						});
				sliderView.bundle(new Bundle());
				sliderView.getBundle().putString("extra", model.getDescription());
				getSliderLayout().addSlider(sliderView);
			}
			// Glasses use BannerHorizontalAdapter with banner2_adapter_layout; shoes below use
			// BannerHorizontal2Adapter with banner2_adapter_layout2.
			final BannerHorizontalAdapter adapter = new BannerHorizontalAdapter(getActivity(), banner2GlassesList,
					R.layout.banner2_adapter_layout);
			adapter.setOnItemClickListener(new IRecyclerViewListener.OnItemClickListener() {

				@Override
				public void onItemClick(View v, Object obj) {
					// The cast relies on the adapter passing the clicked BannerProduct as obj.
					BannerProduct bannerModel = (BannerProduct) obj;
					Toast.makeText(getActivity(), bannerModel.getDescription(), Toast.LENGTH_SHORT).show();
				}
			});

			getBanner2GlassesList().setAdapter(adapter);

			final BannerHorizontal2Adapter adapter2 = new BannerHorizontal2Adapter(getActivity(), banner2ShoesList,
					R.layout.banner2_adapter_layout2);
			adapter2.setOnItemClickListener(new IRecyclerViewListener.OnItemClickListener() {

				@Override
				public void onItemClick(View v, Object obj) {
					BannerProduct bannerModel = (BannerProduct) obj;
					Toast.makeText(getActivity(), bannerModel.getDescription(), Toast.LENGTH_SHORT).show();
				}
			});

			getBanner2ShoesList().setAdapter(adapter2);

		}
	}

}
