/*
 * Puts files straight into the download folder with chosen ages, then works DownloadListActivity
 * through clicks: ordering, empty and full selection, share, delete, the name filter and opening
 * rows. A PDF row or another non-image row opens PDFViewActivity, which shows a PDF itself and
 * forwards other types to another app before finishing. An image row starts a view intent with a
 * content URI directly.
 */
package com.wz.digital.wczd.activity;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.util.DownloadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.wz.digital.wczd.TestSupport.click;
import static com.wz.digital.wczd.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads (list, filter, select, share, delete, open) and the file viewer they open. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListActivityTest {
    /**
     * Writes the content and back-dates the file's modification time by age milliseconds; the name
     * is appended to getFilePath directly, so this relies on that path ending in a separator.
     */
    private static File file(String name, long age, String content) throws Exception {
        File file = new File(DownloadUtils.getFilePath(RuntimeEnvironment.getApplication()) + name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
        file.setLastModified(System.currentTimeMillis() - age);
        return file;
    }

    @Test
    public void listFilterShareDeleteAndOpen() throws Exception {
        file("report.pdf", 30000, "%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n%%EOF");
        file("photo.png", 20000, "png");
        File notes = file("notes.txt", 10000, "notes");
        DownloadListActivity list = TestSupport.start(DownloadListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler);
        // Newest first: ages of 10, 20 and 30 seconds put notes.txt before photo.png before
        // report.pdf.
        assertEquals("notes.txt|photo.png|report.pdf|", texts(rows));

        // Share with nothing checked only shows a toast.
        list.onShare(null);
        assertEquals("您还没选择要分享的文件", ShadowToast.getTextOfLatestToast());
        click(list.findViewById(R.id.all_checkbox));
        assertTrue(list.findViewById(R.id.ll_delete_container).isShown());
        // With all three checked, share sends one ACTION_SEND_MULTIPLE with three stream URIs
        // through a chooser.
        click(list.findViewById(R.id.share));
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(3, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        click(list.findViewById(R.id.all_checkbox));
        assertFalse(list.findViewById(R.id.ll_delete_container).isShown());

        // Row 0 is notes.txt; the first child of the delete bar removes the checked file from disk
        // and from the list.
        click(rows.getChildAt(0).findViewById(R.id.checkbox));
        click(((android.view.ViewGroup) list.findViewById(R.id.ll_delete_container)).getChildAt(0));
        assertFalse(notes.exists());
        assertEquals("photo.png|report.pdf|", texts(rows));

        ((EditText) list.findViewById(R.id.search_et)).setText("pdf");
        // After a click on the window's decor view, the list holds only names that contain pdf.
        click(list.getWindow().getDecorView());
        assertEquals("report.pdf|", texts(rows));
        click(rows.getChildAt(0));
        Intent viewer = shadowOf(list).getNextStartedActivity();
        assertEquals("report.pdf", viewer.getStringExtra("filename"));
        PDFViewActivity pdf = Robolectric.buildActivity(PDFViewActivity.class, viewer).setup().get();
        // The minimal one-page PDF written above opens in the viewer, which stays open.
        assertEquals(1, ((PDFView) pdf.findViewById(R.id.pdfView)).getPageCount());
        assertFalse(pdf.isFinishing());

        ((EditText) list.findViewById(R.id.search_et)).setText("");
        click(list.getWindow().getDecorView());
        click(rows.getChildAt(0));
        Intent image = shadowOf(list).getNextStartedActivity();
        assertEquals("image/*", image.getType());
        assertEquals("content://com.erp.wczd.fileprovider", image.getDataString().substring(0, 35));
    }

    @Test
    public void otherFilesGoToAnotherApp() throws Exception {
        file("plan.docx", 0, "doc");
        TestSupport.afterSplash();
        // Opens PDFViewActivity directly with a .docx name; it forwards the file with the msword
        // MIME type and finishes.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PDFViewActivity.class).putExtra("filename", "plan.docx");
        PDFViewActivity viewer = Robolectric.buildActivity(PDFViewActivity.class, open).setup().get();
        Intent app = shadowOf(viewer).getNextStartedActivity();
        assertEquals("application/msword", app.getType());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aTextFileGoesToAnotherAppWithItsUri() throws Exception {
        file("notes.txt", 0, "notes");
        DownloadListActivity list = TestSupport.start(DownloadListActivity.class);
        click(((RecyclerView) list.findViewById(R.id.recycler)).getChildAt(0));
        PDFViewActivity viewer = Robolectric.buildActivity(PDFViewActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Intent app = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        // Reading the forwarded URI through the viewer's content resolver proves it points at the
        // saved notes.txt.
        try (java.util.Scanner text = new java.util.Scanner(viewer.getContentResolver().openInputStream(app.getData()))) {
            assertEquals("notes", text.nextLine());
        }
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void afterADeleteShareSendsTheOneCheckedFile() throws Exception {
        file("left.txt", 30000, "left");
        file("b.txt", 20000, "b");
        file("c.txt", 10000, "c");
        DownloadListActivity list = TestSupport.start(DownloadListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler);
        // Newest first gives c.txt, b.txt, left.txt; rows 0 and 1 are checked and deleted, which
        // leaves left.txt.
        click(rows.getChildAt(0).findViewById(R.id.checkbox));
        click(rows.getChildAt(1).findViewById(R.id.checkbox));
        click(((android.view.ViewGroup) list.findViewById(R.id.ll_delete_container)).getChildAt(0));
        assertEquals("left.txt|", texts(rows));
        // Only left.txt is checked at share time, so a single ACTION_SEND with one EXTRA_STREAM
        // goes out instead of SEND_MULTIPLE.
        click(rows.getChildAt(0).findViewById(R.id.checkbox));
        click(list.findViewById(R.id.share));
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/left.txt"));
    }
}
