/*
 * Hosts a web page inside the selection home screen and relays state between the page, a presenter
 * and native popup windows. The page drives the native side through two custom-scheme links caught
 * in shouldOverrideUrl: one switches tabs on the hosting activity, the other records a popup type
 * in popType and asks the presenter for the officer identity again. When showIdentity receives the
 * identity, handleOfficerType picks a popup from popType and the officer type. Popup results and
 * EventBus events go back to the page as guarded JavaScript calls. The web view, presenter and
 * title view are rebuilt through initView2 and lazyLoad when the web view reports a crash.
 */
package com.obleto.prirarix.item.view.selectionofficer;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.base.util.EventBusObserver;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.OfficerIdentityBo;
import com.obleto.prirarix.item.bo.SelectionRecommendUpdateBo;
import com.obleto.prirarix.item.bo.SelectionUpdateApplyStateBo;
import com.obleto.prirarix.item.bo.SelectionUpdateVoteState;
import com.obleto.prirarix.item.view.selectionofficer.net.SelectionContract;
import com.obleto.prirarix.item.view.selectionofficer.net.SelectionPresenter;
import com.obleto.prirarix.item.view.selectionofficer.popwin.SelectionAskSuccessWindow;
import com.obleto.prirarix.item.view.selectionofficer.popwin.SelectionAskWindow;
import com.obleto.prirarix.item.view.selectionofficer.popwin.SelectionInviteWindow;
import com.obleto.prirarix.item.view.selectionofficer.popwin.SelectionShareWindow;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.AgentWebFragment;
import com.obleto.xaop.annotation.CatchException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 选品官首页 h5页面
 */

public class SelectionHomeH5Fragment extends AgentWebFragment implements BaseWebView.OnCrashListener, SelectionContract.SelectionView {

    /**
     * Page address taken from the arguments; getProcessedUrl overwrites it with the shop-parameter
     * version before each load.
     */
    public String url;
    /**
     * Pending popup request from the page; officerPopup sets it, and every popup method resets it
     * to -1 before it opens, so a later identity response does not show the same popup again.
     */
    public int popType = -1;
    public WebUrlImpl urlImpl;
    /**
     * Latest identity data from the presenter; the popup windows and tab updates read it, and they
     * use a remaining count of 0 while it is null.
     */
    public OfficerIdentityBo.DataBean officerData;
    public NewTitleView titleView;
    /**
     * Set from the officer check in updateOfficerStatus and forced to true when an invite
     * completes.
     */
    public boolean inviteDone;
    /**
     * Created lazily by showLoading and reused; dismissLoading only touches it when it exists and
     * is showing.
     */
    public LoadingDialog loadingDialog;
    public SelectionPresenter presenter;
    /**
     * Built on the first intercept check and reused for every later one.
     */
    public CommonTools commonTools = null;

    /**
     * The "url" key must match the key that handleArguments reads.
     */
    public static SelectionHomeH5Fragment newInstance(String url) {
        SelectionHomeH5Fragment selectionHomeFragment = new SelectionHomeH5Fragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        selectionHomeFragment.setArguments(args);
        return selectionHomeFragment;
    }

    @Override
    public NewTitleView createTitleView() {

        // Lazy creation, so whichever of this method and initView2 runs first builds the title
        // view and the other reuses it.
        if(titleView==null) {
            titleView = new NewTitleView(activity, rootView, "", null);
        }
        return titleView;
    }

    @Override
    public boolean shouldShowNavigationTitle() {
        return true;
    }


