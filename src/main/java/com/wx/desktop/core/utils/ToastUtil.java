/*
 * Shows short and long toasts through one static Toast. ensureToast creates it from the
 * application context when it is null. showShort, showLong and showWithDuration refill that Toast
 * with new text, duration and centred gravity, then show it. cancelToast drops the instance so the
 * next show builds a fresh one, while showQuick works without the shared Toast.
 */
package com.wx.desktop.core.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.common.log.api.LogUtil;

/**
 * 对系统的toast进行封装，复用同一个Toast实例直接显示
 */
public class ToastUtil {

    private static Toast toast = null;

    private static boolean toastPending = false;

    public static void cancelToast(){
        try {
            if(toast!=null){
                toast.cancel();
                // Clearing the reference makes the next ensureToast build a new Toast instead of
                // reusing the cancelled one.
                toast =null;
            }
        }catch (Exception e){
            LogUtil.error("ToastUtil","cancleToast",e);
        }
    }

    /**
     * Synchronized so that two threads cannot both create the shared Toast; the application
     * context keeps the static field from holding an Activity.
     */
    public static synchronized void ensureToast(final Context context){
        if(toast==null){
            toast = Toast.makeText(context.getApplicationContext(),"",Toast.LENGTH_SHORT);
        }else{
            // While toastPending is set, the current Toast is used now, and a replacement is built
            // one second later on a Handler bound to the calling thread's Looper, which also
            // clears the flag; this path therefore needs a thread that has a Looper.
            if(toastPending){
                Handler newTaotast = new Handler();
                newTaotast.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast = Toast.makeText(context.getApplicationContext(),"",Toast.LENGTH_SHORT);
                        toastPending = false;
                    }
                },1000);
            }
        }
    }
    public static void showWithDuration(Context context, CharSequence message, int duration){
        try {
            ensureToast(context);

            toast.setText(message);
            toast.setDuration(duration);
            // Every shared-toast path resets gravity to the centre with no offset.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            LogUtil.error("ToastUtil", "show", e);
        }
    }

    /**
     * 长时话的Toast
     * @param context 上下文
     * @param message 弹出展示的内容
     */
    public static void showLong(Context context,CharSequence message){
        try{
            ensureToast(context);

            toast.setText(message);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }catch(Exception e){
            LogUtil.error("ToastUtil", "showLong", e);
        }
    }

    /**
     * 快速弹出Toast
     * @param context 上下文
     * @param message 弹出展示的内容
     */
    public static void showQuick(Context context, CharSequence message) {
        // Makes a separate Toast on every call, with default gravity and the long duration,
        // leaving the shared instance untouched.
        Toast.makeText(context.getApplicationContext(),message,Toast.LENGTH_LONG).show();
    }

    /**
     * 短时间的Toast
     * @param context 上下文
     * @param message 弹出展示的内容
     */
    public static void showShort(Context context, String message) {
       try {
           ensureToast(context);
           toast.setText(message);
           toast.setDuration(Toast.LENGTH_SHORT);
           toast.setGravity(Gravity.CENTER,0,0);
           toast.show();
       }catch (Exception e){
           LogUtil.error("ToastUtil","showShort",e);
       }
    }
}
