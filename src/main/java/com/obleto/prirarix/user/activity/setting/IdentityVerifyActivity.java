package com.obleto.prirarix.user.activity.setting;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 身份验证: the security centre opened at its identity-card check (VerifyIDCardFragment), the page
 * ACT_SecurityCentre shows for "CURRENT" 2.
 */
@Route(path = "/yjuser/identity_verify")
public class IdentityVerifyActivity extends ACT_SecurityCentre {

    @Override
    public void initView() {
        if (!getIntent().hasExtra("CURRENT")) {
            getIntent().putExtra("CURRENT", 2);
        }
        super.initView();
    }
}
