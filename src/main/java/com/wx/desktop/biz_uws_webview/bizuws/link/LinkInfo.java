/*
 * Opens a chosen link. The in-app page type goes to the web launcher. Every other type is sent as
 * an ACTION_VIEW intent, which is bound to the target app for native links that name a package.
 * Type checks ignore case.
 */
package com.wx.desktop.biz_uws_webview.bizuws.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.heytap.webpro.core.WebProLauncher;

/**
 * The chosen way to open a page's link (see {@link LinkInfoHelp}): an app screen ("native"), the
 * app's download page ("download"), the browser ("browser") or an in-app page ("h5").
 */
public class LinkInfo implements ILinkInfo {
    public static final String TYPE_NATIVE = "native";
    public static final String TYPE_DOWNLOAD = "download";
    public static final String TYPE_BROWSER = "browser";
    public static final String TYPE_H5 = "h5";

    /** Who asked for the link, e.g. "H5". */
    public String callType;
    public final String linkType;
    public final String linkUrl;
    public final String packageName;

    public LinkInfo(String linkType, String linkUrl, String packageName) {
        this.linkType = linkType;
        this.linkUrl = linkUrl;
        this.packageName = packageName;
    }

    public boolean isTypeNative() {
        // A null linkType matches no type, since the constant is the receiver.
        return TYPE_NATIVE.equalsIgnoreCase(linkType);
    }

    public boolean isTypeDownload() {
        return TYPE_DOWNLOAD.equalsIgnoreCase(linkType);
    }

    public boolean isTypeBrowser() {
        return TYPE_BROWSER.equalsIgnoreCase(linkType);
    }

    public void open(Context context) throws Exception {
        open(context, linkUrl);
    }

    @Override
    public void open(Context context, String url) throws Exception {
        // Null or empty URLs fail here, before any launcher or intent is built.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("linkUrl is empty");
        }
        if (TYPE_H5.equalsIgnoreCase(linkType)) {
            new WebProLauncher().setUrl(url).setStyle("vip").start(context);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Without a package name, a native link falls back to any app that can view the URI.
        if (isTypeNative() && !TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // Starting an activity from a non-Activity context requires a new task; without the flag
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no app handles the URI, ActivityNotFoundException reaches the caller through the
        // throws clause.
        context.startActivity(intent);
    }
}
