/*
 * Lays out a toolbar that measures and places its own children instead of using the base class
 * layout: a navigation button, a collapse button with an expanded action view, a logo, a title and
 * subtitle, an action menu view, and any custom or embedded views. Children the toolbar adds
 * itself are tagged SYSTEM or EXPANDED in WebPlusLayoutParams, so onMeasure and onLayout place
 * them in a fixed order and group every CUSTOM child by horizontal gravity. In title-center mode,
 * onMeasure computes titleBounds around the menu items and onLayout reads them to center the
 * title, so each layout depends on the measure pass before it. The menu is created lazily:
 * ensureMenuView builds the menu view with the callbacks and popup theme stored at that moment.
 * ensureMenu then attaches ExpandedActionPresenter, which hides the other children while an action
 * view is expanded and restores them on collapse.
 */
package com.wx.desktop.biz_uws_webview.uws.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcelable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.graphics.drawable.AnimatedStateListDrawableCompat;
import androidx.appcompat.view.CollapsibleActionView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.DecorToolbar;
import androidx.appcompat.widget.TintTypedArray;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.appcompat.widget.ViewUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;

import app.screen.FontScaleUtils;
import app.screen.SwappableBounds;

import com.wx.desktop.core.utils.DisplayUtil;
import com.wx.desktop.web.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own references to every child it creates and its own title, subtitle, inset and menu
 * state. The overridden getters and setters read and write these fields rather than passing the
 * values on to the superclass.
 */
public class WebPlusToolbar extends Toolbar {
    /**
     * Read once in the constructor and applied only when ensureCollapseButtonView first builds the
     * collapse button, so later changes to these fields do not reach an existing button.
     */
    private Drawable collapseIcon;
    private CharSequence collapseContentDescription;

    /**
     * Scratch list that onLayout refills through addCustomViewsWithGravity for each gravity group
     * and empties at the end, so no child references outlive a layout pass.
     */
    private final ArrayList<View> customViews = new ArrayList<>();
    /**
     * Two-slot carry of margin space not yet used up, shared by onMeasure and onLayout. In
     * onMeasure the start slot is chosen by layout direction; in onLayout slot 0 is the left side
     * and slot 1 the right side.
     */
    private final int[] tempMargins = new int[2];

