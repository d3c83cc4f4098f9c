/*
 * Callback for raw Object requests that ignores both the response and any failure; the AdApiClient
 * constructor argument is not kept.
 */
package ad.server.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoopCallback implements Callback<Object> {
    public NoopCallback(AdApiClient client) {
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
    }
}
