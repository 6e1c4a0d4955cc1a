/*
 * Renders a list of StringBlooenBo items as rows, where each item's getIstrue flag decides its
 * look. A true flag shows the indicator view, a bold name and the selected color. A false flag
 * hides the indicator and uses the normal style and the unselected color. Taps on a row pass its
 * position to an optional OnItemClickListener.
 */
package com.obleto.prirarix.item.view.classify.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.base.AdapterHolder;
import com.prirarix.yunjicore.base.KJAdapter;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.model.entitys.StringBlooenBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Collection;

public class ClassAdapter extends KJAdapter<StringBlooenBo> {
    /**
     * Both colors are resolved once in the constructor, so convert only picks between them.
     */
    public int selectedColor = 0;
    public int unselectedColor = 0;
    public OnItemClickListener onItemClickListener;
    public ClassAdapter(AbsListView plv, Collection<StringBlooenBo> collection) {
        super(plv, collection, R.layout.yj_item_item_classfiy);
        selectedColor = UIUtil.getColor(R.color.text_F10D3B);
        unselectedColor = UIUtil.getColor(R.color.text_808080);
    }

    @Override
    public void convert(AdapterHolder holder, final StringBlooenBo item, final int position, boolean isScrolling) {
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        tvName.setText(item.getName());
        // INVISIBLE rather than GONE keeps the indicator's space in the row when it is not
        // selected.
        holder.findView(R.id.view).setVisibility(item.getIstrue() ? View.VISIBLE : View.INVISIBLE);
        tvName.setTypeface(item.getIstrue() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        tvName.setTextColor(item.getIstrue() ? selectedColor : unselectedColor);

        LinearLayout llContainer = (LinearLayout) holder.findView(R.id.item_container);
        // The position is captured when the row is bound. The listener field is read at tap time,
        // so a listener set after binding still receives clicks, and taps do nothing while it is
        // null.
        CommonTools.setClickListener(llContainer, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * @Description 点击事件
     * @Param [onItemClickListener]
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Replaces any earlier listener. Passing null turns off the click callback.
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The index passed in is the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        /**
         * on item click
         * @param index 角标
         */
        void onItemClick(int index);
    }//end OnItemClickListener
}
