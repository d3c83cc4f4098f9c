/*
 * Gson data model for a re-encryption request carrying a list of keys, a folder and a delay in
 * seconds; toString lists all three fields.
 */
package com.wx.desktop.core.app.data.model;

import androidx.annotation.NonNull;

import java.util.List;

public class ReEncryptRequest extends GsonModel {
    public List<String> keys;
    public String folder;
    public int delayInSeconds;

    @Override
    @NonNull
    public String toString() {
        return "ReEncryptRequest{" +
                "keys=" + keys +
                ", folder='" + folder + '\'' +
                ", delayInSeconds=" + delayInSeconds +
                '}';
    }
}
