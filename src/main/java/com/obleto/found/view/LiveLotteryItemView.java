/*
 * Renders one lottery entry in a list: cover, title, start time and a coloured shipping-state
 * label, and opens a detail web page on tap. bindViewHolder caches the child views first, and
 * bindData then fills them from a data bean that it also stores in dataBean. The label is chosen
 * from the delay flag first, then from status codes 0, 1 and 2. Any other status hides it.
 */
package com.obleto.found.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.live.bo.LiveLotteryListBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LiveLotteryItemView extends YJBaseItemView {
    public ImageView coverImage;
    public TextView startTimeText;
    public TextView titleText;
    public TextView stateText;
    public LiveLotteryListBo.DataBean dataBean;

    public LiveLotteryItemView(@NonNull Context context) {
        super(context);
    }

    public LiveLotteryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveLotteryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_found_item_live_lottery_view;
    }


    /**
     * Views are looked up once here; bindData writes to these fields and assumes they are set.
     */
    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        coverImage = holder.findImageView(R.id.iv_cover_img);
        titleText = holder.findTextView(R.id.tv_live_title);
        stateText = holder.findTextView(R.id.lottery_state);
        startTimeText = holder.findTextView(R.id.tv_live_start_time);
    }

    public void bindData(int position, final LiveLotteryListBo.DataBean data) {
        // Null data returns before anything is changed, so the views keep whatever an earlier bind
        // put in them.
        if (data == null) {
            return;
        }
        dataBean = data;
        ImageLoaderUtils.setImageRandomRound2(3.0f, data.getLiveCoverUrl(), coverImage);
        titleText.setText(data.getLiveTitle());
        startTimeText.setText(formatStartTime(data.getLiveStartTime()));
        // The delay flag wins over status: a delayed record with status 2 still shows the overdue
        // text in red, not the shipped text.
        if (data.isDelay()) {
            stateText.setText("发货状态：超期未发货");
            stateText.setTextColor(Cxt.getColor(R.color.c_EE2532));
            stateText.setVisibility(VISIBLE);
        } else if (data.getStatus() == 0) {
            stateText.setText("发货状态：未发货");
            stateText.setTextColor(Cxt.getColor(R.color.c_EE2532));
            stateText.setVisibility(View.VISIBLE);
        } else if (data.getStatus() == 1) {
            stateText.setText("发货状态：部分发货");
            stateText.setTextColor(Cxt.getColor(R.color.c_FA7D00));
            stateText.setVisibility(View.VISIBLE);
        } else if (data.getStatus() == 2) {
            stateText.setText("发货状态：已发货");
            stateText.setTextColor(Cxt.getColor(R.color.color_666666));
            stateText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the label's space in the row, so rows with unknown status keep the
            // same height.
            stateText.setVisibility(INVISIBLE);
        }
        CommonTools.setClickListener(getRootView(), new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The query string is built by plain concatenation. Only the title is URI-encoded,
                // so a title "A B" is sent as "A%20B", while appCont, award type and live id are
                // appended as they are.
                String url = AppUrlConfig.LIVE_LOTTERY_DETAIL_URL + "?appCont=" + Authentication.getInstance().getVipAppCont() + "&awardType=" + data.getAwardType() + "&liveId=" + data.getLiveId() + "&liveTitle=" + Uri.encode(data.getLiveTitle());
                ACTLaunch.getInstance().openWebUrl(url);
            }
        });
    }

    /**
     * A new formatter is built on each call, using the default locale and time zone. The Chinese
     * prefix is not made of ASCII letters, so SimpleDateFormat copies it literally. With a UTC
     * zone, a time of 0 ms gives the prefix followed by 1970/01/01 00:00.
     */
    public final String formatStartTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("开播时间 yyyy/MM/dd HH:mm");
        return format.format(new Date(time));

    }
}
