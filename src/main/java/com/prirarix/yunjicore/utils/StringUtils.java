package com.prirarix.yunjicore.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.R;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 字符串工具类
 */
public class StringUtils {
    static {
        // Runs initPointcuts first so the exception points exist before any method runs. The three
        // JoinPoint.StaticPart fields have no initializer, so nothing later in static init
        // overwrites them; giving them "= null" would reset them after this block.
        initPointcuts();
    }

    /**
     * 数字和显示字符串的对应关系
     */
    public static final Map<Integer, String> ORDINAL_LABELS = new HashMap<Integer, String>(5) {
        {
            // Only keys 0 to 3 exist. Any other key gives null from get, so callers need their own
            // fallback.
            put(0, "首单");
            put(1, "二");
            put(2, "三");
            put(3, "四");
        }
    };

    /**
     * 格式化抽取的多条具有英文分号分隔的字段值： 111;666;888
     */
    public static String firstSegment(String param) {
        // Null, empty and the text "null" come back unchanged, not as empty. With a leading ';'
        // the result is "": ";666" gives "". A lone ";" splits to an empty array, so ";" itself is
        // returned.
        if (isNullOrEmpty(param)) {
            return param;
        }
        if (param.contains(";")) {
            String[] arr = param.split(";");
            if (arr != null && arr.length > 0) {
                return arr[0];
            }
        }
        return param;
    }

