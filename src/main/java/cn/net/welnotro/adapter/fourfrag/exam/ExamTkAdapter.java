/*
 * Shows one numbered input per blank and writes typed text back into the shared list. Each
 * ViewHolder owns one TextWatcher, which reads the holder's current position. After an edit, the
 * watcher updates the list at that position and, if a TkSting is set, reports join() of the whole
 * list. getView detaches the watcher, rebinds the position and text, then attaches the watcher
 * again.
 */
package cn.net.welnotro.adapter.fourfrag.exam;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.welnotro.R;

import java.util.List;

/**
 * 填空题的输入列表：每个空一行输入框。任一空改动后，把所有空按顺序以 "、" 连接，
 * 通过 TkSting 回传给页面（如三空填了 a、空、c 得到 "a、、c"）。
 */
public class ExamTkAdapter extends BaseAdapter {
    private Context context;
    private TkSting tkSting;

    public ExamTkAdapter(Context context) {
        this.context = context;
    }

    /**
     * Optional: without a listener, edits still update the list, but nothing is reported.
     */
    public void setTkSting(TkSting tkSting) {
        this.tkSting = tkSting;
    }

    /**
     * 每个空的当前内容，输入时直接改写其中对应的一项
     */
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    /**
     * The watchers call set on this list in place, so it must support set, and the caller sees the
     * edits in the same object.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getList() != null ? getList().get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_examtk, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // 先摘掉监听再填入内容，绑定时的 setText 不算作用户输入
        viewHolder.tkEt.removeTextChangedListener(viewHolder.watcher);
        // The position is updated before the watcher is attached again, so a later edit in this
        // reused row goes to the blank the row now shows, not the one it showed before.
        viewHolder.position = i;
        viewHolder.numTv.setText("（" + (i + 1) + "）");
        viewHolder.tkEt.setText(getList().get(i));
        viewHolder.tkEt.addTextChangedListener(viewHolder.watcher);
        return view;
    }

    /**
     * 所有空以 "、" 连接，未填的空为 ""
     */
    private String join() {
        // A separator goes before every item except the first, so n blanks always give n-1
        // separators; for example, ["x", null] gives "x、".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < getList().size(); i++) {
            if (i > 0) {
                builder.append("、");
            }
            if (getList().get(i) != null) {
                builder.append(getList().get(i));
            }
        }
        return builder.toString();
    }

    class ViewHolder {
        private TextView numTv;
        private EditText tkEt;
        /**
         * 当前绑定的空的位置，行被复用时随之更新
         */
        private int position;
        /**
         * There is one watcher per holder rather than one per bind, so removeTextChangedListener
         * in getView detaches the same instance it attached.
         */
        private TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the holder's current position, not the position from when the holder was
                // created, so recycled rows keep each edit on the right blank.
                getList().set(position, s.toString());
                if (tkSting != null) {
                    tkSting.TkAdd(join());
                }
            }
        };

        public ViewHolder(View v) {
            numTv = v.findViewById(R.id.tv_num);
            tkEt = v.findViewById(R.id.et_tk);
        }
    }

    public interface TkSting {
        void TkAdd(String str);
    }
}
