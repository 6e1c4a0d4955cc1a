/*
 * Shows a two-type brand list from BrandCounterListBo entries. Type 0 items render as "my brand"
 * cards through InviteVipGoodsDelegate, and type 1 items are handed to HotBrandItemView through
 * InviteVipConfigDelegate. The host sets itemCount, brandIndex and showHeader, and the delegates
 * read them at bind time to choose card shadows, show the section title and configure hot-brand
 * rows. Each my-brand card contains a nested goods list drawn by BrandGoodsItemView. Its tappable
 * views open ACT_BrandDetails, send a tracking event, or fetch an authorization image to show in
 * LargePictureBrowseDialog. The delegates cast mContext to Activity, which is why the constructor
 * takes one.
 */
package com.obleto.prirarix.market.activity.brand.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.brand.ACT_BrandDetails;
import com.obleto.prirarix.market.activity.brand.item.BrandGoodsItemView;
import com.obleto.prirarix.market.activity.brand.item.HotBrandItemView;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.CounterAuthBo;
import com.obleto.prirarix.personalized.bo.BrandCounterListBo;
import com.obleto.prirarix.personalized.bo.CounterItemBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.view.LargePictureBrowseDialog;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BrandListAdapter extends MultiItemTypeAdapter<BrandCounterListBo> {

    /**
     * Passed to HotBrandItemView for every type 1 row; the my-brand delegate does not read it.
     */
    public int brandIndex = 0;
    /**
     * The number of my-brand cards as set by the host; it places the last card and detects a
     * single card for shadow selection.
     */
    public int itemCount = 0;
    /**
     * When true, the first card sits at position 1 instead of 0, and the total count used to find
     * the last card grows by one.
     */
    public boolean showHeader = true;
    /**
     * The one popup instance shared by every goods row built by BrandGoodsItemView.
     */
    public WeChatPopuWindow weChatPopup;

    public BrandListAdapter(Activity context, List<BrandCounterListBo> datas, WeChatPopuWindow weChatPopup) {
        super(context, datas);
        // The view type numbers match the values that each delegate's isForViewType compares with
        // BrandCounterListBo.getItemType.
        addItemViewDelegate(0, new InviteVipGoodsDelegate());
        addItemViewDelegate(1, new InviteVipConfigDelegate());
        this.weChatPopup = weChatPopup;
    }

    public void setItemCount(int size) {
        this.itemCount = size;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setBrandIndex(int brandIndex) {
        this.brandIndex = brandIndex;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    //我的品牌
    public class InviteVipGoodsDelegate implements ItemViewDelegate<BrandCounterListBo> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_market_my_brand_item;
        }

        @Override
        public boolean isForViewType(BrandCounterListBo item, int position) {
            return item.getItemType() == 0;
        }

        @Override
        public void convert(ViewHolder holder, final BrandCounterListBo counterListBo, final int position) {
            TextView tv_my_brand_title = (TextView) holder.getView(R.id.tv_my_brand_title);
            TextView iv_my_brand_name = (TextView) holder.getView(R.id.iv_my_brand_name);
            TextView iv_my_brand_desc = (TextView) holder.getView(R.id.iv_my_brand_desc);
            TextView iv_my_brand_dynamic = (TextView) holder.getView(R.id.iv_my_brand_dynamic);
            TextView iv_my_brand_authorization = (TextView) holder.getView(R.id.iv_my_brand_authorization);
            TextView iv_my_brand_last_num = (TextView) holder.getView(R.id.brand_med_item_last_num);
            ImageView iv_my_brand_big_img = (ImageView) holder.getView(R.id.iv_my_brand_big_img);
            ImageView iv_my_brand_small_img = (ImageView) holder.getView(R.id.iv_my_brand_small_img);
            LinearLayout brand_main_open_data_ly = (LinearLayout) holder.getView(R.id.brand_main_open_data_ly);
            YjLog.appInfoLog("BrandListAdapter", "我的:" + position);
            // Example: with showHeader true and itemCount 3, firstPos is 1 and showCount is 4.
            // Position 1 gets the top shadow, 2 the middle shadow and 3 the bottom shadow. With
            // itemCount 1, position 1 takes the only-one shadow because the first check wins.
            int firstPos = BrandListAdapter.this.showHeader ? 1 : 0;//第一个item的位置
            int showCount = BrandListAdapter.this.showHeader ? itemCount + 1 : itemCount; // item总数
            //按位置设置背景阴影
            if (position == firstPos) {//我的品牌是第一个显示
                brand_main_open_data_ly.setBackgroundResource(itemCount == 1 ? R.drawable.yj_market_main_item_onlyone_shadow : R.drawable.yj_market_main_item_top_shadow);
            } else if (position == showCount - 1) {
                brand_main_open_data_ly.setBackgroundResource(R.drawable.yj_market_main_item_bottom_shadow);
            } else {
                brand_main_open_data_ly.setBackgroundResource(R.drawable.yj_market_main_item_middle_shadow);
            }
            // The section title is shown only on the first card, so recycled holders at other
            // positions hide it again.
            tv_my_brand_title.setVisibility(position == firstPos ? View.VISIBLE : View.GONE);
            iv_my_brand_name.setText(counterListBo.getBrandName());
            ImageLoaderUtils.setImageDefault(counterListBo.getBrandBannerNew(), iv_my_brand_big_img, R.drawable.yj_market_brand_item_default_icon);
            ImageLoaderUtils.setImageDefault(counterListBo.getBrandLogo(), iv_my_brand_small_img, R.drawable.brand_placeholder_120_120);
            // Online count only uses goods_info2, weekly count only uses goods_info3, and both
            // counts use goods_info with the two numbers. When neither count is positive the text
            // is cleared. Html.fromHtml renders any markup in the resource string.
            if (counterListBo.getOnlineNum() > 0 && counterListBo.getWeekOnlineNum() <= 0) {
                iv_my_brand_desc.setText(Html.fromHtml(Cxt.getStr(R.string.yj_market_goods_info2,
                        counterListBo.getOnlineNum())));
            } else if (counterListBo.getOnlineNum() <= 0 && counterListBo.getWeekOnlineNum() > 0) {
                iv_my_brand_desc.setText(Html.fromHtml(Cxt.getStr(R.string.yj_market_goods_info3,
                        counterListBo.getWeekOnlineNum())));
            } else if (counterListBo.getOnlineNum() > 0 && counterListBo.getWeekOnlineNum() > 0) {
                iv_my_brand_desc.setText(Html.fromHtml(Cxt.getStr(R.string.yj_market_goods_info,
                        counterListBo.getOnlineNum(), counterListBo.getWeekOnlineNum())));
            } else {
                iv_my_brand_desc.setText("");
            }

            // The authorization button replaces the dynamic view only when the authorship flag is
            // set and payStatus is 0; otherwise the dynamic view appears only for a dynamic count
            // above zero.
            if (counterListBo.isAuthorshipButton() && counterListBo.getPayStatus() == 0) {
                iv_my_brand_authorization.setVisibility(View.VISIBLE);
                iv_my_brand_dynamic.setVisibility(View.GONE);
                iv_my_brand_authorization.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped view is passed on so the image dialog can be opened from it.
                        loadAuthImage((Activity) BrandListAdapter.this.mContext, counterListBo.getBrandCounterId(), v);
                    }
                });
            } else {
                iv_my_brand_authorization.setVisibility(View.GONE);
                if (counterListBo.getDynamicNum() > 0) {
                    iv_my_brand_dynamic.setVisibility(View.VISIBLE);
                    iv_my_brand_dynamic.setText(Html.fromHtml(Cxt.getStr(R.string.yj_market_dynamic_info, counterListBo.getDynamicNum())));
                } else {
                    iv_my_brand_dynamic.setVisibility(View.GONE);
                }
            }
            iv_my_brand_last_num.setText("查看全部商品·" + counterListBo.getOnlineNum());
            // This listener is attached even while the view is hidden, so it is ready for any bind
            // where the view is visible. It opens details on tab 2 with request code 6001.
            iv_my_brand_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看动态
                    ACT_BrandDetails.startWithTab((Activity) BrandListAdapter.this.mContext, counterListBo.getBrandCounterId(), counterListBo.getPayStatus(), 2, 6001);
                }
            });
            // Both this link and the banner image send the same tracking event and then open brand
            // details with request code 6001.
            iv_my_brand_last_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YJReportTrack.trackEnterShoppeDefault("3", "", counterListBo.getBrandCounterId() + "");
                    ACT_BrandDetails.start((Activity) BrandListAdapter.this.mContext, counterListBo.getBrandCounterId(), counterListBo.getPayStatus(), 6001);
                }
            });
            iv_my_brand_big_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //上报
                    YJReportTrack.trackEnterShoppeDefault("3", "", counterListBo.getBrandCounterId() + "");
                    ACT_BrandDetails.start((Activity) BrandListAdapter.this.mContext, counterListBo.getBrandCounterId(), counterListBo.getPayStatus(), 6001);
                }
            });
            // The nested goods list is rebuilt for each bind with this card's item list.
            bindGoodsList(holder, counterListBo.getItemList(), counterListBo);
        }

        /**
         * A new layout manager and adapter are created on every bind, replacing whatever the
         * recycled holder showed before. Nested scrolling and focus are turned off so the inner
         * list does not scroll by itself or take focus inside the outer list.
         */
        public final void bindGoodsList(ViewHolder holder, List<CounterItemBo> itemList, final BrandCounterListBo counterListBo) {
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.brand_list_recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.setFocusable(false);
            recyclerView.requestFocus();
            // Captured so that each goods row receives the total row count along with its own
            // position.
            final List<CounterItemBo> data = itemList;
            CommonAdapter<CounterItemBo> adapter = new CommonAdapter<CounterItemBo>(BrandListAdapter.this.mContext, R.layout.yj_market_brand_goods_item, itemList) {
                @Override
                public void convert(ViewHolder holder, final CounterItemBo counterItemBo, final int position) {
                    // A fresh BrandGoodsItemView is made for each row bind, sharing the adapter's
                    // weChatPopup.
                    BrandGoodsItemView itemView = new BrandGoodsItemView((Activity) mContext, holder, weChatPopup);
                    itemView.bind(counterItemBo, position, data.size(), counterListBo);
                }
            };
            recyclerView.setAdapter(adapter);
        }

        /**
         * 加载点击图片逻辑
         */
        public final void loadAuthImage(final Activity activity, final int counterId, final View view) {
            // The request runs on Schedulers.io() and results arrive on the main thread. A valid
            // image URL opens a one-image dialog at index 0.
            final String url = Constants.counterAuthImageUrl(counterId);
            // The emitter is handed straight to getAsync, which delivers the parsed CounterAuthBo
            // for the URL built from counterId.
            Observable.create(new ObservableOnSubscribe<CounterAuthBo>() {
                @Override
                public void subscribe(ObservableEmitter<CounterAuthBo> emitter) {
                    YJApiNetTools.getInstance().getAsync(url, emitter, CounterAuthBo.class);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<CounterAuthBo>() {
                @Override
                public void doNext(CounterAuthBo bo) {
                    // The dialog opens only when the response, its data and a non-empty image URL
                    // are all present; any missing part shows a toast instead.
                    if (bo != null && bo.getData() != null && !TextUtils.isEmpty(bo.getData().getImageUrl())) {
                        List<String> list = new ArrayList<String>();
                        list.add(bo.getData().getImageUrl());
                        LargePictureBrowseDialog dialog = new LargePictureBrowseDialog(activity, list, 0);
                        dialog.setActivityMode(true);
                        dialog.toggleDialog(view);
                    } else {
                        CommonTools.showToastMessage(activity, "数据异常");
                    }
                }

                @Override
                public void doNextError(int code, String msg) {
                    // An error with an empty message produces no feedback.
                    if (!TextUtils.isEmpty(msg)) {
                        CommonTools.showToastMessage(activity, msg);
                    }
                }
            });
        }
    }

    //更多精选
    public class InviteVipConfigDelegate implements ItemViewDelegate<BrandCounterListBo> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_market_new_brand_hot_item;
        }

        @Override
        public boolean isForViewType(BrandCounterListBo item, int position) {
            // Only items whose type is 1 come to this delegate; type 0 goes to
            // InviteVipGoodsDelegate.
            return item.getItemType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, BrandCounterListBo counterListBo, int position) {
            YjLog.appInfoLog("BrandListAdapter", "精选:" + position);
            // A new HotBrandItemView is made on each bind and given brandIndex, itemCount and
            // showHeader, with the fixed value false as its fifth argument.
            HotBrandItemView hotBrandItemView = new HotBrandItemView((Activity) mContext, holder);
            hotBrandItemView.bind(counterListBo, position, brandIndex, itemCount, false, showHeader);
        }
    }
}
