/*
 * Expanded section listing the items of an order. setupInnerViewElements binds an adapter to the
 * shared mainCardModels list, and onLoadById starts LoadItemTask. The task shows a progress
 * overlay while the list is empty, builds rows off the UI thread, then appends them and sizes the
 * ListView to fit. The view must be set up before a load, since the task touches progressLayout,
 * listView and the adapter.
 */
package com.fentatix.shopping.card;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.SettingOrderListAdapter;
import com.fentatix.shopping.interfac.ISettingOrder;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.service.ApplicationService;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import it.gmariotti.cardslib.library.internal.CardExpand;

import java.math.BigDecimal;
import java.util.ArrayList;

public class OrderExpandCard extends CardExpand implements ISettingOrder {

	private SettingOrderListAdapter settingOrderListAdapter;
	/**
	 * Shared with the adapter; it is appended to only in onPostExecute, on the UI thread.
	 */
	private ArrayList<MainCardModel> mainCardModels = new ArrayList<MainCardModel>();
	private ListView listView;
	private RelativeLayout progressLayout;
	private int orderId;
	public OrderExpandCard(Context context) {
		super(context, R.layout.order_expand_layout);
	}

	public OrderExpandCard(Context context, int innerLayout) {
		super(context, innerLayout);
	}

	@Override
	public void setupInnerViewElements(ViewGroup parent, View view) {
		progressLayout =(RelativeLayout) view.findViewById(R.id.progress_container);
		TextView txt =(TextView) view.findViewById(R.id.txt_empty_list);
		txt.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getContext()));
		listView= (ListView) view.findViewById(R.id.setting_list_view_order);
		settingOrderListAdapter = new SettingOrderListAdapter(getContext(), mainCardModels);
		listView.setAdapter(settingOrderListAdapter);
	}
	
	@Override
	public void onLoadById(int orderId) {
		new LoadItemTask().execute();
	}
	
	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public class LoadItemTask extends AsyncTask<Void, Void, Void> {

			/**
			 * Number of rows built per load, also used as the multiplier for the list height.
			 */
			private int rowCount=2;
			/**
			 * Rows built in the background, added to the adapter's list on the UI thread.
			 */
			private ArrayList<MainCardModel> rows = new ArrayList<MainCardModel>();
			@Override
			protected void onPreExecute() {
				if(mainCardModels.isEmpty()){
					progressLayout.setVisibility(View.VISIBLE);
					progressLayout.bringToFront();
				}
			}
			
			@Override
			protected Void doInBackground(Void... params) {
				// Blocks the background thread for five seconds, so the overlay stays up at least
				// that long.
				SystemClock.sleep(5000);
				// Rows are built only for an empty list, so later loads do not duplicate them.
				if(mainCardModels.isEmpty()){
					for (int i = 0; i < rowCount; i++) {
						MainCardModel mainCardModel = ApplicationService.getMainCardModel(i);
						mainCardModel.setSize("M (Medium)");
						mainCardModel.setQuantity("1");
						mainCardModel.setPrice1(new BigDecimal("120"));
						rows.add(mainCardModel);
					}
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				// Appending on the UI thread keeps the adapter's list from changing while the list
				// may be drawing it.
				mainCardModels.addAll(rows);
				settingOrderListAdapter.notifyDataSetChanged();
				// Measures one row with unspecified constraints and multiplies by rowCount, e.g. a
				// 90 px row gives a 180 px list, so every row shows without the ListView scrolling
				// inside the card. Position 0 must exist, which holds after the first load adds
				// its rows.
				View view =settingOrderListAdapter.getView(0, null, listView);
				view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, view.getMeasuredHeight()*rowCount);
				listView.setLayoutParams(params);
				// Hidden here whether or not onPreExecute showed it.
				progressLayout.setVisibility(View.GONE);
			}
	}
	
}
