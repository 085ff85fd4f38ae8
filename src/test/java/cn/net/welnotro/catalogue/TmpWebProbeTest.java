package cn.net.welnotro.catalogue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.BookWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TmpWebProbeTest extends CatalogueTestBase {
    @Test
    public void probe() {
        BookWebActivity a = start(BookWebActivity.class, new Intent(RuntimeEnvironment.getApplication(), BookWebActivity.class).putExtra("newsUrl", "http://127.0.0.1:1/x"));
        assertEquals("http://127.0.0.1:1/x", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("资讯详情", text(a, R.id.tv_base_title));
    }
}
