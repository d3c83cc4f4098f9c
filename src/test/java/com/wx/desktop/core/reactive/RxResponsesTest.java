/*
 * Checks toItemData: a reply with code 1 gives its data item. Any other code fails with a
 * ServiceRejectException whose code is encoded into the IPC range. A ThirdSdkErr keeps its SDK
 * code above the provider threshold and decodes it back.
 */
package com.wx.desktop.core.reactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.wx.desktop.core.app.exception.ServiceRejectException;
import com.wx.desktop.core.app.exception.ThirdSdkErr;
import com.wx.desktop.core.httpapi.response.ItemResponse;
import com.wx.desktop.core.ipc.IpcCodeRange;
import com.wx.desktop.core.ipc.ProviderCodeRange;

import org.junit.Test;

import io.reactivex.Single;

/** The HTTP client's reply rules: code 1 hands the item on, any other code is a coded rejection. */
public class RxResponsesTest {

    /**
     * Builds a reply with a fixed message; only code and data vary between tests.
     */
    private static ItemResponse<String> reply(int code, String data) {
        ItemResponse<String> r = new ItemResponse<>();
        r.code = code;
        r.msg = "m";
        r.data = data;
        return r;
    }

    @Test
    public void successfulReplyGivesItsItem() {
        assertEquals("role", RxResponsesKt.toItemData(Single.just(reply(1, "role"))).blockingGet());
    }

    @Test
    public void rejectedReplyCarriesItsCodeInTheIpcRange() {
        try {
            RxResponsesKt.toItemData(Single.just(reply(3, null))).blockingGet();
            fail();
        } catch (ServiceRejectException e) {
            assertTrue(IpcCodeRange.isInRange(e.getCode()));
            // Encoding into the IPC range is reversible: the rejected reply's code 3 decodes back
            // to 3.
            assertEquals(3, IpcCodeRange.decode(e.getCode()));
        }
    }

    @Test
    public void sdkErrorDecodesBackToTheSdkCode() {
        ThirdSdkErr err = new ThirdSdkErr(5, "sdk");
        // The SDK code 5 is stored above the provider threshold, and getSdkErrCode recovers 5 from
        // it.
        assertTrue(ProviderCodeRange.ThresholdCodec.isAboveThreshold(err.getCode()));
        assertEquals(5, err.getSdkErrCode());
    }
}
