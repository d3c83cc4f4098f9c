package com.heytap.webpro.core;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.heytap.webpro.R;

/**
 * Hosts a stack of WebProFragments in the container {@code webpro_activity_decor}. The first one
 * comes from the launch intent ({@link WebProLauncher}); pages push more. Back steps through the
 * top page's history, then pops the top fragment, then closes.
 */
public class WebProActivity extends AppCompatActivity implements IFragmentHost {
    private FragmentNavigator mNavigator;
    private boolean mSaveWebViewState = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout decor = new FrameLayout(this);
        decor.setId(R.id.webpro_activity_decor);
        setContentView(decor);
        mNavigator = new FragmentNavigator(this);
    }

    /**
     * The first fragment is added once the subclass's onCreate is done, so its settings (such as
     * {@link #setWebViewToSaveInstanceState}) apply to it.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mNavigator.restoreRootFragment(savedInstanceState, mSaveWebViewState);
    }

    /**
     * Whether the pages' WebViews keep their state when the activity is recreated.
     */
    public void setWebViewToSaveInstanceState(boolean save) {
        mSaveWebViewState = save;
    }

    @Override
    public void push(WebProFragment fragment) {
        if (!mSaveWebViewState) {
            fragment.setWebViewSaveInstanceState(false);
        }
        mNavigator.addFragment(fragment);
    }

    @Override
    public void pop(WebProFragment fragment) {
        mNavigator.removeFragment(fragment);
    }

    @Override
    public void popAll() {
        finish();
    }

    @Override
    public void popBack() {
        if (mNavigator.handleBackPressed()) {
            return;
        }
        WebProFragment top = top();
        if (top != null) {
            pop(top);
        } else {
            finish();
        }
    }

    @Override
    public WebProFragment top() {
        return mNavigator.getCurrentFragment();
    }

    @Override
    public void onBackPressed() {
        popBack();
    }
}
