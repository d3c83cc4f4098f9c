/*
 * Int identifiers for XML resources in this package, kept as compile-time constants; each name
 * maps to one fixed number, and the class holds no state.
 */
package com.wx.open;

public final class R$xml {
  public static final int atlas_pay_file_paths=0x7f150000;

  public static final int msp_provider_paths=0x7f150004;

  public static final int nx_password_kbd_numeric=0x7f150006;

  public static final int nx_password_kbd_qwerty=0x7f150007;

  public static final int nx_password_kbd_special_symbols=0x7f150008;

  public static final int nx_password_kbd_symbols=0x7f150009;

  /**
   * Each standalone_badge entry below is its own identifier; nothing in this class ties the
   * gravity or offset variants to this base entry.
   */
  public static final int standalone_badge=0x7f15000b;

  public static final int standalone_badge_gravity_bottom_end=0x7f15000c;

  public static final int standalone_badge_gravity_bottom_start=0x7f15000d;

  public static final int standalone_badge_gravity_top_start=0x7f15000e;

  public static final int standalone_badge_offset=0x7f15000f;

  /**
   * Private so that no instance can be created; callers only read the static fields.
   */
  private R$xml() {
  }
}
