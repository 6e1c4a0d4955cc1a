package com.obleto.prirarix.base.auto;

/**
 * 描述：适配屏幕宽、高方向
 */
public interface AutoAdapt {
    /**
     * 是否开启屏幕适配，目前只有按宽度适配，按高度等比缩放
     */
    boolean startAuto();
}
