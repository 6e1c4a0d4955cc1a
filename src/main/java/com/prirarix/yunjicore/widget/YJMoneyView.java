/*
 * Helper that is not a View itself. It inflates item_yj_money and keeps its unit, money and
 * point-end TextViews, and attachTo puts the root into a LinearLayout. setAmount splits an amount
 * at its first dot across the money and point-end views. setPlainAmount writes a raw string, and
 * showMasked hides the digits. The typeface is loaded from an asset through initTypeface, which
 * routes through SecureAspectJ's around advice for @CatchException; the advice proceeds via
 * YJMoneyView$AjcClosure1, which calls back into loadTypeface.
 */
package com.prirarix.yunjicore.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class YJMoneyView{

    /**
     * Both statics belong to initTypeface's advice. The join-point part is built at class load,
     * and the annotation is looked up on the first call and cached.
     */
    public static JoinPoint.StaticPart initTypefaceStaticPart;
    public static Annotation catchExceptionAnnotation;
    public Context context;
    public View rootView;
    public TextView unitView;
    public TextView moneyView;
    public TextView pointEndView;
    public String moneyValue;
    /**
     * This is an instance field, so every new YJMoneyView loads the font file again.
     */
    public Typeface typeface;

    static {
        ajc$preClinit();
    }

    public YJMoneyView(Context context,int style) {
        this.context = context;
        // This must run before the style branch, because style 1 applies the typeface.
        initTypeface();
        // Inflating with a null parent means the root's layout_ attributes in XML are not applied.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_yj_money, null);
        unitView = (TextView) rootView.findViewById(R.id.view_unit);
        moneyView = (TextView) rootView.findViewById(R.id.view_money);
        pointEndView = (TextView) rootView.findViewById(R.id.view_point_end);
        // Style 0 uses small dark text with a normal-weight amount. Style 1 uses 18sp and the
        // custom typeface, keeping the layout's colours. Any other value keeps the layout's
        // defaults.
        if(style == 0) {
            unitView.setTextColor(context.getResources().getColor(R.color.text_333333));
            moneyView.setTextColor(context.getResources().getColor(R.color.text_151515));
            pointEndView.setTextColor(context.getResources().getColor(R.color.text_333333));
            unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10f);
            moneyView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
            moneyView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            pointEndView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10f);
        }else if(style == 1){
            unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
            moneyView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
            pointEndView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);

            unitView.setTypeface(typeface);
            moneyView.setTypeface(typeface);
            pointEndView.setTypeface(typeface);
        }
}

    public YJMoneyView(Context context) {
        this.context = context;
        initTypeface();
        rootView = LayoutInflater.from(context).inflate(R.layout.item_yj_money, null);
        unitView = (TextView) rootView.findViewById(R.id.view_unit);
        moneyView = (TextView) rootView.findViewById(R.id.view_money);
        pointEndView = (TextView) rootView.findViewById(R.id.view_point_end);
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("YJMoneyView.java", YJMoneyView.class);
        initTypefaceStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initTypeface", "com.prirarix.yunjicore.widget.YJMoneyView", "", "", "",
                "void"), 88);
    }

    /**
     * The font comes through the context returned by Cxt.get(), not the view's context, and is
     * created only while the field is null.
     */
    public static final void loadTypeface(YJMoneyView view, JoinPoint point) {
        if (view.typeface == null) {
            view.typeface = Typeface.createFromAsset(
                    Cxt.get().getAssets(),
                    "fonts/D-DIN-PRO-600-SemiBold.ttf");
        }
    }

    // Runs loadTypeface through SecureAspectJ, which applies the @CatchException advice
    @CatchException
    private void initTypeface(){
        // Builds the join point for this execution and packs this and the join point into the
        // closure state. It then hands the closure and the method's @CatchException annotation to
        // the aspect's around advice. When the advice proceeds, the closure runs loadTypeface.
        try {
            JoinPoint joinPoint = Factory.makeJP(initTypefaceStaticPart, this, this);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] closureState = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new YJMoneyView$AjcClosure1(closureState).linkClosureAndJoinPoint(69648);
            // The annotation is fetched by reflection only while the static cache is empty.
            Annotation annotation = YJMoneyView.catchExceptionAnnotation;
            if (annotation == null) {
                annotation = YJMoneyView.class.getDeclaredMethod("initTypeface").getAnnotation(CatchException.class);
                YJMoneyView.catchExceptionAnnotation = annotation;
            }
            aspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation);
        } catch (Throwable thrown) {
            // rethrow relies on generic erasure to throw any Throwable, checked or not, unchanged
            // without declaring it.
            throw rethrow(thrown);
        }
    }

    public void attachTo(LinearLayout parentView) {
        // removeAllViews also detaches rootView when it is already in this parent, so reattaching
        // to the same parent works. rootView must not be in a different parent, since addView
        // throws for a view that has one.
        parentView.removeAllViews();
        parentView.addView(rootView);
    }

    public String getMoneyValue() {
        return moneyValue;
    }

    /**
     * A null amount throws NullPointerException at split. "12.50" shows "12." and "50", and "12"
     * shows "12." and leaves the point-end text as it was.
     */
    public void setAmount(String moneyValue) {
        this.moneyValue = moneyValue;
        String value[] = moneyValue.split("\\.");
        // The length can be 0: "." splits into no parts because trailing empty strings are
        // dropped, so both views stay unchanged.
        if (value.length >= 1) {
            moneyView.setText(value[0] + ".");
        }
        if (value.length >= 2) {
            pointEndView.setText(value[1]);
        }
    }

    /**
     * moneyValue is not touched, so getMoneyValue still returns the real amount. The downward
     * shift stays on moneyView after later setAmount calls.
     */
    public void showMasked(){
        moneyView.setText("****");
        moneyView.setTranslationY(ViewModifyUtils.scaleValueWithDesign(5));
        pointEndView.setText("");
    }

    /**
     * There is no split, so the whole string goes into moneyView and the point-end view keeps its
     * previous text.
     */
    public void setPlainAmount(String value) {
        moneyValue = value;
        moneyView.setText(value);
    }

    /**
     * The same resolved colour is applied to all three text views.
     */
    public void setColorRes(int resColor) {
        unitView.setTextColor(context.getResources().getColor(resColor));
        moneyView.setTextColor(context.getResources().getColor(resColor));
        pointEndView.setTextColor(context.getResources().getColor(resColor));
    }

    /**
     * Declaring a generic T as thrown lets the cast throw a checked Throwable from a method with
     * no throws clause for it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
