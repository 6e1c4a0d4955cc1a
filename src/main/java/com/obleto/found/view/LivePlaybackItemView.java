/*
 * Renders one past-live entry in a two-column list: cover, bold title, item count, start time and
 * a divider, and opens the live room on tap. bindViewHolder computes itemWidth and caches views.
 * bindData then fills them from a LiveTabBo and rebinds the click on every call. The cover prefers
 * the first item's small image and falls back to the live cover URL.
 */
package com.obleto.found.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveItemBo;
import com.obleto.foundlib.bo.LiveTabBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import io.reactivex.rxjava3.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LivePlaybackItemView extends YJBaseItemView {
    public ImageView coverImage;
    public TextView startTimeView, titleView;
    public TextView itemsNumView;
    public View lineView;
    public int fromPage;
    public int itemWidth;
    public double ratio = 0.5882352941176471;

    public LivePlaybackItemView(@NonNull Context context) {
        super(context);
    }

    public LivePlaybackItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePlaybackItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_item_live_back_view_new;
    }


    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        // Half of the screen width left after 31dp of spacing. For example, on a 1080px-wide
        // screen where 31dp is 93px, (1080 - 93) / 2 = 493 with integer division.
        itemWidth = (PhoneUtils.getScreenWidth(context) - PhoneUtils.dpToPx(context, 16 + 7 + 8)) / 2;

        coverImage = holder.findImageView(R.id.iv_cover_img);
        titleView = holder.findTextView(R.id.tv_live_title);
        itemsNumView = holder.findTextView(R.id.tv_items_num);
        startTimeView = holder.findTextView(R.id.tv_live_start_time);
        lineView = holder.findRawView(R.id.view_line);
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void bindData(int position, final LiveTabBo data) {
        if (data == null) {
            return;
        }
        // The listener captures this call's data, so a recycled row opens the live it was last
        // bound to.
        CommonTools.setClickListener(viewHolder.rootView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACTLaunch.getInstance().openLiveDefault(context, data.getLiveId(), data.getConsumerId());
            }
        });
        setCoverImg(data);
        if (!StringUtils.isNullOrEmpty(data.getTitle())) {
            // The pattern strips every whitespace character, inner ones included, so "My Live
            // Show" is shown as "MyLiveShow".
            String title = data.getTitle().replaceAll("\\s*", "");
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //加粗
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Zero or negative counts both display as 0, so -3 shows "0件宝贝".
        int num = 0;
        if (data.getItemCount() > 0)
            num = data.getItemCount();
        itemsNumView.setText(num + "件宝贝");
        // A begin time of 0 or less clears the start-time text.
        if (data.getBeginTime() > 0)
            startTimeView.setText(formatBeginTime(data.getBeginTime()));
        else
            startTimeView.setText("");
        // The first row hides its divider, and every other row shows it, so only separators
        // between rows are drawn.
        if (position == 0) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }

    // Prefers the first item's small image, falling back to the live cover
    private void setCoverImg(LiveTabBo liveTabBo) {
        String coverImgUrl = null;
        if (liveTabBo.getLiveItemBoList() != null && liveTabBo.getLiveItemBoList().size() > 0) {
            // The first list element is cast to LiveItemBo. An empty small-image URL is treated
            // like null by TextUtils.isEmpty, so the cover URL is used.
            coverImgUrl = ((LiveItemBo) liveTabBo.getLiveItemBoList().get(0)).getItemImgSmall();
        }
        ImageLoaderUtils.setImageRandomRound2(3, TextUtils.isEmpty(coverImgUrl) ? liveTabBo.getCoverUrl() : coverImgUrl, coverImage);
    }

    /**
     * Same pattern and default zone as formatStartTime elsewhere; bindData calls it only for
     * positive begin times.
     */
    public final String formatBeginTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("开播时间 yyyy/MM/dd HH:mm");
        return format.format(new Date(time));

    }
}
