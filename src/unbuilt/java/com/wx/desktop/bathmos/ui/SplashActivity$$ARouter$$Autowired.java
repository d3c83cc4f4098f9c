/*
 * Fetches the router's SerializationService into a field, casts the target to SplashActivity and
 * copies the intent's "referer" string extra into its referer field.
 */
package com.wx.desktop.bathmos.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SplashActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Throws ClassCastException when the target is not a SplashActivity.
    SplashActivity substitute = (SplashActivity)target;
    // getStringExtra yields null when the extra is absent.
    substitute.referer = substitute.getIntent().getStringExtra("referer");
  }
}
