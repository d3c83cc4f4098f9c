/*
 * Gives an Activity's name and screen properties. A ScreenAware Activity supplies its own values;
 * any other Activity gives its class name and null.
 */
package com.oplus.nearx.track.extensions

import android.app.Activity
import com.oplus.nearx.visulization_assist.KvProperties
import com.oplus.nearx.visulization_assist.ScreenAware

val Activity.name: String
    get() = if (this is ScreenAware) screenName else javaClass.name

val Activity.screenProperties: KvProperties?
    get() = if (this is ScreenAware) getScreenProperties() else null
