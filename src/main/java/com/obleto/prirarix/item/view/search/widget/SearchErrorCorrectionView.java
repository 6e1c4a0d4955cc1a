/*
 * Shows a "no matching goods" prompt and up to three tappable recommended words when a search
 * finds nothing. updateResult stores the click callback, builds the prompt from the first keyword,
 * and fills the flow layout from the keywords after it. Each word is a TextView whose tag holds
 * the word, and onClick reads that tag back and hands it to the callback. The first keyword is
 * also kept in errorContent and written into the filter parameters under "name". clear resets
 * errorContent and empties the text and the words, but it does not touch the filter parameter.
 */
package com.obleto.prirarix.item.view.search.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.XCFlowLayout;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.search.widget.filter.FilterPickManager;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.comm.share.ShapeUtil;

import java.util.List;

/**
 * 搜索结果纠错View（查询无结果时显示）
 */
public class SearchErrorCorrectionView extends FrameLayout implements View.OnClickListener {
    public TextView recommendContent;
    public XCFlowLayout recommendWordsLayout;
    public View gapLineView;

    /**
     * Starts as "-" and clear restores it. updateContentText overwrites it with the first keyword,
     * so getErrorContent returns null after a null or empty keyword list.
     */
    public String errorContent = "-";
    public IClickWordCallback clickWordCallback;

    public SearchErrorCorrectionView(@NonNull Context context) {
        this(context, null);
    }

