/*
 * Receives EventBus events on the main thread and applies them to a MineFragment. The handlers use
 * the fragment's presenter, head adapters and message red dot. They update the VIP id, the stored
 * coupon red-dot data, the recommendation list and the shop summary, and a successful VIP payment
 * sends the user back to login. The last VIP message's header fields are cached on this object.
 */
package com.prirarix.obleto.activity.main;

import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirarix.vip.user.VipMsgBoxManager;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.activity.main.adapter.MineInviteAdapter;
import com.prirarix.obleto.activity.main.contract.MineContractKt;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.CustomRecommendSwitchEvent;
import com.obleto.prirarix.personalized.eventbusbo.EnentBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusMesBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusVipCountBo;
import com.obleto.prirarix.personalized.eventbusbo.RedDotBo;
import com.obleto.prirarix.personalized.utils.SpControlUtil;
import com.obleto.prirarix.vipperson.bo.VipMsgBo;
import com.obleto.prirarix.vipperson.bo.VipPayStateEventBo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

class MineEventReceiver {
  public MineFragment fragment;
  /**
   * Cached from the latest VipMsgBo, whatever its message value.
   */
  public String headIcon;
  public String msgName;
  public long msgTime;
  public int flag;

  public MineEventReceiver(MineFragment fragment) {
    this.fragment = fragment;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getVipNumber(EventBusVipCountBo eventBusVipNumberBo) {
    // A count of 0 is ignored, so the last non-zero VIP id stays in place. Only the first
    // MineInviteAdapter found receives the id.
    if (eventBusVipNumberBo.getVipCount() != 0) {
      for (DelegateAdapter.Adapter adapter : fragment.headAdapters) {
        if (adapter instanceof MineInviteAdapter) {
          MineInviteAdapter mineInviteAdapter = (MineInviteAdapter) adapter;
          mineInviteAdapter.setVipId(eventBusVipNumberBo.getVipCount());
          break;
        }
      }
      fragment.presenter.setVipId(eventBusVipNumberBo.getVipCount());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshEntryUI(VipPayStateEventBo eventBus) {
    if (null == eventBus) {
      return;
    }
    // A successful payment clears the stored auth, opens the login page and then closes activities
    // through ActivityManagers by the select-login class name.
    if (eventBus.isPaySuccess) {
      YjLog.appInfoLog("MineEventReceiver", "MineEventReceiver---serverLoginOut");
      SpControlUtil.clearAuthInfo();
      ACTLaunch.getInstance().openLoginPage();
      ActivityManagers.getInstance().finishOtherActivitiesByName("com.obleto.prirarix.login.ACT_SelectLogin");
    }
  }

  /***消息中心未读消息提示******************************************************************************************/
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshFragmentData(EventBusMesBo eventBus) {
    if (null != eventBus) {
      if (null != fragment.mMessageRedDot) {
        if (eventBus.isNewMsg()) {
          fragment.mMessageRedDot.setVisibility(View.VISIBLE);
        } else {
          fragment.mMessageRedDot.setVisibility(View.GONE);
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshRedDot(RedDotBo redDotBo) {
    if (fragment.presenter == null) {
      return;
    }
    // Type 0 stores the presenter's coupon user ids and type 1 stores the coupon creation time;
    // other types are ignored. Logged-in users write to MainAppPreference and guests to
    // AppPreference.
    if (redDotBo.type == 0) {//优惠券红点
      String userIds = fragment.presenter.getMineHead().fullCouponUserIds;
      if (!Authentication.getInstance().isGuest()) {
        MainAppPreference.getInstance().saveCouponUserIds(userIds);
      } else {
        AppPreference.getInstance().saveCouponUserIds(userIds);
      }
    } else if (redDotBo.type == 1) {
      long whenCreateTime = fragment.presenter.getMineHead().createTimeForCoupon;
      if (!Authentication.getInstance().isGuest()) {
        MainAppPreference.getInstance().saveCouponCreateTime(whenCreateTime);
      } else {
        AppPreference.getInstance().saveCouponCreateTime(whenCreateTime);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshShopInfo(EnentBo enentBo) {
    // Setting the shared mine flag here is the opposite of the ShopSummaryBo handler, which clears
    // it before applying a new summary.
    MineContractKt.setMineInitialized(true);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void riskSwitch(CustomRecommendSwitchEvent event) {
    // When the switch is on, recommendations already loaded are refreshed and an empty list loads
    // its first page. When it is off, the presenter's mine data is cleared.
    if (event.isSwitch()) {
      if (!fragment.presenter.isRecommendEmpty()) {
        fragment.presenter.refreshRecommend();
      } else {
        fragment.presenter.loadRecommendPage(true);
      }
    } else {
      fragment.presenter.clearMine();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshFragmentData(ShopSummaryBo shopSummaryBo) {
    if (shopSummaryBo == null || fragment.presenter == null) {
      return;
    }
    // The flag is cleared before the summary is applied, and the service tab is then picked from
    // the summary's leader value.
    MineContractKt.setMineInitialized(false);
    fragment.presenter.updateShopSummary(shopSummaryBo);
    fragment.presenter.selectServiceTab(shopSummaryBo.getIsLeader());

  }


  /***VIP消息时时刷新******************************************************************************************/
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshFragmentData(VipMsgBo msgBo) {
    if (msgBo.getMsg() == 1) {
      // A message counts as new when the flag is 1, or when a last message time exists and is
      // later than the last read time. For example, msg 200 and read 100 is new, but msg 0 is new
      // only with flag 1.
      boolean isNew = (AppPreference.getInstance().getLastMsgTime() > AppPreference.getInstance().getLastReadTime()
              && AppPreference.getInstance().getLastMsgTime() != 0)
              || msgBo.getFlag() == 1;
      //添加到本地控制
      VipMsgBoxManager vipMsgBoxManager = VipMsgBoxManager.getInstance();
      // The result is also stored in VipMsgBoxManager so other screens can read it, not only this
      // red dot.
      vipMsgBoxManager.setHasNewMsg(isNew);
      //提示
      if (null != fragment.mMessageRedDot) {
        if (isNew) {
          fragment.mMessageRedDot.setVisibility(View.VISIBLE);
        } else {
          fragment.mMessageRedDot.setVisibility(View.GONE);
        }
      }
    }

    headIcon = msgBo.getHeadIcon();
    msgName = msgBo.getMsgName();
    msgTime = msgBo.getMsgTime();
    flag = msgBo.getFlag();
  }


}
