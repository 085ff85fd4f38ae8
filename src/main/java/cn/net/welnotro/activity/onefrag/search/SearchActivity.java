/*
 * Search screen where the user types a term, or picks one from a fixed hot list or from the saved
 * history. Every path opens IndexMoreActivity with an IndexCourseBean whose floor name is the
 * term, plus fromType 2. A search started from the keyboard or the search button adds a new term
 * to mHistoryList, saves the whole list to SPManager under "searchHistory" and refreshes the
 * history adapter. The clear button empties the list and deletes that key. The listeners set in
 * initOnclick use mHistoryList and mHistoryAdapter, so initData must have run before any search or
 * clear event arrives.
 */
package cn.net.welnotro.activity.onefrag.search;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.IndexMoreActivity;
import cn.net.welnotro.adapter.onefrag.search.SearchAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.goods.IndexCourseBean;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.util.zdyview.MyLayoutManager;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText textEt;
    private ImageView clearIv;
    private TextView searchTv;
    private NoScrollRecyclerView hotRv;
    private NoScrollRecyclerView historyRv;
    private ImageView backIv;
    private LinearLayout hotLl;
    private LinearLayout historyLl;

    /**
     * The list given to the history adapter and written to SPManager. The search and clear
     * handlers change it in place and then call notifyDataSetChanged on the adapter.
     */
    private List<String> mHistoryList;

    private SearchAdapter mHotAdapter;
    private SearchAdapter mHistoryAdapter;

    @Override
    protected void initView() {
        searchTv=findViewById(R.id.tv_search);
        textEt=findViewById(R.id.et_text);
        clearIv=findViewById(R.id.iv_clear);
        backIv=findViewById(R.id.iv_back);
        hotRv=findViewById(R.id.rv_hot);
        historyRv=findViewById(R.id.rv_history);
        hotLl=findViewById(R.id.ll_hot);
        historyLl=findViewById(R.id.ll_history);
    }

    @Override
    protected void initData() {
        initHistory();
        initHot();
    }

    @Override
    protected void initOnclick() {
       searchTv.setOnClickListener(this);
       clearIv.setOnClickListener(this);
       backIv.setOnClickListener(this);
       // The keyboard's search key runs the same steps as the search button in onClick, so a
       // change to one path should be copied to the other.
       textEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
           @Override
           public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
               // Only the search action is handled. Any other editor action does nothing here.
               if(actionId== EditorInfo.IME_ACTION_SEARCH){
                   String name=textEt.getText().toString();
                   // Only an exact empty string is rejected, so a term of spaces still counts as a
                   // search.
                   if(!name.equals("")){
                       boolean b=false;
                       // Linear scan for an exact match. For example, with history ["a","b"],
                       // searching "b" leaves the list unchanged but still saves it and opens the
                       // results.
                       for(int i=0;i<mHistoryList.size();i++){
                           if(name.equals(mHistoryList.get(i))){
                               b=true;
                               break;
                           }
                       }
                       if(!b){
                           mHistoryList.add(name);
                       }
                       // The list is written back even when no term was added, which keeps storage
                       // equal to the in-memory list.
                       SPManager.getInstance(SearchActivity.this).setObjectList("searchHistory",mHistoryList);
                       mHistoryAdapter.notifyDataSetChanged();
                       // Shows the section that initHistory hides when no history was stored.
                       historyLl.setVisibility(View.VISIBLE);

                       IndexCourseBean indexCourseBean=new IndexCourseBean();
                       indexCourseBean.setFloorName(name);
                       Intent intent=new Intent(SearchActivity.this, IndexMoreActivity.class);
                       intent.putExtra("indexTitle",indexCourseBean);
                       intent.putExtra("fromType",2);
                       startActivity(intent);
                   }else{
                       Toast.makeText(SearchActivity.this,"请输入搜索的内容",Toast.LENGTH_SHORT).show();
                   }
               }
               // Returning false leaves the event unconsumed, so the editor's default handling
               // still runs.
               return false;
           }
       });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_clear:
                // The list, the visible section and the stored key are cleared together. The next
                // initHistory then reads nothing and starts from an empty list.
                mHistoryList.clear();
                mHistoryAdapter.notifyDataSetChanged();
                historyLl.setVisibility(View.GONE);
                SPManager.getInstance(this).deleteKey("searchHistory");
                break;
            case R.id.tv_search:
                String name=textEt.getText().toString();
                if(!name.equals("")){
                    boolean b=false;
                    for(int i=0;i<mHistoryList.size();i++){
                        if(name.equals(mHistoryList.get(i))){
                            b=true;
                            break;
                        }
                    }
                    if(!b){
                        mHistoryList.add(name);
                    }
                    SPManager.getInstance(this).setObjectList("searchHistory",mHistoryList);
                    mHistoryAdapter.notifyDataSetChanged();
                    historyLl.setVisibility(View.VISIBLE);

                    IndexCourseBean indexCourseBean=new IndexCourseBean();
                    indexCourseBean.setFloorName(name);
                    Intent intent=new Intent(this, IndexMoreActivity.class);
                    intent.putExtra("indexTitle",indexCourseBean);
                    intent.putExtra("fromType",2);
                    startActivity(intent);
                }else{
                    Toast.makeText(this,"请输入搜索的内容",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_search;
    }

    /**
     * Loads stored history, builds its adapter with a click handler, and sets up the history
     * RecyclerView with 10dp spacing.
     */
    private void initHistory(){
        // A missing stored list (null) starts as an empty one.
        mHistoryList= SPManager.getInstance(this).getObjectList("searchHistory",String.class);
        if(mHistoryList==null){
            mHistoryList=new ArrayList<>();
        }
        mHistoryAdapter=new SearchAdapter(this);
        mHistoryAdapter.setItemListenter(new SearchAdapter.ItemListenter() {
            @Override
            public void onItemClick(int position) {
                IndexCourseBean indexCourseBean=new IndexCourseBean();
                // The position indexes mHistoryList directly, so the adapter's rows must stay in
                // the same order as this list.
                indexCourseBean.setFloorName(mHistoryList.get(position));
                Intent intent=new Intent(SearchActivity.this, IndexMoreActivity.class);
                intent.putExtra("indexTitle",indexCourseBean);
                intent.putExtra("fromType",2);
                startActivity(intent);
            }
        });
        // Layout manager, spacing and adapter are always attached. With no history,
        // the whole history section is hidden.
        MyLayoutManager myLayoutManager=new MyLayoutManager(this);
        SpaceItemDecoration spaceItemDecoration=new SpaceItemDecoration(AppUtil.dip2px(this,10),AppUtil.dip2px(this,10));
        historyRv.addItemDecoration(spaceItemDecoration);
        historyRv.setLayoutManager(myLayoutManager);
        historyRv.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setList(mHistoryList);
        if(mHistoryList==null||mHistoryList.size()<=0){
            historyLl.setVisibility(View.GONE);
        }
    }

    /**
     * The hot terms are a fixed list of six strings built on each call. They are never stored and
     * never change at runtime.
     */
    private void initHot(){
        List<String> hotList=new ArrayList<>();
        hotList.add("环境保护");
        hotList.add("环境监察");
        hotList.add("领导力");
        hotList.add("碳资源");
        hotList.add("环境");
        hotList.add("环境保护力");
        MyLayoutManager myLayoutManager=new MyLayoutManager(this);
        SpaceItemDecoration spaceItemDecoration=new SpaceItemDecoration(AppUtil.dip2px(this,10),AppUtil.dip2px(this,10));
        hotRv.addItemDecoration(spaceItemDecoration);
        hotRv.setLayoutManager(myLayoutManager);
        mHotAdapter=new SearchAdapter(this);
        mHotAdapter.setItemListenter(new SearchAdapter.ItemListenter() {
            @Override
            public void onItemClick(int position) {
                IndexCourseBean indexCourseBean=new IndexCourseBean();
                // hotList is captured by the listener, so a tapped position maps to the same fixed
                // term that was shown.
                indexCourseBean.setFloorName(hotList.get(position));
                Intent intent=new Intent(SearchActivity.this, IndexMoreActivity.class);
                intent.putExtra("indexTitle",indexCourseBean);
                intent.putExtra("fromType",2);
                startActivity(intent);
            }
        });
        hotRv.setAdapter(mHotAdapter);
        mHotAdapter.setList(hotList);

    }
}
