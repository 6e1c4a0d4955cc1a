/*
 * Adapts the course list to list rows, reusing inflated rows through a ViewHolder kept in each
 * row's tag. getView sets the learned count, title, introduction and thumbnail, and picks the
 * cover overlays from the class type. Live courses (type 3) go to bindLiveStatus, which lays out
 * the row from the live status and whether the start day matches the item's own current date. The
 * list is held by reference, so the caller changes its contents and then calls
 * notifyDataSetChanged.
 */
package com.obleto.prirarix.market.activity.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.bo.NewCourseBo;

import java.util.Date;
import java.util.List;

/**
 * 频道页list列表适配器
 *
 */
public class ChannelListAdapter extends BaseAdapter {
    public Context context;
    /**
     * The caller's list itself, so getCount and getItem reflect changes made to it outside the
     * adapter.
     */
    public List<NewCourseBo> items;

    public ChannelListAdapter(Context context, List<NewCourseBo> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NewCourseBo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not follow an item whose position changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is nothing to recycle, and its holder is stored in
        // the tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yj_market_channel_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        NewCourseBo item = getItem(position);
        int classType = item.getClassType();
        holder.tvNumber.setText(StringUtils.formatCountPositive(item.getClicks()) + "人已学");
        // Made visible for every type first, because a recycled live row may have hidden it;
        // bindLiveStatus can hide it again.
        holder.tvNumber.setVisibility(View.VISIBLE);
        // Each branch sets every overlay it relies on, because recycled rows keep the state of
        // their last item. Types 0 and 1 hide all overlays, 2 shows a video icon, 4 an audio icon,
        // and other types change no overlay here.
        if(classType == 0 || 1 == classType){
            holder.rlBottomCover.setVisibility(View.GONE);
            holder.ivCover.setVisibility(View.GONE);
            holder.rlCoverBg.setVisibility(View.GONE);
        } else if(2 == classType){
            holder.ivCover.setVisibility(View.VISIBLE);
            holder.rlCoverBg.setVisibility(View.VISIBLE);
            holder.rlBottomCover.setVisibility(View.GONE);
            holder.ivCover.setBackground(ContextCompat.getDrawable(this.context, R.drawable.icon_lesson_video));

        }else if(3 == classType){
            bindLiveStatus(holder, item);

        }else if( 4 == classType){
            holder.ivCover.setVisibility(View.VISIBLE);
            holder.rlCoverBg.setVisibility(View.VISIBLE);
            holder.rlBottomCover.setVisibility(View.GONE);
            holder.ivCover.setBackground(ContextCompat.getDrawable(this.context, R.drawable.icon_lesson_audio));
        }
        ImageLoaderUtils.setImageDefault(item.getThumbnail(), holder.ivImage, R.drawable.placeholde_square);
        holder.tvTitle.setText("" + item.getTitle());
        // An empty or missing introduction clears the text, so a recycled row does not show the
        // previous item's introduction.
        if(!StringUtils.isNullOrEmpty(item.getClassIntroduction())){
            holder.tvContent.setText("" + item.getClassIntroduction());
        } else {
            holder.tvContent.setText("");
        }
        return convertView;
    }

    /**
     * 绑定状态
     *
     * @param holder
     * @param item
     */
    public final void bindLiveStatus(ViewHolder holder, NewCourseBo item) {
        // The start time and the current time are both read from the item, so the same-day test
        // uses the item's nowDate and not the device clock.
        long liveStartTime = item.getLiveStartTime();
        Date startDate = new Date();
        startDate.setTime(liveStartTime);
        long nowDate = item.getNowDate();
        Date now = new Date();
        now.setTime(nowDate);
        int liveStatus = item.getLiveStatus();
        boolean isSameDay = DateUtils.isSameDay(now, startDate);

        // For example, status 0 with a start on another day shows the formatted month and day in
        // tvDate, and the time of day followed by a fixed suffix in tvText.
        if (liveStatus == 0 && !isSameDay) {
            // 未开播 并且直播开播时间不等于今日时间
            holder.tvNumber.setVisibility(View.GONE);
            holder.rlBottomCover.setVisibility(View.VISIBLE);
            String date = DateUtils.formatChineseMonthDay(liveStartTime);
            String time = DateUtils.formatTimeOfDay(liveStartTime);
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvText.setVisibility(View.VISIBLE);
            holder.tvDate.setText(date);
            holder.tvText.setText("" + time + "开播");
            holder.rlCoverBg.setVisibility(View.GONE);
            holder.ivCover.setVisibility(View.GONE);
            holder.rlCoverBg.setVisibility(View.GONE);
            holder.llTextLive.setVisibility(View.GONE);

        }

        // Status 0 on the same day puts only the time of day in tvDate, with fixed text in tvText.
        if (liveStatus == 0 && isSameDay) {
            // 未开播 并且直播开播时间等于今日时间
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvText.setVisibility(View.VISIBLE);
            holder.tvNumber.setVisibility(View.GONE);
            holder.rlBottomCover.setVisibility(View.VISIBLE);
            String time = DateUtils.formatTimeOfDay(liveStartTime);
            holder.tvDate.setText(time);
            holder.tvText.setText("开播");
            holder.ivCover.setVisibility(View.GONE);
            holder.rlCoverBg.setVisibility(View.GONE);
            holder.llTextLive.setVisibility(View.GONE);
        }
        // While live, tvDate is INVISIBLE and keeps its space, and the live label row is shown.
        if (1 == liveStatus) {
            // 直播中
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.rlBottomCover.setVisibility(View.VISIBLE);
            holder.tvDate.setVisibility(View.INVISIBLE);
            holder.tvText.setVisibility(View.GONE);
            holder.llTextLive.setVisibility(View.VISIBLE);
            holder.ivCover.setVisibility(View.GONE);
            holder.rlCoverBg.setVisibility(View.GONE);
        }
        // Replays use the same video icon as type 2 courses. The status checks exclude one
        // another, so at most one branch runs, and a status outside 0 to 2 changes no view in this
        // method.
        if (2 == liveStatus) {
            // 直播回放
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.ivCover.setVisibility(View.VISIBLE);
            holder.rlBottomCover.setVisibility(View.GONE);
            holder.rlCoverBg.setVisibility(View.VISIBLE);
            holder.ivCover.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_lesson_video));
        }

    }

    /**
     * Looks up each child view once per inflated row, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public ImageView ivImage;//封面图
        public ImageView ivCover;//播放图标
        public TextView tvTitle;//标题
        public TextView tvContent;//介绍
        public TextView tvNumber;//已学人数
        public TextView tvDate;//直播时间
        public TextView tvText;
        public RelativeLayout rlBottomCover;
        public RelativeLayout rlCoverBg;
        public LinearLayout llTextLive;

        public ViewHolder(View convertView) {
            ivImage = (ImageView)convertView.findViewById(R.id.iv_image);
            ivCover = (ImageView)convertView.findViewById(R.id.iv_cover);
            tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
            tvContent = (TextView)convertView.findViewById(R.id.tv_content);
            tvNumber = (TextView)convertView.findViewById(R.id.tv_number);
            tvDate = (TextView)convertView.findViewById(R.id.tv_date);
            tvText = (TextView)convertView.findViewById(R.id.tv_text);
            rlBottomCover = (RelativeLayout)convertView.findViewById(R.id.rl_buttomcover);
            rlCoverBg = (RelativeLayout)convertView.findViewById(R.id.rl_cover_bg);
            llTextLive = (LinearLayout)convertView.findViewById(R.id.ll_textlive);
        }
    }
}
