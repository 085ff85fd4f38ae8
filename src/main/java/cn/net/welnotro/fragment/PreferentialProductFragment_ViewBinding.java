/*
 * Fills the fragment's listView and xRefreshView fields from the inflated layout by id and clears
 * them on unbind. findRequiredViewAsType fails when an id is missing or the view has a different
 * type. unbind may run only once: a second call finds target null and throws
 * IllegalStateException.
 */
package cn.net.welnotro.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

import com.andview.refreshview.XRefreshView;

public class PreferentialProductFragment_ViewBinding implements Unbinder {
    private PreferentialProductFragment target;

    public PreferentialProductFragment_ViewBinding(PreferentialProductFragment target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_frag_prepro, "field 'listView'", RecyclerView.class);
        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'xRefreshView'", XRefreshView.class);
    }

    @Override
    public void unbind() {
        PreferentialProductFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.xRefreshView = null;
    }
}
