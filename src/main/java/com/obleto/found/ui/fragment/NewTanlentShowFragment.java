/*
 * A fragment that only supplies its layout and, in initView2, reports an initView execution join
 * point to AutoPlayAspectj. It keeps no state beyond that static join point.
 */
package com.obleto.found.ui.fragment;

import com.obleto.found.R;
import com.obleto.found.aspectj.AutoPlayAspectj;
import com.obleto.prirarix.base.fragment.BaseYJFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NewTanlentShowFragment extends BaseYJFragment {
    // AspectJ join point of initView, used by the auto play aspect
    private static JoinPoint.StaticPart initViewStaticPart = null;

    static {
        preClinit();
    }

    /**
     * Runs once at class load to build the static part for a method-execution of initView
     * returning void, which initView2 reuses for every join point.
     */
    private static void preClinit() {
        Factory factory;
        initViewStaticPart = (factory = new Factory("NewTanlentShowFragment.java", NewTanlentShowFragment.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "initView", "com.obleto.found.ui.fragment.NewTanlentShowFragment", "", "", "",
                "void"), 26);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_found_new_shop_fragment;
    }

    @Override
    public void initView2() {
        JoinPoint point = Factory.makeJP(initViewStaticPart, this, this);
        AutoPlayAspectj.aspectOf().onInitView(point);
    }
}
