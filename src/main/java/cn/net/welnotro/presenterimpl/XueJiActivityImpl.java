/*
 * Presenter for a form of fields that are loaded, shown and submitted back to the server.
 * reqFillList and reqInfo both load into mXueJiList, so the last response wins, and both hand that
 * same list to the view. reqPostSubmit validates the list with checkSubmit and, if it passes,
 * sends the same bean objects as the property JSON. Values set on those beans through the view are
 * therefore what gets saved.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.onefrag.goods.xueji.XueJiBean;
import cn.net.welnotro.contract.XueJiActivityContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.bean.onefrag.goods.xueji.SaveXueJiBean;
import cn.net.welnotro.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class XueJiActivityImpl
        extends BaseMvpPresenter<XueJiActivityContract.IXueJiView>
        implements XueJiActivityContract.IXueJiPresenter {

    /**
     * Null until reqFillList or reqInfo succeeds. checkSubmit iterates it, so a load must complete
     * before a submit.
     */
    private List<XueJiBean> mXueJiList;
    @Override
    public void onMvpAttachView(Context context, XueJiActivityContract.IXueJiView iXueJiView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, iXueJiView, savedInstanceState);
    }

    @Override
    public void reqFillList(int id) {
        RetrofitFactory.getInstence().API()
                .getFillList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<XueJiBean>>() {
                    @Override
                    protected void onSuccess(List<XueJiBean> list) throws Exception {
                        mXueJiList=list;
                        getView().setView(mXueJiList);
                    }
                });
        
    }

    @Override
    public void reqInfo(int id) {
        RetrofitFactory.getInstence().API()
                .getXueJiInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<XueJiBean>>() {
                    @Override
                    protected void onSuccess(List<XueJiBean> list) throws Exception {
                        mXueJiList=list;
                        getView().setView(mXueJiList);
                    }
                });
    }

    @Override
    public void reqPostSubmit(int id) {
        if (checkSubmit()) {
            SaveXueJiBean bean = new SaveXueJiBean();
            bean.setEclassID(id);
            // The list is sent as it is held, without copying.
            bean.setPropertyJson(mXueJiList);
            RetrofitFactory.getInstence().API()
                    .postSaveXueJi(bean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object o) throws Exception {
                            getView().setPostSuccess();
                        }
                    });
        }
    }

    private  boolean checkSubmit(){
        // Stops at the first failing field and shows one centred toast for it.
        for (int i = 0; i < mXueJiList.size(); i++) {
            // A required field with an empty value fails with "<name>不能为空" (cannot be empty). This
            // check comes before the phone rule, so an empty required phone field gets this
            // message instead.
            if (mXueJiList.get(i).getIsMustFill() == 1 && TextUtils.isEmpty(mXueJiList.get(i).getValue())) {
                ToastUtil.showCenter(mXueJiList.get(i).getDisplayName() + "不能为空");
                return false;
            } else if (mXueJiList.get(i).getDisplayName().contains("手机")
                    && (TextUtils.isEmpty(mXueJiList.get(i).getValue()) || !mXueJiList.get(i).getValue().startsWith("1") || mXueJiList.get(i).getValue().length() != 11)) {
                // Reached when a field whose display name contains 手机 (mobile phone) is empty,
                // does not start with 1, or is not exactly 11 characters long. For example,
                // 13800000000 passes and the 10-character 1380000000 fails.
                ToastUtil.showCenter("请输入正确手机号");
                return false;
            }
        }
        return true;
    }

}
