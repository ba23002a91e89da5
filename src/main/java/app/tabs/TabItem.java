/*
 * Holds what one tab needs: fragment class, title, optional arguments, view and index. It is
 * filled only through its nested Builder, because every apply method is private. The Builder
 * collects values through its constructors, public fields or chained setters, and build() copies
 * them into a new TabItem.
 */
package app.tabs;

import android.os.Bundle;
import android.view.View;

public class TabItem {
    private Class fragmentClass;
    private Bundle args;
    private String title;
    private int index;
    private View view;

    public Bundle getArgs() {
        return args;
    }

    private void applyArgs(Bundle args) {
        this.args = args;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }

    private void applyFragmentClass(Class fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public String getTitle() {
        return title;
    }

    private void applyTitle(String title) {
        this.title = title;
    }

    public View getView() {
        return view;
    }

    private void applyView(View view) {
        this.view = view;
    }

    private void applyIndex(int index) {
        this.index = index;
    }


    public static class Builder {
        public String title;
        public Class fragmentClass;
        public Bundle args;
        public View view;
        /**
         * -1 marks the index as unset; build() then skips applyIndex and leaves the TabItem's
         * index at its default of 0.
         */
        public int index = -1;

        /**
         * Delegates with null args.
         */
        public Builder(String title, View view, Class fragmentClass) {
            this(title, view, fragmentClass, null);
        }

        public Builder(String title, View view, Class fragmentClass, Bundle args) {
            this.title = title;
            this.view = view;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }

        /**
         * Holds the most recently built item. Each build() replaces it with a new instance, so
         * repeated builds never share one TabItem.
         */
        private TabItem mTabItem;

        public TabItem build() {
            mTabItem = new TabItem();
            mTabItem.applyTitle(title);
            mTabItem.applyArgs(args);
            mTabItem.applyView(view);
            mTabItem.applyFragmentClass(fragmentClass);
            if (index != -1) {
                mTabItem.applyIndex(index);
            }
            return mTabItem;
        }


        /**
         * Every value except -1 is passed on by build(), including other negative values.
         */
        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setArgs(Bundle args) {
            this.args = args;
            return this;
        }


        public Builder setFragmentClass(Class fragmentClass) {
            this.fragmentClass = fragmentClass;

            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }
    }
}
