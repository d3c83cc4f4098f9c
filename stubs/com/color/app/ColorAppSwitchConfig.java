package com.color.app;

import com.oplus.app.OplusAppSwitchConfig;

/** Stand-in for the older (ColorOS) name of the vendor app-switch config; the same config. */
public class ColorAppSwitchConfig extends OplusAppSwitchConfig {
}
