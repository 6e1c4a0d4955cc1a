/*
 * Renders a post's body text in an expandable text view, with each label drawn as a coloured,
 * clickable "#name# " tag, an optional highlighted keyword, and small icons drawn over leading
 * placeholder spaces. The bind methods take a FoundBo, a UserTextBo or plain text and hide the
 * view on null input. Otherwise they build a string with the tags first and the description after,
 * turn it into spannableText with a build method, and hand that to tvMatterText through an apply
 * method. spannableText, the three lazily created icon spans and the last bound bo are state
 * shared across binds. bindViewHolder must run before any bind, because every apply step writes to
 * tvMatterText.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.prirarix.yunjicore.view.YJExpandTextView;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.utils.KeywordUtil;
import com.obleto.prirarix.personalized.utils.UrlTextHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正文套餐组件, 包含标签蓝链和精选icon切换效果
 */
public class YJMatterRichView extends YJBaseItemView implements YJExpandTextView.OnExpandTextListener {

    public int matterTextColor = Color.parseColor("#333333"); //正文文本颜色
    public int labelTextColor = Color.parseColor("#3B71D4");
    public int subTextColor = Color.parseColor("#676767");
    public int textSize = 16; //正文默认字号 sp
    public String keyword;
    /**
     * Adds a two-space prefix in buildUserText and turns on the market tip icon. It also makes the
     * apply methods call setMaxLineText instead of going through the expand listener.
     */
    public boolean longPic;
    /**
     * When true, the choiceness icon is left off and the market tip icon takes the slot it would
     * have had without it, exactly as when checkType is not 1.
     */
    public boolean reprinted;       //是否是转载帖子
    /**
     * Chooses applyMultiLineExpandableText over applyExpandableText in setBindDataView.
     */
    public boolean singleLabel = false;

    public YJExpandTextView getTvMatterText() {
        return tvMatterText;
    }

    public FoundBo foundBo;
    public UserTextBo userTextBo;

    //发现 正文
    public YJExpandTextView tvMatterText;

    /**
     * Holds the result of the latest build call. The apply methods read this field, not a return
     * value, so each build must run directly before its apply step.
     */
    public SpannableStringBuilder spannableText;


    /**精选经验贴 标签点击回调*/
    public MatterRichLabelClickListener labelClickListener;


    public YJMatterRichView(@NonNull Context context) {
        super(context);
    }

    public YJMatterRichView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor reads the MatterRichText attributes; the one- and two-argument
     * constructors keep the field defaults.
     */
    public YJMatterRichView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attributes = this.context.obtainStyledAttributes(attrs, R.styleable.MatterRichText, defStyleAttr, 0);
        labelTextColor = attributes.getColor(R.styleable.MatterRichText_lable_text_color, labelTextColor);

