/*
 * Subclasses XuListView with only the layout-inflation constructor, so it measures, snaps and
 * reports exactly like that class.
 */
package cn.net.welnotro.util.zdyview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 第二个滚轮式 ListView（xlv_2，只有勾选的角色分类列表），行为与 XuListView 相同。
 */
public class XuListViews extends XuListView {

    public XuListViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
