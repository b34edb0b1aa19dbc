/*
 * Builds the credit card form, where the month, year and card type fields open a list-picker
 * dialog when tapped on their right-hand drawable. Each field's touch listener compares the
 * touch's raw x against the field's right edge less that drawable's width. On a hit it loads the
 * field's string array into the dialog helper, sets a row count and shows the chooser bound to
 * that field. Each field needs a right compound drawable, which is index 2 of
 * getCompoundDrawables.
 */
package com.fentatix.shopping.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.BaseFragment;
import com.fentatix.shopping.view.util.MaterialDialog;

import java.util.Arrays;
import java.util.List;

public class CreditCardFragment extends BaseFragment {

	public static String TAG = "CreditCardFragment";

	public static CreditCardFragment newInstance() {
		return new CreditCardFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_credit_card, container, false);

		final List<String> asListMonth = Arrays.asList(getResources()
				.getStringArray(R.array.months));
		final List<String> asListYear = Arrays.asList(getResources()
				.getStringArray(R.array.years));

		final EditText etxtMonth = (EditText) view
				.findViewById(R.id.etxt_month);
		etxtMonth.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the finger lift is tested, so one tap on the icon opens the chooser once.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (event.getRawX() >= (etxtMonth.getRight() - etxtMonth
							.getCompoundDrawables()[2].getBounds().width())) {

						// List, row count and title are set on the dialog helper just before each
						// show; the month list uses the default-dialog maximum row count.
						getDialogUtil().setDefaultList(asListMonth);
						getDialogUtil().setDefaultRowCount(
								MaterialDialog.MAX_DEFAULT_DIALOG_VISIBLE_ROW_COUNT);
						getDialogUtil().showDefaultDialogChooser(etxtMonth,
								"Select Month");

						return true;
					}
				}
				// Returning true here too consumes touches that miss the icon, so the field's own
				// touch handling does not run for them.
				return true;
			}
		});

		final EditText etxtYear = (EditText) view.findViewById(R.id.etxt_year);
		etxtYear.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (event.getRawX() >= (etxtYear.getRight() - etxtYear
							.getCompoundDrawables()[2].getBounds().width())) {

						getDialogUtil().setDefaultList(asListYear);
						// The year list uses MAX_VISIBLE_ROW_COUNT instead of the default-dialog
						// maximum used for months.
						getDialogUtil().setDefaultRowCount(
								MaterialDialog.MAX_VISIBLE_ROW_COUNT);
						getDialogUtil().showDefaultDialogChooser(etxtYear,
								"Select Year");

						return true;
					}
				}
				return true;
			}
		});

		final List<String> asListCreditCard = Arrays.asList(getResources()
				.getStringArray(R.array.credit_cards));

		final EditText etxtCreditCard = (EditText) view.findViewById(R.id.etxt_credit_card);
		etxtCreditCard.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (event.getRawX() >= (etxtCreditCard.getRight() - etxtCreditCard
							.getCompoundDrawables()[2].getBounds().width())) {
						
						getDialogUtil().setDefaultList(asListCreditCard);
						// The card type chooser shows four rows.
						getDialogUtil().setDefaultRowCount(4);
						getDialogUtil().showDefaultDialogChooser(etxtCreditCard, "Select Credit Card");

						return true;
					}
				}
				return true;
			}
		});

		return view;
	}

}
