package cn.net.welnotro.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every fragment. A fragment gives its layout by setLayout() (or getLayoutId()); once its
 * view exists, initView finds the views (bindView), initData fills them, initEvent sets the
 * listeners, and initUI runs last. Fields marked @BindView are bound before initView.
 */
public abstract class BaseFragment extends Fragment {

    private View mView;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(setLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initEvent();
        initUI();
    }

    protected int setLayout() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return 0;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initEvent() {
    }

    public void initUI() {
    }

    /**
     * The view of this fragment's layout with the given id.
     */
    protected <T extends View> T bindView(int id) {
        return mView.findViewById(id);
    }

    /**
     * Sets the alpha of the host's window: below 1 it dims the screen behind a popup, 1 restores it.
     */
    public void bgAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Logs a value as JSON.
     */
    protected void log(Object object) {
        Log.e("xr", new Gson().toJson(object));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
