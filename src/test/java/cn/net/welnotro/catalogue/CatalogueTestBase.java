package cn.net.welnotro.catalogue;

import android.app.Activity;
import android.view.View;

import cn.net.welnotro.AppTestBase;
import cn.net.welnotro.R;

/** Base of the catalogue tests: whether a view shows, the code popup. */
abstract class CatalogueTestBase extends AppTestBase {

    /** Types a code into the code popup shown last (an activation or invitation code) and confirms it. */
    static void enterCode(String code) {
        View w = popup().getContentView();
        type(w, R.id.opeanclass_editLifeCode, code);
        w.findViewById(R.id.opeanclass_yes).performClick();
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
