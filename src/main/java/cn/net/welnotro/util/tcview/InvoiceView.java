/*
 * A dialog pinned to the bottom of the screen that collects invoice details: the title (personal
 * or company), the content type, the company fields and an email. It can be prefilled from an
 * optional InvoiceBean. onCreate copies the bean into the widgets and into the int and String
 * fields. After that, listeners keep those fields in step with the two radio groups and with the
 * company-name and tax-number boxes. On confirm, the email and the four extra boxes are read
 * straight from their views, joined with the tracked fields, and passed to the IGetInvoiceBack
 * given to setGetBack.
 */
package cn.net.welnotro.util.tcview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.invoice.InvoiceBean;

public class InvoiceView extends Dialog {

    private Context mContext;

    private ImageView mImgClose; // 关闭--

    /**
     * May be null. In that case onCreate leaves the widgets as the layout defines them, and the
     * fields keep their initial values.
     */
    private InvoiceBean mInvoiceBean;

    private TextView mTxtInvoiceType;   // 发票类型
    private RadioGroup mRgRise; // 抬头
    private RadioGroup mRgContent;  // 发票内容
    private LinearLayout mLlInput;
    private EditText mEdtComName, mEdtNo, emailEt, oneEt,twoEt,threeEt,fourEt;    // 公司名称，纳税人号
    private RadioButton mRbPersonal, mRbCompany, mRbDetail, mRbType; // 个人,公司 详情，类型

    private int mInvoiceType = 1;   // 1--电子发票，默认值2--增值税普通发票
    private int mInvoiceRise = 1;   // 1--个人，默认值2--公司
    private int mContentType = 1;   // 小类的类型，1--详情，默认值2--类型
    /**
     * Tracks the company-name box through its TextWatcher. It stays null until the bean supplies a
     * value or the user types, so the callback can receive null here.
     */
    private String mCompanyName; // 公司名称
    private String mTaxNo;   // 纳税人号

    private TextView mTxtConfirm;   // 确定

    private IGetInvoiceBack mGetBack;   // 该接口的设置

    public IGetInvoiceBack getGetBack() {
        return mGetBack;
    }

    public void setGetBack(IGetInvoiceBack getBack) {
        mGetBack = getBack;
    }

    public InvoiceView(Context context, int theme, InvoiceBean invoiceBean) {
        super(context, theme);
        mContext = context;
        mInvoiceBean = invoiceBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invoice);

        Window window = getWindow();
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The factor is 1, so the window asks for the full display height, for example 1920 px on
        // a screen 1920 px tall. Bottom gravity then anchors it to the lower edge.
        params.height = d.getHeight() * 1;   // 设置的占屏幕的百分比
        window.setAttributes(params);
        window.setWindowAnimations(R.style.PickerAnim);

        mImgClose = (ImageView) findViewById(R.id.iv_btn);
        mTxtInvoiceType = (TextView) findViewById(R.id.txt_invoice_type);
        mRgRise = (RadioGroup) findViewById(R.id.rg_taitou);
        mRgContent = (RadioGroup) findViewById(R.id.rg_content);
        mLlInput = (LinearLayout) findViewById(R.id.ll_input);
        mEdtComName = (EditText) findViewById(R.id.edt_company_name);
        mEdtNo = (EditText) findViewById(R.id.edt_code);
        mRbPersonal = (RadioButton) findViewById(R.id.rb_personal);
        mRbCompany = (RadioButton) findViewById(R.id.rb_company);
        mRbDetail = (RadioButton) findViewById(R.id.rb_detail);
        mRbType = (RadioButton) findViewById(R.id.rb_type);
        mTxtConfirm = (TextView) findViewById(R.id.txt_confirm);
        emailEt = (EditText) findViewById(R.id.et_email);

        oneEt = (EditText)findViewById(R.id.edt_one);
        twoEt = (EditText)findViewById(R.id.edt_two);
        threeEt = (EditText)findViewById(R.id.edt_three);
        fourEt = (EditText)findViewById(R.id.edt_four);

