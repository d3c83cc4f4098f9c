/*
 * Decides whether a URL may be loaded. It parses the URL and refuses it when it cannot be parsed,
 * carries user info or has no host. Otherwise the host is tested against WebProScoreManager's
 * safe-domain check and then two optional domain sets. Hosts that pass are remembered in
 * acceptedHosts, so later URLs with the same host skip the domain checks. One instance is shared
 * through getInstance, so that cache lasts as long as the class stays loaded.
 */
package com.wx.desktop.biz_uws_webview.bizuws.utils;

import android.text.TextUtils;

import common.core.log.util.LogUtil2;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;

public class DomainChecker {
    private Set<String> trustedDomains;
    private Set<String> configuredDomains;
    /**
     * Cache of hosts already found acceptable; entries are only added, and it is a plain HashSet
     * with no locking.
     */
    private Set<String> acceptedHosts = new HashSet<>();

    /**
     * 单例内部类引用
     */
    private static class SingletonHolder {
        /**
         * Holder idiom: the JVM creates the instance lazily, the first time getInstance touches
         * SingletonHolder.
         */
        static final DomainChecker instance = new DomainChecker();
    }

    public static DomainChecker getInstance() {
        return SingletonHolder.instance;
    }

    private void ensureLoaded() {
    }

    /**
     * Checks run in order and the first match wins; a null or empty set is skipped rather than
     * consulted.
     */
    private boolean isAvailableDomain(String availableDomained) {
        if (isSafeDomain(availableDomained)) {
            return true;
        }

        if (trustedDomains != null && !trustedDomains.isEmpty() && trustedDomains.contains(availableDomained)) {
            return true;
        }

        if (configuredDomains != null && !configuredDomains.isEmpty() && configuredDomains.contains(availableDomained)) {
            return true;
        }

        return false;
    }

    public boolean isAvailableUrl(String url) {
        ensureLoaded();
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        URI uri = null;
        try {
            uri = URI.create(url);
        } catch (IllegalArgumentException e) {
            LogUtil2.error(e.getMessage());
        }

        if (uri == null) {
            return false;
        }

        // URLs carrying user info are rejected
        if (uri.getUserInfo() != null) {
            return false;
        }

        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        if (acceptedHosts.contains(host)) {
            return true;
        }

        boolean isAvailableDomain= isAvailableDomain(host);
        if (!isAvailableDomain) {
            LogUtil2.error("isAvailableDomain unAvailable url = " + url);
        } else {
            acceptedHosts.add(host);
        }

        return isAvailableDomain;
    }

    public final boolean isSafeDomain(String domain) {
        return com.heytap.webpro.score.WebProScoreManager.getInstance().isSafeDomain(domain);
    }

}
