/*
 * Shows and edits a course's student-record form. The "from" extra picks the mode: 1 asks the
 * presenter for the fields to fill, and 2 asks for the saved info, both keyed by the course's
 * objectID. The presenter hands the fields to setView, which builds one editable row per field and
 * writes each edit back into that field's object. The title's right button submits, and on success
 * setPostSuccess opens LearnGradeActivity for this course and finishes.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.threefrag.LearnGradeActivity;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.xueji.XueJiBean;
import cn.net.welnotro.contract.XueJiActivityContract;
import cn.net.welnotro.controller.XueJiController;
import cn.net.welnotro.presenterimpl.XueJiActivityImpl;

import java.util.List;

public class XueJiActivity extends BaseMvpActivity<XueJiActivityContract.IXueJiPresenter> implements
        XueJiActivityContract.IXueJiView {
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    private int mFromType;
    private CourseBean mCourseBean;

    @Override
    protected XueJiActivityContract.IXueJiPresenter createPresenter() {
        return new XueJiActivityImpl();
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        // mFromType is read here and then used by onCreate to choose the request. A value other
        // than 1 or 2 leaves the title unset and requests nothing.
        mFromType = getIntent().getIntExtra("from", 1);
        if (mFromType == 1) {
            setTitleName("学籍填写");
        } else if (mFromType == 2) {
            setTitleName("学籍信息");
        }
        if (isShowTitle()) {
            // The right-side title button is labelled "提交"; its click listener is attached whether
            // or not the title is shown.
            setTitleRight(true, "提交", 0);
        }
        mRlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits by the objectID of the course bean read in onCreate.
                mPresenter.reqPostSubmit(mCourseBean.getObjectID());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCourseBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
        if (mFromType == 1) {
            mPresenter.reqFillList(mCourseBean.getObjectID());
        } else if (mFromType == 2) {
            mPresenter.reqInfo(mCourseBean.getObjectID());
        }
        // Adjust-pan keeps the focused field visible above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void setView(final List<XueJiBean> xueJiBeans) {
        // A null or empty list adds nothing. Rows are appended to the container rather than
        // replacing rows already there.
        if (xueJiBeans != null && xueJiBeans.size() > 0) {
            for (int i = 0; i < xueJiBeans.size(); i++) {
                RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_xue_ji, null);
                ((EditText) view.findViewById(R.id.edt_content)).setText(xueJiBeans.get(i).getValue());
                ((TextView) view.findViewById(R.id.txt_content)).setText(xueJiBeans.get(i).getDisplayName());
                // A getIsMustFill value of 1 marks the field as required in red; any other value
                // shows the non-required label in the default colour.
                if (xueJiBeans.get(i).getIsMustFill() == 1) {
                    ((TextView) view.findViewById(R.id.txt_status)).setText("必填");
                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                } else {
                    ((TextView) view.findViewById(R.id.txt_status)).setText("非必填");
                }

                // Fields whose display name contains "手机" get a phone-number keyboard.
                if (xueJiBeans.get(i).getDisplayName().contains("手机")) {
                    ((EditText) view.findViewById(R.id.edt_content)).setInputType(InputType.TYPE_CLASS_PHONE);
                }
                // Copies the loop index so each row's watcher writes into its own bean; for
                // example, row 2's edits always update xueJiBeans.get(2).
                final int finalI = i;
                ((EditText) view.findViewById(R.id.edt_content)).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        xueJiBeans.get(finalI).setValue(editable.toString());
                    }
                });
                mLlContainer.addView(view);
                // A 1-pixel divider goes between rows but not after the last one. For example,
                // three fields produce five children: row, line, row, line, row.
                if (i != xueJiBeans.size() - 1) {
                    View line = new View(this);
                    line.setBackgroundColor(getResources().getColor(R.color.main_line));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    mLlContainer.addView(line, layoutParams);
                }
            }
        }
    }

    @Override
    public void setPostSuccess() {
        // Builds the grade screen's record for this course, marked as having a school roll (1) and
        // no longer needing one (0).
        StudyAllBean.RowsBean item = new StudyAllBean.RowsBean();
        item.setObjectID(mCourseBean.getObjectID());
        item.setUserStudyID(mCourseBean.getUserStudyID());
        item.setProductID(mCourseBean.getProductID());
        item.setIsHasSchoolRoll(1);
        item.setIsNeedSchoolRoll(0);
        Intent intent = new Intent(this, LearnGradeActivity.class);
        intent.putExtra("learnDetail", item);
        startActivity(intent);
        // Registered XueJiController listeners are notified before this screen closes.
        XueJiController.getInstance().callAll();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xue_ji;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
