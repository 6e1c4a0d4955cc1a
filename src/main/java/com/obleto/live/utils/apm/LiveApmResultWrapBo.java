/*
 * Pairs an APM result object with a step label so the two can be reported together. The create
 * factory sets both fields, and errorMessage keeps its fixed default text.
 */
package com.obleto.live.utils.apm;

public class LiveApmResultWrapBo {

    public LiveApmResultBo bo;

    public String step;

    public String errorMessage = "直播间打开失败";

    public static LiveApmResultWrapBo create(String step , LiveApmResultBo bo){
        LiveApmResultWrapBo wrapBo = new LiveApmResultWrapBo();
        wrapBo.setStep(step);
        wrapBo.setBo(bo);
        return wrapBo;
    }

    public void setBo(LiveApmResultBo bo) {
        this.bo = bo;
    }

    public void setStep(String step) {
        this.step = step;
    }
}
