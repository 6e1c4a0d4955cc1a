/*
 * Handles the reply of a mini-program lookup: an error shows its message as a toast, and a reply
 * with data becomes a WxMiniProgramBo (app id, type and id from the reply, path from this object)
 * passed to ShareOtherUtils.launchMiniProgram.
 */
package com.obleto.prirarix.item.view.main.twobanner;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;

class TwoBannerAdapter2025$7 extends BaseYJSubscriber<MiniAppletResponse> {
    /**
     * Read only when doNext runs, so it must be assigned before the reply arrives, otherwise the
     * launch gets a null path.
     */
    public String path;

    @Override
    public void doNextError(int i, String str) {
        CommonTools.showToastMessage(Cxt.get(), str);
    }

    @Override
    public void doNext(MiniAppletResponse miniAppletResponse) {
        WxMiniProgramBo wxMiniProgramBo = new WxMiniProgramBo();
        if (miniAppletResponse.getData() != null) {
            wxMiniProgramBo.setAppId(miniAppletResponse.getData().getWeixinAppId());
            wxMiniProgramBo.setPath(this.path);
            wxMiniProgramBo.setMiniprogramType(miniAppletResponse.getData().getMiniProgramType());
            wxMiniProgramBo.setId(miniAppletResponse.getData().getUserName());
            ShareOtherUtils.launchMiniProgram(wxMiniProgramBo);
        }
    }
}
