/*
 * Shows one page of up to five teacher entries, each a photo, a name and an introduction, taken
 * from the TeacherListBean passed in the fragment arguments under "bean". The field i is the
 * zero-based page index, and page i covers rows i*5 to i*5+4. initView binds the five slots, and
 * initData decides whether this is a full page or a trailing partial page, handing the partial
 * case to setData. initEvent makes each slot open TeacherDeatilActivity with that row's teacher
 * ID, and the page index survives recreation through the Bundle key "page".
 */
package cn.net.welnotro.fragment.onefrag.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.teacher.TeacherDeatilActivity;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.onefrag.teacher.TeacherListBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FamousTeacherFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Slot containers, one per row of the page; clicks are registered on these, and initData sets
     * their visibility to mark which slots hold data.
     */
    private LinearLayout oneLl, twoLl, threeLl, fourLl, fiveLl;
    private ImageView oneIv, twoIv, threeIv, fourIv, fiveIv;
    /**
     * a11Tv to a51Tv receive the teacher names of slots one to five, while a12Tv to a52Tv on the
     * next line receive the matching introductions.
     */
    private TextView a11Tv, a21Tv, a31Tv, a41Tv, a51Tv;
    private TextView a12Tv, a22Tv, a32Tv, a42Tv, a52Tv;
    /**
     * Holds the rows of the whole list, not just this page; initData replaces it with the rows
     * from the arguments before any index is read.
     */
    private List<TeacherListBean.RowsBean> list = new ArrayList<>();
    /**
     * Zero-based page index; slot k of this page (k from 0 to 4) shows list row i*5+k.
     */
    private int i;

    /**
     * The system recreates fragments through this no-argument constructor, which leaves i at 0;
     * onCreate then restores the real page from the saved Bundle.
     */
    public FamousTeacherFragment() {
    }

    /**
     * Creates the fragment for page i, so i = 2 shows rows 10 to 14. The value is not placed in
     * the arguments, so across recreation it is kept only through onSaveInstanceState.
     */
    public FamousTeacherFragment(int i) {
        this.i = i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null Bundle means a fresh creation, where i already holds the constructor value;
        // otherwise the saved page replaces it, and i stays as it is if the key is absent.
        if (savedInstanceState != null) {
            i = savedInstanceState.getInt("page", i);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that an instance rebuilt with the no-argument constructor shows the same page.
        outState.putInt("page", i);
    }

    @Override
    protected void initView() {
        // initData and initEvent dereference these fields, so they depend on this binding having
        // run first.
        oneLl = (LinearLayout) bindView(R.id.ll_one1);
        twoLl = (LinearLayout) bindView(R.id.ll_two1);
        threeLl = (LinearLayout) bindView(R.id.ll_three1);
        fourLl = (LinearLayout) bindView(R.id.ll_four1);
        fiveLl = (LinearLayout) bindView(R.id.ll_five1);
        oneIv = (ImageView) bindView(R.id.iv_one);
        twoIv = (ImageView) bindView(R.id.iv_two);
        threeIv = (ImageView) bindView(R.id.iv_three);
        fourIv = (ImageView) bindView(R.id.iv_four);
        fiveIv = (ImageView) bindView(R.id.iv_five);
        a11Tv = (TextView) bindView(R.id.tv1_1);
        a12Tv = (TextView) bindView(R.id.tv1_2);
        a21Tv = (TextView) bindView(R.id.tv2_1);
        a22Tv = (TextView) bindView(R.id.tv2_2);
        a31Tv = (TextView) bindView(R.id.tv3_1);
        a32Tv = (TextView) bindView(R.id.tv3_2);
        a41Tv = (TextView) bindView(R.id.tv4_1);
        a42Tv = (TextView) bindView(R.id.tv4_2);
        a51Tv = (TextView) bindView(R.id.tv5_1);
        a52Tv = (TextView) bindView(R.id.tv5_2);
    }

    @Override
    protected void initData() {
        // Requires arguments holding a TeacherListBean under "bean"; the rows it returns are the
        // source for every index used below and in onClick.
        list = ((TeacherListBean) getArguments().getSerializable("bean")).getRows();
        // An empty list hides all five slots instead of indexing into it.
        if (list.size() != 0) {
            // The cast to double keeps the fraction: with 7 rows and i = 0, integer division gives
            // 7/5 = 1, which is not greater than 1, while 7.0/5 = 1.4 is. The test holds when the
            // list has more rows than the pages up to this one hold, so all five rows of this page
            // exist. With 12 rows, i = 0 gives 2.4 and i = 1 gives 1.2, both full pages, while i =
            // 2 gives 0.8 and goes to setData.
            if ((double) list.size() / (5 * (i + 1)) > 1) {
                oneLl.setVisibility(View.VISIBLE);
                twoLl.setVisibility(View.VISIBLE);
                threeLl.setVisibility(View.VISIBLE);
                fourLl.setVisibility(View.VISIBLE);
                fiveLl.setVisibility(View.VISIBLE);
                // Glide fetches each photo URL asynchronously and sets it on the slot's image view
                // once it has loaded.
                Glide.with(getContext()).load(list.get(i * 5 + 0).getPhotoUrl()).into(oneIv);
                Glide.with(getContext()).load(list.get(i * 5 + 1).getPhotoUrl()).into(twoIv);
                Glide.with(getContext()).load(list.get(i * 5 + 2).getPhotoUrl()).into(threeIv);
                Glide.with(getContext()).load(list.get(i * 5 + 3).getPhotoUrl()).into(fourIv);
                Glide.with(getContext()).load(list.get(i * 5 + 4).getPhotoUrl()).into(fiveIv);
                a11Tv.setText(list.get(i * 5 + 0).getTeacherName());
                a21Tv.setText(list.get(i * 5 + 1).getTeacherName());
                a31Tv.setText(list.get(i * 5 + 2).getTeacherName());
                a41Tv.setText(list.get(i * 5 + 3).getTeacherName());
                a51Tv.setText(list.get(i * 5 + 4).getTeacherName());
                a12Tv.setText(list.get(i * 5 + 0).getIntroduction());
                a22Tv.setText(list.get(i * 5 + 1).getIntroduction());
                a32Tv.setText(list.get(i * 5 + 2).getIntroduction());
                a42Tv.setText(list.get(i * 5 + 3).getIntroduction());
                a52Tv.setText(list.get(i * 5 + 4).getIntroduction());
            } else {
                // Also reached when the size equals 5*(i+1) exactly, where the ratio is exactly 1.
                setData();
            }
        } else {
            // INVISIBLE hides the slots but keeps their space in the layout.
            oneLl.setVisibility(View.INVISIBLE);
            twoLl.setVisibility(View.INVISIBLE);
            threeLl.setVisibility(View.INVISIBLE);
            fourLl.setVisibility(View.INVISIBLE);
            fiveLl.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initEvent() {

        // One listener serves all five slots, and onClick tells them apart by view ID.
        oneLl.setOnClickListener(this);
        twoLl.setOnClickListener(this);
        threeLl.setOnClickListener(this);
        fourLl.setOnClickListener(this);
        fiveLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case maps a slot to row index i*5+k and passes that row's teacher ID as the "id"
        // extra; each launch happens only while oneIv is visible.
        switch (view.getId()) {
            case R.id.ll_one1:
                if (oneIv.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(getContext(), TeacherDeatilActivity.class);
                    intent.putExtra("id", list.get(i * 5 + 0).getTeacherID());
                    startActivity(intent);
                }
                break;
            case R.id.ll_two1:
                if (oneIv.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(getContext(), TeacherDeatilActivity.class);
                    intent.putExtra("id", list.get(i * 5 + 1).getTeacherID());
                    startActivity(intent);
                }
                break;
            case R.id.ll_three1:
                if (oneIv.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(getContext(), TeacherDeatilActivity.class);
                    intent.putExtra("id", list.get(i * 5 + 2).getTeacherID());
                    startActivity(intent);
                }
                break;
            case R.id.ll_four1:
                if (oneIv.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(getContext(), TeacherDeatilActivity.class);
                    intent.putExtra("id", list.get(i * 5 + 3).getTeacherID());
                    startActivity(intent);
                }
                break;
            case R.id.ll_five1:
                if (oneIv.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(getContext(), TeacherDeatilActivity.class);
                    intent.putExtra("id", list.get(i * 5 + 4).getTeacherID());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected int setLayout() {
        // Layout resource handed to BaseFragment; it must contain every ID bound in initView.
        return R.layout.frag_famousteacher;
    }

    /**
     * 设置显示内容
     */
    private void setData() {
        // Fills the last, partial page, where list.size() % 5 is the number of rows on it and a
        // remainder of 0 counts as five. With 12 rows and i = 2 the remainder is 2, so slots one
        // and two show rows 10 and 11. Slots beyond the remainder are not touched here.
        if (list.size() % 5 == 1) {
            oneLl.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(list.get(i * 5 + 0).getPhotoUrl()).into(oneIv);
            a11Tv.setText(list.get(i * 5 + 0).getTeacherName());
            a12Tv.setText(list.get(i * 5 + 0).getIntroduction());
        } else if (list.size() % 5 == 2) {
            oneLl.setVisibility(View.VISIBLE);
            twoLl.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(list.get(i * 5 + 0).getPhotoUrl()).into(oneIv);
            Glide.with(getContext()).load(list.get(i * 5 + 1).getPhotoUrl()).into(twoIv);
            a11Tv.setText(list.get(i * 5 + 0).getTeacherName());
            a21Tv.setText(list.get(i * 5 + 1).getTeacherName());
            a12Tv.setText(list.get(i * 5 + 0).getIntroduction());
            a22Tv.setText(list.get(i * 5 + 1).getIntroduction());
        } else if (list.size() % 5 == 3) {
            oneLl.setVisibility(View.VISIBLE);
            twoLl.setVisibility(View.VISIBLE);
            threeLl.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(list.get(i * 5 + 0).getPhotoUrl()).into(oneIv);
            Glide.with(getContext()).load(list.get(i * 5 + 1).getPhotoUrl()).into(twoIv);
            Glide.with(getContext()).load(list.get(i * 5 + 2).getPhotoUrl()).into(threeIv);
            a11Tv.setText(list.get(i * 5 + 0).getTeacherName());
            a21Tv.setText(list.get(i * 5 + 1).getTeacherName());
            a31Tv.setText(list.get(i * 5 + 2).getTeacherName());
            a12Tv.setText(list.get(i * 5 + 0).getIntroduction());
            a22Tv.setText(list.get(i * 5 + 1).getIntroduction());
            a32Tv.setText(list.get(i * 5 + 2).getIntroduction());
        } else if (list.size() % 5 == 4) {
            oneLl.setVisibility(View.VISIBLE);
            twoLl.setVisibility(View.VISIBLE);
            threeLl.setVisibility(View.VISIBLE);
            fourLl.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(list.get(i * 5 + 0).getPhotoUrl()).into(oneIv);
            Glide.with(getContext()).load(list.get(i * 5 + 1).getPhotoUrl()).into(twoIv);
            Glide.with(getContext()).load(list.get(i * 5 + 2).getPhotoUrl()).into(threeIv);
            Glide.with(getContext()).load(list.get(i * 5 + 3).getPhotoUrl()).into(fourIv);
            a11Tv.setText(list.get(i * 5 + 0).getTeacherName());
            a21Tv.setText(list.get(i * 5 + 1).getTeacherName());
            a31Tv.setText(list.get(i * 5 + 2).getTeacherName());
            a41Tv.setText(list.get(i * 5 + 3).getTeacherName());
            a12Tv.setText(list.get(i * 5 + 0).getIntroduction());
            a22Tv.setText(list.get(i * 5 + 1).getIntroduction());
            a32Tv.setText(list.get(i * 5 + 2).getIntroduction());
            a42Tv.setText(list.get(i * 5 + 3).getIntroduction());
        } else if (list.size() % 5 == 0) {
            oneLl.setVisibility(View.VISIBLE);
            twoLl.setVisibility(View.VISIBLE);
            threeLl.setVisibility(View.VISIBLE);
            fourLl.setVisibility(View.VISIBLE);
            fiveLl.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(list.get(i * 5 + 0).getPhotoUrl()).into(oneIv);
            Glide.with(getContext()).load(list.get(i * 5 + 1).getPhotoUrl()).into(twoIv);
            Glide.with(getContext()).load(list.get(i * 5 + 2).getPhotoUrl()).into(threeIv);
            Glide.with(getContext()).load(list.get(i * 5 + 3).getPhotoUrl()).into(fourIv);
            Glide.with(getContext()).load(list.get(i * 5 + 4).getPhotoUrl()).into(fiveIv);
            a11Tv.setText(list.get(i * 5 + 0).getTeacherName());
            a21Tv.setText(list.get(i * 5 + 1).getTeacherName());
            a31Tv.setText(list.get(i * 5 + 2).getTeacherName());
            a41Tv.setText(list.get(i * 5 + 3).getTeacherName());
            a51Tv.setText(list.get(i * 5 + 4).getTeacherName());
            a12Tv.setText(list.get(i * 5 + 0).getIntroduction());
            a22Tv.setText(list.get(i * 5 + 1).getIntroduction());
            a32Tv.setText(list.get(i * 5 + 2).getIntroduction());
            a42Tv.setText(list.get(i * 5 + 3).getIntroduction());
            a52Tv.setText(list.get(i * 5 + 4).getIntroduction());
        }
    }
}
