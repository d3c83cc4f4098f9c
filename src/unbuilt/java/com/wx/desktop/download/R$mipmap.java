/*
 * Holds int identifiers for mipmap image resources as static constants, so code can pass them to
 * Android resource lookups without creating an object.
 */
package com.wx.desktop.download;

public final class R$mipmap {
  public static final int bt_ty_fh01 = 0x7f0e0033;

  public static final int btn_icon_normal = 0x7f0e0034;

  public static final int group_in = 0x7f0e0035;

  public static final int group_out = 0x7f0e0036;

  public static final int ic_launcher_round = 0x7f0e0038;

  public static final int icon_default_head = 0x7f0e0039;

  public static final int icon_loading = 0x7f0e003a;

  public static final int icon_network_error = 0x7f0e003b;

  public static final int nav_back = 0x7f0e003c;

  public static final int om_ty_jz = 0x7f0e003f;

  public static final int om_ty_zx = 0x7f0e0040;

  /**
   * The private constructor keeps the class from being instantiated.
   */
  private R$mipmap() {
  }
}
