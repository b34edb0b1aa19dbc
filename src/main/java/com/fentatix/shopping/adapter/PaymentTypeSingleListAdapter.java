/*
 * Binds payment options to rows showing a bold condensed name, an HTML description in the regular
 * font, and a custom checkbox. Each checkbox is tagged with its option's payment type. addData
 * appends to the same list that was passed to the constructor and then notifies, so the list
 * redraws. Typefaces and the checkable background are set only when a row is first inflated,
 * because recycled rows keep them. Text and the tag are rebound on every getView call.
 */
package com.fentatix.shopping.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.model.PaymentTypeModel;
import com.fentatix.shopping.view.custom.SingleListCustomCheckBox;
import com.fentatix.shopping.view.util.CheckableRelativeLayout;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import java.util.ArrayList;

public class PaymentTypeSingleListAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    /**
     * The caller's own list object, which addData grows in place.
     */
    ArrayList<PaymentTypeModel> data;

    public PaymentTypeSingleListAdapter(Context context, ArrayList<PaymentTypeModel> data) {
        ctx = context;
        this.data = data;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends rather than replaces, so passing the same options twice shows them twice.
     */
    public void addData(ArrayList<PaymentTypeModel> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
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
        // One-time setup for a new row. A recycled row skips this and reuses the holder stored in
        // its tag.
        if (convertView == null) {
            view = lInflater.inflate(R.layout.payment_type_single_choice_items,
                    null);
            holder = new ViewHolder();
            holder.txtType = (TextView) view.findViewById(R.id.txt_type);
            holder.txtType.setTypeface(FontTypefaceUtils.getRobotoCondensedBold((ctx)));

            holder.txtDesc = (TextView) view.findViewById(R.id.txt_desc);
            holder.txtDesc.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular((ctx)));
            holder.singleListCheckBox = (SingleListCustomCheckBox) view
                    .findViewById(R.id.singleitemCheckBox);
            holder.checkedBg = (CheckableRelativeLayout) view.findViewById(R.id.checked_background);
            // Border drawable the layout uses when it is in its checked state.
            holder.checkedBg.setCheckableBackground(R.drawable.wizard_transaction_list_border);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        PaymentTypeModel item = data.get(position);

        holder.txtType.setText(item.getPaymentName());
        // The description is parsed as HTML, so markup in it renders as styled text.
        holder.txtDesc.setText(Html.fromHtml((item.getPaymentDesc())));
        // Code that finds the checked box can read the chosen payment type from its tag without
        // knowing the row position.
        holder.singleListCheckBox.setTag(item.getPaymentType());
        return view;
    }

    private class ViewHolder {
        TextView txtType;
        TextView txtDesc;
        SingleListCustomCheckBox singleListCheckBox;
        CheckableRelativeLayout checkedBg;
    }
}
