/*
 * Lets the user reorder two service lists held by the presenter, common tools and more services,
 * and save that order. initView builds both drag-enabled grids on the presenter's lists, shows a
 * loading state and calls requestLocation, which in every branch ends in presenter.loadService.
 * The presenter reports the load through showToolWarning, which shows the empty, error or content
 * state and reveals the complete button. Pressing complete sends each list's ids to saveToolOrder,
 * and the reply arrives in showToolInfo, which on success flags the mine page for refresh and
 * closes the screen.
 */
package com.prirarix.obleto.activity.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.adapter.SingleToolAdapter;
import com.prirarix.obleto.activity.main.contract.IMinePresenter;
import com.prirarix.obleto.activity.main.contract.IToolView;
import com.prirarix.obleto.activity.main.contract.MineContractKt;
import com.prirarix.obleto.activity.main.presenter.MinePresenter;
import com.prirarix.obleto.bo.MineServiceBo;
import com.prirarix.yunjicore.dialog.YJLoadingDialog;
import com.prirarix.yunjicore.kt.ItemDragHelper;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.utils.PermissionUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CustomToolActivity extends BaseActivity implements IToolView {
  @BindView(R.id.clMineTools)
  View mClTools;
  @BindView(R.id.tvMineToolsTip)
  View mTip;
  @BindView(R.id.rvMineTools)
  RecyclerView mRvTools;
  @BindView(R.id.clMoreServer)
  View mClMore;
  @BindView(R.id.rvMoreService)
  RecyclerView mRvMore;
  @BindView(R.id.scrollView)
  NestedScrollView mScrollView;

  public NewTitleView titleView;
  public LoadViewHelper loadViewHelper;
  public IMinePresenter presenter;
  public final int spanCount = 3;

  public YJLoadingDialog loadingDialog;

  /**
   * Kept so onDestroy can unregister it if the activity ends before the first location callback
   * has removed it.
   */
  private TencentLocationListener locationListener;


  public static void start(Context context) {
    context.startActivity(new Intent(context, CustomToolActivity.class));
  }

  @Override
  public int setLayoutId() {
    return R.layout.act_custom_tool;
  }

  @Override
  public void initView() {
    titleView = new NewTitleView(this, R.string.edit_common_use_tools, null);
    titleView.setCutlineVisibility(View.GONE);
    titleView.setRightTextStyle(getString(R.string.complete), R.color.F10D3B, 14.0f);
    // The complete button stays hidden until showToolWarning finds loaded services, so an order
    // cannot be saved before any list has arrived.
    titleView.setRightLayoutVisible(false);

    mTip.setVisibility(View.VISIBLE);

    loadViewHelper = new LoadViewHelper(mScrollView);
    // The presenter must exist before the grids are built, because both adapters and drag helpers
    // take their lists from it.
    this.presenter = addPresenter(1, new MinePresenter(this, 1, false));
    presenter.putView(2, this);


    // The drag helpers and adapters work on the lists the presenter returns, and the complete
    // handler reads the order back from the presenter.
    ItemDragHelper.create(mRvTools, this.presenter.getCommonServiceList());
    ItemDragHelper.create(mRvMore, this.presenter.getMoreServiceList());
    SingleToolAdapter adapterTool = new SingleToolAdapter(presenter, presenter.getCommonServiceList(), 2);
    mRvTools.setAdapter(adapterTool);
    SingleToolAdapter adapterMore = new SingleToolAdapter(presenter, presenter.getMoreServiceList(), 1);
    mRvMore.setAdapter(adapterMore);

    // This loading view stays up until showToolWarning replaces it with content, the empty view or
    // the network error view.
    loadViewHelper.showLoadingByResId(R.string.new_loading);
    adapterTool.setOnOperatorClickListener(new SingleToolAdapter.OnOperatorClickListener() {
    });
    adapterMore.setOnOperatorClickListener(new SingleToolAdapter.OnOperatorClickListener() {
    });


    // Called last, once the grids and loading view exist, because every path in requestLocation
    // ends by asking the presenter to load the services.
    requestLocation();

  }

  /**
   * The back and complete buttons share this handler and are told apart by view id.
   */
  @OnClick({R.id.new_topnav_ivright_tv, R.id.tvBack})
  public void onClick(final View v) {
    switch (v.getId()) {
      case R.id.tvBack:
        finish();
        break;
      case R.id.new_topnav_ivright_tv:
        // The dialog is built once and reused across presses, and showToolInfo dismisses it when
        // the save replies.
        if (loadingDialog == null) {
          loadingDialog = new YJLoadingDialog(this);
        }
        loadingDialog.showWithTitleRes(R.string.new_loading);
        List<Integer> toolIdList = new ArrayList<>();
        List<Integer> moreIdList = new ArrayList<>();
        List<MineServiceBo> toolList = presenter.getCommonServiceList();
        List<MineServiceBo> moreList = presenter.getMoreServiceList();
        // Duplicates are dropped but the order of first appearance is kept, so bizTypes 3, 5, 3
        // are sent as 3, 5.
        for (MineServiceBo bo : toolList) {
          if (!toolIdList.contains(bo.getBizType())) {
            toolIdList.add(bo.getBizType());
          }
        }
        for (MineServiceBo bo : moreList) {
          if (!moreIdList.contains(bo.getBizType())) {
            moreIdList.add(bo.getBizType());
          }
        }
        presenter.saveToolOrder(toolIdList, moreIdList);
        break;
    }
  }

  @Override
  public void showToolWarning(@Nullable String message) {
    // A null message means the load succeeded. With both lists empty the empty view shows.
    // Otherwise the content returns, the complete button appears and both grids redraw the data.
    if (message == null) {
      if (presenter != null && presenter.getCommonServiceList().isEmpty() && presenter.getMoreServiceList().isEmpty()) {
        loadViewHelper.showEmptyNoListener(getString(R.string.yj_order_list_empty), R.drawable.common_empty_list, 0);
      } else {
        loadViewHelper.restore();
        titleView.setRightLayoutVisible(true);
        if (mRvMore != null && mRvMore.getAdapter() != null) {
          mRvMore.getAdapter().notifyDataSetChanged();
        }
        if (mRvTools != null && mRvTools.getAdapter() != null) {
          mRvTools.getAdapter().notifyDataSetChanged();
        }
      }
    } else {
      // The retry action shows the loading view again and repeats loadService without asking for
      // location again.
      loadViewHelper.showNetworkError(message, 0, 10, new Consumer() {
        @Override
        public void accept(Object object) throws Exception {
          loadViewHelper.showLoadingByResId(R.string.new_loading);
          presenter.loadService();
        }
      });
    }

  }


  public final void requestLocation() {
    // Without location permission the services load at once, with no location sent to the
    // presenter.
    if (PermissionUtil.hasAllPermissions(context, PermissionUtil.PermissionGroups.LOCATION)) {
      TencentLocationRequest request = TencentLocationRequest.create();
      TencentLocationManager locationManager = TencentLocationManager.getInstance(context);
      locationManager.requestLocationUpdates(request, locationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {

          // The location goes to the presenter only when the fix succeeded. Services load either
          // way, and the listener then removes itself, so it handles just one callback.
          if (error == TencentLocation.ERROR_OK && tencentLocation != null) {
            presenter.updateLocation(true, tencentLocation.getLongitude(), tencentLocation.getLatitude());
          }
          presenter.loadService();
          locationManager.removeUpdates(this);
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {
        }
      });
    } else {
      presenter.loadService();
    }

  }


  @Override
  public void onDestroy() {
    // Removing the listener here stops a late location callback from reaching the presenter after
    // the screen is gone.
    if (locationListener != null) {
      TencentLocationManager.getInstance(context).removeUpdates(locationListener);
      locationListener = null;
    }
    super.onDestroy();
  }

  @Override
  public void showToolInfo(@Nullable String msg) {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    // A non-null message is a failed save: it is shown as a toast and the screen stays open so the
    // user can try again.
    if (msg != null) {
      CommonTools.showGlobalToastMessage(msg);
    } else {
      CommonTools.showGlobalToastFromResourceId(R.string.edit_success);
      MineContractKt.setMineRefreshing(true);
      finish();
    }

  }
}
