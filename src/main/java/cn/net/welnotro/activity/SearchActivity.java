/*
 * Lets the user search by typing a term or tapping a past or suggested one. Each way opens
 * IndexMoreActivity with the term set as the floor name of an IndexCourseBean. Past terms are
 * loaded from SPManager under "searchHistory" in initHistory. The keyboard search action and the
 * search icon add to them, and the clear button wipes them. Each change is written back and
 * refreshed through mHistoryAdapter. initHot fills a fixed list of suggested terms.
 * SearchActivity_ViewBinding assigns the view fields and forwards clicks to onClickView.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.SearchAdapter;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.IndexCourseBean;
import cn.net.welnotro.contract.SearchActivityContract;
import cn.net.welnotro.controller.SPManager;
import cn.net.welnotro.presenterimpl.SearchActivityImpl;
import cn.net.welnotro.utils.AppUtil;
import cn.net.welnotro.utils.ToastUtil;
import cn.net.welnotro.widget.MyLayoutManager;
import cn.net.welnotro.widget.NoScrollRecyclerView;
import cn.net.welnotro.widget.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页
 */
public class SearchActivity extends BaseMvpActivity<SearchActivityContract.ISearchPresenter> implements SearchActivityContract.ISearchView{

    /**
     * Left package-visible because SearchActivity_ViewBinding assigns them directly.
     */
    ImageView mImgSearch;
    EditText mEdtInput;
    LinearLayout mLlHistory;
    NoScrollRecyclerView mRecHistory;
    LinearLayout mLlHot;
    NoScrollRecyclerView mRecHot;
    TextView mTxtClear;

    private SearchAdapter mHistoryAdapter;
    private SearchAdapter mHotAdapter;
    /**
     * Holds saved terms in the order they were added. A search appends a term only when it is not
     * already present.
     */
    private List<String>mHistoryList;

