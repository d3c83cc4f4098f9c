/*
 * Derives a file extension from a URL and looks up its MIME type in Android's MimeTypeMap.
 */
package com.wx.desktop.bathmos.cache;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class MimeUtil {
    /**
     * 根据url获取文件后缀(.后面的字符)
     */
    public static String getFileExtension(String url) {
        String result = url.toLowerCase();
        if (!TextUtils.isEmpty(result)) {
            // The fragment is cut before the query, since it comes after it. A '#' or '?' at index
            // 0 is not cut.
            int i = result.lastIndexOf('#');
            if (i > 0) {
                result = result.substring(0, i);
            }
            i = result.lastIndexOf('?');
            if (i > 0) {
                result = result.substring(0, i);
            }
            i = result.lastIndexOf('/');
            if (i >= 0) {
                result = result.substring(i + 1);
            }

            if (!result.isEmpty()) {
                i = result.lastIndexOf('.');
                if (i >= 0) {
                    // For example, "A/B/Pic.PNG?x=1#top" gives "png", while a last segment with no
                    // dot gives "".
                    result = result.substring(i + 1);
                    return result;
                }
            }
        }
        return "";
    }

    /**
     * 根据url得到mime类型
     */
    public static String getMimeType(String url) {
        String suffix = getFileExtension(url);
        MimeTypeMap singleton = MimeTypeMap.getSingleton();
        // Returns null when the map has no type for the extension, including an empty one.
        return singleton.getMimeTypeFromExtension(suffix);
    }

}
