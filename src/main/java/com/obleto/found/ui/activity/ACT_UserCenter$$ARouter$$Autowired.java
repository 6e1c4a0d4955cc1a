/*
 * Copies the int extra "consumerId" from the launching Intent into ACT_UserCenter.consumerId
 * whenever inject runs on that activity.
 */
package com.obleto.found.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ACT_UserCenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ACT_UserCenter substitute = (ACT_UserCenter)target;
    // The field's current value serves as the default, so a missing extra leaves consumerId
    // unchanged.
    substitute.consumerId = substitute.getIntent().getIntExtra("consumerId", substitute.consumerId);
  }
}