    /**
     * 拆分英文分号分隔的字段值： 111;666;888
     */
    public static List<String> splitSemicolon(String param) {
        List<String> list = new ArrayList<>();
        // Always returns a new list, empty for null, empty or "null" text. split drops trailing
        // empty pieces: "111;;888;" gives [111, "", 888].
        if (isNullOrEmpty(param)) {
            return list;
        }
        if (param.contains(";")) {
            String[] arr = param.split(";");
            if (arr != null && arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    list.add(arr[i]);
                }
            }
        } else {
            list.add(param);
        }
        return list;
    }

    public static SpannableString prependImageSpan(Context act, String text, int drawableRes) {
        // Two spaces lead the text. The image replaces the first; the second keeps a gap before
        // the text.
        StringBuffer sb = new StringBuffer().append("  ").append(text);
        CenterImageSpan span = new CenterImageSpan(act, drawableRes, ImageSpan.ALIGN_BOTTOM);
        SpannableString ss = new SpannableString(sb);
        ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableStringBuilder prependImage(Context ctx, SpannableStringBuilder builder, int drawableRes) {
        CenterImageSpan span = new CenterImageSpan(ctx, drawableRes, ImageSpan.ALIGN_BOTTOM);
        SpannableString span1 = new SpannableString("  "); // 需要一个空格的位置填写ImageSpan
        // Only index 0 carries the image; index 1 stays a space separating it from builder.
        span1.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder span2 = new SpannableStringBuilder("");
        span2.append(span1);
        span2.append(builder);
        return span2;
    }

    public static SpannableStringBuilder appendImage(Context ctx, CharSequence builder, int drawableRes) {
        CenterImageSpan span = new CenterImageSpan(ctx, drawableRes, ImageSpan.ALIGN_BOTTOM);
        SpannableStringBuilder span2 = new SpannableStringBuilder();
        // The image goes on the second added space (index length+1); the first one is the gap
        // after the text.
        span2.append(builder).append("  ");
        if (span2.length() >= builder.length() + 2) {
            span2.setSpan(span, builder.length() + 1, builder.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return span2;
    }

    /**
     * 重写ImageSpan，让图片和文字居中显示
     */
    public static class CenterImageSpan extends ImageSpan {

        public CenterImageSpan(Context context, @DrawableRes int resourceId, int verticalAlignment) {
            super(context, resourceId, verticalAlignment);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            // Centers the drawable between top and bottom of the line, using bounds.bottom as its
            // height, so bounds must start at 0. Top 0, bottom 60 and height 40 give transY 10.
            Drawable b = getDrawable();
            canvas.save();

            int transY = ((bottom - top) - (b.getBounds().bottom)) / 2 + top;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();

        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            // Sets line metrics so the drawable's middle sits a quarter font height above the
            // baseline. For a 40 px drawable and font height 48, ascent is -32 and descent 8,
            // spanning exactly 40.
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int halfDrHeight = (rect.bottom - rect.top) / 2;
                int quarterFontHeight = fontHeight / 4;

                fm.ascent = -(halfDrHeight + quarterFontHeight);
                fm.top  = fm.ascent;
                fm.bottom = halfDrHeight - quarterFontHeight;
                fm.descent = fm.bottom;
            }
            // The advance width is the drawable's right bound, with no padding.
            return rect.right;
        }
    }

    public static String joinWithComma(@NonNull List<String> source) {
        // Null elements are written as "null"; a single element gets no comma.
        if (!CollectionUtils.isEmpty(source)) {
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < source.size(); i++) {
                if(i == source.size() - 1) {
                    result.append(source.get(i));
                } else {
                    result.append(source.get(i));
                    result.append(",");
                }
            }
            return result.toString();
        } else {
            return "";
        }
    }

    public static <T> String join(Collection<T> params, String splitStr) {
        if (!CollectionUtils.isEmpty(params)) {
            StringBuilder sb = new StringBuilder();
            for(T paramT : params) {
                sb.append(paramT).append(splitStr);
            }
            // Only the final character is cut, so the separator is expected to be one character
            // long. With "," the list [a, b] gives "a,b".
            return sb.toString().substring(0, sb.toString().length() - 1);//去掉最后一个字符
        } else {
            return "";
        }
    }

    //将普通数字格式化成中文
    /**
     * 格式化数字：100000->"10万" | 1000000->"10万+"，不大于0时返回"0"
     */
    public static String formatCountPositive(int count) {
        String value = "0";
        // Zero and negatives give "0".
        if (count > 0) {
            if (count < 10000) {
                value = "" + count;
            } else if (count < 100000) {
                // 按千位向上取整
                count += 999;
                // Adding 999 rounds up to the next thousand before the split: 12345 → 13344 →
                // "1.3万"; 10000 → 10999 → "1万"; 99999 → 100998 → "10万".
                int quotients = count / 10000;
                int remainderNumber = count % 10000;
                if (remainderNumber >= 1000) {
                    remainderNumber = remainderNumber / 1000;
                    value = quotients + "." + remainderNumber + "万";
                } else {
                    value = quotients + "万";
                }
            } else {
                // Everything from 100000 up shows as "10万+", except exactly 100000.
                value = count == 100000 ? "10万" : "10万+";
            }
        }
        return value;
    }

    /**
     * 格式化数字：100000->"10万" | 1000000->"100万" | 大于1000000->"100万+"
     */
    public static String formatCountWanCapped(int count) {
        String value = "0";
        if (count > 0) {
            if (count < 10000) {
                value = "" + count;
            } else if (count < 1000000) {
                // 按千位向上取整
                count += 999;
                // Same round-up: 999999 → 1000998 → "100万", so the top of this band already reads
                // as the cap.
                int quotients = count / 10000;
                int remainderNumber = count % 10000;
                if (remainderNumber >= 1000) {
                    remainderNumber = remainderNumber / 1000;
                    value = quotients + "." + remainderNumber + "万";
                } else {
                    value = quotients + "万";
                }
            } else {
                value = count == 1000000 ? "100万" : "100万+";
            }
        }
        return value;
    }

    /**
     * 格式化数字：10000->"1万" | 100000000->"1亿"，不大于0时返回"0"
     */
    public static String formatCountWanYi(long count) {
        String value = "0";
        if (count > 0) {
            if (count < 10000L) {
                value = "" + count;
            } else if (count < 100000000L) {
                // 按千位向上取整
                count += 999L;
                long quotients = count / 10000L;
                long remainderNumber = count % 10000L;
                if (remainderNumber >= 1000L) {
                    value = quotients + "." + remainderNumber / 1000L + "万";
                } else {
                    value = quotients + "万";
                }
            } else {
                // 按千万位向上取整
                count += 9999999L;
                // Same round-up at ten-million granularity: 123456789 → 133456788 → "1.3亿".
                // 99999999 stays in the 万 band and gives "10000万".
                long quotients = count / 100000000L;
                long remainderNumber = count % 100000000L;
                if (remainderNumber >= 10000000L) {
                    value = quotients + "." + remainderNumber / 10000000L + "亿";
                } else {
                    value = quotients + "亿";
                }
            }
        }
        return value;
    }

    // 如果count小于0，返回空字符串
    public static String formatCountNonNegative(int count) {
        String value = "";
        // Zero gives "0" here, unlike formatCountPositive; only negatives give "".
        if (count >= 0) {
            if (count < 10000) {
                value = "" + count;
            } else if (count < 100000) {
                // 按千位向上取整
                count += 999;
                int quotients = count / 10000;
                int remainderNumber = count % 10000;
                if (remainderNumber >= 1000) {
                    remainderNumber = remainderNumber / 1000;
                    value = quotients + "." + remainderNumber + "万";
                } else {
                    value = quotients + "万";
                }
            } else {
                value = count == 100000 ? "10万" : "10万+";
            }
        }
        return value;
    }

    /**
     * 格式化数字：100000->"10万" | 1000000->"10万+" | 不大于0->"赶快参与进来吧～"
     */
    public static String formatCountOrSlogan(int count) {
        String value;
        if (count > 0) {
            if (count < 10000) {
                value = "" + count;
            } else if (count < 100000) {
                // 按千位向上取整
                count += 999;
                int quotients = count / 10000;
                int remainderNumber = count % 10000;
                if (remainderNumber >= 1000) {
                    remainderNumber = remainderNumber / 1000;
                    value = quotients + "." + remainderNumber + "万";
                } else {
                    value = quotients + "万";
                }
            } else {
                value = count == 100000 ? "10万" : "10万+";
            }
        } else {
            value = "\u8d76\u5feb\u53c2\u4e0e\u8fdb\u6765\u5427\uff5e";//已经不是人数了，是标语
        }
        return value;
    }

    public static String formatCountShort(int count) {
        // Truncates rather than rounds and keeps one decimal: 12345 → "1.2万", 19999 → "1.9万",
        // 10000 → "1.0万". Negatives are returned as plain numbers.
        if (count < 10000) {
            return "" + count;
        } else {
            String num = count / 10000.0 + "";
            return num.substring(0, num.indexOf(".", 0) + 2) + "万";
        }
    }

    public static String removeIllegalChars(String display) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[^a-zA-Z0-9\u4e00-\u9fa5\\`\\\u00a5\\\uffe5\\~\\!\\@\\#\\$\\%\\^\\*\\(\\)\\-\\_\\=\\+\\;\\:\\'\\,\\<\\.\\>\\/\\?\\\uff01\\\u00b7\\\u2026\\\u3010\\\u300c\\\u3011\\\u300d\\\u3001\\\uff1b\\\uff1a\\\u201c\\\u201d\\\u2018\\\u2019\\\uff0c\\\u2714\\\u2718\\\u2605\\\u300a\\\u3002\\\u300b\\\uff0f\\\uff1f\\&\\\uff06\\\uff03\\\uff20\\\u3016\\\u3017\\\u2039\\\u203a\\\uff1c\\\u00bf\\\ufe3d\\\ufe3e\\\uff1e\\\ufe5d\\\ufe5e\\\u300e\\\u300f\\\uff5e\\\u3014\\\u3015\\{\\}\\[\\]\\|\\\u2460\\\u2461\\\u2462\\\u2463\\\u2464\\\u2465\\\u2466\\\u2467\\\u2468\\\u2469\\\u246a\\\u246b\\\u246c\\\u246d\\\u246e\\\u246f\\\u2470\\\u2471\\\u2472\\\u2473\\\u2160\\\u2161\\\u2162\\\u2163\\\u2164\\\u2165\\\u2166\\\u2167\\\u2168\\\u2169\\\u216a\\\u216b\\\u2170\\\u2171\\\u2172\\\u2173\\\u2174\\\u2175\\\u2176\\\u2177\\\u2178\\\u2179\\\u00d7\\\u00f7\\\u2264\\\u2265\\\u2266\\\u2267\\\u2260\\\u2248\\\u00b1\\\u2211\\\u220f\\\u338e\\\u338f\\\u339c\\\u339d\\\u339e\\\u2032\\\u20ac\\\u0e3f\\\uffe1\\\u33a1\\\u33c4\\\u33d5\\\u2033\\\u00a3\\\uffe0\\\u20a0\\\u2030\\\uff05\\\uff3c\\\\\\\uff5c]";
        // Deletes every character outside the class (letters, digits and the listed symbols), then
        // trims. A null display throws from matcher.
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(display);
        return matcher.replaceAll("").trim();
    }


    /**
     * 是否是手机号
     */
    public static boolean isPhoneNumber(String phone) {
        if (isNullOrEmpty(phone)) {
            return false;
        }
        // Accepts 11 digits starting with 1, or 13 digits starting with 861. A '+', spaces or
        // dashes make it fail.
        String regEx = "^((1)|(861))\\d{10}$";
        return Pattern.compile(regEx).matcher(phone).matches();
    }

    /**
     * 是否是链接
     */
    public static boolean isUrl(String phone) {
        String url = "about:blank";
        if (url.equals(phone)) {
            return true;
        }
        String regUrl = "(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr)[^\u4e00-\u9fa5\\s]*";
        // Uses find(), not matches(), so any substring with one of these endings passes: "see
        // abc.com now" is true. A null argument throws.
        return Pattern.compile(regUrl).matcher(phone).find();
    }

    /**
     * 字符串是否非空
     */
    public static boolean hasLength(String str) {
        return (str != null && str.length() > 0);
    }

    /**
     * 如果参数是null则返回defVal
     *
     * @param val    参数
     * @param defVal 默认值
     */
    public static String defaultIfNull(String val, String defVal) {
        // Never returns null: a null defVal becomes "".
        return val == null ? (defVal == null ? "" : defVal) : val;
    }

    /**
     * 如果参数是null则返回空字符串""
     *
     * @param val 参数
     */
    public static String nullToEmpty(String val) {
        return defaultIfNull(val, "");
    }

    public static CharSequence htmlToText(final String html) {
        if (isNullOrEmpty(html)) return "";

        final CharSequence text;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        } else {
            text = Html.fromHtml(html);
        }

        if (text == null) return "";

        // Only one trailing newline is removed; a result that is just "\n" becomes empty.
        final int len = text.length();
        if (len == 1) {
            return (text.charAt(0) == '\n') ? "" : text;
        }
        if (len <= 1) return text;
        return (text.charAt(len - 1) == '\n') ? text.subSequence(0, len - 1) : text;
    }

    /**
     * The number of characters, 0 for null; the length the shop name and description watchers cap.
     */
    public static int getLength(String s) {
        return s == null ? 0 : s.length();
    }

    /**
     * 统计字符串中非单字节字符的个数
     *
     * @return 字符的个数
     */
    public static int countWideChars(String s) {
        char[] arr = s.toCharArray();
        int length = 0;
        for (int i = 0; i < arr.length; i++) {
            // A char survives the byte round trip only in 0-127, so everything from 128 up counts,
            // including Latin-1 letters. A surrogate pair counts as two. A null s throws.
            if ((char) (byte) arr[i] != arr[i])
                length++;
        }
        return length;
    }

    public static void initPointcuts() {
        // Builds the static parts handed to TryCatchAspect: mapExceptionPoint in toStringMap,
        // encodeExceptionPoint in urlEncode, parseExceptionPoint in parseIntOrDefault.
        Factory factory = new Factory("StringUtils.java", StringUtils.class);
        mapExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.StringUtils", "java.lang.Exception", "e"), 233);
        encodeExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.StringUtils", "java.lang.Exception", "e"), 682);
        parseExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.StringUtils", "java.lang.Exception", "e"), 700);

    }

    public static JoinPoint.StaticPart mapExceptionPoint;

    /**
     * 去除http://，https://前缀
     */
    public static String stripProtocol(String url) {
        // Removes every occurrence, not just a leading one, so a URL nested in a query loses its
        // scheme too.
        return url.replace("http://", "").replace("https://", "");
    }

    public static boolean isNullOrEmpty(String str) {
        // The text "null" in any case counts as empty.
        return null == str || str.length() == 0 || "NULL".equalsIgnoreCase(str) || "null".equalsIgnoreCase(str);
    }

    public static boolean isNotEmptyObject(Object val) {
        return !EmptyUtils.isEmpty(val);
    }

    /**
     * 提取Html字符串中的链接
     */
    public static String extractFirstLink(String html) {
        if (StringUtils.isNullOrEmpty(html)) return null;
        Spanned spannedMsg = Html.fromHtml(html);
        String url = null;
        if (spannedMsg instanceof Spannable) {
            Spannable spannable = (Spannable) spannedMsg;
            SpannableStringBuilder spannable2 = new SpannableStringBuilder(spannable);

            // The loop keeps overwriting url, so with several links the value returned is the last
            // span in the array.
            URLSpan[] spans = spannable2.getSpans(0, spannedMsg.length(), URLSpan.class);
            spannable2.clearSpans();
            int clickCount = 0;
            for (URLSpan span : spans) {
                url = span.getURL();
                clickCount++;
            }

            if (clickCount > 0) return url;
        }
        return null;
    }

    public static String urlEncode(String param) {
        // Null and empty come back as given. On an encoding error the unencoded param is returned.
        // Spaces become "+".
        if (hasLength(param)) {
            try {
                param = URLEncoder.encode(param, "utf-8");
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(encodeExceptionPoint, null, null, e);
                TryCatchAspect.aspectOf().handleException(point);
                e.printStackTrace();
            }
        }
        return param;
    }

    public static JoinPoint.StaticPart encodeExceptionPoint;

    /**
     * 是否为数字
     */
     public static boolean isNumeric(String str) {
        // Digits only: "-1" and "1.5" are false.
        return hasLength(str) && TextUtils.isDigitsOnly(str);
    }

    public static String formatDecimal(int newScale, double num) {
        // NaN and infinities are returned as text because BigDecimal rejects them.
        if(Double.isNaN(num) || Double.isInfinite(num)) {
            return String.valueOf(num);
        } else {
            // Going through String.valueOf keeps the short decimal form, so 0.1 scales as 0.1
            // rather than its binary expansion.
            BigDecimal b = new BigDecimal(String.valueOf(num));
            return b.setScale(newScale, BigDecimal.ROUND_HALF_UP).toPlainString();
        }
    }

    public static String formatRounded(int newScale, double num) {
        double mult = 1.0D;

        for(int i = 0; i < newScale; ++i) {
            mult *= 10.0D;
        }

        int sign = Double.compare(num, 0.0D) < 0 ? -1 : 1;
        // Rounds half away from zero on the magnitude. At scale 1, -1.25 → 12.5+0.5 → 13 → -1.3.
        // formatDecimal then pads to the scale.
        double value = (double)(int)(Math.abs(num) * mult + 0.5D) / mult * (double)sign;
        return formatDecimal(newScale, value);
    }

    public static String formatWanWithSuffix(int count, String suffix) {
        // Negatives always take the scaled path: -5000 → "-0.5w"; 12345 → 1.2345 → "1.2w".
        if (count >= 0 && count < 10000) {
            return "" + count;
        }
        String str = formatRounded(1, Math.abs(count) / 10000.0D);
        return (count < 0 ? "-" + str : str) + suffix;
    }

    public static String formatWanSuffix(int count) {
        return formatWanWithSuffix(count, "w");
    }

    /**
     * 在TextView中显示含超链接，点击后会调用consumer函数
     */
    public static void setHtmlWithLinks(TextView tv, String html, Consumer consumer) {
        if (isNullOrEmpty(html)) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv.setText(Html.fromHtml(html));
        }
        CharSequence text = tv.getText();
        // Only Spanned text gets its links replaced; otherwise the view keeps the plain
        // fromHtml text.
        if (!(text instanceof Spanned)) return;
        Spanned strB = (Spanned) tv.getText();
        int end = text.length();

        URLSpan[] urls = strB.getSpans(0, end, URLSpan.class);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // clearSpans drops all formatting from the copy, not only links; only the clickable spans
        // are added back.
        builder.clearSpans();

        for (final URLSpan span : urls) {
            int start = strB.getSpanStart(span);
            int end2 = strB.getSpanEnd(span);
            // A link not found in the text stops the whole method before the second setText, so
            // none of the links become clickable.
            if (!(start >= 0 && end2 >= 0)) return;
            ClickableSpan tmp = new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Cxt.getColor(R.color.text_3B71D4));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    try {
                        consumer.accept(span.getURL());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            };
            builder.setSpan(tmp, start, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(builder);
        // ClickableSpan only receives clicks with a movement method set; an existing one is kept.
        if (tv.getMovementMethod() == null) {
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static JoinPoint.StaticPart parseExceptionPoint;

    public static int parseIntOrZero(String integerAsString) {
        return parseIntOrDefault(integerAsString, 0);
    }

    public static int parseIntOrDefault(String integerAsString, int defaultValue) {
        // Returns defaultValue for null, "null", surrounding spaces, decimals and values outside
        // int range.
        if (StringUtils.isNullOrEmpty(integerAsString)) return defaultValue;
        try {
            return Integer.parseInt(integerAsString);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(parseExceptionPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 通过反射将对象转换为Map<String,String>
     */
    public static Map<String, String> toStringMap(Object obj) {
        Map<String, String> map = new HashMap<>();
        // Covers only methods declared on obj's own class. Getters with parameters throw on invoke
        // and are skipped. getUserName becomes key "userName".
        for (Method method : obj.getClass().getDeclaredMethods()) {
            try {
                if (method.getName().startsWith("get")) {
                    String field = method.getName();
                    field = field.substring(field.indexOf("get") + 3);
                    field = field.toLowerCase().charAt(0) + field.substring(1);
                    Object value = method.invoke(obj);
                    map.put(field, (value == null) ? "" : value.toString());
                }

            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(mapExceptionPoint, null, null, e);
                TryCatchAspect.aspectOf().handleException(point);
                e.printStackTrace();
            }
        }
        return map;
    }

    public static String getQueryString(String urlCode) {
        // Returns the part between the first and second '?': "a?x=1?y=2" gives "x=1". "a?" gives
        // null because split drops the empty tail.
        String[] array = urlCode.split("[?]");
        if (urlCode.length() > 1 && array.length > 1) {
            String queryString = array[1];
            if (queryString != null) {
                return queryString;
            }
        }
        return null;
    }

    /**
     * key=value || a=&b=
     */
    public static Map<String, String> parseQueryParams(String link) {
        Map<String, String> params = new HashMap<String, String>();
        String query = getQueryString(link);
        if (query == null) {
            return params;
        }

        // No URL decoding. Only text between the first and second '=' is kept: "a=1=2" maps a to
        // "1"; "b" and "b=" map to ""; later duplicates win.
        for (String param : query.split("[&]")) {
            String[] pair = param.split("[=]");
            if (pair.length > 1) {
                params.put(pair[0], pair[1]);
            } else if (!pair[0].equalsIgnoreCase("")) {
                params.put(pair[0], "");
            }
        }
        return params;
    }

    /**
     * 解析url参数如：aa=bb&ccc=ddd,返回 map -> {"aa":"bb","ccc":"ddd"}
     */
    public static Map<String, String> parseQueryPairs(final String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) {
            return params;
        } else {
            // Takes a bare query. A leading '?' stays part of the first key.
            for (String param : query.split("[&]")) {
                String[] pair = param.split("[=]");
                if (pair.length > 1) {
                    params.put(pair[0], pair[1]);
                } else if (!pair[0].equalsIgnoreCase("")) {
                    params.put(pair[0], "");
                }
            }
            return params;
        }
    }

    public static String extractQuery(String url) {
        // The whole URL is lower-cased, so keys and values come back lower-case.
        final String urlTrimmed = url.trim().toLowerCase();
        final String[] array = urlTrimmed.split("[?]");
        if (urlTrimmed.length() > 1 && array.length > 1) {
            final String queryString = array[1];
            if (queryString != null) {
                return queryString;
            }
        }
        return null;
    }

    /**
     * key=value || a=&b=
     */
    public static Map<String, String> parseUrlQuery(String urlOrQuery) {
        final Map<String, String> params = new HashMap<>();
        // Needs a '?': a bare query string gives an empty map.
        final String query = extractQuery(urlOrQuery);
        if (query == null) {
            return params;
        }

        for (String param : query.split("[&]")) {
            final String[] pair = param.split("[=]");
            if (pair.length > 1) {
                params.put(pair[0], pair[1]);
            } else if (!pair[0].equalsIgnoreCase("")) {
                params.put(pair[0], "");
            }
        }
        return params;
    }

    /**
     * 复制内容到剪切板
     */
    public static void copyText(Context context, String text) {
        copyTextWithMessage(context, text, "");
    }

    /**
     * 复制内容到剪切板，并提示[message]
     */
    public static void copyTextWithMessage(Context context, String text, String message) {
        copyTextWithToast(context, text, message, true);
    }

    public static void copyTextWithToast(Context context, String text, String message, boolean showToast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text);
        String toast;
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            // An empty message falls back to the default success text. When showToast is true, the
            // failure text is shown too.
            toast = TextUtils.isEmpty(message) ? context.getString(R.string.copy_success) : message;
        } else {
            toast = context.getString(R.string.copy_failed);
        }
        if (showToast) CommonTools.showToastNow(context, toast);
    }


    /* The short names callers use for the members above. */


    public static boolean isNotEmpty(String str) {
        return !isNullOrEmpty(str);
    }

    public static boolean isNotEmpty(Object val) {
        return isNotEmptyObject(val);
    }

    /** Not empty once trimmed. */
    public static boolean isNotBlank(String str) {
        return str != null && !isNullOrEmpty(str.trim());
    }







}