    public SearchErrorCorrectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchErrorCorrectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching the layout to this view is what lets the findViewById calls below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.yj_item_act_search_error, this, true);

        setBackgroundColor(Color.WHITE);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        recommendContent = findViewById(R.id.recommend_content_tv);
        recommendWordsLayout = findViewById(R.id.recommend_words_fl);
        gapLineView = findViewById(R.id.error_line_view);
    }

    /**
     * Builds a new rounded background on each call, so each word view gets its own drawable
     * instance.
     */
    private Drawable getRecommendWordDrawable() {
        Context context = getContext();
        return ShapeUtil.buildDrawable(new ShapeUtil.Builder()
                .setColor(getResources().getColor(R.color.bg_f4f4f4))
                .setDefaultRadius(PhoneUtils.dpToPx(context, 17f))
        );
    }

    /**
     * Null or empty words are dropped. The tag set below is the value onClick later passes to the
     * callback.
     */
    public final void addRecommendWord(String tag, boolean isFirst) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        Context context = getContext();

        TextView textView = new TextView(context);
        textView.setTag(tag);
        textView.setText(tag);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        textView.setTextColor(getResources().getColor(R.color.text_333333));
        textView.setSingleLine(true);
        textView.setTextIsSelectable(false);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Long words stay on one line and are cut with an ellipsis once they reach 110dp.
        textView.setMaxWidth(PhoneUtils.dpToPx(context, 110f));
        textView.setOnClickListener(this);
        textView.setBackground(getRecommendWordDrawable());

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first word has no left margin, so the row starts flush with the layout. Every later
        // word sits 10dp after the one before it.
        layoutParams.leftMargin = isFirst ? 0 : PhoneUtils.dpToPx(context, 10f);

        textView.setLayoutParams(layoutParams);
        int verticalPadding = PhoneUtils.dpToPx(context, 6f);
        int horizonPadding = PhoneUtils.dpToPx(context, 12f);
        textView.setPadding(horizonPadding, verticalPadding, horizonPadding, verticalPadding);
        recommendWordsLayout.addView(textView);
    }

    /**
     * errorContent is reset before the null check, so it is restored even when the child views are
     * missing.
     */
    public void clear() {
        errorContent = "-";
        if (recommendContent == null || recommendWordsLayout == null) {
            return;
        }
        recommendContent.setText("");
        recommendWordsLayout.removeAllViews();
    }

    /**
     * 加载查询失败之后返回的信息
     */
    public void updateResult(int channelType, List<String> keyword, boolean incorrectResult,
                             IClickWordCallback clickWordCallback) {
        // The callback is stored before the word views are built, because their clicks reach it
        // through onClick.
        this.clickWordCallback = clickWordCallback;
        updateContentText(channelType, keyword, incorrectResult);
        updateRecommendWords(keyword);
    }

    /**
     * 更新错误纠正提示语
     *
     * @param keyword         查询返回的词汇，首项为纠错词
     * @param incorrectResult 是否查询到结果，true代表无结果
     */
    public final void updateContentText(int channelType, List<String> keyword, boolean incorrectResult) {
        if (recommendContent == null) {
            return;
        }
        // content is the first keyword, or null when the list is null or empty.
        String content = null;
        if (keyword != null && !keyword.isEmpty()) {
            content = keyword.get(0);
        }

        errorContent = content;

        // 存放至筛选参数
        FilterPickManager.getInstance().putParam(channelType, "name", content);

        // True only when incorrectResult is set and there is no usable first word: the list is
        // null, empty, or starts with an empty string. For example, ["", "a"] with incorrectResult
        // true gives the generic "following results" sentence.
        boolean isIncorrect = (keyword == null && incorrectResult)
                || (keyword != null && keyword.isEmpty() && incorrectResult)
                || (keyword != null && !keyword.isEmpty() && TextUtils.isEmpty(content) && incorrectResult);
        if (isIncorrect) {
            content = "以下搜索结果。";
        } else if (keyword != null && !keyword.isEmpty() && !TextUtils.isEmpty(content)) {
            content = "“" + content + "”";
        }

        if (!TextUtils.isEmpty(content)) {
            SpanUtils ss = new SpanUtils();
            ss.append("抱歉，APP没有找到对应商品，小助手为您推荐")
                    .append(content == null ? "" : content);
            // Only a real corrected word gets the black bold styling and the trailing phrase. The
            // generic sentence is left unstyled.
            if (!isIncorrect) {
                String action;
                // A single keyword means there are no extra words to try. For example, ["phone"]
                // ends with "的搜索结果。", while ["phone","case"] also invites the user to try the
                // words below.
                if (keyword != null && keyword.size() == 1) {
                    action = "的搜索结果。";
                } else {
                    action = "的搜索结果，也可以试试以下词汇。";
                }
                ss.setForegroundColor(Color.BLACK)
                        .setBold()
                        .append(action);
            }
            recommendContent.setText(ss.create());
        }
    }

    /**
     * 更新推荐词汇（跳过首项，最多显示3个）
     *
     * @param keyword 查询返回的词汇，首项为纠错词
     */
    public final void updateRecommendWords(List<String> keyword) {
        // A null list returns before removeAllViews, so the words already shown stay in place.
        if (recommendWordsLayout == null || keyword == null) {
            return;
        }
        recommendWordsLayout.removeAllViews();
        if (keyword.size() > 1) {
            boolean isFirst = true;
            // Keeps indices 1 to 3 at most. Six keywords show items 1, 2 and 3, and two keywords
            // show only item 1. subList is a view over the caller's list.
            List<String> childKeywords = keyword.subList(1, keyword.size() > 4 ? 4 : keyword.size());
            recommendWordsLayout.setVisibility(VISIBLE);
            for (String childKey : childKeywords) {
                addRecommendWord(childKey, isFirst);
                isFirst = false;
            }
        } else {
            // Zero or one keyword leaves nothing to recommend, so the row is hidden.
            recommendWordsLayout.setVisibility(GONE);
        }
    }

    public String getErrorContent() {
        return this.errorContent;
    }

    public void setClickWordCallback(IClickWordCallback callback) {
        this.clickWordCallback = callback;
    }

    @Override
    public void onClick(View view) {
        if (clickWordCallback == null || view == null) {
            return;
        }
        // The tag is the word string set in addRecommendWord. An empty tag is logged and not
        // forwarded.
        String selectedTag = (String) view.getTag();
        if (!TextUtils.isEmpty(selectedTag)) {
            clickWordCallback.onWordClick(selectedTag);
        } else {
            YjLog.appInfoLog("SearchErrorCorrectionView", "ErrorCorrectionView-recommendWord=" + selectedTag);
        }
    }

    /**
     * 设置间隔线样式
     *
     * @param isVisible 是否显示灰色线
     */
    public void setGapLineVisible(boolean isVisible) {
        // This does nothing when the layout has no line view.
        if (gapLineView == null) {
            return;
        }
        gapLineView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public interface IClickWordCallback {
        void onWordClick(String selectedTag);
    }
}
