/*
 * Binds course cards in one of two modes chosen by the constructor's type. In mode 1 the card
 * shows its creation time and a row tap navigates to the main screen. Any other mode shows the
 * activation code, the validity date and an activate button. The button posts the card number and
 * code through RetrofitFactory on an io thread. On success, on the main thread, it opens
 * MainActivity with a course_detail1 extra and broadcasts action "P" with index "3". The card
 * number view is hidden at the end of every bind.
 */
package cn.net.welnotro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.bean.fourfrag.card.CourseCardBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CourseCardAdapter extends BaseQuickAdapter<CourseCardBean.CardBean, BaseViewHolder> {
    /**
     * 1 selects the plain card list; any other value selects the activation view.
     */
    private int mType;
    private Context mContext;

    public CourseCardAdapter(int layoutResId, List<CourseCardBean.CardBean> data, int type,Context context) {
        super(layoutResId, data);
        mType = type;
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCardBean.CardBean item) {
        if (mType == 1) {
            helper.setText(R.id.txt_card_number, "卡号 :" + item.getCardNo());
            helper.setText(R.id.txt_balance, "关联班级 : " + item.getProductName());
            helper.getView(R.id.txt_activite_code).setVisibility(View.GONE);
            helper.setText(R.id.txt_date, "有效期 : " + item.getCreateTime());
            helper.getView(R.id.txt_sure).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.txt_card_number, "卡号 :" + item.getCardNo());
            helper.setText(R.id.txt_balance, "关联班级 : " + item.getProductName());
            helper.setText(R.id.txt_activite_code, "激活码：" + item.getCode());
            helper.setText(R.id.txt_date, "有效期 : " + item.getValidDate());
            helper.getView(R.id.txt_sure).setVisibility(View.VISIBLE);
        }
        // Status 0 relabels the button, and status 1 hides it even in activation mode. Any other
        // status leaves the button as the mode set it. In mode 1 the button is already gone.
        if(item.getStatus()==0){
            helper.setText(R.id.txt_sure, "立即激活");
        }else if(item.getStatus()==1){
            helper.getView(R.id.txt_sure).setVisibility(View.GONE);
        }

        if (mType == 1) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens MainActivity and then broadcasts action "P" with index "3" as a string
                    // extra, for any receiver registered for that action.
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("fromType1", "course_detail1");
                    mContext.startActivity(intent);
                    Intent intent1=new Intent();
                    intent1.putExtra("index","3");
                    intent1.setAction("P");
                    mContext.sendBroadcast(intent1);
                }
            });
        }
        // This listener is attached on every bind, but it can only be tapped while the status and
        // mode leave the button visible.
        helper.getView(R.id.txt_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the card number and code of the item captured when this row was bound.
                RetrofitFactory.getInstence().API().postActiviteClassCardS(HttpPackageParams.PostActiviteClassCardS(item.getCardNo(), item.getCode()))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("fromType1", "course_detail1");
                        mContext.startActivity(intent);
                        Intent intent1=new Intent();
                        intent1.putExtra("index","3");
                        intent1.setAction("P");
                        mContext.sendBroadcast(intent1);
                    }
                });
            }
        });
        // This runs after both branches, so the card number text set above is not visible in
        // either mode.
        helper.getView(R.id.txt_card_number).setVisibility(View.GONE);
    }
}
