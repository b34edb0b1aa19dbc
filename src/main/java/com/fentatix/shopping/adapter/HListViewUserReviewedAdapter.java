/*
 * Shows images given only as an array of URL strings, each row a single thumbnail with a loading
 * spinner and a reload button. getCount and getItem read the array directly, because the
 * ArrayAdapter superclass is created empty. Each bind shows the spinner, hides the button, and
 * asks Picasso to load the URL with the grid image width appended. The load callback then hides
 * the spinner on success or updates the row on failure.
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
import com.fentatix.shopping.view.custom.ImageLoadedCallback;
import com.squareup.picasso.Picasso;

public class HListViewUserReviewedAdapter extends ArrayAdapter<String> {

    private LayoutInflater mInflater;
    private int mResource;
    private String[] sampleURLImages;


    public HListViewUserReviewedAdapter(Context context, int resource, String[] sampleURLImages) {
        // No items are handed to ArrayAdapter, so its built-in list stays empty and the array is
        // the only source of rows.
        super(context, resource);

        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.sampleURLImages = sampleURLImages;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        // A String's hash code depends only on its content, so repeated URLs in the array give
        // their rows the same id.
        return getItem(position).hashCode();
    }

    /**
     * The Size of Array
     */

    @Override
    public int getCount() {
        return sampleURLImages.length;
    }

    /**
     * The image URL at a position
     */

    @Override
    public String getItem(int position) {
        return sampleURLImages[position];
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

        // Resetting visibility before each load keeps a recycled row from showing the previous
        // image's finished or failed state.
        holder.progressContainer.setVisibility(View.VISIBLE);
        holder.imageProgressBar.setVisibility(View.VISIBLE);
        holder.btnReload.setVisibility(View.GONE);

        int thumbnailSize = getContext().getResources().getDimensionPixelSize(R.dimen.image_grid_width);
        // The grid width in pixels is appended as decimal text; for example, 100 px turns URL u
        // into u followed by "100".
        String thumbnailURL = sampleURLImages[position] + thumbnailSize;
        Picasso.with(getContext()).load(thumbnailURL).into(holder.imageView,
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
                });

        return convertView;
    }

    /**
     * Holds one row's views so that lookups run only when the row is first inflated.
     */
    private class ViewHolder {
        private ImageView imageView;
        private LinearLayout progressContainer;
        private ProgressBar imageProgressBar;
        private Button btnReload;
    }
}
