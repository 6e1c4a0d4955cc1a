/*
 * Binds one tab of the 99 mall tab bar: its name, its icon, its text colour and a background
 * chosen from the selection state and the tab id. convert picks between showImageBackground and
 * showResourceBackground. The first shows a loaded activity image and hides the plain tab layout,
 * and the second does the reverse with a local drawable. A click on a tab that is not currently
 * selected is passed to the registered OnItemClickListener.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.main.MallTabBo;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * 99元商城tab栏
 */

public class HomeNinetyNineMallTabAdapter extends BaseLinearAdapter<MallTabBo.DataBo.TabListBo> {

    /**
     * Reassigned on every convert call, so it points at the icon of the row bound most recently;
     * applyTitleImageSize reads it.
     */
    public ImageView tabTitleImage;
    public OnItemClickListener itemClickListener;

    @Override
    public void convert(ViewHolder holder, final MallTabBo.DataBo.TabListBo tab, final int position) {
        tabTitleImage = (ImageView) holder.getView(R.id.ivTabTitle);
        ImageView ivTabBg = holder.getView(R.id.ivTabBg);
        ImageView ivActivityTabBg = holder.getView(R.id.ivActivityTabBg);
        LinearLayout llTabNoActivity = holder.getView(R.id.llTabNoActivity);
        // Must run after tabTitleImage is assigned above, because it sizes that field, scaling the
        // icon to 16 by 16.
        applyTitleImageSize();

        holder.setText(R.id.tvTabName, tab.getTabName()); //按钮文字
        ImageLoaderUtils.setImageDefault(tab.getTabIcon(), tabTitleImage, R.drawable.iv_tab_title_default);

        // Selected tabs hide the icon and use white text; unselected tabs show the icon and use
        // dark text.
        if (tab.isSelected()) {
            CommonTools.hideView(tabTitleImage);
            holder.setTextColor(R.id.tvTabName, Cxt.getColor(R.color.text_FFFFFF));

            // Only a tab with id -1 may use a server-supplied selected background. If that URL is
            // empty, or the id is anything else, the local selected drawable is used.
            if (tab.getTabId() == -1) {
                if (StringUtils.isNotEmptyObject(tab.getTabBackgroundSelectedImg())) {
                    showImageBackground(ivTabBg, ivActivityTabBg, llTabNoActivity, tab.getTabBackgroundSelectedImg());
                } else {
                    showResourceBackground(ivTabBg, ivActivityTabBg, llTabNoActivity, R.drawable.iv_tab_selected);
                }
            } else {
                showResourceBackground(ivTabBg, ivActivityTabBg, llTabNoActivity, R.drawable.iv_tab_selected);
            }
        } else {
            CommonTools.showView(tabTitleImage);
            holder.setTextColor(R.id.tvTabName, Cxt.getColor(R.color.text_262626));

            // Same rule for the unselected state: only id -1 with a non-empty unselected image URL
            // gets the remote background.
            if (tab.getTabId() == -1) {
                if (StringUtils.isNotEmptyObject(tab.getTabBackgroundNotSelectedImg())) {
                    showImageBackground(ivTabBg, ivActivityTabBg, llTabNoActivity, tab.getTabBackgroundNotSelectedImg());
                } else {
                    showResourceBackground(ivTabBg, ivActivityTabBg, llTabNoActivity, R.drawable.iv_tab_normal);
                }
            } else {
                showResourceBackground(ivTabBg, ivActivityTabBg, llTabNoActivity, R.drawable.iv_tab_normal);
            }
        }

        CommonTools.setClickListener(holder.itemView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Selection is read from datas at click time, not from the captured tab, so a tab
                // that became selected after binding ignores clicks. The position used is the one
                // captured at bind time.
                if (null != itemClickListener && !datas.get(position).isSelected())
                    itemClickListener.onItemClick(position, tab);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, MallTabBo.DataBo.TabListBo tab);
    }

    /**
     * 设置图片缩放
     */
    public final void applyTitleImageSize() {
        ViewModifyUtils.setSizeScaled(tabTitleImage, 16, 16);
    }

    /**
     * 展示流量背景图
     *
     * @param ivTabBg               底图
     * @param ivActivityTabBg       活动底图
     * @param llTabNoActivity       无活动状态下tab
     * @param tabBackgroundImageUrl 活动图url
     */
    public final void showImageBackground(ImageView ivTabBg, ImageView ivActivityTabBg, LinearLayout llTabNoActivity, String tabBackgroundImageUrl) {
        // Activity mode hides both the plain layout and its background and shows only the activity
        // image, giving the loader a default drawable.
        CommonTools.hideView(llTabNoActivity);
        CommonTools.hideView(ivTabBg);
        CommonTools.showView(ivActivityTabBg);
        ImageLoaderUtils.setImageDefault(tabBackgroundImageUrl, ivActivityTabBg, R.drawable.iv_activity_default);
    }

    /**
     * 展示本地背景图
     *
     * @param ivTabBg               底图
     * @param ivActivityTabBg       活动图
     * @param llTabNoActivity       无活动状态下tab
     * @param tabBackgroundImageUrl 本地图资源
     */
    public final void showResourceBackground(ImageView ivTabBg, ImageView ivActivityTabBg, LinearLayout llTabNoActivity, @DrawableRes int tabBackgroundImageUrl) {
        // The exact inverse of showImageBackground, so a recycled row that switches modes gets
        // every visibility set again.
        CommonTools.showView(llTabNoActivity);
        CommonTools.showView(ivTabBg);
        CommonTools.hideView(ivActivityTabBg);
        ivTabBg.setImageResource(tabBackgroundImageUrl);
    }

    @Override
    public int getItemViewType(int position) {
        return ItemViewType.NNM_TAB.getValue();
    }

    /**
     * Returns a constant, so all instances of this adapter hash alike; the tagline adapter uses
     * 998.
     */
    @Override
    public int hashCode() {
        return 999;
    }

    /**
     * Passes nulls and 0 to the base constructor, so context, layout helper and data are not set
     * here.
     */
    protected HomeNinetyNineMallTabAdapter() {
        super((Context) null, (LayoutHelper) null, (List) null, 0);
    }
}
