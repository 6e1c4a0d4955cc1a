/*
 * Full-screen popup that shows one centred text row for each entry of an id-to-label map, in the
 * map's insertion order. The views come from popwin_custom_meun through initView. populateItems
 * adds rows to customLayout, which only initView sets, so initView must already have run when the
 * constructor calls populateItems. Tapping a row passes that entry's key to the listener set by
 * setPopOnItemClickListener and then dismisses the window. Tapping the backdrop layout dismisses
 * it without a callback.
 */
package com.prirarix.yunjicore.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SelectCustomPopWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * AspectJ static join-point part describing a catch clause for Resources.NotFoundException,
     * created once when the class loads.
     */
    public static JoinPoint.StaticPart notFoundHandlerStaticPart;
    public RelativeLayout popLayout;
    public LinearLayout customLayout;
    public PopOnItemClickListener itemClickListener;
    public GenericViewHolder viewHolder;

    static {
        ajc$preClinit();
    }

    public SelectCustomPopWindow(Activity mActivity, LinkedHashMap<Integer, String> items) {
        super(mActivity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        populateItems(items);
    }

    /**
     * Called from the static initializer, so the static part exists before any instance is built.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("SelectCustomPopWindow.java", SelectCustomPopWindow.class);
        notFoundHandlerStaticPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.widget.SelectCustomPopWindow",
                "android.content.res.Resources$NotFoundException", "e"), 116);
    }

    /**
     * A null or empty map leaves the list empty. Each key becomes the row's view id. Calling this
     * again appends rows instead of replacing them.
     */
    public final void populateItems(final LinkedHashMap<Integer, String> items){
        if(items == null){
            return;
        }
        // All rows share one LayoutParams: full width and 51 dp high, converted to pixels for the
        // activity's density.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonTools.dpToPxWithContext(mActivity, 51));
        lp.gravity = Gravity.CENTER;
        Set<Map.Entry<Integer, String>> entrySet = items.entrySet();
        for(Map.Entry<Integer, String> entry : entrySet){
            // This final copy is captured by the row's click listener, so each row reports its own
            // key.
            final int id = entry.getKey();
            String text = entry.getValue();
            TextView textView = new TextView(mActivity);
            textView.setTextSize(16f);
            textView.setTextColor(mActivity.getResources().getColor(R.color.text_black_26));
            textView.setLayoutParams(lp);
            textView.setId(id);
            textView.setGravity(Gravity.CENTER);
            textView.setText(text);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the row is clicked, not when it is built, so a
                    // listener set after populateItems still receives the event. A null listener
                    // just lets the row close the popup.
                    if(getItemClickListener(SelectCustomPopWindow.this) != null){
                        getItemClickListener(SelectCustomPopWindow.this).onItemClick(id);
                    }
                    // The popup is dismissed whether or not a listener was notified.
                    dismiss();
                }
            });
            customLayout.addView(textView);
        }
    }

    @Override
    public void initView(GenericViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        popLayout = (RelativeLayout) viewHolder.findRawView(R.id.custom_popwin_layout);
        popLayout.setOnClickListener(this);
        customLayout = (LinearLayout) viewHolder.findRawView(R.id.pop_custom_layout);
        // SHOW_DIVIDER_MIDDLE draws the divider only between rows, never above the first row or
        // below the last.
        customLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        customLayout.setDividerDrawable(mActivity.getResources().getDrawable(R.drawable.divider));
    }

    public static PopOnItemClickListener getItemClickListener(SelectCustomPopWindow popWindow){
        return popWindow.itemClickListener;
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_custom_meun;
    }

    /**
     * showAtLocation places the popup at the centre of the anchor's window. The anchor only
     * supplies that window, not a position.
     */
    public void toggleShowing(View anchorView) {
        if (!isShowing()) {
            showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the full-screen backdrop uses this listener; rows have their own. So a tap that
        // misses every row closes the popup.
        int i = view.getId();
        if (i == R.id.custom_popwin_layout) {
            dismiss();
        }
    }

    public void setPopOnItemClickListener(SelectCustomPopWindow.PopOnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface PopOnItemClickListener {
        void onItemClick(int id);
    }

}
