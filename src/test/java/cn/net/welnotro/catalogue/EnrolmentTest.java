/*
 * Exercises the enrolment forms of a class: field checks, the confirm screen, saving and reading
 * the saved values back. Each form renders its server-defined fields into `ll_container` as rows
 * with a separator between each pair, so the helpers address row i as child 2i. Validation is
 * driven by filling rows, clicking `tv_sure` and reading the newest toast. A valid submit starts
 * the confirm screen, which the test starts from the form's intent and then reports back to the
 * form with `returnTo`. Saved forms are checked in the store's `userXueji` table by userID.
 */
package cn.net.welnotro.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.activity.onefrag.goods.xueji.MianShouXueJiActivity;
import cn.net.welnotro.activity.onefrag.goods.xueji.SignUpActivity;
import cn.net.welnotro.activity.onefrag.goods.xueji.SureStudentStatusActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** H13: the enrolment form of a class (sign-up, face-to-face class), its checks, confirm page and saving. */
public class EnrolmentTest extends CatalogueTestBase {

    /** The form screen for a class, as class detail opens it, with its rows loaded. */
    private static <T extends android.app.Activity> T form(Class<T> cls, int eclassID, int rows) {
        // The class id travels as the int extra `id`.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("id", eclassID);
        T f = start(cls, i);
        LinearLayout c = f.findViewById(R.id.ll_container);
        // n rows plus n - 1 separators, so 7 rows give 13 children. Reaching that count means
        // every field the server sent has been rendered.
        waitFor(() -> c.getChildCount() == rows * 2 - 1);
        return f;
    }

    /** Row i of the form (rows and 1px separators alternate). */
    private static View field(android.app.Activity f, int i) {
        // Even children are rows and odd ones are separators, so row 3 is child 6.
        return ((LinearLayout) f.findViewById(R.id.ll_container)).getChildAt(2 * i);
    }

    /** Types into row i of the form. */
    private static void fill(android.app.Activity f, int i, String value) {
        ((EditText) field(f, i).findViewById(R.id.edt_content)).setText(value);
    }

    private static String submit(android.app.Activity f) {
        f.findViewById(R.id.tv_sure).performClick();
        // The check's message is read as the newest toast after the click.
        return latestToast();
    }

