/*
 * Shows product images from a list of MainCardModel objects, one thumbnail per row with a spinner
 * and a reload button. getCount and getItem read the adapter's own list, because the ArrayAdapter
 * superclass starts empty. Each bind resets the indicators and builds the thumbnail URL from the
 * model's image URL plus the hlist_menu_footer_width dimension in pixels. It then hands Picasso a
 * callback that hides the spinner when the image arrives or updates the row when loading fails.
 */
package com.fentatix.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fentatix.shopping.R;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.view.custom.ImageLoadedCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoreProductColorAdapter extends ArrayAdapter<MainCardModel> {
    private LayoutInflater mInflater;
    private int mResource;
    private ArrayList<MainCardModel> mainCardModels;

    public MoreProductColorAdapter(Context context, int resource, ArrayList<MainCardModel> objects) {
        // No objects go to ArrayAdapter, so its built-in list stays empty and mainCardModels is
        // the only source of rows.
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
        // Row ids come from MainCardModel.hashCode, so they are only as stable and as distinct as
        // that method makes them.
        return getItem(position).hashCode();
    }

    /**
     * The Size of Array
     */

    @Override
    public int getCount() {
        return mainCardModels.size();
    }

    /**
     * The MainCard model Object at a position
     */

    @Override
    public MainCardModel getItem(int position) {
        return mainCardModels.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(mResource, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.img_hlistview);
            holder.progressContainer = (LinearLayout) convertView.findViewById(R.id.progress_container);
            holder.imageProgressBar = (ProgressBar) convertView.findViewById(R.id.progressId);
            holder.btnReload = (Button) convertView.findViewById(R.id.btn_reload);

            convertView.setTag(holder);
        }

        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row may still show the previous load's outcome, so the spinner is shown and
        // the button hidden before each request.
        holder.progressContainer.setVisibility(View.VISIBLE);
        holder.imageProgressBar.setVisibility(View.VISIBLE);
        holder.btnReload.setVisibility(View.GONE);
        // With the dimension at 80 px, URL u becomes u followed by "80", so the same model shown
        // at another width requests a different URL.
        int thumbnailSize = getContext().getResources().getDimensionPixelSize(R.dimen.hlist_menu_footer_width);
        String thumbnailURL = mainCardModels.get(position).getImageUrl() + thumbnailSize;
        Picasso.with(getContext()).load(thumbnailURL)
                .into(holder.imageView,
                    new ImageLoadedCallback(holder.progressContainer, holder.imageProgressBar, holder.btnReload){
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
                    }
                );

        return convertView;
    }

    /**
     * Holds one row's views so that findViewById runs only when the row is first inflated.
     */
    private class ViewHolder {
        private ImageView imageView;
        private LinearLayout progressContainer;
        private ProgressBar imageProgressBar;
        private Button btnReload;
    }

}
