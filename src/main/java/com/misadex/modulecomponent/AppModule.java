package com.misadex.modulecomponent;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A module served by route; {@link #getInitialTiming()} says when the app initialises it.
 */
public interface AppModule extends IProvider {
    default InitialTiming getInitialTiming() {
        return InitialTiming.OnAppCreate;
    }
}
