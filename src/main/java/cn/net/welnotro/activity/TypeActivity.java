/*
 * Shows a refreshable list for one course category. The title comes from the serialized
 * CourseClassifyBean and child position in the intent, and the presenter fills the RecyclerView
 * inside the XRefreshView from the same bean and index.
 */
package cn.net.welnotro.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseClassifyBean;
import cn.net.welnotro.contract.TypeActivityContract;
import cn.net.welnotro.presenterimpl.TypeActivityImpl;

import com.andview.refreshview.XRefreshView;

public class TypeActivity extends BaseMvpActivity<TypeActivityContract.ITypePresenter>implements TypeActivityContract.ITypeView {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_view)
    XRefreshView mXRefreshView;

    private CourseClassifyBean mBean;
    private int mIndex;

    @Override
    protected TypeActivityContract.ITypePresenter createPresenter() {
        return new TypeActivityImpl();
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        // mBean and mIndex are filled here and passed to the presenter in onCreate, so they must
        // already be set when onCreate reaches that call.
        mBean = (CourseClassifyBean) getIntent().getSerializableExtra("courseClassify");
        // The position defaults to 0, so a bean that arrives without a "position" extra takes its
        // title from the first child series.
        mIndex = getIntent().getIntExtra("position", 0);
        if(isShowTitle()){
            if(mBean != null){
                setTitleName(mBean.getChildrenList().get(mIndex).getSeriesName());
            }else {
                // Without a classify bean the title falls back to the fixed "全部" label.
                setTitleName("全部");
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.reqRefreshView(mXRefreshView, mRecyclerView, mBean, mIndex);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_type;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

}
