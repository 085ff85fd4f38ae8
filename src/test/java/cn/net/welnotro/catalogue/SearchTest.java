/*
 * Drives the search screen from the home tab and checks its handling of an empty keyword, its
 * history list and the saved history in `SPManager`. It also checks the result lists shown by
 * `IndexMoreActivity`. Each search is typed into `et_text` and sent with `tv_search`. The result
 * screen it starts is followed, and its rows are checked in server order. Clicking a row opens the
 * detail screen for the product's kind, a course page or a book page.
 */
package cn.net.welnotro.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.BookDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.IndexMoreActivity;
import cn.net.welnotro.activity.onefrag.search.SearchActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.util.SPManager;

import org.junit.Test;

/** H2: searching the catalogue. */
public class SearchTest extends CatalogueTestBase {

    /** An empty keyword is refused; a keyword lists only the matching products and is kept in the history. */
    @Test
    public void searchListsMatchingProducts() {
        SearchActivity search = open(home(), R.id.rl_search, SearchActivity.class);
        search.findViewById(R.id.tv_search).performClick();
        // An empty keyword only raises a toast, and no result screen follows.
        assertEquals("请输入搜索的内容", latestToast());

        ((EditText) search.findViewById(R.id.et_text)).setText("图书");
        search.findViewById(R.id.tv_search).performClick();
        // The history list appears after the first search, even one with no matches.
        assertTrue(shown(search, R.id.ll_history));
        assertEquals(1, count((RecyclerView) search.findViewById(R.id.rv_history)));
        IndexMoreActivity none = follow(search, IndexMoreActivity.class);
        // 图书 matches no product, so the result screen shows its `ll_no` empty view.
        waitFor(() -> shown(none, R.id.ll_no));

        ((EditText) search.findViewById(R.id.et_text)).setText("污染");
        search.findViewById(R.id.tv_search).performClick();
        IndexMoreActivity more = follow(search, IndexMoreActivity.class);
        assertEquals("污染", text(more, R.id.tv_title));
        RecyclerView rv = more.findViewById(R.id.rv_data);
        // Four matches for 污染, asserted in the order they arrive.
        waitFor(() -> count(rv) == 4);
        assertEquals("大气污染防治技术精讲", text(row(rv, 0), R.id.tv_name));
        assertEquals("水污染控制工程实务", text(row(rv, 1), R.id.tv_name));
        assertEquals("大气污染防治实务", text(row(rv, 2), R.id.tv_name));
        assertEquals("水污染治理远程班", text(row(rv, 3), R.id.tv_name));
        // History is saved under `searchHistory` in the order of searching, so 图书 comes before 污染.
        assertEquals("[图书, 污染]", SPManager.getInstance(search).getObjectList("searchHistory", String.class).toString());

        row(rv, 0).performClick();
        Intent detail = waitStarted(more, CourseDetailActivity.class);
        // The row passes the whole product as a serializable `CourseBean`; the first row is
        // product 1.
        assertEquals(1, ((CourseBean) detail.getSerializableExtra("courseBean")).getProductID());
    }

    /** A hot word searches as typed; a book in the result opens the book page. */
    @Test
    public void hotWordAndBookResult() {
        SearchActivity search = open(home(), R.id.rl_search, SearchActivity.class);
        RecyclerView hot = search.findViewById(R.id.rv_hot);
        // Six hot words are listed. Clicking one searches with that word, which becomes the result
        // screen's title.
        assertEquals(6, count(hot));
        row(hot, 0).performClick();
        IndexMoreActivity more = follow(search, IndexMoreActivity.class);
        assertEquals("环境保护", text(more, R.id.tv_title));
        RecyclerView rv = more.findViewById(R.id.rv_data);
        waitFor(() -> count(rv) == 2);
        assertEquals("新《环境保护法》解读", text(row(rv, 0), R.id.tv_name));
        // Row 1 is a book, so clicking it opens `BookDetailActivity` instead of the course page.
        row(rv, 1).performClick();
        BookDetailActivity book = follow(more, BookDetailActivity.class);
        waitFor(() -> text(book, R.id.tv_name).equals("环境保护法律法规汇编"));
    }
}
