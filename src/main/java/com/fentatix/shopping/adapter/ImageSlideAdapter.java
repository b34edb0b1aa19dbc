/*
 * Feeds banner images to a pager. Each page is inflated from banner_image_layout, added to the
 * container and returned as its own key object. Loading starts when the page is created, with the
 * spinner shown and the failure text hidden until Picasso's callback either hides the container or
 * shows the failure text. Pages are not recycled; destroyItem removes the same view that
 * instantiateItem returned.
 */
package com.fentatix.shopping.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.model.BannerProduct;
import com.fentatix.shopping.view.custom.ImageLoadedCallback;
import com.fentatix.shopping.view.custom.MainBannerImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageSlideAdapter extends PagerAdapter {

    private List<BannerProduct> products;
    private FragmentActivity activity;
    /**
     * These fields hold only the most recently created page's views and are overwritten on every
     * instantiateItem call.
     */
    private MainBannerImageView imageView;
    private LinearLayout progressContainer;
    private ProgressBar imageProgressBar;
    private TextView txtLoadFail;

    public ImageSlideAdapter(FragmentActivity act, List<BannerProduct> products) {
        this.activity = act;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This check works because instantiateItem returns the page view itself as the key object.
        return view == (object);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewSlideProduct = inflater.inflate(R.layout.banner_image_layout, container, false);

        imageView = (MainBannerImageView) viewSlideProduct.findViewById(R.id.image_display);
        progressContainer = (LinearLayout) viewSlideProduct.findViewById(R.id.progress_container);
        imageProgressBar = (ProgressBar) viewSlideProduct.findViewById(R.id.progressId);

        txtLoadFail = (TextView) viewSlideProduct.findViewById(R.id.txt_load_fail);

        progressContainer.setVisibility(View.VISIBLE);
        imageProgressBar.setVisibility(View.VISIBLE);
        txtLoadFail.setVisibility(View.GONE);

        // The banner URL is loaded exactly as stored, with no size appended, unlike the list
        // adapters.
        String thumbnailURL = products.get(position).getImageUrl();

        Picasso.with(activity).load(thumbnailURL).into(imageView,
                new ImageLoadedCallback(progressContainer, imageProgressBar, txtLoadFail){
                    @Override
                    public void onSuccess() {
                        if(progressContainer != null){
                            progressContainer.setVisibility(View.GONE);
                            imageProgressBar.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onError(){
                        if(progressContainer != null){
                            txtLoadFail.setVisibility(View.VISIBLE);
                            imageProgressBar.setVisibility(View.GONE);
                        }
                    }
                });
        // The page must be added to the container here, because the pager only receives the
        // returned key.
        container.addView(viewSlideProduct);

        return viewSlideProduct;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view itself, so it can be removed directly.
        container.removeView((View) object);
    }

}
