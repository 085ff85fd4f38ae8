/*
 * Looks up ClassXueJiActivity's mLlContainer by id ll_container under the given root (the decor
 * view by default); the view must exist and be a LinearLayout. unbind nulls the field once and
 * throws IllegalStateException on a repeat call.
 */
package cn.net.welnotro.newactivity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class ClassXueJiActivity_ViewBinding implements Unbinder {
    private ClassXueJiActivity target;

    public ClassXueJiActivity_ViewBinding(ClassXueJiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClassXueJiActivity_ViewBinding(ClassXueJiActivity target, View source) {
        this.target = target;

        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ClassXueJiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlContainer = null;
    }
}
