// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): a footer shown below the content.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();
}
