/*
 * Builds ConfirmDialog-based alert dialogs through a chained Builder. The setters only store
 * values, and create turns them into a configured AlertDialog with defaults filled in. The
 * dialog's confirm and cancel actions are routed to the stored DialogInterface listeners with the
 * standard button constants, and the dialog is then dismissed if it is still showing.
 */
package com.dev.lei.view.widget;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;

import com.dev.lei.R;

/**
 * 警示弹窗
 */
public class AlertDialog extends ConfirmDialog {
    /**
     * Receives plain String copies made with String.valueOf, and the title is set again as the
     * original CharSequence. create never passes null here; String.valueOf would turn null into
     * the text "null".
     */
    private AlertDialog(Context context, CharSequence title, CharSequence negativeText, CharSequence positive) {
        super(context, String.valueOf(title), String.valueOf(negativeText), String.valueOf(positive));
        setTitle(title);
    }

    /**
     * Builder模式
     */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence negativeText;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * Defaults to true. In create this one flag drives both back-key cancelling and cancelling
         * on a touch outside.
         */
        private boolean cancelable = true;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 真正创建 AlertDialog 实例（ConfirmDialog 子类）
         */
        public AlertDialog create() {
            // Missing values fall back to an empty title and to the base_confirm and base_cancel
            // strings.
            CharSequence title = this.title != null ? this.title : "";
            CharSequence positive = this.positiveText != null ? this.positiveText : context.getString(R.string.base_confirm);
            CharSequence negative = this.negativeText != null ? this.negativeText : context.getString(R.string.base_cancel);
            AlertDialog dialog = new AlertDialog(context, title, negative, positive);
            dialog.setTitle(title);
            dialog.setMessage(message != null ? String.valueOf(message) : "");
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            // The cancel button shows only when setNegativeButton was called, even though a
            // default label is prepared above.
            dialog.setCancelVisible(negativeText != null);

            //按钮点击回调
            dialog.setListener(new OnDialogActionListener() {
                @Override
                public void onConfirm(ConfirmDialog dialog2) {
                    if (positiveListener != null) {
                        // The listener receives the outer AlertDialog, not the callback's
                        // argument, together with BUTTON_POSITIVE. Afterwards the dialog is
                        // dismissed only if it is still showing, so a listener may dismiss it
                        // itself.
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onCancel(ConfirmDialog dialog2) {
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            return dialog;
        }

        /**
         * 其他非必填参数采用链式调用
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Resource-id overloads resolve the string at once through the builder's context and
         * delegate to the CharSequence versions.
         */
        public Builder setMessage(@StringRes int messageId) {
            return setMessage(context.getString(messageId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(@StringRes int text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(text), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;//设置后才显示取消按钮
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(@StringRes int text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(text), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;//在创建的时候默认是确定按钮
            this.positiveListener = listener;
            return this;
        }

        public Builder setTitle(@StringRes int id) {
            return setTitle(context.getString(id));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Runs create and then show, and returns the shown dialog so the caller can dismiss it
         * later.
         */
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
