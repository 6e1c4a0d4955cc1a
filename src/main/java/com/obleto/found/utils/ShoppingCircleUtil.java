/*
 * Builds styled text for feed cards, comment rows and video descriptions, and picks the rounded
 * background drawable for a card. Most text builders follow the same steps. They flatten newlines,
 * take the screen width minus a fixed dp margin, and ask the shared stringHelper where the text
 * must be cut. Then they drop one character at a time until the last line plus an expand suffix
 * fits. Nicknames and #labels become ClickableSpans that report consumer ids or label indexes
 * through listener interfaces. The keyword highlighters split the text around a match and pass the
 * pieces to stringHelper for colouring. All methods read the same static colours, labels and
 * StringHelper instance; ellipsizeDescription also schedules a delayed setText on the view it is
 * given.
 */
package com.obleto.found.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.dialog.VideoDetailDialog;
import com.obleto.found.view.CommentListDialog;
import com.obleto.found.view.ReprintContentView;
import com.obleto.found.view.VipCommentListDialog;
import com.obleto.foundlib.R;
import com.obleto.foundlib.utils.StringHelper;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.TextCommentBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.bo.VideoModel;
import com.obleto.prirarix.personalized.view.CenterImageSpan;

import io.reactivex.rxjava3.functions.Action;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * @desc 购物圈文本处理工具类
 */
public class ShoppingCircleUtil {

    // 常量定义
    public static final String answerLabel = Cxt.getStr(R.string.yj_market_answer);
    /**
     * These labels and the colour ints below are resolved through Cxt once, when the class is
     * first initialized, so later resource or theme changes never reach them.
     */
    public static final String authorLabel = Cxt.getStr(R.string.yj_market_author);
    public static final String colonLabel = Cxt.getStr(R.string.yj_market_colon);

    // 颜色常量
    public static final int darkTextColor = Cxt.getColor(R.color.text_212121); // 深色文本
    public static final int mediumTextColor = Cxt.getColor(R.color.text_666666); // 中等深度文本
    public static final int blackTextColor = Cxt.getColor(R.color.text_0F0F0F); // 黑色文本
    /**
     * mutedTextColor and grayTextColor come from the same two colour resources that
     * buildVipCommentSpan uses for its names. The paint of a clickable name therefore matches the
     * name's own colour in both the VIP and the normal mode.
     */
    public static final int mutedTextColor = Cxt.getColor(R.color.text_908A96); // 灰紫色文本
    public static final int grayTextColor = Cxt.getColor(R.color.text_808080); // 灰色文本
    public static final int lightPurpleTextColor = Cxt.getColor(R.color.text_8F8996); // 浅紫色文本
    public static final int purpleGrayTextColor = Cxt.getColor(R.color.text_6C6678); // 紫灰色文本
    public static final int nearBlackTextColor = Cxt.getColor(R.color.text_242424); // 近黑色文本
    public static final int darkGrayTextColor = Cxt.getColor(R.color.text_2a2a2a); // 深灰色文本

    /**
     * One mutable static instance is shared by every method here for line-break measuring and for
     * building spanned text, so replacing it changes the behaviour of all of them.
     */
    public static StringHelper stringHelper = new StringHelper();

    /**
     * 获取不同类型的背景资源
     *
     * @param senceType  场景类型，1为四角圆角背景
     * @param fullHeight 为true时使用顶部圆角背景，否则使用底部圆角背景
     * @param hasImage   为true时使用浅色背景
     * @return 背景资源ID
     */
    public static int getRoundBackgroundRes(int senceType, boolean fullHeight, boolean hasImage) {
        // senceType 1 is checked first and ignores fullHeight. Otherwise fullHeight chooses the
        // top-rounded shape over the bottom-rounded one. In each pair hasImage picks the first
        // drawable; for example (0, false, true) gives yj_found_shape_fafafa_8_bottom.
        if (senceType == 1) {
            return hasImage ? R.drawable.yj_found_shape_fafafa_8 : R.drawable.yj_found_shape_2b2633_8;
        } else if (fullHeight) {
            return hasImage ? R.drawable.yj_found_shape_fafafa_8_top : R.drawable.yj_found_shape_2b2633_8_top;
        } else {
            return hasImage ? R.drawable.yj_found_shape_fafafa_8_bottom : R.drawable.yj_found_shape_2b2633_8_bottom;
        }
    }

