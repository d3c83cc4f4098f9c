/*
 * Builds the tracking parameters for a deeplink sign-in request, combining constant event fields
 * with the four ids supplied by the caller.
 */
package com.wx.open;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DeepLinkRecord {
    @NonNull
    public static Map<String, String> buildRecordParams(@NonNull String enterId, @NonNull String source
        ,@NonNull String roleId, @NonNull String typeId){
         Map<String, String> map = new HashMap<String, String>(9);

         map.put("method_id", "deeplink_record");
         map.put("event_id", "sign_enter_request");
         map.put("type", "request");
         map.put("event_result", "empty");
         map.put("enter_id", enterId);
         map.put("source", source);
         map.put("role_id", roleId);
         map.put("type_id", typeId);
         map.put("log_tag", "interact_app");

         // The map is read-only, so a caller that tries to add or change keys gets
         // UnsupportedOperationException.
         return Collections.unmodifiableMap(map);
    }
}
