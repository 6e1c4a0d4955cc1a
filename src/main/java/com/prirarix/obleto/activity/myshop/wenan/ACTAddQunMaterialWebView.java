/*
 * Shows a web fragment in an activity registered under a router path, and offers a static
 * reporting method that runs through two nested AspectJ around advices. initView attaches the
 * fragment or reuses one the fragment manager restored, and activity results and key presses are
 * passed to it first. A call to subExceptionReport builds a join point from the static part made
 * in ajc$preClinit, wraps the next step in ACTAddQunMaterialWebView$AjcClosure3 and hands it to
 * the IOThread advice. When that advice proceeds, catchReportException wraps reportSubjectBody in
 * ACTAddQunMaterialWebView$AjcClosure1 for the CatchException advice. Both annotations are read by
 * reflection on first use and cached in static fields, and any throwable escaping the chain is
 * rethrown unchecked.
 */
package com.prirarix.obleto.activity.myshop.wenan;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.obleto.R;
import com.prirarix.yunjicore.utils.AndroidBug5497Workaround;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.personalized.web.AgentWebFragment;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.annotation.IOThread;
import com.obleto.xaop.aspectj.IOThreadAspectJ;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/material/qunMaterialWebView") //写上@Route注解，参数传入我们约定的路径
public class ACTAddQunMaterialWebView extends BaseYJActivity{

    /**
     * Static description of the subExceptionReport execution join point, built in ajc$preClinit;
     * each call to subExceptionReport joins it to that call's arguments through Factory.makeJP.
     */
    public static JoinPoint.StaticPart subExceptionReportJoinPoint;
    /**
     * IOThread and CatchException annotations of subExceptionReport, null until the first call
     * that needs each one reads it by reflection.
     */
    public static Annotation catchExceptionAnnotation;
    public static Annotation ioThreadAnnotation;
    /**
     * Fragment shown in base_web_framelayout; it is null until initView runs, and the forwarding
     * methods below skip it while it is null.
     */
    @Keep
    private AgentWebFragment subAgentFragment;
    public static String intentKeyName;
    public static String resultKeyName;
    public static String newKeyName;
    public static String intentEntryTypeName;
    public FragmentManager fragmentManager;

    static {
        // Runs as the first step of class initialization, so the join point static part is set
        // before any method of this class can use it.
        ajc$preClinit();
        intentKeyName = "intentKey";
        resultKeyName = "resultKey";
        newKeyName = "newKey";
        intentEntryTypeName = "intentEntryType";
    }

    @Override
    public int setLayoutId(){
        // This layout must contain base_web_framelayout, the container initView adds the fragment
        // to.
        return R.layout.base_act_webview;
    }

