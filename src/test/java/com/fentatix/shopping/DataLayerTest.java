/*
 * Robolectric tests of the SQLite-backed DatabaseHelper tables for favourites, cart and recently
 * viewed products, of the two menu services, and of one catalogue product's prices. Each test
 * builds its own helper on the application context and expects the tables and the saved menu
 * preference to start empty, as the exact counts and the empty-list checks assume.
 */
package com.fentatix.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.model.Menu;
import com.fentatix.shopping.service.AppDesignMenuService;
import com.fentatix.shopping.service.ApplicationService;
import com.fentatix.shopping.service.MenuService;
import com.fentatix.shopping.view.util.DatabaseHelper;
import com.fentatix.shopping.view.util.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Application context from Robolectric, shared by every helper, service and resource lookup in
     * these tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void favoritesAreStoredCountedPagedAndDeleted() {
        DatabaseHelper db = new DatabaseHelper(context);
        db.addFavorite(ApplicationService.getMainCardModel(2));
        db.addFavorite(ApplicationService.getMainCardModel(5));

        assertEquals(2, db.getFavoriteCount());
        // Id 8 was never added, so the lookup is expected to return null rather than throw.
        assertNull(db.getFavorite("8"));
        assertEquals(ApplicationService.getMainCardModel(5).getHeaderTitle(), db.getFavorite("5").getHeaderTitle());
        // With rows 2 and 5 stored, the arguments (1, 10) are expected to yield only the second
        // row, id 5.
        ArrayList<MainCardModel> page = db.getAllFavoriteList(1, 10);
        assertEquals(1, page.size());
        assertEquals("5", page.get(0).getId());

        db.deleteFavoriteEntry("2");
        assertNull(db.getFavorite("2"));
        // The no-argument overload returns every remaining row, here only id 5.
        assertEquals(1, db.getAllFavoriteList().size());
    }

    @Test
    public void cartRowKeepsSizeAndQuantityIndexesApart() {
        DatabaseHelper db = new DatabaseHelper(context);
        MainCardModel model = ApplicationService.getMainCardModel(3);
        model.setSizeIndex(2);
        model.setQuantityIndex(1);
        db.addCart(model);

        // The model now holds size 0 and quantity 4, but updateCartSizeEntry is expected to write
        // only the size, so the stored quantity stays 1.
        model.setSizeIndex(0);
        model.setQuantityIndex(4);
        db.updateCartSizeEntry(model);
        MainCardModel stored = db.getCart("3");
        assertEquals(0, stored.getSizeIndex());
        assertEquals(1, stored.getQuantityIndex());

        // updateCartQtyEntry then writes the quantity, giving size 0 and quantity 4, still in a
        // single cart row.
        db.updateCartQtyEntry(model);
        stored = db.getAllCartList().get(0);
        assertEquals(0, stored.getSizeIndex());
        assertEquals(4, stored.getQuantityIndex());
        assertEquals(1, db.getCartCount());

        db.deleteCartEntry("3");
        assertNull(db.getCart("3"));
        assertEquals(0, db.getCartCount());
    }

    @Test
    public void recentlyViewedRowsReadBackAsProducts() {
        DatabaseHelper db = new DatabaseHelper(context);
        assertTrue(db.getAllRecentlyViewedList().isEmpty());
        db.addRecentlyViewed(ApplicationService.getMainCardModel(7));

        assertEquals(ApplicationService.getMainCardModel(7).getHeaderTitle(),
                db.getAllRecentlyViewedList().get(0).getHeaderTitle());
        assertEquals("7", db.getRecentlyViewed("7").getId());
        assertNull(db.getRecentlyViewed("1"));
    }

    @Test
    public void menuServiceMapsEachEntryToItsDrawerPosition() {
        ArrayList<Menu> menus = new MenuService(context).loadMainMenu();
        String[] names = context.getResources().getStringArray(R.array.menu);

        // The positions list pairs with R.array.menu by index and checks the order exactly,
        // including 301 before 300 and 207 before 205.
        assertEquals(28, menus.size());
        int[] positions = {100, 101, 102, 103, 301, 300, 302, 303, 304, 305, 314, 315,
                200, 201, 202, 203, 204, 207, 205, 206, 400, 401, 402, 403, 404, 405, 406, 407};
        for (int i = 0; i < positions.length; i++) {
            assertEquals(positions[i], menus.get(i).getPosition());
            assertEquals(names[i], menus.get(i).getName());
        }
    }

    @Test
    public void appDesignMenuIsSavedWithItsChildrenAndReadBack() {
        // Precondition: no menu list is saved yet, so the first loadMainMenu builds the list and
        // the second one is expected to read it back.
        assertFalse(new SharedPreference(context).hasMenuList(context));
        ArrayList<Menu> built = new AppDesignMenuService(context).loadMainMenu();

        ArrayList<Menu> read = new AppDesignMenuService(context).loadMainMenu();
        assertEquals(built.size(), read.size());
        // Entry 3 is the clothing category; its children must match R.array.menu_clothing in
        // count, while entry 0 is expected to have none.
        Menu clothing = read.get(3);
        assertEquals(built.get(3).getName(), clothing.getName());
        assertEquals(Menu.MENU_CLOTHING, clothing.getPosition());
        assertEquals(context.getResources().getStringArray(R.array.menu_clothing).length,
                clothing.getMenus().size());
        assertTrue(read.get(0).getMenus().isEmpty());
    }

    @Test
    public void dartHasItsOldPriceApartFromItsPrice() {
        MainCardModel dart = ApplicationService.getMainCardModel(9);
        assertEquals("Dart", dart.getHeaderTitle());
        // Product 9 keeps two distinct prices, 24 in getPrice1 and 80 in getPrice2.
        assertEquals(new BigDecimal("24"), dart.getPrice1());
        assertEquals(new BigDecimal("80"), dart.getPrice2());
    }
}
