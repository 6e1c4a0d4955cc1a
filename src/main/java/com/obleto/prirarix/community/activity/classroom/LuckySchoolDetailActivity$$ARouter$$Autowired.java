/*
 * Copies roleClassify, pushSource and courseId from the detail activity's launch intent into its
 * fields, keeping each field's current value when the extra is absent. roleClassify later picks
 * which fragment the activity shows.
 */
package com.obleto.prirarix.community.activity.classroom;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LuckySchoolDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws if target is not a LuckySchoolDetailActivity.
    LuckySchoolDetailActivity substitute = (LuckySchoolDetailActivity)target;
    substitute.roleClassify = substitute.getIntent().getIntExtra("roleClassify", substitute.roleClassify);
    substitute.pushSource = substitute.getIntent().getIntExtra("pushSource", substitute.pushSource);
    substitute.courseId = substitute.getIntent().getIntExtra("courseId", substitute.courseId);
  }
}
