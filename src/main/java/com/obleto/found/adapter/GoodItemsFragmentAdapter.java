/*
 * Binds ranked goods entries. Each row shows a rank badge for layout positions 1 to 5, the item
 * image and name, a price with two decimals, and an experience link that appears only when
 * hasHeartList is 1. Every clickable view first reports a tracking event tagged with fromPage and
 * then acts. The experience link opens HeartPolymericActivity, share hands the item id to
 * clickListener, and the image, name and price open the item detail with the entry's pageType. The
 * host sets fromPage and clickListener.
 */
package com.obleto.found.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.ui.activity.HeartPolymericActivity;
import com.obleto.foundlib.bo.GoodItemsBo;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.text.DecimalFormat;
import java.util.List;

public class GoodItemsFragmentAdapter extends CommonBaseQuickAdapter<GoodItemsBo.itemBo, BaseViewHolder> {

    /**
     * Receives the item id when share is tapped. If it is null, a tap on share only reports the
     * tracking event.
     */
    public Consumer<Integer> clickListener;
    /**
     * Sent as a string in every tracking call this adapter makes.
     */
    public int fromPage;

    public GoodItemsFragmentAdapter(@Nullable List<GoodItemsBo.itemBo> data) {
        super(R.layout.item_good_items_fg, data);
    }

    public void setClickListener(Consumer<Integer> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void convertItem(BaseViewHolder helper, final GoodItemsBo.itemBo bo) {

        ImageView iv_rank = helper.getView(R.id.iv_rank);
        ImageView iv_item = helper.getView(R.id.iv_item);
        TextView tv_item = helper.getView(R.id.tv_item);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_experience = helper.getView(R.id.tv_experience);

        // Both branches set visibility, because a recycled row keeps whatever state it had before.
        if (1 == bo.getHasHeartList()) {
            tv_experience.setVisibility(View.VISIBLE);
        } else {
            tv_experience.setVisibility(View.GONE);
        }

        TextView tv_share = helper.getView(R.id.tv_share);

        // Uses the layout position, so position 1 gets the first badge. Position 0 and positions
        // above 5 hide the badge, which also clears any badge left on a recycled view.
        if (1 == helper.getLayoutPosition()) {
            iv_rank.setVisibility(View.VISIBLE);
            iv_rank.setImageResource(R.drawable.icon_item_good_items_1);
        } else if (2 == helper.getLayoutPosition()) {
            iv_rank.setVisibility(View.VISIBLE);
            iv_rank.setImageResource(R.drawable.icon_item_good_items_2);
        } else if (3 == helper.getLayoutPosition()) {
            iv_rank.setVisibility(View.VISIBLE);
            iv_rank.setImageResource(R.drawable.icon_item_good_items_3);
        } else if (4 == helper.getLayoutPosition()) {
            iv_rank.setVisibility(View.VISIBLE);
            iv_rank.setImageResource(R.drawable.icon_item_good_items_4);
        } else if (5 == helper.getLayoutPosition()) {
            iv_rank.setVisibility(View.VISIBLE);
            iv_rank.setImageResource(R.drawable.icon_item_good_items_5);
        } else {
            iv_rank.setVisibility(View.GONE);
        }

        ImageLoaderUtils.setImageRandomRound2(8f, bo.getItemListBo().getItemImgSmall(), iv_item);
        tv_item.setText(bo.getItemListBo().getItemName());

        // The "0.00" pattern always gives two decimals, for example 12.5 becomes "12.50" and 3
        // becomes "3.00".
        DecimalFormat df = new DecimalFormat("0.00");
        if (bo.getItemListBo() != null) {
            tv_price.setText(df.format(bo.getItemListBo().getItemPrice()));
        }

        CommonTools.setClickListenerWithId(tv_experience, 1, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The item id is read from bo when the tap happens, not at bind time.
                YJReportTrack.trackItemOthers("21366", fromPage + "", "心得", bo.getItemListBo().getItemId() + "");
                HeartPolymericActivity.launch(mContext, bo.getItemListBo().getItemId());
            }
        });

        CommonTools.setClickListenerWithId(tv_share, 1, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                YJReportTrack.trackItemOthers("21365", fromPage + "", "分享商品", bo.getItemListBo().getItemId() + "");
                // The null check lets the adapter work without a share handler.
                if (clickListener != null)
                    clickListener.accept(bo.getItemListBo().getItemId());
            }
        });

        // The image, name and price share the same tracking event and destination, so a tap on any
        // of the three behaves the same way.
        CommonTools.setClickListenerWithId(iv_item, 3, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                YJReportTrack.trackItemOthers("21364", fromPage + "", "好货榜商品详情", bo.getItemListBo().getItemId() + "");
                ACTLaunch.getInstance().openItemDetailWithNoteId(bo.getItemListBo().getItemId(),bo.getPageType());
            }
        });
        CommonTools.setClickListenerWithId(tv_item, 3, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                YJReportTrack.trackItemOthers("21364", fromPage + "", "好货榜商品详情", bo.getItemListBo().getItemId() + "");
                ACTLaunch.getInstance().openItemDetailWithNoteId(bo.getItemListBo().getItemId(),bo.getPageType());
            }
        });
        CommonTools.setClickListenerWithId(tv_price, 3, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                YJReportTrack.trackItemOthers("21364", fromPage + "", "好货榜商品详情", bo.getItemListBo().getItemId() + "");
                ACTLaunch.getInstance().openItemDetailWithNoteId(bo.getItemListBo().getItemId(),bo.getPageType());
            }
        });
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }
}
