package cn.net.welnotro.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.andview.refreshview.XRefreshView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

/**
 * Assigns the list and the refresh view of TypeActivity from the layout and clears them on unbind.
 * (Written as ButterKnife's processor writes them: the first commit has no binding for this screen.)
 */
public class TypeActivity_ViewBinding implements Unbinder {
    private TypeActivity target;

    @UiThread
    public TypeActivity_ViewBinding(TypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TypeActivity_ViewBinding(TypeActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mXRefreshView'", XRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mXRefreshView = null;
    }
}
