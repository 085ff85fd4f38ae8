/*
 * Holds a shared cart count and the listeners that display it. setCartNumber only stores the
 * value. Listeners learn of a change only when callAll runs, so callers set the number first and
 * then call callAll.
 */
package cn.net.welnotro.controller;

import java.util.ArrayList;
import java.util.List;

public class ShopCartController {

    private static ShopCartController mInstance;

    private List<IShopCart> mBackList;
    /**
     * Starts at zero until setCartNumber is called.
     */
    private int mCartNumber;

    private ShopCartController() {
        mBackList = new ArrayList<>();
    }

    public static ShopCartController getInstance() {
        if (mInstance == null) {
            mInstance = new ShopCartController();
        }
        return mInstance;
    }

    public void add(IShopCart backFromRegister) {
        mBackList.add(backFromRegister);
    }

    public void remove(IShopCart backFromRegister){
        mBackList.remove(backFromRegister);
    }

    public void clear() {
        mBackList.clear();
    }

    public void callAll() {
        // Every listener receives the same stored count: after setCartNumber(3), each
        // updateShopCart call gets 3.
        for (int i = 0; i < mBackList.size(); i++) {
            mBackList.get(i).updateShopCart(mCartNumber);
        }
    }

    public int getCartNumber() {
        return mCartNumber;
    }

    public void setCartNumber(int cartNumber) {
        this.mCartNumber = cartNumber;
    }

    public interface IShopCart {
        void updateShopCart(int cartNumber);
    }
}
