package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.R;
import b.b.g0;
import b.b.h0;
import b.c.b.c_2.a_2;
import b.p.b.b_2;
import b.p.b.g_2;

public class InputDialog<T> extends b_2 {

    private InputListener<T> listener;

    private String defaultText;
    private String title;
    private boolean cancelable;
    private T value;

    public InputDialog() {
    }

    @h0
    @Override
    public View D0(LayoutInflater inflater, @h0 ViewGroup container, @h0 Bundle savedInstanceState) {
        return super.D0(inflater, container, savedInstanceState);
    }

    //添加异常捕获，避免第一次还没加载成功第二次调用抛异常
    @Override
    public void D2(g_2 manager, String tag) {
        Fragment fragment = manager.g(tag);
        if (fragment == null || !fragment.g0()) {
            try {
                super.D2(manager, tag);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void setListener(InputListener<T> listener) {
        this.listener = listener;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    @g0
    @Override
    public Dialog w2(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(m());
        View alertDialogView = layoutInflater.inflate(R.layout.aa_layout_0604_dialog_input, null);

        TextView titleView = alertDialogView.findViewById(R.id.id_0604_tv_title);
        final EditText inputView = alertDialogView.findViewById(R.id.id_0604_et_content);

        titleView.setText(title);
        inputView.setText(defaultText);
        if (defaultText != null) {
            inputView.setSelection(defaultText.length());
        }


        a_2 cab = new a_2(m(), R.style.s0604alert_dialog_soft_input)
                .M(alertDialogView);

        cab.B(R.string.confirmstring_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                p2();
                if (listener != null) {
                    listener.onConfirm(inputView.getText().toString(), value);
                }
            }
        });

        cab.r(R.string.string_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                p2();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        Dialog dialog = cab.a();

        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        return dialog;
    }

    public interface InputListener<T> {
        void onConfirm(String result, T value);

        void onCancel();
    }

    public static class InputDialogBuilder {
        private InputDialog dialog;

        public InputDialogBuilder() {
            dialog = new InputDialog();
        }

        public InputDialogBuilder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public InputDialogBuilder setDefaultText(String defaultText) {
            dialog.defaultText = defaultText;
            return this;
        }

        public InputDialogBuilder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public InputDialog build() {
            return dialog;
        }
    }
}
