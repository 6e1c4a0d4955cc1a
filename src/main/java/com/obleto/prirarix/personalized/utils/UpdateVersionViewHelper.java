/*
 * Decides which version prompt to show. Cached version info from AppPreference is compared with
 * the installed version code; without a cache, VersionUtil fetches the info and the handler field
 * decides. The constructor loads both values, while the dialog and the UpdateVersionView are built
 * lazily by initViews, which checkAndShow calls first.
 */
package com.obleto.prirarix.personalized.utils;

import android.content.Context;

import com.prirarix.yunjicore.dialog.YJDialog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.view.UpdateVersionView;

public class UpdateVersionViewHelper {

    public UpdateVersionView versionView;
    public YJDialog upgradeDialog;
    public Context context ;
    public VersionBo versionInfo ;

    /**
     * Stays -1 until loadPreferences stores the installed version code.
     */
    public int localVersion = -1;

    public UpdateVersionViewHelper(Context context) {
        super();
        this.context = context;
        initListeners();
        loadPreferences();
    }
    public final void loadPreferences() {
        versionInfo = AppPreference.getInstance().getVersionInfo();
        localVersion = LoginUtils.getVersionCode(context);
    }

    /**
     * Each view is created once and reused; later calls keep the existing instances.
     */
    public final void initViews() {
        if(versionView == null){
            versionView = new UpdateVersionView(context);
        }
        if(upgradeDialog == null){
            upgradeDialog = new YJDialog(context).setContentText(R.string.yj_user_upgrade_notice)
                    .setConfirmText(R.string.yj_user_mine_diamond_know)
                    .setStyle(YJDialog.Style.Style1);
        }
    }

    public final void initListeners() {

    }

    public void dismissDialogs(){
        if(upgradeDialog != null){
            upgradeDialog.dismiss();
        }
        if(versionView != null){
            versionView.dismiss();
        }
        // After this, a checkAndShow without cached info passes null to checkVersion, whose
        // callbacks then skip the handler.
        handler = null;
    }

    public VersionBo getVersionInfo() {
        return versionInfo;
    }

    public void checkAndShow(){
        initViews();
        if(versionInfo != null){
            // A cached version not newer than the installed one shows the notice dialog; e.g.
            // cached 121 against local 120 shows the version view instead.
            if (versionInfo.getVersionNum() <= localVersion) {
                upgradeDialog.show();
            }else {
                versionView.setVersion(versionInfo);
                versionView.show();
            }
            return;
        }
        // With no cached info, the result arrives later through handler.
        VersionUtil.checkVersion(handler);
    }

    public VersionUtil.VersionHandler handler = new VersionUtil.VersionHandler() {
        @Override
        public void onVersionLoaded(VersionBo bo) {
            // upgradeDialog and versionView are used without null checks here, so this relies on
            // checkAndShow having run initViews first.
            if (LoginUtils.getUpgradeType(context, bo) == -1) {
                upgradeDialog.show();
            } else {
                versionView.setVersion(bo);
                versionView.show();
            }
        }

        @Override
        public void onError() {
            if(upgradeDialog != null){
                upgradeDialog.show();
            }
        }
    };

}
