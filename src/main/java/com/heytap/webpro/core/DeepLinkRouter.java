package com.heytap.webpro.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a non-web link (another app's scheme) in the app that handles it.
 */
public class DeepLinkRouter {
    private Uri mUri;

    public DeepLinkRouter setUri(Uri uri) {
        mUri = uri;
        return this;
    }

    /**
     * Throws ActivityNotFoundException when no app handles the link.
     */
    public void start(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
