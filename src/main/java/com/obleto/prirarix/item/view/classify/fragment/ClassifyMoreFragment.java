/*
 * Shows every brand of one category as a list sorted by index letter, with sticky letter headers
 * and a side index bar that jumps to a letter. Once the fragment is visible, lazyLoad fetches the
 * brand groups off the main thread and flattens them into the shared brands list. refreshIndexBar
 * then sorts that list, rebuilds the header decoration and rebinds the adapter. A loading view
 * covers the content until the data arrives, and a retry view replaces it on failure. setCategory
 * must run before the load, because the request URL is built from categoryId.
 */
package com.obleto.prirarix.item.view.classify.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.IndexBar.widget.IndexBar;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.prirarix.yunjicore.widget.suspension.ISuspensionInterface;
import com.prirarix.yunjicore.widget.suspension.SuspensionDecoration;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.model.entitys.BrandDataBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description 分类全部视图
 */
public class ClassifyMoreFragment extends BaseYJFragment {
    @BindView(R2.id.brand_recycler_view) RecyclerView brandRecyclerView;
    @BindView(R2.id.classify_index_bar) IndexBar brandIndexBar;
    @BindView(R2.id.container_fl) FrameLayout mContainer;

    public String categoryName;
    public int categoryId;
    /**
     * Stays null until initView2 or lazyLoad creates it; the adapter, index bar and decoration all
     * read this same list instance.
     */
    public ArrayList<BrandDataBo.IndexDataBo.BrandBo> brands = null;

    public LinearLayoutManager layoutManager;
    public CommonAdapter<BrandDataBo.IndexDataBo.BrandBo> brandAdapter;
    public SuspensionDecoration suspensionDecoration;
    public LoadViewHelper loadViewHelper;
    private Disposable brandsDisposable;

