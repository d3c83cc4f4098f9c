/*
 * Keeps a static stack of Activity instances so callers can finish the newest one, finish a given
 * one, or find one by its exact class. addActivity pushes onto the stack and creates it on first
 * use, and setActivityStack can replace it from outside. Finishing removes the activity from the
 * stack before calling finish. The singleton instance holds no state of its own. The stack is
 * static, so all callers share it.
 */
package com.wx.desktop.core.app;

import android.app.Activity;

import java.util.Stack;

import common.core.log.util.LogUtil2;

/**
 * 堆栈管理activity
 */

public class AppManager {
    /**
     * Null until addActivity or setActivityStack runs; every reader checks for null first.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }
    public static void setActivityStack(Stack<Activity> activityStackIn) {
        activityStack = activityStackIn;
    }
    // 添加Activity到堆栈
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            setActivityStack(new Stack<>());
        }
        activityStack.add(activity);
    }

    /**
     * 结束当前Activity
     */
    public void finishTopActivity() {
        try {
            // A missing or empty stack does nothing, and any exception is logged rather than
            // thrown.
            if (activityStack != null && activityStack.size() > 0) {
                Activity activity = activityStack.lastElement();
                LogUtil2.info("AppManager", "finishActivity : " + activity.getLocalClassName());
                finishActivity(activity);
            }
        } catch (Exception e) {
            LogUtil2.error("AppManager", "finishActivity", e);
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null && activityStack != null) {
            // Removes only the first matching entry; an activity that was never on the stack is
            // still finished.
            activityStack.remove(activity);
            activity.finish();
            LogUtil2.debug("AppManager", "stack quantity:" + activityStack.size());
        }
    }

    /**
     * 获取指定的Activity
     */
    public Activity getActivity(Class<?> cls) {
        if (activityStack == null || activityStack.size() == 0) {
            return null;
        }
        // Walks from the top down, so with several stacked activities of one class the most
        // recently added is returned; the class must match exactly, so a subclass does not count.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

}
