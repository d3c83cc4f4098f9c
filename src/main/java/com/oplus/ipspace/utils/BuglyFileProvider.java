/*
 * Empty subclass of the androidx FileProvider with no behavior of its own.
 */
package com.oplus.ipspace.utils;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
