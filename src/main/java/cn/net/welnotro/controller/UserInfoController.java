/*
 * A single instance, created on first use, keeps user-info listeners. On callAll it tells each of
 * them to refresh. The notification carries no data, so it only signals that something changed.
 */
package cn.net.welnotro.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 用户信息控制块
 */
public class UserInfoController {

    private static UserInfoController mInstance;

    private List<IUserInfoCallBack> mBackList;

    private UserInfoController() {
        mBackList = new ArrayList<>();
    }

    public static UserInfoController getInstance() {
        if (mInstance == null) {
            mInstance = new UserInfoController();
        }
        return mInstance;
    }

    /**
     * Duplicates are allowed, so a listener added twice is called twice on each callAll.
     */
    public void add(IUserInfoCallBack backFromRegister) {
        mBackList.add(backFromRegister);
    }

    /**
     * Drops only the first equal entry and does nothing if the listener is absent.
     */
    public void remove(IUserInfoCallBack backFromRegister){
        mBackList.remove(backFromRegister);
    }

    public void clear() {
        mBackList.clear();
    }

    public void callAll() {

        for (int i = 0; i < mBackList.size(); i++) {
            mBackList.get(i).updateUserInfo();
        }

    }

    public interface IUserInfoCallBack {
        void updateUserInfo();
    }
}
