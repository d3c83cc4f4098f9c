package com.misadex.modulecomponent;

/** When a module is initialised. */
public enum InitialTiming {
    OnAppCreate,
    OnAppCreateAsync,
    AfterUserAgreeTos
}
