/*
 * Static helpers that apply colors to Android views and TextViews from "#..." color strings or
 * "rgba(r,g,b,a)" text, and turn callPhone links in HTML into colored phone numbers. The rgba
 * setters parse with parseRgba and, on empty input or an exception, fall back to the matching
 * color-string setter. Every catch block passes the exception to TryCatchAspect through one of the
 * static join-point fields, which the static initializer fills by calling initJoinPoints before
 * any method can run.
 */
package com.prirarix.yunjicore.utils;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.obleto.prirarix.log.YjLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ColorUtils {
    public ColorUtils() {
    }

    /**
     * Shows the html in the view with callPhone links replaced by colored numbers
     * and returns the phone numbers found.
     */
    public static List<String> setCallPhoneText(TextView view, String html) {
        // Example: for html "Dial <a href=\"javascript:callPhone('12345')\">us</a>", the whole
        // anchor becomes <font color="#3A67BB">12345</font> and the list is ["12345"]; the result
        // is null when no anchor is found, and an empty list when anchors contain no callPhone
        // call.
        Pattern linkPattern = Pattern.compile("<a href([\\s\\S]*?)</a>");
        Matcher linkMatcher = linkPattern.matcher(html);
        String text = html;
        ArrayList phoneNumbers = null;

        while(linkMatcher.find()) {
            if(phoneNumbers == null) phoneNumbers = new ArrayList();
            String link = linkMatcher.group(0).trim();
            if(!StringUtils.isNullOrEmpty(link)) {
                Matcher phoneMatcher = Pattern.compile("callPhone\\(\'([\\s\\S]*?)\'\\)").matcher(link);

                while(phoneMatcher.find()) {
                    String number = phoneMatcher.group(1).trim();
                    if(!StringUtils.isNullOrEmpty(number)) {
                        String font = "<font color=\"#3A67BB\">" + number + "</font>";
                        // Replaces every identical copy of this anchor in the text at once, so
                        // once the anchor is replaced, a second number from the same anchor finds
                        // nothing more to replace but is still added to the list.
                        text = text.replace(link, font);
                        phoneNumbers.add(number);
                    }
                }
            }
        }

        view.setText(Html.fromHtml(text));
        return phoneNumbers;
    }

    /**
     * For a non-empty value that parses, the returned color's alpha is the fourth value times 255,
     * so 1 gives opaque and 0 gives transparent; empty input or a parse failure returns
     * Cxt.getColor(defaultColor).
     */
    public static int getColorOrDefault(String rgba, int defaultColor){
        try{
            int[] colors=parseRgba(rgba);
            // A non-null result from parseRgba always has four slots, so this only rules out empty
            // input.
            if(colors!=null&&colors.length==4){
                return Color.argb(colors[3]* 255, colors[0],colors[1],colors[2]);
            }
        }catch (Exception e){
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(sjpGetColor,null,null,e));
            YjLog.appInfoLog("ColorUtils","getColor error: "+e.getMessage());
        }
        return Cxt.getColor(defaultColor);
    }

    /**
     * Example: "rgba(10, 20, 30, 1)" gives [10, 20, 30, 1]; missing parts stay 0, extra parts are
     * ignored, empty or null input returns null, and a decimal such as "0.5" throws
     * NumberFormatException.
     */
    public static int[] parseRgba(String rgba){
        int[] colors=null;
        if(!TextUtils.isEmpty(rgba)){
            colors=new int[]{0,0,0,0};
            String[] array=rgba.replace("rgba(","").replace(")","").replace(" ","").split(",");
            for (int i=0;i<4&&i<array.length;i++){
                colors[i]= Integer.parseInt(array[i]);
            }
        }
        return colors;
    }

    public static void setBackgroundColorSafe(View view, String color) {
        try {
            if(view == null) return;
            // Color.parseColor throws on an unknown color string; the catch logs the error and
            // leaves the view unchanged.
            int parsedColor = Color.parseColor(color);
            view.setBackgroundColor(parsedColor);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(sjpBackgroundColor,null,null,e));
            YjLog.appInfoLog("ColorUtils","setBackgroundColor 异常，请设置正确");
        }

    }

    public static void setBackgroundRgba(View view, String backgroundRgba, String backgroundColorDefault) {
        try {
            if (view != null&&!TextUtils.isEmpty(backgroundRgba)) {
                int[] colors = parseRgba(backgroundRgba);
                if (colors != null) {
                    // Alpha here is 255 minus the fourth value, so 0 gives opaque and 255 gives
                    // fully transparent.
                    int argb = Color.argb(255 - colors[3], colors[0], colors[1], colors[2]);
                    view.setBackgroundColor(argb);
                }
            } else {
                // Also reached when view is null; setBackgroundColorSafe then returns without
                // doing anything.
                setBackgroundColorSafe(view, backgroundColorDefault);
            }
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(sjpBackgroundRgba,null,null,e));
            setBackgroundColorSafe(view, backgroundColorDefault);
        }

    }

    public static void setTextColorSafe(TextView view, String color) {
        try {
            if(view == null) return;
            int parsedColor = Color.parseColor(color);
            view.setTextColor(parsedColor);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(sjpTextColor,null,null,e));
            YjLog.appInfoLog("ColorUtils","setTextColor 异常，请设置正确");
        }

    }

    public static void setTextRgba(TextView view, String textRgba, String textColorDefault) {
        try {
            if (view != null&&!TextUtils.isEmpty(textRgba)) {
                int[] colors = parseRgba(textRgba);
                if (colors != null) {
                    // Uses the same inverted alpha as setBackgroundRgba, for example a fourth
                    // value of 55 gives alpha 200.
                    int argb = Color.argb(255 - colors[3], colors[0], colors[1], colors[2]);
                    view.setTextColor(argb);
                }
            } else {
                setTextColorSafe(view, textColorDefault);
            }
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(sjpTextRgba,null,null,e));
            setTextColorSafe(view, textColorDefault);
        }

    }
    /**
     * Static parts passed to Factory.makeJP in the catch blocks so TryCatchAspect receives the
     * catch-clause signature together with the caught exception.
     */
    public static JoinPoint.StaticPart sjpBackgroundRgba;
    public static JoinPoint.StaticPart sjpBackgroundColor;
    public static JoinPoint.StaticPart sjpTextRgba;
    public static JoinPoint.StaticPart sjpTextColor;
    public static JoinPoint.StaticPart sjpGetColor;

    public static void initJoinPoints(){
        Factory factory = new Factory("ColorUtils.java", ColorUtils.class);
        sjpBackgroundRgba = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.ColorUtils","java.lang.Exception","e"),43);
        sjpBackgroundColor = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.ColorUtils","java.lang.Exception","e"),64);
        sjpTextRgba = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.ColorUtils","java.lang.Exception","e"),87);
        sjpTextColor = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.ColorUtils","java.lang.Exception","e"),108);
        sjpGetColor = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.ColorUtils","java.lang.Exception","e"),154);
    }

    static {
        // Runs when the class is first used, so the join-point fields are set before any catch
        // block reads them.
        initJoinPoints();
    }
}
