/*
 * Drives the toolbar, app bar and system bars of a web fragment's host activity from title events
 * sent by page script, and fades the header while the web view scrolls. The constructor copies
 * views and flags from the fragment and runs setup, which tints the status bar, hooks the web
 * view's scroll callback and a one-shot layout listener, and applies the display mode. handleEvent
 * runs the title, toolbar, back-menu and display-mode steps in that order. If the fragment is
 * hidden, the window styling is held in pendingEvent until applyPendingEvent is called. The
 * displayMode field is shared by scroll handling and applyDisplayMode.
 */
package com.wx.desktop.biz_uws_webview.uws.view.observer;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import app.screen.ImmersiveUtils;
import app.screen.StatusBarUtils;

import common.core.log.util.LogUtil2;

import com.heytap.webpro.theme.H5ThemeHelper;
import com.platform.biz_uws_webview.uws.widget.WebPlusAppBarLayout;
import com.wx.desktop.biz_uws_webview.uws.view.WebPlusCheckWebView;
import com.wx.desktop.biz_uws_webview.uws.view.WebPlusJSSetClientTitleEvent;
import com.wx.desktop.biz_uws_webview.uws.view.WebPlusWebExtFragment;
import com.wx.desktop.biz_uws_webview.uws.widget.WebPlusToolbar;
import com.wx.desktop.web.R;

import java.lang.ref.SoftReference;

public class WebPlusClientTitleObserver extends WebPlusBaseObserver {

    private static final String TAG = "UwsClientTitleObserver";
    private final Activity activity;
    private final WebPlusToolbar toolbar;
    private final WebPlusAppBarLayout appBarLayout;
    private final View toolbarDivider;
    private final WebPlusCheckWebView webView;
    /**
     * Navigation icon captured in setup before it may be cleared; applyToolbarStyle puts it back
     * when an event doesn't ask for the close icon.
     */
    private Drawable originalNavIcon;
    public WebPlusWebExtFragment fragment;
    private final boolean canGoBack;
    /**
     * Last alpha (0–255) computed from scroll in mode 3; applyDisplayMode reuses it so re-applying
     * mode 3 keeps the current fade.
     */
    private int headerAlpha;
    /**
     * Event whose window styling was deferred because the fragment was hidden; cleared once
     * applyPendingEvent applies it.
     */
    private WebPlusJSSetClientTitleEvent pendingEvent;
    /**
     * Title taken from the fragment's URL; when non-empty it wins over any title sent in an event.
     */
    private String urlTitle;
    /**
     * Mode 0 leaves the layout as is, 1 hides the app bar, 2 shows it with content below it, 3
     * overlays it with a scroll-driven fade, 4 overlays it transparent; setup overwrites this
     * starting value of 2.
     */
    public int displayMode = 2;

    /**
     * The fragment's toolbar, web view, divider and flags must already be set when this runs,
     * since they are copied once here; setup comes last because it uses all the copied fields.
     */
    public WebPlusClientTitleObserver(WebPlusWebExtFragment fragment, int mode) {
        this.fragment = fragment;
        fragment.addLifecycleObserver(this);
        this.activity = fragment.getActivity();
        this.toolbar = fragment.mToolbar;
        this.appBarLayout = fragment.mColorAppBarLayout;
        this.webView = fragment.mWebView;
        this.canGoBack = fragment.mCanGoBack;
        this.urlTitle = fragment.mUrlHtTitle;
        this.toolbarDivider = fragment.mToolbarDivider;

        setup(mode);
    }

    /**
     * Sets the URL title on the toolbar once after a layout pass of the app bar, then unregisters
     * itself. It holds the observer through a SoftReference so the view tree's listener list
     * doesn't keep the observer strongly reachable; if the reference has been cleared the callback
     * does nothing.
     */
    private static class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        SoftReference<WebPlusClientTitleObserver> observerRef;

        public ScrollLayoutListener(WebPlusClientTitleObserver observer) {
            this.observerRef = new SoftReference<>(observer);
        }

