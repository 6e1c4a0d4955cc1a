/*
 * Builds display text from labels and descriptions, turns small HTML snippets into Spanned text,
 * measures line breaks and shortens text to a width limit. countCharTypes fills the five public
 * counter fields, and ellipsizeText reads them right after each call, so every count overwrites
 * shared state. All coloured-text methods go through buildColorFont, and the two description
 * builders go through the label appenders.
 */
package com.obleto.foundlib.utils;

import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.bo.VideoModel;

import java.util.List;

public class StringHelper {
    
    /**
     * Filled by countCharTypes, which resets all five first; the Chinese count covers every char
     * isCjkChar accepts, punctuation included.
     */
    public int chineseCount = 0;
    public int letterCount = 0;
    public int spaceCount = 0;
    public int digitCount = 0;
    public int symbolCount = 0;

    public void appendLabelsWithSpaces(StringBuilder stringBuilder, List<LabelBo> list){
        StringBuilder sb = stringBuilder == null ? new StringBuilder() : stringBuilder;
        if (!CollectionUtils.isEmpty(list)) {
            for (LabelBo labelBo : list) {
                sb.append("#").append(labelBo.getLabelName()).append("  ");
            }
        }
    }

    /**
     * Wraps each label in hash signs, so labels a and b give "#a##b#".
     */
    public void appendLabelsWrapped(StringBuilder stringBuilder, List<LabelBo> list){
        StringBuilder sb = stringBuilder == null ? new StringBuilder() : stringBuilder;
        if (!CollectionUtils.isEmpty(list)) {
            for (LabelBo labelBo : list) {
                sb.append("#").append(labelBo.getLabelName()).append("#");
            }
        }
    }

    public final String wrapStrong(String content){
        return "<strong>" + content + "</strong>";
    }

