/*
 * Static helpers that decorate product and order views with small labels and inline icons. One
 * path builds HTML in which each `<img src='…'>` holds a drawable resource id; `setHtmlText`
 * parses it, loads each id as a drawable and adds a `StickerSpan` over every image. The other path
 * adds small label `TextView`s to a `LinearLayout` through `addTagView`. `bindOrderItemFlags`
 * calls the `add*Label` helpers in a fixed order to fill one row, then hides the row when no label
 * is visible. Integer tag or channel lists pick labels through if/else priority chains, and the
 * same number can mean different labels in different methods.
 */
package com.obleto.prirarix.personalized.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.StickerSpan;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.bo.TagDetailBo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; the only shared value is the icon separator constant below, and the
 * methods also read one config flag from `AppPreference`.
 */
public class MarkFlagUtil
{
    /**
     * An img tag whose src is the drawable's resource id written as a decimal number, padded with
     * non-breaking spaces; it is the default separator in `bindPriceLabels`, so `setHtmlText`
     * draws this icon between two label words.
     */
    public static final String specialIconHtml = "&nbsp;<img src='"+ R.drawable.oval_specail +"'/>&nbsp;";

    /**
     * 设置标题行数
     */
    public static void setLinesForTitle(int type,String text,TextView tvTitle1,TextView tvTitle2)
    {
        // `type` is never read. Empty or null text hides the second title and lets the first use
        // two lines; otherwise each view is limited to one line, so together they still fill two
        // lines.
        if(TextUtils.isEmpty(text))
        {
            CommonTools.hideView(tvTitle2);
            tvTitle1.setMaxLines(2);
        }else
        {
            tvTitle2.setText(text);
            tvTitle2.setMaxLines(1);
            tvTitle1.setMaxLines(1);
            CommonTools.showView(tvTitle2);
        }
    }

