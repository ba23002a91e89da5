/*
 * List row view that implements Checkable by forwarding the checked state to an inner check box.
 * It also swaps that box's background drawable, so the checked look is drawn explicitly, and
 * setName fills the row's text.
 */
package com.rensatra.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.rjeye.R;

public class Class_0604_ChoiceListItemView extends LinearLayout implements Checkable {
    private TextView authorTextView;
    private CheckBox checkBox;

    public Class_0604_ChoiceListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as root and attach set to true adds the layout as children of this
        // row, so localView is this view and the lookups search its children.
        View localView = LayoutInflater.from(context).inflate(R.layout.aa_layout_0604_listview_item_layout, this, true);
        authorTextView = (TextView) localView.findViewById(R.id.id_0604_author);
        checkBox = (CheckBox) localView.findViewById(R.id.id_0604_radio);
    }

    public boolean isChecked() {
        return this.checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        this.checkBox.setChecked(checked);
        if (checked){
            this.checkBox.setBackgroundResource(R.drawable.image_normal_checkbox_checked);
        }else {
            this.checkBox.setBackgroundResource(R.drawable.image_normal_ptz_up);
        }
    }

    public void setName(String name) {
        this.authorTextView.setText(name);
    }
    public void toggle() {
        // Goes through setChecked rather than the box directly, so the background swap also
        // happens.
        setChecked(!this.checkBox.isChecked());
    }
}
