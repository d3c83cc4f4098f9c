/*
 * Delivers EventActionBaen events to EventBus subscribers in this process and, through the app's
 * IPC channels, to the other two processes. sendProgressEvent packs an event into a Bundle under
 * event_flag, event_json and event_data, forwards it according to the current process name, then
 * posts it locally on the main thread. resendEvent reads those same keys back into a new
 * EventActionBaen and posts it, so a Bundle built in one process can be replayed in another.
 */
package com.wx.desktop.core.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.log.api.LogUtil;

import com.wx.desktop.core.bean.EventActionBaen;

import java.security.InvalidParameterException;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

public class SendEventHelper {
    public static void resendEvent(Bundle actionBaen) {
      if(actionBaen==null){
          LogUtil.warn("SendEventHelper","resend: data is null");
          return;
      }
      try {
          // A missing flag stops the event, while a missing json or data value is passed on as
          // null.
          String flag = actionBaen.getString("event_flag");
          String json = actionBaen.getString("event_json");
          Bundle data = actionBaen.getBundle("event_data");
          LogUtil.debug("SendEventHelper","resend: flag=" +flag +",json="+json);
          if(flag!=null) {
              EventActionBaen newData = new EventActionBaen();
              newData.eventFlag =flag;
              newData.jsonData = json;
              newData.eventData = data;
              // Posting is deferred to the main thread, so subscribers run there whatever thread
              // delivered the bundle.
              AndroidSchedulers.mainThread().scheduleDirect(() -> EventBus.getDefault().post(newData));

          }else {
              LogUtil.warn("SendEventHelper","resend: flag is null");
          }

      }catch (Throwable e){
          LogUtil.error("SendEventHelper","resend: ",e);
      }
    }

    public static void postEvent(EventActionBaen actionBaen) {
        // Posts on the caller's thread to this process only, with no IPC forwarding.
        EventBus.getDefault().post(actionBaen);
    }

    public static void sendProgressEvent(Context context, EventActionBaen actionBaen) {
        // The flag is the only required field, and checking it first means the exception is thrown
        // before any IPC traffic.
        if(actionBaen.eventFlag==null){
            throw  new InvalidParameterException("actionBaen flag is null "+actionBaen);
        }

        Bundle data = new Bundle();
        data.putString("event_name","eventbus");
        data.putString("event_flag",actionBaen.eventFlag);
        data.putString("event_json",actionBaen.jsonData);
        Object eventData = actionBaen.eventData;
        // Only Bundle payloads go into the IPC bundle; event data of any other type is not sent to
        // other processes but still reaches local subscribers through the final post.
        if(eventData instanceof  Bundle){
            data.putBundle("event_data",(Bundle)eventData);
        }
        String myProcessName = ContextUtil.getApp().getProcessName();
        LogUtil.info("SendEventHelper","sendProgressEvenrData: "+data+" ,myProcessName : "+myProcessName);
        // Each known process sends to the other two: the main process dispatches through its IPC
        // server, while the other two notify through their IPC client.
        if(TextUtils.equals(myProcessName, "main_process")){
            if(ContextUtil.getApp().getIpcServerProvider()!=null){
                ContextUtil.getApp().getIpcServerProvider().dispatchEvent("BATHMOS_IPC_EVENT",data);
                ContextUtil.getApp().getIpcServerProvider().dispatchEvent("PENDANT_IPC_EVENT",data);

            }else {
                LogUtil.warn("SendEventHelper","sendProgressEvenrData: ERROR IPC service is null");
            }
        }else if(TextUtils.equals(myProcessName,"bathmos")){
            ContextUtil.getApp().getIpcClient().notifyEvent("PENDANT_IPC_EVENT",data);
            ContextUtil.getApp().getIpcClient().notifyEvent("MAIN_IPC_EVENT",data);

        }else if(TextUtils.equals(myProcessName,"pendant")){
            ContextUtil.getApp().getIpcClient().notifyEvent("MAIN_IPC_EVENT",data);
            ContextUtil.getApp().getIpcClient().notifyEvent("BATHMOS_IPC_EVENT",data);

        }else {
            // An unknown process skips forwarding, but the event is still posted locally below.
            LogUtil.warn("SendEventHelper","sendProgressEvenrData: unknow process="+myProcessName);
        }

        AndroidSchedulers.mainThread().scheduleDirect(() -> EventBus.getDefault().post(actionBaen));

    }
}
