/*
 * Shows the product related to a post as a list row with an image, name, price and share count.
 * setData hides the row when the post has no related item; otherwise it fills the views, opens the
 * item detail on a row tap and wires up the share icon. A share tap raises the shown count
 * locally, reports a type 3 click through reportClick, and opens a share popup with a ShopItemBo
 * built from the post's item, image and video fields.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.URLUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.foundlib.bo.AddClicksBo;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.prirarix.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

// 帖子子view
public class UserTextRelateItemView extends YJBaseItemView {

    public ImageView smallIcon;
    public TextView nameText;
    public TextView priceText;
    public TextView shareCountText;
    public ImageView shareIcon;

    public ShoppingAroundModel model;

    public UserTextRelateItemView(Context context) {
        super(context);
    }

    public UserTextRelateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserTextRelateItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The model is created on first use and then reused. The request is bound to the context's
     * destroy, success is ignored, and on failure the message, recId and type go to
     * MarketUtils.handleAddClicksError.
     */
    public final void reportClick(int type, final int recId) {
        if (model == null)
            model = new ShoppingAroundModel();

        model.addClicks(recId, type)
                .compose(RxLife.bindOnDestroyByContext(context))
                .subscribe(new BaseYJSubscriber<AddClicksBo>() {
                    @Override
                    public void doNext(AddClicksBo addClicksBo) {

                    }

                    @Override
                    public void doNextError(int errorCode, String message) {
                        MarketUtils.handleAddClicksError(message, -1, recId, type, 0);
                    }
                });

    }

    public class ShareOnClickListener implements OnClickListener {
        public UserTextBo textBo;

        public ShareOnClickListener(UserTextBo textBo) {
            this.textBo = textBo;
        }

        @Override
        public void onClick(View v) {
            if (textBo == null)
                return;

            // The shown count is raised before the report is sent and is not written back to
            // textBo, so the next setData resets it; for example, 9 becomes 10.
            shareCount++;
            shareCountText.setText(StringUtils.formatCountNonNegative(shareCount));

            reportClick(3, textBo.getRecId());

            WeChatPopuWindow weixinPopComponent = new WeChatPopuWindow((Activity) context);
            ShopItemBo shopItemBo = new ShopItemBo();
            shopItemBo.setItemId(textBo.getItemId());
            shopItemBo.setItemName(textBo.getItemName());
            List<String> list = new ArrayList<>();
            // imgs holds semicolon-separated URLs, and each one becomes an entry in the big image
            // list; the list stays empty when imgs is empty.
            if (!StringUtils.isNullOrEmpty(textBo.getImgs())) {
                list.addAll(StringUtils.splitSemicolon(textBo.getImgs()));
            }
            shopItemBo.setBigImgList(list);
            shopItemBo.setShopId(Authentication.getInstance().getShopId());
            shopItemBo.setItemDesc(textBo.getItemName());
            shopItemBo.setPrice(textBo.getBizPrice());
            shopItemBo.setShareProfit(textBo.getMinProfit() + "");
            shopItemBo.setBizId(textBo.getItemId());
            // 设置视频分享信息
            if (textBo.getTextType() == 4) {
                shopItemBo.setVideoCoverImg(textBo.getVideoCoverImg());
                shopItemBo.setVideoId(URLUtils.getVid(textBo.getVideoUrl()));
                shopItemBo.setTextType(4);
            } else if (textBo.getTextType() == 2) {// 设置轮播视频信息
                shopItemBo.setVideoCoverImg(textBo.getVideoCoverImg());//封面图
                shopItemBo.setVideoUrl(textBo.getVideoUrl());
                shopItemBo.setTextType(2);
            }
            shopItemBo.setLimitActivityId(textBo.getLimitActivityId());// 限时抢购
            String imgUrl;
            // The share image is chosen as follows. With no imgList, it is the first semicolon
            // entry of imgs, else the cover for type 2, else the small item image. With an
            // imgList, it is the cover if present, else the first imgList entry. For example, no
            // imgList and imgs "a;b" gives "a".
            if (CollectionUtils.isEmpty(textBo.getImgList())) {
                if (!StringUtils.isNullOrEmpty(textBo.getImgs())) {
                    imgUrl = StringUtils.splitSemicolon(textBo.getImgs()).get(0);
                } else if (textBo.getTextType() == 2) {
                    imgUrl = textBo.getVideoCoverImg();
                } else {
                    imgUrl = textBo.getItemImgSmall();
                }
            } else {
                imgUrl = !StringUtils.isNullOrEmpty(textBo.getVideoCoverImg()) ? textBo.getVideoCoverImg() :
                        textBo.getImgList().get(0);
            }
            // The main image is always the small item image, whatever share image was chosen
            // above.
            shopItemBo.setItemMainImg(textBo.getItemImgSmall());
            weixinPopComponent.setShareData(shopItemBo, imgUrl, 2, true, true);
            weixinPopComponent.show(v);
        }
    }

    @Override
    public void bindViewHolder(GenericViewHolder viewHolder) {
        smallIcon = this.viewHolder.findImageView(R.id.iv_item_small_icon);
        nameText = this.viewHolder.findTextView(R.id.tv_item_name);
        priceText = this.viewHolder.findTextView(R.id.tv_item_price);
        shareCountText = this.viewHolder.findTextView(R.id.tv_share_clicks);
        shareIcon = this.viewHolder.findImageView(R.id.iv_item_share);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_item_relate;
    }

    /**
     * Shared by setData, which loads it from the post, and by share taps, which raise it.
     */
    public int shareCount;

    public void setData(UserTextBo textBo) {
        // textBo must not be null. Only an isRelateItem value of 1 shows the row; any other value
        // hides it and returns before rebinding, so the views keep any earlier binding.
        if (textBo.getIsRelateItem() == 1) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
            return;
        }

        ImageLoaderUtils.setImage(textBo.getItemImgSmall(), smallIcon);
        nameText.setText(textBo.getItemName());
        priceText.setText(String.format(String.format(Cxt.getStr(R.string.yj_market_item_price), CommonTools.formatDecimal(textBo.getBizPrice()))));
        shareIcon.setOnClickListener(new ShareOnClickListener(textBo));

        viewHolder.getRootView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ACTLaunch.getInstance().openItemDetail(textBo.getItemId(), 0, false);
            }
        });

        shareCount = textBo.getShare();
        // A count of zero is shown as empty text rather than as a formatted 0.
        if (shareCount == 0) {
            shareCountText.setText("");
        } else {
            shareCountText.setText(StringUtils.formatCountNonNegative(shareCount));
        }
    }
}
