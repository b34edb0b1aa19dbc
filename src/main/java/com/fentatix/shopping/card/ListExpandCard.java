/*
 * Expanded panel under a list card where the user picks size and quantity and adds the parent
 * card's product to the cart. The three-argument constructor must be used, since addToCart and
 * setSelection dereference card and mainActivity, which only it assigns. The context must be a
 * MainActivity. Once the spinners are built, setSelection restores a saved cart choice from the
 * database.
 */
package com.fentatix.shopping.card;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.DefaultSpinnerAdapter;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.task.AddCartTask;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.rey.material.widget.Button;

import it.gmariotti.cardslib.library.internal.CardExpand;

import java.util.Arrays;
import java.util.List;

public class ListExpandCard extends CardExpand {

	private TextView txtQty;
	private TextView txtSize;
	private Spinner spinnerSize;
	private Spinner spinnerQty;
	private Button btnAddtoCart;
	private List<String> listQty;
	private List<String> listSize;
	/**
	 * Parent card whose model and base fragment this panel reads and writes.
	 */
	private DefaultCriteriaCardList card;
	private int count;
	private MainActivity mainActivity;
	private Activity activity;
	
	public ListExpandCard(Context context) {
		super(context, R.layout.list_card_native_inner_expand);
	}

	public ListExpandCard(Context context,int count,DefaultCriteriaCardList card) {
		super(context, R.layout.list_card_native_inner_expand);
		this.count=count;
		this.card = card;
		// The first cast fails unless the context is an Activity, the second unless it is a
		// MainActivity.
		this.activity = (Activity)context;
		this.mainActivity = (MainActivity) activity;
	}

	@Override
	public void setupInnerViewElements(ViewGroup parent, View view) {
		txtQty = (TextView)view.findViewById(R.id.txt_qty);
		
		txtQty.setTypeface(FontTypefaceUtils.getRobotoBold(getContext()));
		txtSize = (TextView)view.findViewById(R.id.txt_size);
		txtSize.setTypeface(FontTypefaceUtils.getRobotoBold(getContext()));
		spinnerSize = (Spinner) view.findViewById(R.id.spinner_size);
		listSize = Arrays.asList(getContext().getResources().getStringArray(R.array.size_text));
		spinnerSize.setAdapter(new DefaultSpinnerAdapter(getContext(), R.layout.default_spinner_adapter, listSize));
		
		
		spinnerQty = (Spinner) view.findViewById(R.id.spinner_qty);
		listQty = Arrays.asList(getContext().getResources().getStringArray(R.array.quantities));
		spinnerQty.setAdapter(new DefaultSpinnerAdapter(getContext(), R.layout.default_spinner_adapter, listQty));
		btnAddtoCart = (Button) view.findViewById(R.id.btn_add_to_cart);
		
		btnAddtoCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addToCart();
			}
		});
		// Runs last because it needs both spinners to have their adapters.
		setSelection();
	}
	/**
	 * Writes the chosen text and indices into the parent card's model, starts AddCartTask, then
	 * collapses the parent card; e.g. positions 0 and 1 store listSize.get(0), listQty.get(1) and
	 * indices 0 and 1.
	 */
	public void addToCart(){
		int size = spinnerSize.getSelectedItemPosition();
		int qty = spinnerQty.getSelectedItemPosition();
		card.getMainCardModel().setQuantity(listQty.get(qty));
		card.getMainCardModel().setSize(listSize.get(size));
		card.getMainCardModel().setSizeIndex(size);
		card.getMainCardModel().setQuantityIndex(qty);
		AddCartTask addCartTask = new AddCartTask(card.getBaseFragment());
		addCartTask.setMainCardModel(card.getMainCardModel());
		addCartTask.execute();
		card.doCollapse();
	}
	
	public void setSelection(){
		// Looks up the product's cart entry by id; a null result leaves both spinners at their
		// current positions.
		MainCardModel mainCardModel =mainActivity.getDb().getCart(card.getMainCardModel().getId());
		if(mainCardModel!=null){
			spinnerSize.setSelection(mainCardModel.getSizeIndex());
			spinnerQty.setSelection(mainCardModel.getQuantityIndex());
		}
	}
	
}
