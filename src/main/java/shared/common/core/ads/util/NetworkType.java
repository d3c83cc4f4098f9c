package shared.common.core.ads.util;

/**
 * Network class of the device, sent as the "n" value of the ad stats.
 */
public enum NetworkType {
    NETWORK_WIFI("wifi"),
    NETWORK_MOBILE("mobile"),
    NETWORK_CLASS_2_G("2g"),
    NETWORK_CLASS_3_G("3g"),
    NETWORK_CLASS_4_G("4g"),
    NETWORK_CLASS_5_G("5g");

    public final String value;

    NetworkType(String value) {
        this.value = value;
    }
}
