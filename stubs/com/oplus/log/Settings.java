package com.oplus.log;

/**
 * Stand-in for the vendor log SDK's settings: the device ids stamped on uploads.
 */
public class Settings {
    public interface IOpenIdProvider {
        String getGuid();

        String getDuid();

        String getOuid();
    }
}
