/*
 * Shows a two-column staggered list. Its header holds an image slider and a three-tab pager, its
 * middle rows are products, and its footer is a horizontal list of new products. onCreateView only
 * prepares the RecyclerView. LoadBanner4Task starts once the activity exists, and the public
 * initAdapter builds the adapter from the three lists the fragment exposes through its getters.
 * Header and footer binds wire their inner widgets lazily, once for each inflated view.
 * onDestroyView clears the tab pages from the child manager so they are not restored ahead of
 * their pager.
 */
package com.fentatix.shopping.fragment.banner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.banner.Banner4SlidingTabAdapter;
import com.fentatix.shopping.adapter.banner.BannerHorizontalAdapter;
import com.fentatix.shopping.adapter.banner.BannerRecyclerViewAdapter;
import com.fentatix.shopping.adapter.banner.BannerSimpleViewHolder;
import com.fentatix.shopping.fragment.BaseBannerFragment;
import com.fentatix.shopping.interfac.IBannerRecyclerViewInterface;
import com.fentatix.shopping.interfac.IRecyclerViewListener;
import com.fentatix.shopping.model.BannerProduct;
import com.fentatix.shopping.task.LoadBanner4Task;
import com.fentatix.shopping.view.custom.ImageSliderBanner3View;

import java.util.ArrayList;

public class BannerSample4Fragment extends BaseBannerFragment {

    private RecyclerView mainBannerRecyclerView;
    private BannerSimpleViewHolder bannerSimpleViewHolderFooter;
    private BannerHorizontalAdapter bannerNewProductAdapter;
    /**
     * Stays null until a header bind finds a pager with no adapter; a new adapter replaces it each
     * time a new header view is wired.
     */
    private Banner4SlidingTabAdapter banner4SlidingTabAdapter = null;

    /**
     * The three lists are created once and never reassigned, so references handed out by the
     * getters and to the adapters keep pointing at these objects.
     */
    private ArrayList<BannerProduct> bannerRecyclerViewHeaderSlider = new ArrayList<BannerProduct>();
    private ArrayList<BannerProduct> bannerRecyclerViewItemList = new ArrayList<BannerProduct>();
    private ArrayList<BannerProduct> bannerNewProductsList = new ArrayList<BannerProduct>();

    /**
     * Holds three titles, matching the count of 3 set on the tab adapter in the header bind.
     */
    private String[] tabTitle = {"Top Choices", "Top Brand", "Best Product"};

    public static BannerSample4Fragment newInstance() {
        return new BannerSample4Fragment();
    }

