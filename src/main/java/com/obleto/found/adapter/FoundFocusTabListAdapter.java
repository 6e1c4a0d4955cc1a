package com.obleto.found.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_LabelDetail;
import com.obleto.found.ui.activity.ExplosionMaterialActivity;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.FocusTabListResponse;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.view.live.YJBreathImageView;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class FoundFocusTabListAdapter extends CommonBaseQuickAdapter<FocusTabListResponse.DataBean, BaseViewHolder> {

    public List<FocusTabListResponse.DataBean> dataList;

    public FoundFocusTabListAdapter(List<FocusTabListResponse.DataBean> data) {
        super(R.layout.yj_found_focus_list_item_layout, data);
        this.dataList = data;
    }

    /**
     * Builds a new badge on the given view, with sizes in dp, anchored to its top end.
     */
    public final Badge createBadge(View view) {
        return new QBadgeView(mContext)
                .bindTarget(view)
                .setBadgeTextSize(10, true)
                .setBadgePadding(3, true)
                .setGravityOffset(0, 0, true)
                .setShowShadow(false)
                .setBadgeBackgroundColor(Cxt.getColor(R.color.text_F10D3B))
                .setBadgeTextColor(Cxt.getColor(R.color.bg_ffffff))
                .setBadgeGravity(Gravity.END | Gravity.TOP);
    }

    @Override
    public void convertItem(BaseViewHolder helper, FocusTabListResponse.DataBean item) {

        View itemView = helper.itemView;
        ImageView headIv = (ImageView) itemView.findViewById(R.id.iv_head_img);
        ImageView ivRecommend = (ImageView) itemView.findViewById(R.id.iv_recommend);
        ImageView ivLabel = (ImageView) itemView.findViewById(R.id.iv_label);
        TextView nameTv = (TextView) itemView.findViewById(R.id.tv_text);

        YJBreathImageView yjBreathImageView = (YJBreathImageView) itemView.findViewById(R.id.yj_breath_view);
        // A new badge is made on every bind. Each branch sets its number, so a recycled row never
        // shows a stale count.
        final Badge badge = createBadge(headIv);
        // Type 1 shows the breathing avatar in place of the head image, and the row opens a live
        // room by consumer id.
        if (item.getShowType() == 1) {
            badge.setBadgeNumber(0);
            if (item.isAd()) {
                ivRecommend.setVisibility(View.VISIBLE);
            } else {
                ivRecommend.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE, so the head image still occupies its layout space.
            headIv.setVisibility(View.INVISIBLE);
            ivLabel.setVisibility(View.GONE);
            yjBreathImageView.setVisibility(View.VISIBLE);
            YJBreathImageView.Builder.of(yjBreathImageView)
                    .imageWidth(CommonTools.dpToPxWithContext(mContext, 50))
                    .imageHeight(CommonTools.dpToPxWithContext(mContext, 50))
                    .url(item.getHeadUrl()).showLive(false).hasAnim(true);
            yjBreathImageView.refreshState();
            yjBreathImageView.setOnClickListener(new YJBreathImageView.ClickListener() {
                @Override
                public void onClick() {
                    // The position is read at click time, so it reflects any moves since binding.
                    openFocusItem(item, helper.getAdapterPosition());
                }
            });
            nameTv.setText(item.getNickName());

            CommonTools.setClickListener(itemView.getRootView(), new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    openFocusItem(item, helper.getAdapterPosition());
                }
            });
        } else if (item.getShowType() == 101) {//爆款素材
            yjBreathImageView.setVisibility(View.INVISIBLE);
            ivRecommend.setVisibility(View.GONE);
            headIv.setVisibility(View.VISIBLE);
            ivLabel.setVisibility(View.GONE);
            nameTv.setText("爆款素材");
            ImageLoaderUtils.setLocalImage(R.drawable.yj_found_yj_order_icon, headIv);
            // Negative unread counts are shown as 0.
            if (item.getSubscriptionUnReadCount() >= 0) {
                badge.setBadgeNumber(item.getSubscriptionUnReadCount());
            } else {
                badge.setBadgeNumber(0);
            }
            CommonTools.setClickListener(itemView.getRootView(), new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // Clears only the badge. The item's unread count is unchanged, so a later
                    // rebind shows the count again.
                    badge.setBadgeNumber(0);
                    ExplosionMaterialActivity.start(mContext);
                    YJReportTrack.trackChannelOthers("80240", "22733", "优选订阅", "");
                }
            });
        } else {//话题
            badge.setBadgeNumber(0);
            yjBreathImageView.setVisibility(View.INVISIBLE);
            ivRecommend.setVisibility(View.GONE);
            headIv.setVisibility(View.VISIBLE);
            ivLabel.setVisibility(View.VISIBLE);
            nameTv.setText(item.getLabelName());
            ImageLoaderUtils.setImageCircle(item.getLabelImg(), headIv, R.drawable.icon_new2018cirle_gray,
                    1f, Cxt.getColor(R.color.bg_3C94FA));
            CommonTools.setClickListener(itemView.getRootView(), new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    ACT_LabelDetail.startWithFromPage(mContext, item.getLabelId(), item.getLabelName(), 1, "");
                    Map<String, String> map = new HashMap<>();
                    // content_type joins showType and an ad flag; for example, showType 2 on an ad
                    // gives "2-1".
                    map.put("content_type", item.getShowType() + "-" + (item.isAd() ? 1 : 0));
                    map.put("index", helper.getAdapterPosition() + "");
                    map.put("source_content_id", item.getLabelId() + "");
                    YJReportTrack.trackChannelClick("80240", "23597", "直播话题资源位", map);
                }
            });
        }
    }

    /**
     * Shared by the avatar click and the row click, so both open the same live room and send the
     * same click report.
     */
    public final void openFocusItem(FocusTabListResponse.DataBean item, int position) {
        ACTLaunch.getInstance().openLiveDefault(mContext, 0, item.getConsumerId());
        Map<String, String> map = new HashMap<>();
        map.put("content_type", item.getShowType() + "-" + (item.isAd() ? 1 : 0));
        map.put("index", position + "");
        map.put("source_content_id", item.getConsumerId() + "");
        YJReportTrack.trackChannelClick("80240", "23597", "直播话题资源位", map);
    }
}
