package com.heytap.webpro.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;

/**
 * Uris a page must not be handed: plain files, and content of the app's own providers, which could
 * expose the app's private data.
 */
public final class UriChecks {

    private UriChecks() {
    }

    public static boolean isRestricted(Context context, Uri uri) {
        if (uri == null) {
            return true;
        }
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            return true;
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme) || uri.getAuthority() == null) {
            return false;
        }
        ProviderInfo provider = context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0);
        return provider != null && context.getPackageName().equals(provider.packageName);
    }
}
