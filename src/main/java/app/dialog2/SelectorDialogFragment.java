/*
 * Shows a list dialog anchored to the bottom of the screen. Each string in items becomes a
 * centered row that can be tapped, with 1dp dividers between rows, an optional title above and a
 * cancel button. Tapping a row passes its index to OnItemSelectedListener, calls q2() and recolors
 * the rows. The cancel button and the back key notify OnCancelListener. When highlightEnabled is
 * true, one row is shown in red: the row at selectedIndex after X0, and the tapped row after a
 * tap. Title and items are read once, while building the view, so they must be set before that.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.b.g0;
import b.b.h0;
import b.p.b.b_2;
import b.p.b.g_2;
import b.p.b.m;

import com.app.rjeye.R;

import app.common.util.DeviceUtils;
import app.device.Logger;

import java.lang.reflect.Field;

public class SelectorDialogFragment extends b_2 implements View.OnClickListener
{
    /**
     * Called on every row tap with no null check, so it must be set before a row can be tapped.
     */
    private OnItemSelectedListener itemSelectedListener;
    /**
     * Optional: the cancel button and the back key both skip the call when this is null.
     */
    private OnCancelListener cancelListener;
    private LinearLayout itemLayout;
    private String title;
    /**
     * Left null by the no-argument constructor, but D0 iterates over it, so it must be non-null
     * before the view is built. An empty array gives a dialog with no rows.
     */
    private String[] items;
    /**
     * -1 means no row. Only setSelectedIndex changes this value. A tap recolors rows but does not
     * store the tapped position here.
     */
    private int selectedIndex = -1;
    /**
     * When false, updateItemColors returns at once, so every row keeps the default text color.
     */
    private boolean highlightEnabled = true;

    public SelectorDialogFragment()
    {
    }

    @SuppressLint("ValidFragment")
    public SelectorDialogFragment(String title, String... items)
    {
        this.title = title;
        this.items = items;
    }

    /**
     * Writes a field by name through reflection, searching only the fields declared by object's
     * runtime class. Any exception, such as a missing field or a value of the wrong type, is
     * printed and swallowed, so the caller carries on either way.
     */
    private void setFieldValue(String name, Object object, Object value)
    {
        try
        {
            Field outsideField = object.getClass().getDeclaredField(name);
            outsideField.setAccessible(true);
            outsideField.set(object, value);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Counts only TextView children, so the plain View dividers are skipped when matching
     * position. For rows A, divider, B, divider, C and position 1, child index 2 (B) turns red and
     * A and C get the text color. Position -1, or a position past the last row, matches nothing,
     * so every row gets the text color.
     */
    private void updateItemColors(int position)
    {
        if (highlightEnabled)
        {
            Logger.log("llItemView.getChildCount(): " + itemLayout.getChildCount());
            // 刷新选项颜色
            int childViewOffset = 0;
            for (int i = 0; i < itemLayout.getChildCount(); i++)
            {
                View v = itemLayout.getChildAt(i);
                if (v instanceof TextView)
                {
                    if (childViewOffset++ == position)
                    {
                        ((TextView) v).setTextColor(L().getColor(R.color.c0604_color_red));
                    }
                    else
                    {
                        ((TextView) v).setTextColor(L().getColor(R.color.c0604_color_text));
                    }
                }
            }
        }
    }

    /**
     * Inflates the selector layout and hides the title when it is null or empty. It then points
     * the cancel button at this class's onClick and appends one row per item, in array order. n
     * items produce n rows and n−1 dividers.
     */
    @h0
    @Override
    public View D0(LayoutInflater inflater, @h0 ViewGroup container, @h0 Bundle savedInstanceState)
    {
        Logger.log("onCreateView");
        View v = inflater.inflate(R.layout.aa_layout_0604_dialog_selector, container, false);
        TextView tvTitle = (TextView) v.findViewById(R.id.id_0604_tv_title);
        if (TextUtils.isEmpty(title))
        {
            tvTitle.setVisibility(View.GONE);
        }
        else
        {
            tvTitle.setText(title);
        }
        TextView btnCancel = (TextView) v.findViewById(R.id.id_0604_btn_cancel);
        btnCancel.setText(R.string.stringstring__cancel);
        btnCancel.setOnClickListener(SelectorDialogFragment.this);
        itemLayout = (LinearLayout) v.findViewById(R.id.id_0604_ll_item_view);

        for (int i = 0; i < items.length; i++)
        {
            TextView itemView = new TextView(v());
            LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setText(items[i]);
            itemView.setGravity(Gravity.CENTER);
            itemView.setTextSize(16);
            // The padding is a pixel size read from a dimension resource and applied equally to
            // all four sides.
            int dp = v().getResources().getDimensionPixelSize(R.dimen.dimen_0604_14);
            itemView.setPadding(dp, dp, dp, dp);
            itemView.setTextColor(v().getResources().getColor(R.color.c0604_color_text));
            // The tag stores the row index. The click handler reads it back and unboxes it, which
            // is how the position reaches the listener.
            itemView.setTag(i);
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int position = (int) itemView.getTag();
                    // The listener is notified first, then q2() runs, then the rows are recolored
                    // for the tapped position.
                    itemSelectedListener.onItemSelected(position);
                    SelectorDialogFragment.this.q2();
                    // 更新item颜色
                    updateItemColors(position);
                }
            });
            itemLayout.addView(itemView, itemViewParams);
            // Leaving out the divider after the last row keeps dividers strictly between items.
            if (i < items.length - 1)
            {
                View divider = new View(v());
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(v(), 1.0F));
                divider.setBackgroundColor(v().getResources().getColor(R.color.c0604_color_F6F6F6));
                itemLayout.addView(divider, dividerParams);
            }
        }
        return v;
    }

    /**
     * 获取选中item的索引
     *
     * @return
     */
    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    /**
     * 获取选中的item
     *
     * @return
     */
    public String getSelectedItem()
    {
        // Needs selectedIndex to be a valid index into items. At the default -1, or while items is
        // null, the array access throws.
        return items[selectedIndex];
    }

    /**
     * 设置是否高亮item，默认高亮
     *
     * @param isHighlight
     */
    public void setHighlightEnabled(boolean isHighlight)
    {
        this.highlightEnabled = isHighlight;
    }

    /**
     * 设置取消监听器
     *
     * @param cancelListener
     */
    public void setCancelListener(OnCancelListener cancelListener)
    {
        this.cancelListener = cancelListener;
    }

    /**
     * 设置item选择监听器
     *
     * @param itemSelectedListener
     */
    public void setItemSelectedListener(OnItemSelectedListener itemSelectedListener)
    {
        this.itemSelectedListener = itemSelectedListener;
    }

    /**
     * 设置选中项索引
     *
     * @param selectedIndex
     */
    public void setSelectedIndex(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
    }

    /**
     * 显示对话框
     *
     * @param activity
     * @param tag
     */
    public void showDialog(g_2 activity, String tag)
    {
        // Sets mDismissed and mShownByMe through reflection, then gets an m from activity.b(),
        // passes this fragment and tag to its j, and calls its p.
        setFieldValue("mDismissed", SelectorDialogFragment.this, false);
        setFieldValue("mShownByMe", SelectorDialogFragment.this, true);
        m b = activity.b();
        b.j(SelectorDialogFragment.this, tag);
        b.p();
    }

    /**
     * 在给定事务中显示对话框
     *
     * @param b
     * @param tag
     */
    public void showInTransaction(m b, String tag)
    {
        // Same steps as showDialog, but uses the m supplied by the caller and also sets
        // mViewDestroyed to false between j and p.
        setFieldValue("mDismissed", SelectorDialogFragment.this, false);
        setFieldValue("mShownByMe", SelectorDialogFragment.this, true);
        b.j(SelectorDialogFragment.this, tag);
        setFieldValue("mViewDestroyed", SelectorDialogFragment.this, false);
        b.p();
    }

    @Override
    public void X0(View view, @h0 Bundle savedInstanceState)
    {
        super.X0(view, savedInstanceState);

        // Applies the preset selectedIndex once the view exists. When highlighting is enabled this
        // reads itemLayout, so D0 must already have assigned it.
        updateItemColors(selectedIndex);
    }

    @Override
    public void onClick(View v)
    {
        // Only the cancel button is registered with this listener. q2() is called before
        // cancelListener is notified.
        if (v.getId() == R.id.id_0604_btn_cancel)
        {
            q2();
            if (cancelListener != null)
            {
                cancelListener.onCancel();
            }
        }
    }

    @Override
    public void t0(Bundle savedInstanceState)
    {
        super.t0(savedInstanceState);
        // 设置布局位置
        Window dialogWindow = s2().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Anchors the window to the bottom, stretched to the full display width in pixels, with a
        // height that wraps its content.
        lp.gravity = Gravity.BOTTOM;
        lp.width = L().getDisplayMetrics().widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // 返回键触发取消监听器
        s2().setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    if (cancelListener != null)
                    {
                        cancelListener.onCancel();
                    }
                }
                // Returning false leaves the key unconsumed, so the dialog's normal back handling
                // still runs after the cancel listener.
                return false;
            }
        });
        s2().setCanceledOnTouchOutside(false);// 点击外部不可取消
    }

    @Override
    @g0
    public Dialog w2(@h0 Bundle savedInstanceState)
    {
        Logger.log("onCreateDialog");
        return super.w2(savedInstanceState);
    }

    @Override
    public void z0(@h0 Bundle savedInstanceState)
    {
        super.z0(savedInstanceState);

        // 1: 无标题样式
        A2(1, R.style.s0604window_background);
    }

    /**
     * Receives the zero-based position of the tapped row in items.
     */
    public interface OnItemSelectedListener
    {
        void onItemSelected(int index);
    }

    public interface OnCancelListener
    {
        void onCancel();
    }
}
