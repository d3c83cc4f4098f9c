/*
 * Shows Android toasts through one shared Toast held in a static field, which init creates lazily
 * from the application context. The shared-instance methods call init first, then overwrite the
 * Toast's text and duration before showing it, so each new message reuses the same object.
 * Exceptions on that path are logged, not thrown. cancleToast cancels and clears the field, so the
 * next show builds a new Toast, while showLongOrigin skips the shared instance entirely.
 */
package com.misadex.androidutils;

import android.content.Context;
import android.widget.Toast;

import com.misadex.modulecomponent.ModuleSharedComponents;

public class ToastUtil {

    private static final String TAG = "ToastUtil";
    /**
     * Shared by every shared-instance method; null until init runs and again after cancleToast.
     */
    private static Toast toast;

    /**
     * Synchronized so two threads hitting the first call together create only one Toast; the
     * application context keeps the static field from holding on to an Activity.
     */
    public synchronized static void init(Context context) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示短时间的Toast
     * @param context 上下文3a
     * @param sequence 字符序列
     */
    public static void showShort(Context context, CharSequence sequence) {
        try {
            init(context);
            toast.setText(sequence);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "showShort", e);
        }
    }

    /**
     * 显示短时间的Toast
     *
     * @param context 上下文3a
     * @param text 字符串
     */
    public static void showShort(Context context, String text) {
        try {
            init(context);
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "showShort", e);
        }
    }

    /**
     * 显示长时间的Toast
     * 
     * @param context 上下文3a
     * @param sequence 字符序列
     */
    public static void showLong(Context context, CharSequence sequence) {
        try {
            init(context);
            toast.setText(sequence);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "showLong", e);
        }
    }

    /**
     * 显示长时间的Toast(原生)
     *
     * @param context 上下文
     * @param sequence 字符序列
     */
    public static void showLongOrigin(Context context, CharSequence sequence) {
        // Builds a fresh Toast on every call, so cancleToast has no effect on it, and with no try
        // block its exceptions reach the caller.
        Toast.makeText(context.getApplicationContext(), sequence, Toast.LENGTH_LONG).show();
    }


    /**
     * 显示长时间的Toast
     * 
     * @param context 上下文3a
     * @param resId 资源id
     */
    public static void showLong(Context context, int resId) {
        try {
            init(context);
            // The int overload of setText resolves resId from the app's resources.
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "showLong", e);
        }
    }

    /**
     * 显示自定义时间的Toast
     * 
     * @param context 上下文3a
     * @param sequence 字符序列
     * @param length 显示时间
     */
    public static void show(Context context, CharSequence sequence, int length) {
        try {
            init(context);
            toast.setText(sequence);
            // The length is passed through unchecked; Toast takes LENGTH_SHORT or LENGTH_LONG
            // here.
            toast.setDuration(length);
            toast.show();
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "show", e);
        }
    }

    /**
     * 取消
     */
    public static void cancleToast(){
        try {
            if (toast != null){
                toast.cancel();
                // Clearing the field makes the next init create a new Toast.
                toast = null;
            }
        } catch (Exception e){
            ModuleSharedComponents.logger.e(TAG, "cancelToast", e);
        }
    }

    /**
     * 显示自定义时间的Toast
     *
     * @param context 上下文3a
     * @param resId 资源id
     * @param length 显示时间
     */
    public static void show(Context context, int resId, int length) {
        try {
            init(context);
            toast.setText(resId);
            toast.setDuration(length);
            toast.show();
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "show", e);
        }
    }

}
