/*
 * Fixed result screen shown when a certificate query finds nothing, with the title bar shown.
 */
package cn.net.welnotro.newactivity.certificate;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

public class CertificateNoActivity extends BaseActivity {
    /**
     * Whatever name is passed, the title always ends as the fixed certificate-query text.
     */
    @Override
    protected void setTitleName(String name) {
        super.setTitleName(name);
        super.setTitleName("证书查询");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificateno;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
