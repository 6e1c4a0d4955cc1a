/*
 * Shows a list of suggested users, each with a selection mark that toggles when its row is tapped.
 * The selected state is stored on each data bean, so it survives row recycling and rebinding. Each
 * toggle is passed to an ItemClickListener along with the user's consumer id.
 */
package com.obleto.found.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.foundlib.bo.NewUserGuideResponse;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;

import java.util.List;

public class NewUserGuideAdapter extends CommonBaseQuickAdapter<NewUserGuideResponse.NewUserGuideBo, BaseViewHolder> {

    /**
     * Must be set through setItemClickListener before any row is tapped, because the click handler
     * calls it without a null check.
     */
    public ItemClickListener itemClickListener;

    public Context context;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The context must be an Activity because convertItem casts it when measuring the screen.
     */
    public NewUserGuideAdapter(List<NewUserGuideResponse.NewUserGuideBo> data,Context context) {
        super(R.layout.yj_market_new_user_guide_item_view, data);
        this.context = context;
    }

    @Override
    public void convertItem(BaseViewHolder holder, final NewUserGuideResponse.NewUserGuideBo bean) {

        // New params replace whatever the row layout set. The width is then forced to the full
        // screen width.
        ViewGroup.LayoutParams layoutParams =  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = CommonTools.getScreenWidth((Activity) context);
        holder.itemView.setLayoutParams(layoutParams);

        ImageView iv_user_icon = holder.getView(R.id.iv_user_icon);
        ImageView iv_v_icon = holder.getView(R.id.iv_v_icon);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_desc = holder.getView(R.id.tv_desc);
        final ImageView iv_select = holder.getView(R.id.iv_select);
        // The mark is drawn from the bean's flag on every bind, so recycled rows show the right
        // state.
        iv_select.setImageResource(bean.isSelect() ? R.drawable.yj_new_user_guide_selected : R.drawable.yj_new_user_guide_unselect);
        ImageLoaderUtils.setImageCircle(bean.getHeadUrl(), iv_user_icon, R.drawable.icon_new2018cirle);
        if (!StringUtils.isNullOrEmpty(bean.getvImgUrl())) {
            iv_v_icon.setVisibility(View.VISIBLE);
            ImageLoaderUtils.setImage(bean.getvImgUrl(), iv_v_icon);
        } else {
            iv_v_icon.setVisibility(View.GONE);
        }
        // A missing or empty nickname falls back to a default string resource.
        if(!StringUtils.isNullOrEmpty(bean.getNickName())){
            tv_name.setText(bean.getNickName());
        }else {
            tv_name.setText(Cxt.getStr(R.string.yj_market_default_nickname));
        }

        // The description line shows the certification when one exists. Otherwise it shows the
        // formatted fan count.
        if(!StringUtils.isNullOrEmpty(bean.getCertificationDesc())){
            tv_desc.setText(bean.getCertificationDesc());
        }else {
            tv_desc.setText(String.format(Cxt.getStr(R.string.yj_market_fans_num), StringUtils.formatCountWanCapped(bean.getFansCount())));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the bean itself keeps the new state for later binds. The icon is
                // updated in place instead of redrawing the row.
                bean.setSelect(!bean.isSelect());
                if(bean.isSelect()){
                    iv_select.setImageResource(R.drawable.yj_new_user_guide_selected);
                }else {
                    iv_select.setImageResource(R.drawable.yj_new_user_guide_unselect);
                }
                itemClickListener.onSelectChanged(bean.getConsumerId(), bean.isSelect());
            }
        });
    }

    /**
     * Reports each tap with the user's consumer id and the state after the toggle.
     */
    public interface ItemClickListener {
        void onSelectChanged(int consumerId, boolean isSelected);
    }
}