    @Override
    protected SearchActivityContract.ISearchPresenter createPresenter() {
        return new SearchActivityImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listener below reads mHistoryList, which initHistory sets, so that call comes first.
        super.onCreate(savedInstanceState);
        //历史记录
        initHistory();

        //热门搜索
        initHot();

        //软键盘搜索
        mEdtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Any other action returns false
                // with no effect, and the search branch also returns false, so the event is never
                // reported as consumed.
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    String text=mEdtInput.getText().toString();
                    // Only the exact empty string is rejected, so an input of a single space is
                    // saved to history and searched.
                    if (!text.equals("")){
                        boolean same=false;
                        // Linear scan for an exact match. For history ["a","b"] and input "a",
                        // same becomes true and the list stays ["a","b"]; it is still saved and
                        // the search still opens.
                        for (int i=0;i<mHistoryList.size();i++){
                            if (text.equals(mHistoryList.get(i))){
                                same=true;
                                break;
                            }
                        }
                        if (!same){
                            mHistoryList.add(text);
                        }
                        // Persisted under the key that initHistory reads, so the term is there the
                        // next time the screen opens.
                        SPManager.getInstance(SearchActivity.this).setObjectList("searchHistory",mHistoryList);
                        mHistoryAdapter.notifyDataSetChanged();
                        // Shown here because initHistory hides the block when the history starts
                        // empty.
                        mLlHistory.setVisibility(View.VISIBLE);

                        // The term travels as the floor name of a new IndexCourseBean under
                        // "indexTitle", with fromType 2. These are the same extras that the
                        // history and hot item clicks send.
                        IndexCourseBean indexCourseBean=new IndexCourseBean();
                        indexCourseBean.setFloorName(text);
                        Intent intent=new Intent(SearchActivity.this,IndexMoreActivity.class);
                        intent.putExtra("indexTitle", indexCourseBean);
                        intent.putExtra("fromType", 2);
                        startActivity(intent);
                    }else{
                        ToastUtil.showCenter("请输入搜索的内容");
                    }
                    return false;
                }else{
                    return false;
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    /**
     * The search icon repeats the keyboard path: the same empty check, duplicate scan, save and
     * launch.
     */
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.img_search:
                String text=mEdtInput.getText().toString();
                if (text.equals("")){
                    ToastUtil.showCenter("请输入搜索的内容");
                }else{
                    boolean same=false;
                    for (int i=0;i<mHistoryList.size();i++){
                        if (text.equals(mHistoryList.get(i))){
                            same=true;
                            break;
                        }
                    }
                    if (!same){
                        mHistoryList.add(text);
                    }
                    SPManager.getInstance(SearchActivity.this).setObjectList("searchHistory",mHistoryList);
                    mHistoryAdapter.notifyDataSetChanged();
                    mLlHistory.setVisibility(View.VISIBLE);

                    IndexCourseBean indexCourseBean=new IndexCourseBean();
                    indexCourseBean.setFloorName(text);
                    Intent intent=new Intent(this,IndexMoreActivity.class);
                    intent.putExtra("indexTitle", indexCourseBean);
                    intent.putExtra("fromType", 2);
                    startActivity(intent);
                }
                break;
            case R.id.img_title_left:
                finish();
                break;
            case R.id.txt_clear:
                // Clears the list in place, refreshes the adapter and hides the block. It then
                // deletes the stored key, so the history is also empty when the screen is next
                // opened.
                mHistoryList.clear();
                mHistoryAdapter.notifyDataSetChanged();
                mLlHistory.setVisibility(View.GONE);
                SPManager.getInstance(this).deleteKey("searchHistory");
                break;
            default:
                break;
        }
    }

    private void initHistory(){
        // Restores the String list that setObjectList saves under the same key.
        mHistoryList= SPManager.getInstance(this).getObjectList("searchHistory",String.class);
        mHistoryAdapter=new SearchAdapter(R.layout.item_search,mHistoryList);
        mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IndexCourseBean indexCourseBean=new IndexCourseBean();
                // Tapping a saved term searches it again without moving it or writing the history.
                indexCourseBean.setFloorName(mHistoryList.get(position));
                Intent intent=new Intent(SearchActivity.this,IndexMoreActivity.class);
                intent.putExtra("indexTitle", indexCourseBean);
                intent.putExtra("fromType", 2);
                startActivity(intent);
            }
        });
        // The recycler is always set up. The whole history block is hidden while there is no
        // saved history.
        MyLayoutManager linearLayoutManager=new MyLayoutManager(this);
        // The spacing is AppUtil.dip2px(this,10) on both axes, the same as the hot list.
        SpaceItemDecoration spaceItemDecoration=new SpaceItemDecoration(AppUtil.dip2px(this,10),AppUtil.dip2px(this,10));
        mRecHistory.addItemDecoration(spaceItemDecoration);
        mRecHistory.setLayoutManager(linearLayoutManager);
        mRecHistory.setAdapter(mHistoryAdapter);
        if (mHistoryList==null || mHistoryList.size()==0){
            mLlHistory.setVisibility(View.GONE);
        }
    }

    private void initHot(){
        // Final so the click listener can read it. The six suggestions are fixed in code and never
        // saved.
        final List<String>hotList=new ArrayList<>();
        hotList.add("环境保护");
        hotList.add("环境监察");
        hotList.add("领导力");
        hotList.add("碳资源");
        hotList.add("环境");
        hotList.add("环境保护力");

        MyLayoutManager linearLayoutManager=new MyLayoutManager(this);
        SpaceItemDecoration spaceItemDecoration=new SpaceItemDecoration(AppUtil.dip2px(this,10),AppUtil.dip2px(this,10));
        mRecHot.addItemDecoration(spaceItemDecoration);
        mRecHot.setLayoutManager(linearLayoutManager);
        mHotAdapter=new SearchAdapter(R.layout.item_search,hotList);
        mHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IndexCourseBean indexCourseBean=new IndexCourseBean();
                // Tapping a suggestion searches it, but unlike a typed search it does not add the
                // term to history.
                indexCourseBean.setFloorName(hotList.get(position));
                Intent intent=new Intent(SearchActivity.this,IndexMoreActivity.class);
                intent.putExtra("indexTitle", indexCourseBean);
                intent.putExtra("fromType", 2);
                startActivity(intent);
            }
        });
        mRecHot.setAdapter(mHotAdapter);
    }
}
