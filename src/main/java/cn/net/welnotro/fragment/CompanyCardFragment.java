/*
 * Form for linking the user to a company card. Tapping or typing in the company field fetches
 * matching company names and shows them in a dropdown popup under the field. The int type is
 * shared by the click, text-watcher and list callbacks: 1 means the text came from the user and
 * should trigger a lookup, and 2 means it was just filled from a picked suggestion. The confirm
 * button posts the company text and the second field, and on success opens MainActivity,
 * broadcasts an index and finishes the host activity.
 */
package cn.net.welnotro.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.adapter.PopupAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CompanyCardFragment extends BaseFragment {

    @BindView(R.id.edt_coupon_code)
    EditText companyEt;

    @BindView(R.id.txt_activate_coupon)
    TextView sureTv;

    @BindView(R.id.edt_activate_code)
    EditText speakEt;

    /**
     * The popup's view, list, window and adapter are all built once in initUI() and reused.
     * popupWindow() only swaps in a new adapter.
     */
    private View views;
    private ListView listView;
    private PopupWindow window;
    private PopupAdapter adapter;
    /**
     * 1 means the next text change should query suggestions, and 2 means the next change comes
     * from a picked item and must not re-query.
     */
    private int type = 1;

    /**
     * Must run after the ButterKnife fields are bound, because it attaches listeners to companyEt
     * and sureTv.
     */
    @Override
    public void initUI() {
        views = LayoutInflater.from(getContext()).inflate(R.layout.popup_company, null);
        listView = (ListView) views.findViewById(R.id.lv_popup);
        window = new PopupWindow(views, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        // The window is built focusable and then set to non-focusable, so the EditText keeps focus
        // and keeps taking keystrokes while the list is shown.
        window.setFocusable(false);
        window.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), (Bitmap) null));

        companyEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap also queries with the text already in the field, so suggestions can be
                // reopened without typing.
                type = 1;
                RetrofitFactory.getInstence().API()
                        .getCompany(companyEt.getText().toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<List<String>>() {
                            @Override
                            protected void onSuccess(final List<String> dataBeanList) throws Exception {
                                popupWindow(dataBeanList);
                            }
                        });
            }
        });

        companyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only an insertion at position 0 that replaces nothing leaves type unchanged. Any
                // other change sets it back to 1, except while a picked name (type 2) is being set;
                // afterTextChanged resets that one.
                if (type != 2 && (start != 0 || count != 0)) {
                    type = 1;
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            // With type 1, each finished edit sends one request with the whole current text. With
            // type 2 the request is skipped once and the flag goes back to 1, so the next
            // keystroke queries again.
            @Override
            public void afterTextChanged(Editable editable) {
                if (type == 1) {
                    RetrofitFactory.getInstence().API()
                            .getCompany(companyEt.getText().toString())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<List<String>>() {
                                @Override
                                protected void onSuccess(final List<String> dataBeanList) throws Exception {
                                    popupWindow(dataBeanList);
                                }
                            });
                } else {
                    type = 1;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Set before setText, because setText fires the TextWatcher synchronously.
                // afterTextChanged then sees 2, skips the lookup that would reopen the popup, and
                // resets the flag.
                type = 2;
                companyEt.setText((CharSequence) adapter.getList().get(position));
                window.dismiss();
            }
        });

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the current text of both fields exactly as typed. An empty or unpicked
                // company name is posted as is, and any check of it is left to the server.
                RetrofitFactory.getInstence().API()
                        .postUserCard(HttpPackageParams.PostUserCard(companyEt.getText().toString(),speakEt.getText().toString()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(final Object dataBeanList) throws Exception {

                                // The extra fromType1 = "course_detail1" is the value MainActivity
                                // receives when it is started from here.
                                Intent i = new Intent(getContext(), MainActivity.class);
                                i.putExtra("fromType1", "course_detail1");
                                startActivity(i);

                                // Broadcast with action "P" and index "3". A receiver registered
                                // for "P" elsewhere in the app reads the index, and the host
                                // activity then closes.
                                Intent intent = new Intent();
                                intent.putExtra("index", "3");
                                intent.setAction("P");
                                getContext().sendBroadcast(intent);
                                getActivity().finish();


                            }
                        });


            }
        });
    }

    /**
     * A fresh adapter is made on every result, so the list shows only the latest response. The
     * dropdown sits under companyEt, shifted 26 pixels to the left.
     */
    private void popupWindow(List<String> course) {
        adapter = new PopupAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.setList(course);
        window.showAsDropDown(companyEt, -26, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_companycard;
    }
}
