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
 * Assigns the refresh view and the list of IndexMoreTrainActivity from the layout and clears them on unbind.
 * (Written as ButterKnife's processor writes them: the first commit has no binding for this screen.)
 */
public class IndexMoreTrainActivity_ViewBinding implements Unbinder {
    private IndexMoreTrainActivity target;

    @UiThread
    public IndexMoreTrainActivity_ViewBinding(IndexMoreTrainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndexMoreTrainActivity_ViewBinding(IndexMoreTrainActivity target, View source) {
        this.target = target;

        target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mXRefreshView'", XRefreshView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexMoreTrainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXRefreshView = null;
        target.mRecyclerView = null;
    }
}