    /** Clicks the row of that name in whichever list of the region picker shows it. */
    private static boolean pick(View v, String name) {
        // Walks the dialog's view tree depth-first. Each `RecyclerView` is scanned row by row for
        // a `tv_text` equal to the name, and the first match is clicked. A list with no match
        // returns false, so sibling views are tried next.
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            for (int i = 0; i < count(rv); i++) {
                View row = row(rv, i);
                if (name.equals(text(row, R.id.tv_text))) {
                    row.performClick();
                    return true;
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (pick(((ViewGroup) v).getChildAt(i), name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void pick(Dialog d, String name) {
        // Each picker level appears only after the previous pick, so `waitFor` retries the walk
        // until the level holding the name is on screen.
        waitFor(() -> pick(d.getWindow().getDecorView(), name));
    }

    /** Sign-up: each check refuses its field; the confirm page shows the values; confirming saves them; they come back. */
    @Test
    @SuppressWarnings("unchecked")
    public void signUpCheckedSavedAndReadBack() {
        login("13800000002", "123456");
        // Class 13's form has seven rows.
        SignUpActivity f = form(SignUpActivity.class, 13, 7);
        assertEquals("报名信息", text(f, R.id.tv_title));
        // Each check is reached by fixing the field that failed and breaking the next one: an
        // empty name, a seven-digit phone, a five-digit ID number and an email without a domain.
        assertEquals("姓名不能为空", submit(f));
        fill(f, 0, "李四");
        fill(f, 2, "1380000");
        assertEquals("请输入正确手机号", submit(f));
        fill(f, 2, "13900001111");
        fill(f, 3, "12345");
        assertEquals("请输入正确身份证号码", submit(f));
        fill(f, 3, "11010519900101123X");
        fill(f, 4, "li@");
        assertEquals("请填写正确格式的邮箱", submit(f));
        fill(f, 4, "li@example.com");
        // Clicking `iv_nv` in row 1 is what gives that field the value "0" in the saved
        // `propertyJson`.
        field(f, 1).findViewById(R.id.iv_nv).performClick();

        field(f, 6).findViewById(R.id.tv_liandong).performClick();
        // The region picker is a `Dialog`; waiting until it shows makes sure the picks below go to
        // it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog regions = ShadowDialog.getLatestDialog();
        pick(regions, "北京市");
        pick(regions, "北京市辖区");
        pick(regions, "朝阳区");
        pick(regions, "建国门外街道");
        // Four levels are picked in order, and the row shows all four names joined with no
        // separator.
        assertEquals("北京市北京市辖区朝阳区建国门外街道", text(field(f, 6), R.id.tv_liandong));

        f.findViewById(R.id.tv_sure).performClick();
        // The confirm screen is started from the intent the form sent, so it shows the same
        // values.
        Intent review = waitStarted(f);
        SureStudentStatusActivity sure = start(SureStudentStatusActivity.class, review);
        assertEquals("学籍信息", text(sure, R.id.tv_title));
        assertEquals("13900001111", text(field(sure, 2), R.id.edt_content));
        sure.findViewById(R.id.tv_sure).performClick();
        // Confirming finishes the confirm screen. `returnTo` hands its result to the form, which
        // then saves, toasts 报名成功 and finishes.
        assertTrue(sure.isFinishing());
        returnTo(f, review, sure);
        waitFor(() -> "报名成功".equals(latestToast()));
        assertTrue(f.isFinishing());

        List<Map<String, Object>> saved = records("userXueji", "userID", 2L);
        assertEquals(1, saved.size());
        // Values are stored as strings in `propertyJson`; index 1 is the row-1 choice set above.
        assertEquals("0", ((List<Map<String, Object>>) saved.get(0).get("propertyJson")).get(1).get("value"));

        // Reopening the same class must load the saved values back into their rows, including the
        // joined region text.
        SignUpActivity again = form(SignUpActivity.class, 13, 7);
        assertEquals("李四", text(field(again, 0), R.id.edt_content));
        assertEquals("北京市北京市辖区朝阳区建国门外街道", text(field(again, 6), R.id.tv_liandong));
    }

    /** Going back from the confirm page saves nothing. */
    @Test
    public void confirmPageBackSavesNothing() {
        login("13800000002", "123456");
        SignUpActivity f = form(SignUpActivity.class, 12, 5);
        fill(f, 0, "王五");
        fill(f, 2, "13900002222");
        fill(f, 3, "110105199001011234");
        f.findViewById(R.id.tv_sure).performClick();
        Intent review = waitStarted(f);
        SureStudentStatusActivity sure = start(SureStudentStatusActivity.class, review);
        // `tv_delete` leaves the confirm screen without confirming, and the form must save nothing
        // once it gets that result.
        sure.findViewById(R.id.tv_delete).performClick();
        returnTo(f, review, sure);
        settle();
        assertTrue(records("userXueji", "userID", 2L).isEmpty());
    }

    /** Face-to-face class: the saved form continues to checkout with the order it was given. */
    @Test
    public void faceToFaceFormContinuesToCheckout() {
        login("13800000002", "123456");
        // The extras the face-to-face form expects: the class id, `tuijian`, `discountMoney` and
        // an `orderBeans` list, here empty.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MianShouXueJiActivity.class)
                .putExtra("id", 12).putExtra("tuijian", 1).putExtra("discountMoney", 0f)
                .putExtra("orderBeans", new java.util.ArrayList<>());
        MianShouXueJiActivity f = start(MianShouXueJiActivity.class, i);
        LinearLayout c = f.findViewById(R.id.ll_container);
        // Nine children: five rows and four separators.
        waitFor(() -> c.getChildCount() == 9);
        fill(f, 0, "王五");
        fill(f, 2, "13900002222");
        fill(f, 3, "110105199001011234");
        f.findViewById(R.id.tv_sure).performClick();
        Intent review = waitStarted(f);
        SureStudentStatusActivity sure = start(SureStudentStatusActivity.class, review);
        sure.findViewById(R.id.tv_sure).performClick();
        returnTo(f, review, sure);
        // After the record is saved, the form opens `OrderConfirmActivity` and carries `tuijian` 1
        // on to it.
        Intent order = waitStarted(f, OrderConfirmActivity.class);
        assertEquals(1, order.getIntExtra("tuijian", 0));
        assertEquals(1, records("userXueji", "userID", 2L).size());
    }
}
