/*
 * Binds a list of ClassManageBo rows for the class center screen, choosing a row layout from each
 * item's getViewType: 0 for a course entry, 1 for a horizontal channel strip, 2 for an ad banner.
 * Each type has its own ItemViewDelegate inner class, and all of them read the outer activity
 * field to inflate views and build helpers, so activity must be set before any row is bound. The
 * course row hands its work to NoobCollegeItemView, the ad row to ClassroomAdView, and the channel
 * row builds its strip here.
 */
package com.obleto.prirarix.market.activity.classroom.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.classroom.item.NoobCollegeItemView;
import com.obleto.prirarix.market.activity.classroom.view.ClassroomAdView;
import com.obleto.prirarix.market.entitys.ClassManageBo;
import com.obleto.prirarix.market.entitys.LessonBannerRsp;
import com.obleto.prirarix.market.entitys.LessonChannelListRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页adapter
 */
@Deprecated
public class LessonHomeAdapter extends MultiItemTypeAdapter<ClassManageBo> {

    /**
     * Holds the ClassroomAdView from the most recent ad-row bind; each bind replaces it.
     */
    public ClassroomAdView classroomAdView;
    public Activity activity;
    /**
     * Passes null as the data to the base adapter; the constructor is protected, so only
     * subclasses or this package can create one.
     */
    protected LessonHomeAdapter() {
        super(null);
    }
    /**
     * 课程中心界面,课程列表
     */
    public class LessonListItemView implements ItemViewDelegate<ClassManageBo> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_market_noob_college_item;
        }

        @Override
        public boolean isForViewType(ClassManageBo item, int position) {
            return item.getViewType() == 0;
        }

        @Override
        public void convert(ViewHolder holder, final ClassManageBo classManageBo, final int repostion) {
            if (classManageBo == null) {
                return;
            }

            // A new NoobCollegeItemView wraps the holder on each bind; the leading 1 is passed
            // through as given.
            NoobCollegeItemView noobCollegeItemView = new NoobCollegeItemView(activity, holder);
            noobCollegeItemView.bind(1, classManageBo, classManageBo.getClassChannelId(), repostion);
        }
    }

    /**
     * 课程中心界面,课程分类
     */
    public class LessonClassifyItemView implements ItemViewDelegate<ClassManageBo> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_market_lesson_classify_item;
        }

        @Override
        public boolean isForViewType(ClassManageBo item, int position) {
            return item.getViewType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, final ClassManageBo classManageBo, int repostion) {
            // A row with no channel data is left as it was, without hiding or clearing the strip.
            if (classManageBo == null || classManageBo.getChannelListbo() == null) {
                return;
            }

            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) holder.getView(R.id.hs_channel_scrollview);
            LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_channel_layout);

            LessonChannelListRsp channelListbo = classManageBo.getChannelListbo();
            if (!CollectionUtils.isEmpty(channelListbo.getData())) {
                horizontalScrollView.setVisibility(View.VISIBLE);
                // Clearing first matters because holders are recycled; without it a rebound row
                // would append a second set of channel views.
                linearLayout.removeAllViews();

                List<LessonChannelListRsp.ChannelBo> channelBoList = new ArrayList<>();
                // At most 8 channels are shown: with 12 channels only indexes 0–7 are copied, and
                // with 5 channels all of them are.
                if (channelListbo.getData().size() > 8) {
                    channelBoList.addAll(channelListbo.getData().subList(0, 8));
                } else {
                    channelBoList.addAll(channelListbo.getData());
                }

                for (int i = 0; i < channelBoList.size(); i++) {
                    final LessonChannelListRsp.ChannelBo channelBo = channelBoList.get(i);

                    View view = LayoutInflater.from(activity).inflate(R.layout.yj_market_lesson_grid_item, null);

                    RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.item_img_layout);
                    ImageView imageView = (ImageView) view.findViewById(R.id.item_img);
                    TextView textView = (TextView) view.findViewById(R.id.item_txt);

                    ImageLoaderUtils.setImage(channelBo.getIcon(), imageView);
                    textView.setText(channelBo.getClassChannelName());

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // Each channel gets a 30 dp left margin, and the last one also gets a 30 dp
                    // right margin, so the scrolled strip ends with the same gap it starts with.
                    int channelMarginLeft = PhoneUtils.dpToPx(activity, 30.0F);
                    if (i == channelBoList.size() - 1) {
                        layoutParams.setMargins(channelMarginLeft, 0, channelMarginLeft, 0);
                    } else {
                        layoutParams.setMargins(channelMarginLeft, 0, 0, 0);
                    }
                    view.setLayoutParams(layoutParams);
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap only writes the channel id to the log; it does not navigate
                            // anywhere.
                            YjLog.appInfoLog("LessonHomeAdapter", "TEST:mBo.getIcon()=" + channelBo.getClassChannelId());
                        }
                    });
                    linearLayout.addView(view);
                }
            } else {
                // With no channels the strip is hidden and emptied, so a recycled holder shows no
                // stale channels.
                horizontalScrollView.setVisibility(View.GONE);
                linearLayout.removeAllViews();
            }
        }
    }

    /**
     * 课程中心界面,课程广告
     */
    public class LessonAdItemView implements ItemViewDelegate<ClassManageBo> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_market_lesson_aditem;
        }

        @Override
        public boolean isForViewType(ClassManageBo item, int position) {
            return item.getViewType() == 2;
        }

        @Override
        public void convert(ViewHolder holder, final ClassManageBo classManageBo, int repostion) {
            if (classManageBo == null || classManageBo.getBannerBo() == null) {
                return;
            }

            // Builds a new ad view on every bind and fills the row's banner container with the
            // banner list from the item.
            classroomAdView = new ClassroomAdView(activity);
            LessonBannerRsp bannerRsp = classManageBo.getBannerBo();
            classroomAdView.bindBanner((LinearLayout) holder.getView(R.id.ll_lesson_banner), activity, bannerRsp.getClassBannerList());
        }
    }
}
