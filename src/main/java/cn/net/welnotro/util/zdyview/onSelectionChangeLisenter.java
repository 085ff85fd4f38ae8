/*
 * The position received is an adapter position, clamped to the list's last row.
 */
package cn.net.welnotro.util.zdyview;

/**
 * XuListView / XuListViews 选中行（可见区域中间那一行）变化时的回调
 */
public interface onSelectionChangeLisenter {
    void onSelectionChange(int position);
}
