/*
 * Renders one row of up to three course thumbnails and names from the StudyDetailBean passed in
 * the arguments under "bean". The row index i selects list items i*3 to i*3+2. The index comes
 * from the constructor, is saved under "row_index" and is read back in onCreate, so a recreated
 * fragment shows the same row. initData decides whether row i is full or the last partial row. It
 * then fills all three slots itself or hands off to setData, and it hides every slot when the
 * course list is empty.
 */
package cn.net.welnotro.fragment.fourfrag.study;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.fourfrag.studydata.StudyDetailBean;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习中心详情界面
 */
public class StudyDetailFragment extends BaseFragment implements View.OnClickListener {
    private RoundedImageView oneIv, twoIv, threeIv;
    private TextView oneTv, twoTv, threeTv;
    private LinearLayout oneLl, twoLl, threeLl;
    /**
     * Zero-based row index, which decides the three list entries this fragment shows.
     */
    private int i;
    private List<StudyDetailBean.CourseListBean> list = new ArrayList<>();

    public StudyDetailFragment(int i) {
        this.i = i;
    }

    /**
     * Used when the system recreates the fragment; i stays 0 here until onCreate restores it from
     * the saved state.
     */
    public StudyDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current i is the fallback, so a bundle without "row_index" leaves the
            // constructor value in place.
            i = savedInstanceState.getInt("row_index", i);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("row_index", i);
    }

    @Override
    protected void initView() {
        oneIv = bindView(R.id.iv_one);
        twoIv = bindView(R.id.iv_two);
        threeIv = bindView(R.id.iv_three);
        oneTv = bindView(R.id.tv_one);
        twoTv = bindView(R.id.tv_two);
        threeTv = bindView(R.id.tv_three);
        oneLl = bindView(R.id.ll_one);
        twoLl = bindView(R.id.ll_two);
        threeLl = bindView(R.id.ll_three);
    }

    @Override
    protected void initData() {
        // The arguments must carry a serializable StudyDetailBean under "bean"; the cast and the
        // getCourseList call assume it is present.
        StudyDetailBean bean = (StudyDetailBean) getArguments().getSerializable("bean");
        list = bean.getCourseList();
        // The double cast matters. With 7 courses and i = 1, 7/6 is about 1.17, so the row counts
        // as full and shows items 3 to 5; integer division would give 1 and send it to setData.
        // For i = 2, 7/9 is below 1, so setData shows only item 6. A ratio of exactly 1 (6
        // courses, i = 1) also goes to setData.
        if (list.size() != 0) { // 数据不为空
            // 判断是否是这一页最后一排 list.size()/((i+1)*3)<1  是最后一排
            if ((double) list.size() / ((i + 1) * 3) > 1) {
                // 不是最后一排，一排三个
                oneIv.setVisibility(View.VISIBLE);
                twoIv.setVisibility(View.VISIBLE);
                threeIv.setVisibility(View.VISIBLE);
                oneTv.setVisibility(View.VISIBLE);
                twoTv.setVisibility(View.VISIBLE);
                threeTv.setVisibility(View.VISIBLE);

                // Slot one gets item i*3, slot two i*3+1 and slot three i*3+2; Glide loads each
                // thumbnail asynchronously into its RoundedImageView.
                Glide.with(getContext()).load(list.get(0 + (i * 3)).getThumbnailUrl()).into(oneIv);
                oneTv.setText(list.get(0 + (i * 3)).getCourseName());
                Glide.with(getContext()).load(list.get(1 + (i * 3)).getThumbnailUrl()).into(twoIv);
                twoTv.setText(list.get(1 + (i * 3)).getCourseName());
                Glide.with(getContext()).load(list.get(2 + (i * 3)).getThumbnailUrl()).into(threeIv);
                threeTv.setText(list.get(2 + (i * 3)).getCourseName());
            } else {
                setData();
            }
        } else { // 数据为空
            // Only the images and titles are hidden; the three LinearLayout rows stay visible and
            // keep their click listener.
            oneIv.setVisibility(View.INVISIBLE);
            twoIv.setVisibility(View.INVISIBLE);
            threeIv.setVisibility(View.INVISIBLE);
            oneTv.setVisibility(View.INVISIBLE);
            twoTv.setVisibility(View.INVISIBLE);
            threeTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initEvent() {
        oneLl.setOnClickListener(this);
        twoLl.setOnClickListener(this);
        threeLl.setOnClickListener(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.frag_studydetail;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_one:
                break;
            case R.id.ll_two:
                break;
            case R.id.ll_three:
                break;
            default:
                break;
        }
    }

    /**
     * Fills row i as the last row. The number of slots shown comes from the remainder of the whole
     * list size divided by 3, not from the row itself. With 7 courses and i = 2, 7 % 3 = 1, so
     * only item 6 appears. A remainder of 0 means the last row is full.
     */
    private void setData() {  // 列表余数
        if (list.size() % 3 == 1) { // 一个
            oneIv.setVisibility(View.VISIBLE);
            twoIv.setVisibility(View.INVISIBLE);
            threeIv.setVisibility(View.INVISIBLE);
            oneTv.setVisibility(View.VISIBLE);
            twoTv.setVisibility(View.INVISIBLE);
            threeTv.setVisibility(View.INVISIBLE);

            Glide.with(getContext()).load(list.get(0 + (i * 3)).getThumbnailUrl()).into(oneIv);
            oneTv.setText(list.get(0 + (i * 3)).getCourseName());

        } else if (list.size() % 3 == 2) {// 余数两个
            oneIv.setVisibility(View.VISIBLE);
            twoIv.setVisibility(View.VISIBLE);
            threeIv.setVisibility(View.INVISIBLE);
            oneTv.setVisibility(View.VISIBLE);
            twoTv.setVisibility(View.VISIBLE);
            threeTv.setVisibility(View.INVISIBLE);

            Glide.with(getContext()).load(list.get(0 + (i * 3)).getThumbnailUrl()).into(oneIv);
            oneTv.setText(list.get(0 + (i * 3)).getCourseName());
            Glide.with(getContext()).load(list.get(1 + (i * 3)).getThumbnailUrl()).into(twoIv);
            twoTv.setText(list.get(1 + (i * 3)).getCourseName());
        } else if (list.size() % 3 == 0) {
            oneIv.setVisibility(View.VISIBLE);
            twoIv.setVisibility(View.VISIBLE);
            threeIv.setVisibility(View.VISIBLE);
            oneTv.setVisibility(View.VISIBLE);
            twoTv.setVisibility(View.VISIBLE);
            threeTv.setVisibility(View.VISIBLE);

            Glide.with(getContext()).load(list.get(0 + (i * 3)).getThumbnailUrl()).into(oneIv);
            oneTv.setText(list.get(0 + (i * 3)).getCourseName());
            Glide.with(getContext()).load(list.get(1 + (i * 3)).getThumbnailUrl()).into(twoIv);
            twoTv.setText(list.get(1 + (i * 3)).getCourseName());
            Glide.with(getContext()).load(list.get(2 + (i * 3)).getThumbnailUrl()).into(threeIv);
            threeTv.setText(list.get(2 + (i * 3)).getCourseName());
        }
    }

}
