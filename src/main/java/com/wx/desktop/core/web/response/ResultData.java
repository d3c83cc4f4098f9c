package com.wx.desktop.core.web.response;

/**
 * The data part of a {@link CommonWebResponse} that carries a single result value, e.g.
 * {"result":"1"} for an accepted call or a version code.
 */
public class ResultData {
    public String result;

    public ResultData(String result) {
        this.result = result;
    }
}
