/*
 * Generic paged reply holding code and msg, the paging counters total, limit, page and total_page,
 * and a payload of type T read from the "content" key.
 */
package com.wx.desktop.core.httpapi.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class ListResponse<T> {

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;

    @SerializedName("total")
    public int total;
    @SerializedName("limit")
    public int limit;
    @SerializedName("page")
    public int page;
    @SerializedName("total_page")
    public int totalPage;

    /**
     * Null when the reply has no content key or the key holds JSON null. getData returns it
     * unchanged, so callers must check it.
     */
    @Nullable
    @SerializedName("content")
    public T data;

    @Nullable
    public T getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        return "ListResponse{" + "code=" + code + ", " + "msg='" + msg + '\'' + ", data=" + data + ", total=" + total
                + ", limit=" + limit + ", page=" + page + ", totalPage=" + totalPage + '}';
    }
}
