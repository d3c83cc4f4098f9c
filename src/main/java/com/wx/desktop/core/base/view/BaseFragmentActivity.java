/*
 * Activity whose layout holds a fragment container that it fills with the fragment from
 * createFragment. initViews calls initFragmentData first, adds the fragment only on a fresh start,
 * then calls the afterInit hook.
 */
package com.wx.desktop.core.base.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.wx.desktop.core.R;

import common.core.log.util.LogUtil2;

public abstract class BaseFragmentActivity extends BaseActivity {
    private void addFragment() {
        final Fragment fragment = createFragment();

        // A null fragment leaves the container empty.
        if (fragment != null) {
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public void initViews(final Bundle savedInstanceState) {
        LogUtil2.debug("BaseFragmentActivity", "init: start");
        initFragmentData();
        // On re-creation the fragment manager restores the fragment added before, so adding again
        // here would put a second copy in the container.
        if (savedInstanceState == null) {
            addFragment();
        }
        afterInit();
        LogUtil2.debug("BaseFragmentActivity", "init:  end");
    }


    /**
     * 界面实例化以后，额外操作可以在此加
     */
    public void afterInit() {
    }

    protected abstract void initFragmentData();

    protected abstract Fragment createFragment();
}
