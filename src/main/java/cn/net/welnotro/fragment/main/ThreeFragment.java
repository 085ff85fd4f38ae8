/*
 * Shows four tab labels, each with an underline view, and puts one of four child fragments into
 * the R.id.vp_data container to match the tab that is picked. The picked label is drawn darker
 * (0xFF333333) at 18sp with its underline visible, and the other three are lighter (0xFF666666) at
 * 15sp with their underlines hidden. The starting tab comes from a string that onAttach reads from
 * the hosting MainActivity and initData later checks. After that, onClick switches tabs on each
 * tap. Labels map to fragments out of order: the first label shows LearnFragment2, the second
 * LearnFragment1, the third LearnFragment3 and the fourth LearnFragment4.
 */
package cn.net.welnotro.fragment.main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.fragment.threefrag.LearnFragment1;
import cn.net.welnotro.fragment.threefrag.LearnFragment2;
import cn.net.welnotro.fragment.threefrag.LearnFragment3;
import cn.net.welnotro.fragment.threefrag.LearnFragment4;

public class ThreeFragment extends BaseFragment implements View.OnClickListener {

    private TextView oneTv, twoTv, threeTv, fourTv;
    private View oneV, twoV, threeV, fourV;

    private FragmentTransaction transaction;

    /**
     * Compared in initData with "1", "3" and "5" to pick the starting tab; any other value keeps
     * the label styling from the layout and leaves LearnFragment2 showing.
     */
    private String name = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to a MainActivity; any other host
        // throws ClassCastException here. onAttach runs before the view callbacks, so name is set
        // by the time initData reads it.
        name = ((MainActivity) context).getitle();
    }

    @Override
    protected void initView() {
        oneTv = (TextView) bindView(R.id.tv_one);
        twoTv = (TextView) bindView(R.id.tv_two);
        threeTv = (TextView) bindView(R.id.tv_three);
        fourTv = (TextView) bindView(R.id.tv_four);

        oneV = bindView(R.id.view_one);
        twoV = bindView(R.id.view_two);
        threeV = bindView(R.id.view_three);
        fourV = bindView(R.id.view_four);
    }

    @Override
    protected void initData() {
        // LearnFragment2 is added first in every case, and the matching branch below then swaps it
        // out in a second transaction. For "1" it is replaced by a new LearnFragment2, and when
        // nothing matches the first one stays.
        transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.vp_data, new LearnFragment2());
        transaction.commit(); // 提交事务

        // Example: name "5" styles the third label as selected and shows LearnFragment3; "3"
        // selects the second label with LearnFragment1.
        if (name.equals("5")) {
            oneTv.setTextColor(0xFF666666);
            oneV.setVisibility(View.INVISIBLE);
            oneTv.setTextSize(15);

            twoTv.setTextColor(0xFF666666);
            twoV.setVisibility(View.INVISIBLE);
            twoTv.setTextSize(15);

            threeTv.setTextColor(0xFF333333);
            threeV.setVisibility(View.VISIBLE);
            threeTv.setTextSize(18);

            fourTv.setTextColor(0xFF666666);
            fourV.setVisibility(View.INVISIBLE);
            fourTv.setTextSize(15);

            transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.vp_data, new LearnFragment3());
            transaction.commit(); // 提交事务
        } else if (name.equals("1")) {
            oneTv.setTextColor(0xFF333333);
            oneV.setVisibility(View.VISIBLE);
            oneTv.setTextSize(18);

            twoTv.setTextColor(0xFF666666);
            twoV.setVisibility(View.INVISIBLE);
            twoTv.setTextSize(15);

            threeTv.setTextColor(0xFF666666);
            threeV.setVisibility(View.INVISIBLE);
            threeTv.setTextSize(15);

            fourTv.setTextColor(0xFF666666);
            fourV.setVisibility(View.INVISIBLE);
            fourTv.setTextSize(15);

            transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.vp_data, new LearnFragment2());
            transaction.commit(); // 提交事务
        } else if (name.equals("3")) {
            oneTv.setTextColor(0xFF666666);
            oneV.setVisibility(View.INVISIBLE);
            oneTv.setTextSize(15);

            twoTv.setTextColor(0xFF333333);
            twoV.setVisibility(View.VISIBLE);
            twoTv.setTextSize(18);

            threeTv.setTextColor(0xFF666666);
            threeV.setVisibility(View.INVISIBLE);
            threeTv.setTextSize(15);

            fourTv.setTextColor(0xFF666666);
            fourV.setVisibility(View.INVISIBLE);
            fourTv.setTextSize(15);

            transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.vp_data, new LearnFragment1());
            transaction.commit(); // 提交事务
        }
    }

    @Override
    protected void initEvent() {

        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        fourTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The transaction is begun before the switch. The four labels registered in initEvent each
        // match one case, so each of them reaches a commit.
        transaction = getChildFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.tv_one:
                oneTv.setTextColor(0xFF333333);
                oneV.setVisibility(View.VISIBLE);
                oneTv.setTextSize(18);

                twoTv.setTextColor(0xFF666666);
                twoV.setVisibility(View.INVISIBLE);
                twoTv.setTextSize(15);

                threeTv.setTextColor(0xFF666666);
                threeV.setVisibility(View.INVISIBLE);
                threeTv.setTextSize(15);

                fourTv.setTextColor(0xFF666666);
                fourV.setVisibility(View.INVISIBLE);
                fourTv.setTextSize(15);

                // replace removes whatever child fragment is in vp_data, so one learn page is
                // shown at a time. Tapping the label that is already selected still commits a
                // fresh instance.
                transaction.replace(R.id.vp_data, new LearnFragment2());
                transaction.commit(); // 提交事务
                break;
            case R.id.tv_two:
                oneTv.setTextColor(0xFF666666);
                oneV.setVisibility(View.INVISIBLE);
                oneTv.setTextSize(15);

                twoTv.setTextColor(0xFF333333);
                twoV.setVisibility(View.VISIBLE);
                twoTv.setTextSize(18);

                threeTv.setTextColor(0xFF666666);
                threeV.setVisibility(View.INVISIBLE);
                threeTv.setTextSize(15);

                fourTv.setTextColor(0xFF666666);
                fourV.setVisibility(View.INVISIBLE);
                fourTv.setTextSize(15);

                transaction.replace(R.id.vp_data, new LearnFragment1());
                transaction.commit(); // 提交事务
                break;
            case R.id.tv_three:
                oneTv.setTextColor(0xFF666666);
                oneV.setVisibility(View.INVISIBLE);
                oneTv.setTextSize(15);

                twoTv.setTextColor(0xFF666666);
                twoV.setVisibility(View.INVISIBLE);
                twoTv.setTextSize(15);

                threeTv.setTextColor(0xFF333333);
                threeV.setVisibility(View.VISIBLE);
                threeTv.setTextSize(18);

                fourTv.setTextColor(0xFF666666);
                fourV.setVisibility(View.INVISIBLE);
                fourTv.setTextSize(15);

                transaction.replace(R.id.vp_data, new LearnFragment3());
                transaction.commit(); // 提交事务
                break;
            case R.id.tv_four:
                oneTv.setTextColor(0xFF666666);
                oneV.setVisibility(View.INVISIBLE);
                oneTv.setTextSize(15);

                twoTv.setTextColor(0xFF666666);
                twoV.setVisibility(View.INVISIBLE);
                twoTv.setTextSize(15);

                threeTv.setTextColor(0xFF666666);
                threeV.setVisibility(View.INVISIBLE);
                threeTv.setTextSize(15);

                fourTv.setTextColor(0xFF333333);
                fourV.setVisibility(View.VISIBLE);
                fourTv.setTextSize(18);

                transaction.replace(R.id.vp_data, new LearnFragment4());
                transaction.commit(); // 提交事务
                break;
        }
    }

    @Override
    protected int setLayout() {
        // This layout must hold every id bound in initView and the vp_data container used by the
        // child transactions.
        return R.layout.frag_three;
    }
}