    /**
     * Turns a pressed index letter into an adapter position and scrolls there, with offset 0 so
     * that row lands at the top; when no position matches (-1), the list does not move.
     */
    public final IndexBar.onIndexPressedListener indexPressedListener = new IndexBar.onIndexPressedListener() {
        @Override
        public void onIndexPressed(int index, String text) {
            if (layoutManager != null) {
                int position = getPositionByTag(text);
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        }

        @Override
        public void onMotionEventEnd() {

        }
    };

    @Override
    public void initView2() {
        if (brands == null) {
            brands = new ArrayList<>();
        }

        layoutManager = new LinearLayoutManager(getContext());
        brandRecyclerView.setLayoutManager(layoutManager);

        brandIndexBar.setNeedRealIndex(true)
                .setLayoutManager(layoutManager)
                .setIndexItemHeight(10)
                .setmOnIndexPressedListener(indexPressedListener);

        initBrandAdapter();

        loadViewHelper = new LoadViewHelper(mContainer);
        // The loading view stays up until loadBrands finishes and calls restore.
        loadViewHelper.showLoadingText("");

        // On first creation the list is empty, so this only sets up empty structures; the real
        // data arrives through loadBrands.
        refreshIndexBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_item_fragment_classify_more;
    }


    public final int resolveColor(int colorId) {
        return ContextCompat.getColor(activity, colorId);
    }


    /**
     * Returns the adapter position of the first brand whose index tag equals tag, offset by the
     * decoration's header count. For example, a match at list index 4 with 1 header gives 5. When
     * no brand has that tag, it retries with the previous tag in the index bar, step by step,
     * until it finds one or reaches the first tag. Returns -1 for a null or empty list or an empty
     * tag.
     */
    public final int getPositionByTag(String tag) {
        if (brands == null || brands.isEmpty()) {
            return -1;
        }

        int position = -1;

        if (TextUtils.isEmpty(tag)) {
            return position;
        }

        int len = brands.size();
        for (int i = 0; i < len; i++) {
            if (tag.equals(brands.get(i).getBaseIndexTag())) {
                position = i;
                // Assumes suspensionDecoration is already built, which refreshIndexBar takes care
                // of.
                position += suspensionDecoration.getHeaderViewCount();
                break;
            }
        }

        //给定的tag在数据列表中没有时，使用前一个索引的tag来导航。
        if(position == -1){
            String fallbackTag = getFallbackIndexTag(tag);
            // The equality check stops the recursion at the first index entry, where
            // getFallbackIndexTag hands back the same tag.
            if(fallbackTag != null && !fallbackTag.equals(tag)){
                return getPositionByTag(fallbackTag);
            }
        }

        return position;
    }


    /**
     * Returns the entry just before tag in the index bar's tag array; if tag sits at position 3,
     * the entry at 2 comes back. The first entry returns itself, and a tag not in the array
     * returns null.
     */
    public final String getFallbackIndexTag(String tag){
        String[] indexTags = IndexBar.INDEX_STRING;
        List<String> indexTagList = Arrays.asList(indexTags);
        if(indexTagList.contains(tag)){
            int index = indexTagList.indexOf(tag);
            if(index < indexTagList.size() && index > 0){
                index--;
            }
            return indexTagList.get(index);
        }
        return null;
    }

    @Override
    public void lazyLoad() {
        if (brands == null) {
            brands = new ArrayList<>();
            loadBrands();
        } else if (brands.isEmpty()) {
            loadBrands();
        }
    }

    public final void initBrandAdapter() {
        brandAdapter = new CommonAdapter<BrandDataBo.IndexDataBo.BrandBo>(getContext(), R.layout.yj_item_act_classify_more_item, brands) {

            @Override
            public void convert(final ViewHolder holder, final BrandDataBo.IndexDataBo.BrandBo b, final int position) {
                if (!TextUtils.isEmpty(b.getBrandLogoImg())) {
                    ImageLoaderUtils.setImageDefault(b.getBrandLogoImg(),
                            (ImageView) holder.getView(R.id.brand_logo_iv), R.drawable.placeholde_square);
                } else {
                    holder.setImageResource(R.id.brand_logo_iv, R.drawable.placeholde_square);
                }

                holder.setText(R.id.brand_name_tv, b.getBrandName() == null ? "" : b.getBrandName());

                bindItemCounts(holder, b);

                holder.setOnClickListener(R.id.classify_more_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ACTLaunch.getInstance().openBrandPage(b.getBrandId());
                    }
                });
            }

            // Hides the whole count row when both counts are 0. Otherwise each label and number
            // pair is shown or hidden on its own count. For example, 12 online and 0 this week
            // shows the row with "12" and hides the weekly pair. Both branches set visibility
            // because a recycled holder may have kept the other state.
            public final void bindItemCounts(final ViewHolder holder, final BrandDataBo.IndexDataBo.BrandBo b) {
                TextView goodsNumTv = holder.getTextView(R.id.sale_goods_num_tv);
                TextView weekNewNumTv = holder.getTextView(R.id.week_new_num_tv);

                View shopLl = holder.getView(R.id.shop_num_ll);

                if (b.getOnlineItemNum() == 0 && b.getWeekOnlineNum() == 0) {
                    CommonTools.hideView(shopLl);

                } else {
                    CommonTools.showView(shopLl);

                    View getGoodsTv = holder.getView(R.id.sale_goods_tv);

                    if (b.getOnlineItemNum() == 0) {
                        CommonTools.hideView(getGoodsTv);
                        CommonTools.hideView(goodsNumTv);

                    } else {
                        CommonTools.showView(getGoodsTv);
                        CommonTools.showView(goodsNumTv);

                        // The null check only guards setText; hideView and showView above already
                        // received this view.
                        if (goodsNumTv != null) {
                            goodsNumTv.setText(String.valueOf(b.getOnlineItemNum()));
                        }
                    }

                    View weekNewTv = holder.getView(R.id.week_new_tv);

                    if (b.getWeekOnlineNum() == 0) {
                        CommonTools.hideView(weekNewTv);
                        CommonTools.hideView(weekNewNumTv);

                    } else {
                        CommonTools.showView(weekNewTv);
                        CommonTools.showView(weekNewNumTv);

                        if (weekNewNumTv != null) {
                            weekNewNumTv.setText(String.valueOf(b.getWeekOnlineNum()));
                        }
                    }
                }
            }
        };

