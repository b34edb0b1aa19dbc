package com.fentatix.shopping.view.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.fentatix.shopping.R;

/**
 * A slide with an image and its description, in the slider library's text layout.
 */
public class ImageSliderView extends BaseSliderView {

    private ImageView imageView;

    public ImageSliderView(Context context) {
        super(context);
    }

    /**
     * A new view for each page the pager makes, as the pager may hold two pages of one slide.
     */
    @Override
    public View getView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.render_type_text, null);
        imageView = (ImageView) view.findViewById(R.id.daimajia_slider_image);
        ((TextView) view.findViewById(R.id.description)).setText(getDescription());
        bindEventAndShow(view, imageView);
        return view;
    }

    /**
     * The image of the slide's latest view; made at once when a page is selected before the pager
     * has made one.
     */
    public ImageView getImageView() {
        if (imageView == null) {
            getView();
        }
        return imageView;
    }
}
