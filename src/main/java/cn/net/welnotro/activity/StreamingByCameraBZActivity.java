/*
 * Plain Activity whose onCreate only calls the parent, so it sets no layout and shows an empty
 * window.
 */
package cn.net.welnotro.activity;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;

public class StreamingByCameraBZActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
