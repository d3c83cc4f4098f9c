package com.wx.desktop.third.adplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.wx.desktop.web.webext.js.PlayAdExecutor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The page's vip.playAdvertisement through the app's /third/adplay route: the OPPO SDK starts with
 * the manifest's ad_id, the position loads and plays, the page's last answer is that it was rewarded.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlayProviderTest {

    @Test
    public void aLoadedAdPlaysAndThePageIsRewarded() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IJsApiFragment fragment = (IJsApiFragment) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IJsApiFragment.class}, (p, m, a) -> m.getName().equals("getActivity") ? activity : null);
        List<JSONObject> answers = new ArrayList<>();
        new PlayAdExecutor().execute(fragment, JsApiObject.parse("{\"videoAdPosId\":\"7001\"}"), answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answers.toString(), answers.size() > 0);
        // the last answer: rewarding destroys the ad, which reports nothing more (no "closed" after it)
        assertEquals(answers.toString(), "0", answers.get(answers.size() - 1).optJSONObject("data").optString("result"));
    }
}
