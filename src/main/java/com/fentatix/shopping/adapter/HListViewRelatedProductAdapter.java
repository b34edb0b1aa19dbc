/*
 * Binds related products, held as MainCardModel objects, to list rows that show a thumbnail, a
 * title, a "by" line with the secondary title, a price and an optional second price drawn struck
 * through. The adapter keeps its own list and overrides getCount and getItem to read it, because
 * the ArrayAdapter superclass is built with no items. Rows are recycled through a ViewHolder in
 * the view tag. Each bind resets the loading indicators before Picasso fetches the thumbnail, and
 * a callback then hides the spinner or shows the failure text.
 */
package com.fentatix.shopping.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.view.custom.DefaultImageView;
import com.fentatix.shopping.view.custom.ImageLoadedCallback;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HListViewRelatedProductAdapter extends ArrayAdapter<MainCardModel> {

    private LayoutInflater mInflater;
    private int mResource;
    private ArrayList<MainCardModel> mainCardModels;

    public HListViewRelatedProductAdapter(Context context, int resource, ArrayList<MainCardModel> objects) {
        // No objects are passed to ArrayAdapter, so its built-in list stays empty and every read
        // goes through mainCardModels.
        super(context, resource);
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        mainCardModels = objects;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        // Because stable ids are declared, each row's id is its model's hashCode, so two models
        // with equal hash codes share an id.
        return getItem(position).hashCode();
    }

    /**
     * The Size of Array
     *
     */

    @Override
    public int getCount() {
        return mainCardModels.size();
    }

    /**
     * The MainCard model Object at a position
     *
     */

    @Override
    public MainCardModel getItem(int position) {
        return mainCardModels.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // The parent is passed so its layout params apply, but the row is not attached, since
            // the list attaches it itself.
            convertView = mInflater.inflate(mResource, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView
                    .findViewById(R.id.txt_header);
            holder.subtitle = (TextView) convertView
                    .findViewById(R.id.txt_header_subtitle);
            holder.price1 = (TextView) convertView
                    .findViewById(R.id.txt_main_inner_price);
            holder.txtDiscountPrice = (TextView) convertView
                    .findViewById(R.id.txt_main_inner_price2);
            holder.imageView = (DefaultImageView) convertView
                    .findViewById(R.id.card_thumbnail_image);
            holder.progressContainer = (LinearLayout) convertView.findViewById(R.id.progress_container);
            holder.imageProgressBar = (ProgressBar) convertView.findViewById(R.id.progressId);

            holder.txtLoadFail = (TextView) convertView.findViewById(R.id.txt_load_fail);

            convertView.setTag(holder);
        }

        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row may still show the previous item's finished or failed state, so the
        // spinner is shown and the failure text hidden before each new load.
        holder.progressContainer.setVisibility(View.VISIBLE);
        holder.imageProgressBar.setVisibility(View.VISIBLE);
        holder.txtLoadFail.setVisibility(View.GONE);

        // The thumbnail width in pixels is appended to the model's image URL as decimal text; for
        // example, a width of 150 px turns URL u into u followed by "150".
        int thumbnailSize = getContext().getResources().getDimensionPixelSize(R.dimen.image_related_product_width);
        String thumbnailURL = mainCardModels.get(position).getImageUrl() + thumbnailSize;
        // Picasso cancels any earlier request bound to the same ImageView when a new one starts,
        // so a recycled row ends up with this position's image.
        Picasso.with(getContext()).load(thumbnailURL).into(holder.imageView,
                    new ImageLoadedCallback(holder.progressContainer, holder.imageProgressBar, holder.txtLoadFail){
                        @Override
                        public void onSuccess() {
                            // The null check on the container guards both branches; success hides
                            // the whole container, while failure keeps it and swaps the spinner
                            // for the failure text.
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

        holder.title.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getContext()));
        holder.title.setText(mainCardModels.get(position).getHeaderTitle());

        holder.subtitle.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getContext()));
        // Html.fromHtml renders a small "by" followed by the secondary title in bold, within a
        // single TextView.
        holder.subtitle.setText(Html.fromHtml("<small>by </small>"
                + "<strong>"
                + mainCardModels.get(position).getSecondaryTitle()
                + "</strong>"));

        holder.price1.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getContext()));
        // The price is a literal dollar sign joined to whatever getPrice1() returns, with no
        // number formatting applied.
        holder.price1.setText("$" + mainCardModels.get(position).getPrice1());
        // The second price is shown struck through only when getPrice2() is non-null, and cleared
        // otherwise so a recycled row drops the last item's. OR-ing in the flag keeps the view's
        // other paint flags.
        if(mainCardModels.get(position).getPrice2() != null){
            holder.txtDiscountPrice.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getContext()));
            holder.txtDiscountPrice.setText("$" + mainCardModels.get(position).getPrice2());
            holder.txtDiscountPrice.setPaintFlags(holder.txtDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.txtDiscountPrice.setText("");
        }

        return convertView;
    }

    /**
     * Holds one row's views so that findViewById runs only when the row is first inflated.
     */
    private class ViewHolder {
        private TextView title;
        private TextView subtitle;
        private TextView price1;
        private TextView txtDiscountPrice;
        private DefaultImageView imageView;
        private LinearLayout progressContainer;
        private ProgressBar imageProgressBar;
        private TextView txtLoadFail;
    }
}
