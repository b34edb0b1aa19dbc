/*
 * Shows recent purchases as a sectioned card list inside SettingViewActivity, with an options menu
 * that can switch to account details. onCreateView sets up the list and wraps the base class's
 * card adapter in a CardSectionedAdapter with two headers. onActivityCreated then sets the
 * action-bar texts and starts LoadPurchaseOrderTask with this fragment, which can reach the
 * adapter through getCardSectionedAdapter(). Menu actions go to the host through
 * IFragmentSettingCallbacks, held between onAttach and onDetach.
 */
package com.fentatix.shopping.fragment.app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.SettingViewActivity;
import com.fentatix.shopping.card.CardSectionedAdapter;
import com.fentatix.shopping.fragment.BaseFragment;
import com.fentatix.shopping.interfac.IFragmentSettingCallbacks;
import com.fentatix.shopping.task.LoadPurchaseOrderTask;

import it.gmariotti.cardslib.library.prototypes.CardSection;

import java.util.ArrayList;
import java.util.List;

public class SettingViewFragment extends BaseFragment {

    public static String TAG = SettingViewFragment.class.getSimpleName();
    private IFragmentSettingCallbacks iFragmentSettingCallbacks;
    private CardSectionedAdapter cardSectionedAdapter;

    public static SettingViewFragment newInstance() {
        return new SettingViewFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_view, container, false);

        setupListLoadingWithTextFragment(view, null);

        // Divider colour and height
        getCardListView().setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.black_transparent_2)));
        getCardListView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.min_divider_height));

        // Add section headers
        List<CardSection> cardSections = new ArrayList<>();
        // The first argument of each CardSection is the list position where that header begins,
        // here 0 and 3.
        cardSections.add(new CardSection(0, "Last Items Purchased"));
        cardSections.add(new CardSection(3, "Last Order"));

        // Because the array matches the list size, toArray copies into it and returns it instead
        // of allocating another.
        CardSection[] dummy = new CardSection[cardSections.size()];

        cardSectionedAdapter = new CardSectionedAdapter(getActivity(), getCardListArrayAdapter());
        cardSectionedAdapter.setCardSections(cardSections.toArray(dummy));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast requires SettingViewActivity as the host; any other activity throws
        // ClassCastException here.
        SettingViewActivity settingViewActivity = (SettingViewActivity) getActivity();
        settingViewActivity.getActionBarTittle().setText(R.string.title_activity_setting_view);
        settingViewActivity.getActionBarSubtitle().setText(R.string.purchase_order);

        // A new task is started on every onActivityCreated call, so a recreated fragment loads the
        // orders again.
        LoadPurchaseOrderTask loadPurchaseOrderTask = new LoadPurchaseOrderTask();
        loadPurchaseOrderTask.setFragment(this);
        loadPurchaseOrderTask.execute();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_user_account_view, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the account item reports the event as handled. Exit and unknown items return false,
        // leaving them to other handlers.
        boolean Ok = false;

        switch (item.getItemId()) {
            case R.id.action_account:
                // Uses the callback set in onAttach; it is null after onDetach.
                iFragmentSettingCallbacks.onFragmentSelected(SettingViewActivity.USER_DETAIL_FRAGMENT);
                Ok = true;
                break;
            case R.id.action_exit:
                break;
            default:
                Ok = false;
                break;
        }

        return Ok;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host without the interface fails here with a ClassCastException whose message names
        // IFragmentSettingCallbacks.
        try {
            iFragmentSettingCallbacks = (IFragmentSettingCallbacks) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement IFragmentSettingCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the host reference, so menu handling no longer calls into a detached activity.
        iFragmentSettingCallbacks = null;
    }

    public CardSectionedAdapter getCardSectionedAdapter() {
        return cardSectionedAdapter;
    }
}
