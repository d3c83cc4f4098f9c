package com.wx.desktop.core.web.route;

/**
 * Keys for the values a web route carries: URL, cookies, user agent, default title.
 */
public enum RouteKeys {
    URL,
    COOKIES,
    USERAGENT,
    DEFAULT_TITLE
}