    /**
     * Only ASCII letters and digits count as letters and digits, and only a plain space as space;
     * isCjkChar then decides Chinese, and everything else, non-ASCII letters included, is a
     * symbol.
     */
    public void countCharTypes(String text) {
        letterCount=0;
        digitCount=0;
        spaceCount=0;
        chineseCount=0;
        symbolCount=0;

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                // 英文字符
                letterCount++;
            } else if (c >= '0' && c <= '9') {
                // 数字字符
                digitCount++;
            } else if (c == ' ') {
                // 空格
                spaceCount++;
            } else if (isCjkChar(c)) {
                // 中文字符
                chineseCount++;
            } else {
                // 其他符号
                symbolCount++;
            }
        }
    }

    /**
     * The colour int goes in as a decimal number, e.g. ("hi", 255, true) gives <strong><font
     * color="255">hi</font></strong>.
     */
    public String buildColorFont(String text, int color, boolean wrappedByStrongTag){
        String str = "<font color=\"" + color + "\">" + text + "</font>";
        return wrappedByStrongTag ? wrapStrong(str) : str;
    }

    public Spanned toColoredSpanned(String text, int color, boolean wrappedByStrongTag){
        String str = buildColorFont(text, color, wrappedByStrongTag);
        return Html.fromHtml(str);
    }

    /**
     * Throws IllegalArgumentException unless both arrays are non-empty and of equal length; a null
     * or empty text is skipped along with its colour, and the joined fragments are parsed once.
     */
    public Spanned buildColoredSpanned(String[] textPairs, int[] colors){
        if (textPairs==null || textPairs.length==0 || colors==null || colors.length==0 || textPairs.length!=colors.length){
            throw new IllegalArgumentException("参数不正确");
        }
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<textPairs.length; i++){
            if (!TextUtils.isEmpty(textPairs[i])){
                sb.append(buildColorFont(textPairs[i], colors[i], false));
            }
        }
        return Html.fromHtml(sb.toString());
    }

    public Spanned  buildHighlightedSpanned(String[] textPairs, int[] colors){
        if (textPairs==null || textPairs.length==0 || colors==null || colors.length==0 || textPairs.length!=colors.length){
            throw new IllegalArgumentException("参数不正确");
        }
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<textPairs.length; i++){
            if (!TextUtils.isEmpty(textPairs[i])){
                // Only the entry at index 1 is made bold, e.g. {"a","b","c"} renders b in strong.
                if (i==1){
                    sb.append(buildColorFont(textPairs[i], colors[i], true));
                }else {
                    sb.append(buildColorFont(textPairs[i], colors[i], false));
                }
            }
        }
        return Html.fromHtml(sb.toString());
    }

    /**
     * Returns -1 unless the text needs more than maxLine lines at this width; otherwise it returns
     * the index just before line maxLine starts, e.g. maxLine 2 with lines starting at 0, 12 and
     * 25 gives 24.
     */
    public int getLineEndIndex(TextView textView, String text, int width, int maxLine){
        int lineEndIndex = -1;
        TextPaint textPaint = textView.getPaint();
        StaticLayout staticLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0.0f, false);
        if (staticLayout.getLineCount() > maxLine) {
            lineEndIndex = staticLayout.getLineStart(maxLine) - 1;
        }
        return lineEndIndex;
    }

    /**
     * A null model gives ""; null fields become empty, e.g. "nick：#a##b#text".
     */
    public String buildUserDescription(UserTextBo model){
        if (model == null){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(model.getNickName() != null ? model.getNickName() : "");
        sb.append("：");
        appendLabelsWrapped(sb, model.getLabelList());
        sb.append(model.getRecDesc() != null ? model.getRecDesc() : "");

        return sb.toString();
    }

    /**
     * For example, labels a and b with description text give "#a  #b  text".
     */
    public String buildVideoDescription(VideoModel model){
        if (model == null){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        appendLabelsWithSpaces(sb, model.getLabelList());
        sb.append(model.getRecDesc() != null ? model.getRecDesc() : "");
        return sb.toString();
    }

    /**
     * Matches by block, so a fullwidth colon or an em dash also counts as Chinese.
     */
    public final boolean isCjkChar(char ch) {
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(ch);
        return unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
                unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    /**
     * Width counts each Chinese char as one and the other non-space chars as half, rounded up over
     * their total. Example: ten letters with maxLen 3 give width 5, so the result is "abc...".
     */
    public String ellipsizeText(String originalText, int maxLen, String defaultText) {
        if (EmptyUtils.isEmpty(originalText)) {
            return defaultText;
        }
        String shortText = originalText;
        countCharTypes(shortText);
        if (chineseCount == 0) {
            //都是英文字符
            int half = letterCount + digitCount + symbolCount;
            if (half % 2 != 0) {
                half += 1;
            }
            if (half >> 1 > maxLen) {
                //截取一半加省略号
                shortText = shortText.substring(0, maxLen) + "...";
            }
        } else if (chineseCount > maxLen) {
            //截取中文加省略号
            shortText = shortText.substring(0, maxLen) + "...";
        } else if (chineseCount <= maxLen) {
            int half = letterCount + digitCount + symbolCount;
            if (half % 2 != 0) {
                half += 1;
            }
            half = half >> 1;
            if (chineseCount + half <= maxLen) {
                return shortText;
            }

            int count = 0;
            boolean isFinsh = false;
            // Drops one trailing char per pass until the width falls below maxLen, then appends
            // "...". For example, "你好ab" with maxLen 2 becomes 你好a, then 你好, then 你, then "你...".
            // After 12 passes the text is returned trimmed, without "...".
            while (!isFinsh) {
                countCharTypes(shortText);
                half = letterCount + digitCount + symbolCount;
                if (half % 2 != 0) {
                    half += 1;
                }
                half = half >> 1;
                count++;
                if (count >= 12) {
                    isFinsh = true;
                }
                if (chineseCount + half >= maxLen) {
                    shortText = shortText.substring(0, shortText.length() - 1);
                } else {
                    shortText = shortText.substring(0, shortText.length()) + "...";
                    isFinsh = true;
                }
            }
        }
        return shortText;
    }
}
