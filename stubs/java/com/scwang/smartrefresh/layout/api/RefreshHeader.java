// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): a header shown above the content.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
