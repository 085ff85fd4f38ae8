/*
 * Binds LocalPlayerActivity's video player view by ID into its field, throwing at bind time if the
 * layout lacks it. unbind nulls the field, and a second call throws.
 */
package cn.net.welnotro.activity;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;
import cn.net.welnotro.R;

public class LocalPlayerActivity_ViewBinding implements Unbinder {
    private LocalPlayerActivity target;

    @UiThread
    public LocalPlayerActivity_ViewBinding(LocalPlayerActivity target) {
        // Looks up views from the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocalPlayerActivity_ViewBinding(LocalPlayerActivity target, View source) {
        this.target = target;

        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", JZVideoPlayerStandard.class);
    }

    @Override
    public void unbind() {
        LocalPlayerActivity target = this.target;
        // Guards against unbinding the same activity twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayerView = null;
    }
}
