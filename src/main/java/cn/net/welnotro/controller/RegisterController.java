/*
 * Keeps one shared list of registration-success listeners. Screens add and remove themselves, and
 * callAll notifies each listener in the order it was added. The instance is created on the first
 * getInstance call.
 */
package cn.net.welnotro.controller;

import java.util.ArrayList;
import java.util.List;

public class RegisterController {

    private static RegisterController mInstance;

    private List<RegisterSucBack> mBackList;

    private RegisterController() {
        mBackList = new ArrayList<>();
    }

    public static RegisterController getInstance() {
        if (mInstance == null) {
            mInstance = new RegisterController();
        }
        return mInstance;
    }

    public void add(RegisterSucBack backFromRegister) {
        mBackList.add(backFromRegister);
    }

    /**
     * Removes only the first entry equal to the argument, so a listener added twice stays
     * registered once.
     */
    public void remove(RegisterSucBack backFromRegister){
        mBackList.remove(backFromRegister);
    }

    public void clear() {
        mBackList.clear();
    }

    public void callAll() {

        // The size is read on each pass, so a listener added while the loop runs is also called.
        for (int i = 0; i < mBackList.size(); i++) {
            mBackList.get(i).registerBack();
        }

    }

    public interface RegisterSucBack {
        void registerBack();
    }
}
