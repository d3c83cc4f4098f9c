/*
 * Builds a modal dialog with an optional title, a message and up to two buttons, using the
 * new_common_dialog layout. Callers set texts and listeners on the Builder and then call create().
 * create() inflates the layout, hides or fills each part depending on what was set, attaches the
 * click handlers to the new dialog and returns it without showing it.
 */
package com.wx.desktop.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wx.desktop.core.R;

/**
 * 自定义alertdialog
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With both outside-touch and back-key cancellation turned off, the dialog closes only
        // through the button handlers or a dismiss call in code.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 用来构造对话框的类
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        /**
         * A null text hides that button in create(). A null listener gives the button a handler
         * that only dismisses.
         */
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 创建对话框
         */
        public CommonDialog create() {
            // Each call inflates a fresh layout and builds a new dialog, so one Builder can be
            // used to create several dialogs.
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.new_common_dialog, null);
            View divideLine = layout.findViewById(R.id.divide_line);
            // A null or empty title leaves the title view with the visibility the layout gives it.
            if (!TextUtils.isEmpty(title)) {
                TextView title_view = layout.findViewById(R.id.title);
                title_view.setText(title);
                title_view.setVisibility(View.VISIBLE);
            }
            // The divide_line view is shown only when both button texts are set. With one button
            // or none it is set to GONE.
            if (positiveText != null && negativeText != null) {
                divideLine.setVisibility(View.VISIBLE);
            } else {
                divideLine.setVisibility(View.GONE);
            }
            // positive
            if (positiveText != null) {
                // The text and click handler are applied only when a listener is given; otherwise
                // the button keeps its layout text and just dismisses the dialog.
                if (positiveListener != null) {
                    TextView yes_view = layout.findViewById(R.id.yes_ll);
                    yes_view.setText(positiveText);
                    yes_view.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            // This handler does not dismiss the dialog. The listener receives the
                            // dialog and BUTTON_POSITIVE and must call dismiss itself if the
                            // dialog should close.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                } else {
                    layout.findViewById(R.id.yes_ll).setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                // no positive text: hide the confirm button
                layout.findViewById(R.id.yes_ll).setVisibility(View.GONE);
            }
            // negative
            if (negativeText != null) {
                if (negativeListener != null) {
                    layout.findViewById(R.id.cancel_ll)
                            .setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v) {
                                    // As with the positive button, the listener gets the dialog
                                    // and BUTTON_NEGATIVE, and the dialog is not dismissed
                                    // automatically.
                                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                } else {
                    layout.findViewById(R.id.cancel_ll)
                            .setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                // With no negative text the cancel_ll view is removed, which leaves only the
                // confirm button if one was set.
                layout.findViewById(R.id.cancel_ll)
                        .setVisibility(View.GONE);
            }
            // A null message keeps the layout's own text in the message view.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message))
                        .setText(message);
            }
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * 设置对话框提示文本内容
         */
        public Builder setMessage(int message) {
            // The resource id is resolved to text at once through the Builder's context, and
            // create() later uses that stored text.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置对话框的取消按钮
         * @param negativeText 对话框的取消按钮显示文本内容
         * @param listener 事件监听器
         */
        public Builder setNegativeButton(String negativeText, OnClickListener listener) {
            // A null negativeText hides the button in create(). A null listener makes the button
            // only dismiss the dialog.
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * 设置对话框确定按钮文本内容
         */
        public Builder setPositiveButton(int positiveText, OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        /**
         * 设置对话框确定按钮文本内容
         */
        public Builder setPositiveButton(String positiveText, OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * 设置对话框标题
         */
        public Builder setTitle(int title) {
            // This is the only setter for the title. create() shows the title only when the
            // resolved text is non-empty.
            this.title = (String) context.getText(title);
            return this;
        }

    }
}
