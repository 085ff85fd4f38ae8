/*
 * Lists books in a pull-to-refresh RecyclerView that has two switchable sort tabs. The presenter
 * builds and refreshes the list from the refresh view, the recycler and a key string: "1" for the
 * ll_xls tab and "2" for the ll_zxs tab. The first load in onCreate uses "1". Each tap restyles
 * both tabs and then asks the presenter to reload with the tapped tab's key.
 */
package cn.net.welnotro.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.contract.IndexMoreBookActivityContract;
import cn.net.welnotro.presenterimpl.IndexMoreBookActivityImpl;

import com.andview.refreshview.XRefreshView;

public class IndexMoreBookActivity extends BaseMvpActivity<IndexMoreBookActivityContract.IIndexMoreBookPresenter> implements IndexMoreBookActivityContract.IIndexMoreBookView, View.OnClickListener {

    /**
     * These fields are filled by view binding, which happens before onCreate's presenter call can
     * use them.
     */
    @BindView(R.id.refresh_view)
    XRefreshView mXRefreshView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * xlLl and zxLl are the indicators under each tab and are only shown or hidden. xlsLl and
     * zxsLl are the tappable tab containers.
     */
    @BindView(R.id.ll_xl)
    LinearLayout xlLl;
    @BindView(R.id.tv_xl)
    TextView xlTv;
    @BindView(R.id.ll_zx)
    LinearLayout zxLl;
    @BindView(R.id.tv_zx)
    TextView zxTv;
    @BindView(R.id.ll_xls)
    LinearLayout xlsLl;
    @BindView(R.id.ll_zxs)
    LinearLayout zxsLl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index_more_book;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName(getResources().getString(R.string.index_book_title));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load uses key "1", the same key a tap on the ll_xls tab sends, so the screen
        // opens on that tab's list.
        mPresenter.reqRefreshView(mXRefreshView, mRecyclerView,"1");
    }

    @Override
    protected IndexMoreBookActivityContract.IIndexMoreBookPresenter createPresenter() {
        return new IndexMoreBookActivityImpl();
    }

    @Override
    public void inits() {
        super.inits();
        // Only the outer containers get listeners, so onClick's switch handles just those two IDs,
        // and any other view is ignored.
        xlsLl.setOnClickListener(this);
        zxsLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_xls:
                // The first colour marks the selected tab and the second marks the other one. The
                // two branches swap them, so exactly one tab is highlighted at a time.
                xlTv.setTextColor(0xFF4AA1F0);
                zxTv.setTextColor(0xFF4F4F4F);
                xlLl.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the hidden indicator's space, so the tab row does not shift when
                // the selection changes.
                zxLl.setVisibility(View.INVISIBLE);
                mPresenter.reqRefreshView(mXRefreshView, mRecyclerView,"1");
                break;

            case R.id.ll_zxs:
                xlTv.setTextColor(0xFF4F4F4F);
                zxTv.setTextColor(0xFF4AA1F0);
                xlLl.setVisibility(View.INVISIBLE);
                zxLl.setVisibility(View.VISIBLE);
                // Every tap starts a new request, including a tap on the tab that is already
                // selected.
                mPresenter.reqRefreshView(mXRefreshView, mRecyclerView,"2");
                break;
        }
    }
}
