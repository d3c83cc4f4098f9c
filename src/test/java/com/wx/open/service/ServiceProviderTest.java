package com.wx.open.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceProviderTest {
    private static final String AUTHORITY = "com.oplus.ipspace.service";

    private static JSONObject call(String method, String args) throws Exception {
        Bundle result = RuntimeEnvironment.getApplication().getContentResolver().call(AUTHORITY, method, args, null);
        return new JSONObject(result.getString("responseResult"));
    }

    @Test
    public void callerWithoutPackageIsRefusedWithTheMappedCode() throws Exception {
        shadowOf(Robolectric.setupContentProvider(ServiceProvider.class, AUTHORITY)).setCallingPackage("");
        assertEquals(40008, call("getCta", null).getInt("code"));
    }
}