    public BannerSample4Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_banner_sample4, container, false);
        setupLoadingWithTextFragment(v);
        mainBannerRecyclerView = (RecyclerView) v.findViewById(R.id.banner_sample4_list);
        mainBannerRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Uses two columns; full-layout products, the header and the footer take both columns
        // through setFullSpan in the bind methods.
        mainBannerRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only once the RecyclerView and its layout manager exist.
        new LoadBanner4Task(this).execute();
    }

    @Override
    public void onDestroyView() {
        // The tab pages live in the child manager, but their pager is in the list header, which a
        // recreated view only builds once its load is done. The pages go with this view, so none
        // is brought back before its pager exists.
        FragmentTransaction pages = getChildFragmentManager().beginTransaction();
        // Every child fragment found is removed in a single transaction, not one commit per page.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            pages.remove(page);
        }
        // The commit runs at once and is allowed after state has been saved, so the pages are gone
        // before super tears the view down.
        pages.commitNowAllowingStateLoss();
        super.onDestroyView();
    }

    public void initAdapter() {
        // An anonymous subclass supplies a holder factory and a binder for each row kind: data,
        // header and footer, plus the empty, error and loading placeholders.
        BannerRecyclerViewAdapter bannerRecyclerViewAdapter = new BannerRecyclerViewAdapter(bannerRecyclerViewItemList) {

            @Override
            public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner3_span_adapter_layout, parent, false);
                return new BannerSimpleViewHolder(v);
            }

            @Override
            public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The cast assumes every entry in the adapter's data is a BannerProduct.
                final BannerProduct model = (BannerProduct) getData().get(position);
                final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                // Only staggered grid params carry a span flag; other params are left alone. For
                // example, a product whose isFullLayout is true spans both columns, and any other
                // product takes one of the two.
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
                    sglp.setFullSpan(model.isFullLayout());
                    holder.itemView.setLayoutParams(sglp);
                }
                setupDataViewLayout(holder.itemView, model);
                // The product is kept on the item view so the item click listener below can read
                // it back from the tag.
                holder.itemView.setTag(model);
            }

            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner4_header_layout, parent, false);
                return new BannerSimpleViewHolder(v);
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
                final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
                    sglp.setFullSpan(true);
                    holder.itemView.setLayoutParams(sglp);
                }
                // The slider layout is taken from this holder's view before any slides are added,
                // so the slides go to the header being bound now.
                setupSliderLayout(holder.itemView);
                // Slides are rebuilt from the kept list on every bind, so a fresh header holder gets
                // them too and a rebind of the same one adds no duplicates.
                getSliderLayout().removeAllSliders();
                for (final BannerProduct model : bannerRecyclerViewHeaderSlider) {
                    final ImageSliderBanner3View sliderView = new ImageSliderBanner3View(getActivity());
                    sliderView
                            .description(model.getDescription())
                            .image(model.getImageUrl())
                            .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                @Override
                                public void onSliderClick(BaseSliderView slider) {
                                    Toast.makeText(getActivity(), model.getDescription(), Toast.LENGTH_SHORT).show();
                                }
                            });
                    sliderView.bundle(new Bundle());
                    sliderView.getBundle().putString("extra", model.getDescription());
                    getSliderLayout().addSlider(sliderView);
                }
                // Set up the tab layout once for each header view.
                if (getViewPager() != holder.itemView.findViewById(R.id.pager)) {
                    setupSlidingTabLayout(holder.itemView);
                }
                // The tab adapter and view pager are wired once for each header view. Later binds of
                // the same view keep the existing pager.
                if (getViewPager().getAdapter() == null) {
                    // The pages are created through the child fragment manager, which is why
                    // onDestroyView removes them there.
                    banner4SlidingTabAdapter = new Banner4SlidingTabAdapter(getChildFragmentManager());
                    // The count and titles are set before the adapter reaches the pager, so the
                    // pager sees three titled pages from the start.
                    banner4SlidingTabAdapter.setCount(3);
                    banner4SlidingTabAdapter.setTittles(tabTitle);
                    setViewPagerAdapter(banner4SlidingTabAdapter);
                    getViewPager().setAdapter(banner4SlidingTabAdapter);
                    // The tab strip is linked last, once the pager already has its adapter.
                    getSlidingTabLayout().setViewPager(getViewPager());
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner4_footer_layout, parent, false);
                bannerSimpleViewHolderFooter = new BannerSimpleViewHolder(v);
                return bannerSimpleViewHolderFooter;
            }

            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
                final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
                    sglp.setFullSpan(true);
                    holder.itemView.setLayoutParams(sglp);
                }
                // Set up the footer list and its adapter once for each footer view. Later binds of
                // the same view leave the existing adapter in place.
                if (getFooterList() != holder.itemView.findViewById(R.id.banner4_footer_list)) {
                    // The footer layout is set up first so that the getFooterList call below
                    // refers to the list inside this footer view.
                    setupFooterLayout(holder.itemView);
                    bannerNewProductAdapter = new BannerHorizontalAdapter(
                            getActivity(),
                            bannerNewProductsList,
                            R.layout.banner2_adapter_layout
                    );
                    bannerNewProductAdapter.setOnItemClickListener(new IRecyclerViewListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Object data) {
                            // Here the product comes from the data argument, unlike the main list,
                            // which reads it from the view tag.
                            BannerProduct model = (BannerProduct) data;
                            Toast.makeText(getActivity(), model.getDescription(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    getFooterList().setAdapter(bannerNewProductAdapter);
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
                // The empty, error and loading rows all reuse the same full-screen progress
                // layout.
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.full_progress_layout, parent, false);
                return new BannerSimpleViewHolder(v);
            }

            @Override
            public RecyclerView.ViewHolder onCreateErrorViewHolder(ViewGroup parent) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.full_progress_layout, parent, false);
                return new BannerSimpleViewHolder(v);
            }

            @Override
            public RecyclerView.ViewHolder onCreateLoadingViewHolder(ViewGroup parent) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.full_progress_layout, parent, false);
                return new BannerSimpleViewHolder(v);
            }
        };

        bannerRecyclerViewAdapter.setOnItemClickListener(new IBannerRecyclerViewInterface.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                // Reads the product from the tag set in onBindDataViewHolder and ignores the data
                // argument.
                BannerProduct model = (BannerProduct) view.getTag();
                Toast.makeText(getActivity(), model.getDescription(), Toast.LENGTH_SHORT).show();
            }
        });
        // The header, footer, empty and error clicks get empty handlers, so those clicks do
        // nothing.
        bannerRecyclerViewAdapter.setOnHeaderViewClickListener(new IBannerRecyclerViewInterface.OnHeaderViewClickListener() {
            @Override
            public void onHeaderViewClick(View view, Object data) {

            }
        });
        bannerRecyclerViewAdapter.setOnFooterViewClickListener(new IBannerRecyclerViewInterface.OnFooterViewClickListener() {
            @Override
            public void onFooterViewClick(View view, Object data) {

            }
        });
        bannerRecyclerViewAdapter.setOnEmptyViewClickListener(new IBannerRecyclerViewInterface.OnEmptyViewClickListener() {
            @Override
            public void onEmptyViewClick(View view) {

            }
        });
        bannerRecyclerViewAdapter.setOnErrorViewClickListener(new IBannerRecyclerViewInterface.OnErrorViewClickListener() {
            @Override
            public void onErrorViewClick(View view) {

            }
        });
        mainBannerRecyclerView.setAdapter(bannerRecyclerViewAdapter);
        // The header and footer are given the same list objects the fragment keeps.
        bannerRecyclerViewAdapter.addHeader(bannerRecyclerViewHeaderSlider);
        bannerRecyclerViewAdapter.addFooter(bannerNewProductsList);
    }

    public ArrayList<BannerProduct> getBannerRecyclerViewItemList() {
        return bannerRecyclerViewItemList;
    }

    public ArrayList<BannerProduct> getBannerRecyclerViewHeaderSlider() {
        return bannerRecyclerViewHeaderSlider;
    }

    /**
     * Returns the field itself rather than a copy, like the other two getters.
     */
    public ArrayList<BannerProduct> getBannerNewProductsList() {
        return bannerNewProductsList;
    }
}
