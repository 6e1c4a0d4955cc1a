/*
 * Drives the selection-officer popups shown over a WebView page and carries their results back
 * into that page. A shared singleton fetches the officer identity on an IO thread and, back on the
 * main thread, picks a popup from the caller's mode. The ask, invite and judge windows then report
 * state changes, either by calling a JavaScript function in the page with a JSON argument or by
 * reloading the WebView. A share popup is also built here; it sends an analytics click whose page
 * and point ids depend on the item id and source.
 */
package com.obleto.prirarix.item.view.selectionofficer.popwin;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.OfficerIdentityBo;
import com.obleto.prirarix.item.bo.SelectionUpdateApplyStateBo;
import com.obleto.prirarix.item.bo.SelectionUpdateVoteState;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.utils.RNHelper;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.AnalysisCommandBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class SelectionOfficerUtils {

    /**
     * Marked volatile so the double-checked locking in getInstance never hands another thread a
     * half-constructed object.
     */
    public static volatile SelectionOfficerUtils instance = null;

    private SelectionOfficerUtils() {
    }

    /**
     * The lock is taken only while the instance is still null; the second null check inside it
     * stops two racing threads from each creating one.
     */
    public static SelectionOfficerUtils getInstance() {
        if (instance == null) {
            synchronized (SelectionOfficerUtils.class) {
                if (instance == null) {
                    instance = new SelectionOfficerUtils();
                }
            }
        }

        return instance;
    }

    public void requestIdentity(final Activity activity, final int mode, final WebView webView) {
        // The network call runs on the IO scheduler, and the result is delivered on the main
        // thread because it shows windows and touches the WebView.
        Observable.create(new ObservableOnSubscribe<OfficerIdentityBo>() {
            @Override
            public void subscribe(ObservableEmitter<OfficerIdentityBo> e) {
                String url = Constants.getOfficerIdentityUrl();

                YJApiNetTools.getInstance().getAsync(url, e, OfficerIdentityBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<OfficerIdentityBo>() {
                    @Override
                    public void doNext(OfficerIdentityBo bo) {
                        // Nothing happens unless the response exists, has error code 0 and carries
                        // data; failures reach doNextError and are not acted on there.
                        if (bo != null && bo.getErrorCode() == 0 && bo.data != null) {
                            if (mode==0) {
                                // In mode 0, a type other than 0 or 2 shows a toast that the
                                // application was already submitted and then reloads the page.
                                // Types 0 and 2 open the ask window instead.
                                if (bo.data.type != 0 && bo.data.type != 2) {
                                    CommonTools.showGlobalToastMessage("你已提交申请，请耐心等待审核");
                                    if (webView != null) {
                                        webView.reload();
                                    }
                                } else {
                                    showAskWindow(activity, bo.data, webView);
                                }
                            } else if (mode==1) {
                                // The data is passed on here, and the WebView is passed as the
                                // view argument.
                                showSelectionShare(activity, bo.data, webView);
                            } else if (mode==2) {
                                showInviteWindow(activity, bo.data, webView);
                            }
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String message) {

                    }
                });
    }

    /**
     * Serialises the state to JSON and hands it to the page's updateApplyState function. It does
     * nothing if either argument is null.
     */
    public final void sendApplyState(SelectionUpdateApplyStateBo bo, WebView webView) {
        if (bo != null && webView != null) {
            callJsFunction(webView ,"updateApplyState",GsonUtils.toJson(bo));
        }
    }

    public final void callJsFunction(WebView webView, String functionName, String args) {
        if (webView != null) {
            // The typeof guard lets pages that do not define the function ignore the call instead
            // of throwing. For example, "updateApplyState" with {"a":1} becomes
            // javascript:if(typeof updateApplyState == 'function'){updateApplyState({"a":1});}.
            webView.loadUrl("javascript:if(typeof " + functionName + " == 'function'){" + functionName + "(" + args + ");}");
        }
    }

    public void initRn(Activity activity) {
        RNHelper.openRecommendList();
    }

    public void showWeChatShare(Activity activity, final String recommendItemId, String title, String desc, String imageUrl, String url, final String source, View view) {
        WeChatPopuWindow weChatPop = new WeChatPopuWindow(activity);

        ShareBo shareBo = new ShareBo();
        shareBo.setTitle(title);
        shareBo.setDesc(desc);
        shareBo.setMustContent(false);
        shareBo.setImg(imageUrl);
        shareBo.setUsedSpecialDefaultBitMap(true);
        shareBo.setUrl(url);
        shareBo.setBitmapID(R.drawable.icon_selection_share_default);
        weChatPop.showSelection(shareBo);

        // The callback is registered after showSelection but before show(view), so every channel
        // tap is reported.
        weChatPop.setWeChatClickCallback(new WeChatPopuWindow.IWeChatClickCallback() {
            @Override
            public void onItemClick(int type, String name) {
                //type 1,微信,9 QQ,3 复制链接
                String method = "";
                // Any channel type other than 1, 9 or 3 leaves the method label empty, but the
                // click is still sent.
                if (1 == type) {
                    method = "微信";
                } else if (9 == type) {
                    method = "QQ";
                } else if (3 == type) {
                    method = "复制链接";
                }
                // A real item id (not empty and not "0") picks the id pair by source: "2" and "1"
                // each have their own pair, and any other source sends nothing. For example, item
                // "0" with source "1" falls to the next branch and sends 80462/24186.
                if (!TextUtils.isEmpty(recommendItemId) && !"0".equals(recommendItemId)) {
                    if (!TextUtils.isEmpty(source)) {
                        if ("2".equals(source)) {
                            YjReportEvent.clickList().withPageId("80463").withPointId("24200").withShareMethod(method).send();
                        } else if ("1".equals(source)) {
                            YjReportEvent.clickList().withPageId("80462").withPointId("24479").withShareMethod(method).send();
                        }
                    }
                } else if (!TextUtils.isEmpty(source) && !"0".equals(source)) {
                    YjReportEvent.clickList().withPageId("80462").withPointId("24186").withShareMethod(method).send();
                } else {
                    // Reached when both the item id and the source are empty or "0".
                    YjReportEvent.clickList().withPageId("80461").withPointId("24179").withShareMethod(method).send();
                }
            }
        });
        weChatPop.show(view);
    }

    public void showAskWindow(Activity activity, OfficerIdentityBo.DataBean data, WebView webView) {
        SelectionAskWindow askWindow = new SelectionAskWindow(activity, data);
        // A returned state is pushed into the page in place; a null state makes the whole page
        // reload instead.
        askWindow.setOnAskedCallBack(new SelectionAskWindow.OnAskedCallBack() {

            @Override
            public void onApplied(SelectionUpdateApplyStateBo applyStateBo) {
                if(applyStateBo!=null) {
                    sendApplyState(applyStateBo, webView);
                } else {
                    if (webView != null) {
                        webView.reload();
                    }
                }
            }
        });
        // Dismissing reloads the page whatever onApplied did, so a dismiss that follows an apply
        // causes a second refresh.
        askWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (webView != null) {
                    webView.reload();
                }
            }
        });
        askWindow.show();
    }

    public final void showInviteWindow(Activity activity, OfficerIdentityBo.DataBean data, WebView webView) {
        SelectionInviteWindow inviteWindow=new SelectionInviteWindow(activity, data);
        // The item id given to the callback is not used; only the state is forwarded to the page.
        inviteWindow.setStateCallBack(new SelectionInviteWindow.OnInviteStateCallBack() {
            @Override
            public void onStateChanged(SelectionUpdateApplyStateBo applyStateBo, int itemId) {
                sendApplyState(applyStateBo, webView);
            }
        });
        inviteWindow.show(webView);
    }

    public void showJudgeWindow(Activity activity, String type, String recommendItemId, WebView webView, String judgeType) {
        // Only judgeType "1" posts the vote result on the default EventBus, before the judge
        // window opens, so subscribers see it immediately.
        if (!TextUtils.isEmpty(judgeType) && "1".equals(judgeType)) {
            SelectionUpdateVoteState voteStateBo = new SelectionUpdateVoteState();
            voteStateBo.voteResult = type;
            voteStateBo.recommendItemId = recommendItemId;
            EventBus.getDefault().post(voteStateBo);
        }
        new SelectionJudgeWindow(activity).showWithState(webView, type, recommendItemId);
    }

    public void showSelectionShare(Activity activity, OfficerIdentityBo.DataBean data, View view) {
        new SelectionShareWindow(activity, data, true);
    }
}
