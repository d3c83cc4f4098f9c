package com.heytap.webpro.utils;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * A lifecycle observer whose subclasses override only the events they need.
 */
public class BaseLifecycleObserver implements DefaultLifecycleObserver {
}
