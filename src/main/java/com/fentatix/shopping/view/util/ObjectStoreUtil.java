package com.fentatix.shopping.view.util;

import com.fentatix.shopping.model.MainCardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Products kept for the whole process, so the screens that read them see the same models.
 */
public class ObjectStoreUtil {

    private static final ArrayList<MainCardModel> datas = new ArrayList<>();
    private static final List<MainCardModel> cartModel = new ArrayList<>();

    public static ArrayList<MainCardModel> getDatas() {
        return datas;
    }

    public static int countData() {
        return datas.size();
    }

    public static List<MainCardModel> getCartModel() {
        return cartModel;
    }
}
