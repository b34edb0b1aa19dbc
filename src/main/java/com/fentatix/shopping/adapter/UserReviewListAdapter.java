/*
 * Shows user reviews as rows of name, date, comment and rating, and keeps them in its own list
 * instead of ArrayAdapter's internal storage. getCount, getItem and getView all read the private
 * models list, so ArrayAdapter's own add and clear methods do not change what is shown. Data
 * enters only through addData, which appends and then notifies. clearAllData empties the list
 * without notifying.
 */
package com.fentatix.shopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.model.UserReviewModel;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import java.util.ArrayList;

public class UserReviewListAdapter extends ArrayAdapter<UserReviewModel> {

    /**
     * The row layout that getView inflates; the constructor also passes it to ArrayAdapter.
     */
    private int resourceId;
    private ArrayList<UserReviewModel> models;
    private LayoutInflater mInflater;

    public UserReviewListAdapter(Context context, int resource) {
        super(context, resource);
        models = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        resourceId = resource;
    }

    /**
     * Appends rather than replaces, so passing the same reviews twice shows each one twice; call
     * clearAllData first to replace the contents.
     */
    public void addData(ArrayList<UserReviewModel> l) {
        models.addAll(l);
        notifyDataSetChanged();
    }

    public void clearAllData() {
        models.clear();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the review's hashCode, so it is only as stable and distinct as
        // UserReviewModel's hashCode.
        return getItem(position).hashCode();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public UserReviewModel getItem(int position) {
        return models.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated against the parent without attaching it, so the XML layout parameters are
            // resolved while the list view still adds the row itself.
            convertView = mInflater.inflate(resourceId, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.txt_user_name);
            holder.name.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getContext()));
            holder.date = (TextView) convertView.findViewById(R.id.txt_user_review_list_date);
            holder.date.setTypeface(FontTypefaceUtils.getRobotoCondensedLight(getContext()));
            holder.comment = (TextView) convertView.findViewById(R.id.txt_user_comment);
            holder.comment.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getContext()));
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.user_review_list_rating_bar);
            // Caching the holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserReviewModel model = models.get(position);
        holder.name.setText(model.getUser());
        // The comment is parsed as HTML, so any markup in it is rendered rather than shown as
        // literal text.
        holder.comment.setText(Html.fromHtml(model.getComment()));
        holder.ratingBar.setRating(model.getRating());
        holder.date.setText(model.getDate());
        return convertView;
    }

    private static class ViewHolder {
        public TextView name;
        public TextView comment;
        public RatingBar ratingBar;
        public TextView date;
    }
}
