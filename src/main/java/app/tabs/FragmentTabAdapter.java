/*
 * Adapts three parallel lists to MyFragmentTabLayout's tab interface, building one TabItem per
 * position from the matching title and fragment class.
 */
package app.tabs;

import android.view.View;

import com.rensatra.app.widget.tabHost.Class_0604_MyFragmentTabLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter implements Class_0604_MyFragmentTabLayout.TabAdapter {
    private List<Class> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<Integer> icons = new ArrayList<>();

    /**
     * Keeps the lists passed in by reference, replacing the field initializers. fragments must be
     * at least as long as titles, because getCount counts titles only.
     */
    public FragmentTabAdapter(List<Class> fragments, List<String> titles, List<Integer> icons) {
        this.fragments = fragments;
        this.titles = titles;
        this.icons = icons;
    }


    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public TabItem getTabItem(int position) {
        return new TabItem.Builder(titles.get(position), getTabView(position), fragments.get(position)).build();
    }

    @Override
    public View getTabView(int position) {
        // Always null, so every TabItem built here carries no view.
        return null;
    }

    @Override
    public void onTabSelected(int position) {

    }
}
