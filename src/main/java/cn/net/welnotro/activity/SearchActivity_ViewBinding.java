/*
 * Connects SearchActivity's seven view fields to views by id. Clicks from the search icon, the
 * clear text and the back icon go to SearchActivity.onClickView, which tells them apart by view
 * id. Each listener is debounced. unbind nulls the fields, removes the three listeners and throws
 * IllegalStateException on a second call.
 */
package cn.net.welnotro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;
import cn.net.welnotro.widget.NoScrollRecyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * One reference per clickable view, kept so unbind can detach the listeners. img_title_left has
   * only this reference and no activity field.
   */
  private View imgSearchView;

  private View txtClearView;

  private View imgTitleLeftView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the decor view as the search root, so it works only once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_search, "field 'mImgSearch' and method 'onClickView'");
    target.mImgSearch = Utils.castView(view, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // findRequiredViewAsType combines lookup and cast, and throws if the id is absent or the view
    // is of another type.
    target.mEdtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'mEdtInput'", EditText.class);
    target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
    target.mRecHistory = Utils.findRequiredViewAsType(source, R.id.rec_history, "field 'mRecHistory'", NoScrollRecyclerView.class);
    target.mLlHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'mLlHot'", LinearLayout.class);
    target.mRecHot = Utils.findRequiredViewAsType(source, R.id.rec_hot, "field 'mRecHot'", NoScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_clear, "field 'mTxtClear' and method 'onClickView'");
    target.mTxtClear = Utils.castView(view, R.id.txt_clear, "field 'mTxtClear'", TextView.class);
    txtClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The description names only the method, since no field holds this view. onClickView finishes
    // the activity for this id.
    view = Utils.findRequiredView(source, R.id.img_title_left, "method 'onClickView'");
    imgTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgSearch = null;
    target.mEdtInput = null;
    target.mLlHistory = null;
    target.mRecHistory = null;
    target.mLlHot = null;
    target.mRecHot = null;
    target.mTxtClear = null;

    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
    txtClearView.setOnClickListener(null);
    txtClearView = null;
    imgTitleLeftView.setOnClickListener(null);
    imgTitleLeftView = null;
  }
}
