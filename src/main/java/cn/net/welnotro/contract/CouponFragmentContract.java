/*
 * Pairs an empty view with a presenter whose one method receives the refresh container, the list
 * and an image view together, so an implementation gets those widgets from the caller rather than
 * through the view interface.
 */
package cn.net.welnotro.contract;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

import com.andview.refreshview.XRefreshView;

public class CouponFragmentContract {
    public interface ICouponView extends MvpView {

    }

    public interface ICouponPresenter extends MvpPresenter<ICouponView> {
        void reqData(XRefreshView xRefreshView, RecyclerView recyclerView, ImageView imageView);
    }
}
