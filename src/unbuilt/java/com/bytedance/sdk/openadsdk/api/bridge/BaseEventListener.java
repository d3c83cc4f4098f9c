/*
 * Holds a typed target for event listeners and supplies a default onEvent that ignores the event
 * type and result and returns null.
 */
package com.bytedance.sdk.openadsdk.api.bridge;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

public abstract class BaseEventListener<T> implements EventListener {
    protected final T target;

    public BaseEventListener(T target) {
        this.target = target;
    }

    @Override
    public ValueSet onEvent(int type, Result result) {
        return null;
    }
}
