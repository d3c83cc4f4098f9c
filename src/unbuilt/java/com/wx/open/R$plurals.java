/*
 * Int identifiers for quantity-dependent string resources; the class has only static constants and
 * its constructor is private.
 */
package com.wx.open;

public final class R$plurals {
  public static final int mtrl_badge_content_description=0x7f100000;

  public static final int nx_red_dot_with_number_description=0x7f100001;

  public static final int red_dot_with_number_description=0x7f100002;

  private R$plurals() {
  }
}