    /**
     * 创建带展开按钮的省略文本
     *
     * @param textView     目标TextView
     * @param originalText 原始文本
     * @param lineCount    显示行数
     * @return 处理后的文本
     */
    public static CharSequence ellipsizeWithExpand(TextView textView, String originalText, int lineCount) {
        // Null or empty input returns null rather than an empty sequence, so callers must handle a
        // null result.
        if (TextUtils.isEmpty(originalText)) {
            return null;
        }

        SpannableStringBuilder result = new SpannableStringBuilder();

        // The TextView's context is cast to Activity to read the screen width. A non-Activity
        // context throws ClassCastException, which the catch below turns into the plain-text
        // fallback.
        try {
            // 处理换行并去除首尾空格
            originalText = originalText.trim().replaceAll("\n", " ");

            // 计算显示区域宽度
            int availableWidth = CommonTools.getScreenWidth((Activity) textView.getContext()) -
                    CommonTools.dpToPxWithContext(textView.getContext(), 105);

            // 检查是否需要省略
            int lineEndIndex = stringHelper.getLineEndIndex(textView, originalText, availableWidth, lineCount);

            // Here -1 from getLineEndIndex is treated as "fits within lineCount lines". Any other
            // value is used as the cut position for the text.
            if (lineEndIndex != -1) {
                String expandText = "... 全部";
                originalText = originalText.substring(0, lineEndIndex);

                // 确保展开按钮完整显示
                while (true) {
                    // remainIndex is where the first lineCount-1 lines end, so the substring after
                    // it is the final visible line. That line plus "... 全部" is measured with the
                    // view's paint. One character is dropped from the end per pass until it fits
                    // within availableWidth, which keeps the suffix from wrapping onto an extra
                    // line.
                    int remainIndex = stringHelper.getLineEndIndex(textView, originalText, availableWidth, lineCount - 1);
                    String remainText = originalText.substring(remainIndex + 1);
                    float remainWidth = textView.getPaint().measureText(remainText + expandText);

                    if (remainWidth > availableWidth) {
                        // Trimming one char at a time costs a full re-measure per pass, so long
                        // overruns take many iterations.
                        originalText = originalText.substring(0, originalText.length() - 1);
                    } else {
                        break;
                    }
                }

                // 添加省略号和展开按钮
                result.append(originalText).append(expandText);

                // 设置展开按钮样式
                result.setSpan(new ForegroundColorSpan(Cxt.getColor(R.color.white)),
                        result.length() - 2, result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // With the colour span above, this covers only the last two characters, the word
                // 全部, and leaves the three dots and the space unstyled.
                result.setSpan(new StyleSpan(Typeface.BOLD),
                        result.length() - 2, result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // 不需要省略，直接返回原文本
                result.append(originalText);
            }
        } catch (Exception e) {
            // The fallback appends whatever originalText holds at the moment of failure, which may
            // already be trimmed, flattened or shortened.
            e.printStackTrace();
            result.append(originalText);
        }

        return result;
    }

    /**
     * 创建带标签的省略文本，使用宽度模式114
     *
     * @param container    目标容器
     * @param label        标签文本
     * @param content      内容文本
     * @param maxLines     最大行数
     * @param labelColorId 标签颜色ID
     * @return 处理后的文本
     */
    public static CharSequence buildLabeledText(TextView container, String label, String content, int maxLines, int labelColorId) {
        // 114 is only a mode flag read by buildLabeledTextWithWidth; it selects the 148dp margin
        // and is not itself a width.
        return buildLabeledTextWithWidth(container, label, content, maxLines, labelColorId, 114);
    }

    /**
     * 创建带标签的省略文本
     *
     * @param container    目标容器
     * @param label        标签文本
     * @param content      内容文本
     * @param maxLines     最大行数
     * @param labelColorId 标签颜色ID
     * @param customWidth  宽度模式，114时屏幕宽度减去148dp，否则减去105dp
     * @return 处理后的文本
     */
    public static CharSequence buildLabeledTextWithWidth(TextView container, String label,
                                                         String content, int maxLines,
                                                         int labelColorId, int customWidth) {
        // Null content and null label both become empty strings, so the concatenation and length
        // arithmetic below never see null.
        if (content == null) {
            content = "";
        }

        if (label == null) {
            label = "";
        }

        // 拼接标签和内容
        if (!StringUtils.isNullOrEmpty(label)) {
            // The label is joined with an ASCII colon, so the first label.length() characters of
            // content are the label itself, followed by ':'.
            content = label + ":" + content;
        }

        SpannableStringBuilder result = new SpannableStringBuilder();
        // The label span stops at label.length(), so the colon after it keeps the default text
        // style.
        int labelEndIndex = label.length();

        try {
            // 处理换行并去除首尾空格
            content = content.trim().replaceAll("\n", " ");

            // 计算显示区域宽度
            int availableWidth;
            // Any customWidth other than 114 uses the same 105dp margin as ellipsizeWithExpand.
            if (customWidth == 114) {
                availableWidth = CommonTools.getScreenWidth((Activity) container.getContext()) -
                        CommonTools.dpToPxWithContext(container.getContext(), 148);
            } else {
                availableWidth = CommonTools.getScreenWidth((Activity) container.getContext()) -
                        CommonTools.dpToPxWithContext(container.getContext(), 105);
            }

            // 检查是否需要省略
            int lineEndIndex = stringHelper.getLineEndIndex(container, content, availableWidth, maxLines);

            // The same cut-then-shrink steps as ellipsizeWithExpand, but applied to the
            // label-prefixed text, so the label's width counts against the line budget.
            if (lineEndIndex != -1) {
                String expandText = "... 全部";
                content = content.substring(0, lineEndIndex);

                // 确保展开按钮完整显示
                while (true) {
                    // Shrinks the label-prefixed text until the last visible line plus "... 全部"
                    // fits in availableWidth; see ellipsizeWithExpand for how remainIndex is used.
                    int remainIndex = stringHelper.getLineEndIndex(container, content, availableWidth, maxLines - 1);
                    String remainText = content.substring(remainIndex + 1);
                    float remainWidth = container.getPaint().measureText(remainText + expandText);

                    if (remainWidth > availableWidth) {
                        content = content.substring(0, content.length() - 1);
                    } else {
                        break;
                    }
                }

                // 添加省略号和展开按钮
                result.append(content).append(expandText);

                // 设置展开按钮样式
                result.setSpan(new ForegroundColorSpan(Cxt.getColor(R.color.white)),
                        result.length() - 2, result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // NORMAL is applied where the sibling builders use BOLD, so here the 全部 text is
                // only recoloured white, not emboldened.
                result.setSpan(new StyleSpan(Typeface.NORMAL),
                        result.length() - 2, result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // 确保标签结束位置合理
                if (label.length() > result.length() - 6) {
                    // "... 全部" is six characters, so result.length() - 6 is the length of the kept
                    // text. For example, if the text is cut to 4 characters with a 10-character
                    // label, result is 10 long and labelEndIndex drops from 10 to 4. The label
                    // span then never covers the suffix.
                    labelEndIndex = result.length() - 6;
                }
            } else {
                // 不需要省略，直接返回原文本
                result.append(content);
            }

            // 设置标签样式
            result.setSpan(new ForegroundColorSpan(Cxt.getColor(labelColorId)),
                    0, labelEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The label span is set after the suffix spans, on both branches; with no cut it runs
            // from 0 to label.length() over the full text.
            result.setSpan(new StyleSpan(Typeface.NORMAL),
                    0, labelEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
            // On failure, content here already carries the "label:" prefix and may already be
            // shortened.
            result.append(content);
        }

        return result;
    }

    /**
     * 构建带点击"全部"功能的省略文本
     *
     * @param textView       目标TextView
     * @param originalText   原始文本
     * @param lineCount      显示行数
     * @param widthReduction 宽度缩减值(dp)
     * @param onExpand       点击"全部"时的回调
     * @param clickableColor "全部"文字颜色
     * @return 处理后的文本
     */
    public static CharSequence buildClickableExpandText(TextView textView, String originalText,
                                                        int lineCount, int widthReduction,
                                                        Action onExpand, int clickableColor) {
        // Fixes the button word to 全部 and otherwise delegates unchanged.
        return buildClickableExpandSpan(textView, originalText, lineCount, widthReduction,
                onExpand, clickableColor, "全部");
    }

    /**
     * 创建可点击展开的文本Span
     *
     * @param textView       目标TextView
     * @param originalText   原始文本
     * @param lineCount      显示行数
     * @param widthReduction 宽度缩减值(dp)
     * @param onExpand       点击"展开"时的回调
     * @param clickableColor 可点击文字颜色
     * @param expandText     展开按钮文字
     * @return 处理后的文本
     */
    public static CharSequence buildClickableExpandSpan(TextView textView, String originalText,
                                                        int lineCount, int widthReduction,
                                                        Action onExpand, int clickableColor,
                                                        String expandText) {
        // Null or empty text returns null, the same contract as ellipsizeWithExpand.
        if (TextUtils.isEmpty(originalText)) {
            return null;
        }

        SpannableStringBuilder result = new SpannableStringBuilder();

        try {
            // 处理换行并去除首尾空格
            originalText = originalText.trim().replaceAll("\n", " ");

            // 计算显示区域宽度
            int availableWidth = CommonTools.getScreenWidth((Activity) textView.getContext()) -
                    CommonTools.dpToPxWithContext(textView.getContext(), widthReduction);

            // 检查是否需要省略
            int lineEndIndex = stringHelper.getLineEndIndex(textView, originalText, availableWidth, lineCount);

            // widthReduction is in dp and is converted with the view's context. For example,
            // passing 105 gives the same width as ellipsizeWithExpand.
            if (lineEndIndex != -1) {
                // 构建展开按钮文本
                String expandSuffix = "... " + expandText;
                originalText = originalText.substring(0, lineEndIndex);

                // 确保展开按钮完整显示
                while (true) {
                    // The measured suffix is "... " + expandText, so a longer button word forces
                    // more characters out of the last line.
                    int remainIndex = stringHelper.getLineEndIndex(textView, originalText, availableWidth, lineCount - 1);
                    String remainText = originalText.substring(remainIndex + 1);
                    float remainWidth = textView.getPaint().measureText(remainText + expandSuffix);

                    if (remainWidth > availableWidth) {
                        originalText = originalText.substring(0, originalText.length() - 1);
                    } else {
                        break;
                    }
                }

                // 添加省略号和展开按钮
                result.append(originalText).append(expandSuffix);

                // 设置展开按钮样式
                result.setSpan(new ForegroundColorSpan(Cxt.getColor(R.color.white)),
                        result.length() - expandText.length(), result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The white colour and bold style cover only expandText itself, found from its own
                // length, so a button word of any length is styled in full.
                result.setSpan(new StyleSpan(Typeface.BOLD),
                        result.length() - expandText.length(), result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // 添加点击事件
                result.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // Action.run may throw checked exceptions. Any Throwable from the callback
                        // is printed here and does not propagate out of the click.
                        try {
                            onExpand.run();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // This span is attached over expandText.length() + 4 characters, which is
                        // the whole "... " + expandText suffix, so tapping the dots also fires
                        // onExpand. It paints clickableColor without underline.
                        ds.setColor(clickableColor);
                        ds.setUnderlineText(false);
                    }
                }, result.length() - (expandText.length() + 4), result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // 不需要省略，直接返回原文本
                result.append(originalText);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback gives unstyled text with no click handling.
            result.append(originalText);
        }

        return result;
    }

    /**
     * 寻找两个字符串的最长公共子串
     *
     * @param str1 字符串1
     * @param str2 字符串2
     * @return 最长公共子串
     */
    public static String findCommonSubstring(String str1, String str2) {
        // 确保较长的字符串为大字符串
        String longer = str1.length() > str2.length() ? str1 : str2;
        // When the lengths are equal, str2 becomes longer and str1 becomes shorter, unless the two
        // strings are equal, in which case both roles hold the same text.
        String shorter = longer.equals(str1) ? str2 : str1;

        // Window lengths are tried from the full length of the shorter string downwards, so the
        // first hit is a longest common substring. Among hits of equal length, the leftmost one in
        // shorter wins.
        int length = shorter.length();
        for (int i = 0; i < length; i++) {
            int start = 0;
            int end = length - i;
            // For window length len = length - i, end runs from len to length inclusive, covering
            // every start position. Example: "abcde" and "xcdy": length-4 "xcdy" fails, length-3
            // "xcd" and "cdy" fail, length-2 "xc" fails and "cd" is returned.
            while (end != length + 1) {
                String subStr = shorter.substring(start, end);
                if (longer.contains(subStr)) {
                    return subStr;
                }
                start++;
                end++;
            }
        }
        // An empty result means no single character is shared, or the shorter string is empty.
        // Null arguments throw before the loop.
        return "";
    }

    /**
     * 构建评论Span，支持可点击的用户昵称
     *
     * @param comment  评论数据
     * @param listener 昵称点击监听器
     * @return 处理后的文本
     */
    public static CharSequence buildCommentSpan(final TextCommentBo comment,
                                                final CommentListDialog.OnNickNameClickListener listener) {
        // Null comments, empty content and types other than 1 and 2 all yield empty text; no
        // exception escapes because of the try below.
        if (comment == null) {
            return new SpannableString("");
        }

        // 处理空格
        String formattedContent = null;
        if (!TextUtils.isEmpty(comment.getCommentContent())) {
            // Every space becomes the "&nbsp;" entity before the content reaches
            // buildColoredSpanned.
            formattedContent = comment.getCommentContent().replace(" ", "&nbsp;");
        }

        if (formattedContent == null) {
            return new SpannableString("");
        }

        SpannableStringBuilder result = new SpannableStringBuilder("");

        try {
            // Type 1 is content only, in the medium colour. Type 2 is prefixed by the answer label
            // and the replied user's name.
            if (comment.getCommentType() == 1) {
                result.append(stringHelper.buildColoredSpanned(
                        new String[]{formattedContent},
                        new int[]{mediumTextColor}));
            } else if (comment.getCommentType() == 2) {
                // The emptiness check reads getRepliedNickName, while the text and span below use
                // getRepliedUserNickName.
                if (TextUtils.isEmpty(comment.getRepliedNickName())) {
                    return result;
                } else {
                    result.append(stringHelper.buildColoredSpanned(
                            new String[]{
                                    answerLabel,
                                    " " + comment.getRepliedUserNickName() +
                                            (comment.isReplyAuthor() ? "" : " ") + colonLabel,
                                    formattedContent
                            },
                            new int[]{
                                    mediumTextColor, blackTextColor,
                                    mediumTextColor
                            }));

                    String spanText = result.toString();
                    // The clickable range is the first occurrence of the replied name in the whole
                    // built text. The click reports getRepliedConsumerId to the listener, if there
                    // is one.
                    int clickStartIndex = spanText.indexOf(comment.getRepliedUserNickName());

                    result.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onNickNameClick(comment.getRepliedConsumerId());
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // The super call applies the default link styling, and the lines after
                            // it override colour, underline and fake bold, so the name looks like
                            // the surrounding black text.
                            super.updateDrawState(ds);
                            ds.setColor(blackTextColor);
                            ds.setUnderlineText(false);
                            ds.setFakeBoldText(false);
                        }
                    }, clickStartIndex, clickStartIndex + comment.getRepliedUserNickName().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 构建包含用户文本信息的Span
     *
     * @param context      上下文
     * @param textView     目标TextView
     * @param userTextBo   用户文本数据
     * @param lineCount    显示行数
     * @param widthReduction 宽度缩减值
     * @param contentClickListener 内容点击监听器
     * @param clickableColor 可点击文字颜色
     * @return 处理后的文本
     */
    public static CharSequence buildUserTextSpan(final Context context, TextView textView,
                                                 final UserTextBo userTextBo, int lineCount,
                                                 int widthReduction,
                                                 final ReprintContentView.OnContentClickListener contentClickListener,
                                                 int clickableColor) {
        // A null UserTextBo returns null, while a failure later returns the plain description
        // text.
        if (userTextBo == null) {
            return null;
        }

        // The description comes from stringHelper; the nickname and #label regex matches below run
        // on this text, not on raw fields.
        String userText = stringHelper.buildUserDescription(userTextBo);

        SpannableStringBuilder result = new SpannableStringBuilder("");

        try {
            // 处理换行并去除首尾空格
            if (lineCount == Integer.MAX_VALUE) {
                // Integer.MAX_VALUE means no line limit, so newlines are kept. For any finite
                // limit they are flattened to spaces before measuring.
                userText = userText.trim();
            } else {
                userText = userText.trim().replaceAll("\n", " ");
            }
            // 开头预留转载图标的位置
            userText = "  " + userText;

            // 计算显示区域宽度
            int availableWidth = CommonTools.getScreenWidth((Activity) textView.getContext())
                    - CommonTools.dpToPxWithContext(textView.getContext(), widthReduction);

            // 检查是否需要省略
            int lineEndIndex = stringHelper.getLineEndIndex(textView, userText, availableWidth, lineCount);

            // The text now begins with two spaces; the first one is later covered by the reprint
            // icon span at 0..1. Because userText is cut in place, the matches found later on
            // userText line up with the same positions in result.
            if (lineEndIndex != -1) {
                String expandText = "... 全部";
                userText = userText.substring(0, lineEndIndex);

                // 确保展开按钮完整显示
                while (true) {
                    // The same shrink loop as ellipsizeWithExpand, run on the space-prefixed text,
                    // so the reserved icon slot counts toward the first line's width.
                    int remainIndex = stringHelper.getLineEndIndex(textView, userText, availableWidth, lineCount - 1);
                    String remainText = userText.substring(remainIndex + 1);
                    float remainWidth = textView.getPaint().measureText(remainText + expandText);

                    if (remainWidth > availableWidth) {
                        userText = userText.substring(0, userText.length() - 1);
                    } else {
                        break;
                    }
                }

                // 添加省略号和展开按钮
                result.append(userText).append(expandText);

                // 设置展开按钮样式
                result.setSpan(new ForegroundColorSpan(Cxt.getColor(R.color.white)),
                        result.length() - 2, result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // White and bold cover only the final two characters, 全部. The clickable span added
                // next covers the whole "... 全部".
                result.setSpan(new StyleSpan(Typeface.BOLD),
                        result.length() - 2, result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // 添加点击事件
                result.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // This listener is called without the null check that the nickname and
                        // label spans below use.
                        contentClickListener.onMoreClick();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(clickableColor);
                        ds.setUnderlineText(false);
                    }
                }, result.length() - expandText.length(), result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // 不需要省略，直接返回原文本
                result.append(userText);
            }

            // 处理用户昵称点击
            if (!StringUtils.isNullOrEmpty(userTextBo.getNickName())) {
                // Pattern.quote makes regex characters in the nickname match literally.
                String nickName = Pattern.quote(userTextBo.getNickName());

                // 查找所有匹配昵称的位置（包括昵称后面的冒号）
                Pattern pattern = Pattern.compile(nickName + "：", Pattern.CASE_INSENSITIVE);
                // The pattern needs a full-width colon "：" right after the nickname, and case is
                // ignored. A name cut off by the truncation no longer matches, so it gets no span.
                Matcher matcher = pattern.matcher(userText);

                // Every occurrence gets its own span, and each reports the same consumer id from
                // userTextBo.
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();

                    result.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            if (contentClickListener != null) {
                                contentClickListener.onUserClick(userTextBo.getConsumerId());
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Unlike the label spans, nickname spans set fake bold, so names
                            // render heavier than labels.
                            ds.setColor(Cxt.getColor(R.color.text_333333));
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer();
                            ds.setFakeBoldText(true);
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // 处理标签点击
            List<LabelBo> labelList = userTextBo.getLabelList();
            if (!CollectionUtils.isEmpty(labelList)) {
                for (int i = 0; i < labelList.size(); i++) {
                    // Labels must be enclosed as "#name#" in the text. Each match reports the
                    // label's position in labelList, not a label id.
                    String labelName = labelList.get(i).getLabelName();

                    // 查找所有匹配标签的位置
                    Pattern pattern = Pattern.compile("#" + Pattern.quote(labelName) + "#", Pattern.CASE_INSENSITIVE);
                    // The label name is quoted, so regex characters in it are matched literally.
                    Matcher matcher = pattern.matcher(userText);

                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();

                        // The loop index is copied into a final local so the anonymous span
                        // captures that label's index.
                        final int labelIndex = i;
                        result.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                if (contentClickListener != null) {
                                    contentClickListener.onLabelClick(labelIndex);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Every label match gets this colour with no underline, in the
                                // same style as buildVideoLabelSpan.
                                ds.setColor(Cxt.getColor(R.color.text_638CF2));
                                ds.setUnderlineText(false);
                                ds.clearShadowLayer();
                            }
                        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            // 添加转载标识图标
            result.setSpan(new StringUtils.CenterImageSpan(context, R.drawable.reprint_from_icon, 0),
                    0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
            // The builder is cleared before the fallback, so partial spans are dropped. The result
            // is the processed userText with its two leading spaces and no icon.
            result.clear();
            result.append(userText);
        }

        return result;
    }

    /**
     * 构建评论者名称Span
     *
     * @param comment  评论数据
     * @param listener 昵称点击监听器
     * @return 处理后的文本
     */
    public static CharSequence buildCommentNameSpan(final TextCommentBo comment, final CommentListDialog.OnNickNameClickListener listener) {
        // The emptiness check reads getNickName, but the text below is built from
        // getCommentUserNickName.
        if (comment == null || TextUtils.isEmpty(comment.getNickName())) {
            return new SpannableString("");
        }

        // 处理空格
        String formattedContent = null;
        if (!TextUtils.isEmpty(comment.getCommentContent())) {
            // Spaces become "&nbsp;" as in buildCommentSpan, before the text reaches
            // buildColoredSpanned.
            formattedContent = comment.getCommentContent().replace(" ", "&nbsp;");
        }

        if (formattedContent == null) {
            return new SpannableString("");
        }

        SpannableStringBuilder result = new SpannableStringBuilder("");

        // 处理主评论
        if (comment.getCommentType() == 1) {
            // 构建评论者名称和评论内容
            String nameText = comment.getCommentUserNickName() + colonLabel;
            // The clickable range 0..nickname length assumes the spanned text starts with the
            // commenter's nickname verbatim; the colon label after it is not clickable. This
            // method has no try/catch, so a failure reaches the caller.
            result.append(stringHelper.buildColoredSpanned(
                    new String[]{nameText, formattedContent},
                    new int[]{blackTextColor, mediumTextColor}));

            // 设置点击事件（只作用于名称部分）
            result.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onNickNameClick(comment.getCommentConsumerId());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(blackTextColor);
                    // 去掉下划线
                    ds.setUnderlineText(false);
                    // 不设置粗体
                    ds.setFakeBoldText(false);
                    ds.clearShadowLayer();
                }
            }, 0, comment.getCommentUserNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (comment.getCommentType() == 2) {
            // 构建回复评论
            result.append(stringHelper.buildColoredSpanned(
                    new String[]{
                            comment.getCommentUserNickName(),
                            (comment.isAuthor() ? "" : " ") + answerLabel + " ",
                            comment.getRepliedUserNickName() + colonLabel,
                            formattedContent
                    },
                    new int[]{
                            blackTextColor, mediumTextColor,
                            blackTextColor, mediumTextColor
                    }));

            // 设置第一个用户点击事件
            result.setSpan(new CustomClickableSpan(comment, 1, listener),
                    0, comment.getCommentUserNickName().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置被回复用户点击事件
            String spanText = result.toString();
            // The search starts after the commenter's name, so when both names are equal, for
            // example "Li" replying to "Li", the second "Li" is found rather than index 0.
            int clickStartIndex = spanText.indexOf(comment.getRepliedUserNickName(),
                    comment.getCommentUserNickName().length());

            // Role 2 makes the span report getRepliedConsumerId; the span at index 0 was created
            // with role 1 for the commenter.
            result.setSpan(new CustomClickableSpan(comment, 2, listener),
                    clickStartIndex, clickStartIndex + comment.getRepliedUserNickName().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Comment types other than 1 and 2 return an empty builder.
        return result;
    }

    /**
     * VIP版本：构建评论Span，支持可点击的用户昵称
     *
     * @param comment  评论数据
     * @param listener 昵称点击监听器
     * @param vipMode  VIP模式标识
     * @return 处理后的文本
     */
    public static CharSequence buildVipCommentSpan(final TextCommentBo comment,
                                                   final VipCommentListDialog.OnNickNameClickListener listener,
                                                   final boolean vipMode) {
        // formattedContent is only used as a non-empty gate here; the text appended below uses the
        // raw getCommentContent with spaces unchanged.
        if (comment == null || TextUtils.isEmpty(comment.getNickName())) {
            return new SpannableString("");
        }

        // 处理空格
        String formattedContent = null;
        if (!TextUtils.isEmpty(comment.getCommentContent())) {
            formattedContent = comment.getCommentContent().replace(" ", "&nbsp;");
        }

        if (formattedContent == null) {
            return new SpannableString("");
        }

        SpannableStringBuilder result = new SpannableStringBuilder("");

        if (comment.getCommentType() == 1) {
            // vipMode picks the 808080 colour over the 908A96 one, matching grayTextColor and
            // mutedTextColor in the click paint.
            CharSequence nameSpan = stringHelper.toColoredSpanned(
                    comment.getNickName(),
                    Cxt.getColor(vipMode ? R.color.text_808080 : R.color.text_908A96), true);

            if (comment.isAuthor()) {
                // Authors get the author icon appended via StringUtils.appendImage. The clickable
                // range below is still 0..nameSpan.length(), measured on the name span before the
                // icon.
                result.append(StringUtils.appendImage(Cxt.get(),
                        nameSpan, R.drawable.yj_market_author_icon))
                        .append(" : ").append(comment.getCommentContent());
            } else {
                result.append(nameSpan).append(" : ").append(comment.getCommentContent());
            }

            // The paint repeats the name's own mode colour without underline or bold, so the
            // tappable name looks unchanged.
            result.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onNickNameClick(comment.getCommentConsumerId());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    if (vipMode) {
                        ds.setColor(grayTextColor);
                    } else {
                        ds.setColor(mutedTextColor);
                    }
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(false);
                    ds.clearShadowLayer();
                }
            }, 0, nameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (comment.getCommentType() == 2) {
            // Both names are coloured with the same mode colour, and both are separated by the
            // literal " 回复 ".
            CharSequence nameSpan = stringHelper.toColoredSpanned(
                    comment.getNickName(),
                    Cxt.getColor(vipMode ? R.color.text_808080 : R.color.text_908A96), true);

            CharSequence repliedNameSpan = stringHelper.toColoredSpanned(
                    comment.getRepliedNickName(),
                    Cxt.getColor(vipMode ? R.color.text_808080 : R.color.text_908A96), true);

            // isAuthor is checked first, so when both flags are set only the commenter gets the
            // author icon.
            if (comment.isAuthor()) {
                result.append(StringUtils.appendImage(Cxt.get(),
                        nameSpan, R.drawable.yj_market_author_icon))
                        .append(" 回复 ")
                        .append(repliedNameSpan)
                        .append(" : ").append(comment.getCommentContent());
            } else if (comment.isReplyAuthor()) {
                // Here the icon is attached to the replied name, so that part of the text is
                // longer than repliedNameSpan, while the click range below uses only
                // repliedNameSpan.length().
                result.append(nameSpan).append(" 回复 ")
                        .append(StringUtils.appendImage(Cxt.get(),
                                repliedNameSpan, R.drawable.yj_market_author_icon))
                        .append(" : ").append(comment.getCommentContent());
            } else {
                result.append(nameSpan)
                        .append(" 回复 ")
                        .append(repliedNameSpan)
                        .append(" : ").append(comment.getCommentContent());
            }

            // Role 1 makes this span report getCommentConsumerId.
            result.setSpan(new VipCustomClickableSpan(comment, 1, listener, vipMode),
                    0, nameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The search starts after the commenter's name so that equal names resolve to the
            // replied occurrence.
            int clickStartIndex = result.toString().indexOf(repliedNameSpan.toString(), nameSpan.length());

            // If the replied name is not found or would run past the end, the text is returned
            // with only the commenter clickable.
            if (clickStartIndex < 0 ||
                    result.length() < clickStartIndex + repliedNameSpan.length()) {
                return result;
            }

            result.setSpan(new VipCustomClickableSpan(comment, 2, listener, vipMode),
                    clickStartIndex,
                    clickStartIndex + repliedNameSpan.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return result;
    }

    /**
     * VIP版本自定义点击Span，支持灰色模式
     */
    public static class VipCustomClickableSpan extends ClickableSpan {
        /**
         * These spans are created per comment by buildVipCommentSpan; role and grayMode are public
         * and mutable and are read at click and draw time.
         */
        public final TextCommentBo comment;
        public final VipCommentListDialog.OnNickNameClickListener listener;
        /**
         * Values other than 1 behave like 2 in onClick.
         */
        public int role; // 1=评论者，2=被回复者
        public boolean grayMode;

        public VipCustomClickableSpan(TextCommentBo comment, int role,
                                      VipCommentListDialog.OnNickNameClickListener listener,
                                      boolean grayMode) {
            this.comment = comment;
            this.listener = listener;
            this.role = role;
            this.grayMode = grayMode;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The id is chosen when the click happens, from the comment the span holds.
                listener.onNickNameClick(role == 1 ? comment.getCommentConsumerId() : comment.getRepliedConsumerId());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // grayMode true gives grayTextColor, otherwise mutedTextColor, the same two colours
            // buildVipCommentSpan uses for names.
            if (grayMode) {
                ds.setColor(grayTextColor);
            } else {
                ds.setColor(mutedTextColor);
            }
            // 去掉下划线
            ds.setUnderlineText(false);
            // 不设置粗体
            ds.setFakeBoldText(false);
            ds.clearShadowLayer();
        }
    }

    /**
     * 自定义点击Span，用于区分评论者和被回复者
     */
    public static class CustomClickableSpan extends ClickableSpan {
        /**
         * Used by buildCommentNameSpan for both names of a reply; the role selects which consumer
         * id a tap reports.
         */
        public final TextCommentBo comment;
        public final CommentListDialog.OnNickNameClickListener listener;
        /**
         * Values other than 1 behave like 2 in onClick.
         */
        public int role; // 1=评论者，2=被回复者

        public CustomClickableSpan(TextCommentBo comment, int role, CommentListDialog.OnNickNameClickListener listener) {
            this.comment = comment;
            this.listener = listener;
            this.role = role;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // No listener means the tap is silently ignored.
                listener.onNickNameClick(role == 1 ? comment.getCommentConsumerId() : comment.getRepliedConsumerId());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Always black whatever the role, so both names share one look.
            ds.setColor(blackTextColor);
            // 去掉下划线
            ds.setUnderlineText(false);
            // 不设置粗体
            ds.setFakeBoldText(false);
            ds.clearShadowLayer();
        }
    }

    /**
     * 高亮关键词
     *
     * @param text            原始文本
     * @param keyword         关键词
     * @param textColorId     文本颜色资源ID
     * @param highlightColorId 高亮颜色资源ID
     * @return 处理后的带高亮的文本
     */
    public static Spanned highlightKeyword(String text, String keyword,
                                           @ColorRes int textColorId,
                                           @ColorRes int highlightColorId) {
        // Logs the full text and keyword on every call.
        YjLog.appInfoLog("ShoppingCircleUtil","highlightText text = " + text + " keyword = " + keyword);
        try {
            // Empty text gives an empty Spanned, not null.
            if (TextUtils.isEmpty(text)) {
                return Html.fromHtml("");
            }

            // With no keyword, the text itself is parsed by Html.fromHtml, so any markup in it is
            // interpreted.
            if (TextUtils.isEmpty(keyword)) {
                return Html.fromHtml(text);
            }

            // 使用split方法分割文本
            String[] parts = text.split(Pattern.quote(keyword), -1);

            // split matches the quoted keyword literally. Only parts[0] and parts[1] are used, so
            // just the first occurrence is highlighted. The limit -1 keeps trailing empty pieces:
            // "abc" with keyword "c" gives ["ab", ""], so a keyword at the very end is also
            // highlighted. Keyword "a" gives ["", "bc"] and is highlighted.
            if (parts.length > 1) {
                return stringHelper.buildColoredSpanned(
                        new String[]{parts[0], keyword, parts[1]},
                        new int[]{textColorId, highlightColorId, textColorId});
            }

            // No occurrence of the keyword leaves the text unhighlighted, again parsed as HTML.
            return Html.fromHtml(text);

        } catch (Exception e) {
            e.printStackTrace();

            // 处理正则异常
            if (e instanceof PatternSyntaxException) {
                // The catch logs a regex error separately; any other exception only prints its
                // stack trace before the empty result.
                YjLog.appInfoLog("ShoppingCircleUtil","正则语法错误");
            }
        }

        return Html.fromHtml("");
    }

    /**
     * 高亮关键词模糊匹配
     *
     * @param text             原始文本
     * @param keyword          关键词
     * @param textColorId      普通文本颜色资源ID
     * @param highlightColorId 高亮文本颜色资源ID
     * @return 处理后的带高亮的文本
     */
    public static Spanned highlightKeywordFuzzy(String text, String keyword,
                                                @ColorRes int textColorId,
                                                @ColorRes int highlightColorId) {
        // Finds the longest piece shared by text and keyword and highlights that piece, so a
        // partly matching keyword still marks something.
        try {
            if (TextUtils.isEmpty(text)) {
                return Html.fromHtml("");
            }

            if (TextUtils.isEmpty(keyword)) {
                return Html.fromHtml(text);
            }

            // 使用最长公共子串匹配
            String matchedText = findCommonSubstring(text, keyword);

            // An empty common substring, meaning no character is shared, falls through to the
            // plain text.
            if (!EmptyUtils.isEmpty(matchedText)) {
                // 如果匹配文本不等于关键词且文本被截断，添加省略号
                if (!matchedText.equals(keyword) && text.contains("...")) {
                    // When the match is partial and the text contains "...", the dots are taken
                    // into the highlighted piece. If text has no matchedText + "...", the split
                    // below finds nothing and the text stays plain.
                    matchedText = matchedText + "...";
                }

                // matchedText is quoted here, so split matches it literally.
                String[] parts = text.split(Pattern.quote(matchedText));

                // The split has no -1 limit, so trailing empty strings are removed. For text "abc"
                // with match "c" the result is ["ab"], length 1, and the method falls through to
                // plain text.
                if (parts.length > 1) {
                    return stringHelper.buildHighlightedSpanned(
                            new String[]{parts[0], matchedText, parts[1]},
                            new int[]{textColorId, highlightColorId, textColorId});
                }
            }

            // Reached when no match was found or the match could not be split out.
            return Html.fromHtml(text);

        } catch (Exception e) {
            e.printStackTrace();

            // 处理关键词异常
            if (e instanceof PatternSyntaxException) {
                YjLog.appInfoLog("ShoppingCircleUtil","正则语法错误");
            }
        }

        return Html.fromHtml("");
    }

    /**
     * 高亮显示多个关键词
     *
     * @param text  原始文本
     * @param words 关键词数组
     * @param color 高亮颜色
     * @return 处理后的带高亮的文本
     */
    public static Spanned highlightKeywords(String text, String[] words, int color) {
        try {
            // A null words array throws NullPointerException inside the try and ends in the empty
            // result. Empty text or an empty array also give the empty result.
            if (!TextUtils.isEmpty(text) && words.length > 0) {
                SpannableString spannable = new SpannableString(text);

                for (String word : words) {
                    if (!TextUtils.isEmpty(word)) {
                        // indexOf finds only the first occurrence of each word, and case must
                        // match exactly.
                        int startIndex = text.indexOf(word);
                        if (startIndex < 0) {
                            continue;
                        }

                        // Colour and bold cover the same range, but with different span flags, so
                        // text typed at the end grows only the colour.
                        spannable.setSpan(new ForegroundColorSpan(color),
                                startIndex, startIndex + word.length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        // Spans of different words are set independently, so overlapping words
                        // simply overlap their styles.
                        spannable.setSpan(new StyleSpan(Typeface.BOLD),
                                startIndex, startIndex + word.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }

                return spannable;
            }
        } catch (Exception e) {
            e.printStackTrace();

            // 处理正则异常
            if (e instanceof PatternSyntaxException) {
                YjLog.appInfoLog("ShoppingCircleUtil","正则语法错误");
            }
        }

        // Unlike the other highlighters, the no-input result here is empty even when text is
        // present but the array is empty.
        return Html.fromHtml("");
    }

    /**
     * 将整型列表转换为指定分隔符的字符串
     *
     * @param ids       整型列表
     * @param separator 分隔符
     * @return 转换后的字符串，如果列表为空则返回null
     */
    public static String joinIntegers(List<Integer> ids, char separator) {
        // A null or empty list gives null, not an empty string.
        if (CollectionUtils.isEmpty(ids)) {
            return null;
        }

        StringBuilder result = new StringBuilder();

        for (Integer id : ids) {
            // A null element throws NullPointerException when unboxed, and nothing here catches
            // it.
            result.append(id.intValue());
            result.append(separator);
        }

        // Each id is followed by the separator and the last one is cut off: [1, 2, 3] with ','
        // gives "1,2,3".
        return result.substring(0, result.length() - 1);
    }

    /**
     * 创建带全文展开按钮的省略文本
     *
     * @param textView      目标TextView
     * @param originalText  原始文本
     * @param lineCount     显示行数
     * @return 处理后的文本
     */
    public static CharSequence ellipsizeWithFullText(TextView textView, String originalText, int lineCount) {
        // The same cut-and-shrink steps as ellipsizeWithExpand, with a 30dp margin and the suffix
        // "... 全文".
        if (TextUtils.isEmpty(originalText)) {
            return null;
        }

        SpannableStringBuilder result = new SpannableStringBuilder();

        try {
            // 处理换行并去除首尾空格
            originalText = originalText.trim().replaceAll("\n", " ");

            // 计算显示区域宽度
            int availableWidth = CommonTools.getScreenWidth((Activity) textView.getContext()) -
                    CommonTools.dpToPxWithContext(textView.getContext(), 30);

            // 检查是否需要省略
            int lineEndIndex = stringHelper.getLineEndIndex(textView, originalText, availableWidth, lineCount);

            // The suffix gets only a colour on its last two characters, 全文; it has no bold style
            // and no click handling.
            if (lineEndIndex != -1) {
                String expandText = "... 全文";
                originalText = originalText.substring(0, lineEndIndex);

                // 确保展开按钮完整显示
                while (true) {
                    // The last visible line plus "... 全文" is shrunk one character at a time until
                    // it fits.
                    int remainIndex = stringHelper.getLineEndIndex(textView, originalText, availableWidth, lineCount - 1);
                    String remainText = originalText.substring(remainIndex + 1);
                    float remainWidth = textView.getPaint().measureText(remainText + expandText);

                    if (remainWidth > availableWidth) {
                        originalText = originalText.substring(0, originalText.length() - 1);
                    } else {
                        break;
                    }
                }

                // 添加省略号和展开按钮
                result.append(originalText).append(expandText);

                // 设置展开按钮样式
                result.setSpan(new ForegroundColorSpan(Cxt.getColor(R.color.text_5078DA)),
                        result.length() - 2, result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // 不需要省略，直接返回原文本
                result.append(originalText);
            }
        } catch (Exception e) {
            // The fallback returns the text unstyled, possibly already shortened.
            e.printStackTrace();
            result.append(originalText);
        }

        return result;
    }

    /**
     * 创建末尾带"更多"图标的两行省略文本
     *
     * @param textView    目标TextView
     * @param description 描述文本
     * @param hasApp      为true时可用宽度额外减去65dp
     * @return 处理后的文本
     */
    public static CharSequence ellipsizeDescription(final TextView textView,
                                                    String description, boolean hasApp) {
        // Returns null for empty input, the plain String when it fits short, or a builder that is
        // changed again 50ms later.
        if (TextUtils.isEmpty(description)) {
            return null;
        }

        SpannableStringBuilder result = new SpannableStringBuilder();

        try {
            // 处理换行并去除首尾空格
            description = description.trim().replaceAll("\n", " ");

            // 计算描述长度和省略点长度
            int descLength = description.length();
            // dotLength is the three characters the cut gives back to make room for "...".
            int dotLength = 3;

            // 计算显示区域宽度
            int availableWidth = CommonTools.getScreenWidth((Activity) textView.getContext()) -
                    CommonTools.dpToPxWithContext(textView.getContext(), 20);
            // hasApp narrows the width by a further 65dp, on top of the 20dp margin.
            if (hasApp) {
                availableWidth -= CommonTools.dpToPxWithContext(textView.getContext(), 65);
            }

            // 检查是否需要省略，并获取合适的行结束位置
            int lineEndIndex = stringHelper.getLineEndIndex(textView, description, availableWidth, 2);

            // The first case only applies if getLineEndIndex returns an index past the end of the
            // text.
            if (lineEndIndex > descLength) {
                // More than three spare positions keeps the whole text. Otherwise characters are
                // removed so that three slots are left for the dots.
                if (lineEndIndex > descLength + dotLength) {
                    result.append(description);
                } else {
                    // Example: descLength 20 and lineEndIndex 22 give 20 - (3 - 2) = 19
                    // characters.
                    int endIndex = descLength - (dotLength - (lineEndIndex - descLength));
                    result.append(description.substring(0, endIndex));
                }
            } else if (lineEndIndex == -1) {
                // 处理特殊情况
                if (descLength > 34) {
                    // Text that fits within two lines is still limited by characters: over 34
                    // characters keeps the first 31.
                    description = description.substring(0, 31);
                    result.append(description);
                } else {
                    // Short text that fits is returned as a String without dots, and no icon is
                    // scheduled.
                    return description;
                }
            } else {
                // Cuts three characters before the break. For example, lineEndIndex 30 keeps 27
                // characters; a lineEndIndex below 3 throws and goes to the catch.
                result.append(description.substring(0, lineEndIndex - dotLength));
            }

            // 最多保留34个字符
            if (result.length() > 34) {
                // Whatever the branch, at most 34 characters remain before "...   " is appended.
                int excessChars = result.length() - 34;
                result.delete(result.length() - excessChars, result.length());
            }

            // 添加省略号和空格
            result.append("...   ");
        } catch (Exception e) {
            // In the fallback, text of at most 36 characters is returned plain. Longer text keeps
            // 36 characters plus "...   ", and still receives the icon.
            e.printStackTrace();
            // 异常情况下进行简单处理
            if (description.length() <= 36) {
                return description;
            }
            result.append(description.substring(0, 36).trim().replaceAll("\n", " ")).append("...   ");
        }

        // 延迟更新UI，添加"更多"图标
        textView.postDelayed((Runnable) () -> {
            // getLineCount is read when the task runs, so it reflects the text the view holds 50ms
            // after this call. The chosen value is passed to CenterImageSpan unchanged.
            final int alignment = textView.getLineCount() > 1 ? 4 : 1;
            final CenterImageSpan imageSpan = new CenterImageSpan(Cxt.get(),
                    R.drawable.video_detail_rec_more, 0, alignment);
            // 用图标替换末尾的字符
            result.setSpan(imageSpan, result.length() - 1,
                    result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The image span replaces the final space of "...   ". This mutates the same builder
            // already returned to the caller and then overwrites whatever text the view shows at
            // that moment.
            textView.setText(result);
        }, 50);

        return result;
    }

    /**
     * 创建视频标签Span
     *
     * @param videoModel        视频数据
     * @param onLabelClickListener 标签点击监听器
     * @return 处理后的文本
     */
    public static CharSequence buildVideoLabelSpan(VideoModel videoModel,
                                                   VideoDetailDialog.OnLabelClickListener onLabelClickListener) {
        // A null model returns an empty String, not a Spannable.
        String originalText = "";

        if (videoModel == null) {
            return originalText;
        }

        // 获取处理后的描述文本
        String description = stringHelper.buildVideoDescription(videoModel);
        // Spans are set on an immutable-text SpannableString, so the text always equals the
        // description from stringHelper.
        SpannableString result = new SpannableString(description);

        // 如果描述为空，直接返回
        if (TextUtils.isEmpty(description)) {
            return result;
        }

        List<LabelBo> labelList = videoModel.getLabelList();
        // Without labels the description is returned with no spans.
        if (CollectionUtils.isEmpty(labelList)) {
            return result;
        }

        // 处理所有标签
        for (int i = 0; i < labelList.size(); i++) {
            String labelName = labelList.get(i).getLabelName();
            // The label name is quoted and matched literally after "#", ignoring case.
            // With no closing "#", a label also matches as the prefix of a longer tag.
            String labelPattern = "#" + Pattern.quote(labelName);

            // 查找所有匹配的标签位置（忽略大小写）
            Matcher matcher = Pattern.compile(labelPattern, Pattern.CASE_INSENSITIVE).matcher(description);

            // Every match of each label gets a span. Overlapping labels, such as "#ab" and "#abc",
            // can both cover the same start.
            while (matcher.find()) {
                int startIndex = matcher.start();
                int endIndex = matcher.end();
                // The index is copied into a final local so each span reports its own label's
                // position in labelList.
                final int labelIndex = i;

                // 设置可点击的Span
                result.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (onLabelClickListener != null) {
                            // A null listener makes label taps do nothing.
                            onLabelClickListener.onLabelClick(labelIndex);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Cxt.getColor(R.color.text_638CF2));
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return result;
    }

    /**
     * The viewer count a live card shows beside its status: its online number, shortened as the
     * other counts are, or nothing without a live.
     */
    public static String getCountText(com.obleto.foundlib.bo.LiveBo liveBo) {
        // Null gives an empty string; otherwise the online number formatted by StringUtils,
        // followed by the 人观看 suffix.
        return liveBo == null ? "" : StringUtils.formatCountPositive(liveBo.getOnlineNumber()) + "人观看";
    }
}
