/*
 * Sets up a shared toolbar and two action-bar badge buttons, favorites and cart, for the
 * activities that extend it. setupToolbar must run first: it installs the toolbar, tints it with
 * MainActivity.currentColor and creates the DatabaseHelper that showActionBarCount reads. The
 * count setters store a number and invalidate the options menu, so onCreateOptionsMenu rebuilds
 * both badges from the stored counts. Tapping either badge opens ProductDetailActivity on the
 * favorite or cart fragment for a logged-in user, or LoginActivity otherwise.
 */
package com.fentatix.shopping.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.app.NavigationDrawerFragment;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.view.util.DatabaseHelper;

import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView actionBarTittle;
    private TextView actionBarSubtitle;
    private View viewFavoriteBadge;
    private View viewCartBadge;
    public TextView txtFavoriteNotificationCount;
    public TextView txtCartNotificationCount;

    private DatabaseHelper db;

    /**
     * Badge counts kept across menu rebuilds; onCreateOptionsMenu reads them each time the menu is
     * recreated.
     */
    private int favoriteNotificationCount;
    private int cartNotificationCount;
    /**
     * Read only while the menu is built, and setVisibleFavorite does not invalidate the menu, so a
     * change shows only after the next rebuild.
     */
    private boolean visibleFavorite = true;
    private ArrayList<MainCardModel> favoriteMainCardModels = new ArrayList<>();
    private ArrayList<MainCardModel> cartMainCardModels = new ArrayList<>();

    /**
     * Each view is looked up by id, so this must run after the content view holding toolbar,
     * txtActionbarTittle and txtActionbarSub has been set.
     */
    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getActionBarActivity().setBackgroundDrawable(new ColorDrawable(MainActivity.currentColor));
        getActionBarActivity().setDisplayHomeAsUpEnabled(true);

        actionBarTittle = (TextView) findViewById(R.id.txtActionbarTittle);
        actionBarTittle.setText(R.string.app_name);

        actionBarSubtitle = (TextView) findViewById(R.id.txtActionbarSub);
        actionBarSubtitle.setVisibility(View.GONE);

        // showActionBarCount and getDb depend on this instance, so neither should be used before
        // setupToolbar has run.
        db = new DatabaseHelper(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Invalidating the menu runs this method again, and clearing first makes each rebuild
        // start from an empty menu.
        menu.clear();
        menuInflater.inflate(R.menu.menu_product_detail, menu);

        MenuItem item = menu.findItem(R.id.favorite_badge_notification);
        // The custom badge layout replaces the item's default view, and clicks on it are handled
        // by listener, which is why both the layout and its count text get it.
        MenuItemCompat.setActionView(item, R.layout.favorite_badge);

        viewFavoriteBadge = MenuItemCompat.getActionView(item);
        viewFavoriteBadge.setOnClickListener(listener);

        txtFavoriteNotificationCount = (TextView) viewFavoriteBadge.findViewById(R.id.txt_favorite_badge);
        txtFavoriteNotificationCount.setOnClickListener(listener);

        // Counts of 100 or more show the capped label, e.g. 150 gives "+99" and 7 gives "7"; zero
        // or negative leaves the text view as the layout inflated it.
        if (favoriteNotificationCount > 0) {
            txtFavoriteNotificationCount.setVisibility(View.VISIBLE);
            if (favoriteNotificationCount >= 100) {
                txtFavoriteNotificationCount.setText("+99");
            } else {
                txtFavoriteNotificationCount.setText(String.valueOf(favoriteNotificationCount));
            }
        }
        item.setVisible(isVisibleFavorite());

        MenuItem cartItem = menu.findItem(R.id.cart_badge_notification);
        MenuItemCompat.setActionView(cartItem, R.layout.cart_badge);

        viewCartBadge = MenuItemCompat.getActionView(cartItem);
        viewCartBadge.setOnClickListener(listener);

        txtCartNotificationCount = (TextView) viewCartBadge.findViewById(R.id.txt_cart_badge);
        txtCartNotificationCount.setOnClickListener(listener);

        // Same capping as the favorite badge, e.g. 42 shows "42".
        if (cartNotificationCount > 0) {
            txtCartNotificationCount.setVisibility(View.VISIBLE);
            if (cartNotificationCount >= 100) {
                txtCartNotificationCount.setText("+99");
            } else {
                txtCartNotificationCount.setText(String.valueOf(cartNotificationCount));
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * One listener serves both badges; badgeOnClickListener tells them apart by view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            badgeOnClickListener(v);
        }
    };

    /**
     * Logged-in users get ProductDetailActivity with a "fragment" extra choosing favorites or
     * cart, started for a result under MainActivity.GET_CRITERIA; guests get LoginActivity with no
     * result expected. When logged in, a view matching neither badge id does nothing.
     */
    public void badgeOnClickListener(View v) {
        if (NavigationDrawerFragment.isLoggedIn) {
            if (v.getId() == R.id.favorite_badge_layout || v.getId() == R.id.txt_favorite_badge) {
                Intent intent = new Intent(this, ProductDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("fragment", ProductDetailActivity.PRODUCT_FAVORITE_FRAGMENT);
                intent.putExtras(bundle);
                startActivityForResult(intent, MainActivity.GET_CRITERIA);
            } else if (v.getId() == R.id.cart_badge_layout || v.getId() == R.id.txt_cart_badge) {
                Intent intent = new Intent(getApplicationContext(), ProductDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("fragment", ProductDetailActivity.PRODUCT_CART_FRAGMENT);
                intent.putExtras(bundle);
                startActivityForResult(intent, MainActivity.GET_CRITERIA);
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Adds to the current count, so a negative argument lowers it; invalidating the menu redraws
     * the badge text.
     */
    public void setFavoriteNotificationCountAdd(int count) {
        favoriteNotificationCount += count;
        supportInvalidateOptionsMenu();
    }

    /**
     * Replaces the count outright, as showActionBarCount does with the total read from the
     * database.
     */
    public void setFavoriteNotificationCountDefault(int favoriteNotificationCount) {
        this.favoriteNotificationCount = favoriteNotificationCount;
        supportInvalidateOptionsMenu();
    }

    public void setCartNotificationCountAdd(int count) {
        cartNotificationCount += count;
        supportInvalidateOptionsMenu();
    }

    public void setCartNotificationCountDefault(int cartNotificationCount) {
        this.cartNotificationCount = cartNotificationCount;
        supportInvalidateOptionsMenu();
    }

    public ActionBar getActionBarActivity() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return null;
        } else {
            return actionBar;
        }
    }

    /**
     * The cart count is refreshed only for a logged-in user, so a guest keeps whatever cart count
     * was set before.
     */
    public void showActionBarCount() {
        setFavoriteNotificationCountDefault(db.getFavoriteCount());
        if (NavigationDrawerFragment.isLoggedIn) {
            setCartNotificationCountDefault(db.getCartCount());
        }
    }

    public boolean isVisibleFavorite() {
        return visibleFavorite;
    }

    public void setVisibleFavorite(boolean visibleFavorite) {
        this.visibleFavorite = visibleFavorite;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getActionBarSubtitle() {
        return actionBarSubtitle;
    }

    public TextView getActionBarTittle() {
        return actionBarTittle;
    }

    public DatabaseHelper getDb() {
        return db;
    }

    public View getViewFavoriteBadge() {
        return viewFavoriteBadge;
    }

    public View getViewCartBadge() {
        return viewCartBadge;
    }
}
