/*
 * Opens the destination that a welcome-page item points to, and records or clears the welcome link
 * when the app is entered. welcome2Link packs its arguments and a join point into a closure and
 * passes it to SecureAspectJ's aroundCatchException with the method's CatchException annotation;
 * if the advice proceeds, the closure calls jumpToTarget. jumpToTarget uses the shared static
 * lastClickTime to drop taps that come too close together. It then reports the click and picks a
 * destination from the item's jump type. consumeWelcomeLink clears the stored welcome link only
 * for a root activity, then calls recordEntry.
 */
package com.prirarix.obleto.activity.welcome;

import android.app.Activity;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.activity.myshop.ACT_MyShopBrandItems;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.activity.web.ACT_WebView;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.ShopBrandBo;
import com.obleto.prirarix.personalized.bo.WelcomeBo;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.intercept.LoginFilterUtils;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.lang.annotation.Annotation;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WelcomeLinkView
{
    /**
     * Describes the catch clause in jumpToTarget; a join point built from it goes with any
     * exception reported to TryCatchAspect.
     */
    public static JoinPoint.StaticPart catchJoinPoint;
    /**
     * Describes the execution of welcome2Link; each call builds its runtime join point from it.
     */
    public static JoinPoint.StaticPart welcome2LinkJoinPoint;
    /**
     * Empty until the first welcome2Link call reads the annotation by reflection; later calls
     * reuse it.
     */
    public static Annotation catchExceptionAnnotation;
    /**
     * Time in milliseconds of the last tap, shared by every caller; it starts at 0, so the first
     * tap always passes.
     */
    public static long lastClickTime;

    static {
        // The static parts must exist before welcome2Link or jumpToTarget build join points from
        // them.
        initJoinPoints();
        WelcomeLinkView.lastClickTime = 0L;
    }

    private WelcomeLinkView() {
    }

    public static void initJoinPoints() {
        final Factory factory = new Factory("WelcomeLinkView.java", WelcomeLinkView.class);
        WelcomeLinkView.catchJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.activity.welcome.WelcomeLinkView", "java.lang.Exception", "e"), 91);
        WelcomeLinkView.welcome2LinkJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "welcome2Link", "com.prirarix.obleto.activity.welcome.WelcomeLinkView", "android.app.Activity:com.obleto.prirarix.personalized.bo.WelcomeBo", "activity:info", "", "void"), 56);
    }

    @CatchException
    public static void welcome2Link(final Activity activity, final WelcomeBo welcomeBo) {
        try {
            // The target is static, so the join point has no this or target, only the two
            // arguments.
            final JoinPoint joinPoint = Factory.makeJP(WelcomeLinkView.welcome2LinkJoinPoint, null, null, activity, welcomeBo);
            final SecureAspectJ secureAspect = SecureAspectJ.aspectOf();
            // The array order must match the casts in the closure's run method: activity, then
            // welcomeBo, then joinPoint.
            final ProceedingJoinPoint proceedingJoinPoint = new WelcomeLinkView$AjcClosure1(new Object[] { activity, welcomeBo, joinPoint }).linkClosureAndJoinPoint(65536);
            Annotation annotation = WelcomeLinkView.catchExceptionAnnotation;
            if (annotation == null) {
                // look the annotation up once and cache it
                annotation = WelcomeLinkView.class.getDeclaredMethod("welcome2Link", Activity.class, WelcomeBo.class).getAnnotation(CatchException.class);
                WelcomeLinkView.catchExceptionAnnotation = annotation;
            }
            // The aspect decides whether jumpToTarget runs and deals with anything it throws.
            secureAspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation);
        }
        catch (Throwable throwable) {
            // Any Throwable is passed on unchanged and unwrapped, checked ones included; the throw
            // only satisfies the compiler, since rethrowUnchecked never returns.
            throw rethrowUnchecked(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final void jumpToTarget(final Activity activity, final WelcomeBo welcomeBo, final JoinPoint joinPoint) {
        // A null item returns before the tap time is updated or anything is reported.
        if (welcomeBo == null) {
            return;
        }

        // ignore clicks that follow the previous one within a second
        final long currentTimeMillis = System.currentTimeMillis();
        // The timestamp is updated even when a tap is ignored. With taps at t, t+800 and t+1600
        // ms, the second is dropped because 800 < 1000 and sets lastClickTime to t+800; the third
        // is dropped too, since it is also 800 ms later.
        if (currentTimeMillis - lastClickTime < 1000L) {
            lastClickTime = currentTimeMillis;
            return;
        }
        lastClickTime = currentTimeMillis;

        // The click is reported before dispatch, so it is sent even for jump types that no branch
        // below handles.
        reportClick(welcomeBo.getWelcomeTitle(), welcomeBo.getReportContentType(), "点击详情");
        if (welcomeBo.getJumpType() == 1) {
            ACT_WebView.reportAndOpen(activity, welcomeBo.getJumpId() + "");
        }
        else if (welcomeBo.getJumpType() == 2) {
            // Integer.parseInt throws NumberFormatException for a null or non-numeric jumpId;
            // nothing here catches it, so it reaches the caller. Type 3 behaves the same way.
            ACTLaunch.getInstance().openItemDetailById(Integer.parseInt(welcomeBo.getJumpId()));
        }
        else if (welcomeBo.getJumpType() == 3) {
            final ShopBrandBo shopBrandBo = new ShopBrandBo();
            shopBrandBo.setBrandId(Integer.parseInt(welcomeBo.getJumpId()));
            ACT_MyShopBrandItems.start(activity, shopBrandBo);
        }
        else if (welcomeBo.getJumpType() == 5) {
            // Types 5 and 8 use the item's jumpUrl instead of its jumpId.
            ACTLaunch.getInstance().openWebUrl(welcomeBo.getJumpUrl());
        }
        else if (welcomeBo.getJumpType() == 8) {
            ACTLaunch.getInstance().openDouyinLive(welcomeBo.getJumpUrl());
        }
        else if (welcomeBo.getJumpType() == 9) {
            try {
                ACTLaunch.getInstance().openLiveDefault(activity, Integer.parseInt(welcomeBo.getJumpId()), 0);
            }
            catch (Exception ex) {
                // Unlike types 2 and 3, a failure here is reported to TryCatchAspect and printed,
                // and it does not propagate.
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(WelcomeLinkView.catchJoinPoint, null, null, ex));
                ex.printStackTrace();
            }
        }
        else if (welcomeBo.getJumpType() == 12) {
            // The id is copied to a final local so the asynchronous callback can use it after this
            // method returns.
            final String jumpId = welcomeBo.getJumpId();
            new BaseWechatUtils().requestMiniAppletByUrl("7", new BaseYJSubscriber<MiniAppletResponse>() {
                @Override
                public void doNextError(final int n, final String s) {
                    // An error with a null or empty message produces no feedback.
                    if (!StringUtils.isNullOrEmpty(s)) {
                        CommonTools.showToastMessage(Cxt.get(), s);
                    }
                }

                @Override
                public void doNext(final MiniAppletResponse miniAppletResponse) {
                    final WxMiniProgramBo bo = new WxMiniProgramBo();
                    // If the response has no data, nothing is launched and nothing is shown.
                    if (miniAppletResponse.getData() != null) {
                        // appCont, shopId and roomId (the item's jumpId) are added to the mini
                        // program path as parameters.
                        final HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("appCont", Authentication.getInstance().getAuthAppCont() + "");
                        hashMap.put("shopId", Authentication.getInstance().getShopId() + "");
                        hashMap.put("roomId", jumpId);

                        bo.setAppId(miniAppletResponse.getData().getWeixinAppId());
                        bo.setPath(ShareOtherUtils.buildShareUrl(miniAppletResponse.getData().getPath(), hashMap));
                        bo.setMiniprogramType(miniAppletResponse.getData().getMiniProgramType());
                        bo.setId(miniAppletResponse.getData().getUserName());
                        ShareOtherUtils.launchMiniProgram(bo);
                    }
                }
            });
        }
    }

    public static void recordEntry(final Activity activity) {
        // Delegates with fromLink set to false.
        recordEntry(activity, false);
    }

    public static void recordEntry(final Activity activity, final boolean fromLink) {
        // Logs the activity that was entered, then runs the login interception.
        YjLog.appInfoLog("WelcomeLinkView", "-------from-----" + activity);
        LoginFilterUtils.intercept();
    }

    public static boolean consumeWelcomeLink(final Activity activity) {
        // A null or non-root activity leaves the stored link untouched and returns false.
        if (activity == null || !ActivityManagers.getInstance().isRootActivity(activity)) {
            return false;
        }
        MainAppPreference.getInstance2().setWelcomeLink(null);
        recordEntry(activity, false);
        return true;
    }

    public static void reportClick(final String title, final String contentType, final String buttonName) {
        // The page id, point id, page name and event type are fixed; only the title, content type
        // and button name vary between calls.
        YjReportEvent.clickList().withPageId("10001").withPointId("21720").putValue("title", title).withContentType(contentType).withPageName("欢迎页").withBtnName(buttonName).send();
    }
}
