/*
 * Fills LeadFragment's image and text fields from an inflated view tree and clears them again.
 * Both lookups throw if the id is missing or holds a view of the wrong class, and unbind may run
 * only once.
 */
package cn.net.welnotro.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class LeadFragment_ViewBinding implements Unbinder {
    private LeadFragment target;

    public LeadFragment_ViewBinding(LeadFragment target, View source) {
        this.target = target;

        target.leadIv = Utils.findRequiredViewAsType(source, R.id.iv_frag_lead, "field 'leadIv'", ImageView.class);
        target.leadTv = Utils.findRequiredViewAsType(source, R.id.tv_frag_lead, "field 'leadTv'", TextView.class);
    }

    @Override
    public void unbind() {
        LeadFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind call fails the null check above.
        this.target = null;

        // After this, LeadFragment code that reads leadIv or leadTv gets null.
        target.leadIv = null;
        target.leadTv = null;
    }
}
