/* Stand-in for the SmartRefreshLayout 1.x library (com.scwang.smartrefresh.layout), which no registry serves: only the members this app calls. */
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header moves while pulled. Translate: it moves down with the content.
 */
public enum SpinnerStyle {
    Translate
}
