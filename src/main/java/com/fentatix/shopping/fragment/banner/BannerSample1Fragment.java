/*
 * Shows an auto-cycling image slider with sign-up and sign-in buttons and a floating button that
 * picks the page transition. onCreate collects every SliderLayout.Transformer name; showOptionList
 * offers them in a dialog and applies the chosen one. LoadBanner1Task fills bannerModels in the
 * background, then on the main thread builds one ImageSliderView per model and adds it to
 * sliderViews and the slider. Because both lists are filled in the same order, onPageSelected can
 * pass the matching image URL and image view to onPageSelectedWithPalette.
 */
package com.fentatix.shopping.fragment.banner;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.BaseBannerFragment;
import com.fentatix.shopping.model.BannerProduct;
import com.fentatix.shopping.service.BannerService;
import com.fentatix.shopping.view.custom.ImageSliderView;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.FloatingActionButton;

import java.util.ArrayList;

public class BannerSample1Fragment extends BaseBannerFragment implements ViewPagerEx.OnPageChangeListener {
	/**
	 * Filled in the same order as sliderViews, so index i in each refers to the same banner.
	 */
	private ArrayList<BannerProduct> bannerModels = new ArrayList<>();
	private ArrayList<ImageSliderView> sliderViews = new ArrayList<>();

	private Button btnSignUp;
	private Button btnSignIn;
	private View navigationLayout;
	private FloatingActionButton btnOption;
	private String[] sliderArray;
	/**
	 * Index in sliderArray of the last confirmed transition; it starts at 0 and preselects the
	 * dialog item.
	 */
	private int currentSelectedIndex = 0;

	public static BannerSample1Fragment newInstance() {
		return new BannerSample1Fragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Names are stored in enum order, so an index chosen in the dialog maps back to the
		// matching Transformer name.
		sliderArray = new String[SliderLayout.Transformer.values().length];
		for (int i = 0; i < SliderLayout.Transformer.values().length; i++) {
			sliderArray[i] = SliderLayout.Transformer.values()[i].toString();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_banner_sample1, container, false);
		setupSliderLayout(rootView);
		// 3500 ms between automatic page changes.
		getSliderLayout().setDuration(3500);
		// Registers this fragment so page changes reach onPageSelected.
		getSliderLayout().addOnPageChangeListener(this);
		navigationLayout = rootView.findViewById(R.id.navigation_layout);
		btnSignUp = (Button) rootView.findViewById(R.id.btn_sign_up);
		btnSignIn = (Button) rootView.findViewById(R.id.btn_sign_in);
		btnOption = (FloatingActionButton) rootView.findViewById(R.id.btn_opt);
		btnOption.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showOptionList();
			}
		});

		return rootView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A view recreated from the back stack runs the task again on this instance, so both lists
		// start empty and match the new slider.
		bannerModels.clear();
		sliderViews.clear();
		new LoadBanner1Task().execute();

	}

	@Override
	public void onStop() {
		// Automatic cycling stops once the fragment is no longer visible.
		getSliderLayout().stopAutoCycle();
		super.onStop();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Both lists must already hold an entry for position; page i uses the i-th model and the
		// i-th built view.
		onPageSelectedWithPalette(bannerModels.get(position).getImageUrl(), sliderViews.get(position).getImageView(), this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	class LoadBanner1Task extends AsyncTask<Void, Void, ArrayList<BannerProduct>> {

		@Override
		protected ArrayList<BannerProduct> doInBackground(Void... params) {

			// Appends to the shared bannerModels field and returns that same list, so result in
			// onPostExecute is bannerModels itself.
			bannerModels.addAll(BannerService.getBanner1Slider());

			return bannerModels;
		}

		@Override
		protected void onPostExecute(ArrayList<BannerProduct> result) {
			// With three models, three views are built and added to sliderViews at indexes 0 to 2,
			// and to the slider, in that order.
			for (final BannerProduct model : result) {
				ImageSliderView sliderView = new ImageSliderView(getActivity());
				sliderView.description(model.getDescription()).image(model.getImageUrl())
						.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
							@Override
							public void onSliderClick(BaseSliderView slider) {
								// Because model is final, each listener captures its own loop item
								// and toasts that item's description.
								Toast.makeText(getActivity(), model.getDescription(), Toast.LENGTH_SHORT).show();
							}
						});
				// Each slide gets its own bundle holding the description under "extra".
				sliderView.bundle(new Bundle());
				sliderView.getBundle().putString("extra", model.getDescription());
				sliderViews.add(sliderView);
				getSliderLayout().addSlider(sliderView);
			}
		}
	}

	public Button getBtnSignUp() {
		return btnSignUp;
	}

	public Button getBtnSignIn() {
		return btnSignIn;
	}

	public View getNavigationLayout() {
		return navigationLayout;
	}

	private void showOptionList() {
		SimpleDialog.Builder simpleDialog = new SimpleDialog.Builder(R.style.SimpleDialog) {
			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {
				// The chosen index is kept so the dialog reopens with it checked, and its name is
				// passed to setPresetTransformer.
				currentSelectedIndex = getSelectedIndex();
				getSliderLayout().setPresetTransformer(sliderArray[getSelectedIndex()]);
				super.onPositiveActionClicked(fragment);
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {
				super.onNegativeActionClicked(fragment);
			}

		};
		// Lists every transformer name with the last choice preselected.
		simpleDialog.items(sliderArray, currentSelectedIndex).positiveAction("SELECT").negativeAction("CANCEL");

		DialogFragment fragment = DialogFragment.newInstance(simpleDialog);
		fragment.show(getFragmentManager(), null);
	}

	public FloatingActionButton getBtnOption() {
		return btnOption;
	}

}
