package com.heytap.webpro.jsapi;

import android.content.Intent;

/**
 * Receives the result of an activity a page's fragment started.
 */
public interface ActivityResultListener {
    void onActivityResult(int resultCode, Intent data);
}
