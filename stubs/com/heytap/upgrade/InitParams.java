/*
 * Chained setters store options, with server type defaulting to SERVER_NORMAL; UpgradeSDK reads
 * none of them.
 */
package com.heytap.upgrade;

import com.heytap.upgrade.enums.ServerType;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for the vendor self-update SDK's set-up: server, download folder.
 */
public class InitParams {
    boolean debug;
    ServerType serverType = ServerType.SERVER_NORMAL;
    File downloadDir;
    Map<String, String> extraHeaders;

    public static InitParams create() {
        return new InitParams();
    }

    public InitParams setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public InitParams setServerType(ServerType serverType) {
        this.serverType = serverType;
        return this;
    }

    public InitParams setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
        return this;
    }

    public InitParams setExtraHeaders(Map<String, String> extraHeaders) {
        this.extraHeaders = extraHeaders;
        return this;
    }
}
