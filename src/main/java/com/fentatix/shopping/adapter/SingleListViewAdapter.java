/*
 * Binds a list of BillingAddressModel entries to rows of a layout the caller supplies, and shows
 * the name, address and phone of each entry. The constructor keeps the host Activity, the list and
 * the layout id, and it fetches a LayoutInflater. getView inflates a row only when no recycled
 * view is passed in. It caches the row's child views in a ViewHolder stored as the view's tag, and
 * it refills the texts from the list on every call. The list is kept by reference, not copied.
 */
package com.fentatix.shopping.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.TransactionWizardActivity;
import com.fentatix.shopping.activity.WizardDarkActivity;
import com.fentatix.shopping.model.BillingAddressModel;
import com.fentatix.shopping.view.custom.SingleListCustomCheckBox;
import com.fentatix.shopping.view.util.CheckableRelativeLayout;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import java.util.ArrayList;

public class SingleListViewAdapter extends BaseAdapter {

    private int layout;
    private LayoutInflater lInflater;
    /**
     * This is typed as an Activity because getView picks the checked background from the concrete
     * activity class.
     */
    private Activity ctx;
    private ArrayList<BillingAddressModel> data;
    /**
     * Shared across getView calls, but reassigned on every call from a new holder or from the
     * recycled view's tag, so no row state carries over between calls.
     */
    private ViewHolder holder = null;

    @SuppressLint("InflateParams")
    public SingleListViewAdapter(Activity context, int layout, ArrayList<BillingAddressModel> list) {
        super();
        this.ctx = context;
        this.data = list;
        this.layout = layout;
        lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are inserted
        // or removed.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated with a null root, so the layout parameters declared on the XML root are not
            // resolved against the parent.
            view = lInflater.inflate(layout, null);
            holder = new ViewHolder();
            holder.txtName = ((TextView) view.findViewById(R.id.txt_name));
            // Typefaces are set only when a row is first inflated; recycled rows keep them, so the
            // refill below does not set them again.
            holder.txtName.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(ctx));
            holder.txtAddress = ((TextView) view.findViewById(R.id.txt_address));
            holder.txtAddress.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(ctx));
            holder.txtPhone = ((TextView) view.findViewById(R.id.txt_phone));
            holder.txtPhone.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(ctx));
            holder.singleListCheckBox = ((SingleListCustomCheckBox) view.findViewById(R.id.singleitemCheckBox));
            holder.checkedBg = ((CheckableRelativeLayout) view.findViewById(R.id.checked_background));
            // The checkable background follows the host: transparent under WizardDarkActivity, a
            // bordered drawable under TransactionWizardActivity, and whatever the layout defines
            // for any other activity.
            if (ctx instanceof WizardDarkActivity) {
                holder.checkedBg.setCheckableBackground(android.R.color.transparent);
            } else if (ctx instanceof TransactionWizardActivity) {
                holder.checkedBg.setCheckableBackground(R.drawable.wizard_transaction_list_border);
            }
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        BillingAddressModel viewModel = data.get(position);
        holder.txtName.setText(viewModel.getName());
        // The address string is parsed as HTML, so any markup in it is rendered rather than shown
        // as literal text.
        holder.txtAddress.setText(Html.fromHtml(viewModel.getAddress()));
        holder.txtPhone.setText(viewModel.getPhone());

        return view;
    }

    private class ViewHolder {
        TextView txtName;
        TextView txtAddress;
        TextView txtPhone;
        SingleListCustomCheckBox singleListCheckBox;
        CheckableRelativeLayout checkedBg;
    }
}