    @Override
    public View createContentView() {
        return null;
    }


    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if (bundle != null) {
            // A missing bundle leaves url null, and the page load in lazyLoad then gets a null
            // address.
            url = bundle.getString("url");
        }

    }

    @Override
    public void initView2() {
        super.initView2();
        // Ties EventBus registration to this fragment's lifecycle, so the two @Subscribe methods
        // below receive events.
        addLifecycleObserver(new EventBusObserver(this));
        // Registers a presenter under the interface code and attaches this fragment as its view.
        initPresenter(60019);

        if(titleView==null) {
            titleView = new NewTitleView(activity, rootView, "", null);
        }

        // Needs the title view, so the title view is created before this line.
        urlImpl = new WebUrlImpl(activity, this, mWebView, titleView, true);
        // Only a BaseWebView can report crashes; other web view types get no crash recovery.
        if (mWebView instanceof BaseWebView) {
            ((BaseWebView) mWebView).setCrashListener(this);
        }
    }

    public final void initPresenter(int interfaceCode) {
        // The presenter is stored first and then fetched back by the same code. putView hooks this
        // fragment up, so showIdentity and showError receive its callbacks.
        putPresenter(interfaceCode, new SelectionPresenter(activity, interfaceCode));
        presenter = getPresenter13(interfaceCode, SelectionPresenter.class);
        presenter.putView(interfaceCode, this);
    }

    @Override
    @CatchException
    public void lazyLoad() {
        // The identity request below runs even when there is no web view, so the popups can still
        // be chosen.
        if (mWebView != null) {
            loadUrl2(getProcessedUrl());
        }
        presenter.loadIdentity();
    }

    @Override
    public void showIdentity(OfficerIdentityBo bo) {
        // A null response or null data keeps the earlier officerData and leaves any loading dialog
        // open.
        if (bo != null && bo.data != null) {
            officerData = bo.data;
            handleOfficerType();
        }
    }


    @Override
    public void showError() {
        // A failed identity request only closes the loading dialog. popType stays set until a
        // later successful response.
        dismissLoading();
    }

    public final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public final void handleOfficerType() {
        // For the share request (popType 1) the loading dialog stays open, because the dialog is
        // passed to the share window.
        if (popType != 1) {//弹层出现时再关闭 loading
            dismissLoading();
        }
        if (officerData != null) {
            int type = officerData.type;
            // Type 3 or 5 is reported to the activity as officer status before any popup is
            // chosen.
            updateOfficerStatus(type == 3 || type == 5);
            if (popType != -1) {   //  0-申请 1-分享 2-邀请 -1-无弹出层
                switch (popType) {
                    case 0:
                        // For any other type the popup is not shown. A fixed toast is displayed
                        // and the page reloads, so it shows the current state.
                        if (officerData.type == 0 || officerData.type == 2) {//显示申请选品官弹层
                            showAskWindow();
                        } else {
                            CommonTools.showGlobalToastMessage("\u4f60\u5df2\u63d0\u4ea4\u7533\u8bf7\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u5ba1\u6838");
                            if (mWebView != null) {
                                mWebView.reload();
                            }
                        }
                        break;
                    case 1: {  //"分享引导层"
                        showShareWindow();
                        break;
                    }
                    case 2://2-弹出邀请层
                        showInviteWindow();
                        break;
                }
            } else {//弹出提示层
                // With no pending request, only types 2, 3 and 4 open something; any other type
                // shows nothing.
                switch (officerData.type) {
                    case 2:
                        showAuthNotPopup();
                        break;
                    case 3:
                        showAskSuccessWindow();
                        break;
                    case 4:
                        showInviteWindow();
                        break;
                }
            }
        }
    }

    public final void showAuthNotPopup() {
        // Without the not-authorised text in the identity data, no dialog appears and the page is
        // not notified.
        if (officerData != null && officerData.authNotPopupBo != null) {
            YJDialog agreeDialog = new YJDialog(context)
                    .setStyle(YJDialog.Style.Style3)
                    .setTitleText(officerData.authNotPopupBo.title)
                    .setTitleTextSize(16)
                    .setTitleTextColor(Cxt.getColor(R.color.c_262626))
                    .setContentText(officerData.authNotPopupBo.authNotText)
                    .setContentTextSize(14)
                    .setContentTextColor(Cxt.getColor(R.color.c_262626))
                    .setContentGravity(Gravity.CENTER)
                    .setConfirmText("\u6211\u77e5\u9053\u4e86")
                    .setConfirmTextColor(Cxt.getColor(R.color.c_EE2532));
            // The page is told about the dismissal with applyType 1, however the dialog was
            // closed.
            agreeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    SelectionUpdateApplyStateBo applyCallback = new SelectionUpdateApplyStateBo();
                    applyCallback.applyType = 1;
                    updateApplyStateJs(applyCallback);
                }
            });
            agreeDialog.show();
        }
    }


    public final void showAskSuccessWindow() {
        SelectionAskSuccessWindow window = new SelectionAskSuccessWindow(activity, officerData);
        // Closing the success window marks the user as an officer on the activity tab and sends
        // applyType 1 with userApplyState 3 to the page.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateOfficerStatus(true);
                SelectionUpdateApplyStateBo applyCallback = new SelectionUpdateApplyStateBo();
                applyCallback.applyType = 1;
                applyCallback.userApplyState = 3;
                updateApplyStateJs(applyCallback);
            }
        });
        window.show(rootLayout);
    }

    public final void showAskWindow() {
        SelectionAskWindow window = new SelectionAskWindow(activity, officerData);
        window.setOnAskedCallBack(new SelectionAskWindow.OnAskedCallBack() {
            @Override
            public void onApplied(SelectionUpdateApplyStateBo callBackBo) {
                // A null result from the ask window means there is no state to send, so the whole
                // page reloads instead.
                if (callBackBo != null) {
                    updateApplyStateJs(callBackBo);
                } else {
                    if (mWebView != null) {
                        mWebView.reload();
                    }
                }
            }
        });
        // popType is reset before showing. Example: popType 0 with type 2 opens this window and
        // leaves popType at -1.
        popType = -1;
        window.show();
    }

    public final void showInviteWindow() {
        SelectionInviteWindow window = new SelectionInviteWindow(activity, officerData);
        window.setStateCallBack(new SelectionInviteWindow.OnInviteStateCallBack() {
            @Override
            public void onStateChanged(SelectionUpdateApplyStateBo callBackBo, int remainningCount) {
                updateApplyStateJs(callBackBo);
                // The state object always goes to the page. Only invitateState 1 also enables the
                // activity's vote tab with the count from the window; exceptions there are caught
                // and printed.
                if (callBackBo != null && callBackBo.invitateState == 1) {
                    try {
                        inviteDone = true;
                        if (activity instanceof SelectionHomeActivity) {
                            ((SelectionHomeActivity) activity).updateMyVoteTab(true, remainningCount);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        popType = -1;
        window.show(rootLayout);
    }


    public final void showShareWindow() {
        // The window gets the shared loading dialog, which handleOfficerType left open for this
        // case.
        SelectionShareWindow window = new SelectionShareWindow(activity, officerData, true, loadingDialog);
        popType = -1;
    }


    /**
     * 处理选品自定义 scheme，通知主Activity 切换 tab
     *
     * @param url
     */
    public final void switchChannel(String url) {
        Uri uri = Uri.parse(url);
        String tabType = uri.getQueryParameter("tabType");
        String favoriteTabSource = uri.getQueryParameter("recommendTab");
        String favoriteVoteSource = uri.getQueryParameter("voteTab");
        if (activity instanceof SelectionHomeActivity) {
            ((SelectionHomeActivity) activity).changedMyVoteAndRecommendTab(tabType, favoriteTabSource, favoriteVoteSource, officerData != null ? officerData.remainningCount : 0);
        }
    }

    /**
     * 处理 h5 弹层 scheme：记录 popType，重新拉取身份后弹出对应弹层
     *
     * @param url
     */
    @CatchException
    private void officerPopup(String url) {
        Uri uri = Uri.parse(url);
        String popTypeStr = uri.getQueryParameter("popType");
        // An empty or missing popType is ignored. A non-numeric value throws in parseInt and is
        // caught before the loading dialog appears or a request is sent.
        if (!StringUtils.isNullOrEmpty(popTypeStr)) {
            try {
                popType = Integer.parseInt(popTypeStr);
                showLoading();
                presenter.loadIdentity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // Both custom schemes match by prefix so that query parameters can follow. Returning true
        // keeps the WebView from trying to open the obleto: URL.
        if (url.startsWith("obleto://selection/switchChannel")) {//切换渠道类型
            switchChannel(url);
            return true;
        } else if (url.startsWith("obleto://selection/officerPopup")) {//选品官弹层
            officerPopup(url);
            return true;
        } else if (urlImpl != null) {
            // Other links go to the shared URL handler. Without one, false lets the web view load
            // them itself.
            return urlImpl.handleUrl(view, url);
        }
        return false;
    }

    @Override
    public boolean shouldInterceptUrlHook(WebView view, String url) {

        // Created here rather than at field declaration. The same instance answers every later
        // intercept check.
        if (commonTools == null) {
            commonTools = new CommonTools();
        }

        return commonTools.isRapidRepeat();

    }

    @Override
    public void onProgressHook(WebView view, int progress) {
        super.onProgressHook(view, progress);
    }

    @Override
    public void onReceivedTitleHook(WebView view, String title) {
        super.onReceivedTitleHook(view, title);
    }

    public String getProcessedUrl() {
        // The result is written back to url, so a later call, such as crash recovery, starts from
        // the processed address.
        url = WebViewUtils.addShopParams(url);
        return url;
    }

    public final void showLoading() {
        // Reusing one dialog and checking isShowing prevents stacked dialogs when several popup
        // requests arrive.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public final void updateOfficerStatus(boolean isOfficer) {
        // The activity gets the remaining count from officerData, or 0 while no identity has
        // arrived.
        inviteDone = isOfficer;
        if (activity instanceof SelectionHomeActivity) {
            ((SelectionHomeActivity) activity).updateMyVoteTab(isOfficer, officerData != null ? officerData.remainningCount : 0);
        }
    }

    @Override
    @CatchException
    public void onCrash() {
        // The broken web view is removed from the container first. A rebuild happens only while
        // the fragment is still attached, because initView2 needs the activity.
        WebViewUtils.clearWebContainerChildren(mWebView, contentLayout);
        if (isAdded()) {
            initView2();
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * 告诉H5 当前申请状态
     *
     * @param bo
     */
    public final void updateApplyStateJs(SelectionUpdateApplyStateBo bo) {
        // Nothing is sent for a null state or a missing web view; otherwise the object is
        // serialised with Gson and passed as the argument.
        if (bo != null && mWebView != null) {
            String json = GsonUtils.toJson(bo);
            callJsFunction(mWebView, "updateApplyState", json);
        }
    }

    public final void callJsFunction(WebView webView, String funcName, String param) {
        if (webView != null) {
            // Example: funcName "updateApplyState" and param "{...}" give "javascript:if(typeof
            // updateApplyState == 'function'){updateApplyState({...});}". A page without that
            // function ignores the call instead of failing.
            String funcLoader = "javascript:if(typeof " + funcName + " == 'function'){" + funcName + "(" + param + ");}";
            webView.loadUrl(funcLoader);
        }
    }

    /**
     * 推荐数据更新后通知 H5
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDataEvent(SelectionRecommendUpdateBo recommendBo) {
        if (mWebView != null) {
            // The event content is not used; any recommendation update triggers the page's
            // recommendUpdate function.
            WebViewUtils.callJsFunction(mWebView, "recommendUpdate");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecommendState(SelectionUpdateVoteState bo) {
        // The vote state is forwarded as JSON; callJsFunction skips the call when the web view is
        // null.
        if (bo != null) {
            String json = GsonUtils.toJson(bo);
            callJsFunction(mWebView, "updateMainListVoteState", json);
        }
    }




}
