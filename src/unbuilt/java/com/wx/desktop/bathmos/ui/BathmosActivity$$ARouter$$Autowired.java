/*
 * Copies three launch extras from the target activity's Intent into its autowired fields. The
 * booleans fall back to the field's current value when the extra is absent. referer is always
 * overwritten, even with null.
 */
package com.wx.desktop.bathmos.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BathmosActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BathmosActivity substitute = (BathmosActivity)target;
    substitute.clickBy = substitute.getIntent().getBooleanExtra("clickBy", substitute.clickBy);
    substitute.isLaunchByOtherApp = substitute.getIntent().getBooleanExtra("isLaunchByOtherApp", substitute.isLaunchByOtherApp);
    substitute.referer = substitute.getIntent().getStringExtra("referer");
  }
}
