/*
 * Retrofit endpoints. One fetches the encrypted config for an ad position as an ApiResponse
 * string; the other GETs any full URL as a raw object.
 */
package ad.server.api;

import com.lorvevia.union.ad.model.ApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface AdApi {

    @GET("v1/lorvevia/ads/{position}")
    Call<ApiResponse<String>> getAdConfig(@Path("position") String adPosition);

    @GET
    Call<Object> getAdByUrl(@Url String url);

}
