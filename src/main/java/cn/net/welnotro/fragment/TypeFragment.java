/*
 * Shows the category screen as two panes: the presenter fills the left ListView and the right grid
 * from the bound views. The view callbacks update the title from a chosen category and open
 * TypeActivity with the tapped item.
 */
package cn.net.welnotro.fragment;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.TypeActivity;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.bean.onefrag.goods.CourseClassifyBean;
import cn.net.welnotro.contract.TypeFragmentContract;
import cn.net.welnotro.presenterimpl.TypeFragmentPresenterImpl;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;

/**
 * @Description : 分类界面的 Fragment
 */

public class TypeFragment extends BaseMvpFragment<TypeFragmentContract.ITypePresenter> implements TypeFragmentContract.ITypeView {

    @BindView(R.id.lv_left)
    ListView mLvLeft;
    @BindView(R.id.rl_grid)
    NoScrollRecyclerView mRecRight;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    @Override
    protected TypeFragmentContract.ITypePresenter createPresenter() {
        return new TypeFragmentPresenterImpl();
    }

    @Override
    public void initUI() {
        //左侧listview
        mPresenter.reqLeftView(mLvLeft);
        //右侧RecyclerView
        mPresenter.reqRightView(mRecRight);
    }

    @Override
    public void setTitle(CourseClassifyBean bean) {
        // A null bean leaves the current title unchanged.
        if (bean != null){
            mTxtTitle.setText(bean.getSeriesName());
        }
    }

    @Override
    public void setClickItem(CourseClassifyBean bean, int position) {
        //点击item时的位置和bean对象
        Intent intent = new Intent(getActivity(),TypeActivity.class);
        // TypeActivity reads these two extras by the keys "position" and "courseClassify", so any
        // change to a key must be made on both sides. Passing the bean through putExtra requires
        // CourseClassifyBean to be Serializable or Parcelable.
        intent.putExtra("position",position);
        intent.putExtra("courseClassify",bean);
        getActivity().startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_type;
    }
}
