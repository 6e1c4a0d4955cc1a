/*
 * Binds a list of ClassManageBo lessons into three row layouts, chosen by each item's showStyle: 2
 * uses the channel-list row, 3 the headline row and 1 the story row. Each delegate's convert first
 * fills the image and text. It then uses classType to pick a cover badge: video for 2, audio for 4
 * and none for 0 and 1. For live lessons (classType 3) it combines liveStatus with whether the
 * start falls on the same day as the item's nowDate to show a start-time banner, a live indicator
 * or a replay badge. All three delegates load drawables through the shared activity and send taps
 * to the one listener set through setOnListItemClickListener.
 */
package com.obleto.prirarix.market.activity.classroom.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.ClassManageBo;

import java.util.Date;
import java.util.List;

/**
 * The activity, the item list and the click listener are public fields. The inner delegate classes
 * are non-static so that they can read them.
 */
public class NoodCollegeAdapter extends MultiItemTypeAdapter<ClassManageBo> {

    /**
     * Context that every delegate uses to load badge drawables through ContextCompat.
     */
    public Activity activity;

    /**
     * Receives the tapped view, the item bound to that row and the adapter position captured when
     * the row was bound.
     */
    public interface OnListItemClickListener{
        void onItemClick(View view, ClassManageBo bo, int position);
    }

    /**
     * Stays null until setOnListItemClickListener is called, and until then row taps do nothing
     * because every click handler checks for null.
     */
    public OnListItemClickListener onItemClickListener;


    /**
     * The same list reference that is handed to the superclass; the story delegate reads its size
     * to find the last row.
     */
    public List<ClassManageBo> datas;

    /**
     * Registers one delegate for each showStyle value: 2, 3 and 1. An item whose showStyle is none
     * of these has no delegate in this adapter that claims it.
     */
    public NoodCollegeAdapter(Activity activity, List<ClassManageBo> datas){
        super(activity, datas);
        this.activity = activity;
        this.datas = datas;
        addItemViewDelegate(new NoodCollegeItemView());
        addItemViewDelegate(new YJHeadLineItemView());
        addItemViewDelegate(new StorekeeperStoryItemView());
    }


    public class NoodCollegeItemView implements ItemViewDelegate<ClassManageBo> {

        /**
         * The constructor is private, so only the enclosing adapter creates these delegates; the
         * same holds for the other two delegate classes.
         */
        private NoodCollegeItemView() {}

        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_market_channel_list_item;
        }

        @Override
        public boolean isForViewType(ClassManageBo item, int position) {
            return item.getShowStyle() == 2;
        }

