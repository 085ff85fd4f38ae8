/*
 * Shows a usage-instructions screen: the layout and title come from the BaseActivity hooks, and
 * initData asks the server for the text and puts it in a single TextView. initView must run before
 * initData because the success callback writes to shuomingTv.
 */
package cn.net.welnotro.activity;

import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.ShuoMingBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserDescriptionActivity extends BaseActivity {

    private TextView shuomingTv;

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()){
            setTitleName("使用说明");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        shuomingTv = findViewById(R.id.tv_shuoming);
    }

    @Override
    protected void initData() {
        super.initData();

        // The request runs on the io scheduler and its result is delivered on the main thread,
        // which lets onSuccess set the view's text directly.
        RetrofitFactory.getInstence().API()
                .getShuoMing()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ShuoMingBean>() {
                    @Override
                    protected void onSuccess(ShuoMingBean shuoMingBean) throws Exception {
                        shuomingTv.setText(shuoMingBean.getInstructions());
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_userdescription;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
