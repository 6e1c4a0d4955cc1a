/*
 * Inflates and fills the text header of a long-text detail page: the body text with tappable URL
 * spans, the creation time, the browse count and a wrapping row of "#label#" tags. It is a plain
 * holder, not a View; the host adds the layout from getRootView and fills it with bindDetail. A
 * long press on the body opens a copy popup with the raw description, and every touch-down on the
 * body records its vertical position in touchY.
 */
package com.obleto.found.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.CopyPopWindowsUtil;
import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_LabelDetail;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.utils.UrlTextHelper;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * 描述 长文详情页：内容头部view
 */
public class LongTextDetailHeadView {

    public View rootView;
    public Context context;

    public TextView noteDetailText;

    public TextView createTimeText, browseCountText;
    public FlexboxLayout labelFlexbox;

    //获取点击的坐标点
    public int touchY;

    public LongTextDetailHeadView(Context context) {
        this.context = context;
        initViews(context);
    }

    public final void initViews(Context context) {
        // Inflated with a null parent, so the host decides the layout parameters when it adds the
        // root.
        rootView = LayoutInflater.from(context).inflate(R.layout.yj_market_long_text_contect_view, null);
        noteDetailText = (TextView) rootView.findViewById(R.id.note_detail);
        createTimeText = (TextView) rootView.findViewById(R.id.tv_create_time);
        browseCountText = (TextView) rootView.findViewById(R.id.tv_browse_count);
        labelFlexbox = (FlexboxLayout) rootView.findViewById(R.id.label_flexbox);
    }

    public View getRootView() {
        if (rootView != null) {
            return rootView;
        }
        return null;
    }

    /**
     * A null userText leaves every view untouched; the body text is set only for a non-empty
     * description. Tags are appended to labelFlexbox without removing earlier children, so each
     * call adds another set.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindDetail(final UserTextBo userText) {
        if (userText != null) {
            if (!StringUtils.isNullOrEmpty(userText.getRecDesc())) {
                // LinkMovementMethod lets taps reach the URL spans added by UrlTextHelper.
                noteDetailText.setMovementMethod(LinkMovementMethod.getInstance());
                SpannableStringBuilder spannable = new SpannableStringBuilder();
                spannable.append(userText.getRecDesc());
                UrlTextHelper.addUrlSpans(context, spannable);
                noteDetailText.setText(spannable);
            }

            // Time and browse count go into format strings; the count is formatted as a
            // non-negative value.
            String time = DateRuleUtils.formatSmartDate(userText.getCreateTime());
            createTimeText.setText(String.format(Cxt.getStr(R.string.yj_market_long_text_create_time), time));

            String count = StringUtils.formatCountNonNegative(userText.getBrowseCount());
            browseCountText.setText(String.format(Cxt.getStr(R.string.yj_market_long_text_browse_count), count));

            //长文内容长按复制
            noteDetailText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CopyPopWindowsUtil util = new CopyPopWindowsUtil();
                    util.show2((Activity) context, noteDetailText, userText.getRecDesc());
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

            //获取点击的坐标点
            noteDetailText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchY = (int) event.getY();
                    }
                    // Returning false only records the position, so touches still reach the link
                    // movement method and the long-click handling.
                    return false;
                }
            });

            //长文标签
            int horizontalSpacing = CommonTools.dpToPxWithContext(context, 15);
            // Each tag gets 15dp of right padding and 10dp of bottom padding and none on the left
            // or top, which spaces the tags as the flexbox wraps them.
            int leftTopRightSpacing = CommonTools.dpToPxWithContext(context, 10);
            final List<LabelBo> labelList = userText.getLabelList();
            if (!CollectionUtils.isEmpty(labelList)) {
                for (int i = 0; i < labelList.size(); i++) {
                    TextView tagView = new TextView(context);
                    tagView.setText("#" + labelList.get(i).getLabelName() + "#");
                    tagView.setTextColor(context.getResources().getColor(R.color.text_5078DA));
                    tagView.setTextSize(14);
                    tagView.setPadding(0, 0, horizontalSpacing, leftTopRightSpacing);
                    labelFlexbox.addView(tagView);
                    // The anonymous listener can only capture an effectively final copy of the
                    // loop index.
                    final int curIndex = i;//点击监听要传入不可变量
                    CommonTools.setClickListener(tagView, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Label type 0 opens the label page through start; any other type uses
                            // startWithFromPage with 1, and both pass the same page tag.
                            if (labelList.get(curIndex).getLabelType() == 0) {
                                ACT_LabelDetail.start(context, labelList.get(curIndex).getLabelId(), labelList.get(curIndex).getLabelName(), "Act_LongTextDetail");
                            } else {
                                ACT_LabelDetail.startWithFromPage(context, labelList.get(curIndex).getLabelId(), labelList.get(curIndex).getLabelName(), 1, "Act_LongTextDetail");
                            }
                        }
                    });
                }
                labelFlexbox.setVisibility(View.VISIBLE);
            } else {
                labelFlexbox.setVisibility(View.GONE);
            }
        }
    }
}