        // Only a value of exactly 1 selects personal or detail. Any other rise is treated as
        // company, and any other content type as type 2.
        if (mInvoiceBean != null){
            emailEt.setText(mInvoiceBean.getEmail());
            if (mInvoiceBean.getInvoiceRise() == 1){
                mRbPersonal.setChecked(true);
                mLlInput.setVisibility(View.GONE);
            }
            else{
                mRbCompany.setChecked(true);
                mLlInput.setVisibility(View.VISIBLE);
                mEdtComName.setText(mInvoiceBean.getCompanyName());
                mEdtNo.setText(mInvoiceBean.getTaxpayerNo());


                oneEt.setText(mInvoiceBean.getCompanyAddress());
                twoEt.setText(mInvoiceBean.getPhone());
                threeEt.setText(mInvoiceBean.getBankName());
                fourEt.setText(mInvoiceBean.getBankAccount());
                // The setText calls above run before the TextWatchers are attached further down.
                // Without these explicit copies, both fields would stay null for a prefilled
                // company invoice that the user does not edit.
                mCompanyName = mInvoiceBean.getCompanyName();
                mTaxNo = mInvoiceBean.getTaxpayerNo();
                // The rise listener is not attached yet when setChecked runs, so the field is set
                // by hand to match the checked button.
                mInvoiceRise = 2;
            }

            if (mInvoiceBean.getContentType() == 1)
                mRbDetail.setChecked(true);
            else {
                mRbType.setChecked(true);
                mContentType = 2;
            }
        }



        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 监听抬头动态
        mRgRise.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Keeps mInvoiceRise and the visibility of the company block in step. Hiding the
                // block does not clear mCompanyName or mTaxNo, so their last values are still sent
                // on confirm; the receiver should go by the rise value.
                if (mRbPersonal.getId() == checkedId){
                    mInvoiceRise = 1;
                    mLlInput.setVisibility(View.GONE);
                }
                else if (mRbCompany.getId() == checkedId){
                    mInvoiceRise = 2;
                    mLlInput.setVisibility(View.VISIBLE);
                }
            }
        });
        // 监听发票内容
        mRgContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checkedId that matches neither button leaves mContentType unchanged.
                if (mRbDetail.getId() == checkedId)
                    mContentType = 1;
                else if (mRbType.getId() == checkedId)
                    mContentType = 2;
            }
        });
        // 公司名
        mEdtComName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged fires after every edit, so the field always holds the box's
                // whole current text.
                mCompanyName = s.toString();
            }
        });
        // 纳税人号
        mEdtNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern as the company name: the field mirrors the tax-number box from the
                // first edit onward.
                mTaxNo = s.toString();
            }
        });

        mTxtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty only rejects a zero-length string, so an email made only of
                // spaces passes this check.
                if (TextUtils.isEmpty(emailEt.getText().toString())){
                    Toast.makeText(mContext,"邮箱不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    // With no callback set, the tap does nothing past the email check and the
                    // dialog stays open. Dismissal only follows a delivered callback.
                    if (mGetBack != null){
                        // The four extra boxes are read at tap time rather than tracked by
                        // watchers. They are sent whatever the rise, holding whatever text they
                        // currently contain.
                        mGetBack.getInvoiceBack(mInvoiceType,mInvoiceRise,mCompanyName,mTaxNo,mContentType,emailEt.getText().toString(),oneEt.getText().toString(),twoEt.getText().toString(),threeEt.getText().toString(),fourEt.getText().toString());
                        dismiss();
                    }
                }

            }
        });
    }

    /**
     * The caller implements this. getInvoiceBack runs once for each confirm that passes the email
     * check, just before the dialog dismisses.
     */
    public interface IGetInvoiceBack{

        // type 1--电子发票，默认值2--增值税普通发票
        // rise 1--个人，默认值2--公司
        // name--公司名称
        // taxNo--纳税人号
        // content 1--详情，默认值2--类型
        void getInvoiceBack(int type, int rise, String name, String taxNo, int content, String email,String oneEt,String twoEt,String theeEt,String fourEt);
    }
}