    /**
     * 使用sticker精灵 显示商品名称 标示
     */
    public static void setHtmlText(TextView view, String text)
    {
        // `Html.fromHtml` calls this getter once per img tag with its src text; markup other than
        // img tags is rendered as ordinary HTML text styling.
        Spanned spanned = Html.fromHtml(text, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Every img src built in this class is a drawable resource id written in decimal;
                // any other src gets no drawable.
                int flag;
                try {
                    flag = Integer.parseInt(source);
                } catch (NumberFormatException e) {
                    return null;
                }
                // Bounds must be set because `ImageSpan` measures and draws by the drawable's
                // bounds; without them the icon would take no width and draw nothing.
                Drawable flagDrawabe = Cxt.getRes().getDrawable(flag);
                flagDrawabe.setBounds(0, 0, flagDrawabe.getIntrinsicWidth(), flagDrawabe.getIntrinsicHeight());
                return flagDrawabe;
            }
        }, null);
        // Only a `SpannableStringBuilder` can take new spans here. Each image range gets a
        // `StickerSpan` built from the same drawable over the same start and end, and the original
        // `ImageSpan` stays in place.
        if(spanned instanceof SpannableStringBuilder){
            SpannableStringBuilder ssb = (SpannableStringBuilder)spanned;
            int len = spanned.length();
            ImageSpan[] sps = ssb.getSpans(0, len, ImageSpan.class);
            for(ImageSpan sp : sps){
                int start = ssb.getSpanStart(sp);
                int end = ssb.getSpanEnd(sp);
                int flag = SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE;
                Drawable drablable = sp.getDrawable();
                StickerSpan stickerSpan = new StickerSpan(drablable, 1);
                ssb.setSpan(stickerSpan, start, end, flag);
            }
        }
        // The spanned result is set even when it is not a builder; in that case it carries only
        // the plain `ImageSpan`s.
        view.setText(spanned);
    }


    /**
     * 商品开始前面增加类型标记
     * @param flags 标记，如特卖等
     */
    public static void prependTagIcons(@NonNull TextView tv, List<Integer> flags)
    {
        // Null or empty flags leave the view untouched.
        if (EmptyUtils.isEmpty(flags)){
            return;
        }
        // Each fragment is an img tag holding a resource id plus a non-breaking space, so icons
        // and the following text stay apart.
        String SPECIAL_SELLING_HTML = "<img src='" + R.drawable.common_special_selling_icon_normal + "'/> &nbsp;";
        String BONDED_HTML = "<img src='" + R.drawable.common_bonded_icon_normal + "'/> &nbsp;";
        String DIRECT_POST_HTML = "<img src='" + R.drawable.common_direct_post_icon_normal + "'/> &nbsp;";
        String FREE_TAX_HTML = "<img src='" + R.drawable.common_free_tax_icon_normal + "'/> &nbsp;";

        StringBuilder HTML = new StringBuilder();
        // Icons follow list order and values outside 2–5 are skipped. For example, flags [4, 2]
        // give the bonded icon, then the special-selling icon, then the old text. A repeated value
        // adds its icon again.
        for (Integer flag : flags)
        {
            switch (flag)
            {
                case 2:
                    // 特卖
                    HTML.append(SPECIAL_SELLING_HTML);
                    break;
                case 3:
                    // 直邮
                    HTML.append(DIRECT_POST_HTML);
                    break;
                case 4:
                    // 保税
                    HTML.append(BONDED_HTML);
                    break;
                case 5:
                    // 包税
                    HTML.append(FREE_TAX_HTML);
                    break;
                default:
                    break;
            }
        }
        // The current text is taken with `toString`, so any spans it had are dropped. It is then
        // parsed as HTML together with the icons, so `<` or `&` in it are read as markup.
        HTML.append(tv.getText().toString());
        setHtmlText(tv, HTML.toString());
    }

    /**
     * Returns null and adds nothing when the layout is null or the label is empty, so callers pass
     * "" to mean no label. `color` must be a string that `Color.parseColor` accepts; an empty
     * `bgColor` gives no background. Each label is 14dp high with a 4dp right margin, and
     * `bindOrderItemFlags` clears that margin on the last label. The label text goes through
     * `setHtmlText`, so it may contain img markup. This method can make the layout visible but
     * never hides it.
     */
    public static TextView addTagView(LinearLayout tagView, String labelText, String color, String bgColor)
    {
        if(tagView == null || EmptyUtils.isEmpty(labelText))
        {
            return null;
        }
        TextView tvLabel = new TextView(tagView.getContext());
        tvLabel.setTextColor(Color.parseColor(color));
        if(EmptyUtils.isNotEmpty(bgColor))
        {
            Drawable drawable = new ShapeBuilder().solid(bgColor).radius(2).build();
            tvLabel.setBackground(drawable);
        }
        tvLabel.setPadding(CommonTools.dpToPx(4), 0, CommonTools.dpToPx(4), 0);
        tvLabel.setTextSize(9);
        tvLabel.setMaxLines(1);
        tvLabel.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonTools.dpToPx(14));
        layoutParams.setMargins(0, 0, CommonTools.dpToPx(4), 0);
        tvLabel.setLayoutParams(layoutParams);
        tagView.addView(tvLabel);
        setHtmlText(tvLabel, labelText);
        if(tagView.getVisibility() != View.VISIBLE)
        {
            tagView.setVisibility(View.VISIBLE);
        }
        return tvLabel;
    }

    /**
     * The text gets a four-character placeholder plus a space in front of `originStr`, and the
     * image span covers indices 0 to 4, so the bitmap replaces exactly those four characters.
     */
    public static SpannableString buildImageSpannable(Context context, Bitmap bitmapSource, String originStr) {
        SpannableString span = new SpannableString("0000 "+originStr);
        Drawable draw = new BitmapDrawable(context.getResources(),bitmapSource);
        draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
        ImageSpan span2 = new ImageSpan(draw) {
            /**
             * 图片与文字垂直居中绘制
             */
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                    int bottom, Paint paint) {
                try
                {
                    Paint.FontMetricsInt fm = paint.getFontMetricsInt();
                    Drawable b = getDrawable();
                    // The text's vertical centre is the baseline y plus the mean of ascent
                    // (negative) and descent; half the image height is then subtracted. Example:
                    // y=40, ascent=-30, descent=8 gives (48+10)/2=29; an image 20 high gets
                    // transY=19 and so spans 19 to 39, centred on 29.
                    int transY = ((y + fm.descent + y + fm.ascent) / 2 - (b.getBounds().bottom / 2));
                    // Save and restore keep the translation from moving whatever the canvas draws
                    // after this span.
                    canvas.save();
                    canvas.translate(x, transY);
                    b.draw(canvas);
                    canvas.restore();
                }catch (Exception e)
                {
                    // A drawing error is printed and only this image is skipped.
                    e.printStackTrace();
                }
            }
        };
        span.setSpan(span2, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static void prependEarnestIcon(@NonNull TextView tv)
    {
        // The current text is joined as a string after the icon, so its spans are lost and its
        // markup characters are parsed as HTML.
        setHtmlText(tv, "<img src='" + R.drawable.earnest + "'/> &nbsp;" + tv.getText());
    }

    /**
     * 商品开始前面增加类型标记
     */
    public static void prependTagIconArray(@NonNull TextView tv, Integer... flags)
    {
        // Null or empty varargs leave the view untouched. The numbering here differs from
        // `prependTagIcons`: here 3 means bonded and 1 means special selling, whereas there 3
        // means direct post and 2 means special selling.
        if(EmptyUtils.isEmpty(flags)){
            return;
        }


        String SPECIAL_SELLING_HTML = "<img src='" + R.drawable.common_special_selling_icon_normal + "'/> &nbsp;";//特卖
        String BONDED_HTML = "<img src='" + R.drawable.common_bonded_icon_normal + "'/> &nbsp;";//保税
        String DIRECT_POST_HTML = "<img src='" + R.drawable.common_direct_post_icon_normal + "'/> &nbsp;";//直邮
        String FREE_TAX_HTML = "<img src='" + R.drawable.common_free_tax_icon_normal + "'/> &nbsp;";//包税

        StringBuilder HTML = new StringBuilder("");
        // Records values already rendered, so a repeated value adds only one icon. Distinct values
        // 5 and 7 still each add a direct-post icon, so [5, 7] shows it twice. Elements must be
        // non-null because the switch unboxes them.
        List<Integer> tempFlags = new ArrayList<>();
        for (Integer flag : flags)
        {
            if (tempFlags.contains(flag)){
                continue;
            }
            switch (flag)
            {
                case 1:
                    // 特卖
                    HTML.append(SPECIAL_SELLING_HTML);
                    tempFlags.add(flag);
                    break;
                case 3:
                    // 保税
                    HTML.append(BONDED_HTML);
                    tempFlags.add(flag);
                    break;

                case 5:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    // 直邮
                    HTML.append(DIRECT_POST_HTML);
                    tempFlags.add(flag);
                    break;
                case 6:
                    // 包税
                    HTML.append(FREE_TAX_HTML);
                    tempFlags.add(flag);
                    break;
                default:
                    break;
            }
        }
        HTML.append(tv.getText().toString());
        setHtmlText(tv, HTML.toString());
    }

    /**
     * Clears the text first, then hides the view when `getMathMark()` is 0. Otherwise it starts
     * from 12×12dp and picks the first true flag in order: full minus, optional, feedback, mark
     * flag. Only the optional branch shows text and wraps content. If no flag is true, the view
     * stays visible with whatever background it had before.
     */
    @Deprecated
    public static void setMarkFlag(ItemBo item, TextView markFlag)
    {
        try
        {
            markFlag.setText(null);
            if(item.getMathMark() != 0)
            {
                markFlag.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = markFlag.getLayoutParams();
                layoutParams.height = PhoneUtils.dpToPx(markFlag.getContext(), 12);
                layoutParams.width = PhoneUtils.dpToPx(markFlag.getContext(), 12);
                if(item.getFullMinusFlag())
                {
                    markFlag.setBackgroundResource(R.drawable.flag_full_minus);
                }else if(item.isOptional())
                {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    markFlag.setTextColor(Cxt.getColor(R.color.text_white));
                    markFlag.setTextSize(9.5f);
                    markFlag.setGravity(Gravity.CENTER);
                    markFlag.setText(item.getOptional());
                    markFlag.setBackgroundResource(R.drawable.shape_optional);
                }else if(item.isFeedbackMark())
                {
                    layoutParams.width = PhoneUtils.dpToPx(markFlag.getContext(), 22);
                    markFlag.setBackgroundResource(R.drawable.flag_feedbackmark);
                }else if(item.getMarkFlag())
                {
                    markFlag.setBackgroundResource(R.drawable.flag_buytoadd);
                }
                // Setting the changed params again makes the view request a new layout with the
                // new size.
                markFlag.setLayoutParams(layoutParams);
            }else
            {
                markFlag.setVisibility(View.GONE);
            }
        }catch (Exception e)
        {
            // Any failure, such as a view without layout params, is printed and logged, and the
            // view may be left partly updated.
            e.printStackTrace();
            YjLog.appInfoLog("MarkFlagUtil", e);
        }
    }

    /**处理title上的标签*/
    public static void addGroupLabel(String limitTagDesc, List<Integer>tags, int stock, LinearLayout mMbjFlag, String limitFlag) {

        // Picks one label: a non-empty `limitTagDesc` first, then tags 23 and 980, then a chain
        // that depends on stock. Only tag 12 in the no-stock branch changes the default colours.
        // `tags` must be non-null. For example, tags [2] with stock 0 gives the special-sale
        // label, while tags [2] with stock 3 never checks tag 2 and ends on the final `else`
        // label. With no stock and no match, the text is "" and `addTagView` adds nothing.
        String text;
        String color = "#d9001c";
        String bgColor = "#ffe9e9";


        if(!TextUtils.isEmpty(limitTagDesc)) {
            text = limitTagDesc;
        } else if(tags.contains(23)) {
            text = "购物返现";
        } else if(tags.contains(980)){
            text = "限量抢";
        } else if(stock<=0) {
            if(tags.size() > 0)
            {
                if(tags.contains(16))
                {
                    text = "云集众筹";
                }
                else if(tags.contains(21))
                {
                    text = "群接龙";
                }else if(tags.contains(18))
                {
                    text = "新品众测";
                }
                else if(tags.contains(20))
                {
                    text = "超级试用";
                }else if(tags.contains(19))
                {
                    text = "专属试用";
                }else if(tags.contains(7))
                {
                    text = "拼团";
                }else if(tags.contains(12)){
                    text = "套餐";
                    color = "#FA6600";
                    bgColor = "#FFF3EB";
                }else if(tags.contains(22)){
                    text = "限时特卖";
                }else if(tags.contains(2))
                {
                    text = "特卖";
                }else
                {
                    text = "";
                }
            }else
            {
                text = "";
            }
        }else {
            if(tags.contains(16))
            {
                text = "云集众筹";
            }
            else if(tags.contains(21))
            {
                text = "群接龙";
            }else if(tags.contains(18))
            {
                text = "新品众测";
            }
            else if(tags.contains(20))
            {
                text = "超级试用";
            }else if(tags.contains(19))
            {
                text = "专属试用";
            } else if(tags.contains(7)) {
                text = "拼团";
            }  else if("2".equals(limitFlag)){
                text = "限量抢";
            } else
            {
                text = "秒杀";
            }
        }
        addTagView(mMbjFlag, text, color, bgColor);
    }

    /**
     * 设置文本 或者 隐藏
     */
    public static void setTextOrHide(TextView tv,String text)
    {
        // Non-empty text is rendered as HTML, so it may carry img tags such as `specialIconHtml`;
        // empty or null text hides the view.
        if (TextUtils.isEmpty(text))
        {
            CommonTools.hideView(tv);
        }
        else
        {
            CommonTools.showView(tv);
            setHtmlText(tv,text);
        }
    }
    /**
     * 设置文字背景
     */

    public static void setTextWithBackground(TextView title, String tagDesc, Drawable tagsDrable)
    {
        // Hiding leaves the old text and background in place. A null drawable is only passed
        // together with empty text, so it is never applied.
        if(TextUtils.isEmpty(tagDesc))
        {
            title.setVisibility(View.GONE);
        }
        else
        {
            title.setVisibility(View.VISIBLE);
            title.setText("" + tagDesc);
            title.setBackground(tagsDrable);
        }
    }

    /**
     * Does nothing for a null layout or empty tags. Otherwise it takes the first match among 11,
     * 8, 13, 14 and 15, each with its own colours. With no match the label stays "" and
     * `addTagView` adds nothing.
     */
    public static void addOrderStatusTag(LinearLayout mMbjFlag, List<Integer> tags) {
        if(mMbjFlag != null && !EmptyUtils.isEmpty(tags))
        {
            String labelText = "";
            String colorText = "#d9001c";
            String labelBack = "#ffe9e9";
            if(tags.contains(11))
            {
                labelText = "新人首单价";
            }else if(tags.contains(8))
            {
                labelText = "新人专享价";
            }else if (tags.contains(13)){
                labelText = "新品试用";
                colorText = "#7539BB";
                labelBack ="#147539BB";
            }else if (tags.contains(14)){
                labelText = "换货订单";
                colorText = "#F10D3B";
                labelBack ="#14f10d3b";
            }else if(tags.contains(15)){
                labelText = "补发订单";
                colorText = "#F10D3B";
                labelBack ="#14f10d3b";
            }

            addTagView(mMbjFlag, labelText, colorText, labelBack);
        }
    }

    public static void bindPriceLabels(ItemBo bean, TextView tvDiscountTag, TextView tvTaxTag, TextView tvStatusTag, ImageView ivExtraTag)
    {
        // Uses `specialIconHtml` as the separator, so combined labels show the icon between their
        // words.
        bindPriceLabelsWithSeparator(bean, tvDiscountTag, tvTaxTag, tvStatusTag, ivExtraTag, specialIconHtml);
    }

    public static void bindPriceLabelsWithSeparator(ItemBo bean, TextView tvDiscountTag, TextView tvTaxTag, TextView tvStatusTag,
            ImageView ivExtraTag, String separator)
    {
        // Categories 1, 3 and 4 show the extra image only when the config value `getIs516()`
        // equals 1; every other category hides it.
        if (3 == bean.getItemCategory() || 1 == bean.getItemCategory() || 4 == bean.getItemCategory())
        {
            boolean is516 = AppPreference.getInstance().getConfigPerference().getIs516() == 1;
            if (is516)
            {
                CommonTools.showView(ivExtraTag);
            }
            else
            {
                CommonTools.hideView(ivExtraTag);
            }
        }
        else
        {
            CommonTools.hideView(ivExtraTag);
        }
        // Category 3 uses the deposit text (possibly empty), categories 1 and 4 use fixed labels,
        // and any other category uses the discount label only when `isDiscount()` is true.
        String tagDesc = "";
        if (bean.getItemCategory() == 3)
        {
            if (!TextUtils.isEmpty(bean.getDepositText()))
            {
                tagDesc = tagDesc + bean.getDepositText();
            }
        }
        else if (bean.getItemCategory() == 1)
        {
            tagDesc = "特卖";
        }else if (bean.getItemCategory() == 4)
        {
            tagDesc = "秒杀";
        }
        else if (bean.isDiscount())
        {
            tagDesc = "折扣";
        }
        // A second part is added only for non-discount items outside categories 3 and 4, and only
        // the first true condition in the chain counts. Example: category 1 with mark 1 gives the
        // special-sale word, then the separator, then the full-minus word, which `setHtmlText`
        // shows as two words with the icon between them.
        if (bean.getItemCategory() != 3 && bean.getItemCategory() != 4 && !bean.isDiscount()) {
            if (bean.getMark() == 1) {
                tagDesc = TextUtils.isEmpty(tagDesc) ? "满减" : tagDesc + separator + "满减";
            } else if (bean.getMark() == 2) {
                tagDesc = TextUtils.isEmpty(tagDesc) ? "立减" : tagDesc + separator + "立减";
            } else if (bean.isOptional()) {
                tagDesc = TextUtils.isEmpty(tagDesc) ? bean.getOptional() : tagDesc + separator + bean.getOptional();
            } else if (bean.isFeedbackMark()) {
                tagDesc = TextUtils.isEmpty(tagDesc) ? "\u8fd4\u52b5" : tagDesc + separator + "\u8fd4\u52b5";
            } else if (bean.getMarkFlag()) {
                tagDesc = TextUtils.isEmpty(tagDesc) ? "买赠" : tagDesc + separator + "买赠";
            }
        }
        setTextOrHide(tvDiscountTag, tagDesc);
        String taxTag = "";
        // Same channel grouping as `prependTagIconArray`: 3 is bonded, 5 and 7 to 13 are direct
        // post, 6 is tax-included. Any other channel leaves the tag empty, so its view is hidden.
        switch (bean.getItemChannel()) {
            case 3:
                taxTag = "保税";
                break;
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                taxTag = "直邮";
                break;
            case 6:
                taxTag = "包税";
                break;
        }
        setTextOrHide(tvTaxTag, taxTag);

        String statusTag = "";
        // A non-zero shipment type gives the presale label, and a new item then adds its word
        // after the separator. An item that is both shows presale, icon, new.
        if (bean.getShipmentsType() != 0)
        {
            statusTag = "预售";
        }
        if (bean.isNewItem())
        {
            if (TextUtils.isEmpty(statusTag))
            {
                statusTag = statusTag + "新品";
            }
            else
            {
                statusTag = statusTag + separator + "新品";
            }
        }
        setTextOrHide(tvStatusTag, statusTag);
    }

    /**
     * 设置标签，规则：秒杀>特卖，包税>直邮，如果都没有则把父布局也隐藏
     * @param tvLabel 秒杀或特卖标签
     * @param tvChannel 直邮，包税标签
     * @param layoutTag 包含二个标签的布局
     */
    public static void bindLabelTexts(String tag, List<Integer> channel,  int quantity, TextView tvLabel,
                                      TextView tvChannel, TextView tvGroupLabel, String groupText, LinearLayout layoutTag)
    {
        // `groupText` is shown only when the channel list has 990 or 991. An empty `tag` becomes
        // the flash-sale label when `quantity` is above 0, otherwise the special-sale label when
        // the channel has 2. The tax label is chosen from 5, then 3, then 4. A null channel list
        // only skips the group and tax checks.
        String groupLabelText = "";
        String lastTag = "";
        if(channel!=null && (channel.contains(990) || channel.contains(991))){ //拼团
            groupLabelText = groupText;
        }
        lastTag = "";
        if (TextUtils.isEmpty(tag))
        {
            if(quantity > 0){
                tag = "秒杀";
            }else if(channel!=null && channel.contains(2))
            {
                tag = "特卖";
            }else
            {
                tag = "";
            }
        }
        setTextOrHide(tvGroupLabel, groupLabelText);
        if(channel!=null)
        {
            if (channel.contains(5))
            {
                lastTag = "包税";
            }else if (channel.contains(3)){
                lastTag = "直邮";
            }
            else if (channel.contains(4))
            {
                lastTag = "保税";
            }

        }
        setTextOrHide(tvLabel, tag);
        setTextOrHide(tvChannel, lastTag);
        // Must run after the `setTextOrHide` calls above, because it reads the children's final
        // visibility. Any other visible child of `layoutTag` also keeps the row shown.
        if (layoutTag != null)
        {
            boolean isVisible = false;
            for (int i = 0; i < layoutTag.getChildCount(); i++)
            {
                if (layoutTag.getChildAt(i).getVisibility() == View.VISIBLE)
                {
                    isVisible = true;
                    break;
                }
            }
            layoutTag.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public static void bindLabelTextsNoStock(String tag, List<Integer> channel,
                                             TextView tvLabel, TextView tvChannel, TextView tvGroupLabel,String groupText, LinearLayout layoutTag)
    {
        // Passing 0 for quantity means an empty tag never becomes the flash-sale label; only
        // channel 2 can fill it.
        bindLabelTexts(tag, channel, 0, tvLabel, tvChannel, tvGroupLabel, groupText,layoutTag);
    }


    /**
     * 处理标签
     */
    public static void bindOrderItemFlags(String limitTagDesc, OrderItemBo order,
            int stockNumber, LinearLayout markFlagLayout, boolean hasGroupTag, boolean orderDetail, String limitFlag,String groupBuyText,String groupText) {
        // Clearing first stops labels from piling up when the same layout is bound again. `order`
        // and its tag list must be non-null, since the helpers below call `contains` on them. The
        // call order fixes the left-to-right order of the labels, and each helper adds at most one
        // label, so the row holds up to seven. `groupBuyText` is passed into the `limitTagDesc`
        // parameter of `addGroupBuyLabel`.
        if(markFlagLayout != null)
        {
            markFlagLayout.removeAllViews();
        }
        List<Integer> extraType = order.getTags();
        // 处理云集精选
        addCloudSelectLabel(extraType, markFlagLayout);
        // 标签 放最前面
        addOrderStatusTag(markFlagLayout, extraType);
        // 处理 抢购
        addGroupLabel(limitTagDesc, extraType, stockNumber, markFlagLayout, limitFlag);
        //处理拼团类标签
        addGroupBuyLabel(extraType, markFlagLayout, groupBuyText, groupText);

        //新版商品标签
        addTagDetailView(order, markFlagLayout);
        // 包税 直邮 保税
        addShippingLabel(markFlagLayout, extraType);
        // 佣金翻倍
        addRebateLabel(extraType, markFlagLayout, hasGroupTag, orderDetail);
        // The row is shown if any child is visible; when every helper got empty text, no child
        // exists and the row is hidden.
        boolean isVisible = false;
        if(markFlagLayout!=null) {
            for(int i=0;i<markFlagLayout.getChildCount();i++) {
                if(markFlagLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                    isVisible = true;
                    break;
                }
            }
            // The last label's right margin is cleared so the row does not end with a 4dp gap; the
            // instanceof check skips children whose params carry no margins.
            int count = markFlagLayout.getChildCount();
            if(count > 0)
            {
                View v = markFlagLayout.getChildAt(count-1);
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                // 使用MarginLayoutParams 防止ViewGroup.LayoutParams类型转换错误
                if(layoutParams instanceof ViewGroup.MarginLayoutParams)
                {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
                    marginLayoutParams.setMargins(0, 0, 0, 0);
                }

            }
            markFlagLayout.setVisibility(isVisible? View.VISIBLE:View.GONE);
        }
    }

    public static void bindTagViews(String tag, List<Integer> channel, TextView tvTag,
                                    TextView tvChannel, TextView tvTaxTag, LinearLayout llayTag, TextView tvLiveTag)
    {
        // Passing 0 for quantity sends an empty tag straight to the channel-only branch.
        bindTagViewsWithStock(tag, channel, 0, tvTag, tvChannel, tvTaxTag, llayTag, tvLiveTag);
    }

    public static void bindTagViewsWithStock(String tag, List<Integer> channel, int quantity, TextView tvTag,
                                             TextView tvChannel, TextView tvTaxTag, LinearLayout llayTag, TextView tvLiveTag)
    {
        // `channel` must be non-null. The live tag is hidden first and shown again only with
        // 100013 or 100014 together with 100015. 100015 on its own goes into `tvTag`, so the live
        // label never appears twice. `tvTag` follows the order 100002, 100013, 100014, 100011,
        // 100015; each match builds a new transparent shape with a coloured outline, and no match
        // hides it.
        if(tvLiveTag!=null) {
            tvLiveTag.setVisibility(View.GONE);
        }
        if(channel.contains(100002)){//必买特推标签
            MarkFlagUtil.setTextWithBackground(tvTag,"必买特推", new ShapeBuilder().solidColor(Color.TRANSPARENT).strokeColorRes(R.color.color_FC5751).radius(2).build());
        }else if(channel.contains(100013)){//必买好货标签
            MarkFlagUtil.setTextWithBackground(tvTag,"必买好货", new ShapeBuilder().solidColor(Color.TRANSPARENT).strokeColorRes(R.color.color_FC5751).radius(2).build());
            if(channel.contains(100015)&&tvLiveTag!=null){
                tvLiveTag.setVisibility(View.VISIBLE);
                MarkFlagUtil.setTextWithBackground(tvLiveTag,"直播商品", new ShapeBuilder().solidColor(Color.TRANSPARENT).strokeColorRes(R.color.color_FC5751).radius(2).build());
            }
        }else if(channel.contains(100014)){//特推好货标签
            MarkFlagUtil.setTextWithBackground(tvTag,"特推商品", new ShapeBuilder().solidColor(Color.TRANSPARENT).strokeColorRes(R.color.color_FC5751).radius(2).build());
            if(channel.contains(100015)&&tvLiveTag!=null){
                tvLiveTag.setVisibility(View.VISIBLE);
                MarkFlagUtil.setTextWithBackground(tvLiveTag,"直播商品", new ShapeBuilder().solidColor(Color.TRANSPARENT).strokeColorRes(R.color.color_FC5751).radius(2).build());
            }
        }else if(channel.contains(100011)){  //补贴商品
            MarkFlagUtil.setTextWithBackground(tvTag,"补贴商品", new ShapeBuilder().solidColor(Color.TRANSPARENT).strokeColorRes(R.color.color_FF7800).radius(2).build());
        }else if(channel.contains(100015)){  //直播商品
            MarkFlagUtil.setTextWithBackground(tvTag,"直播商品", new ShapeBuilder().solidColor(Color.TRANSPARENT).strokeColorRes(R.color.color_FC5751).radius(2).build());
        }else {
            MarkFlagUtil.setTextWithBackground(tvTag,"", null);
        }
        String lastTag = "";
        // A non-empty tag is shown as given in `tvChannel`, with the tax label from 5, then 3,
        // then 4, and the row is always shown.
        if (!TextUtils.isEmpty(tag))
        {
            setTextOrHide(tvChannel, tag);
            if (channel.contains(5))
            {
                lastTag = "包税";
            }
            else if (channel.contains(3))
            {
                lastTag = "直邮";
            }
            else if (channel.contains(4))
            {
                lastTag = "保税";
            }
            setTextOrHide(tvTaxTag, lastTag);
            CommonTools.showView(llayTag);
        }
        else
        {
            if (quantity > 0)
            {
                // In stock, the order is 100001, then 16, then 7, and anything else gives the
                // flash-sale label; only the first two also switch to the orange background and
                // text.
                if (channel.contains(100001)) {
                    setTextOrHide(tvChannel, "邻居团");
                    setBackgroundAndTextColor(tvChannel, R.drawable.bg_fff3eb, R.color.text_FA6600);
                } else if(channel.contains(16)) {
                    setTextOrHide(tvChannel, "云集众筹");
                    setBackgroundAndTextColor(tvChannel, R.drawable.bg_fff3eb, R.color.text_FA6600);
                }else if(channel.contains(7)) //拼团
                {
                    setTextOrHide(tvChannel, "拼团");
                }

                else
                {
                    setTextOrHide(tvChannel, "秒杀");
                }
                if (channel.size() > 0) {
                    if (channel.contains(5))
                    {
                        lastTag = "包税";
                    } else if (channel.contains(3))
                    {
                        lastTag = "直邮";
                    } else if (channel.contains(4))
                    {
                        lastTag = "保税";
                    }
                }
                setTextOrHide(tvTaxTag, lastTag);
                CommonTools.showView(llayTag);
            }
            else if (channel.size() > 0)
            {
                // Starts as the group-buy label and keeps it when 7 is present and neither 100001
                // nor 16 is. Without 7, 12 gives the orange package label, 2 gives special sale,
                // and anything else gives "", which hides `tvChannel`. Example: [7, 12] stays
                // group buy, while [12] becomes package. The row is shown even if both labels end
                // up hidden, for example for [99].
                String channelTag = "拼团";
                if (channel.contains(100001)) {
                    setBackgroundAndTextColor(tvChannel, R.drawable.bg_fff3eb, R.color.text_FA6600);
                    channelTag = "邻居团";
                } else if (channel.contains(16)) {
                    setBackgroundAndTextColor(tvChannel, R.drawable.bg_fff3eb, R.color.text_FA6600);
                    channelTag = "云集众筹";
                } else if (!channel.contains(7)) {
                    if (channel.contains(12)) {
                        setBackgroundAndTextColor(tvChannel, R.drawable.bg_fff3eb, R.color.text_FA6600);
                        channelTag = "套餐";
                    } else {
                        channelTag = channel.contains(2) ? "特卖" : "";
                    }
                }
                setTextOrHide(tvChannel, channelTag);
                if (channel.contains(5))
                {
                    lastTag = "包税";
                } else if (channel.contains(3))
                {
                    lastTag = "直邮";
                } else if (channel.contains(4))
                {
                    lastTag = "保税";
                }
                setTextOrHide(tvTaxTag, lastTag);
                CommonTools.showView(llayTag);
            }
            else
            {
                // Reached only with an empty tag, zero quantity and an empty channel list.
                CommonTools.hideView(llayTag);
            }
        }
    }

    //添加拼团tag
    public static void addGroupBuyLabel(List<Integer> extraType, LinearLayout tagView, String limitTagDesc, String groupText)
    {
        // 990 with a non-empty `limitTagDesc` comes first, then 991 with a non-empty `groupText`;
        // otherwise the label is "" and nothing is added. `extraType` must be non-null.
        String lastTag = "";
        if (extraType.contains(990) && !TextUtils.isEmpty(limitTagDesc))
        {
            lastTag = limitTagDesc;
        }else if (extraType.contains(991) && !TextUtils.isEmpty(groupText))
        {
            lastTag = groupText;
        }
        addTagView(tagView, lastTag, "#d9001c", "#ffe9e9");

    }
    public static void setPriceText(ItemBo bean, boolean isGroup, TextView tvPrice, int fontCount)
    {
        // A null item or view leaves everything unchanged. A `fontCount` of 0 picks the larger
        // sizes, 10 for the currency sign and 15 for the price; any other value gives 8 and 11.
        if (bean == null || tvPrice == null)
        {
            return;
        }
        SpanUtils spanUtils = new SpanUtils();
        String price = CommonTools.formatDecimal(bean.getItemPrice());
        int yellowColor = UIUtil.getColor(R.color.bg_F10D3B);
        if (isGroup)
        {
            int rmbFontSize = fontCount == 0 ? 10 : 8;
            int priceFontSize = fontCount == 0 ? 15 : 11;
            int blackColor = UIUtil.getColor(R.color.text_333333);
            spanUtils.append(UIUtil.getText(R.string.deal_yuan)).setFontSize(rmbFontSize, true).setForegroundColor(blackColor).setBold();
            spanUtils.append(price).setFontSize(priceFontSize, true).setForegroundColor(blackColor).setBold();
            // When commission is shown, a slash and spacing follow the dark price, then the profit
            // text and formatted commission in the accent colour at the price size.
            if (bean.isShowCommission())
            {
                spanUtils.appendSpace(4)
                        .append("/")
                        .setFontSize(10, true)
                        .setForegroundColor(UIUtil.getColor(R.color.text_212121))
                        .appendSpace(4);


                String extraMoney = CommonTools.formatDecimal(bean.getMathCommission());

                spanUtils.append(bean.getProfitTxt()).setFontSize(priceFontSize, true).setForegroundColor(yellowColor);
                spanUtils.append(extraMoney).setFontSize(priceFontSize, true).setForegroundColor(yellowColor).setBold();

            }
        }
        else
        {
            // Not a group item: the currency sign and price are drawn in the accent colour instead
            // of dark, and no commission is shown.
            int rmbFontSize = fontCount == 0 ? 10 : 8;
            int priceFontSize = fontCount == 0 ? 15 : 11;
            String extraMoney = CommonTools.formatDecimal(bean.getItemVipPrice());
            spanUtils.append(UIUtil.getText(R.string.deal_yuan)).setFontSize(rmbFontSize, true).setForegroundColor(yellowColor).setBold();
            spanUtils.append(price).setFontSize(priceFontSize, true).setForegroundColor(yellowColor).setBold()
                    .appendSpace(4);

        }
        tvPrice.setText(spanUtils.create());
    }

    public static void addRebateLabel(List<Integer> extraType, LinearLayout tagView, boolean hasGroupTag, boolean isOrder)
    {
        // Nothing is added for a non-order view, for a missing tag 999, or when a group tag
        // already exists. `isOrder` is tested first, so `extraType` is not read when it is false.
        if(!isOrder || !extraType.contains(999) || hasGroupTag){
            return;
        }
        addTagView(tagView, "佣金翻倍", "#FF3102", "#FFEFC1");
    }


    public static void setBackgroundAndTextColor(TextView textView, int bgId, int textColorId) {
        // Both arguments are resource ids, resolved through `Cxt.getRes()`.
        textView.setBackground(Cxt.getRes().getDrawable(bgId));
        textView.setTextColor(Cxt.getRes().getColor(textColorId));
    }

    public static void setCompoundDrawablesByFlags(TextView view, @DrawableRes int imgId, int left, int top, int right, int bottom) {
        // Bounds come from the minimum size because `setCompoundDrawables`, unlike its
        // intrinsic-bounds variant, draws with the bounds already set. The same drawable is used
        // on every side whose argument is non-zero.
        Drawable drawable = view.getContext().getApplicationContext().getResources().getDrawable(imgId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(left != 0 ? drawable : null,
                top != 0 ? drawable : null,
                right != 0 ? drawable : null,
                bottom != 0 ? drawable : null);
    }


    public static void addShippingLabel(LinearLayout tagView, List<Integer> extraType)
    {
        // Tag 9 wins with green colours; otherwise 5, then 3, then 4 picks a purple label. With no
        // match, or with a null layout or empty list, nothing is added.
        if (tagView != null && !EmptyUtils.isEmpty(extraType))
        {
            String labelText = "";
            String colorText = "#7122bc";
            String labelBack = "#fae9ff";
            if(extraType.contains(9)){ //1件包邮
                labelText = "1件包邮";
                colorText = "#07B340";
                labelBack = "#EDFCEE";
            }else{
                if (extraType.contains(5)){
                    labelText = "包税";
                }else if (extraType.contains(3))
                {
                    labelText = "直邮";
                }
                else if (extraType.contains(4))
                {
                    labelText = "保税";
                }
            }

            addTagView(tagView, labelText, colorText, labelBack);
        }
    }

    public static void addCloudSelectLabel(List<Integer> extraType, LinearLayout tagView)
    {
        // `extraType` must be non-null; tag 979 adds one red label.
        if(extraType.contains(979)){
            String labelText = "云集精选";
            String colorText = "#d9001c";
            String labelBack = "#ffe9e9";
            addTagView(tagView, labelText, colorText, labelBack);
        }
    }

    public static void addTagDetailView(OrderItemBo order, LinearLayout tagView) {
        if(order==null || tagView==null){
            return;
        }
        // Only the first tag detail is shown, and only when its description is non-empty. The
        // empty `bgColor` makes `addTagView` skip the background, which is then set to a 0.5
        // outline with radius 2.
        List<TagDetailBo> tagDetails = order.tagDetails;
        if(CollectionUtils.isNotEmpty(tagDetails)) {
            TagDetailBo newTag = tagDetails.get(0);//只展示一个
            if(!TextUtils.isEmpty(newTag.getTagDesc())) {
                TextView textView = MarkFlagUtil.addTagView(tagView, newTag.getTagDesc(), "#F10D3B", "");
                if(textView != null) {
                    textView.setBackground(new ShapeBuilder().stroke(R.color.F10D3B, 0.5f).radius(2).build());
                }
            }
        }
    }

    /**将标签添加到名称前 */
    public static void bindLabelRule(ItemBo bean, TextView tvName)
    {
        // Hands the whole job to `LabelRuleUtils`; no code in this class runs here.
        LabelRuleUtils.setItemNameWithLabel(bean, tvName);
    }


}
