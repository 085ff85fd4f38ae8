/*
 * Stand-in for com.zjy.pdfview.PdfView (not served by the registry); plain stand-in: no PDF is
 * fetched or rendered. loadPdf keeps the address it was given and shows it as the view's text.
 */
package com.zjy.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PdfView extends FrameLayout {

    private final TextView mPathView;
    private String mPath;

    public PdfView(Context context) {
        this(context, null);
    }

    public PdfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPathView = new TextView(context);
        mPathView.setGravity(Gravity.CENTER);
        addView(mPathView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The PDF's address (a URL or a file path). */
    public void loadPdf(String path) {
        mPath = path;
        mPathView.setText(path);
    }
}
