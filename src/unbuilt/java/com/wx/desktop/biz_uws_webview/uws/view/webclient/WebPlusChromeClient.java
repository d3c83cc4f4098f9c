/*
 * Chrome client for the fragment's web view. It copies page titles into the fragment's toolbar and
 * supplies a fallback video poster bitmap. It also sends JavaScript console output to the app log
 * at the matching level. The fragment is held only through a weak reference, so the client never
 * keeps a destroyed fragment alive. Title updates are simply skipped once that reference is
 * cleared.
 */
package com.wx.desktop.biz_uws_webview.uws.view.webclient;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.URLUtil;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.arover.app.logger.Alog;
import com.heytap.webpro.core.WebProChromeClient;
import com.heytap.webpro.utils.WebProUrlWrapper;
import com.wx.desktop.biz_uws_webview.uws.view.WebPlusWebExtFragment;
import com.wx.desktop.biz_uws_webview.uws.widget.WebPlusToolbar;
import com.wx.desktop.web.R;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * web chrome client
 *
 */

public class WebPlusChromeClient extends WebProChromeClient
{


    private static final String TAG = "UwsWebViewChromeClient";

    public static final String H5_TAG = "H5ConsoleMessage";
    /**
     * Weak, so this client does not extend the fragment's lifetime. Callbacks check get() before
     * using the fragment.
     */
    private final WeakReference<WebPlusWebExtFragment> mFragmentReference;

    public WebPlusChromeClient(WebPlusWebExtFragment fragment)
    {
        super(fragment);
        this.mFragmentReference = new WeakReference<>(fragment);
    }

    /**
     * 收到网页标题回调函数
     *
     * @param view  web view
     * @param title 网页标题
     */
    @Override
    public void onReceivedTitle(final WebView view, final String title)
    {
        super.onReceivedTitle(view, title);
        if (mFragmentReference == null)
        {
            return;
        }
        // A title is applied only while the fragment is alive and has a toolbar. An empty URL or
        // an about:blank page is skipped, so placeholder pages never overwrite the toolbar.
        if (mFragmentReference.get() != null)
        {
            final WebPlusToolbar toolbar = mFragmentReference.get().mToolbar ;
            if (null == toolbar)
            {
                return;
            }
            final String url = view.getUrl();
            if (TextUtils.isEmpty(url) || url.contains("about:blank"))
            {
                return;
            }
            // Rejects empty titles, the literal string "null", and titles that are themselves
            // http(s) addresses rather than real page names.
            if (!TextUtils.isEmpty(title) && !"null".equals(title) && !URLUtil.isNetworkUrl(title) )
            {
                setToolBarTitle(toolbar,url,title);
            }
        }
    }

    protected void setToolBarTitle(Toolbar toolbar, String url, String title )
    {
        try
        {
            URL u = new URL(url);
            if(title.contains(u.getHost()) && title.contains(u.getPath())){
                return;
            }
        }catch (MalformedURLException e){
            Alog.e(TAG,"onReceivedTitle url parse failed! " + e.getMessage());
        }
        String htTitle = WebProUrlWrapper.parse(url).getQueryParameter("htTitle");
        if(TextUtils.isEmpty(htTitle)) toolbar.setTitle(Html.fromHtml(title));
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // When the base class supplies no poster, an app drawable is decoded from the fragment's
        // resources instead.
        if(super.getDefaultVideoPoster() == null){
            return BitmapFactory.decodeResource(getFragment().getContext().getResources(),R.drawable.wx_icon_webplus_empty);
        }

        return super.getDefaultVideoPoster();
    }

    /**
     * Js Console log
     */

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage)
    {
        // DEBUG, WARNING and ERROR map to d, w and e. Every other level, such as LOG or TIP, falls
        // to i. Returning true marks the message as handled.
        super.onConsoleMessage(consoleMessage);
        switch (consoleMessage.messageLevel())
        {
            case DEBUG:
                Alog.d(H5_TAG, consoleMessage.message());
                break;
            case WARNING:
                Alog.w(H5_TAG, consoleMessage.message());
                break;
            case ERROR:
                Alog.e(H5_TAG, consoleMessage.message());
                break;
            default:
                Alog.i(H5_TAG, consoleMessage.message());
                break;
        }
        return true;
    }
}
