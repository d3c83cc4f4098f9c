package com.oplus.tblplayer.logger;

/**
 * Stand-in for the vendor video player's log sink (the vendor player can't be had here). The
 * stand-in player writes its events through the adapter given to TBLPlayerManager.initGlobals.
 */
public interface ILoggerAdapter {
    int println(int priority, String tag, String msg);

    boolean isLoggable(int priority);
}
