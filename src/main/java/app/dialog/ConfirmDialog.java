package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.R;
import b.b.g0;
import b.b.h0;
import b.c.b.c_2.a_2;
import b.p.b.b_2;
import b.p.b.g_2;

//二次确认对话框
public class ConfirmDialog extends b_2 {

    private ConfirmListener listener;
    private String message;
    private int iconRes;
    private String title;
    private boolean showCancelButton;
    private boolean cancelable;

    public ConfirmDialog() {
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

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }


    @g0
    @Override
    public Dialog w2(Bundle savedInstanceState) {
        a_2 cab = new a_2(m(), R.style.s0604alert_dialog)
                .K(title)
                .g(iconRes)
                .n(message);

        cab.B(R.string.confirmstring_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                p2();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        if (showCancelButton) {
            cab.r(R.string.string_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    p2();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }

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

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public static class ConfirmDialogBuilder {
        private ConfirmDialog dialog;

        public ConfirmDialogBuilder() {
            dialog = new ConfirmDialog();
        }

        public ConfirmDialogBuilder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        public ConfirmDialogBuilder setIconRes(int iconRes) {
            dialog.iconRes = iconRes;
            return this;
        }

        public ConfirmDialogBuilder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public ConfirmDialogBuilder setShowCancelButton(boolean showCancelButton) {
            dialog.showCancelButton = showCancelButton;
            return this;
        }

        public ConfirmDialogBuilder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public ConfirmDialog build() {
            return dialog;
        }
    }
}
