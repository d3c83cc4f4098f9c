/*
 * Abstract base for log options, declaring only a no-arg constructor.
 */
package log.sink.model;

public abstract class LogOptions {

    public LogOptions() {
    }
}
