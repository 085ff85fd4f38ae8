/*
 * Shows a titled notice screen whose only content is one line built with Html.fromHtml. The font
 * tag renders the bracketed notice title in blue after the plain app name, so the text needs HTML
 * parsing rather than a plain setText.
 */
package cn.net.welnotro.baseactivity.meactivity.set;

import android.text.Html;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

public class CancellationActivity extends BaseActivity {

    private TextView textTv;

    @Override
    protected void initView() {
        super.initView();
        textTv=findViewById(R.id.tv_text);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleName("注销账号用户需知");
        textTv.setText(Html.fromHtml("示例课堂APP<font color='#1FA2F8'>《注销账户用户需知》"));

    }

    @Override
    protected void initOnclick() {
        super.initOnclick();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancellation;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }


}
