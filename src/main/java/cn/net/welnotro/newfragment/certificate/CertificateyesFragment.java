/*
 * Shows one certificate query result. initUI takes the CertificateQueryBean passed in the fragment
 * arguments, writes the student's name, ID card number, date range, certificate class name and
 * completed hours into the bound text views, and loads the certificate image with Glide. The views
 * must already be bound before initUI runs.
 */
package cn.net.welnotro.newfragment.certificate;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.newbean.CertificateQueryBean;

import com.bumptech.glide.Glide;

public class CertificateyesFragment extends BaseFragment {
   @BindView(R.id.tv_name)
   TextView nameTv;
   @BindView(R.id.tv_idcard)
   TextView idCardTv;
   @BindView(R.id.tv_year)
   TextView yearTv;
   @BindView(R.id.tv_text)
   TextView textTv;
   @BindView(R.id.tv_time)
   TextView timeTv;
   @BindView(R.id.iv_photo)
   ImageView photoIv;

   private CertificateQueryBean bean;

   @Override
   public int getLayoutId() {
      return R.layout.fragment_certificateyes;
   }

   @Override
   public void initUI() {
      // The arguments must hold a Serializable CertificateQueryBean under the key "bean". With no
      // arguments or no such entry, the getter calls below fail.
      bean = (CertificateQueryBean) getArguments().getSerializable("bean");
      nameTv.setText("姓名: " + bean.getStudentName());
      idCardTv.setText("身份证号: " + bean.getIdCard());
      yearTv.setText("于" + bean.getStartTime() + "至" + bean.getEndTime() + "参加");
      textTv.setText(bean.getCertificateClassName());
      // The cast drops any fraction of the period, so a period of 12.5 would display as 12.
      timeTv.setText("完成全部培训课程（计" + (int)bean.getPeriod() + "学时）");
      Glide.with(getContext()).load(bean.getCertificateImage()).into(photoIv);
   }
}
