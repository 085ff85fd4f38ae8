/*
 * Drives the invoice-title manager from the Me tab as user 1. It adds a personal title through a
 * dialog form, edits the seeded company title on its own edit screen, and deletes the personal
 * title. After each step it checks both the list text and the matching record in the server's
 * "invoices" store.
 */
package cn.net.welnotro.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.invoice.EditInvoiceActivity;
import cn.net.welnotro.activity.fourfrag.invoice.InvoiceManagerActivity;

import java.util.Map;

import org.junit.Test;

/** M13: invoice titles. */
public class InvoiceTest extends CheckoutTestBase {

    @Test
    public void addEditAndDeleteInvoiceTitles() {
        logIn();
        InvoiceManagerActivity manager = follow(fromMeTab(R.id.tv_invoice), InvoiceManagerActivity.class);
        waitFor(() -> shows(root(manager), "单位名称：北京绿源环保科技有限公司"));

        // a personal title: the email is the one thing the form asks for
        click(manager, R.id.tv_add);
        // Confirming the empty form is refused with the email toast, and the form is filled in and
        // confirmed again only after that.
        dialogRoot().findViewById(R.id.txt_confirm).performClick();
        assertEquals("邮箱不能为空", latestToast());
        type(dialogRoot(), R.id.et_email, "li@example.com");
        dialogRoot().findViewById(R.id.txt_confirm).performClick();
        waitFor(() -> shows(root(manager), "电子邮箱：li@example.com"));
        Map<String, Object> personal = record("invoices", "email", "li@example.com");
        // The new title is stored with invoiceRise 1 and owned by userID 1, the logged-in user.
        assertEquals(1L, personal.get("invoiceRise"));
        assertEquals(1L, personal.get("userID"));

        // edit the company title from its row's menu
        tapInRow(root(manager), "北京绿源环保科技有限公司", R.id.iv_more);
        dialogRoot().findViewById(R.id.tv_edit).performClick();
        EditInvoiceActivity edit = follow(nextStarted(manager), EditInvoiceActivity.class);
        assertEquals("北京绿源环保科技有限公司", text(edit, R.id.et_one));
        type(edit, R.id.et_one, "河北清源环境工程有限公司");
        type(edit, R.id.et_five, "工商银行石家庄分行");
        click(edit, R.id.tv_add);
        // The edit screen finishes after saving, and waiting for that means the record is read
        // only after the save has run.
        waitFor(edit::isFinishing);
        Map<String, Object> company = record("invoices", "invoiceID", 1);
        assertEquals("河北清源环境工程有限公司", company.get("companyName"));
        assertEquals("工商银行石家庄分行", company.get("bankName"));
        // invoiceType is still 1 after the edit, which changed only the name and the bank fields.
        assertEquals(1L, company.get("invoiceType"));
        waitFor(() -> shows(root(manager), "单位名称：河北清源环境工程有限公司"));

        // delete the personal one
        tapInRow(root(manager), "电子邮箱：li@example.com", R.id.iv_more);
        dialogRoot().findViewById(R.id.tv_delete).performClick();
        waitFor(() -> !shows(root(manager), "li@example.com"));
        // record returns null once the title is gone from the server store.
        assertNull(record("invoices", "email", "li@example.com"));
    }
}
