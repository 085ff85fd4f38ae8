/*
 * Shows the wrong-answer questions of one question bank as swipeable pages, with one
 * QuesBankCTFragment per question. initData attaches an empty adapter, starts the fetch and
 * registers two receivers. The fetched list becomes fragments that are handed to the adapter, and
 * page changes keep the stored index and the "n / total" counter in step. Broadcasts with the
 * actions "UP" and "DOWN" move one page back or forward from that stored index without animation,
 * and onDestroy unregisters both receivers.
 */
package cn.net.welnotro.activity.fourfrag.exam.qb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.xrqb.ViewPagerNoAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.exam.CTQBBean;
import cn.net.welnotro.fragment.fourfrag.exam.qb.QuesBankCTFragment;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CTQBActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
   private TextView numTv,allnumTv;
   private ViewPagerNoAdapter adapter;
   private QuesBankCTFragment quesBankFragment;
   private List<CTQBBean> list;
   /**
    * Index of the page on screen. It starts at 0, which matches the first page, and only
    * onPageSelected updates it, so the UP and DOWN receivers step from whatever the user last
    * selected.
    */
   private int position;
   private ImageView backIv;
   private TextView titleTv;
   private RelativeLayout haveRl;
   private ImageView nullIv;

    @Override
    protected int setLayout() {
        return R.layout.activity_ctqb;
    }

    @Override
    protected void initView() {
        viewPager=findViewById(R.id.vp_quesbank);
        numTv=findViewById(R.id.tv_num);
        allnumTv=findViewById(R.id.tv_allnum);
        backIv=findViewById(R.id.iv_back);
        titleTv=findViewById(R.id.tv_title);
        nullIv=findViewById(R.id.iv_null);
        haveRl=findViewById(R.id.rl_have);
    }

    @Override
    protected void initData() {
        titleTv.setText("我的错题");
        // The adapter is attached with no fragments before the request. getQuesBank fills it when
        // data arrives, or leaves it empty and shows the placeholder instead.
        adapter=new ViewPagerNoAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        getQuesBank();
        // Both receivers are registered dynamically here, so each one must also be unregistered in
        // onDestroy.
        up=new Up();
        IntentFilter filter1=new IntentFilter("UP");
        registerReceiver(up,filter1);
        down=new Down();
        IntentFilter filter2=new IntentFilter("DOWN");
        registerReceiver(down,filter2);

    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based, so page 0 shows "1".
                CTQBActivity.this.position=position;
                numTv.setText(position+1+"");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void getQuesBank(){
        // The bank id comes from the launching Intent, with -1 as the fallback. Results are
        // observed on the main thread so onSuccess can touch views directly.
        RetrofitFactory.getInstence().API()
                .getQuesBankCT(getIntent().getIntExtra("id",-1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CTQBBean>>() {
                    @Override
                    protected void onSuccess(List<CTQBBean> ctqbBeans) throws Exception {
                        // An empty list hides the question area and shows the empty-state image,
                        // and the adapter never receives any fragments.
                        if (ctqbBeans.size()==0){

                            haveRl.setVisibility(View.GONE);
                            nullIv.setVisibility(View.VISIBLE);
                        }else {
                            list=new ArrayList<>();
                            list.clear();
                            list=ctqbBeans;
                            // For five questions this sets "/5" and "1". The pager opens on page
                            // 0, so the counter starts at 1.
                            allnumTv.setText("/"+ctqbBeans.size());
                            numTv.setText(1+"");
                            List<Fragment> fragments=new ArrayList<>();
                            fragments.clear();
                            // Each fragment gets its question, its 1-based number, the total, and
                            // a size flag that is 1 only when the list holds a single question.
                            // For example, with 3 questions the second fragment gets num 2, nums 3
                            // and size 0.
                            for (int i=0;i<ctqbBeans.size();i++){
                                quesBankFragment=new QuesBankCTFragment();
                                Bundle bundle=new Bundle();
                                bundle.putSerializable("data",ctqbBeans.get(i));
                                bundle.putInt("num",i+1);
                                bundle.putInt("nums",ctqbBeans.size());
                                if (list.size()==1){
                                    bundle.putInt("size",1);
                                }else {
                                    bundle.putInt("size",0);
                                }
                                quesBankFragment.setArguments(bundle);
                                fragments.add(quesBankFragment);
                            }
                            adapter.setFragments(fragments);
                        }


                    }
                }.setToastMsg(false));
    }
    private Up up;
    private Down down;
    class Up extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Steps back one page from the stored index. ViewPager clamps targets outside its
            // range, so on the first page this stays on page 0.
            viewPager.setCurrentItem(position-1,false);
        }
    }
    class Down extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            viewPager.setCurrentItem(position+1,false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the two registerReceiver calls in initData.
        unregisterReceiver(up);
        unregisterReceiver(down);
    }
}
