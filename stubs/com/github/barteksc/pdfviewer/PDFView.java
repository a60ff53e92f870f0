// Stand-in for the pdf viewer's PDFView (com.github.barteksc.pdfviewer; the served one needs a native renderer):
// fromFile(file).load() reads the file, counts its pages ("/Type /Page" objects) and reports success
// (onLoad listener, page count) or failure (onError listener); it renders nothing and shows the page count.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private File mFile;
    private int mPageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().density);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return mPageCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mFile != null) {
            canvas.drawText(mFile.getName() + " (" + mPageCount + ")", getWidth() / 2f, getHeight() / 2f, mPaint);
        }
    }

    public interface OnLoadCompleteListener {
        void loadComplete(int nbPages);
    }

    public interface OnErrorListener {
        void onError(Throwable t);
    }

    public class Configurator {
        private final File file;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        /**
         * Loading runs on the calling thread and reads the whole file into memory, unlike the
         * library, which decodes the document in a background task through its native renderer
         * before calling the load listener.
         */
        public void load() {
            mFile = file;
            mPageCount = 0;
            try (InputStream in = new FileInputStream(file)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                String text = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
                if (!text.startsWith("%PDF")) {
                    throw new IOException("not a PDF file: " + file);
                }
                for (Matcher m = PAGE.matcher(text); m.find(); ) {
                    mPageCount++;
                }
                invalidate();
                if (onLoad != null) {
                    onLoad.loadComplete(mPageCount);
                }
            } catch (IOException e) {
                invalidate();
                if (onError != null) {
                    onError.onError(e);
                }
            }
        }
    }
}
