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

    private View view;
    private ImageView imageView;

    public ImageSliderView(Context context) {
        super(context);
    }

    /**
     * The view is made once, so the image view exists as soon as a page is selected, even before
     * the pager has laid out the slide; a second page showing the same slide gets a view of its own.
     */
    @Override
    public View getView() {
        if (view == null || view.getParent() != null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.render_type_text, null);
            imageView = (ImageView) view.findViewById(R.id.daimajia_slider_image);
            ((TextView) view.findViewById(R.id.description)).setText(getDescription());
            bindEventAndShow(view, imageView);
        }
        return view;
    }

    public ImageView getImageView() {
        if (view == null) {
            getView();
        }
        return imageView;
    }
}
