/*
 * Base activity that during onCreate sets the layout from getLayoutId and then calls initViews,
 * and lets subclasses claim the back key. A layout id of 0 skips setContentView, leaving the
 * subclass to build its own views. The public context field points to the activity itself from
 * onCreate until onDestroy clears it.
 */
package com.wx.desktop.core.base.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 与UI展示交互的 Base Activity, 可拦截返回键
 */
public abstract class BaseActivity extends AbstractActivity {
    public Context context;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // Runs after setContentView, so findViewById in initViews sees the inflated layout;
        // subclasses can override initialize to add steps around initViews.
        initialize(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
    }

    protected void initialize(final Bundle savedInstanceState) {
        initViews(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean consumed = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            consumed = interceptBack();
        }
        // When interceptBack returns true the key is reported handled and the default back
        // handling is skipped.
        return consumed || super.onKeyDown(keyCode, event);
    }

    /**
     * 是否拦截返回事件
     * @return 是否拦截该事件
     */
    protected boolean interceptBack() {
        return false;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(final Bundle savedInstanceState);
}
