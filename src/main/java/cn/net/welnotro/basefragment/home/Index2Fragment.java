/*
 * Home-screen panel with a single text entry that opens VipActivity; initUI binds it from
 * frag_index2 and then makes this fragment its click listener.
 */
package cn.net.welnotro.basefragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.newactivity.vip.VipActivity;

public class Index2Fragment extends BaseFragment implements View.OnClickListener {
    private TextView homeIndex1Tv;
    @Override
    public void initUI() {
        initView();
        initOnclick();
    }

    private void initView() {
        homeIndex1Tv= (TextView) bindView(R.id.tv_homeindex1);
    }

    private void initOnclick() {
        homeIndex1Tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the tv_homeindex1 ID is handled; a tap on any other view registered here does
        // nothing.
        switch (view.getId()){
            case R.id.tv_homeindex1:
                startActivity(new Intent(getContext(), VipActivity.class));
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_index2;
    }
}
