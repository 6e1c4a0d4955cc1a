/*
 * Feeds a RecyclerView with brand counters: one header row, then a card per brand with a banner,
 * logo, name, a stock summary and a nested horizontal list of up to three items. The constructor
 * registers two ItemViewDelegates, and each one claims an element by its itemType. addBrands
 * stamps that itemType on incoming data before appending it to the inherited mDatas list. All
 * nested lists share one RecycledViewPool, so item views can be reused across cards. Clicking a
 * banner or an item sends a tracking event, then opens the brand page or the item detail.
 */
package com.obleto.prirarix.market.activity.brand.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.RoundAngleImageView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BrandCounterListBo;
import com.obleto.prirarix.personalized.bo.CounterItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class BrandListNewAdapter extends MultiItemTypeAdapter<BrandCounterListBo> {

    /**
     * Used for screen-width and dp conversions and passed to each nested item adapter.
     */
    public Context context;

    public List<BrandCounterListBo> brandList;

    /**
     * Set in this class only by the constructor; when true and ConfigUtil.enabled is set, nested
     * item rows show the commission views, otherwise those views are hidden.
     */
    public boolean authenticated = false;

    /**
     * Handed to every nested horizontal RecyclerView in BrandItemViewDelegate.convert, so an item
     * view scrolled out of one card can be reused in another card.
     */
    public RecyclerView.RecycledViewPool recycledViewPool = null;

    public BrandListNewAdapter(Context context, List<BrandCounterListBo> brandList) {
        super(context, brandList);

        this.context = context;

        this.brandList = new ArrayList<BrandCounterListBo>();

        if (recycledViewPool == null) {
            recycledViewPool = new RecyclerView.RecycledViewPool();
        }

        // The delegates match on ItemType through isForViewType, so every element needs its
        // itemType set before it reaches mDatas.
        addItemViewDelegate(ItemType.TITLE, new TitleItemViewDelegate());
        addItemViewDelegate(ItemType.BRAND, new BrandItemViewDelegate());

        authenticated = Authentication.getInstance().isSeller();
    }

    /**
     * Appends a page of brands and stamps each one BRAND. An empty page adds nothing. No change
     * notification is sent here, so the caller has to refresh the RecyclerView.
     */
    public void addBrands(List<BrandCounterListBo> brandList) {
        if (brandList.size() > 0) {
            for (BrandCounterListBo brandCounterListBo : brandList) {
                brandCounterListBo.setItemType(ItemType.BRAND);
            }

            // This check runs before addAll, so the single TITLE header goes first only when the
            // adapter is empty and the page has data; after clearBrands, the next non-empty page
            // brings the header back.
            if (mDatas.size() == 0) {
                BrandCounterListBo brandCounterListBo = new BrandCounterListBo();
                brandCounterListBo.setItemType(ItemType.TITLE);
                mDatas.add(0, brandCounterListBo);
            }
        }
        mDatas.addAll(brandList);
    }

    /**
     * Index of the last element, counting the header row, or 0 when empty, so it never returns -1.
     */
    public int getLastPosition() {
        return mDatas.size() == 0 ? 0 : mDatas.size() - 1;
    }

    /**
     * Drops the header too, so a later non-empty addBrands inserts a fresh one.
     */
    public void clearBrands() {
        this.mDatas.clear();
    }

    /**
     * Header row: it supplies a layout only and binds no data.
     */
    public class TitleItemViewDelegate implements ItemViewDelegate<BrandCounterListBo> {

        private TitleItemViewDelegate() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_market_item_branditem_title;
        }

        @Override
        public boolean isForViewType(BrandCounterListBo item, int position) {
            return item.getItemType() == ItemType.TITLE;
        }

        @Override
        public void convert(ViewHolder holder, BrandCounterListBo brandCounterListBo, int position) {
        }
    }

    public class BrandItemViewDelegate implements ItemViewDelegate<BrandCounterListBo> {

        private BrandItemViewDelegate() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_market_item_branditem;
        }

        @Override
        public boolean isForViewType(BrandCounterListBo item, int position) {
            return item.getItemType() == ItemType.BRAND;
        }

        /**
         * Binds one brand card. It sizes the banner, loads the images and builds the summary text,
         * then sets up the holder's reused nested RecyclerView with a fresh adapter for at most
         * three items.
         */
        @Override
        public void convert(ViewHolder holder, final BrandCounterListBo brandCounterListBo, final int position) {
            RoundAngleImageView ivBg = (RoundAngleImageView) holder.getView(R.id.iv_bg);
            RoundAngleImageView ivLogo = (RoundAngleImageView) holder.getView(R.id.iv_logo);
            RelativeLayout bannerLayout = (RelativeLayout) holder.getView(R.id.banner_layout);

            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);

            // The banner fills the screen width minus a 12dp margin on each side, at a 351:80
            // ratio. For example, a 1080px screen at density 3 gives 1080 − 72 = 1008 wide and
            // 1008*80/351 = 229 tall after integer division.
            int parentWidth = PhoneUtils.getScreenWidth(context) - 2 * PhoneUtils.dpToPx(context, 12);
            int parentHeight = parentWidth * 80 / 351;
            // Width and height are only applied when the banner's params are LinearLayout params;
            // any other type fails the cast, gets logged, and the banner keeps its inflated size.
            try {
                LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
                bannerParams.width = parentWidth;
                bannerParams.height = parentHeight;
                bannerLayout.setLayoutParams(bannerParams);
            } catch (ClassCastException e) {
                YjLog.appInfoLog("BrandListNewAdapter", e.toString());
                YjLog.appInfoLog("BrandListNewAdapter", e);
                e.printStackTrace();
            }

            // The computed banner size is passed to the loader along with the fallback drawable.
            ImageLoaderUtils.setImageDefaultWithConfig565(brandCounterListBo.getBrandBanner(), ivBg, R.drawable.yj_market_brand_item_default_icon, parentWidth, parentHeight);
            ImageLoaderUtils.setImageDefault(brandCounterListBo.getBrandLogo(), ivLogo, R.drawable.placeholde_square);

            tvName.setText(brandCounterListBo.getBrandName());

            // 在售商品123件 / 本周上新34件
            StringBuilder desc = new StringBuilder();
            desc.append("在售商品" + brandCounterListBo.getOnlineNum() + "件");
            // The weekly part is added only for a positive count: 123 on sale with 0 new shows
            // just the on-sale part.
            if (brandCounterListBo.getWeekOnlineNum() > 0) {
                desc.append(" / 本周上新" + brandCounterListBo.getWeekOnlineNum() + "件");
            }
            tvDesc.setText(desc.toString());

            // Holders are recycled, so this setup runs on every bind and replaces the layout
            // manager each time.
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rcv);
            recyclerView.setRecycledViewPool(recycledViewPool);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            // Nested scrolling is turned off so the horizontal list doesn't join the outer list's
            // nested scroll.
            recyclerView.setNestedScrollingEnabled(false);
            // Only the banner opens the brand page. The reported position is the index in mDatas,
            // which counts the header row.
            CommonTools.setClickListener(ivBg, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    YJReportTrack.trackEnterShoppeDefault("", String.valueOf(position), YJPID.PREFIX_SHO.getKey() + brandCounterListBo.getBrandCounterId());
                    ACTLaunch.getInstance().openBrands(brandCounterListBo.getBrandCounterId(), 0);
                }
            });

            // The holder's RecyclerView survives rebinding, so without this guard each bind would
            // stack another decoration and widen the gaps.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    // Splits the leftover width into four equal gaps around three 100dp slots. For
                    // example, 1080px at density 3 gives (1080 − 72 − 900)/4 = 27px.
                    public int itemSpacing = (PhoneUtils.getScreenWidth(context) - 2 * PhoneUtils.dpToPx(context, 12) -
                            3 * PhoneUtils.dpToPx(context, 100)) / 4;

                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Every item gets a left gap, and only adapter position 2, the third slot,
                        // also gets a right gap that closes the row.
                        int childRealPosition = parent.getChildAdapterPosition(view);
                        outRect.left = itemSpacing;
                        if (childRealPosition == 2) {
                            outRect.right = itemSpacing;
                        } else {
                            outRect.right = 0;
                        }
                    }
                });
            }

            List<CounterItemBo> counterItemBoList = new ArrayList<CounterItemBo>();
            // Capped at three to match the three slots the spacing assumes. The items are copied
            // into a new list rather than handing the brand's list to the adapter.
            if (brandCounterListBo.getItemList().size() > 3) {
                counterItemBoList.addAll(brandCounterListBo.getItemList().subList(0, 3));
            } else {
                counterItemBoList.addAll(brandCounterListBo.getItemList());
            }

            recyclerView.setAdapter(new CommonAdapter<CounterItemBo>(context, R.layout.yj_market_item_brandleak, counterItemBoList) {
                @Override
                public void convert(ViewHolder viewHolder, final CounterItemBo counterItemBo, final int itemPosition) {
                    ImageView itemImg = (ImageView) viewHolder.getView(R.id.iv_img);
                    TextView itemName = (TextView) viewHolder.getView(R.id.tv_name);
                    TextView tvMoney = (TextView) viewHolder.getView(R.id.tv_money);
                    TextView make = (TextView) viewHolder.getView(R.id.tv_make);
                    final View eart = (TextView) viewHolder.getView(R.id.eart_tv);
                    final View slash = (TextView) viewHolder.getView(R.id.slash_tv);
                    // Both branches set visibility because item rows are recycled, and a row bound
                    // for a seller must not keep visible commission views afterwards.
                    if (authenticated && ConfigUtil.enabled) {
                        eart.setVisibility(View.VISIBLE);
                        slash.setVisibility(View.VISIBLE);
                        make.setVisibility(View.VISIBLE);
                    } else {
                        eart.setVisibility(View.GONE);
                        slash.setVisibility(View.GONE);
                        make.setVisibility(View.GONE);
                    }
                    // Images load at the same fixed 100dp slot size used in the spacing formula.
                    int size = PhoneUtils.dpToPx(Cxt.get(), 100);
                    ImageLoaderUtils.setImageDefaultWithConfig565(counterItemBo.getItemImgSmall(), itemImg, R.drawable.placeholde_square, size, size);

                    itemName.setText(counterItemBo.getItemName());
                    tvMoney.setText(CommonTools.formatDecimal(counterItemBo.getItemPrice()));
                    make.setText(CommonTools.formatDecimal(counterItemBo.getCommission()));
                    viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reports the item's index inside the card along with the item and
                            // brand keys, then opens the detail page.
                            YJReportTrack.trackClickListDefault(itemPosition, YJPID.PREFIX_ITEM.getKey() + counterItemBo.getItemId(), YJPID.PREFIX_SHO.getKey() + brandCounterListBo.getBrandCounterId(), YJPID.PREFIX_SHO.getValue());
                            ACTLaunch.getInstance().openItemDetailById(counterItemBo.getItemId());
                        }
                    });
                }
            });
        }
    }

    /**
     * Values that addBrands stamps onto elements and that the two delegates compare against.
     */
    private static class ItemType {
        private final static int BRAND = 0;
        private final static int TITLE = 1;
    }
}
