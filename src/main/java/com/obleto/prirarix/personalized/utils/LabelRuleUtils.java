/*
 * Puts marker icons before item names and copies mark data onto items. createLabelSpan turns a
 * drawable into an ImageSpan over a four-character placeholder, centred on the text line.
 * applyMarks pairs marks with items by item id, and applyMark copies the mark code, texts and a
 * flag chosen by the code onto the ItemBo. setItemNameWithLabel picks the label from the item's
 * mark type and manage type: for mark type 0 it uses a cached or asynchronously loaded bitmap, and
 * for the others a bundled drawable.
 */
package com.obleto.prirarix.personalized.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ItemMarkBo;
import com.obleto.prirarix.personalized.config.ConfigUtil;

import java.util.List;

/**
 * 标签规则相关
 */
@Deprecated
public class LabelRuleUtils {


    public static SpannableString  createLabelSpan(final Context ctx, @DrawableRes final int labelImgRes, String title){

        // A resource id of 0 or less yields the title with no placeholder and no image.
        if(labelImgRes <= 0) return new SpannableString(title);

        //先插入一个占位符,4个"0",对应的就是一个图标的位置
        SpannableString spannableString = new SpannableString("0000 " + title);
        final Drawable drawable = ctx.getResources().getDrawable(labelImgRes);
        // Bounds are set to the intrinsic size; the span width and the centering in draw use them.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        //绑定占位符位置为imageSpan
        spannableString.setSpan(new ImageSpan(drawable) {

            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                try{
                    Paint.FontMetricsInt  fm = paint.getFontMetricsInt();
                    Drawable b = getDrawable();
                    float transX = x;
                    // Centers the drawable on the middle of the line's ascent-to-descent range
                    // rather than on the baseline. Example: y 40, ascent -30 and descent 8 give
                    // (8+40+40-30)/2 = 29; a drawable 20 px tall then gives 29-10 = 19.
                    int transY = (fm.descent+y+y+fm.ascent)/2 - b.getBounds().bottom/2;
                    canvas.save();
                    canvas.translate(transX, transY);
                    b.draw(canvas);
                    canvas.restore();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }



    /**
     * 组合商品列表标签角标
     */
    public static <T extends ItemBo> void applyMarks(ItemMarkBo markBo,List<T> itemList){
        // Any null input makes this a no-op. Each mark is compared with every item. An item
        // matched by several marks is processed once per match, with the same result each time,
        // since applyMark looks everything up by item id.
        if (markBo == null || markBo.data == null || itemList == null) return;
        for (ItemMarkBo.MarkBean mark : markBo.data){
            for (ItemBo item : itemList){
                if (mark.itemId == item.getItemId()){
                    applyMark(markBo, item);
                }
            }
        }
    }

    /**
     * 组合商品列表标签角标
     * @param markBo 标签bo
     * @param itemBo 商品ItemBo
     */
    public static void applyMark(ItemMarkBo markBo, ItemBo itemBo) {
        // Every lookup goes through markBo by item id, not through one MarkBean.
        int mark = markBo.getItemMark(itemBo.getItemId());
        itemBo.setMark(mark);
        itemBo.setMarkText(markBo.getItemMarkText(itemBo.getItemId()));

        String rewarText = markBo.getRewardText(itemBo.getItemId());
        // Only a non-empty reward text replaces the item's current one, while mark and mark text
        // are always overwritten.
        if (!TextUtils.isEmpty(rewarText)) {
            itemBo.setRewardText(rewarText);
        }

        // Codes 1 and 2 set the full-minus flag, 3 stores the mark description as optional text,
        // and 4 and 5 set their own flags; other codes set no flag. Flags are only set to true
        // here, never cleared.
        switch (mark) {
            case 1:
            case 2:
                itemBo.setFullMinusFlag(true);
                break;
            case 3:
                itemBo.setOptional(markBo.getMarkDescribe(itemBo.getItemId()));
                break;
            case 4:
                itemBo.setFeedbackMark(true);
                break;
            case 5:
                itemBo.setHasMarkFlag(true);
                break;
            default:
                break;
        }
    }

    public static void setItemNameWithLabel(ItemBo itemBo,TextView textView) {
        if(textView == null ) return;
        String title = itemBo.getItemName();
        if (title == null) {
            title = "";
        }
        // The plain title is set first, so the view shows it when no label applies or while a
        // bitmap loads.
        textView.setText(title);
        // Labels apply only to self-support items that are not timelist; other items keep the
        // plain title and the existing spacing.
        if (itemBo.isSelfSupport() && !itemBo.isTimelist()) {
            int imgRes = -1;
            if(itemBo.getMarkType()==0){
                if (itemBo.isSelfSupport()) {
                    Bitmap markBitmap = null;
                    final int logoWidth = PhoneUtils.dpToPx(textView.getContext(),24);
                    final int logoHeight = PhoneUtils.dpToPx(textView.getContext(),14);
                    int manageType = itemBo.getManageType();
                    // Manage type 0 uses the main bitmap and 1 the backup; any other value gets no
                    // image and no download.
                    if (manageType == 0) {
                        markBitmap = ConfigUtil.getInstance().getMainBitmap();
                    } else if (manageType == 1) {
                        markBitmap = ConfigUtil.getInstance().getBackupBitmap();
                    }
                    if (markBitmap != null) {
                        textView.setText(MarkFlagUtil.buildImageSpannable(textView.getContext(), markBitmap, title));
                    } else {
                        if (manageType == 0 || manageType == 1) {
                            //异步下载并显示
                            String key;
                            if (itemBo.getManageType() == 0) {
                                key = ConfigUtil.cachedValue;
                            } else {
                                key = ConfigUtil.cachedKey;
                            }
                            final String name = title;
                            // Loads at 24x14 dp; when the bitmap is ready, the callback replaces
                            // the plain title.
                            ConfigUtil.getInstance().loadBitmap(textView.getContext(), key, new ConfigUtil.BitmapCallback(logoWidth, logoHeight) {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    textView.setText(MarkFlagUtil.buildImageSpannable(textView.getContext(), resource, name));
                                }
                            });
                        }
                    }
                }
                // Returns before the line spacing below, so mark type 0 keeps the view's existing
                // spacing.
                return;
            }else if (itemBo.getMarkType() == 4) {
                imgRes = R.drawable.ic_marktype_counter_two;
            } else if (itemBo.getMarkType() == 1) {
                imgRes = R.drawable.ic_quality500_two;
            } else if(itemBo.getMarkType() == 3){
                imgRes = R.drawable.ic_supermarket_two;
            }else if(itemBo.getMarkType() == 2){
                imgRes = R.drawable.ic_featured;
            }
            // Mark types other than 0 to 4 keep imgRes at -1 and show the plain title.
            if (imgRes != -1){
                textView.setText(createLabelSpan(textView.getContext(),imgRes,title));
            }else {
                textView.setText(title);
            }
            textView.setLineSpacing(PhoneUtils.dpToPx(textView.getContext(), 2.5f), 1.0f);
        }
    }
}
