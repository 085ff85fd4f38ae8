/*
 * Shows one page of a three-page intro, chosen by the "index" string argument, and from the last
 * page moves on to the next screen. Each index sets the page image and highlights one of three
 * dots. Index "2" hides the dots and shows the clickable text instead.
 */
package cn.net.welnotro.fragment.splash;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.splash.AdvertisementActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.util.Constants;
import cn.net.welnotro.util.SPManager;

public class LeadFragment extends BaseFragment implements View.OnClickListener {


    private TextView leadTv;
    private ImageView leadIv;
    private ImageView oneIv;
    private ImageView twoIv;
    private ImageView threeIv;
    @Override
    protected void initView() {

        leadTv = (TextView) bindView(R.id.tv_frag_lead);
        leadIv = (ImageView) bindView(R.id.iv_frag_lead);
        oneIv = (ImageView) bindView(R.id.iv_one);
        twoIv = (ImageView) bindView(R.id.iv_two);
        threeIv = (ImageView) bindView(R.id.iv_three);


    }

    @Override
    protected void initData() {

        // Arguments must hold a string under "index", or equals throws. A value other than "0",
        // "1" or "2" leaves the views as inflated. On page i, the i-th dot uses leaddian2 and the
        // others use leaddian1.
        if (getArguments().getString("index").equals("0")){
            leadIv.setImageResource(R.mipmap.splash8);
            leadTv.setVisibility(View.GONE);
            oneIv.setImageResource(R.mipmap.leaddian2);
            twoIv.setImageResource(R.mipmap.leaddian1);
            threeIv.setImageResource(R.mipmap.leaddian1);

            oneIv.setVisibility(View.VISIBLE);
            twoIv.setVisibility(View.VISIBLE);
            threeIv.setVisibility(View.VISIBLE);

        } else if (getArguments().getString("index").equals("1")){
            leadIv.setImageResource(R.mipmap.splash9);
            leadTv.setVisibility(View.GONE);

            oneIv.setImageResource(R.mipmap.leaddian1);
            twoIv.setImageResource(R.mipmap.leaddian2);
            threeIv.setImageResource(R.mipmap.leaddian1);

            oneIv.setVisibility(View.VISIBLE);
            twoIv.setVisibility(View.VISIBLE);
            threeIv.setVisibility(View.VISIBLE);
        }else if (getArguments().getString("index").equals("2")){
            leadIv.setImageResource(R.mipmap.splash10);
            leadTv.setVisibility(View.VISIBLE);
            oneIv.setImageResource(R.mipmap.leaddian1);
            twoIv.setImageResource(R.mipmap.leaddian1);
            threeIv.setImageResource(R.mipmap.leaddian2);

            oneIv.setVisibility(View.GONE);
            twoIv.setVisibility(View.GONE);
            threeIv.setVisibility(View.GONE);
        }





    }

    @Override
    protected void initEvent() {
        leadTv.setOnClickListener(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.frag_lead;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_frag_lead:
                // Stores Constants.START_TAG under Constants.SP_IS_FIRST_START, then opens
                // AdvertisementActivity and finishes the host activity so the back key does not
                // return to these pages.
                SPManager.getInstance(BaseApplication.getContext()).setIntValue(Constants.SP_IS_FIRST_START, Constants.START_TAG);
                startActivity(new Intent(getContext(), AdvertisementActivity.class));
                getActivity().finish();


                break;
        }
    }
}
