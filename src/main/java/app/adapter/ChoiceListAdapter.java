/*
 * Feeds a plain array of strings to a list, creating one choice item view per string and setting
 * its name.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rensatra.app.widget.Class_0604_ChoiceListItemView;

public class ChoiceListAdapter extends BaseAdapter {

	private Context context;

	private String[] items;

	public ChoiceListAdapter(Context _context, String[] _items) {
		this.context = _context;
		this.items = _items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new item view is built on every call and convertView is ignored, so rows are never
		// reused. The row count comes straight from the array length.
		Class_0604_ChoiceListItemView cliv = new Class_0604_ChoiceListItemView(context,null);
		cliv.setName(items[position]);
		return cliv;
	}

}
