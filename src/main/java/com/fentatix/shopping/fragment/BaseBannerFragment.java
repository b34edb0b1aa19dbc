/*
 * Base for banner screens that wires views found in a subclass's root view: image sliders, a
 * tabbed pager, several horizontal product lists and a banner image with a caption. Subclasses
 * call the setup methods with their inflated root view; each stores the views in fields that the
 * getters hand back, which stay null until that setup has run. The pager listener loads the
 * selected tab's fragment through the adapter given to setViewPagerAdapter. Images load through
 * Picasso, whose callbacks hide the progress views on success and, in the palette variants, colour
 * the caption, the action bar or the sign-in and sign-up buttons from the image's swatches.
 */
package com.fentatix.shopping.fragment;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.github.florent37.picassopalette.BitmapPalette;
import com.github.florent37.picassopalette.PicassoPalette;
import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.banner.Banner4SlidingTabAdapter;
import com.fentatix.shopping.fragment.banner.Banner4HeaderViewPagerFragment;
import com.fentatix.shopping.fragment.banner.BannerSample1Fragment;
import com.fentatix.shopping.model.BannerProduct;
import com.fentatix.shopping.view.custom.BannerImageView;
import com.fentatix.shopping.view.custom.DefaultImageLoadedCallback;
import com.fentatix.shopping.view.custom.PaletteTransformation;
import com.fentatix.shopping.view.custom.SlidingTabLayout;
import com.fentatix.shopping.view.custom.WizardViewPager;
import com.fentatix.shopping.view.util.ColorChooserUtil;
import com.fentatix.shopping.view.util.InsetDecoration;
import com.fentatix.shopping.view.util.PaletteUtil;
import com.squareup.picasso.Picasso;

public abstract class BaseBannerFragment extends BaseFragment {

    public static int TOP_CHOICES = 0;
    public static int TOP_BRAND = 1;
    public static int BEST_PRODUCT = 2;

    /**
     * Set by setViewPagerAdapter; changeListener reads it each time a page is selected, so it must
     * be set before the first selection.
     */
    private Banner4SlidingTabAdapter fragmentAdapter;
    /**
     * Created on first use and shared by every footer list set up through setupFooterLayout, while
     * each other list gets its own new InsetDecoration.
     */
    private InsetDecoration insetDecoration;

    private RecyclerView banner2GlassesList;
    private RecyclerView banner2ShoesList;
    private RecyclerView banner3NewArriveList;
    private RecyclerView banner3WomenClothList;
    private RecyclerView banner3TopBrandList;
    private RecyclerView footerList;
    private RecyclerView banner3DiscountList;
    private TextView description;
    private WizardViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;
    private SliderLayout sliderLayout;
    private SliderLayout sliderPromotionLayout;
    private RelativeLayout progressContainer;
    private BannerImageView spanImage;
    private TextView txtEmptyList;
    private ProgressBar imageProgressBar;

    /**
     * Only page selection is handled; the scroll callbacks do nothing.
     */
    ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Asks the adapter for the page object at this position and casts it, which assumes
            // every page is a Banner4HeaderViewPagerFragment; onLoad receives the same position,
            // so selecting the third tab calls onLoad(2).
            Banner4HeaderViewPagerFragment fragment =
                    (Banner4HeaderViewPagerFragment) fragmentAdapter.instantiateItem(viewPager,
                            position);