        matterTextColor = attributes.getColor(R.styleable.MatterRichText_matter_text_color, matterTextColor);
        DisplayMetrics density = getResources().getDisplayMetrics();
        // The default is textSize scaled up by density, and the value read is scaled back down. At
        // density 3.0, 16 becomes 48 px and returns as 16. Densities such as 1.33 can lose one
        // unit to int truncation: 21 / 1.33 ≈ 15.8, stored as 15.
        int defaultSize = (int) (textSize * density.density);
        int fontSize = attributes.getDimensionPixelSize(R.styleable.MatterRichText_matter_text_color, defaultSize);
        textSize = (int) (fontSize / density.density);
        attributes.recycle();
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        tvMatterText = holder.findView(R.id.tv_matter_text);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_matter_rich_view;
    }

    public void setLongPic(boolean longPic) {
        this.longPic = longPic;
    }

    public void setIsReprinted(boolean reprinted) {
        this.reprinted = reprinted;
    }

    public void setOnMatterRichLabelClickListener(MatterRichLabelClickListener listener) {
        labelClickListener = listener;
    }

    public void setSingleLabel(boolean singleLabel) {
        this.singleLabel = singleLabel;
    }

    /**
     * A null bo hides the view. foundBo is kept so applyExpandableText can read the saved expand
     * state and the expand listener (a) can write it back.
     */
    public void bindFoundData(@Nullable FoundBo bo, String keyword) {
        if (bo == null) {
            setVisibility(View.GONE);
            return;
        }
        foundBo = bo;
        this.keyword = keyword;
        setVisibility(View.VISIBLE);
        String text = buildFoundText(bo);
        // checkType is passed as 0, so both build paths leave the choiceness icon off for found
        // posts. buildFoundText also adds no placeholder spaces.
        applyExpandableText(0,
                matterTextColor,
                textSize,
                labelTextColor,
                text,
                buildLabelTags(bo.getLabelList()));
        // The copy text is the bare description, without tags or placeholder spaces.
        tvMatterText.setCopyText(bo.getDiscoverDesc());
    }

    public void bindRichText(String text, List<String> highLights, @ColorRes int keyWordColor, int matterTextSize) {
        if (text == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Uses subTextColor and the size the caller passes, not matterTextColor or textSize.
        // Highlights are coloured with keyWordColor through KeywordUtil.
        applyStyledText(subTextColor,
                matterTextSize,
                text,
                highLights,
                keyWordColor);
    }


    public void bindRichTextWithIcon(String text, List<String> highLights,
                                     @DrawableRes int imageResId, @ColorRes int textColor, int matterTextSize) {
        if (text == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // text must be non-empty, because buildIconSpannable puts its icon on index 0..1.
        applyRichText(subTextColor,
                matterTextSize,
                text,
                highLights,
                imageResId,
                textColor);
    }

    public void setBindDataView(@Nullable UserTextBo bo) {
        if (bo == null) {
            setVisibility(View.GONE);
            return;
        }
        this.userTextBo = bo;
        setVisibility(View.VISIBLE);
        // Only the author's own posts pass the real checkType. For everyone else 0 is passed,
        // which keeps the choiceness icon off in both build methods.
        boolean isSelf = BoHelp.getInstance().isFoundSelf(bo.getConsumerId());
        String text = buildUserText(bo);
        if (bo.getCheckType() == 1 && !StringUtils.isNullOrEmpty(text)) {
            text.trim();
        }
        // Both branches write into spannableText. The multi-line one also appends trailing
        // newlines for the labels.
        if (singleLabel) {
            applyMultiLineExpandableText(isSelf ? bo.getCheckType() : 0,
                    matterTextColor,
                    textSize,
                    labelTextColor,
                    text,
                    buildLabelTags(bo.getLabelList()),
                    true);
        } else {
            applyExpandableText(isSelf ? bo.getCheckType() : 0,
                    matterTextColor,
                    textSize,
                    labelTextColor,
                    text,
                    buildLabelTags(bo.getLabelList()));
        }
        // As in bindFoundData, the copy text is the description alone.
        tvMatterText.setCopyText(bo.getRecDesc());
    }

    /**
     * Tags are joined only by their own trailing space and then followed by the description. For
     * example, labels A and B with description "hi" give "#A# #B# hi".
     */
    public final String buildFoundText(FoundBo found) {
        if (found == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        List<String> tags = buildLabelTags(found.getLabelList());
        if (!CollectionUtils.isEmpty(tags)) {
            for (String label : tags) {
                sb.append(label);
            }
        }
        sb.append(found.getDiscoverDesc());
        return sb.toString();
    }

    /**
     * Each active flag adds two spaces, so the prefix is 0, 2, 4 or 6 characters long. Since every
     * character is a space, only the count matters for where buildMatterText can put icons. For
     * example, all three flags set, with label X and description d, give six spaces followed by
     * "#X# d".
     */
    public final String buildUserText(UserTextBo userTextBo) {
        if (userTextBo == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (userTextBo.getCheckType() == 1) {
            sb.append("  ");
        }
        if (longPic) {
            sb.append("  ");
        }
        if (this.userTextBo.getIsOpinion() == 1) {
            sb.append("  ");
        }

        List<String> tags = buildLabelTags(userTextBo.getLabelList());
        if (!CollectionUtils.isEmpty(tags)) {
            for (String label : tags) {
                sb.append(label);
            }
        }
        sb.append(userTextBo.getRecDesc());
        return sb.toString();
    }

    /**
     * Always returns a new list, never null, and an empty one for null or empty input. Tags keep
     * the order of labels, and that order is the index later passed to onLabelClick.
     */
    public final List<String> buildLabelTags(List<LabelBo> labels) {
        List<String> labelText = new ArrayList<>();
        if (!CollectionUtils.isEmpty(labels)) {
            for (LabelBo labelBo : labels) {
                // The trailing space is part of each tag. buildMatterText matches these strings
                // as literal text, ignoring case.
                labelText.add("#" + labelBo.getLabelName() + "# ");
            }
        } else {
            labelText.clear();
        }
        return labelText;
    }


    /**
     * The text is always shown collapsed. Neither the expand listener nor LinkMovementMethod is
     * set here.
     */
    public final void applyStyledText(int contentColor,
                                      float contentSizeSp,
                                      String text,
                                      List<String> highLights,
                                      @ColorRes int keywordColor) {
        SpannableStringBuilder spannable = KeywordUtil.highlightKeywords(Cxt.getColor(keywordColor), text, highLights);

        tvMatterText.setTextSize(contentSizeSp);
        tvMatterText.setTextColor(contentColor);
        tvMatterText.setExpandText(spannable, false);
    }


    /**
     * With longPic the text is shown capped. Otherwise this view is registered as the expand
     * listener and the saved expand state is restored. userTextBo wins over foundBo once it has
     * been set, because neither field is ever reset.
     */
    public final void applyExpandableText(
            int checkType,
            int contentColor,
            float contentSizeSp,
            int labelColor,
            String text,
            List<String> labels) {
        buildMatterText(checkType, labelColor, text, labels);
        tvMatterText.setTextSize(contentSizeSp);
        tvMatterText.setTextColor(contentColor);
        if (longPic) {
            tvMatterText.setMaxLineText(spannableText);
        } else {
            tvMatterText.setOnExpandTextListener(this);
            tvMatterText.setExpandText(spannableText, userTextBo != null ? userTextBo.getIsExpandText() : foundBo.getIsExpandText());
        }
        // LinkMovementMethod is what delivers taps to the label ClickableSpans. Without it the
        // tags are still coloured but do not respond.
        tvMatterText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void applyRichText(int contentColor,
                                    float contentSizeSp,
                                    String text,
                                    List<String> labels,
                                    @DrawableRes int imageResId,
                                    @ColorRes int textColor){
        SpannableStringBuilder spannable = buildIconSpannable(text, labels, imageResId, textColor);
        tvMatterText.setTextSize(contentSizeSp);
        tvMatterText.setTextColor(contentColor);
        tvMatterText.setExpandText(spannable, false);
    }

    // 在首个字符处放置给定图标, 并高亮标签文本
    public final SpannableStringBuilder buildIconSpannable(String recDesc, List<String> labelText, @DrawableRes int imageResId,
                                                           @ColorRes int textColor) {
        // choicenessSpan is shared with buildMatterText and is created only while null. imageResId
        // therefore takes effect only if this method is the first to create the span.
        if(choicenessSpan == null) {
            choicenessSpan = new CenterImageSpan(this.context, imageResId, ImageSpan.ALIGN_BOTTOM);
        }

        spannableText = KeywordUtil.highlightKeywords(Cxt.getColor(textColor), recDesc, labelText);
        // The span over 0..1 draws the icon in place of the first character. An empty text makes
        // setSpan throw IndexOutOfBoundsException.
        spannableText.setSpan(choicenessSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        UrlTextHelper.addUrlSpans(context, spannableText);
        return spannableText;
    }

    public final SpannableStringBuilder buildMatterText(int checkType,
                                                        int labelColor,
                                                        String recDesc, final List<String> labelText) {
        // A non-empty keyword is highlighted through KeywordUtil.highlightRegex; otherwise the
        // text is wrapped unchanged.
        if (!StringUtils.isNullOrEmpty(keyword)) {
            spannableText = KeywordUtil.highlightRegex(recDesc, keyword, Cxt.getColor(R.color.text_F10D3B));
        } else {
            spannableText = new SpannableStringBuilder(recDesc);
        }
        /*
        (1)精选且长贴：显示精选和长贴图标
        (2)长贴：显示长贴图标
         */
        if (editSuggestSpan == null) {
            editSuggestSpan = new CenterImageSpan(context, R.drawable.icon_edit_suggest1, ImageSpan.ALIGN_BOTTOM);
        }
        if (choicenessSpan == null) {
            choicenessSpan = new CenterImageSpan(context, R.drawable.icon_choiceness, ImageSpan.ALIGN_BOTTOM);
        }
        if (marketTipSpan == null) {
            marketTipSpan = new CenterImageSpan(context, R.drawable.yj_market_tip_icon, ImageSpan.ALIGN_BOTTOM);
        }

        // Icons sit on the first character of each two-space pair, in the order opinion,
        // choiceness, market tip, and an icon that is not shown takes no slot. For example,
        // opinion with longPic but no choiceness puts the market tip at 2..3. The text must reach
        // the last end index used, which can be as high as 5.
        if (userTextBo != null && userTextBo.getIsOpinion() == 1) {
            // 经验之贴需要显示编辑推荐图标
            spannableText.setSpan(editSuggestSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (checkType == 1 && !reprinted) {
                spannableText.setSpan(choicenessSpan, 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableText.removeSpan(choicenessSpan);
            }
            if (longPic) {
                if (checkType == 1 && !reprinted) {
                    spannableText.setSpan(marketTipSpan, 4, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    spannableText.setSpan(marketTipSpan, 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                spannableText.removeSpan(marketTipSpan);
            }

        } else {
            // Without the opinion icon the slots start at 0. Choiceness takes 0..1, and the market
            // tip goes to 2..3 after it or to 0..1 when it is alone.
            spannableText.removeSpan(editSuggestSpan);
            if (checkType == 1 && !reprinted) {
                spannableText.setSpan(choicenessSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableText.removeSpan(choicenessSpan);
            }
            if (longPic) {
                if (checkType == 1 && !reprinted) {
                    spannableText.setSpan(marketTipSpan, 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    spannableText.setSpan(marketTipSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                spannableText.removeSpan(marketTipSpan);
            }
        }

        // Each tag is matched as quoted literal text, ignoring case, across the whole spannable,
        // so every occurrence becomes clickable, including one repeated inside the description.
        // tagIndex is copied per iteration so that each span reports its own label's position.
        for (int i = 0; i < labelText.size(); i++) {
            Pattern pattern = Pattern.compile(Pattern.quote(labelText.get(i)), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(spannableText);
            final int tagIndex = i;
            final int color = labelColor;
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }

                    @Override
                    public void onClick(View widget) {
                        // The listener is read at click time, so a listener set after binding
                        // still receives taps.
                        if (labelClickListener != null) {
                            labelClickListener.onLabelClick(tvMatterText, tagIndex);
                        }
                    }
                };
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a tag out of the
                // clickable range.
                spannableText.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        UrlTextHelper.addUrlSpans(context, spannableText);
        return spannableText;
    }

    /**
     * Matches applyExpandableText except that it uses buildMultiLineMatterText and passes
     * multiLine through.
     */
    public final void applyMultiLineExpandableText(
            int checkType,
            int contentColor,
            float contentSizeSp,
            int labelColor,
            String text,
            List<String> labels,
            boolean multiLine) {
        buildMultiLineMatterText(checkType, labelColor, text, labels, multiLine);
        tvMatterText.setTextSize(contentSizeSp);
        tvMatterText.setTextColor(contentColor);
        if (longPic) {
            tvMatterText.setMaxLineText(spannableText);
        } else {
            tvMatterText.setOnExpandTextListener(this);
            tvMatterText.setExpandText(spannableText, userTextBo != null ? userTextBo.getIsExpandText() : foundBo.getIsExpandText());
        }
        tvMatterText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Identical to buildMatterText up to the label loop, which here can also append newlines.
     */
    public final SpannableStringBuilder buildMultiLineMatterText(int checkType,
                                                                 int labelColor,
                                                                 String recDesc,
                                                                 final List<String> labelText,
                                                                 boolean isMultiLine) {
        if (!StringUtils.isNullOrEmpty(keyword)) {
            spannableText = KeywordUtil.highlightRegex(recDesc, keyword, Cxt.getColor(R.color.text_F10D3B));
        } else {
            spannableText = new SpannableStringBuilder(recDesc);
        }
        /*
        (1)精选且长贴：显示精选和长贴图标
        (2)长贴：显示长贴图标
         */
        if (editSuggestSpan == null) {
            editSuggestSpan = new CenterImageSpan(context, R.drawable.icon_edit_suggest1, ImageSpan.ALIGN_BOTTOM);
        }
        if (choicenessSpan == null) {
            choicenessSpan = new CenterImageSpan(context, R.drawable.icon_choiceness, ImageSpan.ALIGN_BOTTOM);
        }
        if (marketTipSpan == null) {
            marketTipSpan = new CenterImageSpan(context, R.drawable.yj_market_tip_icon, ImageSpan.ALIGN_BOTTOM);
        }

        if (userTextBo != null && userTextBo.getIsOpinion() == 1) {
            // 经验之贴需要显示编辑推荐图标
            spannableText.setSpan(editSuggestSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (checkType == 1 && !reprinted) {
                spannableText.setSpan(choicenessSpan, 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableText.removeSpan(choicenessSpan);
            }
            if (longPic) {
                if (checkType == 1 && !reprinted) {
                    spannableText.setSpan(marketTipSpan, 4, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    spannableText.setSpan(marketTipSpan, 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                spannableText.removeSpan(marketTipSpan);
            }

        } else {
            spannableText.removeSpan(editSuggestSpan);
            if (checkType == 1 && !reprinted) {
                spannableText.setSpan(choicenessSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableText.removeSpan(choicenessSpan);
            }
            if (longPic) {
                if (checkType == 1 && !reprinted) {
                    spannableText.setSpan(marketTipSpan, 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    spannableText.setSpan(marketTipSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                spannableText.removeSpan(marketTipSpan);
            }
        }

        for (int i = 0; i < labelText.size(); i++) {
            Pattern pattern = Pattern.compile(Pattern.quote(labelText.get(i)), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(spannableText);
            final int tagIndex = i;
            final int color = labelColor;
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }

                    @Override
                    public void onClick(View widget) {
                        if (labelClickListener != null) {
                            labelClickListener.onLabelClick(tvMatterText, tagIndex);
                        }
                    }
                };
                spannableText.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // One newline is appended to the end of the whole text for each label, not after each
            // tag, so two labels leave "…\n\n". Later tag patterns are matched against the text
            // including those newlines.
            if (isMultiLine) {
                spannableText.append("\n");
            }
        }
        UrlTextHelper.addUrlSpans(context, spannableText);
        return spannableText;
    }

    /**
     * YJExpandTextView calls this when the text expands or collapses. The state is written to
     * userTextBo if set, otherwise to foundBo, in the same order the apply methods read it back on
     * the next bind.
     */
    @Override
    public void a(boolean isExpanded) {
        if (userTextBo != null) {
            userTextBo.setIsExpandText(isExpanded);
        } else if (foundBo != null) {
            foundBo.setIsExpandText(isExpanded);
        }
    }

    /**
     * Created on the first build and reused for the life of the view. Calling setSpan again with
     * the same span object moves it rather than adding a second copy.
     */
    public CenterImageSpan choicenessSpan;
    public CenterImageSpan marketTipSpan;
    public CenterImageSpan editSuggestSpan;

    public class CenterImageSpan extends ImageSpan {

        public CenterImageSpan(Context context, @DrawableRes int resourceId, int verticalAlignment) {
            super(context, resourceId, verticalAlignment);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text,
                         int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            Drawable drawable = getDrawable();
            canvas.save();
            // Centres the drawable between the line's top and bottom and ignores the baseline y.
            // For example, top 0, bottom 60 and a drawable bounds bottom of 40 give transY 10.
            int transY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
            Drawable drawable = getDrawable();
            Rect rect = drawable.getBounds();
            if (fontMetricsInt != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                int centerY = fontHeight / 4;
                int halfDrHeight = drHeight / 2;
                int fontAscent = halfDrHeight + centerY;
                int fontDescent = halfDrHeight - centerY;

                fontMetricsInt.ascent = -fontAscent;
                fontMetricsInt.top = fontMetricsInt.ascent;
                fontMetricsInt.bottom = fontDescent;
                fontMetricsInt.descent = fontDescent;
            }
            return rect.right;
        }
    }


    public interface MatterRichLabelClickListener {
        /**
         * index is the tag's position in the label list that was passed to the build method.
         */
        void onLabelClick(YJExpandTextView tvText, int index);
    }

}
