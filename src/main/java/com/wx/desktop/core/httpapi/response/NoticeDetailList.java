/*
 * Holds a list of NoticeDetail items under the key list; toString prints the list for logging.
 */
package com.wx.desktop.core.httpapi.response;

import com.wx.desktop.core.httpapi.model.NoticeDetail;

import java.util.List;

public class NoticeDetailList {

    public List<NoticeDetail> list;

    @Override
    public String toString() {
        return "NoticeDetailList{" +
                "list=" + list +
                '}';
    }
}
