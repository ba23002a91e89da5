// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): how the header moves (with the content).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
