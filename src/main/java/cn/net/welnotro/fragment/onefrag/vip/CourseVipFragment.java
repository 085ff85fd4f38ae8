/*
 * Shows the price of the "vip" membership fetched from the server and opens either the order
 * screen or the main screen when tapped. initData strikes through the yuanjiaTv text and requests
 * the membership list. The ID and price of the first entry are kept in the fields id and money,
 * which onClick later forwards to VipOrderActivity.
 */
package cn.net.welnotro.fragment.onefrag.vip;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.onefrag.vip.VipOrderActivity;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.onefrag.vip.VipBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CourseVipFragment extends BaseFragment implements View.OnClickListener {

    private ImageView openIv,vipIv;
    private TextView openTv;
    private TextView moneyTv, moneysTv, yuanjiaTv;
    /**
     * Both fields stay -1 until the request succeeds, so a tap before then sends -1 as the "id"
     * and "money" extras.
     */
    private int id=-1;
    private double money=-1;

    @Override
    protected void initView() {
        moneyTv = (TextView) bindView(R.id.tv_web_money);
        moneysTv = (TextView) bindView(R.id.tv_web_moneys);
        openIv = (ImageView) bindView(R.id.iv_web_open);
        openTv = (TextView) bindView(R.id.tv_web_open);
        yuanjiaTv = (TextView) bindView(R.id.tv_web_yj);
        vipIv = (ImageView) bindView(R.id.iv_homevip);
    }

    @Override
    protected void initData() {
        // setFlags replaces the paint's flags, so the text is drawn struck through and
        // anti-aliased and any earlier flags are dropped.
        yuanjiaTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The request runs on an IO thread and its result arrives on the main thread, which
        // onSuccess needs because it sets view text.
        RetrofitFactory.getInstence().API().getMemberShipName("vip")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<VipBean>>() {
                    @Override
                    protected void onSuccess(List<VipBean> vipBeans) throws Exception {
                        // Only the first membership entry is used. Its price goes to both price
                        // text views, and string concatenation turns the number into text.
                        moneyTv.setText(""+vipBeans.get(0).getMembershipPrice());
                        moneysTv.setText(""+vipBeans.get(0).getMembershipPrice());
                        id = vipBeans.get(0).getMembershipID();
                        money = vipBeans.get(0).getMembershipPrice();
                    }
                });
    }

    @Override
    protected void initEvent() {
        openIv.setOnClickListener(this);
        vipIv.setOnClickListener(this);
        openTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // iv_web_open and tv_web_open both open VipOrderActivity with the stored id and money,
        // while iv_homevip opens MainActivity with "fromType2" set to "course_detail2".
        switch (view.getId()){
            case R.id.iv_web_open:
                Intent intent = new Intent(getContext(), VipOrderActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("money",money);
                startActivity(intent);
                break;
            case R.id.iv_homevip:
                Intent intent1 = new Intent(getContext(), MainActivity.class);
                intent1.putExtra("fromType2","course_detail2");
                startActivity(intent1);
                break;
            case R.id.tv_web_open:
                Intent intent2 = new Intent(getContext(), VipOrderActivity.class);
                intent2.putExtra("id",id);
                intent2.putExtra("money",money);
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.frag_coursevip;
    }
}
