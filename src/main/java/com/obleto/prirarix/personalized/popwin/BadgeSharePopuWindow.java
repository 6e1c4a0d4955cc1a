/*
 * Share popup built from badge_share_popuwindow: initView binds a share list, a cancel button and
 * two layouts, and ShareItemAdapter fills one grid cell per BadgeShareModel. Cancel and cell taps
 * both report through the shareItemClickListener field, which may be null; the adapter reaches it
 * through its owner field.
 */
package com.obleto.prirarix.personalized.popwin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.personalized.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * desc:分享弹窗
 */
public class BadgeSharePopuWindow extends BasePopupWindow implements View.OnClickListener {
    public RecyclerView shareRecyclerView;
    public ImageView cancelButton;
    public LinearLayout wechatLayout;
    public LinearLayout posterLayout;

    protected BadgeSharePopuWindow() {
        super(null);
    }

    @Override
    public void initView(GenericViewHolder holder) {
        shareRecyclerView = (RecyclerView) holder.findRawView(R.id.recyclerview_sociality);
        cancelButton = holder.findImageView(R.id.popuwindow_btn_cancel);
        wechatLayout = (LinearLayout) holder.findRawView(R.id.wechat_layout);
        posterLayout = (LinearLayout) holder.findRawView(R.id.popwin_layout);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Code 0 is reported before dismissing, and the popup closes even when no listener is set.
        if (id == R.id.popuwindow_btn_cancel) {
            if (shareItemClickListener != null) {
                shareItemClickListener.callBack(0);
            }
            dismiss();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.badge_share_popuwindow;
    }

    /**
     * Each cell's width comes from itemWidth, so it must be set before binding; left at 0, every
     * cell is laid out 0 px wide.
     */
    public class ShareItemAdapter extends CommonAdapter<BadgeShareModel> {
        public int itemWidth;
        public BadgeSharePopuWindow owner;

        protected ShareItemAdapter() {
            super(null);
        }

        @Override
        public void convert(ViewHolder holder, BadgeShareModel model, int position) {
            ImageView imageView = holder.getView(R.id.grid_iv);
            imageView.setImageResource(model.getIconRes());
            holder.<android.widget.TextView>getView(R.id.grid_tv).setText(model.getTextRes());
            LinearLayout layout = holder.getView(R.id.grid_layout);

            // Width and height are rewritten on every bind, so a recycled cell does not keep the
            // size given for its previous item.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            params.width = itemWidth;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layout.setLayoutParams(params);
            // The listener captures this cell's model; owner must be set before a tap, since it is
            // dereferenced without a check.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (owner.shareItemClickListener != null) {
                        owner.shareItemClickListener.onItemClick(model);
                    }
                }
            });
        }
    }

    /**
     * Carries a drawable id and a string id for one cell; convert hands them to setImageResource
     * and setText.
     */
    public class BadgeShareModel {
        public int iconRes;
        public int textRes;


        public int getTextRes() {
            return textRes;
        }

        public int getIconRes() {
            return iconRes;
        }
    }

    /**
     * Marker with no members, kept only in source and applied to callBack's code; it adds no
     * runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClickItemType {
    }

    public OnShareItemClick shareItemClickListener;

    // 分享按钮点击回调
    public interface OnShareItemClick {
        void callBack(@ClickItemType int buttonCode);

        void onItemClick(BadgeShareModel model);
    }
}
