/*
 * Shows one page of at most five teachers from a TeacherListBean supplied in the fragment
 * arguments; the field i selects the page, and page i covers list positions i*5 to i*5+4. initUI
 * binds five rows (a container, a photo, a name text and an introduction text each), fills them
 * from the list, then gives every row the same click listener. Binding must come first because
 * initData and setData write into those views, and onClick reads the list that initData stores.
 * The page index survives recreation through the "page" entry of the saved state, and a row click
 * opens TeacherDeatilActivity with that teacher's ID.
 */
package cn.net.welnotro.basefragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.baseactivity.teacher.TeacherDeatilActivity;
import cn.net.welnotro.basebean.teacher.TeacherListBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FamousTeacherFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Zero-based page index; times five it gives the list position shown in the first row. It is
     * set by the int constructor and restored in onCreate.
     */
    private int i;
    private LinearLayout oneLl,twoLl,threeLl,fourLl,fiveLl;
    private ImageView oneIv,twoIv,threeIv,fourIv,fiveIv;
    /**
     * Text views bound to tvN_1 and tvN_2 for row N: the first receives the teacher name, the
     * second the introduction.
     */
    private TextView a11Tv,a12Tv,a21Tv,a22Tv,a31Tv,a32Tv,a41Tv,a42Tv,a51Tv,a52Tv;
    /**
     * Replaced in initData by the rows of the argument bean; onClick reads it with the same i*5
     * offsets.
     */
    private List<TeacherListBean.RowsBean> list = new ArrayList<>();
    /**
     * Lets the caller pick the page, e.g. new FamousTeacherFragment(2) shows positions 10 to 14.
     */
    public FamousTeacherFragment(int i){
        this.i=i;
    }
    /**
     * Used when the system recreates the fragment; i then starts at 0 until onCreate reads it back
     * from the saved state.
     */
    public FamousTeacherFragment(){
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state exists only on recreation; the current i is the fallback if "page" is
        // absent.
        if (savedInstanceState!=null){
            i=savedInstanceState.getInt("page",i);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, otherwise a recreated fragment keeps the
        // default page 0.
        outState.putInt("page",i);
    }
    @Override
    public void initUI() {
        // Order matters: initData writes into the views initView binds, and listeners are attached
        // only after the list is loaded, so onClick can index it.
        initView();
        initData();
        initOnclik();
    }

    private void initView() {
        oneLl = (LinearLayout) bindView(R.id.ll_one1);
        twoLl = (LinearLayout) bindView(R.id.ll_two1);
        threeLl = (LinearLayout) bindView(R.id.ll_three1);
        fourLl = (LinearLayout) bindView(R.id.ll_four1);
        fiveLl = (LinearLayout) bindView(R.id.ll_five1);

        oneIv= (ImageView) bindView(R.id.iv_one);
        twoIv= (ImageView) bindView(R.id.iv_two);
        threeIv= (ImageView) bindView(R.id.iv_three);
        fourIv= (ImageView) bindView(R.id.iv_four);
        fiveIv= (ImageView) bindView(R.id.iv_five);

        a11Tv= (TextView) bindView(R.id.tv1_1);
        a12Tv= (TextView) bindView(R.id.tv1_2);

        a21Tv= (TextView) bindView(R.id.tv2_1);
        a22Tv= (TextView) bindView(R.id.tv2_2);

        a31Tv= (TextView) bindView(R.id.tv3_1);
        a32Tv= (TextView) bindView(R.id.tv3_2);

        a41Tv= (TextView) bindView(R.id.tv4_1);
        a42Tv= (TextView) bindView(R.id.tv4_2);

        a51Tv= (TextView) bindView(R.id.tv5_1);
        a52Tv= (TextView) bindView(R.id.tv5_2);
    }

    private void initData() {
        // Requires an arguments Bundle holding a TeacherListBean under "bean"; without one,
        // getArguments() returns null and this line throws before any row is filled.
        TeacherListBean bean = (TeacherListBean) getArguments().getSerializable("bean");
        list=bean.getRows();
        // An empty list hides all five rows in the else branch instead of indexing into it.
        if (list.size()!=0){
            // True only when the list runs past the end of this page, so all five positions exist.
            // With 12 teachers and i=1, 12/10.0=1.2 fills rows from positions 5 to 9; with i=2,
            // 12/15.0=0.8 goes to setData. The double cast matters: integer division would give
            // 12/10=1 and fail the test. An exactly full last page, 10 teachers with i=1, gives
            // 1.0 and is also handled by setData.
            if (list.size()/(double)(5*(i+1))>1){
                oneLl.setVisibility(View.VISIBLE);
                twoLl.setVisibility(View.VISIBLE);
                threeLl.setVisibility(View.VISIBLE);
                fourLl.setVisibility(View.VISIBLE);
                fiveLl.setVisibility(View.VISIBLE);

                // Offsets 0 to 4 from i*5 map to rows one to five, the same offsets onClick uses.
                Glide.with(getContext()).load(list.get(i*5+0).getPhotoUrl()).into(oneIv);
                Glide.with(getContext()).load(list.get(i*5+1).getPhotoUrl()).into(twoIv);
                Glide.with(getContext()).load(list.get(i*5+2).getPhotoUrl()).into(threeIv);
                Glide.with(getContext()).load(list.get(i*5+3).getPhotoUrl()).into(fourIv);
                Glide.with(getContext()).load(list.get(i*5+4).getPhotoUrl()).into(fiveIv);

                a11Tv.setText(list.get( i * 5 + 0).getTeacherName());
                a21Tv.setText(list.get( i * 5 + 1).getTeacherName());
                a31Tv.setText(list.get( i * 5 + 2).getTeacherName());
                a41Tv.setText(list.get( i * 5 + 3).getTeacherName());
                a51Tv.setText(list.get( i * 5 + 4).getTeacherName());

                a12Tv.setText(list.get( i * 5 + 0).getIntroduction());
                a22Tv.setText(list.get( i * 5 + 1).getIntroduction());
                a32Tv.setText(list.get( i * 5 + 2).getIntroduction());
                a42Tv.setText(list.get( i * 5 + 3).getIntroduction());
                a52Tv.setText(list.get( i * 5 + 4).getIntroduction());
            }else {
                // Reached only when this page reaches the end of the list, so setData derives the
                // number of remaining entries from the list size modulo 5.
                setData();
            }

        }else {
            // INVISIBLE hides the rows while keeping their space in the layout.
            oneLl.setVisibility(View.INVISIBLE);
            twoLl.setVisibility(View.INVISIBLE);
            threeLl.setVisibility(View.INVISIBLE);
            fourLl.setVisibility(View.INVISIBLE);
            fiveLl.setVisibility(View.INVISIBLE);
        }

    }


    private void initOnclik() {
        // One listener serves all five containers; onClick tells them apart by view ID.
        oneLl.setOnClickListener(this);
        twoLl.setOnClickListener(this);
        threeLl.setOnClickListener(this);
        fourLl.setOnClickListener(this);
        fiveLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_one1:
                // Each case opens the detail screen only while oneIv is visible, passing as the
                // "id" extra the teacher ID at position i*5 plus the row offset; on page 1 the
                // third row sends the ID at position 7.
                if (oneIv.getVisibility()==View.VISIBLE){
                    Intent intent=new Intent(getContext(), TeacherDeatilActivity.class);
                    intent.putExtra("id",list.get(i*5+0).getTeacherID());
                    log(list.get(i*5+0).getTeacherID());
                    startActivity(intent);
                }
                break;
            case R.id.ll_two1:
                if (oneIv.getVisibility()==View.VISIBLE){
                    Intent intent=new Intent(getContext(), TeacherDeatilActivity.class);
                    intent.putExtra("id",list.get(i*5+1).getTeacherID());
                    log(list.get(i*5+1).getTeacherID());
                    startActivity(intent);
                }
                break;
            case R.id.ll_three1:
                if (oneIv.getVisibility()==View.VISIBLE){
                    Intent intent=new Intent(getContext(), TeacherDeatilActivity.class);
                    intent.putExtra("id",list.get(i*5+2).getTeacherID());
                    log(list.get(i*5+2).getTeacherID());
                    startActivity(intent);
                }
                break;
            case R.id.ll_four1:
                if (oneIv.getVisibility()==View.VISIBLE){
                    Intent intent=new Intent(getContext(), TeacherDeatilActivity.class);
                    intent.putExtra("id",list.get(i*5+3).getTeacherID());
                    log(list.get(i*5+3).getTeacherID());
                    startActivity(intent);
                }
                break;
            case R.id.ll_five1:
                if (oneIv.getVisibility()==View.VISIBLE){
                    log(list.get(i*5+4).getTeacherID());
                    Intent intent=new Intent(getContext(), TeacherDeatilActivity.class);
                    intent.putExtra("id",list.get(i*5+4).getTeacherID());
                    startActivity(intent);
                }
                break;
        }


    }

    @Override
    public int getLayoutId() {
        // The layout must define every ID bound in initView, since those views are used without
        // null checks.
        return R.layout.frag_famousteacher;
    }
    //你可能需要知道的点：
    //  如果一页正好是5的倍数，需要设置为五个框全部显示
    //  需要根据一页剩余的个数处理剩下的框设置可见
    private void setData(){
        // Chooses how many rows to fill from the remainder: 13 teachers on page i=2 give 13%5=3,
        // so positions 10, 11 and 12 go to rows one to three. Rows beyond the remainder are not
        // touched here and keep whatever visibility they already had.
        if (list.size()%5==1){
            oneLl.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(list.get(i*5+0).getPhotoUrl()).into(oneIv);

            a11Tv.setText(list.get( i * 5 + 0).getTeacherName());
            a12Tv.setText(list.get( i * 5 + 0).getIntroduction());
        }else if(list.size()%5==2){
            oneLl.setVisibility(View.VISIBLE);
            twoLl.setVisibility(View.VISIBLE);

            Glide.with(getContext()).load(list.get(i*5+0).getPhotoUrl()).into(oneIv);
            Glide.with(getContext()).load(list.get(i*5+1).getPhotoUrl()).into(twoIv);

            a11Tv.setText(list.get( i * 5 + 0).getTeacherName());
            a21Tv.setText(list.get( i * 5 + 1).getTeacherName());

            a12Tv.setText(list.get( i * 5 + 0).getIntroduction());
            a22Tv.setText(list.get( i * 5 + 1).getIntroduction());
        }else if(list.size()%5==3){
            oneLl.setVisibility(View.VISIBLE);
            twoLl.setVisibility(View.VISIBLE);
            threeLl.setVisibility(View.VISIBLE);

            Glide.with(getContext()).load(list.get(i*5+0).getPhotoUrl()).into(oneIv);
            Glide.with(getContext()).load(list.get(i*5+1).getPhotoUrl()).into(twoIv);
            Glide.with(getContext()).load(list.get(i*5+2).getPhotoUrl()).into(threeIv);

            a11Tv.setText(list.get( i * 5 + 0).getTeacherName());
            a21Tv.setText(list.get( i * 5 + 1).getTeacherName());
            a31Tv.setText(list.get( i * 5 + 2).getTeacherName());

            a12Tv.setText(list.get( i * 5 + 0).getIntroduction());
            a22Tv.setText(list.get( i * 5 + 1).getIntroduction());
            a32Tv.setText(list.get( i * 5 + 2).getIntroduction());

        }else if(list.size()%5==4){
            oneLl.setVisibility(View.VISIBLE);
            twoLl.setVisibility(View.VISIBLE);
            threeLl.setVisibility(View.VISIBLE);
            fourLl.setVisibility(View.VISIBLE);

            Glide.with(getContext()).load(list.get(i*5+0).getPhotoUrl()).into(oneIv);
            Glide.with(getContext()).load(list.get(i*5+1).getPhotoUrl()).into(twoIv);
            Glide.with(getContext()).load(list.get(i*5+2).getPhotoUrl()).into(threeIv);
            Glide.with(getContext()).load(list.get(i*5+3).getPhotoUrl()).into(fourIv);

            a11Tv.setText(list.get( i * 5 + 0).getTeacherName());
            a21Tv.setText(list.get( i * 5 + 1).getTeacherName());
            a31Tv.setText(list.get( i * 5 + 2).getTeacherName());
            a41Tv.setText(list.get( i * 5 + 3).getTeacherName());

            a12Tv.setText(list.get( i * 5 + 0).getIntroduction());
            a22Tv.setText(list.get( i * 5 + 1).getIntroduction());
            a32Tv.setText(list.get( i * 5 + 2).getIntroduction());
            a42Tv.setText(list.get( i * 5 + 3).getIntroduction());
        }
        else if(list.size()%5==0){
            oneLl.setVisibility(View.VISIBLE);
            twoLl.setVisibility(View.VISIBLE);
            threeLl.setVisibility(View.VISIBLE);
            fourLl.setVisibility(View.VISIBLE);
            fiveLl.setVisibility(View.VISIBLE);

            Glide.with(getContext()).load(list.get(i*5+0).getPhotoUrl()).into(oneIv);
            Glide.with(getContext()).load(list.get(i*5+1).getPhotoUrl()).into(twoIv);
            Glide.with(getContext()).load(list.get(i*5+2).getPhotoUrl()).into(threeIv);
            Glide.with(getContext()).load(list.get(i*5+3).getPhotoUrl()).into(fourIv);
            Glide.with(getContext()).load(list.get(i*5+4).getPhotoUrl()).into(fiveIv);

            a11Tv.setText(list.get( i * 5 + 0).getTeacherName());
            a21Tv.setText(list.get( i * 5 + 1).getTeacherName());
            a31Tv.setText(list.get( i * 5 + 2).getTeacherName());
            a41Tv.setText(list.get( i * 5 + 3).getTeacherName());
            a51Tv.setText(list.get( i * 5 + 4).getTeacherName());

            a12Tv.setText(list.get( i * 5 + 0).getIntroduction());
            a22Tv.setText(list.get( i * 5 + 1).getIntroduction());
            a32Tv.setText(list.get( i * 5 + 2).getIntroduction());
            a42Tv.setText(list.get( i * 5 + 3).getIntroduction());
            a52Tv.setText(list.get( i * 5 + 4).getIntroduction());
        }
    }

}
