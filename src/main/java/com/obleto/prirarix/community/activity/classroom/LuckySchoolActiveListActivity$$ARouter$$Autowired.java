/*
 * Fills the list activity's pushSource and activityId from its launch intent. Each field's current
 * value is the fallback, so a missing extra leaves it unchanged. The target must be a
 * LuckySchoolActiveListActivity, or the cast throws.
 */
package com.obleto.prirarix.community.activity.classroom;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LuckySchoolActiveListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LuckySchoolActiveListActivity substitute = (LuckySchoolActiveListActivity)target;
    substitute.pushSource = substitute.getIntent().getIntExtra("pushSource", substitute.pushSource);
    substitute.activityId = substitute.getIntent().getIntExtra("activityId", substitute.activityId);
  }
}
