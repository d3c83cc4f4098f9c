/*
 * LogWriter backed by a DefaultLogEngine, which is created and initialized with the given
 * LogConfig in the constructor. write, setConfig, flush and close pass through to that engine,
 * each guarded by a null check.
 */
package log.sink;

import common.lib.core.logging.LogConfig;
import common.lib.core.logging.LogLevels;

import union.lib.core.DefaultLogEngine;
import union.lib.core.LogEngine;

public class LogDelegate implements LogWriter {

    private LogEngine delegate;

    /**
     * Stops the engine; the field stays set afterward.
     */
    @Override public void close() {
        if (delegate != null) {
            delegate.stop();
        }
    }

    public LogDelegate(LogConfig logConfig) {
        delegate = new DefaultLogEngine();
        delegate.init(logConfig);
    }

    @Override
    public void write(String tag, String msg, byte level, int asyncNum) {
        if (delegate != null) {
            delegate.write(tag, msg, level, asyncNum);
        }
    }

    @Override
    public void setConfig(LogLevels.Config config) {
        if (delegate != null) {
            delegate.setConfig(config);
        }
    }

    public void flush() {
        if (delegate != null) {
            delegate.flush();
        }
    }

    /**
     * Passes null to the engine as its config.
     */
    public void clearConfig() {
        setConfig(null);
    }

}
