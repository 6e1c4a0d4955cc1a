/*
 * Lists live streams in search results, with each row showing the host avatar in a breathing image
 * view and the host nickname. Tapping the avatar or the name runs the same three steps in order.
 * It reports a live-room-enter event with the host id, current user id, live id and timestamp,
 * then opens the live room through ACTLaunch, then sends an exposure event with the live id and
 * row index. Both reports use page id 10272.
 */
package com.obleto.found.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveListResponse;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.view.live.YJBreathImageView;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLiveAdapter extends CommonBaseQuickAdapter<LiveListResponse.LiveListBo, BaseViewHolder> {

    /**
     * Used both to convert the avatar size from dp and as the context that opens the live room.
     */
    public Activity activity;

    public SearchLiveAdapter(List<LiveListResponse.LiveListBo> data, Activity activity0) {
        super(R.layout.yj_market_search_live_item_view, data);
        activity = activity0;
    }

    @Override
    public void convertItem(BaseViewHolder helper, final LiveListResponse.LiveListBo item) {
        YJBreathImageView breathImageView = helper.getView(R.id.yj_breath_view);
        // Avatar is set to 50dp square, converted to pixels for the activity's density, with the
        // live badge off and animation on.
        YJBreathImageView.Builder.of(breathImageView)
                .imageWidth(CommonTools.dpToPxWithContext(activity, 50))
                .imageHeight(CommonTools.dpToPxWithContext(activity, 50))
                .url(item.getHeadUrl())
                .showLive(false)
                .hasAnim(true);
        breathImageView.refreshState();
        final TextView textView = helper.getView(R.id.tv_live_name);
        textView.setText(item.getNickName());

        breathImageView.setOnClickListener(new YJBreathImageView.ClickListener() {
            @Override
            public void onClick() {
                // getAdapterPosition is read at tap time, not bind time, so the reported position
                // follows later inserts or removals.
                reportLiveEnter(item.getConsumerId(), item.getLiveId(), helper.getAdapterPosition());
                ACTLaunch.getInstance().openLiveDefault(activity, item.getLiveId(), item.getConsumerId());
                reportLiveExposure(item, helper);
            }
        });

        CommonTools.setClickListener(textView, new Consumer() {
            @Override
            public void accept(Object obj) throws Throwable {
                reportLiveEnter(item.getConsumerId(), item.getLiveId(), helper.getAdapterPosition());
                ACTLaunch.getInstance().openLiveDefault(activity, item.getLiveId(), item.getConsumerId());
                reportLiveExposure(item, helper);

            }
        });
    }

    /**
     * Every argument is turned into a String by concatenation before it reaches the tracker; the
     * timestamp is the click time in milliseconds.
     */
    public final void reportLiveEnter(int liveOwnerId, int liveId, int pos) {
        YJReportTrack.trackLiveRoomEnter("10272", "搜索页", "btn_直播展示", "点击直播，进入直播间",
                liveOwnerId + "", BoHelp.getInstance().getConsumerId() + "", liveId + "", System.currentTimeMillis() + "", pos + "");
    }

    public final void reportLiveExposure(LiveListResponse.LiveListBo item, BaseViewHolder helper) {
        Map<String, Object> params = new HashMap<>();
        params.put("live_id", item.getLiveId() + "");
        // index is the holder's adapter position at click time, which counts any header rows the
        // adapter holds.
        params.put("index", helper.getAdapterPosition() + "");
        YjReportEvent.exposure().withPageId("10272").withPointId("23780").withPointName("直播展示").putAll(params).send();

    }
}