    @Override
    public void initView(){
        AndroidBug5497Workaround.assistActivity(this);
        fragmentManager = getSupportFragmentManager();
        // A fragment restored by the fragment manager is reused and not added again.
        Fragment restored = fragmentManager.findFragmentById(R.id.base_web_framelayout);
        // Reuse happens only when no fragment is held yet; after recreation the manager has
        // already put the AgentWebFragment back, so adding a new one would place a second fragment
        // in the same container.
        if(subAgentFragment == null && restored instanceof AgentWebFragment){
            subAgentFragment = (AgentWebFragment) restored;
            return;
        }
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        // If subAgentFragment is already set, that same instance is added instead of a new
        // QunMaterialAgentFragment.
        if(subAgentFragment == null){
            subAgentFragment = new QunMaterialAgentFragment();
        }
        mFragmentTransaction.add(R.id.base_web_framelayout, subAgentFragment);
        // commitAllowingStateLoss lets the add go through even after the activity state was saved,
        // where commit would throw; the add can then be missing from that saved state.
        mFragmentTransaction.commitAllowingStateLoss();

    }
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent intent){
        // super runs first, then the fragment gets the same request code, result code and intent.
        super.onActivityResult(requestCode, resultCode, intent);
        if(subAgentFragment != null){
            subAgentFragment.onActivityResult(requestCode, resultCode, intent);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // The fragment sees the key first; the activity's default key handling runs only when
        // there is no fragment or the fragment returns false.
        if(subAgentFragment != null){
            if(subAgentFragment.handleKeyDown(keyCode, event)){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // Woven entry point: runs the body through the IOThread advice, which in turn applies the CatchException advice.
    @CatchException
    @IOThread
    public static void subExceptionReport(Context context, String subjectId) {
        try {
            // The join point has null this and target because the method is static, followed by
            // the two call arguments.
            JoinPoint makeJP = Factory.makeJP(subExceptionReportJoinPoint, null, null, context, subjectId);
            IOThreadAspectJ ioThreadAspect = IOThreadAspectJ.aspectOf();
            // The slot order context, subjectId, join point must match the casts in
            // ACTAddQunMaterialWebView$AjcClosure3.run.
            Object[] state = {context, subjectId, makeJP};
            AroundClosure closure = new ACTAddQunMaterialWebView$AjcClosure3(state);
            // Links the closure to a proceeding join point, so when the advice proceeds it runs
            // the closure, which calls catchReportException.
            ProceedingJoinPoint linkClosureAndJoinPoint = closure.linkStackClosureAndJoinPoint(65536);
            Annotation annotation = ioThreadAnnotation;
            // The lookup uses the exact name and parameter types, so renaming subExceptionReport
            // or changing its parameters makes getDeclaredMethod throw NoSuchMethodException,
            // which the outer catch rethrows.
            if (annotation == null) {
                annotation = ACTAddQunMaterialWebView.class.getDeclaredMethod("subExceptionReport", new Class[]{Context.class, String.class}).getAnnotation(IOThread.class);
                ioThreadAnnotation = annotation;
            }
            try {
                ioThreadAspect.aroundIOThread(linkClosureAndJoinPoint, (IOThread) annotation);
                // unlink runs on both the normal and the exceptional path, so the closure is
                // detached however the advice exits.
                closure.unlink();
                return;
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw only marks this path as ending the
            // method.
            throw sneakyThrow(thrown);
        }
    }

    // Runs the method body through the CatchException advice.
    public static final void catchReportException(Context context, String subjectId, JoinPoint joinPoint) {
        try {
            // Same steps as subExceptionReport but with the SecureAspectJ advice; the incoming
            // join point is passed on unchanged, so both advices see the same join point.
            SecureAspectJ secureAspect = SecureAspectJ.aspectOf();
            Object[] state = {context, subjectId, joinPoint};
            AroundClosure closure = new ACTAddQunMaterialWebView$AjcClosure1(state);
            ProceedingJoinPoint linkClosureAndJoinPoint = closure.linkStackClosureAndJoinPoint(65536);
            Annotation annotation = catchExceptionAnnotation;
            if (annotation == null) {
                // The annotation comes from subExceptionReport, not from this method, because
                // @CatchException is declared on subExceptionReport.
                annotation = ACTAddQunMaterialWebView.class.getDeclaredMethod("subExceptionReport", new Class[]{Context.class, String.class}).getAnnotation(CatchException.class);
                catchExceptionAnnotation = annotation;
            }
            try {
                secureAspect.aroundCatchException(linkClosureAndJoinPoint, (CatchException) annotation);
                closure.unlink();
                return;
            } catch (Throwable e) {
                // A throwable the advice lets through still unlinks the closure before it is
                // rethrown.
                closure.unlink();
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // The original body of subExceptionReport, which is empty.
    public static final void reportSubjectBody(Context context, String subjectId, JoinPoint joinPoint) {
    }

    /**
     * Called once, from the static initializer; the signature strings name subExceptionReport's
     * declaring type, its parameter types and names, and its void return.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("ACTAddQunMaterialWebView.java", ACTAddQunMaterialWebView.class);
        subExceptionReportJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "subExceptionReport", "com.prirarix.obleto.activity.myshop.wenan.ACTAddQunMaterialWebView", "android.content.Context:java.lang.String", "context:subjectId", "", "void"), 151);
        }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the unchecked cast passes and a
        // checked throwable leaves without being declared; a NoSuchMethodException from the
        // annotation lookup, for example, reaches the caller as it is.
        throw (T) thrown;
    }
}
