/*
 * Presents one cyclic wheel numbered 1 to maxIndex in a bottom-anchored dialog with confirm and
 * cancel buttons. The wheel's change listener stores the new item index in selectedValue, and
 * confirm hands that value to the listener; both buttons then dismiss. The layout is inflated in
 * the constructor but set as the content only in onCreate.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.wheel.NumericWheelAdapter;
import app.wheel.OnWheelChangedListener;
import com.app.rjeye.R;
import com.rensatra.app.widget.wheelview.WheelView;

public class PtzDialog extends Dialog implements View.OnClickListener {
    public View rootView = null;
    public Context context;
    public int maxValue;
    public int minValue;
    public int selectedIndex;
    public int selectedValue;
    public LayoutInflater inflater;
    private WheelView wheel;
    private final PtzListener listener;

    public PtzDialog(Context context, int theme, String title, int selectedIndex,
                     PtzListener listener, int maxIndex) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        rootView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.aa_layout_0604_ptz_choose_layout, null);
        wheel = (WheelView) rootView.findViewById(R.id.id_0604_ptz);
        // Items are 0-based indices into 1..maxIndex, so item 2 shows 3.
        wheel.setAdapter(new NumericWheelAdapter(1, maxIndex));
        wheel.setCyclic(true);

        // 根据分辨率来设置字体大小
        int textSize = (int) context.getResources().getDimension(R.dimen.dimen_0604_dimen_txt_size_14);
        // 设置标题
        this.setTitle(title);
        // 确定，取消监听
        Button btnSure = (Button) rootView.findViewById(R.id.id_0604_btn_sure);
        Button btnCancel = (Button) rootView
                .findViewById(R.id.id_0604_btn_cancel);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // 选择项监听
        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wv, int oldValue, int newValue) {
                // 选择的数
                selectedValue = newValue;
            }
        };
        // Attached before the initial setCurrentItem, so any change notice that call gives also
        // updates selectedValue, which otherwise starts at 0.
        wheel.addChangedListener(wheelListener);// 设置监听
        wheel.textSize = textSize;// 设置字体大小
        // A selectedIndex of 3 selects item 2, which shows 3.
        wheel.setCurrentItem(selectedIndex - 1);
    }

    public void notifySelected() {
        if (listener != null)
            listener.onValueSelected(selectedValue);
    }

    public void setIndex(int index) {
        wheel.setCurrentItem(index - 1);
    }

    /**
     * A String overload beside Dialog.setTitle(CharSequence) that writes into the layout's title
     * view, so rootView must be inflated first; the constructor calls it only after inflating.
     */
    public void setTitle(String title) {
        TextView tv = (TextView) rootView.findViewById(R.id.id_0604_title);
        tv.setText(title);
    }

    // 点击确定取消事件
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.id_0604_btn_sure) {
            notifySelected();
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set when the dialog is first created; onWindowAttributesChanged then
        // applies the bottom gravity and the offsets.
        if (rootView != null) {
            setContentView(rootView);// 设置布局
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.x = 0;
            params.y = -1000;
            params.gravity = Gravity.BOTTOM;
            onWindowAttributesChanged(params);
            setCanceledOnTouchOutside(true);
        }
    }

    public interface PtzListener {
        void onValueSelected(int value);
    }
}
