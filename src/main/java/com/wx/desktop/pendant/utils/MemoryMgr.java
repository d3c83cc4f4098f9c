/*
 * Decides from memory readings whether the pendant may open or should be hidden, and posts the
 * matching events. isCanOpen and hidePendantCheck run their checks on a background executor.
 * checkOpen and checkHide are synchronized on the class, so they never overlap, and both report
 * through CheckFinish. hidePendantCheck hands the result to the caller's Handler before hiding.
 */
package com.wx.desktop.pendant.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.MemoryUtil;
import com.wx.desktop.common.track.TrackHelper;
import com.wx.desktop.common.track.TrackParamUtil;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.threadPool.ExecutorFactory;
import com.wx.desktop.core.utils.SendEventHelper;
import com.wx.desktop.pendant.constant.CommonConstant;

public class MemoryMgr {
    private static final String TAG = CommonConstant.TAG_PENDANT("MemoryMgr");


    public static void openPendantCheck(Context context, int pid){
        Alog.d(TAG,"openPendantCheck -------------- ");
        EventActionBaen baen = new EventActionBaen();
        baen.eventFlag = "open_pendant_by_user_present_event";
        SendEventHelper.postEvent(baen);
    }

    public static void isCanOpen(Context context, CheckFinish checkFinish,int pid){
        // The callback runs on the background thread, not on the caller's thread.
        ExecutorFactory.background().execute(() -> checkOpen(context,checkFinish,pid));
    }

    private synchronized static void checkOpen(Context context, CheckFinish checkFinish,int pid) {
        long getLowerMem = SpUtils.getLowerMemoryValue();
        boolean isCan  = true;
        // With a positive stored value, the system's available memory must exceed that value
        // (divided by 1024 twice) plus 120. For example, aMen 2100 and a stored 2147483648 give
        // lowerValue 2048 and availSize -68, so opening is refused.
        if (getLowerMem > 0) {
            long aMen = MemoryUtil.getSysAvailMemSize(context);
            long lowerValue = getLowerMem / 1024 / 1024;
            Alog.d(TAG,aMen + " getSDAvailableSize ------------lowerValue:  "+lowerValue);
            long availSize = aMen - lowerValue - 120;
            if (availSize <= 0 ){
                isCan = false;
                Alog.w(TAG,"WARNING.... checkOpen:  当前可用内存-低内存值 - 120M < 0 不能启动===");
            }
            Alog.d(TAG,"(aMen - lowerValue - 120) : "+ availSize +  " , isCanOpen -------------- : "+ isCan );
        } else {
            // Without a stored value, opening is refused once this process's PSS reaches 120 MB.
            // Exactly 120 already blocks, unlike the hide check's strict > 120.
            int processMemoryInfo = getThisProcessMemoryInfo(context, pid);
            if (processMemoryInfo >= 120) {
                isCan = false;
                Alog.w(TAG,"WARNING.... checkOpen: totalPss > 120mb 过低内存值不能启动===");
            }
            Alog.d(TAG,"isCanOpen : "+ processMemoryInfo+" , isCan -------------- : "+isCan);
        }

        checkFinish.onFinish(isCan);
    }

    public static void hidePendantCheck(Handler handler,Context context, int pid) {
        isCanHide(new CheckFinish() {
            @Override
            public void onFinish(boolean isCan) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCan){
                            hidePendant();
                        }
                    }
                });
            }
        },context,pid);
    }


    /**
     * Time in ms of the last real hide check; 0 lets the first check run at once.
     */
    private static long lastTimeCheck = 0;

    private static void isCanHide(CheckFinish checkFinish, Context context, int pid){
        ExecutorFactory.background().execute(new Runnable() {
            @Override
            public void run() {
                checkHide(checkFinish, context, pid);
            }
        });
    }

    private synchronized static void checkHide(CheckFinish checkFinish, Context context, int pid){
        boolean isCan = false ;
        long currentTime = System.currentTimeMillis() ;
        // check at most once every 60 seconds
        if ((currentTime - lastTimeCheck) / 1000 > 60) {
            lastTimeCheck = currentTime ;
            int processMemoryInfo = getThisProcessMemoryInfo(context, pid);
            // Above 120 MB of PSS the hide is approved, and the usage is reported as a tracking
            // error event.
            if (processMemoryInfo > 120) {
                isCan = true ;
                String  pData  = TrackParamUtil.trackErrorEvent("pendant_error", "pendant onLowMemory 本应用当前使用了getTotalPss : "+processMemoryInfo);
                TrackHelper.getInstance().trackWithIpc(pData);
                Alog.w(TAG,"WARNING... isCanHide  total memory exceed 120mb , EXIT !!!");
            }
            Alog.d(TAG,"isCanHide : "+ processMemoryInfo+" , isCan -------------- : "+isCan);
        }
        checkFinish.onFinish(isCan);
    }

    public static void hidePendant(){
        Alog.d(TAG," ------------------------------hidePendant ");
        EventActionBaen baen = new EventActionBaen();
        baen.eventFlag = "memory_lower";
        SendEventHelper.postEvent(baen);
    }

    /**
     * Queries one pid, so the result array has one entry. getTotalPss is in KB, and integer
     * division by 1024 gives whole MB: 125000 KB becomes 122. Private dirty memory is only logged.
     */
    public static int getThisProcessMemoryInfo(Context context, int pid) {

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(new int[]{pid});
        int totalPss = memoryInfoArray[0].getTotalPss() / 1024;
        int privateDirty = memoryInfoArray[0].getTotalPrivateDirty() / 1024;
        Alog.d(TAG,"getThisProcessMemoryInfo : "+pid+" 本应用当前使用了getTotalPss : "+ totalPss + "mb的内存 ,privateDirty : "+privateDirty);
        return totalPss;
    }
    /**
     * Receives the check result, on the executor thread that ran the check.
     */
    public interface CheckFinish{
        void onFinish(boolean isCan);
    }

}
