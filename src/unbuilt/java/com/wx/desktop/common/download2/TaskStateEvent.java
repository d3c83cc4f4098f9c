/*
 * Pairs a state code with the id argument, which is stored in path.
 */
package com.wx.desktop.common.download2;

public class TaskStateEvent {
    private String path;
    private int state;

    public TaskStateEvent(String id, int state) {
        this.path = id;
        this.state = state;
    }


}
