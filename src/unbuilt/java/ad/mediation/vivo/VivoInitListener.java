package ad.mediation.vivo;

import com.vivo.mobilead.manager.VInitCallback;

public class VivoInitListener implements VInitCallback {
}
