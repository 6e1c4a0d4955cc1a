/*
 * Shows one top resource banner on the search result page and opens its target when tapped.
 * setSubjectInfo stores the data object as the view's tag and either shows the view with height 83
 * or collapses it to 0 and hides it. The throttled click handler reads that tag back, opens either
 * a topic by id or a web address depending on its config type, and sends a click report. setSource
 * supplies the position and entrance source that this report uses.
 */
package com.obleto.prirarix.item.view.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.DpUtil;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.transform.CornerTransform;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.search.bo.SearchItemBo;
import com.obleto.prirarix.item.view.search.element.kt.PointManager;
import com.obleto.prirarix.item.view.search.widget.filter.FilterPickManager;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

/**
 * 搜索结果页具有专题活动语义的顶部资源位
 */
public class SearchSubjectView extends ConstraintLayout {

    public ImageView subjectIcon;
    public TextView subjectTitle;
    public TextView subjectSubtitle;
    public String searchSource;
    public int position;

    public SearchSubjectView(Context context) {
        this(context , null);
    }

    public SearchSubjectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchSubjectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context , R.layout.yj_item_view_search_subject , this);
        subjectIcon = findViewById(R.id.subject_icon);
        subjectTitle = findViewById(R.id.subject_title);
        subjectSubtitle = findViewById(R.id.subject_subtitle);
        // Bound once here; clicks do nothing until setSubjectInfo has stored a tag.
        ViewModifyUtils.bindThrottledClick(this, new OnClickListener() {
            @Override
            public void onClick(View v) {
                setClick(v);
            }
        });
    }

    @CatchException
    private void setClick(View view) {
        if(view.getTag() instanceof SearchItemBo.SubjectInfo) {
            SearchItemBo.SubjectInfo subjectInfo = (SearchItemBo.SubjectInfo) view.getTag();
            String contentId = null;//type=1专题id 2是链接地址
            // Type 1 opens a topic only for a positive id, type 2 opens a link only when it is
            // non-empty, and any other type opens nothing; the click is reported in every case,
            // with a null content id for other types.
            if (subjectInfo.getConfigType() == 1) {
                contentId = String.valueOf(subjectInfo.getSubjectId());
                if(subjectInfo.getSubjectId() > 0) {
                    ACTLaunch.getInstance().openSpecialTopicById(contentId);
                }
            } else if (subjectInfo.getConfigType() == 2) {
                contentId = subjectInfo.getJumpUrl();
                if(EmptyUtils.isNotEmpty(contentId)) {
                    ACTLaunch.getInstance().openWebUrl(contentId);
                }
            }
            //上报点击埋点
            YjReportEvent.others()
                    .withPageId(PointManager.getSharedInstance().getChannelCode(position))
                    .withPointName(PointManager.getSharedInstance().getTopResourcePoint().getName())
                    .withPointId(PointManager.getSharedInstance().getTopResourcePoint().idForChannelType(position))
                    .withOperationName("btn_顶部资源位")
                    .withEnteranceContent(searchSource)
                    .withTopContentId(contentId)
                    .withTopContentType("专题页")
                    .withTopContentName(subjectInfo.getSearchDisplayTitle())
                    .putAll(FilterPickManager.getInstance().getExtraParams(position))
                    .send();
        }
    }

    //设置来源标记
    public void setSource(int position , String source) {
        // position serves both as the channel type for PointManager ids and as the
        // FilterPickManager key.
        this.position = position;
        this.searchSource = source;
    }

    /**
     * Null or empty content clears the text, so a previous subject's title or subtitle is not left
     * showing.
     */
    public final void setTextOrEmpty(TextView textView , String content) {
        if(textView != null && EmptyUtils.isNotEmpty(content)) {
            textView.setText(content);
        } else if(textView != null) {
            textView.setText("");
        }
    }

    public void setSubjectInfo(SearchItemBo.SubjectInfo subjectInfo) {
        if(subjectInfo != null) {
            ViewModifyUtils.setHeightWithFlags(this, 83);
            setVisibility(VISIBLE);
            setTag(subjectInfo);
            setTextOrEmpty(subjectTitle , subjectInfo.getSearchDisplayTitle());
            setTextOrEmpty(subjectSubtitle , subjectInfo.getSubSubjectTitle());
            CornerTransform transform = new CornerTransform(getContext(), DpUtil.dp2px(4.0F));
            transform.setCorners(false,false,false,false);
            ImageLoaderUtils.loadImage(subjectIcon, subjectInfo.getSubjectImgUrl() , R.drawable.placeholde_square ,transform);
        } else {
            // The old tag is not cleared here; the view is only collapsed and hidden.
            ViewModifyUtils.setHeightWithFlags(this, 0);
            setVisibility(INVISIBLE);
        }
    }

}
