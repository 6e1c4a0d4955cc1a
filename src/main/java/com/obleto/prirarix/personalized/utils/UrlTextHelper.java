package com.obleto.prirarix.personalized.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.NonNull;

import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.util.regex.Matcher;

/**
 * Makes the web addresses in a text tappable: each one opens in the app's web page. The text view
 * needs a LinkMovementMethod for the taps to arrive.
 */
public class UrlTextHelper {

    /** Links keep the text view's link colour. */
    public static void addUrlSpans(Context context, SpannableStringBuilder text) {
        addUrlSpans(context, text, 0);
    }

    /**
     * @param color link colour; 0 keeps the text view's link colour
     */
    public static void addUrlSpans(Context context, SpannableStringBuilder text, final int color) {
        if (text == null || text.length() == 0) {
            return;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            String found = matcher.group();
            final String url = found.regionMatches(true, 0, "http", 0, 4) ? found : "http://" + found;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ACTLaunch.getInstance().openWebUrl(url);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    if (color != 0) {
                        ds.setColor(color);
                    }
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
