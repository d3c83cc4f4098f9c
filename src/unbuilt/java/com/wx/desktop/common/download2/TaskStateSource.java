/*
 * Observable that flags a change and forwards each TaskMessage to its observers; Downloader
 * publishes state changes here.
 */
package com.wx.desktop.common.download2;

import java.util.Observable;

public class TaskStateSource extends Observable  {

   public static final String TAG = TaskStateSource.class.getSimpleName();

    public void publish(TaskMessage message) {
        setChanged();
        notifyObservers(message);
    }


}
