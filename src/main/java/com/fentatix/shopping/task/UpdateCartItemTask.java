/*
 * Saves a new size or quantity choice for one cart item to the database and refreshes the cart
 * when the quantity changed. There is no constructor, so setBaseFragment, setMainCardModel and
 * setType must be called before execute; onPreExecute already reads the fragment. The chosen index
 * is passed as the first execute argument, stored on the model and written with the matching
 * database update. The fragment's progress overlay is shown before the update and hidden after it.
 */
package com.fentatix.shopping.task;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.card.CartCardList;
import com.fentatix.shopping.fragment.BaseFragment;
import com.fentatix.shopping.fragment.app.CartListFragment;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.view.util.DatabaseHelper;

public class UpdateCartItemTask extends AsyncTask<Integer, Void, Void> {
    private MainCardModel mainCardModel;
    private BaseFragment baseFragment;
    /**
     * Selects which field to update. The default -1 matches neither CartCardList constant, so a
     * task with no type set writes nothing.
     */
    int type = -1;

    @Override
    protected void onPreExecute() {
        getBaseFragment().getProgressLayout().setVisibility(View.VISIBLE);
        getBaseFragment().getProgressLayout().bringToFront();
        getBaseFragment().getProgressLayout().setOnClickListener(null);
        getBaseFragment().getProgressLayout().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    /**
     * Stores the chosen size or quantity index of the cart item.
     */
    @Override
    protected Void doInBackground(Integer... values) {
        // Uses the fragment's database helper rather than creating one.
        DatabaseHelper db = getBaseFragment().getDb();
        // values[0] is the selected index, e.g. execute(2) stores index 2. An empty argument list
        // throws ArrayIndexOutOfBoundsException once a type matches.
        if ((type == CartCardList.UPDATE_SIZE)) {
            getMainCardModel().setSizeIndex(values[0]);
            db.updateCartSizeEntry(getMainCardModel());
        } else if ((type == CartCardList.UPDATE_QTY)) {
            getMainCardModel().setQuantityIndex(values[0]);
            db.updateCartQtyEntry(getMainCardModel());
        }
        return null;
    }

    /**
     * Update progress status
     */
    @Override
    protected void onPostExecute(Void s) {
        getBaseFragment().getProgressLayout().setVisibility(View.GONE);
        // Only a quantity change reloads the list, and only then is the fragment cast to
        // CartListFragment. A size change just hides the overlay.
        if (type == CartCardList.UPDATE_QTY) {
            ((CartListFragment) baseFragment).loadCartList();
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BaseFragment getBaseFragment() {
        return baseFragment;
    }

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    public MainCardModel getMainCardModel() {
        return mainCardModel;
    }

    public void setMainCardModel(MainCardModel mainCardModel) {
        this.mainCardModel = mainCardModel;
    }
}
