/*
 * Popup share panel for a comment share response. The Builder collects the activity, an optional
 * view to share as a poster, a share type, the response, and an ordered list of share boxes.
 * build() sends a page-load report and creates the popup. It adds one tappable item per box to the
 * flexbox, in the order the boxes were added, and wires cancel to dismiss. A tap on a QR box (id
 * 6) opens CommentShareDialog. A tap on a WeChat box (id 7) shares the stored view as a poster
 * once storage permission is granted.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.CommentShareResponse;
import com.obleto.prirarix.personalized.bo.ShareBoxBo;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CommentSharePw extends BasePopupWindow {

    public CommentSharePw(Activity activity, boolean type) {
        super(activity, type);
    }

    /**
     * Nothing is set up here, because Builder.build fills the panel after the popup is
     * constructed.
     */
    @Override
    public void initView(GenericViewHolder holder) {

    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_popwin_market_share_layout;
    }

    public static class Builder {
        public int shareType;
        public BaseYJActivity activity;
        public View shareView;
        public CommentShareResponse response;
        /**
         * The list is created in the constructor, so add calls work before build(). Adding the
         * same kind twice gives two items.
         */
        public List<ShareBoxBo> shareBoxes;

        public Builder(BaseYJActivity activity) {
            this.activity = activity;
            shareBoxes = new ArrayList<>();
        }

        /**
         * 设置分享的视图
         *
         * @param shareView 分享的视图
         * @return
         */
        public Builder setShareView(View shareView) {
            this.shareView = shareView;
            return this;
        }

        public Builder setShareType(int shareType) {
            this.shareType = shareType;
            return this;
        }

        public Builder setResponse(CommentShareResponse response) {
            this.response = response;
            return this;
        }

        public Builder addWechatItem(String name) {
            // Id 7 selects the view-sharing branch of the click switch in addShareItem.
            shareBoxes.add(new ShareBoxBo(name, 7, R.drawable.icon_share_wechat_white));
            return this;
        }

        public Builder addQrCodeItem(String name) {
            // Id 6 selects the branch that opens the QR preview dialog.
            shareBoxes.add(new ShareBoxBo(name, 6, R.drawable.icon_share_qr_code));
            return this;
        }

        public final void addShareItem(FlexboxLayout layout, final ShareBoxBo box) {
            // The item is inflated without a parent and then added to the flexbox, so the XML
            // root's layout_ parameters are not applied.
            FrameLayout itemLayout = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.yj_order_popwin_share_box_item_layout, null);
            ImageView shareIcon = (ImageView) itemLayout.findViewById(R.id.iv_tool_item);
            TextView shareText = (TextView) itemLayout.findViewById(R.id.tv_tool_item);
            // An image id of -1 means no icon is loaded, but the name is still shown.
            if (box.getImgResId() != -1) {
                ImageLoaderUtils.setLocalImage(box.getImgResId(), shareIcon);
            }
            shareText.setText(box.getName());
            layout.addView(itemLayout);

            CommonTools.setClickListenerWithId(itemLayout, 2, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // A box id other than 6 or 7 does nothing and sends no report.
                    switch (box.getId()) {
                        case 6:
                            runShowShareDialog(Builder.this);
                            YjReportEvent.others().withPageId("80449").withPointId("24017").send();
                            break;
                        case 7:
                            // Without a share view, a WeChat tap only sends its report.
                            if (peekShareView(Builder.this) != null) {
                                shareViewWith(Builder.this, peekShareView(Builder.this));
                            }
                            YjReportEvent.others().withPageId("80449").withPointId("24018").send();
                            break;
                    }
                }
            });
        }

        public CommentSharePw build() {
            YjReportEvent.pageLoad().withPageId("80449").withPointId("24016").send();

            final CommentSharePw pw = new CommentSharePw(activity, true);

            GenericViewHolder holder = pw.getHolder();
            FlexboxLayout llToolBox = (FlexboxLayout) holder.findRawView(R.id.fl_tool_box);
            TextView cancelTv = holder.findTextView(R.id.tv_cancel);

            // With no boxes added, the panel shows only the cancel button.
            if (!CollectionUtils.isEmpty(shareBoxes)) {
                for (int i = 0; i < shareBoxes.size(); i++) {
                    addShareItem(llToolBox, shareBoxes.get(i));
                }
            }
            CommonTools.setClickListenerWithId(cancelTv, 3, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    pw.dismiss();
                    YjReportEvent.others().withPageId("80449").withPointId("24019").send();
                }
            });
            return pw;
        }

        /**
         * These static helpers only forward to the builder instance. The click and permission
         * callbacks use them instead of calling members directly.
         */
        public static void runShowShareDialog(CommentSharePw.Builder builder) {
            builder.showShareDialog();
        }

        public static View peekShareView(CommentSharePw.Builder builder) {
            return builder.shareView;
        }

        public static void shareViewWith(CommentSharePw.Builder builder, View view1) {
            builder.shareImage(view1);
        }

        public static int peekShareType(CommentSharePw.Builder builder) {
            return builder.shareType;
        }

        public final void shareImage(final View view) {
            // The method returns without asking for permission when the activity, the response or
            // its data is null.
            if(activity == null || response == null|| response.getData() == null){
                return ;
            }
            final CommentShareResponse.DataBean data = response.getData();

            // The poster is shared only when every storage permission in the group is granted.
            // Otherwise nothing happens.
            activity.checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isAllGranted) {
                    if (isAllGranted) {
                        // The share type is read when permission is granted, not when the item was
                        // tapped, so the latest setShareType value is used.
                        int shareType = peekShareType(Builder.this);
                        new MarketUtils().sharePoster(view, data.getCommentImg(), data.getCommentRemark(),0,
                                0,shareType, null, 0, false,data.getShareUrl());
                    }
                }
            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        }


        public final void showShareDialog() {
            // With no response, the QR item does nothing. Otherwise a new dialog is created and
            // starts loading on each tap.
            if(response != null) {
                new CommentShareDialog(activity, response).loadData();
            }

        }
    }
}
