/*
 * Shows a downloaded file chapter by chapter in the inherited web view. onCreate tries readBook,
 * which unpacks an EPUB and fills chapters in spine order. If the file is not a zip or anything
 * fails, chapters holds just the file itself and the chapter bar stays hidden. showChapter moves
 * between chapters and raises chapterRead to the furthest one seen. On back, that count and the
 * chapter total are submitted as progress before the rating step.
 */
package com.RenvoZo.epub;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.RenvoZo.R;
import com.RenvoZo.play_video.Link_Activity;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.play_video.WebPageActivity;
import com.torridor.newcode.interfaces.RatingListener;
import com.torridor.newcode.utils.APIUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * FULL TEXT reader for the downloaded file "filename". An EPUB (a zip) is unpacked into the cache and read
 * chapter by chapter in the order of its spine; any other file is shown as it is. The furthest chapter
 * reached is recorded as the material's progress on leaving.
 */
public class MainActivity extends WebPageActivity implements RatingListener {

    private TextView title;
    private Button btnPrevious, btnNext;
    private MeterialUtility meterialUtility;
    private final ArrayList<File> chapters = new ArrayList<>();
    /**
     * chapter is the index on screen. chapterRead is the 1-based count of the furthest chapter
     * reached, and it never goes down.
     */
    private int chapter, chapterRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWebPage();
        title = findViewById(R.id.title);
        btnPrevious = findViewById(R.id.btn_prev_chapter);
        btnNext = findViewById(R.id.btn_next_chapter);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChapter(chapter - 1);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChapter(chapter + 1);
            }
        });
        meterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        APIUtility.getMixPanelManager(this).ePUBAccess(meterialUtility);
        File file = new File(getIntent().getStringExtra("filename"));
        try {
            // Each material unpacks into its own folder under cache/epub, named after the "id"
            // extra.
            readBook(file, new File(getCacheDir(), "epub/" + getIntent().getStringExtra("id")));
        } catch (Exception e) {
            e.printStackTrace();
            // A failure part way through can leave some chapters listed, so the list is cleared
            // and the raw file is shown instead.
            chapters.clear();
        }
        if (chapters.isEmpty()) {
            // With a single entry, the previous and next buttons both stay disabled.
            chapters.add(file);
        } else {
            findViewById(R.id.ll_chapter).setVisibility(View.VISIBLE);
        }
        showChapter(0);
    }

    private void showChapter(int index) {
        chapter = index;
        // For example, opening chapter 0 sets 1, moving to index 2 sets 3, and going back to index
        // 1 keeps 3.
        chapterRead = Math.max(chapterRead, index + 1);
        webView.loadUrl(Uri.fromFile(chapters.get(index)).toString());
        // For example, "Title (2/5)" for the second of five chapters.
        title.setText(getIntent().getStringExtra("title") + " (" + (index + 1) + "/" + chapters.size() + ")");
        btnPrevious.setEnabled(index > 0);
        btnNext.setEnabled(index < chapters.size() - 1);
    }

    /**
     * Unpacks the EPUB into dir, finds its package file through META-INF/container.xml and lists the
     * manifest files its spine names, in spine order. A file that is not a zip leaves the list empty.
     */
    private void readBook(File file, File dir) throws IOException {
        ZipInputStream zip = new ZipInputStream(new FileInputStream(file));
        boolean isZip = false;
        byte[] buffer = new byte[8192];
        try {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                isZip = true;
                File out = new File(dir, entry.getName());
                // Any entry whose path leads outside dir, such as "../x", stops the whole
                // unpacking with an IOException. onCreate then falls back to the raw file.
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    // Directory entries are skipped, because mkdirs creates each file's parent
                    // folders.
                    continue;
                }
                out.getParentFile().mkdirs();
                FileOutputStream outputStream = new FileOutputStream(out);
                try {
                    // read returns -1 at the end of the current entry, which ends this entry's
                    // copy.
                    for (int len; (len = zip.read(buffer)) > 0; ) {
                        outputStream.write(buffer, 0, len);
                    }
                } finally {
                    outputStream.close();
                }
            }
        } finally {
            zip.close();
        }
        // No entries means the file is not a zip, and the list stays empty for the fallback.
        if (!isZip) {
            return;
        }
        // The full-path attribute in container.xml gives the package file's path inside the book.
        // If the attribute is missing, find gives "" and opf becomes dir itself.
        File opf = new File(dir, find(read(new File(dir, "META-INF/container.xml")), "full-path=\"([^\"]+)\""));
        String pkg = read(opf);
        HashMap<String, String> hrefs = new HashMap<>();
        Matcher item = Pattern.compile("<item\\s[^>]*>").matcher(pkg);
        while (item.find()) {
            // Maps each manifest item's id to its href. Items are matched only when "item" is
            // followed by whitespace.
            hrefs.put(find(item.group(), "\\sid=\"([^\"]+)\""), find(item.group(), "\\shref=\"([^\"]+)\""));
        }
        // Each spine itemref's idref, in document order, sets the order of the chapters.
        Matcher itemRef = Pattern.compile("<itemref\\s[^>]*idref=\"([^\"]+)\"").matcher(pkg);
        while (itemRef.find()) {
            // hrefs are relative to the package file's folder and may be percent-encoded, so
            // "ch%201.xhtml" becomes "ch 1.xhtml".
            chapters.add(new File(opf.getParentFile(), Uri.decode(hrefs.get(itemRef.group(1)))));
        }
    }

    private static String read(File file) throws IOException {
        // Book files are read as UTF-8 text.
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static String find(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        // Returns the first capture group of the first match, or "" when nothing matches.
        return matcher.find() ? matcher.group(1) : "";
    }

    @Override
    public void onBackPressed() {
        // Without a material there is no progress to report, so back just closes the screen.
        if (meterialUtility == null) {
            finish();
            return;
        }
        // Progress is sent as chapters reached against the total, for example "3" and "5".
        Link_Activity.submitProgress(this, meterialUtility, "" + chapterRead, "" + chapters.size());
        Link_Activity.closeWithRating(this, meterialUtility, this);
    }

    @Override
    public void onRatingBack() {
        // Called once the rating step ends, and only then does the reader close.
        finish();
    }
}