        @Override
        public void convert(ViewHolder holder, final ClassManageBo bo,final int position) {

            // Views are reused across items, so each branch below sets the visibility of the cover
            // views it touches instead of relying on the layout defaults.
            final ImageView image = holder.getView(R.id.iv_image);
            TextView   tv_title = holder.getView(R.id.tv_title);
            TextView   tv_content = holder.getView(R.id.tv_content);
            TextView   tv_number = holder.getView(R.id.tv_number);
            ImageView   iv_cover = holder.getView(R.id.iv_cover);
            TextView   tv_date = holder.getView(R.id.tv_date);
            TextView   tv_text = holder.getView(R.id.tv_text);
            RelativeLayout rl_buttomcover = holder.getView(R.id.rl_buttomcover);
            RelativeLayout rl_cover_bg = holder.getView(R.id.rl_cover_bg);
            LinearLayout ll_textlive = holder.getView(R.id.ll_textlive);
            FrameLayout yj_market_item_layout = holder.getView(R.id.yj_market_item_layout);

            // With no thumbnail the square placeholder is set explicitly, so a reused row does not
            // keep the previous item's picture.
            if(!StringUtils.isNullOrEmpty(bo.getThumbnail())){
                ImageLoaderUtils.setImageDefault(bo.getThumbnail(), image, R.drawable.placeholde_square);
            } else {
                image.setImageResource(R.drawable.placeholde_square);
            }

            if(!StringUtils.isNullOrEmpty(bo.getTitle())){
                tv_title.setText(bo.getTitle());
            }

            // The introduction is cleared when empty so text from an item bound earlier does not
            // stay in the reused view.
            if(!StringUtils.isNullOrEmpty(bo.getClassIntroduction())){
                tv_content.setText(bo.getClassIntroduction());
            } else {
                tv_content.setText("");
            }

            // Shows the browse count in StringUtils' short form followed by "人已学" (people have
            // studied). It is made visible here because the not-yet-live branches below hide it.
            tv_number.setText(StringUtils.formatCountShort(bo.getBrowse()) +"人已学");
            tv_number.setVisibility(View.VISIBLE);

            // Cover treatment by classType: 0 and 1 show no cover, 2 a video badge over
            // rl_cover_bg, 3 depends on live status and 4 an audio badge. Any other value leaves
            // the overlay views as the reused row had them.
            int classType = bo.getClassType();
            if(classType==0||1==classType){
                rl_buttomcover.setVisibility(View.GONE);
                iv_cover.setVisibility(View.GONE);
                rl_cover_bg.setVisibility(View.GONE);
            }else if(2==classType){
                iv_cover.setVisibility(View.VISIBLE);
                rl_buttomcover.setVisibility(View.GONE);
                rl_cover_bg.setVisibility(View.VISIBLE);
                iv_cover.setBackground(ContextCompat.getDrawable(activity, R.drawable.icon_lesson_video));
            }else if(3==classType){

                // Both instants come from the item itself, so the same-day test compares the start
                // with the item's nowDate timestamp, not with the device clock.
                long liveStartTime = bo.getLiveStartTime();
                Date startTime=new Date();
                startTime.setTime(liveStartTime);
                long nowDate = bo.getNowDate();
                Date nowDateTime=new Date();
                nowDateTime.setTime(nowDate);


                int liveStatus = bo.getLiveStatus();
                boolean isSameDay = DateUtils.isSameDay(nowDateTime, startTime);
                // The four liveStatus checks are separate ifs, but their conditions cannot
                // overlap, so at most one runs. Any other liveStatus leaves the overlay untouched.
                if (liveStatus == 0 && !isSameDay) {
                    //未直播，而且不是当天的
                    tv_number.setVisibility(View.GONE);
                    // Not yet live and starting on another day: the bottom banner shows the month
                    // and day in tv_date and the time plus "开播" (goes live) in tv_text, and the
                    // learner count is hidden.
                    rl_buttomcover.setVisibility(View.VISIBLE);
                    String starDate =  DateUtils.formatChineseMonthDay(liveStartTime);
                    String startText = DateUtils.formatTimeOfDay(liveStartTime);
                    tv_date.setVisibility(View.VISIBLE);
                    tv_date.setText(starDate);
                    tv_text.setVisibility(View.VISIBLE);
                    tv_text.setText(startText+"开播");
                    rl_cover_bg.setVisibility(View.GONE);
                    iv_cover.setVisibility(View.GONE);
                    ll_textlive.setVisibility(View.GONE);

                }
                // Not yet live but starting later the same day: the date is dropped, tv_date shows
                // only the time and tv_text just "开播".
                if (liveStatus == 0 && isSameDay) {
                    tv_number.setVisibility(View.GONE);
                    rl_cover_bg.setVisibility(View.GONE);
                    rl_buttomcover.setVisibility(View.VISIBLE);
                    String startTextA = DateUtils.formatTimeOfDay(liveStartTime);
                    tv_date.setVisibility(View.VISIBLE);
                    tv_date.setText(startTextA);
                    tv_text.setVisibility(View.VISIBLE);
                    tv_text.setText("开播");
                    iv_cover.setVisibility(View.GONE);
                    ll_textlive.setVisibility(View.GONE);

                }
                // Live now: tv_date becomes INVISIBLE rather than GONE so it keeps its space, and
                // the live indicator ll_textlive takes the place of the start text.
                if (1 == liveStatus) {
                    tv_number.setVisibility(View.VISIBLE);
                    rl_buttomcover.setVisibility(View.VISIBLE);
                    tv_date.setVisibility(View.INVISIBLE);
                    tv_text.setVisibility(View.GONE);
                    ll_textlive.setVisibility(View.VISIBLE);
                    iv_cover.setVisibility(View.GONE);

                }
                // A finished live lesson is drawn like a video lesson, with the video badge and
                // without the banner.
                if(2==liveStatus){
                    tv_number.setVisibility(View.VISIBLE);
                    iv_cover.setVisibility(View.VISIBLE);
                    rl_buttomcover.setVisibility(View.GONE);
                    rl_cover_bg.setVisibility(View.VISIBLE);
                    ll_textlive.setVisibility(View.GONE);
                    iv_cover.setBackground(ContextCompat.getDrawable(activity, R.drawable.icon_lesson_video));

                }
            }else if(4==classType){
                // Audio lessons use the same cover area as video lessons but with the audio badge.
                iv_cover.setVisibility(View.VISIBLE);
                rl_cover_bg.setVisibility(View.VISIBLE);
                rl_buttomcover.setVisibility(View.GONE);
                iv_cover.setBackground(ContextCompat.getDrawable(activity, R.drawable.icon_lesson_audio));

            }


            // A new listener is set on every bind so that it captures this bo and position rather
            // than those of an earlier item shown in the reused view.
            yj_market_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(v, bo, position);
                    }
                }
            });

        }
    }

    /**
     * Headline row for items with showStyle 3. It uses the same cover logic as the channel row but
     * adds a release time and shows a read count.
     */
    public class YJHeadLineItemView implements ItemViewDelegate<ClassManageBo> {

        private YJHeadLineItemView() {}

        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_market_obleto_headline_list_item;
        }

        @Override
        public boolean isForViewType(ClassManageBo item, int position) {
            return item.getShowStyle() == 3;
        }

        @Override
        public void convert(ViewHolder holder, final ClassManageBo bo, final int position) {

            ImageView picIv = holder.getView(R.id.yj_market_headline_item_img);
            TextView titleTv = holder.getView(R.id.yj_market_headline_item_title);
            TextView contentTv = holder.getView(R.id.yj_market_people_reads);
            TextView releaseTimeTv = holder.getView(R.id.yj_market_headline_time);
            FrameLayout yj_market_item_layout = holder.getView(R.id.yj_market_item_layout);
            ImageView   iv_cover = holder.getView(R.id.iv_cover);
            TextView   tv_date = holder.getView(R.id.tv_date);
            TextView   tv_text = holder.getView(R.id.tv_text);
            RelativeLayout rl_buttomcover = holder.getView(R.id.rl_buttomcover);
            RelativeLayout rl_cover_bg = holder.getView(R.id.rl_cover_bg);
            LinearLayout ll_textlive = holder.getView(R.id.ll_textlive);

            if(!StringUtils.isNullOrEmpty(bo.getThumbnail())){
                ImageLoaderUtils.setImageDefault(bo.getThumbnail(), picIv, R.drawable.placeholde_square);
            } else {
                picIv.setImageResource(R.drawable.placeholde_square);
            }

            if(!StringUtils.isNullOrEmpty(bo.getTitle())){
                titleTv.setText(bo.getTitle());
            }

            // Unlike the title, the release time is written on every bind, using the DateUtils
            // month, day and time format.
            releaseTimeTv.setText(DateUtils.formatMonthDayTimeRaw(bo.getReleaseTime()));

            // This is made visible on every bind because the live branches below hide it before the
            // start and show it for status 1 and 2.
            contentTv.setText(StringUtils.formatCountShort(bo.getBrowse()) +"人已读");
            contentTv.setVisibility(View.VISIBLE);

            int classType = bo.getClassType();
            if(classType==0||1==classType){
                rl_buttomcover.setVisibility(View.GONE);
                iv_cover.setVisibility(View.GONE);
                rl_cover_bg.setVisibility(View.GONE);
            }else if(2==classType){
                // Unlike the channel row, a video lesson here keeps rl_cover_bg hidden and shows
                // only the badge.
                iv_cover.setVisibility(View.VISIBLE);
                rl_buttomcover.setVisibility(View.GONE);
                rl_cover_bg.setVisibility(View.GONE);
                iv_cover.setBackground(ContextCompat.getDrawable(activity, R.drawable.icon_lesson_video));
            }else if(3==classType){
                // Same-day detection as in the channel row: the start is compared with the item's
                // own nowDate.
                long liveStartTime = bo.getLiveStartTime();
                Date startTime=new Date();
                startTime.setTime(liveStartTime);
                long nowDate = bo.getNowDate();
                Date nowDateTime=new Date();
                nowDateTime.setTime(nowDate);

                int liveStatus = bo.getLiveStatus();
                boolean isSameDay = DateUtils.isSameDay(nowDateTime, startTime);
                if (liveStatus == 0 && !isSameDay) {
                    //未直播，而且不是当天的
                    contentTv.setVisibility(View.GONE);
                    rl_buttomcover.setVisibility(View.VISIBLE);
                    String starDate =  DateUtils.formatChineseMonthDay(liveStartTime);
                    String startText = DateUtils.formatTimeOfDay(liveStartTime);
                    tv_date.setVisibility(View.VISIBLE);
                    tv_date.setText(starDate);
                    tv_text.setVisibility(View.VISIBLE);
                    tv_text.setText(startText+"开播");
                    rl_cover_bg.setVisibility(View.GONE);
                    iv_cover.setVisibility(View.GONE);
                    ll_textlive.setVisibility(View.GONE);

                }
                if (liveStatus == 0 && isSameDay) {
                    contentTv.setVisibility(View.GONE);
                    rl_cover_bg.setVisibility(View.GONE);
                    rl_buttomcover.setVisibility(View.VISIBLE);
                    String startTextA = DateUtils.formatTimeOfDay(liveStartTime);
                    tv_date.setVisibility(View.VISIBLE);
                    tv_date.setText(startTextA);
                    tv_text.setVisibility(View.VISIBLE);
                    tv_text.setText("开播");
                    iv_cover.setVisibility(View.GONE);
                    ll_textlive.setVisibility(View.GONE);

                }
                // While live, the read count stays visible and the live indicator takes the place
                // of the start text, with tv_date INVISIBLE so the banner does not shift.
                if (1 == liveStatus) {
                    contentTv.setVisibility(View.VISIBLE);
                    rl_buttomcover.setVisibility(View.VISIBLE);
                    tv_date.setVisibility(View.INVISIBLE);
                    tv_text.setVisibility(View.GONE);
                    iv_cover.setVisibility(View.GONE);
                    ll_textlive.setVisibility(View.VISIBLE);

                }
                // A finished live lesson is shown with the video badge and the dimmed cover
                // background, like a video lesson.
                if (2 == liveStatus) {
                    contentTv.setVisibility(View.VISIBLE);
                    iv_cover.setVisibility(View.VISIBLE);
                    rl_buttomcover.setVisibility(View.GONE);
                    rl_cover_bg.setVisibility(View.VISIBLE);
                    iv_cover.setBackground(ContextCompat.getDrawable(activity, R.drawable.icon_lesson_video));

                }


            }else if(4==classType){
                iv_cover.setVisibility(View.VISIBLE);
                rl_cover_bg.setVisibility(View.VISIBLE);
                rl_buttomcover.setVisibility(View.GONE);
                iv_cover.setBackground(ContextCompat.getDrawable(activity, R.drawable.icon_lesson_audio));

            }


            yj_market_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(v, bo, position);
                    }
                }
            });
        }
    }

    /**
     * Story row for items with showStyle 1: a rectangular cover image, the class introduction as
     * its only text, a divider line and a status strip driven by classType.
     */
    public class StorekeeperStoryItemView implements ItemViewDelegate<ClassManageBo> {

        private StorekeeperStoryItemView() {}

        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_market_storekeeper_story_item;
        }

        @Override
        public boolean isForViewType(ClassManageBo item, int position) {
            return item.getShowStyle() == 1;
        }

        @Override
        public void convert(ViewHolder holder, final ClassManageBo bo, final int position) {

            ImageView picIv = holder.getView(R.id.yj_market_stroy_img);
            TextView titleTv = holder.getView(R.id.yj_market_stroy_txt);
            View line = holder.getView(R.id.yj_market_stroy_line);
            View yj_market_item_layout = holder.getView(R.id.yj_market_item_layout);
            LinearLayout ll_textlive  = holder.getView(R.id.ll_textlive);
            LinearLayout ll_text  = holder.getView(R.id.ll_text);
            TextView  tv_text  = holder.getView(R.id.tv_text);
            ImageView   iv_cover = holder.getView(R.id.iv_cover);
            RelativeLayout rl_gray = holder.getView(R.id.rl_gray);

            // In this row, rl_gray and the single tv_text inside ll_text take the place of the
            // bottom banner used by the other two rows.
            int classType = bo.getClassType();
            if(classType==0||1==classType){
                iv_cover.setVisibility(View.GONE);
                rl_gray.setVisibility(View.GONE);
                ll_textlive.setVisibility(View.GONE);
                ll_text.setVisibility(View.GONE);
                tv_text.setVisibility(View.GONE);

            }else if(2==classType){
                iv_cover.setVisibility(View.VISIBLE);
                rl_gray.setVisibility(View.VISIBLE);
                ll_textlive.setVisibility(View.GONE);
                ll_text.setVisibility(View.GONE);
                tv_text.setVisibility(View.GONE);
                iv_cover.setBackground(ContextCompat.getDrawable(activity, R.drawable.icon_lesson_video));

            }else if(3==classType){

                long liveStartTime = bo.getLiveStartTime();
                Date startTime=new Date();
                startTime.setTime(liveStartTime);
                long nowDate = bo.getNowDate();
                Date nowDateTime=new Date();
                nowDateTime.setTime(nowDate);

                int liveStatus = bo.getLiveStatus();
                boolean isSameDay = DateUtils.isSameDay(nowDateTime, startTime);
                // Not yet live on another day: ll_text shows one line made of the month-day text,
                // a space, the time and "开播", and there is no cover badge.
                if (liveStatus == 0 && !isSameDay) {
                    //未直播，而且不是当天的
                    iv_cover.setVisibility(View.GONE);
                    rl_gray.setVisibility(View.GONE);
                    ll_textlive.setVisibility(View.GONE);
                    ll_text.setVisibility(View.VISIBLE);
                    tv_text.setVisibility(View.VISIBLE);
                    String starDate =  DateUtils.formatChineseMonthDay(liveStartTime);
                    String startText = DateUtils.formatTimeOfDay(liveStartTime);
                    tv_text.setText(starDate+" "+startText+"开播");

                }
                // Not yet live the same day: the same line without the date, just the time
                // followed by "开播".
                if (liveStatus == 0 && isSameDay) {
                    iv_cover.setVisibility(View.GONE);
                    rl_gray.setVisibility(View.GONE);
                    ll_textlive.setVisibility(View.GONE);
                    ll_text.setVisibility(View.VISIBLE);
                    tv_text.setVisibility(View.VISIBLE);
                    String startTextA = DateUtils.formatTimeOfDay(liveStartTime);
                    tv_text.setText(startTextA+"开播");

                }
                // Live now: only the live indicator is shown and every other overlay is hidden.
                if (1 == liveStatus) {
                    iv_cover.setVisibility(View.GONE);
                    rl_gray.setVisibility(View.GONE);
                    ll_text.setVisibility(View.GONE);
                    tv_text.setVisibility(View.GONE);
                    ll_textlive.setVisibility(View.VISIBLE);

                }
                if (2 == liveStatus) {
                    iv_cover.setVisibility(View.VISIBLE);
                    rl_gray.setVisibility(View.VISIBLE);
                    ll_textlive.setVisibility(View.GONE);
                    ll_text.setVisibility(View.GONE);
                    tv_text.setVisibility(View.GONE);
                    iv_cover.setBackground(ContextCompat.getDrawable(activity, R.drawable.icon_lesson_video));

                }


            }else if(4==classType){

                iv_cover.setVisibility(View.VISIBLE);
                rl_gray.setVisibility(View.VISIBLE);
                ll_textlive.setVisibility(View.GONE);
                ll_text.setVisibility(View.GONE);
                tv_text.setVisibility(View.GONE);
                iv_cover.setBackground(ContextCompat.getDrawable(activity, R.drawable.icon_lesson_audio));
            }


            // This row uses the cover image rather than the thumbnail, with the rectangular
            // placeholder when it is absent.
            if(!StringUtils.isNullOrEmpty(bo.getCoverImage())){
                ImageLoaderUtils.setImageDefault(bo.getCoverImage(), picIv, R.drawable.placeholde_rectangle);
            } else {
                picIv.setImageResource(R.drawable.placeholde_rectangle);
            }

            // The introduction is the row's only text, and it is cleared when empty so text from
            // an earlier item does not remain.
            if(!StringUtils.isNullOrEmpty(bo.getClassIntroduction())){
                titleTv.setText(bo.getClassIntroduction());


            } else {
                titleTv.setText("");
            }
            // Hides the divider under the last row. With 5 items, position 4 equals datas.size()-1
            // and gets no line, while positions 0 to 3 keep it. The else branch brings the line
            // back when a view last used for the final row is bound at another position.
            if(position == datas.size()-1){
                line.setVisibility(View.GONE);
            }else {
                line.setVisibility(View.VISIBLE);
            }

            yj_market_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(v, bo, position);
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener. Rows already bound use the new one on their next tap, because
     * their handlers read this field when the click happens.
     */
    public void setOnListItemClickListener(OnListItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
