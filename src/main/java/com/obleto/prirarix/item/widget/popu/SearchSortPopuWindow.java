/*
 * Supplies the search-result sort dropdown with its own options, styling and click rule. The base
 * popup calls createSortData while it is being constructed, and it draws each row through the
 * color and icon hooks overridden here.
 */
package com.obleto.prirarix.item.widget.popu;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.config.ConfigUtil;

public class SearchSortPopuWindow extends SortPopuWindow
{
    public SearchSortPopuWindow(Activity activity)
    {
        this(activity,null);
    }

    public SearchSortPopuWindow(Activity activity, SelectedChangeIterface changeIterface)
    {
        super(activity,changeIterface);
    }

    @Override
    public void createSortData()
    {
        // The first two options start checked. After these three calls the remembered
        // first-checked position is 0, because the last call adds an unchecked row.
        addSortBo("综合排序","1",true);
        addSortBo("好评排序","6",true);
        addSortBo("新品优先","2",false);

        addProfitBo();
    }

    private void addProfitBo()
    {
        if (!Authentication.getInstance().isSeller())
        {
            return;
        }
        ShopSummaryBo shopSummaryBo = BoHelp.getInstance().getShopSummaryBo();
        if(shopSummaryBo==null){
        	return;
        }
        boolean isLeader=false;
        // The threshold depends on ConfigUtil.retryCount: 2 accepts an isLeader value of 0 or
        // more, 1 needs at least 1, and any other count adds no profit options.
        switch (ConfigUtil.retryCount) {
		case 2:
			isLeader=shopSummaryBo.getIsLeader()>=0;
			break;
		case 1:
			isLeader=shopSummaryBo.getIsLeader()>=1;
			break;
		}
        if (isLeader)
        {
            addSortBo("利润降序", "4", false);
            addSortBo("利润升序", "5", false);
        }
    }

    @Override
    public void initView(GenericViewHolder holder)
    {
        super.initView(holder);
        // Must follow super.initView, which sets the list view that this margin is applied to.
        setListViewRightMargin(25);
    }

    @Override
    public boolean isNeedCheckedClick()
    {
        // Returning true lets a tap on the already-checked row fire the selection callback again.
        return true;
    }

    @Override
    public int getItemSelectedIconResource()
    {
        return R.drawable.ic_checked_red;
    }

    @Override
    public int getItemTextSelectedColor()
    {
        // This fixed value is used only when no activity is set to resolve the color resource.
        int color = -65536;
        if (mActivity != null)
        {
            color = ContextCompat.getColor(mActivity, R.color.text_F10D3B);
        }

        return color;
    }

    @Override
    public int getItemTextUnselectedColor()
    {
        int color = -7829368;
        if (mActivity != null)
        {
            color = ContextCompat.getColor(mActivity, R.color.text_333333);
        }
        return color;
    }
}
