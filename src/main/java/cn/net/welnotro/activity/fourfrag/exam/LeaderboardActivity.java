/*
 * Loads one unpaged ranking list for the "eclassId" extra into a ListView, writing the city names
 * of the top three entries into the podium text views. initData creates the adapter and then makes
 * a single request, which runs on the io scheduler and delivers its result on the main thread.
 */
package cn.net.welnotro.activity.fourfrag.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.exam.ExamLeaderboardAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.exam.LeaderboardBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LeaderboardActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backIv;
    private TextView name1Tv,name2Tv,name3Tv;
    private ListView listLv;

    private ExamLeaderboardAdapter adapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_leaderboard;
    }

    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);

        name1Tv = findViewById(R.id.tv_name1);
        name2Tv = findViewById(R.id.tv_name2);
        name3Tv = findViewById(R.id.tv_name3);

        listLv = findViewById(R.id.lv_list);
    }

    @Override
    protected void initData() {
        adapter = new ExamLeaderboardAdapter(this);
        listLv.setAdapter(adapter);
        // getIntExtra returns -1 when the extra is missing, and the int is widened to long for the
        // request.
        getData(getIntent().getIntExtra("eclassId",-1));
    }

    private void getData(long eClassId) {
        RetrofitFactory.getInstence().API().getExamLeaderboard(eClassId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<LeaderboardBean>>() {
                    @Override
                    protected void onSuccess(List<LeaderboardBean> list) throws Exception {
                        // Uses the same slot layout as the paged board: name2Tv shows rank 1,
                        // name1Tv rank 2 and name3Tv rank 3. Shorter lists leave the unused slots
                        // unchanged. The text shown is the city name, not a user name.
                        if (list.size() >= 3) {
                            name1Tv.setText("2." + list.get(1).getCityName());
                            name2Tv.setText("1." + list.get(0).getCityName());
                            name3Tv.setText("3." + list.get(2).getCityName());
                        } else if (list.size() >= 2) {
                            name1Tv.setText("2." + list.get(1).getCityName());
                            name2Tv.setText("1." + list.get(0).getCityName());
                        } else if (list.size() >= 1) {
                            name2Tv.setText("1." + list.get(0).getCityName());
                        }
                        // The full list, including the top three, also goes to the adapter.
                        adapter.setList(list);
                    }
                });
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
