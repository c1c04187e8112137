/*
 * Drives the note editor end to end under Robolectric with native graphics. Each test links the
 * simulated pen through EditorTest's helpers, writes strokes, then leaves or saves the note
 * through the finish button or the actions sheet. It then checks the rows NoteDaoImpl stored and
 * the name the home list shows. Image and PDF exports are checked through the files written under
 * external storage, a media provider registered under MediaStore's authority, and the view intents
 * the editor starts, read back with iText's PdfReader. The pen link is static state, so linkPen
 * and unlinkPen bracket every test.
 */
package com.mivanex.remember.ui.addnotes;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.itextpdf.text.pdf.PdfReader;
import com.mivanex.remember.Host;
import com.mivanex.remember.R;
import com.mivanex.remember.ui.MainActivity;
import com.mivanex.remember.ui.bluetooth.oidbluetooth.Dots;
import com.mivanex.remember.ui.sqllite.dao.impl.NoteDaoImpl;
import com.mivanex.remember.ui.sqllite.model.InfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import static com.mivanex.remember.ui.addnotes.EditorTest.click;
import static com.mivanex.remember.ui.addnotes.EditorTest.newNote;
import static com.mivanex.remember.ui.addnotes.EditorTest.openNote;
import static com.mivanex.remember.ui.addnotes.EditorTest.saveNew;
import static com.mivanex.remember.ui.addnotes.EditorTest.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leaving and saving a note, the actions sheet, image and PDF exports. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorSaveTest {

    /**
     * Runs before each test so that dots written by stroke reach a linked pen and, through it, the
     * editor.
     */
    @Before
    public void linkPen() {
        EditorTest.linkThePen();
    }

    /**
     * Paired with linkPen so each test ends with no pen linked in the static state other classes
     * read.
     */
    @After
    public void unlinkPen() {
        EditorTest.unlinkThePen();
    }

    /**
     * Reads folder fid's rows straight from the database, in the order findAll returns them; the
     * get(0) and get(1) checks below rely on that order.
     */
    static List<InfoModel> notes(int fid) {
        return new NoteDaoImpl(Host.app()).findAll(fid);
    }

    /**
     * Clicks the save icon and returns the most recently shown dialog, which is the sheet as long
     * as the click opens no other dialog after it.
     */
    static Dialog sheet(AddPenActivity editor) {
        click(editor.findViewById(R.id.ig_savenote));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Host.run(100) comes first so pending work, such as the list reload after a save, can run
     * before row 0's name is read.
     */
    static String homeFirstName(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.ry_info);
        Host.run(100);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_noteName)).getText().toString();
    }

    /**
     * Covers three ways to leave: a new note with strokes asks for a name, an empty new note
     * closes without asking or saving, and a reopened note asks only whether to save and updates
     * its own row.
     */
    @Test
    public void leavingAsksForANameOrWhetherToSave() throws Exception {
        MainActivity main = Host.launch(MainActivity.class);
        AddPenActivity editor = newNote(0);
        stroke(1, 15, 40, 45, 120);
        click(editor.findViewById(R.id.tv_finish));
        Dialog name = ShadowDialog.getLatestDialog();
        EditText field = name.findViewById(R.id.et_upname);
        // Submitting an empty name is refused with a toast.
        name.findViewById(R.id.tv_upsumit).performClick();
        assertEquals("请输入笔记名称", ShadowToast.getTextOfLatestToast());
        // An 11-character name is refused too: the length warning becomes visible and the dialog
        // stays open.
        field.setText("12345678901");
        name.findViewById(R.id.tv_upsumit).performClick();
        assertEquals(View.VISIBLE, name.findViewById(R.id.tv_notelength).getVisibility());
        assertTrue(name.isShowing());
        field.setText("Meeting");
        name.findViewById(R.id.tv_upsumit).performClick();
        // Host.idle lets the save started by the submit finish before the database is read.
        Host.idle();
        assertTrue(editor.isFinishing());

        InfoModel note = notes(0).get(0);
        assertEquals("Meeting", note.getNotename());
        // The picture column holds Base64 of an image that BitmapFactory can decode.
        byte[] png = Base64.decode(note.getPicture(), Base64.DEFAULT);
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));
        // playinfo is a JSON array with one entry per page; its first entry parses as Dots, and
        // stroke sends 11 dots (i from 0 to 10), so all 11 are stored.
        List<Dots> dots = JSONObject.parseArray(JSONObject.parseArray(note.getPlayinfo()).get(0).toString(), Dots.class);
        assertEquals(11, dots.size());
        // jsonkey lists the pages written, here only page 1.
        assertEquals("[1]", note.getJsonkey());
        assertEquals("Meeting", homeFirstName(main));

        // A new note with no strokes finishes at once, leaves no dialog showing and adds no row,
        // so the count stays 1.
        AddPenActivity empty = newNote(0);
        click(empty.findViewById(R.id.tv_finish));
        assertTrue(empty.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, notes(0).size());

        // Writing page 2 on the reopened note makes leaving show the save prompt, confirmed with
        // tv_sumit rather than the name dialog's tv_upsumit; the same row is updated, so the count
        // stays 1 and jsonkey becomes [1,2].
        AddPenActivity opened = openNote(0, 0);
        stroke(2, 75, 40, 105, 120);
        click(opened.findViewById(R.id.tv_finish));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sumit).performClick();
        Host.idle();
        assertTrue(opened.isFinishing());
        assertEquals(1, notes(0).size());
        assertEquals("[1,2]", notes(0).get(0).getJsonkey());
    }

    /**
     * Walks the actions sheet of a saved note through rename, replay, save, and the star and pin
     * toggles, then stars and pins notes that were never saved.
     */
    @Test
    public void actionsSheet() throws Exception {
        MainActivity main = Host.launch(MainActivity.class);
        saveNew(0, "Plan");
        AddPenActivity editor = openNote(0, 0);
        Dialog sheet = sheet(editor);
        // The sheet's header shows the note's stored name.
        assertEquals("Plan", ((TextView) sheet.findViewById(R.id.tv_notedgname)).getText().toString());
        click(sheet.findViewById(R.id.ig_upName));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_upname)).setText("Plan B");
        rename.findViewById(R.id.tv_upsumit).performClick();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Replay starts from a fresh sheet; the loop waits up to 200 rounds of 20 ms, about 4 s,
        // idling the main looper each round, until the replay's completion toast appears.
        click(sheet(editor).findViewById(R.id.ll_huifang));
        for (int i = 0; i < 200 && !"回放完毕".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            Host.idle();
        }
        assertEquals("回放完毕", ShadowToast.getTextOfLatestToast());
        // After replay the stroke is on the layer again, so more than 50 black pixels show.
        assertTrue(EditorTest.pixels(editor, Color.BLACK) > 50);
        // Saving from the sheet closes the editor and keeps the name set by the rename, both in
        // the row and on the home list.
        click(sheet(editor).findViewById(R.id.ll_save));
        assertTrue(editor.isFinishing());
        assertEquals("Plan B", notes(0).get(0).getNotename());
        assertEquals("Plan B", homeFirstName(main));

        // star and pin, then unstar and unpin, an opened note
        String[] labels = {"标星", "置顶", "取消标星", "取消置顶"};
        // Each pass reopens the note, reads the label that shows the state before the click, then
        // clicks the row. Traced: pass 0 stars (showzy 1, ontop 0), pass 1 pins (1, 1), pass 2
        // unstars (0, 1), pass 3 unpins (0, 0), which is what the two expected-value expressions
        // give.
        int[] rows = {R.id.ll_jiaxing, R.id.ll_ding, R.id.ll_jiaxing, R.id.ll_ding};
        int[] labelIds = {R.id.tv_xing, R.id.tv_ding, R.id.tv_xing, R.id.tv_ding};
        for (int i = 0; i < 4; i++) {
            editor = openNote(0, 0);
            sheet = sheet(editor);
            assertEquals(labels[i], ((TextView) sheet.findViewById(labelIds[i])).getText().toString());
            click(sheet.findViewById(rows[i]));
            // Starring or pinning from the sheet also closes the editor.
            assertTrue(editor.isFinishing());
            InfoModel note = notes(0).get(0);
            assertEquals(i < 2 ? 1 : 0, note.getShowzy());
            assertEquals(i == 1 || i == 2 ? 1 : 0, note.getOntop());
        }

        // a new note in folder 1, starred or pinned from the sheet, is saved there at once
        AddPenActivity fresh = newNote(1);
        stroke(1, 15, 40, 45, 120);
        click(sheet(fresh).findViewById(R.id.ll_jiaxing));
        assertEquals("标星成功", ShadowToast.getTextOfLatestToast());
        fresh = newNote(1);
        stroke(1, 15, 40, 45, 120);
        click(sheet(fresh).findViewById(R.id.ll_ding));
        assertEquals("置顶成功", ShadowToast.getTextOfLatestToast());
        // Folder 1 now holds both notes; in findAll's order the pinned one comes first with ontop
        // 1, and the starred one second with showzy 1 and page list [1].
        List<InfoModel> folder = notes(1);
        assertEquals(2, folder.size());
        assertEquals(1, folder.get(0).getOntop());
        assertEquals(1, folder.get(1).getShowzy());
        assertEquals("[1]", folder.get(1).getJsonkey());
    }

    /**
     * Exports under the shadowed external storage: a JPEG into DCIM, a PDF of every page, and a
     * one-page PDF.
     */
    @Test
    public void imageAndPdfExports() throws Exception {
        // mkdirs returning true shows DCIM did not exist before, so the listFiles count below sees
        // only what the export wrote.
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        assertTrue(dcim.mkdirs());
        // Registering MediaStoreOfOldApps under MediaStore.AUTHORITY makes the export's media
        // insert land there, where its values can be checked.
        MediaStoreOfOldApps media = new MediaStoreOfOldApps();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        AddPenActivity editor = newNote(0);
        stroke(1, 15, 40, 45, 120);
        stroke(2, 75, 40, 105, 120);

        // The photo action writes exactly one file, whose first two bytes 0xFF 0xD8 are the JPEG
        // start-of-image marker.
        click(sheet(editor).findViewById(R.id.ll_savephoto));
        assertEquals("已经保存成功", ShadowToast.getTextOfLatestToast());
        File[] images = dcim.listFiles();
        assertEquals(1, images.length);
        try (FileInputStream in = new FileInputStream(images[0])) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        // The media insert records that file's absolute path in the DATA column.
        assertEquals(images[0].getAbsolutePath(), media.inserted.getAsString(MediaStore.Images.Media.DATA));

        // Host.run(1000) gives the export time to start its view intent; the PDF it names has 93
        // pages although only pages 1 and 2 were written.
        click(sheet(editor).findViewById(R.id.ll_savepdf));
        Host.run(1000);
        assertEquals(93, pages(viewed(editor)));
        assertTrue(EditorTest.pixels(editor, Color.BLACK, false) > 50); // page 2 is on screen again

        // This PDF action's intent is not yet started when the click returns, so it is polled up
        // to 200 times, 20 ms apart, and its file must have exactly one page.
        click(sheet(editor).findViewById(R.id.ll_savedypdf));
        Intent view = null;
        for (int i = 0; i < 200 && view == null; i++) {
            Thread.sleep(20);
            Host.idle();
            view = shadowOf(Host.app()).getNextStartedActivity();
        }
        assertEquals(1, pages(pdfOf(view)));
    }

    /** A PDF that cannot be written is reported, and the page controls come back. */
    @Test
    public void pdfThatCannotBeWrittenIsReported() throws Exception {
        // External storage is pointed at a plain file, so nothing can be written under it. The
        // test expects the failure toast, the latest dialog no longer showing, and the switch
        // button visible again.
        File notAFolder = new File(Host.app().getCacheDir(), "storage");
        assertTrue(notAFolder.createNewFile());
        ShadowEnvironment.setExternalStorageDirectory(notAFolder.toPath());
        AddPenActivity editor = newNote(0);
        click(sheet(editor).findViewById(R.id.ll_savepdf));
        Host.run(1000);
        assertEquals("保存pdf失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.imgButton).getVisibility());
    }

    /** The PDF that the view intent the editor started points at. */
    static String viewed(AddPenActivity editor) {
        // getNextStartedActivity takes the intent off the application's queue, so each started
        // intent is read once and the call must come after the editor started it.
        Intent view = shadowOf(Host.app()).getNextStartedActivity();
        return pdfOf(view);
    }

    /**
     * Asserts a view action with the PDF type and returns the data URI as a string for pages to
     * open.
     */
    static String pdfOf(Intent view) {
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        return view.getData().toString();
    }

    /**
     * The device's media store as an app that targets API 28 (as this one does) sees it: it takes
     * the file path in _data, which Robolectric's own media store refuses as for newer apps.
     */
    static class MediaStoreOfOldApps extends ContentProvider {
        /**
         * Values of the most recent insert; null until one arrives.
         */
        ContentValues inserted;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Keeps the values and answers with id 1 appended to the given URI, so the caller gets a
         * non-null row URI.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            return ContentUris.withAppendedId(uri, 1);
        }

        /**
         * The other operations find and change nothing: query and getType give null, delete and
         * update report zero rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Requires an unencrypted PDF and returns its page count; the finally block closes the reader
     * even when the assert fails.
     */
    static int pages(String pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf);
        try {
            assertFalse(reader.isEncrypted());
            return reader.getNumberOfPages();
        } finally {
            reader.close();
        }
    }
}
