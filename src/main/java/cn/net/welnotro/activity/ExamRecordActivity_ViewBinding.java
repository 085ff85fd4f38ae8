/*
 * Binds ExamRecordActivity's listView to the ListView with id lv_exam_record and clears that field
 * on unbind; when no root view is given, the window's decor view is searched. A second unbind
 * throws IllegalStateException, because the first one sets target to null.
 */
package cn.net.welnotro.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class ExamRecordActivity_ViewBinding implements Unbinder {
  private ExamRecordActivity target;

  public ExamRecordActivity_ViewBinding(ExamRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExamRecordActivity_ViewBinding(ExamRecordActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_exam_record, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ExamRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
