/*
 * Assigns the activity's mLlContainer from the view with id ll_container and clears it on unbind.
 * The one-argument constructor searches the window's decor view, so the content view must already
 * be set. A second unbind throws IllegalStateException.
 */
package cn.net.welnotro.newactivity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class ClassExamXueJiActivity_ViewBinding implements Unbinder {
    private ClassExamXueJiActivity target;

    public ClassExamXueJiActivity_ViewBinding(ClassExamXueJiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClassExamXueJiActivity_ViewBinding(ClassExamXueJiActivity target, View source) {
        this.target = target;

        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ClassExamXueJiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlContainer = null;
    }
}
