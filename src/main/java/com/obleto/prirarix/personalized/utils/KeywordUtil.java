/*
 * Each method wraps the input text, finds ranges by regex or by given offsets, sets spans on them
 * and returns a new spannable, leaving the input string as it was. The three methods that take a
 * single keyword return null for a null or empty keyword, instead of unstyled text.
 */
package com.obleto.prirarix.personalized.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.prirarix.yunjicore.utils.StringUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Builds spans that color matches in text. Keywords are compiled as case-insensitive regular
 * expressions, so characters such as '.' or '(' act as regex syntax, except in highlightKeywords,
 * which matches its entries as literal text.
 */
public class KeywordUtil {

    /**
     * An invalid regex is caught, and the text comes back with no spans. The loop runs
     * keyword.length() times, each pass matching the same pattern and adding another span over the
     * same ranges; for example, "ab" on "xAb" puts two spans on 1..3.
     */
    public static SpannableString highlightKeyword(int color, String text, String keyword) {
        if (StringUtils.isNullOrEmpty(keyword)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        for (int i = 0; i < keyword.length(); i++) {

            try {
                Pattern pattern = Pattern.compile("" + keyword, Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(spannableString);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    ForegroundColorSpan span = new ForegroundColorSpan(color);
                    spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            } catch (PatternSyntaxException e) {
                e.printStackTrace();
            }
        }

        return spannableString;
    }

    /**
     * Matches the same way as highlightKeyword. setBold adds a bold span, and a fontSize above 0
     * adds an AbsoluteSizeSpan in pixels over each match.
     */
    public static SpannableString highlightKeywordStyled(int color, String text, String keyword, int fontSize, boolean setBold) {
        if (StringUtils.isNullOrEmpty(keyword)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        for (int i = 0; i < keyword.length(); i++) {

            try {
                Pattern pattern = Pattern.compile("" + keyword, Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(spannableString);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    ForegroundColorSpan span = new ForegroundColorSpan(color);
                    spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (setBold) {
                        //设置粗体
                        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                        spannableString.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (fontSize > 0) {
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(fontSize);
                        spannableString.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

            } catch (PatternSyntaxException e) {
                e.printStackTrace();
            }
        }

        return spannableString;
    }
    /**
     * 颜色的范围
     */
    public static SpannableStringBuilder colorRange(String content, int start, int end,  int color) {
        // start and end are char offsets. A range outside the text throws inside the try, so the
        // text comes back with no color. INCLUSIVE_INCLUSIVE lets text later inserted at either
        // edge take the color.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        try {
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            spannableStringBuilder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableStringBuilder;
    }

    /**
     * 字符串高亮
     */
    public static SpannableStringBuilder highlightRegex(String content, String regex, int color) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        try {
            // A null or invalid regex is caught by the broad catch, and the text is returned with
            // no color. Matching runs on content itself, so offsets equal the builder's.
            Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                spannableStringBuilder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableStringBuilder;
    }


    public static SpannableString highlightPattern(int color, String text, String keyword) {
        if (StringUtils.isNullOrEmpty(keyword)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        // Unlike highlightKeyword, there is no try here, so an invalid pattern throws
        // PatternSyntaxException to the caller.
        Pattern pattern = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * There is no null or empty check on keywords or its entries. Each entry is matched as literal
     * text, ignoring case.
     */
    public static SpannableStringBuilder highlightKeywords(int color, String text, List<String> keywords) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        for (int i = 0; i < keywords.size(); i++) {
            // Pattern.quote makes "a.b" match only that text, not "axb". Example: keywords ["ab"]
            // on "xAbyab" color 1..3 and 4..6; later entries may add spans over ranges already
            // colored.
            Pattern pattern = Pattern.compile(Pattern.quote(keywords.get(i)), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(spannableString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

}
