/*
 * Value object that Downloader publishes through TaskStateSource whenever a task's state is set,
 * holding the task id, URL, save path and new state code.
 */
package com.wx.desktop.common.download2;

public class TaskMessage {
    private String id;
    private String url;
    private String path;
    private int state;

    TaskMessage(String id, String url, String path,int state) {
        this.id = id;
        this.url = url;
        this.path = path;
        this.state = state;
    }


    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getState() {
        return state;
    }
}
