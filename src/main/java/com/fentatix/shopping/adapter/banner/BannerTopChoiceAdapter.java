/*
 * Adapts a list of MainCardModel items to a RecyclerView and inflates one caller-supplied layout
 * per row. Each bound row carries its model as the view tag, and a click forwards that tag to the
 * registered listener after a 200 ms delay. The nested holder looks up its views once. On each
 * bind it resets the progress state, asks Picasso for an image sized by a dimension resource, and
 * sets the secondary title in Roboto Condensed. setOnItemClickListener can be called at any time,
 * because the listener is read when a click happens rather than when a row is bound.
 */
package com.fentatix.shopping.adapter.banner;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.interfac.IRecyclerViewListener;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.view.custom.BannerImageView;
import com.fentatix.shopping.view.custom.ImageLoadedCallback;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BannerTopChoiceAdapter extends RecyclerView.Adapter<BannerTopChoiceAdapter.RelatedProductHolder> {

  private ArrayList<MainCardModel> mainCardModels;
  private IRecyclerViewListener.OnItemClickListener itemClickListener;
  private int layout;
  private Activity activity;

  public BannerTopChoiceAdapter(Activity activity, ArrayList<MainCardModel> mainCardModels, int layout) {
    this.mainCardModels = mainCardModels;
    this.layout = layout;
    this.activity = activity;
  }

  @Override
  public RelatedProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Passing false for attachToRoot lets RecyclerView add the view itself, while the parent is
    // still passed so the layout's params resolve against it.
    View view = LayoutInflater.from(parent.getContext()).inflate(this.layout, parent, false);
    return new RelatedProductHolder(activity, view, this);
  }

  @Override
  public void onBindViewHolder(RelatedProductHolder holder, final int position) {
    final MainCardModel model = this.mainCardModels.get(position);
    // The tag is how the click handler finds the model: onItemClick receives v.getTag(), which is
    // the model bound here, even after recycling rebinds the row to another position.
    holder.itemView.setTag(model);

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // The listener is checked at click time, so with no listener the click does nothing. The
        // Runnable is posted 200 ms later on a Handler created for the calling thread's looper.
        if (itemClickListener != null) {
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              itemClickListener.onItemClick(v, v.getTag());
            }
          }, 200);
        }
      }
    });

    holder.setModelItem(model);
  }

  @Override
  public int getItemCount() {
    return mainCardModels.size();
  }

  public void setOnItemClickListener(IRecyclerViewListener.OnItemClickListener listener) {
    this.itemClickListener = listener;
  }

  public static class RelatedProductHolder extends RecyclerView.ViewHolder {

    private TextView title;

    /**
     * The {@link android.widget.LinearLayout}, used to display the progress before loading
     * image.
     */
    private LinearLayout progressContainer;

    /**
     * The {@link android.widget.ProgressBar}, used to display the progress before loading
     * image.
     */
    private ProgressBar imageProgressBar;

    /**
     * The error {@link TextView}, used to tell the user that image load error.
     */
    private TextView txtLoadFail;

    /**
     * The {@link BannerImageView}, used to load image.
     */
    private BannerImageView imageView;

    private BannerTopChoiceAdapter mAdapter;
    private Activity activity;

    public RelatedProductHolder(Activity activity, View itemView, BannerTopChoiceAdapter adapter) {
      super(itemView);
      this.activity = activity;
      this.mAdapter = adapter;

      title = (TextView) itemView.findViewById(R.id.txt_header);
      imageView = (BannerImageView) itemView.findViewById(R.id.card_thumbnail_image);
      imageView.setRatio(1.0);

      //get the image progress linear layout's instance,
      //used to display progress bar and error text.
      progressContainer = (LinearLayout) itemView.findViewById(R.id.progress_container);

      //get the progress bar's instance.
      imageProgressBar = (ProgressBar) itemView.findViewById(R.id.progressId);

      //get the error image text instance.
      txtLoadFail = (TextView) itemView.findViewById(R.id.txt_load_fail);
    }

    /**
     * Visibility is reset first because holders are recycled. Without it, a row that last showed a
     * load error or hid its spinner would keep that state for the new image.
     */
    public void setModelItem(MainCardModel modelItem) {
      progressContainer.setVisibility(View.VISIBLE);
      imageProgressBar.setVisibility(View.VISIBLE);
      txtLoadFail.setVisibility(View.GONE);

      int width = activity.getResources().getDimensionPixelSize(R.dimen.banner_img_top_choice_width);

      // The pixel width is appended as decimal text to the model's URL, so a URL ending in "w="
      // with a width of 300 becomes "w=300".
      String url = modelItem.getImageUrl() + width;
      Picasso.with(activity).load(url)
        .into(imageView, new ImageLoadedCallback(progressContainer, imageProgressBar, txtLoadFail) {
          // On success the whole container and the spinner are hidden, which uncovers the loaded
          // image.
          @Override
          public void onSuccess() {
            if (progressContainer != null) {
              progressContainer.setVisibility(View.GONE);
              imageProgressBar.setVisibility(View.GONE);
            }
          }

          // On error the container stays visible so the failure text inside it can show, and only
          // the spinner is hidden.
          @Override
          public void onError() {
            if (progressContainer != null) {
              txtLoadFail.setVisibility(View.VISIBLE);
              imageProgressBar.setVisibility(View.GONE);
            }
          }
        });

      title.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(activity));
      title.setText(modelItem.getSecondaryTitle());
    }
  }
}
