/*
 * Shows a list dialog anchored to the bottom of the screen. Each string in items becomes a
 * centered row that can be tapped, with 1dp dividers between rows, an optional title above and a
 * cancel button. Tapping a row passes its index to OnItemSelectedListener, calls dismissAllowingStateLoss() and recolors
 * the rows. The cancel button and the back key notify OnCancelListener. When highlightEnabled is
 * true, one row is shown in red: the row at selectedIndex after onViewCreated, and the tapped row after a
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.rjeye.R;

import app.bubble.DisplayUtils;
import app.media.Logger;

import java.lang.reflect.Field;

public class SelectorDialogFragment extends DialogFragment implements View.OnClickListener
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
     * Left null by the no-argument constructor, but onCreateView iterates over it, so it must be non-null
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
     * Writes a field by name through reflection, searching only the fields declared by
     * DialogFragment. Any exception, such as a missing field or a value of the wrong type, is
     * printed and swallowed, so the caller carries on either way.
     */
    private void setFieldValue(String name, Object object, Object value)
    {
        try
        {
            Field outsideField = DialogFragment.class.getDeclaredField(name);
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
                        ((TextView) v).setTextColor(getResources().getColor(R.color.c0604_color_red));
                    }
                    else
                    {
                        ((TextView) v).setTextColor(getResources().getColor(R.color.c0604_color_text));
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
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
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
            TextView itemView = new TextView(getContext());
            LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setText(items[i]);
            itemView.setGravity(Gravity.CENTER);
            itemView.setTextSize(16);
            // The padding is a pixel size read from a dimension resource and applied equally to
            // all four sides.
            int dp = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_0604_14);
            itemView.setPadding(dp, dp, dp, dp);
            itemView.setTextColor(getContext().getResources().getColor(R.color.c0604_color_text));
            // The tag stores the row index. The click handler reads it back and unboxes it, which
            // is how the position reaches the listener.
            itemView.setTag(i);
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int position = (int) itemView.getTag();
                    // The listener is notified first, then dismissAllowingStateLoss() runs, then the rows are recolored
                    // for the tapped position.
                    itemSelectedListener.onItemSelected(position);
                    SelectorDialogFragment.this.dismissAllowingStateLoss();
                    // 更新item颜色
                    updateItemColors(position);
                }
            });
            itemLayout.addView(itemView, itemViewParams);
            // Leaving out the divider after the last row keeps dividers strictly between items.
            if (i < items.length - 1)
            {
                View divider = new View(getContext());
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getContext(), 1.0F));
                divider.setBackgroundColor(getContext().getResources().getColor(R.color.c0604_color_F6F6F6));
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
    public void showDialog(FragmentManager activity, String tag)
    {
        // Sets mDismissed and mShownByMe through reflection, then gets a FragmentTransaction from activity.beginTransaction(),
        // passes this fragment and tag to its add, and calls its commitAllowingStateLoss.
        setFieldValue("mDismissed", SelectorDialogFragment.this, false);
        setFieldValue("mShownByMe", SelectorDialogFragment.this, true);
        FragmentTransaction b = activity.beginTransaction();
        b.add(SelectorDialogFragment.this, tag);
        b.commitAllowingStateLoss();
    }

    /**
     * 在给定事务中显示对话框
     *
     * @param b
     * @param tag
     */
    public void showInTransaction(FragmentTransaction b, String tag)
    {
        // Same steps as showDialog, but uses the FragmentTransaction supplied by the caller and also sets
        // mViewDestroyed to false between add and commitAllowingStateLoss.
        setFieldValue("mDismissed", SelectorDialogFragment.this, false);
        setFieldValue("mShownByMe", SelectorDialogFragment.this, true);
        b.add(SelectorDialogFragment.this, tag);
        setFieldValue("mViewDestroyed", SelectorDialogFragment.this, false);
        b.commitAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Applies the preset selectedIndex once the view exists. When highlighting is enabled this
        // reads itemLayout, so onCreateView must already have assigned it.
        updateItemColors(selectedIndex);
    }

    @Override
    public void onClick(View v)
    {
        // Only the cancel button is registered with this listener. dismissAllowingStateLoss() is called before
        // cancelListener is notified.
        if (v.getId() == R.id.id_0604_btn_cancel)
        {
            dismissAllowingStateLoss();
            if (cancelListener != null)
            {
                cancelListener.onCancel();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // 设置布局位置
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Anchors the window to the bottom, stretched to the full display width in pixels, with a
        // height that wraps its content.
        lp.gravity = Gravity.BOTTOM;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // 返回键触发取消监听器
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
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
        getDialog().setCanceledOnTouchOutside(false);// 点击外部不可取消
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        Logger.log("onCreateDialog");
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 1: 无标题样式
        setStyle(1, R.style.s0604window_background);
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
