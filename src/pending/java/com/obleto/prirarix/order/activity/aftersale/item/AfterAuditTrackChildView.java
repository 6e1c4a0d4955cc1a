/*
 * Builds one row of an after-sale audit track from a single content bo; the row shows a label and
 * either a text value or a strip of thumbnails that open a full-screen image browser. The
 * constructor inflates the layout, then runs initViews, bindContent and bindImageClicks in that
 * order. Each step depends on the one before: bindContent writes into the views found by
 * initViews, and bindImageClicks reads the imageUrls array and the thumbnails that bindContent
 * created.
 */
package com.obleto.prirarix.order.activity.aftersale.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.ReturnProgressDetail;
import com.obleto.prirarix.personalized.LargePictureBrowseActivity;

import java.util.ArrayList;
import java.util.List;

public class AfterAuditTrackChildView {

    public Activity activity;
    public View rootView;
    public TextView contentTypeView, afterValueView;
    public LinearLayout imagesLayout;
    public String[] imageUrls;
    public List<String> viewPositions;
    /**
     * Zero shows the spacer view; any other value hides it.
     */
    public int mode;
    public View spaceView;

    public AfterAuditTrackChildView(Activity activity, ReturnProgressDetail.RefundOperationContentExtendVoBo bo, int mode) {
        this.activity = activity;
        this.mode = mode;
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.yj_order_after_audit_track_item_protection, null);
        initViews();
        bindContent(bo);
        bindImageClicks();

    }

    public View getView() {
        return rootView;
    }


    public final void initViews() {
        contentTypeView = (TextView) rootView.findViewById(R.id.contentType);
        afterValueView = (TextView) rootView.findViewById(R.id.afterValue);
        spaceView = rootView.findViewById(R.id.spaceView);
        imagesLayout = (LinearLayout) rootView.findViewById(R.id.aftersalesdetail_imgs_layout);
        viewPositions = new ArrayList<>();
    }

    public final void bindContent(ReturnProgressDetail.RefundOperationContentExtendVoBo bo) {

        if (mode == 0) {
            CommonTools.showView(spaceView);
        } else {
            CommonTools.hideView(spaceView);
        }

        contentTypeView.setText(bo.getContentType() + ":  ");
        // Mark 2 treats the value as a list of image URLs; other marks show it as text and hide
        // the image strip.
        if (bo.getMark() == 2) {//照片 售后图片
            if (imagesLayout.getChildCount() > 0) {
                imagesLayout.removeAllViews();
            }
            CommonTools.hideView(afterValueView);
            CommonTools.showView(imagesLayout);
            // With no label or no value the whole image row is hidden and imageUrls stays unset,
            // so bindImageClicks attaches nothing afterwards.
            if (StringUtils.isNullOrEmpty(bo.getContentType()) || StringUtils.isNullOrEmpty(bo.getAfterValue())) {
                CommonTools.hideView(contentTypeView);
                CommonTools.hideView(imagesLayout);
            } else {
                // The separator is a comma if one appears anywhere, else a semicolon. For example,
                // "a,b;c" splits into "a" and "b;c", and a value with neither separator becomes a
                // single URL.
                if (bo.getAfterValue().contains(",")) {
                    imageUrls = bo.getAfterValue().split(",");
                } else {
                    imageUrls = bo.getAfterValue().split(";");
                }
                if (imageUrls != null && imageUrls.length > 0) {

                    // One LayoutParams object, 50 dp square with a 5 dp right margin, is shared by
                    // every thumbnail.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PhoneUtils.dp2px(activity, 50.0f), PhoneUtils.dp2px(activity, 50.0f));
                    params.setMargins(0, 0, PhoneUtils.dp2px(activity, 5.0f), 0);
                    ImageView imgView = null;

                    for (int i = 0; i < imageUrls.length; i++) {
                        String url = imageUrls[i];
                        // Empty entries get no thumbnail. For example, "a,,b" yields two children
                        // from three array slots.
                        if (!StringUtils.isNullOrEmpty(url)) {
                            imgView = new ImageView(activity);
                            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imgView.setLayoutParams(params);
                            ImageLoaderUtils.setImageDefault(url, imgView, R.drawable.placeholde_square);
                            imagesLayout.addView(imgView);
                        }
                    }
                } else {
                    CommonTools.hideView(imagesLayout);
                }

            }
        } else {
            CommonTools.hideView(imagesLayout);
            afterValueView.setText(bo.getAfterValue());
        }

    }

    public final void bindImageClicks() {
        if (imageUrls != null && imageUrls.length > 0) {
            for (int i = 0; i < imagesLayout.getChildCount(); i++) {

                View smallView = imagesLayout.getChildAt(i);
                if (smallView != null) {
                    // The child index is captured as the start position; it matches the index in
                    // shownUrls below because both skip the same empty entries.
                    final int position = i;
                    smallView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Positions are measured at tap time, not bind time, so they match
                            // where each thumbnail sits on screen when the browser opens; clearing
                            // first keeps repeated taps from piling up entries.
                            viewPositions.clear();
                            for (int j = 0; j < imagesLayout.getChildCount(); j++) {

                                View configView = imagesLayout.getChildAt(j);
                                if (configView != null) {

                                    ViewPosition viewPosition = ViewPosition.from(configView);
                                    viewPositions.add(viewPosition.pack());
                                }
                            }

                            // Rebuilt with the same non-empty filter as the thumbnails, so "a,,b"
                            // gives [a, b], which keeps URL indices aligned with child indices and
                            // view positions.
                            ArrayList<String> shownUrls = new ArrayList<String>();
                            for (String url : imageUrls) {
                                if (!StringUtils.isNullOrEmpty(url)) {
                                    shownUrls.add(url);
                                }
                            }
                            LargePictureBrowseActivity.startFound(activity, shownUrls, position, viewPositions, null);

                        }
                    });
                }

            }
        }
    }
}
