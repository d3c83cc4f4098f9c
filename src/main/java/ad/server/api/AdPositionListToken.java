/*
 * Captures the generic type List<AdPositionModel> so that Gson can parse the config array.
 */
package ad.server.api;

import com.google.gson.reflect.TypeToken;
import com.lorvevia.union.ad.model.AdPositionModel;

import java.util.List;

public class AdPositionListToken extends TypeToken<List<AdPositionModel>> {
}
