/*
 * Binds VipActivity's views to its annotated fields by resource id and clears them again on
 * unbind. The one-argument constructor searches from the activity window's decor view. Each lookup
 * requires the view to exist with the stated type, and unbind may be called only once.
 */
package cn.net.welnotro.newactivity.vip;

import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

import com.andview.refreshview.XRefreshView;

public class VipActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null here marks the bindings as already cleared.
     */
    private VipActivity target;

    @UiThread
    public VipActivity_ViewBinding(VipActivity target) {
        // Searching from the decor view covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipActivity_ViewBinding(VipActivity target, View source) {
        this.target = target;

        // The string names the field in the error raised when a view is missing or has another
        // type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_floorall, "field 'tabLayout'", TabLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_floorall, "field 'recyclerView'", RecyclerView.class);
        target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mXRefreshView'", XRefreshView.class);
        target.oneTv = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'oneTv'", TextView.class);
        target.twoTv = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'twoTv'", TextView.class);
        target.threeTv = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'threeTv'", TextView.class);
        target.fourTv = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'fourTv'", TextView.class);
    }

    @Override
    public void unbind() {
        VipActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field means the activity no longer holds any bound view.
        target.tabLayout = null;
        target.recyclerView = null;
        target.mXRefreshView = null;
        target.oneTv = null;
        target.twoTv = null;
        target.threeTv = null;
        target.fourTv = null;
    }
}
