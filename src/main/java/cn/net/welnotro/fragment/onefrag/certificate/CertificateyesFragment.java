/*
 * Shows the result of a certificate query. initData takes the CertificateQueryBean stored under
 * "bean" in the fragment arguments and writes its name, ID number, date range, class name and
 * hours into the text views that initView bound. Glide then loads the certificate image into the
 * photo view.
 */
package cn.net.welnotro.fragment.onefrag.certificate;

import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.onefrag.certificate.CertificateQueryBean;

import com.bumptech.glide.Glide;

public class CertificateyesFragment extends BaseFragment {
    private  TextView timeTv;
    private ImageView photoIv;
    private CertificateQueryBean bean;
    private TextView nameTv,idCardTv,yearTv,textTv;

    @Override
    protected void initView() {
        nameTv = bindView(R.id.tv_name);
        idCardTv = bindView(R.id.tv_idcard);
        yearTv = bindView(R.id.tv_year);
        textTv = bindView(R.id.tv_text);
        timeTv = bindView(R.id.tv_time);
        photoIv = bindView(R.id.iv_photo);
    }

    @Override
    protected void initData() {
        // If the arguments or the "bean" key are missing, this line or the next throws a
        // NullPointerException.
        bean = (CertificateQueryBean) getArguments().getSerializable("bean");
        nameTv.setText("姓名: " + bean.getStudentName());
        idCardTv.setText("身份证号: " + bean.getIdCard());
        yearTv.setText("于" + bean.getStartTime() + "至" + bean.getEndTime() + "参加");
        textTv.setText(bean.getCertificateClassName());
        // The cast drops any fraction, so a period of 12.5 is shown as 12 hours.
        timeTv.setText("完成全部培训课程（计"+(int)bean.getPeriod()+"学时）");

        Glide.with(getContext()).load(bean.getCertificateImage()).into(photoIv);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int setLayout() {
        return R.layout.frag_certificateyes;
    }
}
