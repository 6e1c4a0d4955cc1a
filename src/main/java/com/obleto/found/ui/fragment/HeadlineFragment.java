/*
 * A circle fragment whose arguments come from BaseFoundCircleFragment.newArguments and which loads
 * official content for the shop item's id at the current pageIndex.
 */
package com.obleto.found.ui.fragment;

import com.obleto.prirarix.personalized.bo.ShopItemBo;

public class HeadlineFragment extends BaseFoundCircleFragment
{
  public static HeadlineFragment newInstance(ShopItemBo shopItem, boolean flag)
  {
    HeadlineFragment fragment = new HeadlineFragment();
    fragment.setArguments(BaseFoundCircleFragment.newArguments(shopItem, flag));
    return fragment;
  }
  
  @Override
  public String getCircleType()
  {
    return "图片";
  }
  
  @Override
  public void loadData()
  {
    // Nothing is requested until both presenter and shopItem are set.
    if ((this.presenter != null) && (this.shopItem != null)) {
      this.presenter.loadOfficialType1FromNew(this.shopItem.getItemId(), this.pageIndex);
    }
  }
}
