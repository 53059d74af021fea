/*
 * A dialog with a message and two text buttons, built only through the nested Builder because the
 * constructor is private. The Builder collects the message and each button's text and listener;
 * create inflates custom_dialog under the CustomDialogStyle theme, fills the views and wires each
 * button to call its listener with the dialog and the matching button constant. Nothing appears
 * until the caller calls show on the returned dialog.
 */
package com.fsn.growup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fsn.growup.R;

/**
 * 提示文字加左右两个按钮的对话框，由 Builder 创建。
 * 左边按钮为 setPositiveButton 设置的，右边按钮为 setNegativeButton 设置的。
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        /**
         * Each value stays null until its setter runs; create reads them as they stand at that
         * moment.
         */
        private Context context;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 左边按钮的文字和点击监听（监听收到 BUTTON_POSITIVE）
         */
        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * 右边按钮的文字和点击监听（监听收到 BUTTON_NEGATIVE）
         */
        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 创建对话框。按钮点击只调用监听，关闭对话框由监听自己完成。
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.CustomDialogStyle);
            // Inflated with no parent because setContentView below attaches the layout to the
            // dialog.
            View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
            ((TextView) layout.findViewById(R.id.customDialogMessage)).setText(message);

            TextView positiveButton = (TextView) layout.findViewById(R.id.customDialogPositive);
            positiveButton.setText(positiveButtonText);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dialog is captured as final, so the listener receives the same instance that
                    // create returns.
                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });

            TextView negativeButton = (TextView) layout.findViewById(R.id.customDialogNegative);
            negativeButton.setText(negativeButtonText);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });

            // Content is set after both buttons are wired; each call to create builds a new,
            // independent dialog.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
