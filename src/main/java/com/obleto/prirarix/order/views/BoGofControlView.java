/*
 * Shows a list of gift items inside an inflated container. setData clears the container on each
 * call and picks a layout by count. Fewer than four gifts become one BoGofItemView row each,
 * tagged with its BoGofBo. Four or more collapse into a single summary row holding up to four
 * rounded thumbnails, an extra "more" image when there are over four, and a count label. Row
 * clicks go to onClick, which reports a tagged row as onItemClick(bean, 0) and an untagged view as
 * onItemClick(null, 1). The summary row reports (null, 1) through its own listener, and an empty
 * list hides the whole view.
 */
package com.obleto.prirarix.order.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.view.BoGofItemView;
import com.obleto.prirarix.personalized.bo.BoGofBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class BoGofControlView extends FrameLayout implements View.OnClickListener {

    public LinearLayout bogofContainer;
    public View rootView;
    public Context context;
    public LinearLayout allContainer;
    public TextView afterTips;

    public BoGofControlView(Context context) {
        this(context, null);
    }

    public BoGofControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoGofControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        // Inflated without a parent, then added as this frame's child at the end of init.
        rootView = LayoutInflater.from(context).inflate(R.layout.yj_order_view_bogofcontrol, null);
        bogofContainer = (LinearLayout) rootView.findViewById(R.id.bogof_container);
        allContainer = (LinearLayout) rootView.findViewById(R.id.all_container);
        afterTips = (TextView) rootView.findViewById(R.id.after_tips);
        this.addView(rootView);
    }

    public interface BoGofCallBack {


    }

    /**
     * type is passed to each BoGofItemView in the row layout and styles the count label in the
     * summary layout. isClick is handed to UIUtil.setGoneOrVisible for afterTips in both layouts.
     */
    public void setData(List<BoGofBo> bos, boolean isClick, int type) {

        // bos must not be null, because size() is read before the empty check. Examples: three
        // gifts give three rows; four give a summary with four thumbnails; six give four
        // thumbnails plus the "more" image and a count of 6.
        boolean isShowGrid = bos.size() >= 4;
        int padding = PhoneUtils.dp2px(10);
        if (!isShowGrid) {
            UIUtil.setGoneOrVisible(isClick, afterTips);
            // An empty list always takes this branch, since it has fewer than four items. The view
            // is hidden and the method returns before the old rows are removed.
            if (EmptyUtils.isEmpty(bos)) {
                this.setVisibility(View.GONE);
                return;
            }

            this.setVisibility(View.VISIBLE);
            // Clearing first makes repeated setData calls replace the rows rather than append to
            // them.
            bogofContainer.removeAllViews();
            if (allContainer != null) {
                allContainer.setPadding(getDip2px(), padding, getDip2px(), padding);
            }
            for (int i = 0; i < bos.size(); i++) {
                BoGofBo model = bos.get(i);
                BoGofItemView bogofItemView = new BoGofItemView(context, true, type);
                // Every row except the last is drawn with a divider line.
                boolean isShowLine = i != bos.size() - 1;
                bogofItemView.setData(model.des, model.num, model.guige, model.imageUrl, isShowLine);
                bogofContainer.addView(bogofItemView.itemView);
                // onClick reads this tag to report which gift was tapped.
                bogofItemView.itemView.setTag(model);
                bogofItemView.itemView.setOnClickListener(this);
            }
        } else {
            UIUtil.setGoneOrVisible(isClick, afterTips);
            if (EmptyUtils.isEmpty(bos)) {
                this.setVisibility(View.GONE);
                return;
            }
            this.setVisibility(View.VISIBLE);
            bogofContainer.removeAllViews();
            if (allContainer != null) {
                allContainer.setPadding(getDip2px(), padding, getDip2px(), padding);
            }
            //赠品多余三个
            View view = LayoutInflater.from(context).inflate(R.layout.yj_order_item_bogof_more_view, null);
            LinearLayout imgesContainer = (LinearLayout) view.findViewById(R.id.imgesContainer);
            imgesContainer.removeAllViews();
            TextView numTv = (TextView) view.findViewById(R.id.numTv);
            // Every thumbnail, and the "more" image, shares this one 34dp square params object
            // with a 5dp end margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PhoneUtils.dpToPx(context, 34), PhoneUtils.dpToPx(context, 34));
            layoutParams.setMargins(0, 0, PhoneUtils.dpToPx(context, 5), 0);
            // Caps the number of thumbnails at four, whatever the list length.
            int size = bos.size() > 4 ? 4 : bos.size();
            for (int i = 0; i < size; i++) {
                BoGofBo model = bos.get(i);
                ImageView imgeView = new ImageView(context);
                imgeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imgeView.setLayoutParams(layoutParams);
                ImageLoaderUtils.setImageRound(4, model.imageUrl, imgeView, R.drawable.placeholde_square);
                imgesContainer.addView(imgeView);
            }
            // Only lists of five or more gifts get this extra marker image after the four
            // thumbnails.
            if (bos.size() > 4) {
                ImageView imgeView = new ImageView(context);
                imgeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imgeView.setLayoutParams(layoutParams);
                imgeView.setImageResource(R.drawable.present_count_more);
                imgesContainer.addView(imgeView);
            }
            if (type == 1) {
                Drawable nav_up = context.getResources().getDrawable(R.drawable.com_blue);
                // setCompoundDrawables draws nothing without bounds, so the bounds are set from
                // the drawable's minimum size.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                numTv.setCompoundDrawables(null, null, nav_up, null);
            } else {
                numTv.setCompoundDrawables(null, null, null, null);
            }
            // Only type 0 uses the grey text colour; any other type uses the blue one, although
            // only type 1 adds the drawable.
            numTv.setTextColor(type == 0 ? context.getResources().getColor(R.color.text_808080) : context.getResources().getColor(R.color.text_3B71D4));
            numTv.setText(String.format(context.getString(R.string.yj_order_orderdetail_present_num), "" + bos.size()));
            // A null tag puts this view in the untagged case of onClick, which maps to the same
            // (null, 1) event as the listener set below.
            view.setTag(null);
            bogofContainer.addView(view);
            ClicksUtils.setOnclickListener(view, 2, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(null, 1);
                    }
                }
            });
        }
    }

    private int getDip2px() {
        // 12dp of horizontal padding for the outer container, used on both sides.
        return PhoneUtils.dpToPx(context, 12);
    }

    static public interface OnItemClickListener {
        public void onItemClick(BoGofBo bean, int type);
    }

    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A null tag stands for the summary row. Tags that are not BoGofBo are ignored, and
        // nothing is reported without a listener.
        if (v.getTag() == null) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(null, 1);
            }
        } else if (v.getTag() instanceof BoGofBo) {
            BoGofBo bean = (BoGofBo) v.getTag();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(bean, 0);
            }
        }
    }
}
