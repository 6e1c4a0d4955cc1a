/*
 * Handles the recruit response for util. On success it dismisses util's loading dialog and builds
 * a ShareBo with a timestamped url, the response image, a title from the user name and the invite
 * memo as description. It then shows util's invite popup anchored at view. On error it only
 * dismisses the dialog. view and util must be assigned, and util's loading dialog must exist,
 * before a result arrives.
 */
package com.obleto.prirarix.personalized.utils;

import android.view.View;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.RecruityResponseBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;

class RecruitResultSubscriber extends BaseYJSubscriber<RecruityResponseBo> {
    public View view;
    public InviteVipUtil util;

    @Override
    public void doNext(RecruityResponseBo recruityResponseBo) {

        InviteVipUtil.getLoadingDialog(util).dismiss();

        String desc = recruityResponseBo.getInviteMemo();
        String title = recruityResponseBo.getUserName() + "给您送大礼了";
        ShareBo shareBo = new ShareBo();
        shareBo.setUrl(InviteVipUtil.invokeAppendTimestamp(util, recruityResponseBo.getUrl()));
        shareBo.setImg(recruityResponseBo.getImageUrl());
        shareBo.setBitmapID(R.drawable.logo_share_108);
        shareBo.setTitle(title);
        shareBo.setDesc(desc);

        // The window is stored on util, so later results reuse the same popup.
        if (InviteVipUtil.getInviteWindow(util) == null) {
            InviteVipUtil.setInviteWindow(util, new WeChatPopuWindow(InviteVipUtil.getActivity(util)));
        }

        InviteVipUtil.getInviteWindow(util).shareNormal(shareBo);
        InviteVipUtil.getInviteWindow(util).show(view);

    }

    @Override
    public void doNextError(int code, String message) {
        InviteVipUtil.getLoadingDialog(util).dismiss();
    }
}
