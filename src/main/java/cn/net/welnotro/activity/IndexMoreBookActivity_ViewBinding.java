/*
 * Fills eight view fields of IndexMoreBookActivity from a layout and later sets them back to null.
 * The one-argument constructor searches the activity's decor view, and the two-argument
 * constructor searches any root view it is given. unbind may run only once on an instance, because
 * a second call throws.
 */
package cn.net.welnotro.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.andview.refreshview.XRefreshView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

/**
 * Assigns the refresh view, the list and the two sort tabs of IndexMoreBookActivity from the layout and clears them on unbind.
 * (Written as ButterKnife's processor writes them: the first commit has no binding for this screen.)
 */
public class IndexMoreBookActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; unbind nulls it first, and that is how a repeat
     * call is detected.
     */
    private IndexMoreBookActivity target;

    @UiThread
    public IndexMoreBookActivity_ViewBinding(IndexMoreBookActivity target) {
        // Delegates with the window's decor view, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndexMoreBookActivity_ViewBinding(IndexMoreBookActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so every id here must exist in the layout with the matching class.
        target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mXRefreshView'", XRefreshView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.xlLl = Utils.findRequiredViewAsType(source, R.id.ll_xl, "field 'xlLl'", LinearLayout.class);
        target.xlTv = Utils.findRequiredViewAsType(source, R.id.tv_xl, "field 'xlTv'", TextView.class);
        target.zxLl = Utils.findRequiredViewAsType(source, R.id.ll_zx, "field 'zxLl'", LinearLayout.class);
        target.zxTv = Utils.findRequiredViewAsType(source, R.id.tv_zx, "field 'zxTv'", TextView.class);
        target.xlsLl = Utils.findRequiredViewAsType(source, R.id.ll_xls, "field 'xlsLl'", LinearLayout.class);
        target.zxsLl = Utils.findRequiredViewAsType(source, R.id.ll_zxs, "field 'zxsLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexMoreBookActivity target = this.target;
        // Reading the field and clearing it before touching the views makes a second unbind fail
        // at once instead of nulling the same fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXRefreshView = null;
        target.mRecyclerView = null;
        target.xlLl = null;
        target.xlTv = null;
        target.zxLl = null;
        target.zxTv = null;
        target.xlsLl = null;
        target.zxsLl = null;
    }
}
