/*
 * Fetches the reward ad position config from the ad server and starts the ad request with it.
 * requestConfig makes sure the two shared Retrofit instances exist and calls getAdConfig for
 * position "1". Its callback derives an AES key from the app key's MD5, decrypts the Base64
 * payload and parses a list of positions with Gson. The first position is saved in AdPrefs and
 * passed to the holder's reward ad. An empty or failed result instead sends error code 2 to the
 * holder's listener, when there is one.
 */
package ad.server.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.lorvevia.union.ad.model.AdPositionModel;
import com.lorvevia.union.ad.model.ApiResponse;
import com.lorvevia.union.ad.sdk.RewardVideoAdListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import adkit.core.common.base.util.AdPrefs;
import app.ad.reward.lorvevia.RewardAdHolder;

import okhttp3.OkHttpClient;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdApiClient {

    public static final String sessionTag;
    public static final AtomicInteger requestCounter = new AtomicInteger();

    /**
     * Both are static and are built together by initRetrofit on first use, so all clients share
     * them, along with the context and app key of the client that built them.
     */
    public static volatile Retrofit retrofit;
    public static volatile Retrofit retrofitNoCache;

    public Context context;
    public String appKey;

    // AES/ECB/PKCS7Padding below needs the BC provider: Android has it, a plain JVM does not
    static {
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    // Six distinct random digits
    static {
        StringBuilder tag = new StringBuilder();
        int[] nums = new int[6];
        for (int i = 0; i < 6; i++) {
            // Each slot is drawn afresh; when the digit already sits in an earlier slot, i-- makes
            // the loop redraw that slot. Example: draws of 4, 7, 4 keep 4 and 7, and the third
            // slot is drawn again until it gets another digit.
            int n = new Random().nextInt(10);
            nums[i] = n;
            for (int j = 0; j < i; j++) {
                if (nums[j] == n) {
                    i--;
                    break;
                }
            }
        }
        for (int i = 0; i < 6; i++) {
            tag.append(nums[i]);
        }
        sessionTag = tag.toString();
    }

    public AdApiClient(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public void requestConfig(boolean baseConfig, Marker holder) {
        AdApi api;
        // baseConfig picks the instance whose callbacks run on the main executor; otherwise
        // answers arrive on the pooled executor. Both paths call initRetrofit first, because the
        // fields start null.
        if (baseConfig) {
            initRetrofit();
            api = retrofitNoCache.create(AdApi.class);
        } else {
            initRetrofit();
            api = retrofit.create(AdApi.class);
        }

        final String position = "1";
        Call<ApiResponse<String>> call = api.getAdConfig(position);
        call.enqueue(new ApiResponseCallback<String>() {

            // The payload is AES encrypted with the first 16 hex chars of the app key's MD5
            @Override
            protected void dealRespData(String data) {
                String key = "";
                List<AdPositionModel> list = new ArrayList<>();
                String md5;
                try {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    digest.update(appKey.getBytes());
                    StringBuffer buffer = new StringBuffer();
                    byte[] bytes = digest.digest();
                    for (int i = 0; i < bytes.length; i++) {
                        // Java bytes are signed, so adding 256 gives the unsigned value, and
                        // values under 16 get a leading zero to keep two hex digits. Byte -1
                        // becomes 255 and "ff", byte 10 becomes "0a", so the 16-byte digest gives
                        // 32 characters.
                        int value = bytes[i];
                        if (value < 0) {
                            value += 256;
                        }
                        if (value < 16) {
                            buffer.append("0");
                        }
                        buffer.append(Integer.toHexString(value));
                    }
                    md5 = buffer.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    md5 = "";
                }
                try {
                    String encrypted = data.trim();
                    if (!TextUtils.isEmpty(md5) && md5.length() >= 16) {
                        key = md5.substring(0, 16);
                    }
                    String json = null;
                    // Any decryption failure is swallowed and leaves json null; Gson returns null
                    // for null input, so the list becomes null and the error path below runs.
                    try {
                        if (!TextUtils.isEmpty(key) && key.length() == 16) {
                            SecretKeySpec spec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
                            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
                            cipher.init(Cipher.DECRYPT_MODE, spec);
                            byte[] decrypted = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
                            json = new String(decrypted, "UTF-8");
                        }
                    } catch (Exception ignored) {
                    }
                    // A parse exception is caught by the outer handler and leaves the empty list,
                    // which also leads to the error path.
                    list = new Gson().fromJson(json, new AdPositionListToken().getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (list != null && !list.isEmpty()) {
                    AdPositionModel model = list.get(0);
                    if (model != null) {
                        // The chosen position is stored as JSON under key_reward_ad_config before
                        // the ad request starts, even with no holder.
                        AdPrefs prefs = AdPrefs.get(context);
                        prefs.preferences.edit().putString("key_reward_ad_config", prefs.gson.toJson(model)).apply();
                        if (holder != null) {
                            ((RewardAdHolder) holder).rewardAd.requestAd(model);
                        }
                        return;
                    }
                }
                if (holder == null) {
                    return;
                }
                // Reached with an empty list, a null list or a null first entry; holder must be a
                // RewardAdHolder, because it is cast without a check.
                RewardVideoAdListener listener = ((RewardAdHolder) holder).rewardAd.adListener;
                if (listener != null) {
                    listener.onError(2, "广告位配置为空");
                }
            }

            @Override
            public void showError(String error) {
                // Server, HTTP and network errors from ApiResponseCallback all end here with the
                // same code 2 as an empty config.
                if (holder != null) {
                    RewardVideoAdListener listener = ((RewardAdHolder) holder).rewardAd.adListener;
                    if (listener != null) {
                        listener.onError(2, "广告位配置为空");
                    }
                }
            }
        });
    }

    /**
     * The method lock and the class lock both guard the build, and the null check makes it happen
     * once.
     */
    public final synchronized void initRetrofit() {
        if (retrofit == null) {
            synchronized (AdApiClient.class) {
                if (retrofit == null) {
                    // One OkHttpClient serves both instances, with a HeaderInterceptor built from
                    // the context and app key, 30-second timeouts and retry on connection failure.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .addInterceptor(new HeaderInterceptor(context, appKey))
                            .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                            .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                            .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                            .retryOnConnectionFailure(true)
                            .build();

                    // The base URL comes from the lorvevia.ad.api system property when it is set,
                    // otherwise from the built-in default; both instances use the same URL.
                    retrofitNoCache = new Retrofit.Builder()
                            .baseUrl(System.getProperty("lorvevia.ad.api", "http://service.example/api/"))
                            .addConverterFactory(GsonConverterFactory.create())
                            // answers on the main thread, as Retrofit does on a device but not on a JVM host
                            .callbackExecutor(context.getMainExecutor())
                            .client(client)
                            .build();

                    // Callbacks for this instance run on a pool with no core threads, at most 8
                    // threads kept for 30 seconds and a SynchronousQueue, so the pool rejects a
                    // ninth concurrent callback.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(System.getProperty("lorvevia.ad.api", "http://service.example/api/"))
                            .addConverterFactory(GsonConverterFactory.create())
                            .callbackExecutor(new ThreadPoolExecutor(0, 8, 30L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()))
                            .client(client)
                            .build();
                }
            }
        }
    }

    public static class QueryBuilder {
        public StringBuilder query = null;

        public void appendParam(String key, String value) {
            // Pairs with an empty key or value, or a key containing = or &, are dropped, and
            // values are appended as given. Example: a=1 then b=2 yields "a=1&b=2"; query stays
            // null until the first pair is accepted.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value) || key.contains("=") || key.contains("&")) {
                return;
            }
            if (query == null) {
                query = new StringBuilder();
            }
            if (query.length() > 0) {
                query.append("&");
            }
            query.append(key);
            query.append("=");
            query.append(value);
        }
    }
}