            if (fragment != null) {
                fragment.onLoad(position);
            }
        }

    };

    public void setupSliderLayout(View rootView) {
        sliderLayout = (SliderLayout) rootView.findViewById(R.id.slider);
        PagerIndicator indicator = (PagerIndicator) rootView.findViewById(R.id.custom_indicator);

        // Stack transition between slides, with setDuration(5000) giving each slide five seconds
        // before the slider cycles on; the indicator from the layout is attached after the preset
        // one.
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Stack);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Top);
        sliderLayout.setDuration(5000);
        sliderLayout.setCustomIndicator(indicator);
    }

    public void setupSliderPromotionLayout(View rootView) {
        sliderPromotionLayout = (SliderLayout) rootView.findViewById(R.id.slider_promotion);
        PagerIndicator indicator = (PagerIndicator) rootView.findViewById(R.id.custom_promo_indicator);

        sliderPromotionLayout.setPresetTransformer(SliderLayout.Transformer.Stack);
        sliderPromotionLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Top);
        sliderPromotionLayout.setDuration(5000);
        sliderPromotionLayout.setCustomIndicator(indicator);
        // Same setup as the main slider, except auto cycling is stopped, so promotion slides
        // change only when moved by the user or by code.
        sliderPromotionLayout.stopAutoCycle();
    }

    public void setupSlidingTabLayout(View rootView) {
        viewPager = (WizardViewPager) rootView.findViewById(R.id.pager);
        // Paging is switched off through WizardViewPager's setPagingEnabled; an offscreen limit of
        // 3 keeps up to three pages on each side of the current one alive, so moving between
        // nearby tabs does not rebuild their fragments.
        viewPager.setPagingEnabled(false);
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(changeListener);

        slidingTabLayout = (SlidingTabLayout) rootView.findViewById(R.id.banner3_tab_strip);
        slidingTabLayout.setDistributeEvenly(true);
    }

    /**
     * Both lists scroll horizontally, each with its own InsetDecoration, and their add, change,
     * move and remove animations last 1000 ms; the list setup methods below repeat this pattern
     * for one list each.
     */
    public void setupListLayout(View rootView) {
        banner2GlassesList = (RecyclerView) rootView.findViewById(R.id.banner2_img_list1);
        banner2GlassesList.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        banner2GlassesList.addItemDecoration(new InsetDecoration(getActivity()));
        banner2GlassesList.getItemAnimator().setAddDuration(1000);
        banner2GlassesList.getItemAnimator().setChangeDuration(1000);
        banner2GlassesList.getItemAnimator().setMoveDuration(1000);
        banner2GlassesList.getItemAnimator().setRemoveDuration(1000);

        banner2ShoesList = (RecyclerView) rootView.findViewById(R.id.banner2_img_list2);
        banner2ShoesList.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        banner2ShoesList.addItemDecoration(new InsetDecoration(getActivity()));
        banner2ShoesList.getItemAnimator().setAddDuration(1000);
        banner2ShoesList.getItemAnimator().setChangeDuration(1000);
        banner2ShoesList.getItemAnimator().setMoveDuration(1000);
        banner2ShoesList.getItemAnimator().setRemoveDuration(1000);
    }

    public void setupNewArriveLayout(View rootView) {
        banner3NewArriveList = (RecyclerView) rootView.findViewById(R.id.banner3_new_arrive_list);
        banner3NewArriveList.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        banner3NewArriveList.addItemDecoration(new InsetDecoration(getActivity()));
        banner3NewArriveList.getItemAnimator().setAddDuration(1000);
        banner3NewArriveList.getItemAnimator().setChangeDuration(1000);
        banner3NewArriveList.getItemAnimator().setMoveDuration(1000);
        banner3NewArriveList.getItemAnimator().setRemoveDuration(1000);
    }

    public void setupTopWomenClothLayout(View rootView) {
        banner3WomenClothList = (RecyclerView) rootView.findViewById(R.id.banner3_women_cloth_list);
        banner3WomenClothList.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        banner3WomenClothList.addItemDecoration(new InsetDecoration(getActivity()));
        banner3WomenClothList.getItemAnimator().setAddDuration(1000);
        banner3WomenClothList.getItemAnimator().setChangeDuration(1000);
        banner3WomenClothList.getItemAnimator().setMoveDuration(1000);
        banner3WomenClothList.getItemAnimator().setRemoveDuration(1000);
    }

    public void setupDiscountLayout(View rootView) {
        banner3DiscountList = (RecyclerView) rootView.findViewById(R.id.banner3_discount_list);
        banner3DiscountList.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        banner3DiscountList.addItemDecoration(new InsetDecoration(getActivity()));
        banner3DiscountList.getItemAnimator().setAddDuration(1000);
        banner3DiscountList.getItemAnimator().setChangeDuration(1000);
        banner3DiscountList.getItemAnimator().setMoveDuration(1000);
        banner3DiscountList.getItemAnimator().setRemoveDuration(1000);
    }

    public void setupTopBrandLayout(View rootView) {
        banner3TopBrandList = (RecyclerView) rootView.findViewById(R.id.banner3_top_brand_list);
        banner3TopBrandList.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        banner3TopBrandList.addItemDecoration(new InsetDecoration(getActivity()));
        banner3TopBrandList.getItemAnimator().setAddDuration(1000);
        banner3TopBrandList.getItemAnimator().setChangeDuration(1000);
        banner3TopBrandList.getItemAnimator().setMoveDuration(1000);
        banner3TopBrandList.getItemAnimator().setRemoveDuration(1000);
    }

    public void setupDataViewLayout(View rootView, BannerProduct banner) {
        spanImage = (BannerImageView) rootView.findViewById(R.id.banner3_image);
        // Full-layout banners pass a ratio of 0.5 to the image view, all others 1.
        if (banner.isFullLayout())
            spanImage.setRatio(0.5);
        else
            spanImage.setRatio(1);
        description = (TextView) rootView.findViewById(R.id.txt_image);
        description.setText(banner.getDescription());

        // The container is made visible before loading starts, and the load callback hides it on
        // success, so the image area shows a spinner until Picasso finishes.
        progressContainer = (RelativeLayout) rootView.findViewById(R.id.progress_container);
        progressContainer.setVisibility(View.VISIBLE);
        imageProgressBar = (ProgressBar) rootView.findViewById(R.id.progressId);
        txtEmptyList = (TextView) rootView.findViewById(R.id.txt_empty_list);

        // Every view the callback touches is looked up first, because setDefaultImage passes these
        // fields into the callback when it is built.
        setDefaultImage(banner);
    }

    public void setupFooterLayout(View rootView) {
        footerList = (RecyclerView) rootView.findViewById(R.id.banner4_footer_list);
        footerList.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        if (insetDecoration == null) {
            insetDecoration = new InsetDecoration(getActivity());
        }
        footerList.addItemDecoration(insetDecoration);
        footerList.getItemAnimator().setAddDuration(1000);
        footerList.getItemAnimator().setChangeDuration(1000);
        footerList.getItemAnimator().setMoveDuration(1000);
        footerList.getItemAnimator().setRemoveDuration(1000);
    }

    /**
     * Loads the banner image through PaletteTransformation so a Palette reaches the callback, then
     * colours the caption from it.
     */
    private void setNativeImagePalette(BannerProduct banner) {

        Picasso.with(getActivity())
                .load(banner.getImageUrl())
                .transform(PaletteTransformation.instance())
                .into(spanImage, new PaletteTransformation.PaletteCallback(spanImage, progressContainer,
                        imageProgressBar, txtEmptyList) {
                    @Override
                    public void onSuccess(Palette palette) {
                        // The null check covers the case where setupDataViewLayout has not run; on
                        // success both the container and the spinner are hidden.
                        if (progressContainer != null) {
                            progressContainer.setVisibility(View.GONE);
                            imageProgressBar.setVisibility(View.GONE);
                        }

                        PaletteUtil paletteUtil = new PaletteUtil(palette);
                        Palette.Swatch vibrantSwatch = paletteUtil.getVibrantSwatch();
                        Palette.Swatch availableSwatch = paletteUtil.getAvailableSwatch();
                        // The colour choice falls through three cases: the vibrant swatch sets the
                        // caption's background and text colour; failing that, the available swatch
                        // does the same; with neither, only the background is set, from
                        // getVibrantColor with the given default and its alpha changed by
                        // shiftAlphaColor with 160, so the text colour stays as it was.
                        if (vibrantSwatch != null) {
                            description.setBackgroundColor(vibrantSwatch.getRgb());
                            description.setTextColor(vibrantSwatch.getTitleTextColor());
                        } else if (availableSwatch != null) {
                            description.setBackgroundColor(availableSwatch.getRgb());
                            description.setTextColor(availableSwatch.getTitleTextColor());
                        } else {
                            int vibrantColor = paletteUtil.getPalette()
                                    .getVibrantColor(0xFF8800);
                            description.setBackgroundColor(ColorChooserUtil.shiftAlphaColor(vibrantColor,
                                    160));
                        }
                    }

                    @Override
                    public void onError() {
                        // On failure the container stays visible and the spinner is hidden, with
                        // the failure text shown in its place.
                        if (progressContainer != null) {
                            txtLoadFail.setVisibility(View.VISIBLE);
                            imageProgressBar.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Lets PicassoPalette extract colours from the loaded bitmap and write them straight into the
     * caption's background and text colour; the callback here only manages the progress views.
     */
    private void setImagePalette(BannerProduct banner) {
        Picasso.with(getActivity())
                .load(banner.getImageUrl())
                .into(spanImage, PicassoPalette.with(banner.getImageUrl(), spanImage)
                        .use(0)
                        .intoBackground(description, 0)
                        .intoTextColor(description, 1)
                        .setGlideListener(new DefaultImageLoadedCallback(progressContainer,
                                imageProgressBar, txtEmptyList) {
                            @Override
                            public void onSuccess() {
                                if (progressContainer != null) {
                                    progressContainer.setVisibility(View.GONE);
                                    imageProgressBar.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError() {
                                if (progressContainer != null) {
                                    txtLoadFail.setVisibility(View.VISIBLE);
                                    imageProgressBar.setVisibility(View.GONE);
                                }
                            }
                        }));
    }

    /**
     * Plain load with no palette work, used by setupDataViewLayout, so the caption keeps the
     * colours from its layout.
     */
    private void setDefaultImage(BannerProduct banner) {
        Picasso.with(getActivity())
                .load(banner.getImageUrl())
                .into(spanImage, new DefaultImageLoadedCallback(progressContainer,
                        imageProgressBar, txtEmptyList) {
                    @Override
                    public void onSuccess() {
                        if (progressContainer != null) {
                            progressContainer.setVisibility(View.GONE);
                            imageProgressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError() {
                        if (progressContainer != null) {
                            txtLoadFail.setVisibility(View.VISIBLE);
                            imageProgressBar.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Loads an image into the caller's ImageView, scaled to fill and crop it, then colours the
     * action bar and the given fragment's sign-in and sign-up buttons from the image's palette.
     */
    public void onPageSelectedWithPalette(String currentPhotoPath, final ImageView profileImageView, final BannerSample1Fragment frm) {
        // A null activity or path is only logged; loading still goes ahead with those values.
        if (getActivity() == null) {
            Log.e("ACTIVITY", "NULLLLLLLLLLL");
        }
        if (currentPhotoPath == null) {
            Log.e("URL", "NULLLLLLLLLLL");
        }
        Picasso.with(getActivity())
                .load(currentPhotoPath)
                .fit()
                .centerCrop()
                .into(profileImageView, PicassoPalette.with(currentPhotoPath, profileImageView).intoCallBack(
                        new BitmapPalette.CallBack() {
                            @Override
                            public void onPaletteLoaded(Palette palette) {
                                // The palette can arrive after the fragment has detached, so a
                                // null activity or action bar ends the callback with no colouring;
                                // a non-null host must be a MainActivity or the cast fails.
                                MainActivity mainActivity = (MainActivity) getActivity();
                                if (mainActivity != null) {
                                    ActionBar actionBar = mainActivity.getSupportActionBar();
                                    if (actionBar != null) {
                                        PaletteUtil paletteUtil = new PaletteUtil(palette);
                                        Palette.Swatch vibrantSwatch = paletteUtil.getVibrantSwatch();
                                        Palette.Swatch availableSwatch = paletteUtil.getAvailableSwatch();
                                        // The action bar takes the vibrant swatch, else the
                                        // available one, and keeps its colour when neither exists;
                                        // the buttons use only the available swatch, so a vibrant
                                        // swatch alone recolours the bar but not the buttons.
                                        if (vibrantSwatch != null) {
                                            actionBar.setBackgroundDrawable(new ColorDrawable(vibrantSwatch
                                                    .getRgb()));
                                        } else if (availableSwatch != null) {
                                            actionBar.setBackgroundDrawable(new ColorDrawable(availableSwatch
                                                    .getRgb()));
                                        }

                                        if (availableSwatch != null) {
                                            frm.getBtnSignIn().setTextColor(availableSwatch
                                                    .getTitleTextColor());
                                            frm.getBtnSignIn().setBackgroundColor(availableSwatch.getRgb());
                                            frm.getBtnSignUp().setTextColor(availableSwatch
                                                    .getTitleTextColor());
                                            frm.getBtnSignUp().setBackgroundColor(availableSwatch.getRgb());
                                        }
                                    }
                                }
                            }
                        }
                ));
    }

    /**
     * These getters return the views stored by the setup methods and are null until the matching
     * setup call has run on this instance.
     */
    public SliderLayout getSliderLayout() {
        return sliderLayout;
    }

    public WizardViewPager getViewPager() {
        return viewPager;
    }

    public SlidingTabLayout getSlidingTabLayout() {
        return slidingTabLayout;
    }

    public void setViewPagerAdapter(Banner4SlidingTabAdapter fragmentAdapter) {
        this.fragmentAdapter = fragmentAdapter;
    }

    public RecyclerView getBanner3NewArriveList() {
        return banner3NewArriveList;
    }

    public RecyclerView getBanner3WomenClothList() {
        return banner3WomenClothList;
    }

    public RecyclerView getFooterList() {
        return footerList;
    }

    public RecyclerView getBanner3DiscountList() {
        return banner3DiscountList;
    }

    public SliderLayout getSliderPromotionLayout() {
        return sliderPromotionLayout;
    }

    public RecyclerView getBanner3TopBrandList() {
        return banner3TopBrandList;
    }

    public RecyclerView getBanner2GlassesList() {
        return banner2GlassesList;
    }

    public RecyclerView getBanner2ShoesList() {
        return banner2ShoesList;
    }
}
