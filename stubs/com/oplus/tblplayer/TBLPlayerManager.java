package com.oplus.tblplayer;

import android.content.Context;

import com.oplus.tblplayer.config.GlobalsConfig;
import com.oplus.tblplayer.logger.ILoggerAdapter;

/**
 * Stand-in for the vendor video player's factory (the vendor player can't be had here). Players
 * are PlaylistPlayer instances over android.media.MediaPlayer; their logs go to the adapters of
 * the last initGlobals call.
 */
public final class TBLPlayerManager {
    private static volatile GlobalsConfig globalsConfig;

    private TBLPlayerManager() {
    }

    public static void initGlobals(Context context, GlobalsConfig config) {
        globalsConfig = config;
    }

    /**
     * The three ints select the vendor's player kind and renderer; the stand-in has only one kind.
     */
    public static IMediaPlayer createPlayer(Context context, int playerType, int renderType, int flags) {
        return new PlaylistPlayer(context.getApplicationContext());
    }

    static void log(int priority, String msg) {
        GlobalsConfig config = globalsConfig;
        if (config == null) {
            return;
        }
        for (ILoggerAdapter adapter : config.getLoggerAdapters()) {
            if (adapter.isLoggable(priority)) {
                adapter.println(priority, "TBLPlayer", msg);
            }
        }
    }
}