        brandRecyclerView.setAdapter(brandAdapter);
    }

    public final void retryLoad() {
        // Swaps in an error view; tapping retry brings back the loading text and repeats the whole
        // request.
        loadViewHelper.showErrorRetry(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                loadViewHelper.showLoadingText("");
                loadBrands();
            }
        });
    }

    public final void refreshIndexBar() {
        // Sorts brands in place before the bar and decoration receive them, so the list order and
        // the letter headers agree.
        brandIndexBar.getDataHelper().sortSourceDatas(brands);
        brandIndexBar.setSourceDatas(brands);
        initSuspensionDecoration(brands);

        setBrandData(brands);
    }

    public final void loadBrands() {
        // The request runs on the io scheduler, and results are handled on the main thread, which
        // is where the filter and subscriber touch views.
        brandsDisposable = Observable.create(new ObservableOnSubscribe<BrandDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<BrandDataBo> emitter) {
                String url = Constants.getAllBrandListUrl(categoryId);
                YJApiNetTools.getInstance().getAsync(url, emitter, BrandDataBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .map(new Function<BrandDataBo, List<BrandDataBo.IndexDataBo.BrandBo>>() {
                    @Override
                    public List<BrandDataBo.IndexDataBo.BrandBo> apply(BrandDataBo b) {
                        // Flattens the letter groups into one list and copies each group's letter
                        // onto its brands, so each brand carries the letter of the group it came
                        // from. A non-zero error code does not produce a list and ends in the
                        // retry view.
                        if (b.getErrorCode() == 0) {
                            List<BrandDataBo.IndexDataBo.BrandBo> list = new ArrayList<>();
                            for (BrandDataBo.IndexDataBo data : b.getData()) {
                                for (BrandDataBo.IndexDataBo.BrandBo bo : data.getBrandData()) {
                                    bo.setLetter(data.getLetter());
                                }
                                list.addAll(data.getBrandData());
                            }
                            return list;
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<List<BrandDataBo.IndexDataBo.BrandBo>>() {
                    @Override
                    public boolean test(List<BrandDataBo.IndexDataBo.BrandBo> brandBos) throws Exception {
                        if (brandBos == null) {
                            retryLoad();
                            return false;
                        }

                        return true;
                    }
                }).subscribe(new Consumer<List<BrandDataBo.IndexDataBo.BrandBo>>() {
            @Override
            public void accept(List<BrandDataBo.IndexDataBo.BrandBo> brandBos) {
                // Appends to the same list the adapter holds, then re-sorts and rebinds through
                // refreshIndexBar before revealing the content.
                brands.addAll(brandBos);
                refreshIndexBar();

                loadViewHelper.restore();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Any failure in the request or the mapping lands here and shows the retry view.
                retryLoad();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Disposing stops a pending response from touching this fragment after it is destroyed.
        if (brandsDisposable != null) {
            brandsDisposable.dispose();
        }
        brands.clear();
        // Setting the list to null makes a later lazyLoad create a new list and fetch again.
        brands = null;
        super.onDestroy();
    }

    /**
     * 设置分类
     *
     * @param categoryName 分类名
     * @param categoryId   分类ID
     */
    public void setCategory(String categoryName, int categoryId) {
        this.categoryName = categoryName;
        this.categoryId = categoryId;
    }

    public final void setBrandData(List<BrandDataBo.IndexDataBo.BrandBo> brands) {
        brandAdapter.setDatas(brands);
        brandAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化浮动条目绘制
     *
     * @param list 数据源
     */
    public final void initSuspensionDecoration(List<? extends ISuspensionInterface> list) {
        // Without a context no decoration can be built, so the previous decoration, if any, is
        // left as it is.
        if (getContext() == null) {
            return;
        }

        if (suspensionDecoration != null) {
            // The old decoration is removed first, because RecyclerView keeps every decoration
            // added and would otherwise draw the headers twice.
            brandRecyclerView.removeItemDecoration(suspensionDecoration);
            suspensionDecoration = null;
        }

        suspensionDecoration = new SuspensionDecoration(getContext(), list);
        suspensionDecoration.setTitleFontColor(resolveColor(R.color.text_212121))
                .setTitleFontSize(10)
                .setTitleBgColor(resolveColor(R.color.bg_F2F2F2))
                .setTitleHeight(PhoneUtils.dpToPx(getContext(), 15.0F));

        brandRecyclerView.addItemDecoration(suspensionDecoration);
    }

}
