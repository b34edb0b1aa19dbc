/*
 * Binds order entries to rows showing a title, price, subtitle, editable size and quantity fields,
 * and a thumbnail. Typefaces are set once when a row is inflated. Text and the image are rebound
 * on every getView call. The thumbnail URL is the model's image URL with a pixel width appended.
 * Picasso loads it with a placeholder and an error drawable, scaled to the view. Each request is
 * tagged with the context, so all requests started by this adapter share one tag.
 */
package com.fentatix.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.view.custom.DefaultImageView;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SettingOrderListAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater lInflater;
    private ArrayList<MainCardModel> data;

    public SettingOrderListAdapter(Context context, ArrayList<MainCardModel> data) {
        ctx = context;
        this.data = data;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return data.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // params without adding the row to it.
            view = lInflater.inflate(R.layout.setting_order_adapter_layout, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.text_title_header);
            holder.title.setTypeface(FontTypefaceUtils
                    .getRobotoCondensedBold(ctx));
            holder.price = (TextView) view.findViewById(R.id.text_price);
            holder.price.setTypeface(FontTypefaceUtils
                    .getRobotoCondensedRegular(ctx));
            holder.subtitle = (TextView) view
                    .findViewById(R.id.text_subtitle_header);
            holder.subtitle.setTypeface(FontTypefaceUtils
                    .getRobotoCondensedBold(ctx));
            holder.editSize = (EditText) view.findViewById(R.id.edit_size_txt);
            holder.editQty = (EditText) view.findViewById(R.id.edit_qty);
            holder.defaultImageView = (DefaultImageView) view.findViewById(R.id.card_thumbnail_image);
            view.setTag(holder);
        } else {
            // A recycled row reuses its holder, so the lookups and typefaces above are not
            // repeated.
            holder = (ViewHolder) view.getTag();
        }

        MainCardModel model = data.get(position);
        holder.title.setText(model.getHeaderTitle());
        // toString() is called on the price, so each model's price has to be non-null here.
        holder.price.setText(model.getPrice1().toString());
        holder.subtitle.setText(model.getSecondaryTitle());

        // The size and quantity fields are overwritten on every bind, so text typed into a
        // recycled row is replaced by the current model's values.
        holder.editSize.setText(model.getSize());
        holder.editQty.setText(model.getQuantity());

        // The width is appended as digits to the model's URL. A dimension of 100 px adds "100".
        int settingOrderImageThumbnail = ctx.getResources().getDimensionPixelSize(R.dimen.image_criteria_list_width);

        String settingOrderImageUrl = model.getImageUrl() + settingOrderImageThumbnail;

        // fit() waits until the image view has been measured and then scales the image to its
        // size. The placeholder shows while loading, and the error drawable replaces it if the
        // load fails.
        Picasso.with(ctx).load(settingOrderImageUrl).placeholder(R.drawable.ic_download).error(R.drawable.error_download).fit().tag(ctx).into(holder.defaultImageView);
        return view;
    }

    /**
     * Holds the row's child views so getView finds them once per inflated row instead of on every
     * bind.
     */
    public class ViewHolder {
        TextView title, price, subtitle;
        EditText editSize, editQty;
        DefaultImageView defaultImageView;
    }
}
