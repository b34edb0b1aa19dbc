/*
 * Shows one product image in a zoomable view and lets a tap fade the parent screen's header,
 * footer and navigation buttons in or out. The position comes from the fragment arguments and
 * picks a URL from the parent detail fragment's card model. Picasso loads that URL into the image
 * view. On success, a single PhotoViewAttacher is created, or refreshed if one exists, to add zoom
 * and tap handling. The progress layout is shown before loading; the load callback then hides it
 * or switches it to the failure text.
 */
package com.fentatix.shopping.fragment.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.BaseFragment;
import com.fentatix.shopping.fragment.BaseProductDetailFragment;
import com.fentatix.shopping.view.custom.ImageMaterialProgressbarLoadedCallback;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ProductPictureViewFragment extends BaseFragment {
    /**
     * The fragment argument holding the position of the image to show.
     */

    private static final String ARG_PARAM1 = "position";
    /**
     * Set in onCreateView and null before then; Picasso fills it and PhotoViewAttacher wraps it.
     */
    private ImageView productPictureImageView;

    /**
     * Index into the card model's detail image URL list; stays 0 when the fragment has no
     * arguments.
     */
    private int imagePosition;

    /**
     * Source of both the image URL list and the header and footer views that taps toggle;
     * newInstance sets it, and onActivityCreated falls back to the parent fragment.
     */
    private BaseProductDetailFragment baseProductDetailFragment;

    /**
     * Created at most once per instance, on the first successful load; later successful loads
     * reuse it through update().
     */
    private PhotoViewAttacher mAttacher;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ProductPictureViewFragment() {

    }

    /**
     * Only the position goes into the arguments. The parent fragment is set directly on the
     * instance; after recreation onActivityCreated takes it from getParentFragment().
     */
    public static ProductPictureViewFragment newInstance(int position, BaseProductDetailFragment baseProductDetailFragment) {
        ProductPictureViewFragment fragment = new ProductPictureViewFragment();
        fragment.setBaseProductDetailFragment(baseProductDetailFragment);
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, position);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the position stays 0, so the first image of the list is shown.
        if (getArguments() != null) {
            imagePosition = getArguments().getInt(ARG_PARAM1);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_product_picture_view, container, false);

        // Runs on the inflated root before onActivityCreated reads getProgressLayout(),
        // getProgressBar() and getTxtEmptyList().
        setupLoadingWithTextFragment(rootView);
        productPictureImageView = (ImageView) rootView
                .findViewById(R.id.img_product_detail);
        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The spinner stays up until the Picasso callback below reports success or failure.
        getProgressLayout().setVisibility(View.VISIBLE);

        // A page recreated by the fragment manager has no parent set; it is the fragment whose
        // child manager holds the page.
        if (baseProductDetailFragment == null) {
            baseProductDetailFragment = (BaseProductDetailFragment) getParentFragment();
        }

        // The position must be below the list size; with three URLs, positions 0 to 2 work and 3
        // makes List.get throw IndexOutOfBoundsException.
        final String urlImage = baseProductDetailFragment.getMainCardModel()
                .getImagesDetailUrl().get(imagePosition);

        // Picasso loads asynchronously, so the attacher can only be built in onSuccess, once the
        // view holds a drawable.
        Picasso.with(getActivity())
                .load(urlImage).into(productPictureImageView, new ImageMaterialProgressbarLoadedCallback(
                getProgressLayout(), getProgressBar(), getTxtEmptyList()) {
            @Override
            public void onSuccess() {
                // update() makes an existing attacher re-read the new drawable instead of stacking
                // a second attacher on the same view.
                if (mAttacher != null) {
                    mAttacher.update();
                } else {
                    mAttacher = new PhotoViewAttacher(
                            productPictureImageView);
                    // FIT_XY stretches the picture to fill the view on both axes and ignores its
                    // aspect ratio.
                    mAttacher.setScaleType(ImageView.ScaleType.FIT_XY);
                    mAttacher.setOnPhotoTapListener(new PhotoTapListener());
                }

                if (this.progressContainer != null) {
                    this.progressContainer.setVisibility(View.GONE);
                    this.imageProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {
                // On failure only the spinner is hidden, so the progress container stays visible
                // and keeps showing the failure text.
                if (this.progressContainer != null) {
                    this.txtLoadFail.setVisibility(View.VISIBLE);
                    this.imageProgressBar.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Toggles the parent's chrome on every tap; the footer's state alone decides whether all of it
     * hides or shows.
     */
    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {

            // isShown() is true only when the footer and all its ancestors are visible, so the
            // header and button layouts follow the footer even if their own state differs.
            if (baseProductDetailFragment.getFooterMainLayout().isShown()) {
                // translationY(0) keeps each view in place, so only alpha changes; GONE is set in
                // the end listener so the fade finishes before the view leaves the layout.
                baseProductDetailFragment.getFooterMainLayout().animate()
                        .translationY(0).alpha(0.0f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                baseProductDetailFragment.getFooterMainLayout()
                                        .setVisibility(View.GONE);
                            }
                        });
                baseProductDetailFragment.getHeaderNavigation().animate()
                        .translationY(0).alpha(0.0f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                baseProductDetailFragment.getHeaderNavigation()
                                        .setVisibility(View.GONE);
                            }
                        });
                // The button navigation layout can be null, and is then skipped in both
                // directions.
                if (baseProductDetailFragment.getBtnNavigationLayout() != null) {
                    baseProductDetailFragment.getBtnNavigationLayout().animate()
                            .translationY(0).alpha(0.0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    baseProductDetailFragment
                                            .getBtnNavigationLayout()
                                            .setVisibility(View.GONE);
                                }
                            });
                }

            } else {
                // Alpha is animated back to 1, and VISIBLE is set only in the end listener.
                baseProductDetailFragment.getFooterMainLayout().animate()
                        .translationY(0).alpha(1f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                baseProductDetailFragment.getFooterMainLayout()
                                        .setVisibility(View.VISIBLE);
                            }
                        });

                baseProductDetailFragment.getHeaderNavigation().animate()
                        .translationY(0).alpha(1f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                baseProductDetailFragment.getHeaderNavigation()
                                        .setVisibility(View.VISIBLE);
                            }
                        });
                if (baseProductDetailFragment.getBtnNavigationLayout() != null) {
                    baseProductDetailFragment.getBtnNavigationLayout().animate()
                            .translationY(0).alpha(1f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    baseProductDetailFragment
                                            .getBtnNavigationLayout()
                                            .setVisibility(View.VISIBLE);
                                }
                            });
                }
            }
        }

    }

    /**
     * Called only by newInstance; an instance recreated by the framework never gets it, which is
     * why onActivityCreated has a fallback.
     */
    public void setBaseProductDetailFragment(BaseProductDetailFragment baseProductDetailFragment) {
        this.baseProductDetailFragment = baseProductDetailFragment;
    }
}
