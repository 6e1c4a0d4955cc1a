/*
 * Lays out a post's pictures in one row inside a RelativeLayout: a horizontal LinearLayout created
 * in init holds the images, and a count label is overlaid at the bottom right. setPics drives each
 * refresh. It collects URLs into picUrls, calls addImages for up to three ImageViews, calls
 * showPicCount for the label, and calls loadImages to fetch each picture at the size addImages
 * computed. Sizes derive from the screen width minus marginDp, so setMarginDp only affects later
 * setPics calls.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to three pictures of a post in a row, with a picture count when there are more.
 */
public class LongPictureView extends RelativeLayout {
    public LinearLayout container;
    public RelativeLayout.LayoutParams containerParams;
    public TextView countView;
    public int overlayColor;
    public int textColor;
    public float textSize;
    public int fullWidth;
    public int fullHeight;
    /**
     * Side of each square picture in a multi-picture row; fullWidth and fullHeight apply only to a
     * single picture.
     */
    public int itemSize;
    public float density;
    /**
     * Shared by setPics and loadImages: child i of the container shows picUrls entry i.
     */
    public List<String> picUrls;
    public Context context;
    /**
     * Horizontal margin in dp subtracted from the screen width when sizing pictures.
     */
    public int marginDp = 56;

    public LongPictureView(Context context) {
        this(context, null);
    }

    public LongPictureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // context is stored before init because init builds its views with it.
        this.context = context;
        init();
    }

    public void setMarginDp(int margin) {
        this.marginDp = margin;
    }

    /**
     * Rebuilds the row. imgList is preferred; the imgs string is split only when the list is
     * empty. With no pictures the method hides the count label and returns.
     */
    public void setPics(UserTextBo model) {
        // Old images are removed so each call rebuilds the row instead of appending to it.
        if (container.getChildCount() > 0)
            container.removeAllViews();
        if (picUrls == null)
            picUrls = new ArrayList<>();
        picUrls.clear();

        if (!CollectionUtils.isEmpty(model.getImgList()))
            picUrls.addAll(model.getImgList());

        if (CollectionUtils.isEmpty(picUrls)) {
            List<String> list = StringUtils.splitSemicolon(model.getImgs());
            if (!CollectionUtils.isEmpty(list))
                picUrls.addAll(list);
        }
        int count = picUrls.size();
        if (count == 0) {
            if (countView != null)
                countView.setVisibility(GONE);
            return;
        }
        // At most three ImageViews are created, but the full count is passed on for the label; for
        // example, 5 URLs give 3 images labelled with 5.
        addImages(count >= 3 ? 3 : count);
        showPicCount(count);
        loadImages();
    }

    public final void init() {
        // Uses the system display density, not the context's own resources.
        density = Resources.getSystem().getDisplayMetrics().density;
        container = new LinearLayout(context);
        containerParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerParams);
        container.setWeightSum(3);
        addView(container);
        // Half-transparent black.
        overlayColor = Color.argb(0x7f, 0x00, 0x00, 0x00);
        textColor = ContextCompat.getColor(context, R.color.white);// white
        // Interpreted as sp in showPicCount.
        textSize = 10;

    }

    /**
     * Creates one ImageView for each picture to show.
     */
    public final void addImages(final int count) {
        int space = dpToPx(6);// 每张图片之前的间隙
        // Example: on a 1080 px screen at density 3 with marginDp 56, space is 18 and the margin
        // is 168, so itemSize = (1080 − 168 − 36) / 3 = 292.
        itemSize = (CommonTools.getScreenWidth((Activity) context) - dpToPx(marginDp) - (space * 2)) / 3;// 每张子图片的大小
        LinearLayout.LayoutParams itemParams;
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.image_load_default1);
            if (count != 1)
                itemParams = new LinearLayout.LayoutParams(itemSize, itemSize);
            else {
                // A single picture spans the full width at a 1.9:1 ratio, giving 912 px wide and
                // 480 px high in the same example.
                fullWidth = CommonTools.getScreenWidth((Activity) context) - dpToPx(marginDp);
                fullHeight = (int) (fullWidth / 1.9f);
                itemParams = new LinearLayout.LayoutParams(fullWidth, fullHeight);
            }
            // Only the gaps between pictures get a margin, so three items fill 3 × itemSize + 2 ×
            // space.
            if (i != 0)
                itemParams.leftMargin = space;
            imageView.setLayoutParams(itemParams);
            container.addView(imageView);
        }
    }

    /**
     * 显示图片的数量
     */
    public final void showPicCount(final int overflowCount) {
        // The label is created once and kept across setPics calls.
        if (countView == null)
            countView = new TextView(context);

        // 防止重复添加
        if (countView.getParent() == null) {
            countView.setBackgroundColor(overlayColor);
            countView.setTextColor(textColor);
            countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            countView.setText(Cxt.getStr(R.string.yj_market_pic_count, overflowCount));
            int padding = dpToPx(3);
            countView.setPadding(padding, padding, padding, padding);
            countView.setBackground(new ShapeBuilder().cornerRadii(4, 0f, 0f, 4).solidColorRes(R.color.tran_75).build());
            LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            countParams.addRule(ALIGN_PARENT_RIGHT);
            countParams.addRule(ALIGN_PARENT_BOTTOM);
            int space = dpToPx(6);// 每张图片之前的间隙
            // Pushes the label in from the right so that it ends at the third column's right edge.
            // In the example this is 1080 − (168 + 36 + 876) = 0; otherwise it is whatever
            // remainder integer division left.
            countParams.rightMargin = CommonTools.getScreenWidth((Activity) context) - (dpToPx(marginDp) + (space * 2) + (itemSize * 3));
            addView(countView, countParams);
        } else
            countView.setText(Cxt.getStr(R.string.yj_market_pic_count, overflowCount));
        countView.setVisibility(overflowCount <= 3 ? GONE : VISIBLE);// 小于等于3张不显示图片数量
    }

    public int dpToPx(int dp) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 gives (int)(16.5 + 0.5) = 17.
        return (int) (dp * density + 0.5f);
    }

    public final void loadImages() {
        int childCount = container.getChildCount();
        // Iterates over the children, not the URLs, so at most three pictures load. The size test
        // mirrors the single-picture branch of addImages and passes 8 for that case and 4
        // otherwise.
        for (int i = 0; i < childCount; i++) {
            ImageView imageView = (ImageView) container.getChildAt(i);
            ImageLoaderUtils.loadWenanViewRound(picUrls.get(i),
                    picUrls.size() == 1 ? fullWidth : itemSize,
                    picUrls.size() == 1 ? fullHeight : itemSize,
                    picUrls.size() == 1 ? 8 : 4,
                    imageView, R.drawable.image_load_default1, null);
        }
    }


    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
