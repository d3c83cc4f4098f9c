/*
 * Parses a URL string once into an Android Uri, used for host, path and port, and a
 * UrlQuerySanitizer, used for query parameters. Every getter reads from these two objects. An
 * empty or null string leaves both unset, and each getter then returns a fallback instead of
 * failing.
 */
package com.heytap.webpro.utils;

import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * wrapper for url, backed by [UrlQuerySanitizer] and [Uri].
 */
public class WebProUrlWrapper {

    private UrlQuerySanitizer mQuerySanitizer;
    private Uri mUri;

    private WebProUrlWrapper(String url) {
        // Fallbacks for an empty URL: host and path give an empty string, port gives -1,
        // hasParameter gives false and the parameter list is empty.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mQuerySanitizer = new UrlQuerySanitizer(url);
        mUri = Uri.parse(url);
    }

    public static WebProUrlWrapper parse(String url) {
        return new WebProUrlWrapper(url);
    }

    public String getHost() {
        return mUri != null ? mUri.getHost() : "";
    }

    public String getPath() {
        return mUri != null ? mUri.getPath() : "";
    }

    public int getPort() {
        return mUri != null ? mUri.getPort() : -1;
    }

    /**
     * check has Parameter or not.
     */
    public boolean hasParameter(String parameter) {
        return mQuerySanitizer != null ? mQuerySanitizer.hasParameter(parameter) : false;
    }

    public String getQueryParameter(String parameter) {
        // For a parsed URL that lacks the parameter, this returns the sanitizer's null result, not
        // the empty string used when nothing was parsed.
        return mQuerySanitizer != null ? mQuerySanitizer.getValue(parameter) : "";
    }

    public List<UrlParam> getQueryParameters() {
        if (mQuerySanitizer != null) {
            List<UrlQuerySanitizer.ParameterValuePair> parameterValuePairs = mQuerySanitizer.getParameterList();
            if (parameterValuePairs != null) {
                // The sanitizer's order is kept, and null pairs are skipped, so the list can be
                // shorter than the capacity reserved here.
                List<UrlParam> urlParams = new ArrayList<>(parameterValuePairs.size());
                for (int i = 0; i < parameterValuePairs.size(); i++) {
                    UrlQuerySanitizer.ParameterValuePair pair = parameterValuePairs.get(i);
                    if (pair != null) {
                        urlParams.add(new UrlParam(pair.mParameter, pair.mValue));
                    }
                }
                return urlParams;
            }
        }
        return new ArrayList<>(0);
    }

    /**
     * Plain holder for one query pair, with public mutable fields.
     */
    public static class UrlParam {
        public String key;
        public String value;

        public UrlParam(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