    /**
     * Created once and handed to the menu view at creation. It reads menuItemClickListener at
     * click time, so a listener set after the menu exists still receives clicks; with no listener
     * the click is reported as not handled.
     */
    private final ActionMenuView.OnMenuItemClickListener actionMenuItemListener = new ActionMenuView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (menuItemClickListener != null) {
                return menuItemClickListener.onMenuItemClick(item);
            }
            return false;
        }
    };

    private ImageView logoView;
    private TextView titleView;
    private TextView subtitleView;
    private View expandedActionView;
    private ImageButton navButton;

    /**
     * Created lazily by getWrapper and then reused.
     */
    private ToolbarWidgetWrapper toolbarWrapper;

    /**
     * Created by the first ensureMenu call that finds no menu. It also records the item whose
     * action view is expanded, which hasExpandedActionView and collapseActionView read.
     */
    private ExpandedActionPresenter expandedPresenter;

    /**
     * Passed to the menu view only when ensureMenuView creates it; storing new callbacks after
     * that does not update the existing menu view.
     */
    private MenuPresenter.Callback menuPresenterCallback;
    private MenuBuilder.Callback menuBuilderCallback;

    /**
     * When true, shouldCollapse lets onMeasure report a height of 0 if no laid-out child has a
     * positive measured size.
     */
    private boolean collapsible;

    /**
     * Height cap passed to measureChildConstrained for the buttons and the menu; the constructor's
     * default of -1 means no cap.
     */
    private int maxButtonHeight;

    /**
     * Only its vertical bits are used, combined with START or END, as the gravity of the nav
     * button, collapse button, menu view, title and expanded action view.
     */
    private int buttonGravity;

    private int titleMarginStart;
    private int titleMarginEnd;
    private int titleMarginTop;
    private int titleMarginBottom;

    /**
     * Stores left/right defaults and start/end alternatives together with a flipped flag that
     * onRtlPropertiesChanged sets; every inset getter below reads from it.
     */
    private final SwappableBounds contentInsetsHelper = new SwappableBounds();

    private int popupTheme;
    /**
     * Context handed to the menu presenter in ensureMenu. It is the toolbar's own context unless a
     * non-zero popup theme wraps it.
     */
    private Context popupContext;

    /**
     * Separate margin carry used only when laying out embedded views, so their layout does not
     * consume the collapsing margins of the other children.
     */
    private final int[] tempInsets = new int[2];

    private ImageButton collapseButton;

    /**
     * onDetachedFromWindow removes any pending post of this runnable, so it cannot open the
     * overflow menu after the view has left the window.
     */
    private final Runnable showOverflowRunnable = new Runnable() {
        @Override
        public void run() {
            showOverflowMenu();
        }
    };

    /**
     * Kept even when the text view is removed for an empty title, so getTitle returns what was
     * last set.
     */
    private CharSequence titleText;
    private CharSequence subtitleText;

    private int titleTextAppearance;
    private int subtitleTextAppearance;

    private int titleColor;
    private Typeface titleTypeface;
    private int subtitleColor;

    private ActionMenuView menuView;

    /**
     * Set when the superclass ignores an ACTION_DOWN. Later events of the same gesture then skip
     * the superclass until the gesture ends.
     */
    private boolean touchBlocked;

    /**
     * Default vertical gravity for children whose own gravity has no vertical bits, and the rule
     * that places the title block in onLayout.
     */
    private int gravity = Gravity.START | Gravity.CENTER_VERTICAL;

    private OnMenuItemClickListener menuItemClickListener;

    private int popupStyleRes;

    /**
     * Switches onMeasure and onLayout to the centered-title path and makes the menu view
     * MATCH_PARENT instead of WRAP_CONTENT.
     */
    private boolean titleCenter = false;

    /**
     * Copy of the minimum height, read by getMinimumHeightCompat only below JELLY_BEAN.
     */
    private int minHeight;

    private boolean hoverBlocked;

    /**
     * Paddings that changeToolbarPadding applies around the menu, loaded from dimension resources
     * in the constructor.
     */
    private int menuPaddingLeft;
    private int menuPaddingRight;

    /**
     * Loaded from the same two resources as the fields above, but crossed, so in title-center mode
     * the leading padding takes the value of the right-padding resource.
     */
    private int menuPaddingRightRtl;
    private int menuPaddingLeftRtl;

    /**
     * Left and right edges, in pixels, of the space the centered title may use. The title-center
     * branch of onMeasure fills them through calculateTitlePosition, and onLayout reads them.
     */
    private int[] titleBounds = new int[2];

    /**
     * A value of 1 makes the title text sizes go through FontScaleUtils.scaleFont with the current
     * font scale, in the constructor, setTitle and setTitleTextAppearance.
     */
    private int titleType;
    private float minTitleTextSize;
    private float maxTitleTextSize;
    /**
     * Pixel size that onMeasure re-applies to the title before each measure. setTitle,
     * setTitleTextAppearance and setTitleTextSize update it.
     */
    private float titleTextSize = 0;
    /**
     * Set by addEmbeddedView; it turns on the embedded-view handling in
     * measureChildCollapseMargins and in the custom-view loops of onLayout.
     */
    private boolean hasEmbeddedView = false;


    public WebPlusToolbar(Context context) {
        this(context, null);
    }

    /**
     * Chains to the full constructor with R.attr.toolbarStyle as the default style attribute.
     */
    public WebPlusToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    @SuppressLint("RestrictedApi")
    public WebPlusToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Turning clipping off lets children draw over the padding and outside their own bounds
        // instead of being cut at the edges.
        setClipToPadding(false);
        setClipChildren(false);

        // Uses the style named by the XML style attribute and falls back to defStyleAttr when
        // there is none; with no attributes it stays 0.
        if (attrs != null) {
            popupStyleRes = attrs.getStyleAttribute();
            if (popupStyleRes == 0) {
                popupStyleRes = defStyleAttr;
            }
        } else {
            popupStyleRes = 0;
        }

        final TintTypedArray a = TintTypedArray.obtainStyledAttributes(getContext(), attrs,
                R.styleable.NearToolbar, defStyleAttr, 0);

        // titleType changes only when the attribute is present; otherwise it keeps its default of
        // 0 and no font scaling is done.
        if (a.hasValue(R.styleable.NearToolbar_nxTitleType)) {
            titleType = a.getInt(R.styleable.NearToolbar_nxTitleType, 0);
        }
        // Both appearances and the title type are read before setTitle runs further down, because
        // setTitle applies them when it first creates the title view.
        titleTextAppearance = a.getResourceId(R.styleable.NearToolbar_nxSupportTitleTextAppearance, 0);
        subtitleTextAppearance = a.getResourceId(R.styleable.NearToolbar_nxSupportSubtitleTextAppearance, 0);

        gravity = a.getInteger(R.styleable.NearToolbar_android_gravity, gravity);

        // Defaults to TOP when the attribute is absent; the vertical part becomes the gravity of
        // the buttons, menu and title.
        buttonGravity = a.getInteger(R.styleable.NearToolbar_nxSupportButtonGravity, Gravity.TOP);

        // First load the generic default margin
        final int margin = a.getDimensionPixelOffset(R.styleable.NearToolbar_nxSupportTitleMargins, 0);
        titleMarginStart = margin;
        titleMarginEnd = margin;
        titleMarginTop = margin;
        titleMarginBottom = margin;

        // Now read the start/end margins in, so that they
        // take precedence if available
        int marginStart = a.getDimensionPixelOffset(R.styleable.NearToolbar_nxSupportTitleMarginStart, -1);
        if (marginStart >= 0) {
            titleMarginStart = marginStart;
        }

        int marginEnd = a.getDimensionPixelOffset(R.styleable.NearToolbar_nxSupportTitleMarginEnd, -1);
        if (marginEnd >= 0) {
            titleMarginEnd = marginEnd;
        }

        int marginTop = a.getDimensionPixelOffset(R.styleable.NearToolbar_nxSupportTitleMarginTop, -1);
        if (marginTop >= 0) {
            titleMarginTop = marginTop;
        }

        int marginBottom = a.getDimensionPixelOffset(R.styleable.NearToolbar_nxSupportTitleMarginBottom, -1);
        if (marginBottom >= 0) {
            titleMarginBottom = marginBottom;
        }

        // -1 when absent, which measureChildConstrained treats as no height cap.
        maxButtonHeight = a.getDimensionPixelSize(R.styleable.NearToolbar_nxSupportMaxButtonHeight, -1);

        // Integer.MIN_VALUE marks an inset that was not given, so the two cases below can tell
        // "absent" from 0.
        final int contentInsetStart = a.getDimensionPixelOffset(
                R.styleable.NearToolbar_nxSupportContentInsetStart, Integer.MIN_VALUE);
        final int contentInsetEnd = a.getDimensionPixelOffset(
                R.styleable.NearToolbar_nxSupportContentInsetEnd, Integer.MIN_VALUE);

        // The left and right insets always become the defaults; 0 is used for any that is absent.
        contentInsetsHelper.setDefaults(a.getDimensionPixelSize(
                R.styleable.NearToolbar_nxSupportContentInsetLeft, 0), a.getDimensionPixelSize(
                R.styleable.NearToolbar_nxSupportContentInsetRight, 0));

        // The start/end pair is set as alternatives only when at least one of them was given in
        // XML.
        if (contentInsetStart != Integer.MIN_VALUE || contentInsetEnd != Integer.MIN_VALUE) {
            contentInsetsHelper.setAlternatives(contentInsetStart, contentInsetEnd);
        }

        collapseIcon = a.getDrawable(R.styleable.NearToolbar_nxSupportCollapseIcon);
        collapseContentDescription = a.getText(R.styleable.NearToolbar_nxSupportCollapseContentDescription);

        // Empty or missing text creates no title view; setSubtitle below follows the same rule.
        final CharSequence title = a.getText(R.styleable.NearToolbar_nxSupportTitle);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        final CharSequence subtitle = a.getText(R.styleable.NearToolbar_nxSupportSubtitle);
        if (!TextUtils.isEmpty(subtitle)) {
            setSubtitle(subtitle);
        }

        // Set the default context, since setPopupTheme() may be a no-op.
        popupContext = getContext();
        setPopupTheme(a.getResourceId(R.styleable.NearToolbar_nxSupportPopupTheme, 0));

        // A navigation button is created only when an icon is given; a description alone also
        // creates the button in setNavigationContentDescription, but does not add it to the
        // toolbar.
        final Drawable navIcon = a.getDrawable(R.styleable.NearToolbar_nxSupportNavigationIcon);
        if (navIcon != null) {
            setNavigationIcon(navIcon);
        }

        final CharSequence navDesc = a.getText(R.styleable.NearToolbar_nxSupportNavigationContentDescription);
        if (!TextUtils.isEmpty(navDesc)) {
            setNavigationContentDescription(navDesc);
        }

        // Stored for getMinimumHeightCompat, which uses it only below JELLY_BEAN.
        minHeight = a.getDimensionPixelSize(R.styleable.Toolbar_android_minHeight, 0);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // Defaults to 16 scaled pixels; with a scaledDensity of 3 that is 48 px.
        if (a.hasValue(R.styleable.NearToolbar_nxMinTitleTextSize)) {
            minTitleTextSize = a.getDimensionPixelSize(R.styleable.NearToolbar_nxMinTitleTextSize, (int) (16 * displayMetrics.scaledDensity));
        } else {
            minTitleTextSize = 16 * displayMetrics.scaledDensity;
        }

        // The largest title size is the textSize of the title appearance; when that has none, it
        // is 24 scaled pixels, 72 px at a scaledDensity of 3.
        int[] attribute = new int[]{android.R.attr.textSize};
        TypedArray array = context.obtainStyledAttributes(titleTextAppearance, attribute);
        if (array != null) {
            maxTitleTextSize = array.getDimensionPixelSize(0, (int) (24 * displayMetrics.scaledDensity));
            array.recycle();
        }

        // For title type 1 both bounds go through FontScaleUtils.scaleFont with the current font
        // scale and 2 as the last argument.
        if (titleType == 1) {
            maxTitleTextSize = FontScaleUtils.scaleFont(maxTitleTextSize, getResources().getConfiguration().fontScale, 2);
            minTitleTextSize = FontScaleUtils.scaleFont(minTitleTextSize, getResources().getConfiguration().fontScale, 2);
        }

        menuPaddingLeft = getContext().getResources().getDimensionPixelOffset(R.dimen.toolbar_normal_menu_padding_left);
        menuPaddingRight = getContext().getResources().getDimensionPixelOffset(R.dimen.toolbar_normal_menu_padding_right);

        // The right-padding resource feeds menuPaddingRightRtl and the left one feeds
        // menuPaddingLeftRtl, the reverse of the fields on the two lines above.
        menuPaddingRightRtl = getContext().getResources().getDimensionPixelOffset(R.dimen.toolbar_normal_menu_padding_right);
        menuPaddingLeftRtl = getContext().getResources().getDimensionPixelOffset(R.dimen.toolbar_normal_menu_padding_left);

        if (a.hasValue(R.styleable.NearToolbar_nxTitleCenter)) {
            this.titleCenter = a.getBoolean(R.styleable.NearToolbar_nxTitleCenter, false);
        }

        // ViewGroup subclasses skip their own draw pass by default; clearing the flag lets this
        // view draw itself.
        setWillNotDraw(false);

        // Recycled only after the last attribute read, including those made through setTitle and
        // setPopupTheme calls above.
        a.recycle();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any child params that are not WebPlusLayoutParams fail this check. addView then converts
        // them through generateLayoutParams, so the casts in measure and layout hold.
        return super.checkLayoutParams(p) && p instanceof WebPlusLayoutParams;
    }

    /**
     * Sums child widths in a fixed order, tracking how much of the start and end content insets
     * each child leaves unused in tempMargins. It then adds padding and resolves the total against
     * the specs. The title-center branch returns early after recomputing titleBounds.
     */
    @Override
    @SuppressLint("RestrictedApi")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;

        // Centered path: the nav button, collapse button and logo are not measured here. The menu,
        // which is MATCH_PARENT in this mode, is measured against the full width.
        if (titleCenter) {
            final int[] margins = tempMargins;
            final int marginStartIndex = ViewUtils.isLayoutRtl(this) ? 1 : 0;
            final int marginEndIndex = 1 - marginStartIndex;
            int width = 0;
            int height = 0;
            int childState = 0;

            int secondWidth = 0;

            int firstBaseline = 0;
            int firstWidth = 0;

            // No nav button is measured here, so the whole start inset counts as width and as
            // collapsible margin for the next child.
            int spacing = getContentInsetStart();
            width += Math.max(spacing, 0);
            margins[marginStartIndex] = Math.max(0, spacing - 0);

            // Padding is changed before the menu is measured, because every child spec below
            // subtracts the current padding.
            if (shouldLayout(menuView)) {
                changeToolbarPadding((MenuBuilder) menuView.getMenu(), isRtl);

                measureChildConstrained(menuView, widthMeasureSpec, 0, heightMeasureSpec, 0, maxButtonHeight);
                secondWidth = menuView.getMeasuredWidth() + getHorizontalMargins(menuView);
                height = Math.max(0, menuView.getMeasuredHeight() + getVerticalMargins(menuView));
                childState = View.combineMeasuredStates(childState, ViewCompat.getMeasuredState(menuView));
            }

            spacing = getContentInsetEnd();

            // The end side takes whichever is larger, the end inset or the menu; margins[end]
            // keeps the part of the inset the menu does not cover.
            width += Math.max(spacing, secondWidth);
            margins[marginEndIndex] = Math.max(0, spacing - secondWidth);

            if (shouldLayout(expandedActionView)) {
                width += measureChildCollapseMargins(expandedActionView, widthMeasureSpec, width, heightMeasureSpec, 0, margins);
                height = Math.max(height, expandedActionView.getMeasuredHeight() + getVerticalMargins(expandedActionView));
                childState = View.combineMeasuredStates(childState, ViewCompat.getMeasuredState(expandedActionView));
            }

            // Only CUSTOM children are measured in this loop; SYSTEM and EXPANDED children are
            // handled by the explicit steps.
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                final WebPlusLayoutParams lp = (WebPlusLayoutParams) child.getLayoutParams();
                if (lp.viewType != WebPlusLayoutParams.CUSTOM) {
                    continue;
                }
                if (!shouldLayout(child)) {
                    continue;
                }
                width += measureChildCollapseMargins(child, widthMeasureSpec, width, heightMeasureSpec, 0, margins);
                height = Math.max(height, child.getMeasuredHeight() + getVerticalMargins(child));
                childState = View.combineMeasuredStates(childState, ViewCompat.getMeasuredState(child));
            }

            // The title margins reduce the height available to title and subtitle but are not
            // counted in width in this branch.
            int heightUsed = titleMarginTop + titleMarginBottom;
            if (shouldLayout(titleView)) {
                // WRAP_CONTENT lets the title report its natural width, which is compared with
                // titleBounds once they are known.
                titleView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Re-applies the stored pixel size before each measure, so a size set through
                // setTitle, setTitleTextAppearance or setTitleTextSize is the one measured.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
                measureChildCollapseMargins(titleView, widthMeasureSpec, 0, heightMeasureSpec, heightUsed, margins);
                firstWidth = titleView.getMeasuredWidth() + getHorizontalMargins(titleView);
                firstBaseline = titleView.getMeasuredHeight() + getVerticalMargins(titleView);
                childState = View.combineMeasuredStates(childState, ViewCompat.getMeasuredState(titleView));
            }
            // The subtitle is measured in the height left below the title, whose height with
            // margins is in firstBaseline.
            if (shouldLayout(subtitleView)) {
                subtitleView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                int subtitleWidth = measureChildCollapseMargins(subtitleView, widthMeasureSpec, 0,
                        heightMeasureSpec, heightUsed + firstBaseline, margins);
                firstWidth = Math.max(firstWidth, subtitleWidth);
                childState = View.combineMeasuredStates(childState, ViewCompat.getMeasuredState(subtitleView));
            }

            // Only the wider of title and subtitle adds to the width, since they are stacked.
            width += firstWidth;
            height = Math.max(height, firstBaseline);

            // Measurement already took padding into account for available space for the children,
            // add it in for the final size.
            width += getPaddingLeft() + getPaddingRight();
            height += getPaddingTop() + getPaddingBottom();

            final int measuredWidth = ViewCompat.resolveSizeAndState(
                    Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec,
                    childState & ViewCompat.MEASURED_STATE_MASK);
            final int measuredHeight = ViewCompat.resolveSizeAndState(
                    Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec,
                    childState << ViewCompat.MEASURED_HEIGHT_STATE_SHIFT);
            // Collapsing sets the height to 0 but keeps the width.
            setMeasuredDimension(measuredWidth, shouldCollapse() ? 0 : measuredHeight);

            // calculateTitlePosition reads getMeasuredWidth, so it must come after
            // setMeasuredDimension. For a width of 1080 with menu items of 100, 100 and 100 and an
            // 8px item spacing, the bounds become [108, 864], so availWidth is 756.
            calculateTitlePosition(titleBounds);
            int availWidth = titleBounds[1] - titleBounds[0];

            // A title wider than the space between the bounds is measured again with AT_MOST that
            // space, so its ellipsized width fits what onLayout will place.
            if (shouldLayout(titleView)) {
                int availableWidth = titleView.getMeasuredWidth();
                if (availableWidth > availWidth) {
                    int newWidthSpec = MeasureSpec.makeMeasureSpec(availWidth, MeasureSpec.AT_MOST);
                    measureChildCollapseMargins(titleView, newWidthSpec, 0, heightMeasureSpec, heightUsed, margins);
                }
            }

            if (shouldLayout(subtitleView)) {
                int availableWidth = subtitleView.getMeasuredWidth();
                if (availableWidth > availWidth) {
                    int newWidthSpec = MeasureSpec.makeMeasureSpec(availWidth, MeasureSpec.AT_MOST);
                    measureChildCollapseMargins(subtitleView, newWidthSpec, 0, heightMeasureSpec, heightUsed + firstBaseline, margins);
                }
            }
            // The centered path ends here; the code below runs only when titleCenter is false.
            return;
        }
        final int[] margins = tempMargins;
        final int marginStartIndex = ViewUtils.isLayoutRtl(this) ? 1 : 0;
        final int marginEndIndex = 1 - marginStartIndex;
        int width = 0;
        int height = 0;
        int childState = 0;

        int navWidth = 0;
        int secondWidth = 0;

        int firstBaseline = 0;
        int firstWidth = 0;

        // Start-side buttons are measured with no width used yet and are capped at
        // maxButtonHeight.
        if (shouldLayout(navButton)) {
            measureChildConstrained(navButton, widthMeasureSpec, 0, heightMeasureSpec, 0, maxButtonHeight);
            navWidth = navButton.getMeasuredWidth() + getHorizontalMargins(navButton);
            height = Math.max(0, navButton.getMeasuredHeight() + getVerticalMargins(navButton));
            childState = View.combineMeasuredStates(childState, ViewCompat.getMeasuredState(navButton));
        }

        // navWidth is overwritten, not added to. While an action view is expanded, the nav button
        // is hidden by setChildVisibilityForExpandedActionView, so only one of the two buttons
        // counts.
        if (shouldLayout(collapseButton)) {
            measureChildConstrained(collapseButton, widthMeasureSpec, 0, heightMeasureSpec, 0, maxButtonHeight);
            navWidth = collapseButton.getMeasuredWidth() + getHorizontalMargins(collapseButton);
            height = Math.max(height, collapseButton.getMeasuredHeight() + getVerticalMargins(collapseButton));
            childState = View.combineMeasuredStates(childState, ViewCompat.getMeasuredState(collapseButton));
        }

        // The start slot takes the larger of inset and button. With an inset of 16 and a 56px
        // button the width is 56 and nothing is carried; with no button the width is 16 and 16 is
        // carried, absorbing up to 16 px of the next child's leading margin.
        int spacing = getContentInsetStart();
        width += Math.max(spacing, navWidth);
        margins[marginStartIndex] = Math.max(0, spacing - navWidth);

        // The menu is measured after the start side, so its spec subtracts the width already used.
        if (shouldLayout(menuView)) {
            changeToolbarPadding((MenuBuilder) menuView.getMenu(), isRtl);

            measureChildConstrained(menuView, widthMeasureSpec, width, heightMeasureSpec, 0, maxButtonHeight);
            secondWidth = menuView.getMeasuredWidth() + getHorizontalMargins(menuView);
            height = Math.max(height, menuView.getMeasuredHeight() + getVerticalMargins(menuView));
            childState = View.combineMeasuredStates(childState, ViewCompat.getMeasuredState(menuView));
        }

        spacing = getContentInsetEnd();

        width += Math.max(spacing, secondWidth);
        margins[marginEndIndex] = Math.max(0, spacing - secondWidth);

        // measureChildCollapseMargins returns the space used with collapsed margins, which is why
        // its result is added to width directly.
        if (shouldLayout(expandedActionView)) {
            width += measureChildCollapseMargins(expandedActionView, widthMeasureSpec, width, heightMeasureSpec, 0, margins);
            height = Math.max(height, expandedActionView.getMeasuredHeight() + getVerticalMargins(expandedActionView));
            childState = View.combineMeasuredStates(childState, ViewCompat.getMeasuredState(expandedActionView));
        }

        if (shouldLayout(logoView)) {
            width += measureChildCollapseMargins(logoView, widthMeasureSpec, width, heightMeasureSpec, 0, margins);
            height = Math.max(height, logoView.getMeasuredHeight() + getVerticalMargins(logoView));
            childState = View.combineMeasuredStates(childState, ViewCompat.getMeasuredState(logoView));
        }

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            final WebPlusLayoutParams lp = (WebPlusLayoutParams) child.getLayoutParams();
            if (lp.viewType != WebPlusLayoutParams.CUSTOM) {
                continue;
            }
            if (!shouldLayout(child)) {
                continue;
            }
            width += measureChildCollapseMargins(child, widthMeasureSpec, width, heightMeasureSpec, 0, margins);
            height = Math.max(height, child.getMeasuredHeight() + getVerticalMargins(child));
            childState = View.combineMeasuredStates(childState, ViewCompat.getMeasuredState(child));
        }

        // Title margins reduce both the height and the width given to the title and subtitle.
        int heightUsed = titleMarginTop + titleMarginBottom;
        int widthUsed = titleMarginStart + titleMarginEnd;
        if (shouldLayout(titleView)) {
            // MATCH_PARENT with widthUsed covering every earlier child makes the title take all of
            // the remaining width.
            titleView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            measureChildCollapseMargins(titleView, widthMeasureSpec, width + widthUsed, heightMeasureSpec, heightUsed, margins);
            firstWidth = titleView.getMeasuredWidth() + getHorizontalMargins(titleView);
            firstBaseline = titleView.getMeasuredHeight() + getVerticalMargins(titleView);
            childState = View.combineMeasuredStates(childState, ViewCompat.getMeasuredState(titleView));
        }
        // firstBaseline accumulates here, so the title block height is title plus subtitle, each
        // with vertical margins.
        if (shouldLayout(subtitleView)) {
            subtitleView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            int subtitleWidth = measureChildCollapseMargins(subtitleView, widthMeasureSpec, width + widthUsed,
                    heightMeasureSpec, heightUsed + firstBaseline, margins);
            firstWidth = Math.max(firstWidth, subtitleWidth);
            firstBaseline += subtitleView.getMeasuredHeight() + getVerticalMargins(subtitleView);
            childState = View.combineMeasuredStates(childState, ViewCompat.getMeasuredState(subtitleView));
        }

        width += firstWidth;
        // The toolbar is as tall as the tallest single child or the stacked title block, whichever
        // is greater.
        height = Math.max(height, firstBaseline);

        // Measurement already took padding into account for available space for the children,
        // add it in for the final size.
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        final int measuredWidth = ViewCompat.resolveSizeAndState(
                Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec,
                childState & ViewCompat.MEASURED_STATE_MASK);
        final int measuredHeight = ViewCompat.resolveSizeAndState(
                Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec,
                childState << ViewCompat.MEASURED_HEIGHT_STATE_SHIFT);
        setMeasuredDimension(measuredWidth, shouldCollapse() ? 0 : measuredHeight);
    }

    /**
     * Reports a collapse only when collapsible is set and no laid-out child has both a positive
     * measured width and height. It depends on the children already having been measured in the
     * current pass.
     */
    private boolean shouldCollapse() {
        if (!collapsible) {
            return false;
        }
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (shouldLayout(child) && child.getMeasuredWidth() > 0 && child.getMeasuredHeight() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Vertical position for a child. When the alignment height is positive, the child is shifted
     * by half the difference: a 56px child with a 48px alignment height gets a delta of 4, so TOP
     * places it at paddingTop - 4.
     */
    private int getChildTop(View child, int cwh) {
        final WebPlusLayoutParams lp = (WebPlusLayoutParams) child.getLayoutParams();
        final int childHeight = child.getMeasuredHeight();
        final int alignTopDelta = cwh > 0 ? (childHeight - cwh) / 2 : 0;
        final int gravity = getChildVerticalGravity(lp.gravity);
        switch (gravity) {
            case Gravity.TOP:
                return getPaddingTop() - alignTopDelta;

            case Gravity.BOTTOM:
                return getHeight() - getPaddingBottom() - childHeight - lp.bottomMargin - alignTopDelta;
            default:
            // Centers the child in the padded height and keeps its margins. Example: height 56, no
            // padding, child 24 gives a top of 16. With a bottom margin of 20 the space below is
            // 16, so the child moves up 4 to a top of 12.
            case Gravity.CENTER_VERTICAL:
                final int paddedTop = getPaddingTop();
                final int paddedBottom = getPaddingBottom();
                final int height = getHeight();
                final int space = height - paddedTop - paddedBottom;
                int spaceAbove = (space - childHeight) / 2;
                if (spaceAbove < lp.topMargin) {
                    spaceAbove = lp.topMargin;
                } else {
                    final int spaceBelow = height - paddedBottom - childHeight - spaceAbove - paddedTop;
                    if (spaceBelow < lp.bottomMargin) {
                        spaceAbove = Math.max(0, spaceAbove - (lp.bottomMargin - spaceBelow));
                    }
                }
                return paddedTop + spaceAbove;
        }
    }

    /**
     * A child without its own vertical gravity inherits the toolbar's vertical gravity.
     */
    private int getChildVerticalGravity(int gravity) {
        final int vgrav = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        switch (vgrav) {
            case Gravity.TOP:
            case Gravity.BOTTOM:
            case Gravity.CENTER_VERTICAL:
                return vgrav;
            default:
                return this.gravity & Gravity.VERTICAL_GRAVITY_MASK;
        }
    }

    /**
     * Collects the laid-out CUSTOM children whose resolved horizontal gravity equals the requested
     * absolute gravity, clearing the list first.
     */
    private void addCustomViewsWithGravity(List<View> views, int gravity) {
        final boolean isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
        final int childCount = getChildCount();
        final int absGrav = GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this));

        views.clear();

        // In RTL the children are visited last to first, so the mirrored placement in onLayout
        // keeps their visual order.
        if (isRtl) {
            for (int i = childCount - 1; i >= 0; i--) {
                final View child = getChildAt(i);
                final WebPlusLayoutParams lp = (WebPlusLayoutParams) child.getLayoutParams();
                if (lp.viewType == WebPlusLayoutParams.CUSTOM && shouldLayout(child) && getChildHorizontalGravity(lp.gravity) == absGrav) {
                    views.add(child);
                }
            }
        } else {
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                final WebPlusLayoutParams lp = (WebPlusLayoutParams) child.getLayoutParams();
                if (lp.viewType == WebPlusLayoutParams.CUSTOM && shouldLayout(child) && getChildHorizontalGravity(lp.gravity) == absGrav) {
                    views.add(child);
                }
            }
        }
    }

    /**
     * Resolves gravity against the layout direction. A child with no horizontal gravity counts as
     * LEFT in LTR and RIGHT in RTL, which puts it at the start side either way.
     */
    private int getChildHorizontalGravity(int gravity) {
        final int layoutDirection = ViewCompat.getLayoutDirection(this);
        final int absGrav = GravityCompat.getAbsoluteGravity(gravity, layoutDirection);
        final int hGrav = absGrav & Gravity.HORIZONTAL_GRAVITY_MASK;
        switch (hGrav) {
            case Gravity.CENTER_HORIZONTAL:
            case Gravity.LEFT:
            case Gravity.RIGHT:
                return hGrav;
            default:
                return layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL ? Gravity.RIGHT : Gravity.LEFT;
        }
    }

    /**
     * Sets padding around the menu from the menu resources; top and bottom padding are kept. With
     * items in the overflow list, both sides are set. In title-center mode the start side takes
     * menuPaddingRightRtl instead of menuPaddingLeft.
     */
    @SuppressLint("RestrictedApi")
    private void changeToolbarPadding(MenuBuilder menu, boolean isRtl) {
        if (menu == null) {
            return;
        }
        // Checks whether any child exists at index 0; an embedded view added by addEmbeddedView
        // sits at that index.
        boolean isLeftItemExist = getChildCount() > 0 && getChildAt(0) != null;
        if (!menu.getNonActionItems().isEmpty()) {
            if (isRtl) {
                setPadding(menuPaddingRight, getPaddingTop(), titleCenter ? menuPaddingRightRtl : menuPaddingLeft, getPaddingBottom());
            } else {
                setPadding(titleCenter ? menuPaddingRightRtl : menuPaddingLeft, getPaddingTop(), menuPaddingRight, getPaddingBottom());
            }
        } else {
            // Without overflow items, the existing padding is kept whenever a first child exists,
            // and the menu resources are used only otherwise.
            if (isRtl) {
                int left = (isLeftItemExist) ? getPaddingLeft() : menuPaddingRight;
                int right = (isLeftItemExist) ? getPaddingRight() : (titleCenter ? menuPaddingRightRtl : menuPaddingLeft);
                setPadding(left, getPaddingTop(), right, getPaddingBottom());
            } else {
                int left = isLeftItemExist ? getPaddingLeft() : (titleCenter ? menuPaddingRightRtl : menuPaddingLeft);
                int right = isLeftItemExist ? getPaddingRight() : menuPaddingRight;
                setPadding(left, getPaddingTop(), right, getPaddingBottom());
            }
        }
    }

    /**
     * Width of a row of views with margins collapsed into the carried-over space, using copies so
     * the caller's array is not changed. With 10 carried on the left and two 50px views with
     * leading margins of 4 and 8, the first margin is absorbed (6 still carried) and the second
     * shrinks to 2, giving 102.
     */
    private int getViewListMeasuredWidth(List<View> views, int[] collapsingMargins) {
        int collapsingMarginLeft = collapsingMargins[0];
        int collapsingMarginRight = collapsingMargins[1];
        int width = 0;
        final int count = views.size();
        for (int i = 0; i < count; i++) {
            final View v = views.get(i);
            final LayoutParams lp = (WebPlusLayoutParams) v.getLayoutParams();
            final int l = lp.leftMargin - collapsingMarginLeft;
            final int r = lp.rightMargin - collapsingMarginRight;
            final int leftMargin = Math.max(0, l);
            final int rightMargin = Math.max(0, r);
            collapsingMarginLeft = Math.max(0, -l);
            collapsingMarginRight = Math.max(0, -r);
            width += leftMargin + v.getMeasuredWidth() + rightMargin;
        }
        return width;
    }

    /**
     * Places a child at left after collapsing its leading margin into the carry and returns the
     * next free left edge. With left 16, leading margin 8 and carry 4, the child starts at 20; at
     * width 48 and no trailing margin it returns 68. A carry of 12 would absorb the margin and
     * leave 4 carried.
     */
    private int layoutChildLeft(View child, int left, int[] collapsingMargins, int alignmentHeight) {
        final LayoutParams lp = (WebPlusLayoutParams) child.getLayoutParams();
        final int l = lp.leftMargin - collapsingMargins[0];
        left += Math.max(0, l);
        collapsingMargins[0] = Math.max(0, -l);
        final int top = getChildTop(child, alignmentHeight);
        final int childWidth = child.getMeasuredWidth();
        child.layout(left, top, left + childWidth, top + child.getMeasuredHeight());
        left += childWidth + lp.rightMargin;
        return left;
    }

    /**
     * Mirror of layoutChildLeft for the right edge: it collapses the trailing margin into slot 1,
     * places the child against right and returns the next free right edge.
     */
    private int layoutChildRight(View child, int right, int[] collapsingMargins, int alignmentHeight) {
        final WebPlusLayoutParams lp = (WebPlusLayoutParams) child.getLayoutParams();
        final int r = lp.rightMargin - collapsingMargins[1];
        right -= Math.max(0, r);
        collapsingMargins[1] = Math.max(0, -r);
        final int top = getChildTop(child, alignmentHeight);
        final int childWidth = child.getMeasuredWidth();
        child.layout(right - childWidth, top, right, top + child.getMeasuredHeight());
        right -= childWidth + lp.leftMargin;
        return right;
    }

    /**
     * Measures a child with its horizontal margins reduced by the carried space and writes the
     * unused carry back. It returns the horizontal space the child takes, so callers can add the
     * result straight to their width total.
     */
    private int measureChildCollapseMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed,
                                            int[] collapsingMargins) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        final int leftDiff = lp.leftMargin - collapsingMargins[0];
        final int rightDiff = lp.rightMargin - collapsingMargins[1];
        final int leftMargin = Math.max(0, leftDiff);
        final int rightMargin = Math.max(0, rightDiff);
        final int hMargins = leftMargin + rightMargin;
        collapsingMargins[0] = Math.max(0, -leftDiff);
        collapsingMargins[1] = Math.max(0, -rightDiff);
        // Embedded treatment needs the view's params to be marked embedded and an embedded view to
        // have been registered through addEmbeddedView.
        boolean isEmbedded = (lp instanceof WebPlusLayoutParams)
                && ((WebPlusLayoutParams) lp).embedded && hasEmbeddedView;
        // An embedded view is measured without padding or earlier children and loses only its
        // margins plus twice the start inset, so it can span nearly the whole toolbar.
        final int childWidthMeasureSpec = isEmbedded ? getChildMeasureSpec(parentWidthMeasureSpec,
                hMargins + getContentInsetStart() + getContentInsetStart(),
                lp.width) : getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + hMargins + widthUsed, lp.width);
        child.measure(childWidthMeasureSpec, getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height));
        // For an embedded view only its margins count toward the parent's width, so it does not
        // push the measured toolbar wider.
        if (isEmbedded) {
            return hMargins;
        }
        return hMargins + child.getMeasuredWidth();
    }

    /**
     * Measures a child and caps its height at heightConstraint unless the parent demands an exact
     * height. An AT_MOST 56 spec with a cap of 48 becomes EXACTLY 48, an UNSPECIFIED spec also
     * becomes EXACTLY 48, and EXACTLY 56 stays. A negative cap disables this.
     */
    private void measureChildConstrained(View child, int parentWidthSpec, int widthUsed, int parentHeightSpec, int heightUsed, int heightConstraint) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        final int childWidthSpec = getChildMeasureSpec(parentWidthSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
        final int childHeightSpec = getChildMeasureSpec(parentHeightSpec,
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height);
        final int childHeightMode = MeasureSpec.getMode(childHeightSpec);
        if (childHeightMode != MeasureSpec.EXACTLY && heightConstraint >= 0) {
            final int size = childHeightMode != MeasureSpec.UNSPECIFIED ? Math.min(MeasureSpec.getSize(childHeightSpec), heightConstraint) : heightConstraint;
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        } else {
            child.measure(childWidthSpec, childHeightSpec);
        }
    }

    /**
     * A child takes part in measure and layout only if it exists, belongs to this toolbar and is
     * not GONE. Views removed by the setters, or hidden while an action view is expanded,
     * therefore drop out.
     */
    private boolean shouldLayout(View view) {
        return view != null && view.getParent() == this && view.getVisibility() != View.GONE;
    }

    /**
     * Start and end come from the helper's direction-aware current values, start from the second
     * and end from the first. Left and right below read the stored values without the current
     * flip.
     */
    @Override
    public int getContentInsetStart() {
        return contentInsetsHelper.getCurrentSecond();
    }

    @Override
    public int getContentInsetEnd() {
        return contentInsetsHelper.getCurrentFirst();
    }

    @Override
    public int getContentInsetLeft() {
        return contentInsetsHelper.getFirst();
    }

    @Override
    public int getContentInsetRight() {
        return contentInsetsHelper.getSecond();
    }

    /**
     * Counts start and end margins through the compat helper, which gives the same total as left
     * plus right once margins are resolved.
     */
    private int getHorizontalMargins(View v) {
        final MarginLayoutParams mlp = (MarginLayoutParams) v.getLayoutParams();
        return MarginLayoutParamsCompat.getMarginStart(mlp) + MarginLayoutParamsCompat.getMarginEnd(mlp);
    }

    private int getVerticalMargins(View v) {
        final MarginLayoutParams mlp = (MarginLayoutParams) v.getLayoutParams();
        return mlp.topMargin + mlp.bottomMargin;
    }

    /**
     * From JELLY_BEAN onward the framework's minimum height is used; earlier versions fall back to
     * the copy kept by setMinimumHeight and the constructor.
     */
    private int getMinimumHeightCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return ViewCompat.getMinimumHeight(this);
        } else {
            return minHeight;
        }
    }


    /**
     * The superclass call is made only where the platform method exists.
     */
    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            super.onRtlPropertiesChanged(layoutDirection);
        }
        // Field initializers run only after the superclass constructor returns, so a call made
        // from there would find the helper null; the check covers that case.
        if (contentInsetsHelper != null) {
            contentInsetsHelper.setFlipped(layoutDirection == View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    public void setLogo(int resId) {
        setLogo(AppCompatResources.getDrawable(getContext(), resId));
    }

    @Override
    @Deprecated
    @SuppressLint("RestrictedApi")
    public boolean canShowOverflowMenu() {
        // Reports false whenever the toolbar is not VISIBLE or no menu view has been created yet.
        return getVisibility() == VISIBLE && menuView != null && menuView.isOverflowReserved();
    }

    @Override
    @Deprecated
    public boolean isOverflowMenuShowing() {
        return menuView != null && menuView.isOverflowMenuShowing();
    }

    @Override
    @Deprecated
    @SuppressLint("RestrictedApi")
    public boolean isOverflowMenuShowPending() {
        return menuView != null && menuView.isOverflowMenuShowPending();
    }

    /**
     * Only a WebPlusActionMenuView is asked directly; any other case is handed to the superclass
     * implementation.
     */
    @Override
    public boolean showOverflowMenu() {
        if (menuView instanceof WebPlusActionMenuView) {
            return menuView.showOverflowMenu();
        } else {
            return super.showOverflowMenu();
        }
    }

    @Override
    @Deprecated
    public boolean hideOverflowMenu() {
        return menuView != null && menuView.hideOverflowMenu();
    }

    /**
     * Only stored here; they reach the menu view solely when ensureMenuView creates it, so they
     * must be set before the menu is first used.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void setMenuCallbacks(MenuPresenter.Callback pcb, MenuBuilder.Callback mcb) {
        menuPresenterCallback = pcb;
        menuBuilderCallback = mcb;
    }

    /**
     * Creates the menu view and menu on first use, so callers never receive null.
     */
    @Override
    public Menu getMenu() {
        ensureMenu();
        return menuView.getMenu();
    }

    /**
     * A non-null drawable creates the logo view if needed and adds it when detached; null removes
     * it from the toolbar but keeps the view, whose drawable is then cleared.
     */
    @Override
    public void setLogo(Drawable drawable) {
        if (drawable != null) {
            ensureLogoView();
            if (logoView.getParent() == null) {
                addSystemView(logoView);
                // A view added while an action view is expanded starts out GONE, matching the
                // other hidden children.
                updateChildVisibilityForExpandedActionView(logoView);
            }
        } else if (logoView != null && logoView.getParent() != null) {
            removeView(logoView);
        }
        if (logoView != null) {
            logoView.setImageDrawable(drawable);
        }
    }

    @Override
    public Drawable getLogo() {
        return logoView != null ? logoView.getDrawable() : null;
    }

    @Override
    public void setLogoDescription(int resId) {
        setLogoDescription(getContext().getText(resId));
    }

    /**
     * A non-empty description creates the logo view without adding it; an empty one is applied
     * only to a view that already exists.
     */
    @Override
    public void setLogoDescription(CharSequence description) {
        if (!TextUtils.isEmpty(description)) {
            ensureLogoView();
        }
        if (logoView != null) {
            logoView.setContentDescription(description);
        }
    }

    @Override
    public CharSequence getLogoDescription() {
        return logoView != null ? logoView.getContentDescription() : null;
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getContext().getText(resId));
    }

    /**
     * Only the start margin has a setter here; its layout request lets the title be placed again.
     */
    @Override
    public void setTitleMarginStart(int margin) {
        titleMarginStart = margin;

        requestLayout();
    }

    /**
     * A non-empty title creates the text view once and attaches it if detached; an empty title
     * detaches it but keeps it. The text and the re-applied pixel size are updated whenever the
     * view exists.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            if (titleView == null) {
                final Context context = getContext();
                titleView = new TextView(context);
                // Default params are WRAP_CONTENT; onMeasure later switches the width to
                // WRAP_CONTENT or MATCH_PARENT depending on the title mode.
                final LayoutParams lp = generateDefaultLayoutParams();
                lp.bottomMargin = titleMarginBottom;
                lp.gravity = Gravity.END | (buttonGravity & Gravity.VERTICAL_GRAVITY_MASK);
                titleView.setLayoutParams(lp);
                titleView.setSingleLine();
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                // Appearance, color and typeface stored before the view existed are applied here,
                // once, when the view is created.
                if (titleTextAppearance != 0) {
                    titleView.setTextAppearance(context, titleTextAppearance);
                }
                if (titleColor != 0) {
                    titleView.setTextColor(titleColor);
                }
                if (titleTypeface != null) {
                    titleView.setTypeface(titleTypeface);
                }
                // The size is scaled after the appearance is applied, so scaling starts from the
                // appearance's size.
                if (titleType == 1) {
                    float scaledTitleTextSize = FontScaleUtils.scaleFont((float) titleView.getTextSize(), getContext().getResources().getConfiguration().fontScale, 2);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTitleTextSize);
                }
            }
            if (titleView.getParent() == null) {
                addSystemView(titleView);
                updateChildVisibilityForExpandedActionView(titleView);
            }
        } else if (titleView != null && titleView.getParent() != null) {
            removeView(titleView);
        }
        if (titleView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                titleView.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
            }
            titleView.setText(title);
            // Records the current size so onMeasure re-applies it on every measure.
            titleTextSize = titleView.getTextSize();
        }
        // Stored even when empty, so getTitle then returns the empty value.
        titleText = title;
    }

    @Override
    public CharSequence getTitle() {
        return titleText;
    }

    @Override
    public void setSubtitle(int resId) {
        setSubtitle(getContext().getText(resId));
    }

    /**
     * Same create-attach-detach rules as setTitle, but without font scaling or typeface.
     */
    @Override
    public void setSubtitle(CharSequence subtitle) {
        if (!TextUtils.isEmpty(subtitle)) {
            if (subtitleView == null) {
                final Context context = getContext();
                subtitleView = new TextView(context);
                subtitleView.setSingleLine();
                subtitleView.setEllipsize(TextUtils.TruncateAt.END);
                if (subtitleTextAppearance != 0) {
                    subtitleView.setTextAppearance(context, subtitleTextAppearance);
                }
                if (subtitleColor != 0) {
                    subtitleView.setTextColor(subtitleColor);
                }
            }
            if (subtitleView.getParent() == null) {
                // Fresh params are set on every re-attach: WRAP_CONTENT wide and as tall as
                // DisplayUtil.dpIntToPx gives for 16, replacing any the view had before.
                LayoutParams params = new WebPlusLayoutParams(LayoutParams.WRAP_CONTENT,
                        DisplayUtil.dpIntToPx(getContext(), 16));
                subtitleView.setLayoutParams(params);
                addSystemView(subtitleView);
                updateChildVisibilityForExpandedActionView(subtitleView);
            }
        } else if (subtitleView != null && subtitleView.getParent() != null) {
            removeView(subtitleView);
        }
        if (subtitleView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                subtitleView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            }
            subtitleView.setText(subtitle);
        }
        subtitleText = subtitle;
    }

    @Override
    public CharSequence getSubtitle() {
        return subtitleText;
    }

    /**
     * The resource id is remembered for a title view created later. An existing view gets it now,
     * optionally font-scaled, and both the upper size bound and the stored title size take the
     * resulting size.
     */
    @Override
    public void setTitleTextAppearance(Context context, int resId) {
        titleTextAppearance = resId;
        if (titleView != null) {
            titleView.setTextAppearance(context, resId);
            if (titleType == 1) {
                float scaledTitileTextSize = FontScaleUtils.scaleFont((float) titleView.getTextSize(), getContext().getResources().getConfiguration().fontScale, 2);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTitileTextSize);
            }
            maxTitleTextSize = titleView.getTextSize();
            titleTextSize = titleView.getTextSize();
        }
    }

    /**
     * The id is remembered for a subtitle view created later; an existing view is restyled now.
     */
    @Override
    public void setSubtitleTextAppearance(Context context, int resId) {
        subtitleTextAppearance = resId;
        if (subtitleView != null) {
            subtitleView.setTextAppearance(context, resId);
        }
    }

    /**
     * A color of 0 is stored, but setTitle skips applying 0 when it first creates the view.
     */
    @Override
    public void setTitleTextColor(@ColorInt int color) {
        titleColor = color;
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    @Override
    public void setSubtitleTextColor(@ColorInt int color) {
        subtitleColor = color;
        if (subtitleView != null) {
            subtitleView.setTextColor(color);
        }
    }

    /**
     * Stored for later creation and applied at once to an existing title view.
     */
    public void setTitleTextViewTypeface(Typeface typeface) {
        titleTypeface = typeface;
        if (titleView != null) {
            titleView.setTypeface(typeface);
        }
    }

    /**
     * Only a change is acted on. Id 0 returns to the toolbar's own context; any other id wraps it
     * in a ContextThemeWrapper, which ensureMenu passes to the menu presenter.
     */
    @Override
    public void setPopupTheme(int resId) {
        if (popupTheme != resId) {
            popupTheme = resId;
            if (resId == 0) {
                popupContext = getContext();
            } else {
                popupContext = new ContextThemeWrapper(getContext(), resId);
            }
        }
    }

    @Override
    public int getPopupTheme() {
        return popupTheme;
    }

    /**
     * The new value takes effect through the requested layout, when onMeasure asks shouldCollapse.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
        requestLayout();
    }

    @Override
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    /**
     * Stores left/right defaults in the helper; this method itself requests no layout.
     */
    @Override
    public void setContentInsetsAbsolute(int contentInsetLeft, int contentInsetRight) {
        contentInsetsHelper.setDefaults(contentInsetLeft, contentInsetRight);
    }

    /**
     * Stores start/end alternatives in the helper; this method itself requests no layout.
     */
    @Override
    public void setContentInsetsRelative(int contentInsetStart, int contentInsetEnd) {
        contentInsetsHelper.setAlternatives(contentInsetStart, contentInsetEnd);
    }

    /**
     * The superclass inflates into getMenu(), which this class overrides to return its own menu
     * view's menu. Afterwards a WebPlusActionMenuView has its red-dot info cleared.
     */
    @Override
    public void inflateMenu(int resId) {
        super.inflateMenu(resId);
        if (menuView instanceof WebPlusActionMenuView) {
            ((WebPlusActionMenuView) menuView).clearRedDotInfo();
        }
    }

    @Override
    public void dismissPopupMenus() {
        if (menuView != null) {
            menuView.dismissPopupMenus();
        }
    }

    /**
     * Builds the nav button once with the navigation button style, a small end margin and a start
     * gravity. Adding it to the toolbar is left to setNavigationIcon.
     */
    private void ensureNavButtonView() {
        if (navButton == null) {
            navButton = new ImageButton(getContext(), null,
                    R.attr.toolbarNavigationButtonStyle);
            final LayoutParams lp = generateDefaultLayoutParams();
            lp.setMarginEnd(DisplayUtil.dpIntToPx(getContext(), 3));

            lp.gravity = Gravity.START | (buttonGravity & Gravity.VERTICAL_GRAVITY_MASK);
            navButton.setLayoutParams(lp);
            navButton.setBackgroundResource(R.drawable.webplus_toolbar_menu_bg);
        }
    }


    /**
     * A non-null icon creates and attaches the button; null detaches it but keeps it. The drawable
     * is set, or cleared, on any existing button.
     */
    @Override
    public void setNavigationIcon(@Nullable Drawable icon) {
        if (icon != null) {
            ensureNavButtonView();
            if (navButton.getParent() == null) {
                addSystemView(navButton);
                updateChildVisibilityForExpandedActionView(navButton);
            }
        } else if (navButton != null && navButton.getParent() != null) {
            removeView(navButton);
        }
        if (navButton != null) {
            navButton.setImageDrawable(icon);
        }
    }

    @Override
    public void setNavigationIcon(int resId) {
        setNavigationIcon(AppCompatResources.getDrawable(getContext(), resId));
    }

    @Override
    @Nullable
    public Drawable getNavigationIcon() {
        return navButton != null ? navButton.getDrawable() : null;
    }

    /**
     * Creates the button so the listener is kept, but the button is only shown once an icon
     * attaches it.
     */
    @Override
    public void setNavigationOnClickListener(OnClickListener listener) {
        ensureNavButtonView();
        navButton.setOnClickListener(listener);
    }

    @Override
    public void setNavigationContentDescription(int resId) {
        // Resource id 0 maps to a null description.
        setNavigationContentDescription(resId != 0 ? getContext().getText(resId) : null);
    }

    /**
     * A non-empty description creates the button without attaching it; an empty one only touches a
     * button that already exists.
     */
    @Override
    public void setNavigationContentDescription(@Nullable CharSequence description) {
        if (!TextUtils.isEmpty(description)) {
            ensureNavButtonView();
        }
        if (navButton != null) {
            navButton.setContentDescription(description);
        }
    }

    @Override
    @Nullable
    public CharSequence getNavigationContentDescription() {
        return navButton != null ? navButton.getContentDescription() : null;
    }

    /**
     * Both overflow icon methods go through ensureMenu, so they create the menu view and menu, and
     * register the presenter, on first use.
     */
    @Override
    public void setOverflowIcon(@Nullable Drawable icon) {
        ensureMenu();
        menuView.setOverflowIcon(icon);
    }

    @Override
    @Nullable
    public Drawable getOverflowIcon() {
        ensureMenu();
        return menuView.getOverflowIcon();
    }

    /**
     * Params inflated from XML default to CUSTOM, so children declared in layout files are laid
     * out as custom views.
     */
    @Override
    public WebPlusLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new WebPlusLayoutParams(getContext(), attrs);
    }

    /**
     * Keeps as much of the source as its type allows; only a WebPlusLayoutParams source also keeps
     * its view type.
     */
    @Override
    protected WebPlusLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof WebPlusLayoutParams) {
            return new WebPlusLayoutParams((WebPlusLayoutParams) p);
        } else if (p instanceof ActionBar.LayoutParams) {
            return new WebPlusLayoutParams((ActionBar.LayoutParams) p);
        } else if (p instanceof MarginLayoutParams) {
            return new WebPlusLayoutParams((MarginLayoutParams) p);
        } else {
            return new WebPlusLayoutParams(p);
        }
    }

    /**
     * Default children are WRAP_CONTENT with a START | CENTER_VERTICAL gravity set by the params
     * constructor.
     */
    @Override
    protected WebPlusLayoutParams generateDefaultLayoutParams() {
        return new WebPlusLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Reuses the view's params when they already pass checkLayoutParams and converts them
     * otherwise, then marks the view SYSTEM so the custom-view loops in measure and layout skip
     * it.
     */
    private void addSystemView(View v) {
        final ViewGroup.LayoutParams vlp = v.getLayoutParams();
        final WebPlusLayoutParams lp;
        if (vlp == null) {
            lp = generateDefaultLayoutParams();
        } else if (!checkLayoutParams(vlp)) {
            lp = generateLayoutParams(vlp);
        } else {
            lp = (WebPlusLayoutParams) vlp;
        }
        lp.viewType = WebPlusLayoutParams.SYSTEM;
        addView(v, lp);
    }

    /**
     * Keeps a copy for the pre-JELLY_BEAN branch of getMinimumHeightCompat.
     */
    @Override
    public void setMinimumHeight(int minHeight) {
        this.minHeight = minHeight;

        super.setMinimumHeight(minHeight);
    }

    /**
     * Always reports the event as handled, so touches on the toolbar never reach views behind it.
     * When the superclass ignores ACTION_DOWN, it gets no further events until ACTION_UP or
     * ACTION_CANCEL resets the flag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            touchBlocked = false;
        }
        if (!touchBlocked) {
            final boolean handled = super.onTouchEvent(ev);
            if (action == MotionEvent.ACTION_DOWN && !handled) {
                touchBlocked = true;
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchBlocked = false;
        }
        return true;
    }

    /**
     * Same scheme for hover: consumed, with the superclass skipped after an unhandled HOVER_ENTER
     * until HOVER_EXIT or ACTION_CANCEL.
     */
    @Override
    public boolean onHoverEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            hoverBlocked = false;
        }
        if (!hoverBlocked) {
            final boolean handled = super.onHoverEvent(ev);
            if (action == MotionEvent.ACTION_HOVER_ENTER && !handled) {
                hoverBlocked = true;
            }
        }
        if (action == MotionEvent.ACTION_HOVER_EXIT || action == MotionEvent.ACTION_CANCEL) {
            hoverBlocked = false;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(showOverflowRunnable);
    }

    /**
     * Places children in a fixed order: start-side buttons, then the menu on the end side, then
     * the content insets, the expanded view, the logo and the title block, and finally custom
     * views by gravity. Left and right narrow as each child is placed, and tempMargins carries
     * unused margin space along the way.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
        final int width = getWidth();
        final int height = getHeight();
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        // The right edge inside padding; later compared with right to learn how much the menu
        // used.
        int menuViewRight = width - getPaddingRight();

        final int[] collapsingMargins = tempMargins;
        // The carry is reset because the measure pass left its own values in the same array.
        collapsingMargins[0] = collapsingMargins[1] = 0;

        // Children are vertically aligned to the minimum height, so getChildTop shifts ones taller
        // than it upward by half the excess.
        int alignmentHeight = getMinimumHeightCompat();

        int left = paddingLeft;
        int right = menuViewRight;

        if (shouldLayout(navButton)) {
            if (isRtl) {
                right = layoutChildRight(navButton, right, collapsingMargins, alignmentHeight);
            } else {
                left = layoutChildLeft(navButton, left, collapsingMargins, alignmentHeight);
            }
        }

        if (shouldLayout(collapseButton)) {
            if (isRtl) {
                right = layoutChildRight(collapseButton, right, collapsingMargins, alignmentHeight);
            } else {
                left = layoutChildLeft(collapseButton, left, collapsingMargins, alignmentHeight);
            }
        }

        // The menu takes the end side: the right edge in LTR and the left edge in RTL.
        if (shouldLayout(menuView)) {
            if (isRtl) {
                left = layoutChildLeft(menuView, left, collapsingMargins, alignmentHeight);
            } else {
                right = layoutChildRight(menuView, right, collapsingMargins, alignmentHeight);
            }
        }

        // Any part of an inset not covered by the buttons or menu becomes collapsible margin. With
        // no nav button, padding 0 and a left inset of 16, left becomes 16 with 16 carried, so a
        // logo with a leading margin of 10 still starts at 16.
        final int contentInsetLeft = getContentInsetLeft();
        final int contentInsetRight = getContentInsetRight();
        collapsingMargins[0] = Math.max(0, contentInsetLeft - left);
        collapsingMargins[1] = Math.max(0, contentInsetRight - (menuViewRight - right));

        // Nothing after this point starts inside the content insets, even if the buttons took less
        // room.
        left = Math.max(left, contentInsetLeft);
        right = Math.min(right, width - contentInsetRight);

        if (shouldLayout(expandedActionView)) {
            if (isRtl) {
                right = layoutChildRight(expandedActionView, right, collapsingMargins, alignmentHeight);
            } else {
                left = layoutChildLeft(expandedActionView, left, collapsingMargins, alignmentHeight);
            }
        }

        if (shouldLayout(logoView)) {
            if (isRtl) {
                right = layoutChildRight(logoView, right, collapsingMargins, alignmentHeight);
            } else {
                left = layoutChildLeft(logoView, left, collapsingMargins, alignmentHeight);
            }
        }

        // The total height of the title block adds both views with their top and bottom margins.
        final boolean layoutTitle = shouldLayout(titleView);
        final boolean layoutSubtitle = shouldLayout(subtitleView);
        int titleHeight = 0;
        if (layoutTitle) {
            final WebPlusLayoutParams lp = (WebPlusLayoutParams) titleView.getLayoutParams();
            titleHeight += lp.topMargin + titleView.getMeasuredHeight() + lp.bottomMargin;
        }
        if (layoutSubtitle) {
            final WebPlusLayoutParams lp = (WebPlusLayoutParams) subtitleView.getLayoutParams();
            titleHeight += lp.topMargin + subtitleView.getMeasuredHeight() + lp.bottomMargin;
        }

        if (layoutTitle || layoutSubtitle) {
            int titleTop;
            final View topChild = layoutTitle ? titleView : subtitleView;
            final View bottomChild = layoutSubtitle ? subtitleView : titleView;
            final ViewGroup.MarginLayoutParams topLp = (WebPlusLayoutParams) topChild.getLayoutParams();
            final ViewGroup.MarginLayoutParams bottomLp = (WebPlusLayoutParams) bottomChild.getLayoutParams();
            // The title margins around the block are used only if a visible title or subtitle has
            // a positive width, so an empty measurement does not reserve space.
            final boolean titleHasWidth = layoutTitle && titleView.getMeasuredWidth() > 0
                    || layoutSubtitle && subtitleView.getMeasuredWidth() > 0;
            // Positions the block with the toolbar's own vertical gravity, not the children's.
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.TOP:
                    titleTop = getPaddingTop() + topLp.topMargin + titleMarginTop;
                    break;
                default:
                case Gravity.CENTER_VERTICAL:
                    final int space = height - paddingTop - paddingBottom;
                    // Centers the block and keeps it at least the top margins away from the
                    // padding. Example: height 56, no padding and a 30px block give a top of 13;
                    // when the space below is short of the bottom margins, the block moves up by
                    // the shortfall, but never above 0.
                    int spaceAbove = (space - titleHeight) / 2;
                    if (spaceAbove < topLp.topMargin + titleMarginTop) {
                        spaceAbove = topLp.topMargin + titleMarginTop;
                    } else {
                        final int spaceBelow = height - paddingBottom - titleHeight - spaceAbove - paddingTop;
                        if (spaceBelow < topLp.bottomMargin + titleMarginBottom) {
                            spaceAbove = Math.max(0, spaceAbove - (bottomLp.bottomMargin + titleMarginBottom - spaceBelow));
                        }
                    }
                    titleTop = paddingTop + spaceAbove;
                    break;
                case Gravity.BOTTOM:
                    titleTop = height - paddingBottom - bottomLp.bottomMargin - titleMarginBottom - titleHeight;
                    break;
            }

            // Centered mode: each line is centered in the full width unless the wider line would
            // not fit the symmetric band. Such a line is centered within titleBounds, or fills
            // them if it is at least as wide.
            if (titleCenter) {
                int widestTextWidth = Math.max(layoutTitle ? titleView.getMeasuredWidth() : 0, layoutSubtitle ? subtitleView.getMeasuredWidth() : 0);
                int realWidth = getWidth();
                // The band is the width minus twice the larger side reservation. With bounds [108,
                // 864] in 1080, that is 1080 - 2 × 216 = 648: a 500px title is centered at
                // 290–790, a 700px title moves to 136–836 inside the bounds, and an 800px one
                // fills 108–864.
                int symmetricWidth = getWidth() - Math.max(titleBounds[0], getWidth() - titleBounds[1]) * 2;
                int availWidth = titleBounds[1] - titleBounds[0];
                if (layoutTitle) {
                    ViewGroup.MarginLayoutParams lp = (WebPlusLayoutParams) titleView.getLayoutParams();
                    int titleWidth = titleView.getMeasuredWidth();
                    int start = (realWidth - titleWidth) / 2;
                    int end = start + titleWidth;
                    int bottom = titleTop + titleView.getMeasuredHeight();
                    if (symmetricWidth < widestTextWidth) {
                        if (titleWidth >= availWidth) {
                            start = titleBounds[0];
                            end = titleBounds[1];
                        } else {
                            int range = (availWidth - titleWidth) / 2;
                            start = titleBounds[0] + range;
                            end = start + titleWidth;
                        }
                    }
                    titleView.layout(start, titleTop, end, bottom);
                    // The subtitle starts below the title's bottom margin, plus its own top
                    // margin.
                    titleTop = bottom + lp.bottomMargin;
                }

                if (layoutSubtitle) {
                    ViewGroup.MarginLayoutParams lp = (WebPlusLayoutParams) subtitleView.getLayoutParams();
                    int subtitleWidth = subtitleView.getMeasuredWidth();
                    titleTop += lp.topMargin;
                    int start = (realWidth - subtitleWidth) / 2;
                    int end = start + subtitleWidth;
                    int bottom = titleTop + subtitleView.getMeasuredHeight();
                    if (symmetricWidth < widestTextWidth) {
                        if (subtitleWidth >= availWidth) {
                            start = titleBounds[0];
                            end = titleBounds[1];
                        } else {
                            int range = (availWidth - subtitleWidth) / 2;
                            start = titleBounds[0] + range;
                            end = start + subtitleWidth;
                        }
                    }
                    subtitleView.layout(start, titleTop, end, bottom);
                }
            } else if (isRtl) {
                // RTL: the start margin collapses against the right-side carry, both lines align
                // to the same right edge, and right then moves past the wider line plus
                // titleMarginEnd.
                final int rd = (titleHasWidth ? titleMarginStart : 0) - collapsingMargins[1];
                right -= Math.max(0, rd);
                collapsingMargins[1] = Math.max(0, -rd);
                int titleRight = right;
                int subtitleRight = right;
                if (layoutTitle) {
                    final WebPlusLayoutParams lp = (WebPlusLayoutParams) titleView.getLayoutParams();
                    final int titleLeft = right - titleView.getMeasuredWidth();
                    final int titleBottom = titleTop + titleView.getMeasuredHeight();
                    titleView.layout(titleLeft, titleTop, right, titleBottom);
                    titleRight = titleLeft - titleMarginEnd;
                    titleTop = titleBottom + lp.bottomMargin;
                }
                if (layoutSubtitle) {
                    final WebPlusLayoutParams lp = (WebPlusLayoutParams) subtitleView.getLayoutParams();
                    titleTop += lp.topMargin;
                    final int subtitleLeft = right - subtitleView.getMeasuredWidth();
                    final int subtitleBottom = titleTop + subtitleView.getMeasuredHeight();
                    subtitleView.layout(subtitleLeft, titleTop, right, subtitleBottom);
                    subtitleRight = subtitleLeft - titleMarginEnd;
                }
                if (titleHasWidth) {
                    right = Math.min(titleRight, subtitleRight);
                }
            } else {
                // LTR: the start margin collapses against the left carry, both lines start at the
                // same left edge, and left then moves past the wider line plus titleMarginEnd so
                // custom views follow it.
                final int ld = (titleHasWidth ? titleMarginStart : 0) - collapsingMargins[0];
                left += Math.max(0, ld);
                collapsingMargins[0] = Math.max(0, -ld);
                int titleLeft = left;
                int subtitleLeft = left;
                if (layoutTitle) {
                    final WebPlusLayoutParams lp = (WebPlusLayoutParams) titleView.getLayoutParams();
                    final int titleRight = left + titleView.getMeasuredWidth();
                    final int titleBottom = titleTop + titleView.getMeasuredHeight();
                    titleView.layout(left, titleTop, titleRight, titleBottom);
                    titleLeft = titleRight + titleMarginEnd;
                    titleTop = titleBottom + lp.bottomMargin;
                }
                if (layoutSubtitle) {
                    final WebPlusLayoutParams lp = (WebPlusLayoutParams) subtitleView.getLayoutParams();
                    titleTop += lp.topMargin;
                    final int subtitleRight = left + subtitleView.getMeasuredWidth();
                    final int subtitleBottom = titleTop + subtitleView.getMeasuredHeight();
                    subtitleView.layout(left, titleTop, subtitleRight, subtitleBottom);
                    subtitleLeft = subtitleRight + titleMarginEnd;
                }
                if (titleHasWidth) {
                    left = Math.max(titleLeft, subtitleLeft);
                }
            }
        }
        // Custom views are placed only after the fixed children, in the space between left and
        // right.
        addCustomViewsWithGravity(customViews, Gravity.LEFT);
        final int leftViewsCount = customViews.size();
        // When an embedded view exists, an embedded child starts at the left inset with its own
        // carry and no alignment height, ignoring earlier children. Its right edge still becomes
        // the new left for the views that follow.
        if (hasEmbeddedView) {
            for (int i = 0; i < leftViewsCount; i++) {
                ViewGroup.LayoutParams lp = customViews.get(i).getLayoutParams();
                if (lp != null && lp instanceof WebPlusLayoutParams && ((WebPlusLayoutParams) lp).embedded) {
                    left = layoutChildLeft(customViews.get(i), getContentInsetLeft(), tempInsets, 0);
                } else {
                    left = layoutChildLeft(customViews.get(i), left, collapsingMargins, alignmentHeight);
                }
            }
        } else {
            for (int i = 0; i < leftViewsCount; i++) {
                left = layoutChildLeft(customViews.get(i), left, collapsingMargins, alignmentHeight);
            }
        }


        addCustomViewsWithGravity(customViews, Gravity.RIGHT);
        final int rightViewsCount = customViews.size();
        if (hasEmbeddedView) {
            for (int i = 0; i < rightViewsCount; i++) {
                ViewGroup.LayoutParams lp = customViews.get(i).getLayoutParams();
                if (lp == null || !(lp instanceof WebPlusLayoutParams) || !((WebPlusLayoutParams) lp).embedded) {
                    right = layoutChildRight(customViews.get(i), right, collapsingMargins, alignmentHeight);
                } else {
                    // Embedded right-gravity children are placed from the right inset with the
                    // separate carry, independent of earlier children.
                    right = layoutChildRight(customViews.get(i), width - getContentInsetRight(), tempInsets, 0);
                }
            }
        } else {
            for (int i = 0; i < rightViewsCount; i++) {
                right = layoutChildRight(customViews.get(i), right, collapsingMargins, alignmentHeight);
            }
        }

        // Center-gravity views are centered on the padded midpoint and pushed to stay inside left
        // and right. With width 1080 and no padding, a 200px group starts at 440; if left is 500
        // it starts at 500, and if right is 600 it shifts to 400.
        addCustomViewsWithGravity(customViews, Gravity.CENTER_HORIZONTAL);
        final int centerViewsWidth = getViewListMeasuredWidth(customViews, collapsingMargins);
        final int parentCenter = paddingLeft + (width - paddingLeft - paddingRight) / 2;
        final int halfCenterViewsWidth = centerViewsWidth / 2;
        int centerLeft = parentCenter - halfCenterViewsWidth;
        final int centerRight = centerLeft + centerViewsWidth;
        // Left takes priority: the right-edge check applies only when the group did not already
        // collide with left.
        if (centerLeft < left) {
            centerLeft = left;
        } else if (centerRight > right) {
            centerLeft -= centerRight - right;
        }
        final int centerViewsCount = customViews.size();
        for (int i = 0; i < centerViewsCount; i++) {
            centerLeft = layoutChildLeft(customViews.get(i), centerLeft, collapsingMargins, alignmentHeight);
        }
        // Emptied so the scratch list holds no child references between layouts.
        customViews.clear();
    }

    /**
     * The presenter is attached only when the menu view has no menu yet, so it is registered at
     * most once per menu. getMenu creates the menu on that first call.
     */
    @SuppressLint("RestrictedApi")
    private void ensureMenu() {
        ensureMenuView();
        if (menuView.peekMenu() == null) {
            final MenuBuilder menu = (MenuBuilder) menuView.getMenu();
            if (expandedPresenter == null) {
                expandedPresenter = new ExpandedActionPresenter();
            }
            // Makes expanded action views exclusive, so only one item's action view is expanded at
            // a time.
            menuView.setExpandedActionViewsExclusive(true);
            menu.addMenuPresenter(expandedPresenter, popupContext);
        }
    }

    /**
     * Created once, with the popup theme, click forwarding and callbacks as they are at this
     * moment, then added as a SYSTEM child.
     */
    @SuppressLint("RestrictedApi")
    private void ensureMenuView() {
        if (menuView == null) {
            menuView = new WebPlusActionMenuView(getContext());
            menuView.setPopupTheme(popupTheme);
            menuView.setOnMenuItemClickListener(actionMenuItemListener);
            menuView.setMenuCallbacks(menuPresenterCallback, menuBuilderCallback);

            final LayoutParams lp = generateDefaultLayoutParams();
            // In centered mode the menu spans the whole width, which onMeasure's centered branch
            // relies on by measuring it with no width used; setIsTitleCenterStyle updates this
            // later.
            if (titleCenter) {
                lp.width = LayoutParams.MATCH_PARENT;
            } else {
                lp.width = LayoutParams.WRAP_CONTENT;
            }
            lp.gravity = Gravity.END | (buttonGravity & Gravity.VERTICAL_GRAVITY_MASK);
            menuView.setLayoutParams(lp);
            addSystemView(menuView);
        }
    }

    /**
     * Creates the logo view only; setLogo decides whether to attach it.
     */
    private void ensureLogoView() {
        if (logoView == null) {
            logoView = new ImageView(getContext());
        }
    }

    /**
     * Lets menu items expand their action views into the toolbar itself. While expanded, all
     * children other than EXPANDED ones and the menu are hidden, and collapsing restores them.
     */
    @SuppressLint("RestrictedApi")
    private class ExpandedActionPresenter implements MenuPresenter {
        MenuBuilder menuBuilder;
        MenuItemImpl expandedItem;

        ExpandedActionPresenter() {
        }

        @Override
        public void setCallback(Callback cb) {
            // Do nothing, no sub menus
        }

        /**
         * Before taking a new menu, any item still expanded in the previous one is collapsed, so
         * the toolbar does not keep a stale action view.
         */
        @Override
        public void initForMenu(Context context, @Nullable MenuBuilder menu) {
            if (menuBuilder != null && expandedItem != null) {
                menuBuilder.collapseItemActionView(expandedItem);
            }
            menuBuilder = menu;
        }

        @Override
        public MenuView getMenuView(ViewGroup root) {
            return null;
        }

        /**
         * An expanded item that is no longer in the menu is collapsed, so its action view does not
         * remain after items change.
         */
        @Override
        public void updateMenuView(boolean cleared) {
            if (expandedItem != null) {
                boolean found = false;
                if (menuBuilder != null) {
                    int count = menuBuilder.size();
                    for (int i = 0; i < count; i++) {
                        MenuItem item = menuBuilder.getItem(i);
                        if (item == expandedItem) {
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    collapseItemActionView(menuBuilder, expandedItem);
                }
            }
        }

        @Override
        public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
            return false;
        }

        @Override
        public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        }

        @Override
        public boolean flagActionItems() {
            return false;
        }

        /**
         * Adds the collapse button and the item's action view as EXPANDED children, then hides the
         * rest. The action view's params are replaced only when it is not yet a child of this
         * toolbar.
         */
        @Override
        public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
            ensureCollapseButtonView();
            if (collapseButton.getParent() != WebPlusToolbar.this) {
                addView(collapseButton);
            }
            // Assumes the item has an action view; the toolbar's expandedActionView field now
            // points to it for measure and layout.
            expandedActionView = item.getActionView();
            expandedItem = item;
            if (expandedActionView.getParent() != WebPlusToolbar.this) {
                final WebPlusLayoutParams lp = generateDefaultLayoutParams();
                lp.gravity = Gravity.START | (buttonGravity & Gravity.VERTICAL_GRAVITY_MASK);
                lp.viewType = WebPlusLayoutParams.EXPANDED;
                expandedActionView.setLayoutParams(lp);
                addView(expandedActionView);
            }

            // Children are hidden before the layout request, so the next pass measures only the
            // expanded set.
            setChildVisibilityForExpandedActionView(true);
            requestLayout();
            item.setActionViewExpanded(true);

            if (expandedActionView instanceof CollapsibleActionView) {
                ((CollapsibleActionView) expandedActionView).onActionViewExpanded();
            }

            return true;
        }

        /**
         * Notifies the action view, removes it and the collapse button, and makes every other
         * non-EXPANDED child except the menu VISIBLE again; visibility set before expanding is not
         * restored.
         */
        @Override
        public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
            if (expandedActionView instanceof CollapsibleActionView) {
                ((CollapsibleActionView) expandedActionView).onActionViewCollapsed();
            }
            removeView(expandedActionView);
            removeView(collapseButton);
            expandedActionView = null;
            setChildVisibilityForExpandedActionView(false);
            expandedItem = null;
            requestLayout();
            item.setActionViewExpanded(false);
            return true;
        }

        @Override
        public int getId() {
            return 0;
        }

        @Override
        public Parcelable onSaveInstanceState() {
            return null;
        }

        @Override
        public void onRestoreInstanceState(Parcelable state) {
        }


    }

    /**
     * Built once with the icon and description read in the constructor. It is marked EXPANDED, so
     * it stays visible while expanded, and a click collapses the action view.
     */
    private void ensureCollapseButtonView() {
        if (collapseButton == null) {
            collapseButton = new ImageButton(getContext(), null, R.attr.toolbarNavigationButtonStyle);
            collapseButton.setImageDrawable(collapseIcon);
            collapseButton.setContentDescription(collapseContentDescription);
            final WebPlusLayoutParams lp = generateDefaultLayoutParams();
            lp.gravity = Gravity.START | (buttonGravity & Gravity.VERTICAL_GRAVITY_MASK);
            lp.viewType = WebPlusLayoutParams.EXPANDED;
            collapseButton.setLayoutParams(lp);
            collapseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    collapseActionView();
                }
            });
        }
    }

    /**
     * Sets GONE or VISIBLE on every child except EXPANDED ones and the menu view.
     */
    private void setChildVisibilityForExpandedActionView(boolean expand) {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            final View child = getChildAt(i);
            final WebPlusLayoutParams lp = (WebPlusLayoutParams) child.getLayoutParams();
            if (lp.viewType != WebPlusLayoutParams.EXPANDED && child != menuView) {
                child.setVisibility(expand ? GONE : VISIBLE);
            }
        }
    }

    /**
     * Brings a newly added child into line with the current state: GONE while an action view is
     * expanded, VISIBLE otherwise.
     */
    @SuppressLint("RestrictedApi")
    private void updateChildVisibilityForExpandedActionView(View child) {
        if (((WebPlusLayoutParams) child.getLayoutParams()).viewType != WebPlusLayoutParams.EXPANDED && child != menuView) {
            child.setVisibility(expandedActionView != null ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    @Deprecated
    public boolean hasExpandedActionView() {
        // True only while the presenter tracks an expanded item.
        return expandedPresenter != null && expandedPresenter.expandedItem != null;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void collapseActionView() {
        // Collapsing goes through the menu item, which leads back to the presenter's
        // collapseItemActionView.
        MenuItemImpl item = expandedPresenter == null ? null : expandedPresenter.expandedItem;
        if (item != null) {
            item.collapseActionView();
        }
    }

    /**
     * Fills bounds with the horizontal space the centered title may use: inside the larger of
     * inset and padding on each side, then narrowed by the menu items' widths plus the
     * item-spacing dimension. For example, in LTR at width 1080 with items of 100, 100 and 100 and
     * a spacing of 8, the bounds are [108, 864].
     */
    private void calculateTitlePosition(int[] titleBounds) {
        boolean isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int menuItemOffset = getResources().getDimensionPixelSize(R.dimen.webplus_actionbar_menuitemview_item_spacing);
        titleBounds[0] = Math.max(contentInsetsHelper.getFirst(), getPaddingLeft());
        titleBounds[1] = getMeasuredWidth() - Math.max(contentInsetsHelper.getSecond(), getPaddingRight());
        if (shouldLayout(menuView) && menuView.getChildCount() != 0) {
            int rightOffset = 0;
            int leftOffset = 0;
            // A single item reserves space only on the trailing side. With several items, the
            // first reserves space on the leading side and the rest on the trailing side; RTL
            // swaps which bound each one moves.
            if (menuView.getChildCount() == 1) {
                rightOffset += menuView.getChildAt(0).getMeasuredWidth() + menuItemOffset;
            } else {
                leftOffset += menuView.getChildAt(0).getMeasuredWidth() + menuItemOffset;
                for (int i = 1; i < menuView.getChildCount(); i++) {
                    rightOffset += menuView.getChildAt(i).getMeasuredWidth() + menuItemOffset;
                }
            }
            if (isRtl) {
                titleBounds[0] += rightOffset;
                titleBounds[1] -= leftOffset;
            } else {
                titleBounds[0] += leftOffset;
                titleBounds[1] -= rightOffset;
            }
        }

    }

    /**
     * The view's current layout params, or default ones when it has none, are wrapped before the
     * view is added as embedded.
     */
    public void setSearchView(View view) {

        WebPlusLayoutParams layoutParams = null;
        if (view != null) {
            layoutParams = view.getLayoutParams() == null ? generateDefaultLayoutParams() : new WebPlusLayoutParams(view.getLayoutParams());
        }
        // A null view leads addEmbeddedView to clear hasEmbeddedView without adding anything.
        addEmbeddedView(view, layoutParams);
    }

    @Override
    @SuppressLint("RestrictedApi")
    @Deprecated
    public DecorToolbar getWrapper() {
        // The wrapper is built once, with true as its second argument, and returned on every later
        // call.
        if (toolbarWrapper == null) {
            toolbarWrapper = new ToolbarWidgetWrapper(this, true);
        }
        return toolbarWrapper;
    }

    @Override
    @SuppressLint("RestrictedApi")
    @Deprecated
    public boolean isTitleTruncated() {
        // Returns false when there is no title view or its text has no layout yet. Otherwise any
        // ellipsized line means the title is truncated.
        if (titleView == null) {
            return false;
        }

        final Layout titleLayout = titleView.getLayout();
        if (titleLayout == null) {
            return false;
        }

        final int lineCount = titleLayout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            if (titleLayout.getEllipsisCount(i) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * TextView.setTextSize(float) applies size in scaled pixels, while the pixel value that
     * onMeasure re-applies is derived by treating size as dp. A missing title view leaves both
     * unchanged.
     */
    @Deprecated
    public void setTitleTextSize(float size) {
        if (titleView != null) {
            titleView.setTextSize(size);
            titleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
        }
    }

    @Deprecated
    public View getTitleView() {
        return titleView;
    }

    /**
     * Fixed values: 0, false and -1 for the three getters that follow.
     */
    @Deprecated
    public int getBottomDividerHeight() {
        return 0;
    }

    @Deprecated
    public boolean getIsSameSide() {
        return false;
    }

    @Deprecated
    public int getTotalScaleRange() {
        return -1;
    }

    /**
     * Ensures the menu view exists so its params can be switched between MATCH_PARENT and
     * WRAP_CONTENT to match the mode, then requests a new layout.
     */
    public void setIsTitleCenterStyle(boolean isTitleCenterStyle) {
        ensureMenuView();
        titleCenter = isTitleCenterStyle;
        WebPlusLayoutParams layoutParams = (WebPlusLayoutParams) menuView.getLayoutParams();
        if (titleCenter) {
            layoutParams.width = LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = LayoutParams.WRAP_CONTENT;
        }
        menuView.setLayoutParams(layoutParams);
        requestLayout();
    }

    public boolean getIsTitleCenterStyle() {
        return titleCenter;
    }

    public void setMinTitleTextSize(float minTitleSize) {
        // Clamped to the current maximum: with a maximum of 72, a request of 80 stores 72.
        this.minTitleTextSize = minTitleSize > maxTitleTextSize ? maxTitleTextSize : minTitleSize;
    }

    /**
     * 添加搜索框.
     *
     * @param search view.
     */
    public void addEmbeddedView(View search, WebPlusLayoutParams lp) {
        // Null only clears hasEmbeddedView; it removes no view added earlier.
        if (search == null) {
            hasEmbeddedView = false;
            return;
        }
        hasEmbeddedView = true;
        // The copy constructor carries the view type but not the embedded flag, so both are set
        // explicitly afterwards.
        WebPlusLayoutParams searchLayoutParams = new WebPlusLayoutParams(lp);
        searchLayoutParams.embedded = true;
        searchLayoutParams.viewType = WebPlusLayoutParams.CUSTOM;
        // Inserted at index 0, so it comes first in the LTR custom-view pass and is the child
        // changeToolbarPadding finds at index 0.
        addView(search, 0, searchLayoutParams);
    }


    public void setPopupWindowOnDismissListener(PopupWindow.OnDismissListener listener) {
        // Has an effect only once a WebPlusActionMenuView exists; before that the listener is
        // dropped.
        if (menuView instanceof WebPlusActionMenuView) {
            ((WebPlusActionMenuView) menuView).setPopupWindowOnDismissListener(listener);
        }
    }

    /**
     * 设置菜单图标颜色.
     *
     * @param color @ColorInt int 图标颜色.
     */
    public void setMenuViewColor(@ColorInt int color) {
        // Does nothing before the menu view exists or when it has no overflow icon; otherwise a
        // tinted wrapper replaces the icon.
        if (menuView != null) {
            Drawable originOverflowIcon = menuView.getOverflowIcon();
            if (originOverflowIcon != null) {
                Drawable copyOverflowIcon = tintDrawable(originOverflowIcon, color);
                menuView.setOverflowIcon(copyOverflowIcon);
            }
        }
    }

    /**
     * 给Drawable着色.
     *
     * @param drawable 原Drawable.
     * @param color 颜色
     * @return 着色后drawable.
     */
    public static final Drawable tintDrawable(Drawable drawable, int color) {
        // Null yields null, and an AnimatedStateListDrawableCompat is returned untouched.
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof AnimatedStateListDrawableCompat) {
            return drawable;
        }
        final Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        // mutate gives the wrapper its own state, so the tint does not spread to other drawables
        // sharing the same constant state.
        DrawableCompat.setTint(wrapDrawable.mutate(), color);
        return wrapDrawable;
    }

    /**
     * Layout params that add a view type, used to tell CUSTOM children apart from SYSTEM and
     * EXPANDED ones, and an embedded flag read by measure and layout.
     */
    public static class WebPlusLayoutParams extends Toolbar.LayoutParams {
        // view types
        private static final int EXPANDED = 2;
        private static final int SYSTEM = 1;
        private static final int CUSTOM = 0;
        /**
         * Defaults to CUSTOM, the value 0, so any view added without going through addSystemView
         * or the presenter is laid out as a custom view.
         */
        int viewType = 0;
        /**
         * Only addEmbeddedView sets it; it takes effect only while hasEmbeddedView is true on the
         * toolbar.
         */
        boolean embedded = false;

        public WebPlusLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }


        /**
         * Besides the size, sets START | CENTER_VERTICAL gravity, which
         * generateDefaultLayoutParams relies on.
         */
        public WebPlusLayoutParams(int width, int height) {
            super(width, height);
            this.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        }


        /**
         * Copies the view type but not the embedded flag.
         */
        public WebPlusLayoutParams(WebPlusLayoutParams source) {
            super(source);
            this.viewType = source.viewType;
        }


        public WebPlusLayoutParams(ActionBar.LayoutParams source) {
            super(source);
        }


        /**
         * Margins are copied explicitly from the source after the superclass constructor.
         */
        public WebPlusLayoutParams(MarginLayoutParams source) {
            super(source);
            copyMarginsFromCompat(source);
        }


        public WebPlusLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        void copyMarginsFromCompat(MarginLayoutParams source) {
            this.leftMargin = source.leftMargin;
            this.topMargin = source.topMargin;
            this.rightMargin = source.rightMargin;
            this.bottomMargin = source.bottomMargin;
        }
    }
}
