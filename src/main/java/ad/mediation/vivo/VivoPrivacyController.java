/*
 * Wraps a privacy config for the ad SDK's custom controller; it only keeps the config in a final
 * field and overrides nothing.
 */
package ad.mediation.vivo;

import com.lorvevia.union.ad.sdk.LorveviaPrivacyConfig;
import com.vivo.mobilead.model.VCustomController;

public class VivoPrivacyController extends VCustomController {
    public final LorveviaPrivacyConfig privacyConfig;

    public VivoPrivacyController(LorveviaPrivacyConfig privacyConfig) {
        this.privacyConfig = privacyConfig;
    }
}
