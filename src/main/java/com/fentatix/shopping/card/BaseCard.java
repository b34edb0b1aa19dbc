/*
 * Abstract card base that holds the activity, the product model and the criteria fragment that
 * subclasses and the shared actions rely on. downloadImage and showDefaultProductDetail read those
 * fields, so setActivity, setMainCardModel and setBaseFragment must run first or these methods
 * dereference null. Subclasses supply the menu actions and the click handling.
 */
package com.fentatix.shopping.card;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fentatix.shopping.fragment.criteria.CriteriaFragment;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.task.DownloadImageFromURL;

import it.gmariotti.cardslib.library.internal.Card;

public abstract class BaseCard extends Card {
  /**
   * These values are meant for the typeSend argument of downloadImage.
   */
  public static int ASK_AND_REPORT = 1;
  public static int SHARE = 2;
  private Activity activity;
  private MainCardModel mainCardModel;

  private CriteriaFragment baseFragment;

  public BaseCard(Context context) {
    super(context);
  }

  public BaseCard(Context context, int innerLayout) {
    super(context, innerLayout);
  }

  /**
   * Builds a fresh task on each call with the current model, the given type and the fragment's
   * progress layout, then runs it; a null base fragment throws here.
   */
  public void downloadImage(int typeSend) {
    DownloadImageFromURL task = new DownloadImageFromURL(getActivity());
    task.setMainCardModel(getMainCardModel());
    task.setTypeSend(typeSend);
    task.setProgressLayout(getBaseFragment().getProgressLayout());
    task.execute();
  }

  public void showDefaultProductDetail() {
    baseFragment.showProductDetail(getMainCardModel());
  }

  public MainCardModel getMainCardModel() {
    return mainCardModel;
  }

  public void setMainCardModel(MainCardModel mainCardModel) {
    this.mainCardModel = mainCardModel;
  }

  public abstract void askAndReport();

  public abstract void addFavorite();

  public abstract void shareItem();

  public abstract void onCardClicked(Card card, View view);

  public Activity getActivity() {
    return activity;
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  public CriteriaFragment getBaseFragment() {
    return baseFragment;
  }

  public void setBaseFragment(CriteriaFragment baseFragment) {
    this.baseFragment = baseFragment;
  }
}
