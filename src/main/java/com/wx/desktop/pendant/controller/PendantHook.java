/*
 * Callback contract with a single onDetach(Context) method; PendantController implements it.
 */
package com.wx.desktop.pendant.controller;

import android.content.Context;

public interface PendantHook {

    public void onDetach(Context context);

}
