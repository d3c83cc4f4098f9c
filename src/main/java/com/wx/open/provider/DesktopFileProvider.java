package com.wx.open.provider;

import androidx.core.content.FileProvider;

/**
 * Subclasses FileProvider unchanged, giving the app its own provider class for content URIs.
 */
public class DesktopFileProvider extends FileProvider {
}
