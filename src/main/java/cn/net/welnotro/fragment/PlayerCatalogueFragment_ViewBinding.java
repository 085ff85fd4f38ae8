/*
 * Binds PlayerCatalogueFragment's single RecyclerView through Butter Knife and clears it again on
 * unbind, which is allowed once.
 */
package cn.net.welnotro.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class PlayerCatalogueFragment_ViewBinding implements Unbinder {

    private PlayerCatalogueFragment target;

    @UiThread
    public PlayerCatalogueFragment_ViewBinding (PlayerCatalogueFragment target, View source) {
        this.target = target;

        target.mRecData = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecData'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerCatalogueFragment target = this.target;
        // target is cleared right after this check, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecData = null;
    }
}
