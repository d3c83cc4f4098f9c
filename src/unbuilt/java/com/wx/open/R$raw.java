/*
 * Int identifiers for raw resource files, kept as static constants; callers hand these numbers to
 * the resource system to open the matching file.
 */
package com.wx.open;

public final class R$raw {
  public static final int auth_loading=0x7f110000;

  public static final int auth_loading_night=0x7f110001;

  public static final int auth_no_connection=0x7f110002;

  public static final int color_switch_sound_off=0x7f110003;

  public static final int color_switch_sound_on=0x7f110004;

  public static final int numberpicker_click=0x7f110005;

  public static final int nx_tool_tips_icon=0x7f110006;

  /**
   * Private so that no instance can be created.
   */
  private R$raw() {
  }
}
