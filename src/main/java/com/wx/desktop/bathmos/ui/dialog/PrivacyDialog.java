/*
 * Bottom-anchored dialog that shows the privacy text from IDiffProvider. Its last two segments are
 * clickable links to the privacy policy and the user agreement. Agree and disagree are forwarded
 * to the listeners set through setOkListener and setCancelListener. The "network_agreed"
 * preference decides what a link tap does. Before network consent, a NetworkPrivacyDialog asks
 * first; agreeing there stores the consent and opens the page. After consent, the page opens only
 * if the network monitor reports a connection, and otherwise a toast is shown.
 */
package com.wx.desktop.bathmos.ui.dialog;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import common.core.log.util.LogUtil2;

import com.heytap.widget.desktop.diff.api.IDiffProvider;
import com.wx.desktop.bathmos.R;
import com.wx.desktop.core.utils.PreferenceUtil;
import com.wx.desktop.common.web.WebActivity;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.ToastUtil;

public class PrivacyDialog extends Dialog {

    /**
     * Kept separately from getContext(), because openWebPage, the toasts and the nested dialog all
     * use the context passed in.
     */
    private final Context context;

    private OnClickListener okListener;

    private OnCancelListener cancelListener;


    public PrivacyDialog(Context context) {
        super(context);
        this.context = context;
        setupWindow(context);
    }

    /**
     * True until network consent has been stored. It is read again on every link tap, so consent
     * given in a nested dialog takes effect at once.
     */
    private boolean isOffline() {
        return !PreferenceUtil.getBoolean("network_agreed", false);
    }

    private void setupPolicyText(View view) {
        TextView textPolicy = view.findViewById(R.id.text_policy);
        TextView agreeBtn = view.findViewById(R.id.btn_agree);
        TextView notAgreeBtn = view.findViewById(R.id.btn_not_agree);

        String string = IDiffProvider.Companion.get().getPrivacyText();
        SpannableStringBuilder spanString = new SpannableStringBuilder(string);

        int length = string.length();

        // 前部为普通文字，末尾两段为协议链接
        int protectPolicyStart = length - 24;
        ForegroundColorSpan frontColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.black_50_percentage));
        spanString.setSpan(frontColorSpan, 0, protectPolicyStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //ss --- protect policy
        ClickableSpan protectPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                onPrivacyPolicyLinkClicked();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);  //去除超链接的下划线
            }
        };
        spanString.setSpan(protectPolicySpan, protectPolicyStart, length - 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                onUserAgreementLinkClicked();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);  //去除超链接的下划线
            }
        };
        spanString.setSpan(userAgreementSpan, length - 11, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textPolicy.setText(spanString);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        textPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        agreeBtn.setOnClickListener(this::onAgreeClicked);
        notAgreeBtn.setOnClickListener(this::onDisagreeClicked);

    }

    private void setupWindow(Context context) {
        //对话框显示
        View view = LayoutInflater.from(context).inflate(R.layout.layout_privacy, null, false);
        setContentView(view);
        // Looked up after setContentView, because Dialog.findViewById searches the content that
        // has already been set.
        LinearLayout dialogBg = findViewById(R.id.dialog_bg);

        UiModeManager mUiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        //设置窗口
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        LogUtil2.debug("PrivacyDialog", "PrivacyDialog: uiModeManager.getNightMode(): " + mUiModeManager.getNightMode());
        // A value of 2 is UiModeManager.MODE_NIGHT_YES. Only night mode switches the background
        // drawable, and only the other branch sets explicit width and height. In night mode, the
        // params applied below keep their default size.
        if (mUiModeManager.getNightMode() == 2) {
            dialogBg.setBackgroundResource(R.drawable.white_layout_corner_night);
        } else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }

        // The display size is only measured for logging; it does not affect the layout.
        Point size = new Point();
        display.getSize(size);
        LogUtil2.debug("PrivacyDialog", "PrivacyDialog: size" + size);
        getWindow().setBackgroundDrawable(new ColorDrawable(this.getContext().getResources().getColor(R.color.transparent)));
        setCanceledOnTouchOutside(false);

        getWindow().setDimAmount(0f);
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(context.getResources().getColor(R.color.transparent));
        // Dark status bar icons, with content laid out as if the navigation bar were hidden.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.WinDialogAnimation);

        setupPolicyText(view);
    }

    private void onAgreeClicked(View view) {
        LogUtil2.debug("PrivacyDialog", "onClick: agree");
        if (okListener == null) {
            LogUtil2.warn("PrivacyDialog", "onClick: okListener is not set.");
            return;
        }
        // The dialog does not dismiss itself here; the listener must dismiss it if needed.
        okListener.onClick(PrivacyDialog.this, DialogInterface.BUTTON_POSITIVE);
    }

    private void onDisagreeClicked(View view) {
        if (cancelListener == null) {
            LogUtil2.warn("PrivacyDialog", "onClick: onCancelListener is not set.");
            return;
        }
        // Calls the listener directly instead of cancel(), so the dialog stays showing unless the
        // listener closes it.
        cancelListener.onCancel(this);
    }

    /**
     * Runs as the nested dialog's agree listener, so it dismisses that dialog. It then stores
     * network consent before opening the page, which means later taps skip the nested dialog.
     */
    private void openPrivacyPolicy(DialogInterface dialog, int which) {
        dialog.dismiss();
        PreferenceUtil.putBoolean("network_agreed", true);
        openWebPage("https://res.example/page/protect.html", "互动桌面个人信息保护政策");
    }

    private void openUserAgreement(DialogInterface dialog, int which) {
        dialog.dismiss();
        PreferenceUtil.putBoolean("network_agreed", true);
        openWebPage("https://res.example/page/user.html", "互动桌面用户服务协议");
    }

    private void onPrivacyPolicyLinkClicked() {
        if (isOffline()) {
            new NetworkPrivacyDialog(context)
                    .setAgreeListener(this::openPrivacyPolicy)
                    .show();
            return;
        }

        // Reached only after consent has been stored. With no connection, a quick toast appears
        // instead of the page.
        if (ContextUtil.getApp().getNetworkMonitor().isNotAvailable()) {
            String networkErrorText = context.getResources().getString(R.string.network_error);
            ToastUtil.showQuick(context, networkErrorText);
        } else {
            openWebPage("https://res.example/page/protect.html", "互动桌面个人信息保护政策");
        }
    }

    private void onUserAgreementLinkClicked() {
        if (isOffline()) {
            new NetworkPrivacyDialog(context)
                    .setAgreeListener(this::openUserAgreement)
                    .show();
            return;
        }

        if (ContextUtil.getApp().getNetworkMonitor().isNotAvailable()) {
            String networkErrorText = context.getResources().getString(R.string.network_error);
            ToastUtil.showQuick(context, networkErrorText);
        } else {
            openWebPage("https://res.example/page/user.html", "互动桌面用户服务协议");
        }
    }

    public PrivacyDialog setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        // Also registered as the dialog's own cancel listener. Only the disagree button can
        // trigger it, because outside taps are disabled.
        setOnCancelListener(cancelListener);
        return this;
    }

    public PrivacyDialog setOkListener(OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    /**
     * NEW_TASK is required because context may not be an Activity. The URL and title travel under
     * the extras WebActivity reads.
     */
    public void openWebPage(final String url, final String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("key_string", url);
        intent.putExtra("key_title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
