/*
 * Points the app's HTTP client at a local MockWebServer and checks what goes over the wire. A
 * request body is one URL-encoded params field holding AES-encrypted JSON with a sign field, and
 * replies must also be encrypted to be read. A retried request resends identical fields. No
 * request is sent until the policy is agreed. The params helper decrypts a recorded body back into
 * its fields, so each test can compare or re-sign them.
 */
package com.wx.desktop.common.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.httpapi.HttpApi;
import com.wx.desktop.core.httpapi.request.UserMonthCardInfoReq;
import com.wx.desktop.core.httpapi.response.UserMonthCardInfoRsp;
import com.wx.desktop.core.security.crypto.AesCipher;
import com.wx.desktop.core.utils.SignUtils;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.app.exception.ServerInternalException;
import com.wx.support.utils.RequestHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The app's HTTP client reaches the env config's server (pointed at 127.0.0.1) with encrypted, signed bodies. */
@RunWith(RobolectricTestRunner.class)
public class HttpApiImplTest {
    /**
     * Fresh per test: each setUp starts a new server on a free port, and tearDown shuts it down.
     */
    private MockWebServer server;
    private HttpApi api;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The env URL property is what routes the client to the mock server. tearDown clears it so
        // a later test cannot reuse a dead address.
        System.setProperty("ipspace.env.url", server.url("/").toString());
        // a device with the id service: the headers carry its device id
        PackageInfo stdid = new PackageInfo();
        stdid.packageName = "com.oplus.stdid";
        stdid.versionCode = 1;
        // Robolectric's package manager only reports packages installed this way, so this makes
        // the id service look present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(stdid);
        // The API is taken only after the property and the package are in place, so the client it
        // returns sees both.
        api = ContextUtil.getApp().getApiService();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("ipspace.env.url");
        server.shutdown();
    }

    @Test
    public void monthCardInfoGoesToTheEnvServerAsAnEncryptedFormAndItsEncryptedAnswerIsRead() throws Exception {
        // Consent must be on before any call; nothingLeavesBeforeThePolicyIsAgreed shows that
        // without it no request reaches the server.
        SpUtils.setCheckPolicy(true);
        // a plain reply does not decrypt and is refused as invalid; the server's encrypted reply is read
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"content\":{\"isMonth\":true}}"));
        server.enqueue(new MockResponse().setBody(AesCipher.encrypt("{\"code\":1,\"content\":{\"isMonth\":true,\"price\":1999}}")));

        try {
            // This call consumes the first queued reply, the plain one, which fails to decrypt and
            // surfaces as ServerInternalException.
            api.getUserMonthCardInfo(new UserMonthCardInfoReq(42L, 7)).timeout(30, TimeUnit.SECONDS).blockingGet();
            throw new AssertionError("plain reply accepted");
        } catch (ServerInternalException expected) {
            // refused as an answer that failed to decrypt, not read as an empty one
        }
        // The same request again consumes the second queued reply, whose decrypted content fills
        // isMonth and price.
        UserMonthCardInfoRsp answer = api.getUserMonthCardInfo(new UserMonthCardInfoReq(42L, 7)).timeout(30, TimeUnit.SECONDS).blockingGet();
        assertTrue(answer.isMonth);
        assertEquals(1999, answer.price);

        // takeRequest returns requests in arrival order, so this is the first call's request; both
        // calls send the same path and fields.
        RecordedRequest request = server.takeRequest();
        assertEquals("/transform/roleTryPop", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        String body = request.getBody().readUtf8();
        // The raw body never shows a plain field name such as roleID, which shows the fields
        // travel only inside the encrypted value.
        assertFalse(body.contains("roleID"));
        assertNotNull(request.getHeader("X-Extra"));
        Map<String, String> params = params(body);
        assertEquals("42", params.get("accountID"));
        assertEquals("7", params.get("roleID"));
        // Only the sign's length, 32 characters, is checked here; its value is checked against
        // SignUtils in the retry test.
        assertEquals(32, params.get("sign").length());
    }

    @Test
    public void aRetriedRoleReportGoesOutEncryptedAndSignedAsTheFirstAttempt() throws Exception {
        SpUtils.setCheckPolicy(true);
        // A 500 fails the first attempt, and retry(2) resubscribes so the second attempt gets the
        // encrypted success reply.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody(AesCipher.encrypt("{\"code\":1,\"content\":{\"result\":true}}")));

        // the role restore's report, retried as the restore retries it
        assertTrue(new RequestHelper().reportRoleChanged(5, 1).retry(2).timeout(30, TimeUnit.SECONDS).blockingGet());
        Map<String, String> first = params(server.takeRequest().getBody().readUtf8());
        Map<String, String> retried = params(server.takeRequest().getBody().readUtf8());
        // Equal maps mean the retry resent exactly the first attempt's fields, sign included,
        // rather than building new ones.
        assertEquals(first, retried);
        String sign = retried.remove("sign");
        // Removing sign leaves the signed fields. Re-signing them with the path user/changeRole
        // and the secret from the system property must reproduce the sent sign.
        assertEquals(SignUtils.sign(retried, "user/changeRole", System.getProperty("ipspace.sign.secret")), sign);
    }

    /** The fields of an encrypted form body (its field is URL-encoded once more by the form body). */
    private static Map<String, String> params(String body) throws Exception {
        // The body must start with params=. The rest is URL-decoded once before AES decryption,
        // then parsed by Gson into a flat string map.
        assertTrue(body.startsWith("params="));
        String json = AesCipher.decrypt(URLDecoder.decode(body.substring("params=".length()), "UTF-8"));
        return new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
    }

    @Test
    public void nothingLeavesBeforeThePolicyIsAgreed() {
        // With consent off, the call is expected to fail with a RuntimeException and the server's
        // request count must stay at zero.
        SpUtils.setCheckPolicy(false);
        try {
            api.getUserMonthCardInfo(new UserMonthCardInfoReq(42L, 7)).timeout(30, TimeUnit.SECONDS).blockingGet();
            throw new AssertionError("request went out");
        } catch (RuntimeException expected) {
            assertEquals(0, server.getRequestCount());
        }
    }
}
