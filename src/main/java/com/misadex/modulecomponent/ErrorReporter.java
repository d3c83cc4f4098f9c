package com.misadex.modulecomponent;

import android.os.Bundle;

/** Reports a caught error. */
public interface ErrorReporter {
    void report(String msg, Throwable exception, Bundle extras);
}
