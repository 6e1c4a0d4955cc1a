/*
 * Lookup table, indexed by RefreshState.ordinal(), that turns each refresh state into a small case
 * number for switch statements on that enum.
 */
package com.prirarix.yunjicore.view.recyclerview;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * RefreshState 在 switch 中使用的序号映射表
 */
class SmartLoadFooter$1 {
    /**
     * Sized to the number of RefreshState values; states not listed below keep 0 and match no
     * case.
     */
    public static final int[] $SwitchMap$com$scwang$smartrefresh$layout$constant$RefreshState = new int[RefreshState.values().length];

    static {
        // Each entry gets its own try, so a constant that is missing from the RefreshState on the
        // classpath (NoSuchFieldError) leaves only its own slot at 0 while the rest still fill.
        // Numbers 1 to 6 follow the order of the case labels in SmartLoadFooter.onStateChanged.
        try {
            $SwitchMap$com$scwang$smartrefresh$layout$constant$RefreshState[RefreshState.None.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            $SwitchMap$com$scwang$smartrefresh$layout$constant$RefreshState[RefreshState.PullUpToLoad.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            $SwitchMap$com$scwang$smartrefresh$layout$constant$RefreshState[RefreshState.Loading.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            $SwitchMap$com$scwang$smartrefresh$layout$constant$RefreshState[RefreshState.LoadReleased.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            $SwitchMap$com$scwang$smartrefresh$layout$constant$RefreshState[RefreshState.ReleaseToLoad.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            $SwitchMap$com$scwang$smartrefresh$layout$constant$RefreshState[RefreshState.Refreshing.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
            ;
        }

    }
}
