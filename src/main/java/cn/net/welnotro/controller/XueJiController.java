/*
 * Follows the same registry pattern as the other controllers, here for IXueJiBack listeners. One
 * instance is built on first use, add fills its list, and callAll invokes updateUserXueJi on each
 * listener in insertion order.
 */
package cn.net.welnotro.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks stay registered until remove() drops one of them or clear() drops every one.
 */
public class XueJiController {

    private static XueJiController mInstance;

    private List<XueJiController.IXueJiBack> mBackList;

    private XueJiController() {
        mBackList = new ArrayList<>();
    }

    /**
     * The first call builds the instance and later calls return that same one, so every caller
     * shares a single list.
     */
    public static XueJiController getInstance() {
        if (mInstance == null) {
            mInstance = new XueJiController();
        }
        return mInstance;
    }

    public void add(XueJiController.IXueJiBack backFromRegister) {
        mBackList.add(backFromRegister);
    }

    public void remove(XueJiController.IXueJiBack backFromRegister) {
        mBackList.remove(backFromRegister);
    }

    public void clear() {
        mBackList.clear();
    }

    public void callAll() {

        // With an empty list, callAll does nothing.
        for (int i = 0; i < mBackList.size(); i++) {
            mBackList.get(i).updateUserXueJi();
        }

    }

    public interface IXueJiBack {
        void updateUserXueJi();
    }
}
