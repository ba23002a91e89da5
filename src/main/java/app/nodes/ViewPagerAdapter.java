/*
 * Feeds a fixed array of prebuilt views to a ViewPager, one page per element. instantiateItem adds
 * the view at a position to the container and returns that same view as the page key.
 * isViewFromObject then matches keys by identity.
 */
package app.nodes;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 适配器
 */
public class ViewPagerAdapter extends PagerAdapter {

    private View[] views;

    public ViewPagerAdapter(View[] views){
        this.views=views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so destroyItem must remove it before this position is
        // instantiated again.
        container.addView(views[position]);
        return views[position];
    }

    /**
     * Casts the container to ViewPager, so attaching this adapter to any other container type
     * throws ClassCastException here.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views[position]);
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Defers to PagerAdapter, whose default reports POSITION_UNCHANGED, so
        // notifyDataSetChanged does not rebuild existing pages.
        return super.getItemPosition(object);
    }
}
