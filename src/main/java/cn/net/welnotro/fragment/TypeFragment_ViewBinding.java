/*
 * Binds TypeFragment's left ListView, title TextView and right NoScrollRecyclerView through Butter
 * Knife, and sets them back to null on unbind, which may run once.
 */
package cn.net.welnotro.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;

public class TypeFragment_ViewBinding implements Unbinder {
    private TypeFragment target;

    @UiThread
    public TypeFragment_ViewBinding(TypeFragment target, View source) {
        this.target = target;

        // Lookups run in a different order from the fragment's declarations; each one stands
        // alone, so the order has no effect. Each lookup throws IllegalStateException if its id is
        // missing or the view has another class.
        target.mLvLeft = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'mLvLeft'", ListView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mRecRight = Utils.findRequiredViewAsType(source, R.id.rl_grid, "field 'mRecRight'", NoScrollRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TypeFragment target = this.target;
        // target is cleared right after this check, so a second unbind throws instead of repeating
        // the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvLeft = null;
        target.mTxtTitle = null;
        target.mRecRight = null;
    }
}
