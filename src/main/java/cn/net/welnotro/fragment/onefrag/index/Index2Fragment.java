/*
 * Shows the frag_index2 layout, whose tv_homeindex1 text view opens XierQAActivity when tapped,
 * with the fragment itself as the click listener.
 */
package cn.net.welnotro.fragment.onefrag.index;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.qa.XierQAActivity;
import cn.net.welnotro.base.BaseFragment;

public class Index2Fragment extends BaseFragment implements View.OnClickListener {
    private TextView homeIndex1Tv;


    @Override
    protected int setLayout() {
        return R.layout.frag_index2;
    }

    @Override
    protected void initView() {
        homeIndex1Tv = bindView(R.id.tv_homeindex1);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // This needs initView to have run first, or homeIndex1Tv is still null here.
        homeIndex1Tv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Any other view id is ignored.
        switch (v.getId()) {
            case R.id.tv_homeindex1:
                startActivity(new Intent(getContext(), XierQAActivity.class));
                break;
        }
    }
}