        @Override
        public void onGlobalLayout() {
            if (observerRef == null || observerRef.get() == null) return;
            // Removed on the first call so the title is set only once.
            observerRef.get().appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (!TextUtils.isEmpty(observerRef.get().urlTitle)) {
                observerRef.get().toolbar.setTitle(observerRef.get().urlTitle);
            }
        }
    }

    /**
     * Maps scroll offset to divider opacity at 0.2 percent per pixel: scrollY 250 gives 50, i.e.
     * 0.5, and 500 gives 100 (fully opaque). Results outside 0–100, such as negative overscroll or
     * offsets past 504, leave the divider at its last opacity.
     */
    private void setDividerAlpha(int scrollY) {
        int alpha = (int) (scrollY * 0.2);
        if (alpha>=0 &&alpha<=100){
            toolbarDivider.setAlpha((float) alpha / 100);
        }
    }

    /**
     * Only the new vertical offset t is used; horizontal and old offsets are ignored.
     */
    private void onScrolled(int l, int t, int oldl, int oldt) {
        setDividerAlpha(t);
        updateHeaderAlpha(displayMode, t);

    }

    /**
     * In mode 3 only, fades the app bar background in as the page scrolls: the offset is clamped
     * to 0..bar height and scaled to 0–255. With a 200-pixel bar, scrollY 50 gives alpha 63 and
     * anything from 200 up gives 255. The RGB of the current ColorDrawable background is kept and
     * only its alpha replaced, and the alpha is stored in headerAlpha.
     */
    public void updateHeaderAlpha(int mode, int scrollY) {
        if (mode != 3) {
            return;
        }
        int toolbarHeight = appBarLayout.getMeasuredHeight();
        scrollY = Math.max(scrollY, 0);
        scrollY = Math.min(scrollY, toolbarHeight);
        headerAlpha = (int) ((float) scrollY / toolbarHeight * 255.0f);
        int color = ((ColorDrawable) appBarLayout.getBackground()).getColor();
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        color = Color.argb(headerAlpha, red, green, blue);
        appBarLayout.setBackgroundColor(color);
    }

    /**
     * The status bar tint follows the host theme first, then the mode is stored. With a toolbar,
     * the original navigation icon is saved before it may be removed for a page that can't go
     * back; the scroll and layout listeners are attached only for an AppCompatActivity host, while
     * applyDisplayMode and immersive mode run for any host.
     */
    public void setup(int mode) {
        // init status bar according to darkid
        StatusBarUtils.setStatusBarTint(activity.getWindow(), H5ThemeHelper.isLightTheme(activity));
        setDisplayMode(mode);
        if (toolbar != null) {
            originalNavIcon = toolbar.getNavigationIcon();
            if (activity instanceof AppCompatActivity) {
                if (!canGoBack) {
                    toolbar.setNavigationIcon(null);
                }
                webView.setOnScrollListener((l,t,oldl,oldt)-> onScrolled(l, t, oldl, oldt));
                appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this));
            } else {
                LogUtil2.error("UwsClientTitleObserver", "UcWebExtFragment's container mActivity must be AppCompatActivity");
            }
            applyDisplayMode();
            ImmersiveUtils.applyImmersive(activity);
        }
    }
    
    /**
     * Ignores null events, rejects hosts that are not AppCompatActivity, and reads the fragment's
     * back and next items and menu at call time before handing off to handleEvent.
     */
    public void onClientTitleEvent(WebPlusJSSetClientTitleEvent event) {
        if (event != null && fragment != null) {
            if (!(fragment.getActivity() instanceof AppCompatActivity)) {
                LogUtil2.error(TAG, "activity of web must be AppCompatActivity");
                return;
            }
            AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();

            MenuItem backItem = fragment.mMenuItemBack;
            MenuItem nextItem = fragment.mMenuItemNext;
            Menu menu = fragment.mMenu;
            if (toolbar == null) {
                return;
            }

            handleEvent(activity, event, backItem, nextItem, menu);
        }
    }

    /**
     * With the app bar shown, content is pushed down by the bar's height; measure(0, 0) passes
     * UNSPECIFIED specs so a height is available even before layout. Otherwise padding is zeroed
     * so content runs under the overlaid or hidden bar.
     */
    public void setContentPadding(boolean showAppBarLayout) {
        ViewGroup contentLayout = fragment.mContentLayout;
        if (showAppBarLayout) {
            appBarLayout.measure(0, 0);
            contentLayout.setPadding(0, appBarLayout.getMeasuredHeight(), 0, 0);
        } else {
            contentLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Applies the deferred event once, then clears it; while the fragment has no activity or no
     * toolbar the event stays pending.
     */
    public void applyPendingEvent() {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        if (fragment.mToolbar != null && pendingEvent != null) {
            applyEventStyle((AppCompatActivity) fragment.getActivity(), pendingEvent);
            pendingEvent = null;
        }
    }

    /**
     * Detaches the scroll listener so the web view stops calling into this observer after the
     * owner is destroyed.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        webView.setOnScrollListener(null);
        super.onDestroy(owner);
    }

    /**
     * Applies the window-level parts of an event: title colour (theme default when absent), status
     * bar tint, icon mode and status bar colour. Colour strings get a leading '#' if missing, so
     * "FF0000" becomes "#FF0000", and the normalised value is written back into the event. A
     * colour Color.parseColor rejects is logged and skipped.
     */
    public void applyEventStyle(AppCompatActivity activity, WebPlusJSSetClientTitleEvent event) {
        if (!TextUtils.isEmpty(event.titleColor)) {
            if (!event.titleColor.startsWith("#")) {
                event.titleColor = "#" + event.titleColor;
            }
            try {
                toolbar.setTitleTextColor(Color.parseColor(event.titleColor));
            } catch (Exception e) {
                LogUtil2.error(TAG, "setTitleTextColor failed! " + e.getMessage());
            }
        } else {
            Resources resources = activity.getResources();
            int color = resources.getColor(R.color.NXcolor_toolbar_large_title_text_color);
            toolbar.setTitleTextColor(color);
        }

        // statusbarTint may ask for dark, light or neither; in the last case the current tint is
        // left alone.
        if (WebPlusJSSetClientTitleEvent.statusbarToDark(event.statusbarTint)) {
            StatusBarUtils.setStatusBarTint(activity.getWindow(), false);
        } else if (WebPlusJSSetClientTitleEvent.statusbarToLight(event.statusbarTint)) {
            StatusBarUtils.setStatusBarTint(activity.getWindow(), true);
        }
        // Any statusBarModel other than exactly "light", null included, takes the dark icon path.
        if (TextUtils.equals("light", event.statusBarModel)) {
            applyStatusBarIconMode(activity, true);
        } else {
            applyStatusBarIconMode(activity, false);
        }

        if (!TextUtils.isEmpty(event.statusBarBackColor)) {
            if (!event.statusBarBackColor.startsWith("#")) {
                event.statusBarBackColor = "#" + event.statusBarBackColor;
            }
            try {
                // Window.setStatusBarColor exists only from API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(Color.parseColor(event.statusBarBackColor));
                }
            } catch (Exception e) {
                LogUtil2.error(TAG, "setStatusBarColor failed! " + e.getMessage());
            }
        }
    }


    /**
     * Lays out app bar, content padding and status bar for displayMode. Modes 2, 3 and 4 pad the
     * app bar top by the status bar height so its content sits below the status bar; only mode 2
     * pads the content, so in 3 and 4 the page draws under the bar. Mode 3 reapplies headerAlpha
     * so a re-layout keeps the scroll fade. Mode 0 and any value above 4 change nothing.
     */
    public void applyDisplayMode() {
        if (appBarLayout == null) {
            return;
        }

        int mode = displayMode;
        if (mode == 0) {
            return;
        }

        if (mode == 1) {
            appBarLayout.setVisibility(View.GONE);
            setContentPadding(false);
            // Read before prepareStatusBar so the block below can restore it.
            boolean isLight = StatusBarUtils.isStatusBarTintLight(activity.getWindow());
            StatusBarUtils.prepareStatusBar(activity);
            if (isLight) {//如果状态栏暗时设置成亮色，需要重新设置一下
                StatusBarUtils.setStatusBarTint(activity.getWindow(), isLight);
            }
        } else if (mode == 2) {
            StatusBarUtils.prepareStatusBar(activity);
            boolean isLight = H5ThemeHelper.isLightTheme(activity);
            StatusBarUtils.setStatusBarTint(activity.getWindow(), isLight);
            int statusBarH = StatusBarUtils.getStatusBarHeight(activity);
            appBarLayout.setPadding(0, statusBarH, 0, 0);
            appBarLayout.setVisibility(View.VISIBLE);
            setContentPadding(true);
        } else if (mode == 3) {
            StatusBarUtils.prepareStatusBar(activity);
            appBarLayout.setVisibility(View.VISIBLE);
            int statusBarH = StatusBarUtils.getStatusBarHeight(activity);
            appBarLayout.setPadding(0, statusBarH, 0, 0);
            int color = ((ColorDrawable) appBarLayout.getBackground()).getColor();
            appBarLayout.setBackgroundColor(Color.argb(headerAlpha, Color.red(color), Color.green(color), Color.blue(color)));
            setContentPadding(false);
        } else if (mode == 4) {
            StatusBarUtils.prepareStatusBar(activity);
            appBarLayout.setVisibility(View.VISIBLE);
            int statusBarH = StatusBarUtils.getStatusBarHeight(activity);
            appBarLayout.setPadding(0, statusBarH, 0, 0);
            appBarLayout.setBackgroundColor(activity.getResources().getColor(com.wx.desktop.web.R.color.webplus_color_transparent));
            setContentPadding(false);
        }
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * A toolbarType of 0 keeps the current mode rather than switching to mode 0. Because
     * applyDisplayMode runs after applyToolbarStyle, mode 3 replaces the alpha of a
     * toolBarBackColor with headerAlpha and mode 4 replaces that colour with transparent. Window
     * styling runs now unless the fragment is missing or hidden, in which case it waits for
     * applyPendingEvent; the navigation bar colour is applied either way.
     */
    public void handleEvent(AppCompatActivity act, WebPlusJSSetClientTitleEvent event, MenuItem backItem, MenuItem nextItem, Menu menu) {
        ActionBar actionBar = act.getSupportActionBar();
        //set toolbar visiable
        int displayMode = event.toolbarType;
        if (displayMode != 0) {
            this.displayMode = displayMode;
        }

        applyTitle(event);

        applyToolbarStyle(event, actionBar);

        applyBackMenu(event, backItem, nextItem, menu, actionBar);

        applyDisplayMode();
        toolbarDivider.setBackgroundColor(ContextCompat.getColor(act, R.color.uws_toolbar_divide_color));

        if (event.isImmerseNavigation) {
            ImmersiveUtils.applyImmersive(act);
        }

        if (fragment == null || fragment.isFragmentHide) {
            pendingEvent = event;
        } else {
            applyEventStyle(act, event);
        }

        applyNavigationBarColor(event, act);
    }

    /**
     * Same '#'-prefix normalisation as the other colours; setNavigationBarColor requires API 21.
     */
    private void applyNavigationBarColor(WebPlusJSSetClientTitleEvent event, AppCompatActivity act) {
        if (!TextUtils.isEmpty(event.navigationBarColor)) {
            if (!event.navigationBarColor.startsWith("#")) {
                event.navigationBarColor = "#" + event.navigationBarColor;
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    act.getWindow().setNavigationBarColor(Color.parseColor(event.navigationBarColor));
                }
            } catch (Exception e) {
                LogUtil2.error(TAG, "setBottomNavigateBarColor failed! " + e.getMessage());
            }
        }
    }

    /**
     * Runs after applyToolbarStyle, so removing the navigation icon here also removes a close icon
     * set there; removal happens when the event doesn't want a back icon or the page can't go
     * back. The text back item is visible only when isNeedBackIcon is false.
     */
    private void applyBackMenu(WebPlusJSSetClientTitleEvent event,
                               MenuItem backItem,
                               MenuItem nextItem,
                               Menu menu,
                               ActionBar actionBar) {
        if (!event.isNeedBackIcon || !canGoBack) {
            toolbar.setNavigationIcon(null);
        }

        if (backItem != null) {
            backItem.setVisible(!event.isNeedBackIcon);
            backItem.setTitle(event.backText);
        }

        applyRightIcon(event, nextItem, menu);
    }

    /**
     * An explicit rightIconID takes priority: its resource becomes the next item's icon,
     * optionally tinted. Without one, applyRightIconOrMenu chooses between an icon and text.
     * Nothing happens without a next item.
     */
    private void applyRightIcon(WebPlusJSSetClientTitleEvent event, MenuItem nextItem, Menu menu) {
        if (nextItem == null) {
            return;
        }

        if (TextUtils.isEmpty(event.rightIconID)) {
            applyRightIconOrMenu(event, nextItem, menu);
            return;
        }

        nextItem.setIcon(WebPlusJSSetClientTitleEvent.getRigitIconResId(event.rightIconID));
        if (!TextUtils.isEmpty(event.rightIconColor)) {
            if (!event.rightIconColor.startsWith("#")) {
                event.rightIconColor = "#" + event.rightIconColor;
            }
            try {
                WebPlusToolbar.tintDrawable(nextItem.getIcon(), Color.parseColor(event.rightIconColor));
            } catch (Exception e) {
                LogUtil2.error(TAG, "setRightIconColor failed! " + e.getMessage());
            }
        }
    }

    /**
     * When isNeedRightIcon is set, nextText is read as an icon ID rather than as text.
     */
    private void applyRightIconOrMenu(WebPlusJSSetClientTitleEvent event, MenuItem nextItem, Menu menu) {
        if (event.isNeedRightIcon) {
            nextItem.setIcon(WebPlusJSSetClientTitleEvent.getRigitIconResId(event.nextText));
            if (!TextUtils.isEmpty(event.rightIconColor)) {
                if (!event.rightIconColor.startsWith("#")) {
                    event.rightIconColor = "#" + event.rightIconColor;
                }
                try {
                    WebPlusToolbar.tintDrawable(nextItem.getIcon(), Color.parseColor(event.rightIconColor));
                } catch (Exception e) {
                    LogUtil2.error(TAG, "setRightIconColor failed! " + e.getMessage());
                }
            }
        } else {
            applyMenuText(event, nextItem, menu);
        }
    }

    /**
     * Shows nextText as the next item's title, coloured by menuTextColor first, else
     * nextTextColor, else uncoloured; in the uncoloured case an empty nextText hides the item. The
     * menuTextColor path looks the item up by R.id.menu_next, turns a null nextText into an empty
     * title and leaves menuTextColor unchanged in the event. The icon is cleared afterwards so
     * only text shows.
     */
    private void applyMenuText(WebPlusJSSetClientTitleEvent event, MenuItem nextItem, Menu menu) {
        if (!TextUtils.isEmpty(event.menuTextColor)) {
            MenuItem itemMaterial = menu.findItem(R.id.menu_next);
            SpannableString title = new SpannableString(event.nextText == null ? "" : event.nextText);
            String menuColor = event.menuTextColor.startsWith("#") ? event.menuTextColor : "#" + event.menuTextColor;
            try {
                title.setSpan(new ForegroundColorSpan(Color.parseColor(menuColor)), 0, title.length(), 0);
            } catch (Exception e) {
                LogUtil2.error(TAG, "setMenuTextColor error! " + e.getMessage());
            }
            itemMaterial.setTitle(title);
        } else if (!TextUtils.isEmpty(event.nextTextColor)) {
            if (!event.nextTextColor.startsWith("#")) {
                event.nextTextColor = "#" + event.nextTextColor;
            }
            try {
                int color = Color.parseColor(event.nextTextColor);
                SpannableString title = new SpannableString(event.nextText);
                title.setSpan(new ForegroundColorSpan(color), 0, title.length(), 0);
                nextItem.setTitle(title);
            } catch (Exception e) {
                LogUtil2.error(TAG, "setMenuTextColor error! " + e.getMessage());
            }
        } else {
            if (TextUtils.isEmpty(event.nextText)) {
                nextItem.setVisible(false);
            } else {
                nextItem.setTitle(event.nextText);
            }
        }
        nextItem.setIcon(null);
    }

    /**
     * titleSize must be an integer string; "18.5" fails parseInt and is logged, leaving the size
     * unchanged.
     */
    private void applyTitle(WebPlusJSSetClientTitleEvent event) {
        if (TextUtils.isEmpty(urlTitle) && !TextUtils.isEmpty(event.title)) {//url中有标题，以url中的为准
            toolbar.setTitle(event.title);
        }
        if (!TextUtils.isEmpty(event.titleSize)) {
            try {
                int textsize = Integer.parseInt(event.titleSize);
                toolbar.setTitleTextSize(textsize);
            } catch (Exception e) {
                LogUtil2.error(TAG, "setTitleText failed! " + e.getMessage());
            }
        }
    }

    /**
     * Picks the close icon or the icon saved in setup, then tints whichever icon is now current
     * with backColor. toolBarBackColor replaces the app bar background, alpha included.
     */
    private void applyToolbarStyle(WebPlusJSSetClientTitleEvent event, ActionBar actionBar) {
        if (WebPlusJSSetClientTitleEvent.needResetHomeAsUpIndicator(event.homeAsUpIndicator)) {
            actionBar.setHomeAsUpIndicator(WebPlusJSSetClientTitleEvent.getHomeAsUpIndicator(event.homeAsUpIndicator));
        }

        if (event.isCloseIcon) {
            toolbar.setNavigationIcon(R.drawable.ic_back_close);
        } else {
            if (originalNavIcon != null) {
                toolbar.setNavigationIcon(originalNavIcon);
            }
        }

        if (!TextUtils.isEmpty(event.backColor)) {
            if (!event.backColor.startsWith("#")) {
                event.backColor = "#" + event.backColor;
            }
            try {
                WebPlusToolbar.tintDrawable(toolbar.getNavigationIcon(), Color.parseColor(event.backColor));
            } catch (Exception e) {
                LogUtil2.error(TAG, "setBackColor failed! " + e.getMessage());
            }
        }

        if (!TextUtils.isEmpty(event.toolBarBackColor)) {
            if (!event.toolBarBackColor.startsWith("#")) {
                event.toolBarBackColor = "#" + event.toolBarBackColor;
            }
            try {
                appBarLayout.setBackgroundColor(Color.parseColor(event.toolBarBackColor));
            } catch (Exception e) {
                LogUtil2.error(TAG, "setBack error! " + e.getMessage());
            }
        }
    }

    /**
     * Under a non-light host theme the light icon mode is used whatever is requested; only under a
     * light theme does isLight choose between light and dark modes.
     */
    private void applyStatusBarIconMode(AppCompatActivity activity, boolean isLight) {
        boolean darkModeStatus = H5ThemeHelper.isLightTheme(activity);
        Window window = activity.getWindow();
        if (!darkModeStatus) {
            StatusBarUtils.setLightStatusBarMode(window);
        } else {
            if (isLight) {
                StatusBarUtils.setLightStatusBarMode(window);
            } else {
                StatusBarUtils.setDarkStatusBarMode(window);
            }
        }
    }


}
