/*
 * Gives subclasses shared fragment plumbing: the views of a loading overlay, a card list or card
 * grid fed from one listCards list, a database helper made on attach, a dialog helper built on
 * first use, and two load-state flags. A subclass calls one setup method while creating its view
 * to bind the overlay and, if wanted, the list or the grid. The getters then return those views,
 * and they stay null when the matching setup was never called.
 */
package com.fentatix.shopping.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.ProductDetailActivity;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.view.util.DatabaseHelper;
import com.fentatix.shopping.view.util.DialogUtil;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;
import it.gmariotti.cardslib.library.internal.CardGridArrayAdapter;
import it.gmariotti.cardslib.library.view.CardGridView;
import it.gmariotti.cardslib.library.view.CardListView;

/**
 * Base of the app's fragments: the loading overlay, the card list or grid, the database and the
 * dialogs.
 */
public class BaseFragment extends Fragment {

    private RelativeLayout progressLayout;
    private ProgressView progressBar;
    private TextView txtEmptyList;

    private CardListView cardListView;
    private CardArrayAdapter cardListArrayAdapter;
    private CardGridView gridListView;
    private CardGridArrayAdapter cardGridArrayAdapter;
    /**
     * One list backs whichever card adapter is set up; subclasses reach it through getListCards.
     */
    private ArrayList<Card> listCards = new ArrayList<>();
    private View footerProgressBarLayout;

    private DatabaseHelper db;
    private DialogUtil dialogUtil;

    /**
     * Plain flags for subclasses; nothing in this class reads them. firstLoad starts true and
     * loading starts false.
     */
    private boolean firstLoad = true;
    private boolean loading = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Made on attach, so getDb returns null before the fragment is first attached.
        db = new DatabaseHelper(context);
    }

    /**
     * Binds the overlay views at once: list rows added later may hold views with the same ids.
     */
    public void setupLoadingWithTextFragment(View root) {
        progressLayout = (RelativeLayout) root.findViewById(R.id.progress_container);
        progressBar = (ProgressView) root.findViewById(R.id.progressId);
        txtEmptyList = (TextView) root.findViewById(R.id.txt_empty_list);
    }

    public void setupListLoadingWithTextFragment(View root, LayoutInflater inflater) {
        // Sets up the list with no header but with a footer progress row, since an inflater is
        // given.
        setupListLoadingWithTextFragment(root, null, inflater);
    }

    /**
     * With an inflater, a footer progress row is added below the cards.
     */
    public void setupListLoadingWithTextFragment(View root, View header, LayoutInflater inflater) {
        setupLoadingWithTextFragment(root);
        cardListView = (CardListView) root.findViewById(R.id.criteria_list);
        // The adapter is built over listCards, the same list the grid adapter uses.
        cardListArrayAdapter = new CardArrayAdapter(getActivity(), listCards);
        if (header != null) {
            // Header and footer are added before setAdapter, the order ListView requires on older
            // platforms.
            cardListView.addHeaderView(header);
        }
        if (inflater != null) {
            // Inflated without a parent and kept so it can be fetched through
            // getFooterProgressBarLayout.
            footerProgressBarLayout = inflater.inflate(R.layout.footer, null);
            cardListView.addFooterView(footerProgressBarLayout);
        }
        cardListView.setAdapter(cardListArrayAdapter);
    }

    public void setupGridLoadingWithTextFragment(View root) {
        setupLoadingWithTextFragment(root);
        gridListView = (CardGridView) root.findViewById(R.id.card_grid_main_criteria);
        cardGridArrayAdapter = new CardGridArrayAdapter(getActivity(), listCards);
        gridListView.setAdapter(cardGridArrayAdapter);
    }

    public void setupUndoLayout() {
        // Needs setupListLoadingWithTextFragment first; before that the adapter is null and this
        // call throws NullPointerException.
        cardListArrayAdapter.setEnableUndo(true);
    }

    /**
     * Opens the product's pictures. Started from the activity so MainActivity gets request code
     * GET_CRITERIA back unchanged.
     */
    public void showProductDetail(MainCardModel mainCardModel) {
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        // The "fragment" extra picks which screen ProductDetailActivity shows.
        intent.putExtra("fragment", ProductDetailActivity.PRODUCT_PICTURE_VIEW_FRAGMENT);
        intent.putExtra(MainCardModel.KEY_FAVORITE_ARGS, mainCardModel);
        getActivity().startActivityForResult(intent, MainActivity.GET_CRITERIA);
    }

    /**
     * Without a setup call, the overlay is looked up in this fragment's view.
     */
    public RelativeLayout getProgressLayout() {
        if (progressLayout == null && getView() != null) {
            // The fallback result is not stored, so it is looked up again on each call; with no
            // view yet, null is returned.
            return (RelativeLayout) getView().findViewById(R.id.progress_container);
        }
        return progressLayout;
    }

    public ProgressView getProgressBar() {
        return progressBar;
    }

    public TextView getTxtEmptyList() {
        return txtEmptyList;
    }

    public CardListView getCardListView() {
        return cardListView;
    }

    public CardArrayAdapter getCardListArrayAdapter() {
        return cardListArrayAdapter;
    }

    public CardGridView getGridListView() {
        return gridListView;
    }

    public CardGridArrayAdapter getCardGridArrayAdapter() {
        return cardGridArrayAdapter;
    }

    public ArrayList<Card> getListCards() {
        return listCards;
    }

    public View getFooterProgressBarLayout() {
        return footerProgressBarLayout;
    }

    public DatabaseHelper getDb() {
        return db;
    }

    public DialogUtil getDialogUtil() {
        // Built on first use and tied to this fragment; it is given getActivity(), which is null
        // while the fragment is detached.
        if (dialogUtil == null) {
            dialogUtil = new DialogUtil(getActivity());
            dialogUtil.setFragment(this);
        }
        return dialogUtil;
    }

    /**
     * Replaces the cached helper; passing null makes the next getDialogUtil call build a fresh
     * one.
     */
    public void setDialogUtil(DialogUtil dialogUtil) {
        this.dialogUtil = dialogUtil;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setIsLoading(boolean loading) {
        this.loading = loading;
    }
}
