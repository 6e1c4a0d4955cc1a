/*
 * Shows a list of coded text items in an unmasked popup with an arrow, placed below an anchor view
 * or flipped above it when the space below is too small. Items are held by PopListAdapter; a tap
 * reports the item's code to the listener and then always dismisses. Call setItems and
 * setArrowPosition before showAnchored, because showAnchored measures the filled content and uses
 * the arrow mode to pick its offsets.
 */
package com.obleto.prirarix.order.activity.orders.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.base.BaseListAdapter;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;

import java.util.List;

public class ListContentPopWindow extends BasePopupWindow {

    public ImageView topTriangle;
    public ImageView bottomTriangle;
    public ListView listView;
    public View contentView;
    /**
     * The value 1 selects compact mode, which means a 10 dp horizontal shift and a 16 dp left
     * margin on the bottom arrow; any other value uses 45 dp.
     */
    public int arrowPosition;
    /**
     * Holds the last measured height and is returned unchanged if contentView is missing.
     */
    public int contentHeight;
    public final int defaultOffset;
    public final int compactOffset;
    public PopListAdapter adapter;
    public OnItemClickListener itemClickListener;

    public ListContentPopWindow(Activity activity) {
        super(activity);

        adapter = new PopListAdapter(activity);
        // listView is assigned only in initView, so this line relies on super(activity) having
        // called initView already.
        listView.setAdapter(adapter);

        // These offsets move the popup left of the anchor's x so that the arrow lines up under or
        // over the anchor.
        defaultOffset = CommonTools.dpToPxWithContext(mActivity,45);
        compactOffset = CommonTools.dpToPxWithContext(mActivity,10);

        setAnimationStyle(-1);
    }

    @Override
    public boolean getIsShowMaskLayer() {
        return false;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        contentView = holder.findRawView(R.id.popwin_layout);
        topTriangle = holder.findImageView(R.id.top_triangle);
        bottomTriangle = holder.findImageView(R.id.bottom_triangle);
        listView = (ListView) holder.findRawView(R.id.pop_content_list);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(itemClickListener != null) {
                    // The code is read from the adapter's item at the tapped position, not from
                    // the row view.
                    itemClickListener.onPopItemClick(view, i, PopListItem.getCode(adapter.getItem(i)));
                }
                dismiss();
            }
        });
    }

    public void setItems(List<PopListItem> items) {
        adapter.setData(items);
        // The list refreshes only after this notify call.
        adapter.notifyDataSetChanged();
    }

    public void setArrowPosition(int arrowPosition) {
        this.arrowPosition = arrowPosition;
    }

    /**
     * With forceDown false and screenHeight 1920, an anchor at y 1700 and content 300 high, the
     * room below is 220 < 300, so the popup opens above at y 1400. With forceDown true it always
     * opens below, at the anchor's y plus the anchor's measured height.
     */
    public void showAnchored(View anchor, int gravity, boolean forceDown) {
        int [] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = CommonTools.getScreenHeight(mActivity);
        int contentHeight = measureContentHeight();
        // Not enough room below the anchor: show above it with the bottom arrow
        if(!forceDown && screenHeight - location[1] < contentHeight) {
            topTriangle.setVisibility(View.GONE);
            bottomTriangle.setVisibility(View.VISIBLE);
            // In both branches x is the anchor's screen x minus the offset, for example 200 - 45 =
            // 155 in default mode.
            int  offset = arrowPosition == 1 ? compactOffset : defaultOffset;
            showAtLocation(anchor, gravity, location[0] - offset, location[1] - contentHeight);
        }else {
            topTriangle.setVisibility(View.VISIBLE);
            bottomTriangle.setVisibility(View.GONE);
            int  offset = arrowPosition == 1 ? compactOffset : defaultOffset;
            showAtLocation(anchor, gravity, location[0] - offset, location[1] + anchor.getMeasuredHeight());
        }

        // The compact margin is set after the popup is shown and only on the bottom arrow, and
        // only when that arrow sits in a LinearLayout.
        if(arrowPosition == 1) {
            ViewGroup.LayoutParams params = bottomTriangle.getLayoutParams();
            if(params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).leftMargin = CommonTools.dpToPx(16);
            }
        }
    }

    public int measureContentHeight() {
        if(contentView != null) {
            // Measuring with UNSPECIFIED in both directions gives the height the content wants
            // with no limit, which is what the room check compares against.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED );
            contentHeight = contentView.getMeasuredHeight();
        }
        return contentHeight;
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_list_content;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public static class PopListAdapter extends BaseListAdapter<PopListItem> {

        public LayoutInflater inflater;

        public PopListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int ps, View cv, ViewGroup p) {
            // Only a row that is not being reused is inflated; a reused row has its text and
            // divider set again on every call.
            if(cv == null) {
                cv = inflater.inflate(R.layout.item_popwin_list, p, false);
            }

            ((TextView)cv.findViewById(R.id.text)).setText(PopListItem.getText(getItem(ps)));
            // The divider is hidden on the last row only, so a single-item list shows no divider.
            cv.findViewById(R.id.divider).setVisibility(ps == getCount() - 1 ? View.GONE : View.VISIBLE);
            return cv;
        }
    }

    public interface OnItemClickListener {
        void onPopItemClick(View view, int position, int code);
    }

    public static class PopListItem {

        public int code;
        public String text;

        public PopListItem(int code, String text) {
            this.code = code;
            this.text = text;
        }

        /**
         * Static accessors let the list and adapter read an item without touching its fields
         * directly.
         */
        public static int getCode(PopListItem item) {
            return item.code;
        }

        public static String getText(PopListItem item) {
            return item.text;
        }
    }
}
