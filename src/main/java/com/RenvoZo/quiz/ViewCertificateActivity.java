/*
 * Opens the local PDF whose path comes in the "filename" extra with the PDFView library, paging by
 * horizontal swipe, and shows "page/count" as the page changes. If the library reports a load
 * error, the file is deleted, a toast is shown and the screen closes. The back button only
 * finishes the activity.
 */
package com.RenvoZo.quiz;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.torridor.newcode.activities.BaseActivity;

import java.io.File;

/**
 * Shows a downloaded certificate PDF ("filename") titled "mat_name", one page at a time.
 */
public class ViewCertificateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_certificate);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("mat_name"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView pagecount_txt = findViewById(R.id.pagecount_txt);
        // The "filename" extra must be present, because new File(null) throws
        // NullPointerException.
        final File file = new File(getIntent().getStringExtra("filename"));
        ((PDFView) findViewById(R.id.pdfview)).fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(true)
                .enableAntialiasing(true)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // The library's page number starts at 0, so 1 is added: page 0 of a 2-page
                        // file shows "1/2".
                        pagecount_txt.setText((page + 1) + "/" + pageCount);
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        // A broken download is removed so the next open fetches it again
                        file.delete();
                        Toast.makeText(ViewCertificateActivity.this, "Error in opening the file! Please try again.", Toast.LENGTH_LONG).show();
                        // The screen closes after the error instead of leaving an empty viewer on
                        // display.
                        finish();
                    }
                })
                .load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new AutoLogout();
        // The auto-logout check runs on every resume.
        AutoLogout.autoLogout(this);
    }
}
