/*
 * Binds one ClassManageBo row of a lesson list to views cached from a ViewHolder and wires up its
 * clicks. The constructor looks up every view once. bind then sets divider and header visibility
 * by viewType, fills in the cover, title, channel label, release time and read count, and attaches
 * the listeners. Clicking the cover or title opens the lesson detail or a special topic, depending
 * on class type. Clicking the cover also reports a click through LessonModel.loadReadCount and
 * rewrites the read count from the reply.
 */
package com.obleto.prirarix.market.activity.classroom.item;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.classroom.ACT_LessonDetail;
import com.obleto.prirarix.market.activity.classroom.ACT_NoobCollege;
import com.obleto.prirarix.market.activity.classroom.model.LessonModel;
import com.obleto.prirarix.market.entitys.ClassManageBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

public class NoobCollegeItemView {
    public Activity activity;
    public final ImageView iconView;
    public final TextView descView;
    public final TextView labelView;
    public final TextView timeView;
    public final TextView readNumView;
    public final ImageView readNumBgView;

    public int viewType;
    public RelativeLayout listLayout;

    public View line10View;
    public View line6View;

    /**
     * Every lookup happens here, once per holder, so bind only sets state on the cached views.
     */
    public NoobCollegeItemView(Activity activity, ViewHolder mHolder) {
        this.activity = activity;
        this.iconView = (ImageView) mHolder.getView(R.id.iv_classroom_item_icon);
        this.descView = (TextView) mHolder.getView(R.id.tv_classroom_item_desc);
        this.labelView = (TextView) mHolder.getView(R.id.tv_classroom_item_label);
        this.timeView = (TextView) mHolder.getView(R.id.tv_classroom_item_time);
        this.readNumView = (TextView) mHolder.getView(R.id.tv_classroom_read_num);
        this.readNumBgView = (ImageView) mHolder.getView(R.id.iv_classroom_read_num_bg);
        this.line10View = mHolder.getView(R.id.lesson_line_10);
        this.line6View = mHolder.getView(R.id.lesson_line_6);
        this.listLayout = (RelativeLayout) mHolder.getView(R.id.lesson_list_layout);
    }

    /**
     * Only viewType 1 and 2 change the three layouts' visibility. Any other value leaves them as
     * an earlier bind of this item set them.
     */
    public void bind(final int viewType, final ClassManageBo classManageBo, int itemSize, int mListSize) {
        // With getShowHeadVal() == 1, the header layout and the 10 divider show and the 6 divider
        // hides. Any other value does the reverse, so exactly one divider is visible.
        if(viewType == 1) {
            line10View.setVisibility(classManageBo.getShowHeadVal() == 1? View.VISIBLE : View.GONE);
            listLayout.setVisibility(classManageBo.getShowHeadVal() == 1? View.VISIBLE : View.GONE);
            line6View.setVisibility(classManageBo.getShowHeadVal() == 1? View.GONE : View.VISIBLE);
        } else {
            // For viewType 2, the 6 divider depends only on mListSize: hidden at 0, visible
            // otherwise. The header layout and the 10 divider are left untouched.
            if (viewType == 2) {
                if(mListSize == 0) {
                    line6View.setVisibility(View.GONE);
                } else {
                    line6View.setVisibility(View.VISIBLE);
                }
            }
        }

        // The listeners below read the final viewType parameter, not this field.
        this.viewType = viewType;

        // 图标
        ImageLoaderUtils.setImageRound(5.0f, classManageBo.getCoverImage(), iconView);

        // 标题
        String title = classManageBo.getTitle() == null ? "" : classManageBo.getTitle();
        descView.setText(title);

        // 标签
        String label = classManageBo.getClassChannelName() == null ? "" : "#" + classManageBo.getClassChannelName();
        // A null channel name gives an empty label; otherwise the name gets a "#" prefix, e.g.
        // "Skills" shows as "#Skills".
        labelView.setText(label);

        // 时间
        String time = classManageBo.getReleaseTime() > 0 ? DateRuleUtils.formatSmartDate(classManageBo.getReleaseTime()) : "";
        // A release time of 0 or less shows no text.
        timeView.setText(time);

        // 阅读数
        String browse;
        // Counts are capped: 12000 shows 9999+, while 9999 shows 9999 as is.
        if(classManageBo.getBrowse() >= 10000) {
            browse = "阅读  9999+";
        } else {
            browse = "阅读  " + classManageBo.getBrowse();
        }
        readNumView.setText(browse);

        // viewType 1 opens the NoobCollege screen with this row's channel name, id and show style.
        // viewType 2 shows the have_in_channel string as a toast. Other types do nothing.
        labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewType == 1) {
                    ACT_NoobCollege.launch(activity, classManageBo.getClassChannelName(),
                            classManageBo.getClassChannelId(), classManageBo.getShowStyle());

                } else if(viewType == 2){
                    CommonTools.showToastFromResource(getActivity(NoobCollegeItemView.this), R.string.yj_market_classroom_have_in_channel);
                }
            }
        });

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Class type 0 opens lesson detail by classManageId, and 1 opens a special topic
                // by class content. Other types open nothing but still report the click below.
                if(classManageBo.getClassType() == 0) {
                    ACT_LessonDetail.launchById(activity, classManageBo.getClassManageId());
                } else if(classManageBo.getClassType() == 1) {
                    ACTLaunch.getInstance().openSpecialTopicById(classManageBo.getClassContent());
                }

                // 上报点击并刷新阅读数
                LessonModel lessonModel = new LessonModel();
                // loadReadCount delivers on the Android main thread, so onSuccess may set text
                // directly. It uses the same 10000 cap as bind. On failure, or when no URL is
                // built, the old count stays.
                lessonModel.loadReadCount(classManageBo.getClassManageId(), new LessonModel.LoadCountCallBack() {
                    @Override
                    public void onSuccess(int readCount) {
                        String browse;
                        if(readCount >= 10000) {
                            browse = "阅读  9999+";
                        } else {
                            browse = "阅读  " + readCount;
                        }
                        getReadNumView(NoobCollegeItemView.this).setText(browse);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }
        });

        // Navigates like the cover does, but reports no click and leaves the count unchanged.
        descView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(classManageBo.getClassType() == 0) {
                    ACT_LessonDetail.launchById(activity, classManageBo.getClassManageId());
                } else if(classManageBo.getClassType() == 1) {
                    ACTLaunch.getInstance().openSpecialTopicById(classManageBo.getClassContent());
                }
            }
        });
    }

    /**
     * The anonymous listeners reach the item's fields through these getters, passing
     * NoobCollegeItemView.this.
     */
    public static TextView getReadNumView(NoobCollegeItemView view) {
        return view.readNumView;
    }

    public static Activity getActivity(NoobCollegeItemView view) {
        return view.activity;
    }
}
