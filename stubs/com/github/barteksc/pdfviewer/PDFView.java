// Stand-in for com.github.barteksc.pdfviewer.PDFView (barteksc PDF viewer): shows one page at a time, rendered by
// android.graphics.pdf.PdfRenderer; a swipe turns the page. Where PdfRenderer has no native pdfium behind it
// (Robolectric's android-all), the pages are counted from the file and each is shown as a blank page bearing its number.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends ImageView {


    private final GestureDetector gestures;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private OnPageChangeListener pageListener;
    private int currentPage, pageCount;
    private boolean swipeEnabled = true, swipeHorizontal, antialiasing = true, bestQuality;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float along = swipeHorizontal ? velocityX : velocityY;
                float across = swipeHorizontal ? velocityY : velocityX;
                if (!swipeEnabled || pageCount == 0 || Math.abs(along) < Math.abs(across)) {
                    return false;
                }
                int next = currentPage + (along < 0 ? 1 : -1);
                if (next >= 0 && next < pageCount) {
                    jumpTo(next);
                }
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** Shows page (0-based, kept within the document) and tells the page listener. */
    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        int scale = bestQuality ? 2 : 1;
        Bitmap bitmap;
        if (renderer != null) {
            PdfRenderer.Page pdfPage = renderer.openPage(currentPage);
            bitmap = Bitmap.createBitmap(pdfPage.getWidth() * scale, pdfPage.getHeight() * scale, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            pdfPage.close();
        } else {
            bitmap = Bitmap.createBitmap(595 * scale, 842 * scale, Bitmap.Config.ARGB_8888); // A4 in points
            bitmap.eraseColor(Color.WHITE);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(24 * scale);
            new Canvas(bitmap).drawText((currentPage + 1) + " / " + pageCount, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, paint);
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setAntiAlias(antialiasing);
        drawable.setFilterBitmap(antialiasing);
        setImageDrawable(drawable);
        if (pageListener != null) {
            pageListener.onPageChanged(currentPage, pageCount);
        }
    }

    // The page objects of the file (/Type /Page), else the page tree's /Count.
    private static int countPages(File file) throws IOException {
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF-")) {
            throw new IOException("Not a PDF file: " + file);
        }
        int pages = 0;
        // The word boundary keeps /Type /Pages, the page tree nodes, out of the count.
        Matcher matcher = Pattern.compile("/Type\\s*/Page\\b").matcher(pdf);
        while (matcher.find()) {
            pages++;
        }
        if (pages == 0) {
            matcher = Pattern.compile("/Count\\s+(\\d+)").matcher(pdf);
            while (matcher.find()) {
                pages = Math.max(pages, Integer.parseInt(matcher.group(1)));
            }
        }
        if (pages == 0) {
            throw new IOException("No pages in " + file);
        }
        return pages;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void enableSwipe(boolean enableSwipe) {
        swipeEnabled = enableSwipe;
    }

    /** Pages shown from now on are rendered at twice the resolution. */
    public void useBestQuality(boolean bestQuality) {
        // The library's best quality switches page bitmaps from RGB_565 to ARGB_8888; this stub
        // always uses ARGB_8888 and instead doubles the bitmap size.
        this.bestQuality = bestQuality;
    }

    private void recycle() {
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (Exception ignored) {
        }
        renderer = null;
        descriptor = null;
        currentPage = 0;
        pageCount = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    public class Configurator {

        private final File file;
        private int defaultPage;
        private boolean enableSwipe = true, swipeHorizontal, antialiasing = true;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /** Pages are shown whole, fitted to the view, so there is no zoom for a double tap. */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            this.antialiasing = antialiasing;
            return this;
        }

        /** One page is shown at a time, so there is no gap between pages to size. */
        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChange) {
            this.onPageChange = onPageChange;
            return this;
        }

        public Configurator onError(OnErrorListener onError) {
            this.onError = onError;
            return this;
        }

        /** Opens the file and shows the default page; a file that cannot be opened goes to the error listener. */
        public void load() {
            // The document is opened and the default page shown synchronously in this call, where
            // the library decodes it on a background task.
            recycle();
            swipeEnabled = enableSwipe;
            PDFView.this.swipeHorizontal = swipeHorizontal;
            PDFView.this.antialiasing = antialiasing;
            pageListener = onPageChange;
            try {
                try {
                    descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                    renderer = new PdfRenderer(descriptor);
                    pageCount = renderer.getPageCount();
                } catch (LinkageError noPdfium) { // no native PdfRenderer behind android-all
                    recycle();
                    pageCount = countPages(file);
                }
            } catch (Exception e) {
                recycle();
                if (onError != null) {
                    onError.onError(e);
                }
                return;
            }
            jumpTo(defaultPage);
        }
    }
}
