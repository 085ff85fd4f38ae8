/*
 * Bottom-sheet dialog that lists a caller's exam records and returns the tapped record through
 * IGetRecordBack before closing. It reuses the coupon picker layout, so its close icon and
 * RecyclerView come from the same view IDs. onCreate sets the window to full width, 60% of the
 * display height and bottom gravity with the picker animation. It then attaches a vertical list
 * with 10 dp spacing and an ExamRecordAdapter bound to item_exam_record.
 */
package cn.net.welnotro.widget;

import cn.net.welnotro.util.zdyview.SpaceItemDecoration;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.ExamRecordAdapter;
import cn.net.welnotro.bean.fourfrag.exam.ExamRecordBean;
import cn.net.welnotro.util.AppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * @ClassName ExamRecordPickerView
 * @Description 考试记录  pickview
 */
public class ExamRecordPickerView extends Dialog {

    private Context mContext;


    private ImageView mImgBtn;

    private RecyclerView mRecordView;
    private ExamRecordAdapter mAdapter;

    /**
     * Optional receiver of the chosen record, read at tap time.
     */
    private IGetRecordBack mGetBack;

    /**
     * Passed straight to the adapter, so click positions map to the same entries.
     */
    private List<ExamRecordBean> mRecordList;

    public ExamRecordPickerView(Context context, int themeResId,  List<ExamRecordBean> recordList) {
        super(context, themeResId);
        this.mContext = context;
        this.mRecordList = recordList;
    }

    public IGetRecordBack getGetBack() {
        return mGetBack;
    }

    public void setGetBack(IGetRecordBack mGetBack) {
        this.mGetBack = mGetBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.coupon_dialog_pickerview);
        Window dialogWindow = this.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The cast truncates: a 1334 px display gives 800.4, stored as 800.
        lp.height = (int) (d.getHeight() * 0.6);
        dialogWindow.setAttributes(lp);

        dialogWindow.setWindowAnimations(R.style.PickerAnim);
        mImgBtn = (ImageView) this.findViewById(R.id.iv_btn);
        mRecordView = (RecyclerView) this.findViewById(R.id.recyclerview);

        mImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon dismisses without notifying the callback.
                dismiss();
            }
        });


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Both the spacing values are 10 dp converted to pixels.
        SpaceItemDecoration mSpace = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10), AppUtil.dip2px(getContext(), 10));
        mRecordView.addItemDecoration(mSpace);
        mRecordView.setLayoutManager(mLayoutManager);

        mAdapter = new ExamRecordAdapter(R.layout.item_exam_record, mRecordList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a callback, a tap only closes the dialog.
                if (mGetBack != null) {
                    mGetBack.getRecordBack(mRecordList.get(position));
                }
                dismiss();
            }
        });
        mRecordView.setAdapter(mAdapter);

    }

    /**
     * Single-method callback that receives the chosen record.
     */
    public interface IGetRecordBack {

        void getRecordBack(ExamRecordBean recordBean);
    }

}
