/*
 * Binds IndexMoreActivity's refresh view and recycler view by ID into its fields, failing at bind
 * time if either ID is missing. unbind nulls both fields, and a second call throws.
 */
package cn.net.welnotro.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

import com.andview.refreshview.XRefreshView;

public class IndexMoreActivity_ViewBinding implements Unbinder {
    private IndexMoreActivity target;

    @UiThread
    public IndexMoreActivity_ViewBinding(IndexMoreActivity target) {
        // Uses the decor view, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndexMoreActivity_ViewBinding(IndexMoreActivity target, View source) {
        this.target = target;

        target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mXRefreshView'", XRefreshView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_data, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        IndexMoreActivity target = this.target;
        // Clearing target first makes a repeated unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXRefreshView = null;
        target.mRecyclerView = null;
    }
}
