/*
 * Shows the list of levels for the class given in the "classID" extra, asks the server for the
 * user's current level on every resume, and opens PKLevelsDetailActivity for an unlocked level or
 * for the current one. The success callback stores that level in the `level` field, which both the
 * row click and the start button read. Row positions count down from level 100, so the list
 * scrolls to the current level's row. A rules popup dims the window while it is open and restores
 * it on dismiss.
 */
package cn.net.welnotro.activity.fourfrag.pk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.pk.PKLevelsAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.pk.PKLevelsBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * PK关卡
 *
 */
public class PKLevelsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv,tipsIv;
    private ListView levelLv;
    private TextView startTv;
    private PKLevelsAdapter adapter;
    /**
     * Current level from the server. It stays 0 until the first fetch succeeds, so until then the
     * start button sends level 0 and every row whose level (100 - position) is above 0 counts as
     * locked.
     */
    private int level=0;

    @Override
    protected void initView() {
        backIv = (ImageView)findViewById(R.id.iv_back);
        tipsIv = (ImageView)findViewById(R.id.iv_tips);
        levelLv = (ListView)findViewById(R.id.lv_levels);
        startTv = (TextView)findViewById(R.id.tv_start);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter is built and the level refetched on each resume, so returning from a round
        // redraws the list with the latest progress.
        adapter=new PKLevelsAdapter(PKLevelsActivity.this);
        levelLv.setAdapter(adapter);
        getData();
    }

    //我的pk关卡
    private void getData() {
        // A missing "classID" extra is sent as 0; the request runs on the io scheduler and the
        // callback on the main thread, so onSuccess can touch the views.
        RetrofitFactory.getInstence().API().getLevelCurrent(getIntent().getIntExtra("classID",0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PKLevelsBean>() {
                    @Override
                    protected void onSuccess(PKLevelsBean pkLevelsBean) throws Exception {
                        adapter.setIndex(pkLevelsBean.getLevel());
                        level=pkLevelsBean.getLevel();
                        // Rows run from level 100 down, so level 7 selects position 93 and places
                        // it 1000 pixels below the list's top.
                        levelLv.setSelectionFromTop(100-pkLevelsBean.getLevel(), 1000);
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        startTv.setOnClickListener(this);
        tipsIv.setOnClickListener(this);

        levelLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i stands for level 100 - i, and a row opens only at or below the
                // current level: with level 7, position 95 (level 5) opens the round, while
                // position 90 (level 10) shows the locked toast.
                if(100-i<=level){
                    Intent intent = new Intent(PKLevelsActivity.this,PKLevelsDetailActivity.class);
                    intent.putExtra("level",100-i);
                    intent.putExtra("classID",getIntent().getIntExtra("classID",0));
                    startActivity(intent);
                }else {
                    Toast.makeText(PKLevelsActivity.this, "未解锁本关挑战", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_pklevels;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_tips:
                guize();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start:
                // The start button ignores any row and always plays the current level.
                Intent intent = new Intent(PKLevelsActivity.this,PKLevelsDetailActivity.class);
                intent.putExtra("level",level);
                intent.putExtra("classID",getIntent().getIntExtra("classID",0));
                startActivity(intent);
                break;
        }
    }

    //规则弹窗
    @SuppressLint("SetTextI18n")
    private void guize() {
        // Dims the window to half while the rules are shown; the dismiss listener sets it back to
        // 1.
        bgAlpha(0.5f);
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View mView = mLayoutInflater.inflate(R.layout.popup_pkgz, null);
        popupWindow.setContentView(mView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(levelLv, Gravity.CENTER, 0,0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        TextView titleTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_title);
        final TextView contentTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_text);
        ImageView finishIv = (ImageView) popupWindow.getContentView().findViewById(R.id.iv_finish);

        titleTv.setText("游戏说明:");
        // These rules match PKLevelsDetailActivity: its timer runs 20 seconds per question, a
        // right answer scores 10, and 10 right answers count as a win.
        contentTv.setText("1、20秒内回答问题；\n" +
                "2、一共15道题，答对一道奖励10分，答错不减分；\n" +
                "3、成功答对10道，可升级至下一关卡；\n" +
                "4、答对未满10道，停留在当前关卡；\n" +
                "5、每道关卡，记录最高得分；");
        finishIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

}
