package com.platform.usercenter.tools.device;

import android.content.Context;

import com.oplus.stdid.sdk.StdIDSDK;

import java.util.HashMap;
import java.util.Map;

import stdids.result.model.bean.StdIdsResult;

/**
 * Stand-in for the vendor user-center helper that puts the device's open ids into request
 * headers; the ids come from the standard-id SDK.
 */
public class OpenIDHelper {
    public static Map<String, String> getOpenIdHeader(Context context) {
        StdIdsResult ids = StdIDSDK.getStdIds(context, 16 | 8 | 4);
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Client-GUID", ids.getGUID());
        headers.put("X-Client-OUID", ids.getOUID());
        headers.put("X-Client-DUID", ids.getDUID());
        return headers;
    }
}
