/*
 * Fills SelectionHomeActivity.homeWebUrl from the launching intent's "homeWebUrl" extra and keeps
 * the field's current value when there are no extras or the key is absent.
 */
package com.obleto.prirarix.item.view.selectionofficer;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectionHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectionHomeActivity substitute = (SelectionHomeActivity)target;
    substitute.homeWebUrl = substitute.getIntent().getExtras() == null ? substitute.homeWebUrl : substitute.getIntent().getExtras().getString("homeWebUrl", substitute.homeWebUrl);
  }
}
