/*
 * Connects NewsFragment to its inflated layout through Butter Knife by looking up the refresh
 * container, the list and the X5WebView by id and storing them in the fragment's fields. unbind
 * later sets those fields back to null, and it may run only once.
 */
package cn.net.welnotro.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;
import cn.net.welnotro.widget.X5WebView;

import com.andview.refreshview.XRefreshView;

public class NewsFragment_ViewBinding implements Unbinder {
    private NewsFragment target;

    @UiThread
    public NewsFragment_ViewBinding(NewsFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another class throws
        // IllegalStateException, and the message quotes the description string naming the field.
        target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mXRefreshView'", XRefreshView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", X5WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFragment target = this.target;
        // Because target is cleared right after this check, a second call to unbind always throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXRefreshView = null;
        target.mRecyclerView = null;
        target.mWebView = null;
    }
}
