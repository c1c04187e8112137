/*
 * Shared helpers and tests for the note editor. linkThePen launches the start page with a bonded,
 * saved pen so the pen service connects; stroke then feeds eleven dots through PenCommAgent as the
 * pen would, and the editor draws them on the DrawView that is the last child of the page layout.
 * pixels renders that layer into a bitmap and counts near-matching pixels per half. The tests
 * write page 1 strokes at small x and later pages at larger x, so the halves show which page is
 * drawn after switches, colour changes, clearing and reopening. newNote, openNote and the other
 * static helpers are reused by EditorSaveTest.
 */
package com.mivanex.remember.ui.addnotes;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.mivanex.remember.Host;
import com.mivanex.remember.R;
import com.mivanex.remember.ui.bluetooth.oid.DrawView;
import com.mivanex.remember.ui.bluetooth.oidbluetooth.BluetoothLEService;
import com.mivanex.remember.ui.bluetooth.oidbluetooth.Dots;
import com.mivanex.remember.ui.sqllite.dao.impl.NoteDaoImpl;
import com.mivanex.remember.ui.sqllite.model.InfoModel;
import com.mivanex.remember.ui.startpage.StartPage_A;
import com.mivanex.remember.utils.PreferencesUtils;
import com.tqltech.tqlpencomm.Dot;
import com.tqltech.tqlpencomm.PenCommAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pen dots drawn page by page, the pen tools, reopening a saved note. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * The address bonded and stored as the saved pen that the start page links to.
     */
    static final String MAC = "00:11:22:33:44:55";

    @Before
    public void linkPen() {
        linkThePen();
    }

    @After
    public void unlinkPen() {
        unlinkThePen();
    }

    /** Leaves no linked pen in the static state that later test classes share. */
    static void unlinkThePen() {
        // Resets the agent and clears both static fields the app reads for the link and the
        // service.
        PenCommAgent.reset();
        BluetoothLEService.isPenConnected = false;
        StartPage_A.mService = null;
    }

    /** The pen linked as a later launch links a saved pen: StartPage_A binds the service and connects. */
    static void linkThePen() {
        // Starting from no link means the assert at the end proves this launch made the
        // connection.
        PenCommAgent.reset();
        BluetoothLEService.isPenConnected = false;
        // Permissions, the served service and the bonded pen must exist before StartPage_A
        // launches, because the launch is what binds and connects.
        Host.grantPermissions();
        Host.serveBluetoothService();
        Host.bondPens("SmartPen", MAC);
        // FIRSTCOME false and a stored mac give the start page a saved pen to link to.
        PreferencesUtils.putBoolean(Host.app(), "FIRSTCOME", false);
        PreferencesUtils.putString(Host.app(), "mac", MAC);
        Host.launch(StartPage_A.class);
        // Host.run(1500) gives the bind and connect time to finish before the status is checked.
        Host.run(1500);
        assertTrue(BluetoothLEService.getPenStatus());
    }

    /** Opens a new note in folder fid, as NoteList_A does, and declines the offline offer. */
    static AddPenActivity newNote(int fid) {
        // fid is the folder the new note will be saved into.
        Intent intent = new Intent(Host.app(), AddPenActivity.class).putExtra("fid", fid);
        AddPenActivity editor = Host.launch(AddPenActivity.class, intent);
        // The latest dialog must be the offer at this point, so nothing may show another dialog
        // during launch.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delcanel).performClick();
        Host.run(1000);
        return editor;
    }

    /** A new note in folder fid with a stroke on page 1, named and saved as a user leaves it. */
    static void saveNew(int fid, String name) {
        AddPenActivity editor = newNote(fid);
        // The stroke makes the note non-empty, so leaving asks for a name instead of closing at
        // once.
        stroke(1, 15, 40, 45, 120);
        click(editor.findViewById(R.id.tv_finish));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_upname)).setText(name);
        dialog.findViewById(R.id.tv_upsumit).performClick();
        Host.idle();
        assertTrue(editor.isFinishing());
    }

    /** Opens the note at pos of folder fid's list, with the extras Fg_home and NoteList_A pass. */
    static AddPenActivity openNote(int fid, int pos) {
        // Every extra comes from the stored row; the picture is passed as raw bytes decoded from
        // its Base64 column.
        InfoModel note = new NoteDaoImpl(Host.app()).findAll(fid).get(pos);
        Intent intent = new Intent(Host.app(), AddPenActivity.class)
                .putExtra("fid", note.getFid())
                .putExtra("beforeName", note.getNotename())
                .putExtra("noteid", note.getNoteid())
                .putExtra("ontop", note.getOntop())
                .putExtra("showzy", note.getShowzy())
                .putExtra("pos", pos)
                .putExtra("picture", Base64.decode(note.getPicture().getBytes(), Base64.DEFAULT));
        AddPenActivity editor = Host.launch(AddPenActivity.class, intent);
        Dialog offer = ShadowDialog.getLatestDialog();
        // The offer is answered only when a dialog is showing and has the decline button, so a
        // reopen that shows no offer, or a stale earlier dialog, is left alone.
        if (offer != null && offer.isShowing() && offer.findViewById(R.id.tv_delcanel) != null) {
            offer.findViewById(R.id.tv_delcanel).performClick();
            Host.run(1000);
        }
        return editor;
    }

    /** The pen writes a stroke from (x0, y0) to (x1, y1) in paper units on the given page. */
    static void stroke(int page, float x0, float y0, float x1, float y1) {
        // Eleven dots, i from 0 to 10: the first is PEN_DOWN and the last PEN_UP with force 0, the
        // rest PEN_MOVE with force 150, each i tenths of the way from start to end.
        PenCommAgent pen = PenCommAgent.GetInstance(Host.app());
        for (int i = 0; i <= 10; i++) {
            Dot.DotType type = i == 0 ? Dot.DotType.PEN_DOWN : i == 10 ? Dot.DotType.PEN_UP : Dot.DotType.PEN_MOVE;
            // Each coordinate is split into its integer part and its hundredths: with x0 15 and x1
            // 45, i 1 gives x 18.0, so x 18 and fx 0; a value of 12.37 would give 12 and 37.
            float x = x0 + (x1 - x0) * i / 10, y = y0 + (y1 - y0) * i / 10;
            Dot dot = new Dot();
            dot.x = (int) x;
            dot.fx = Math.round((x - (int) x) * 100);
            dot.y = (int) y;
            dot.fy = Math.round((y - (int) y) * 100);
            dot.type = type;
            dot.force = type == Dot.DotType.PEN_UP ? 0 : 150;
            dot.PageID = page;
            // BookID is 0 for every dot, and Counter numbers the dots 0 to 10 within a stroke.
            dot.BookID = 0;
            dot.Counter = i;
            pen.writeDot(dot);
        }
        // Idling lets the editor handle the dots before the caller counts pixels.
        Host.idle();
    }

    /**
     * Fails the test when Host.click returns false for the view.
     */
    static void click(View view) {
        assertTrue(Host.click(view));
    }

    /**
     * The drawing layer is taken as the page layout's last child, so a view added after it would
     * be read instead.
     */
    static DrawView layer(AddPenActivity editor) {
        ViewGroup page = editor.findViewById(R.id.mylayout);
        return (DrawView) page.getChildAt(page.getChildCount() - 1);
    }

    /** Pixels of the given colour that the layer shows in its left or right half. */
    static int pixels(AddPenActivity editor, int color, boolean left) {
        // The layer alone is drawn into a fresh ARGB bitmap of its own size, so nothing else on
        // screen is counted.
        DrawView layer = layer(editor);
        Bitmap bitmap = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(bitmap));
        int count = 0;
        // The halves split at width / 2: for a 1080-pixel layer, left is x 0 to 539 and right is
        // 540 to 1079, so the two calls cover every column once.
        int from = left ? 0 : bitmap.getWidth() / 2, to = left ? bitmap.getWidth() / 2 : bitmap.getWidth();
        for (int x = from; x < to; x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                // A pixel counts when it is nearly opaque (alpha above 200) and each of red, green
                // and blue is within 39 of the target, which also takes in antialiased edges.
                if (Color.alpha(p) > 200 && Math.abs(Color.red(p) - Color.red(color)) < 40
                        && Math.abs(Color.green(p) - Color.green(color)) < 40 && Math.abs(Color.blue(p) - Color.blue(color)) < 40) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts over the whole layer, both halves.
     */
    static int pixels(AddPenActivity editor, int color) {
        return pixels(editor, color, true) + pixels(editor, color, false);
    }

    /** A horizontal swipe over the page, handed to the window as a finger would. */
    static void fling(AddPenActivity editor, boolean toLeft) {
        // The events go to the decor view so they pass through normal dispatch; down, move and up
        // come 10 ms apart at mid-height, from x 250 to 50 for a left swipe and 50 to 250 for a
        // right one.
        View decor = editor.getWindow().getDecorView();
        float y = decor.getHeight() / 2f, from = toLeft ? 250 : 50, to = toLeft ? 50 : 250;
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, y, 0));
        Host.idle();
    }

    /** Shows the page strip (the switch button), scrolls it to the page and returns that cell. */
    static View stripCell(AddPenActivity editor, int page) {
        // The switch button is clicked only while the strip is hidden, so a strip already shown is
        // not clicked again.
        RecyclerView strip = editor.findViewById(R.id.ry_choosePage);
        if (strip.getVisibility() != View.VISIBLE) {
            click(editor.findViewById(R.id.imgButton));
        }
        // Scrolling and running 200 ms lays the cell out; findViewHolderForAdapterPosition returns
        // null for a position with no laid-out view, and the next call would then fail.
        strip.scrollToPosition(page);
        Host.run(200);
        return strip.findViewHolderForAdapterPosition(page).itemView;
    }

    /**
     * A cell counts as the current page when its ig_horImg view is visible.
     */
    static boolean marked(View cell) {
        return cell.findViewById(R.id.ig_horImg).getVisibility() == View.VISIBLE;
    }

    /**
     * Takes the page from the list's first dot, so the list must not be empty.
     */
    static int pageOf(List<Dots> dots) {
        return dots.get(0).pageID;
    }

    /**
     * Checks that only the current page's strokes are on the layer, that returning to a page
     * redraws its earlier strokes, and that the strip and swipes move between pages with a toast
     * at each end.
     */
    @Test
    public void penDotsAreDrawnPageByPage() throws Exception {
        AddPenActivity editor = newNote(0);
        stroke(1, 15, 40, 45, 120);
        int first = pixels(editor, Color.BLACK, true);
        assertTrue(first > 50);
        // Page 2's stroke lies at x 75 to 105 and page 1's at 15 to 45, so after the switch the
        // left half is empty and the right half holds the new stroke.
        stroke(2, 75, 40, 105, 120);
        assertEquals(0, pixels(editor, Color.BLACK, true));
        int second = pixels(editor, Color.BLACK, false);
        assertTrue(second > 50);
        assertTrue(marked(stripCell(editor, 2)));
        stroke(1, 15, 140, 45, 160); // back on page 1, whose first stroke is drawn again
        assertTrue(pixels(editor, Color.BLACK, true) > first);
        assertEquals(0, pixels(editor, Color.BLACK, false));
        // One dot list per written page; page 1 has two strokes of 11 dots each, so 22.
        List<List<Dots>> pages = editor.getRecognitionData(0, 0);
        assertEquals(2, pages.size());
        assertEquals(22, pages.get(0).size());
        assertEquals(1, pageOf(pages.get(0)));
        assertEquals(2, pageOf(pages.get(1)));

        View cell = stripCell(editor, 2);
        Host.screenshot(editor, "editor-17-page1");
        // Clicking page 2's cell switches the editor to page 2.
        cell.performClick();
        assertTrue(layer(editor).isDirty()); // invalidated, so the screen shows the redrawn layer
        Host.idle();
        assertEquals(0, pixels(editor, Color.BLACK, true));
        // The redraw shows the whole stroke written after the page switch, its first segment too.
        assertEquals(second, pixels(editor, Color.BLACK, false));
        // A right swipe (toLeft false) goes back to page 1; a second one there gets the toast
        // asserted next instead.
        fling(editor, false);
        assertTrue(marked(stripCell(editor, 1)));
        assertTrue(pixels(editor, Color.BLACK, true) > first);
        assertEquals(0, pixels(editor, Color.BLACK, false));
        fling(editor, false);
        assertEquals("不能左滑啦", ShadowToast.getTextOfLatestToast());
        // A left swipe moves forward to page 2 again.
        fling(editor, true);
        assertTrue(marked(stripCell(editor, 2)));
        assertTrue(pixels(editor, Color.BLACK, false) > 50);

        // Page 92 has no strokes, so nothing black shows; a left swipe from it gets the toast
        // asserted next.
        stripCell(editor, 92).performClick();
        Host.idle();
        assertEquals(0, pixels(editor, Color.BLACK));
        fling(editor, true);
        assertEquals("已经到最后一页了", ShadowToast.getTextOfLatestToast());
    }

    /** Picks the colour at index (0..7) in the popup the tool just opened. */
    static void pickColour(int index) {
        // The latest popup window is the colour picker; its content view holds one child per
        // colour.
        PopupWindow popup = shadowOf(Host.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup colours = (ViewGroup) popup.getContentView();
        colours.getChildAt(index).performClick();
        Host.idle();
        // Picking a colour also closes the popup.
        assertTrue(!popup.isShowing());
    }

    /**
     * Checks that index 2 of the pen popup draws #3981FA and index 7 of the colour popup draws
     * #FB5652, and that confirming the clear removes every page's strokes and recognition data.
     */
    @Test
    public void penToolsAndEraser() throws Exception {
        AddPenActivity editor = newNote(0);
        click(editor.findViewById(R.id.imgButton));
        click(editor.findViewById(R.id.ig_pen));
        pickColour(2);
        stroke(1, 15, 40, 45, 120);
        int blue = Color.parseColor("#3981FA"), red = Color.parseColor("#FB5652");
        assertTrue(pixels(editor, blue, true) > 50);

        click(editor.findViewById(R.id.ig_penColor));
        pickColour(7);
        stroke(1, 75, 40, 105, 120);
        // Blue pixels remain after red is chosen, so earlier strokes keep their colour.
        assertTrue(pixels(editor, red, false) > pixels(editor, blue, true));
        assertTrue(pixels(editor, blue, true) > 50);
        // A page 2 stroke gives the clear something to remove on a page other than the one shown.
        stroke(2, 15, 40, 45, 120);

        // The eraser tool reveals tv_clearNote, whose click opens the confirmation dialog.
        click(editor.findViewById(R.id.ig_penclear));
        View clear = editor.findViewById(R.id.tv_clearNote);
        assertEquals(View.VISIBLE, clear.getVisibility());
        click(clear);
        Host.screenshot(editor, "editor-18-colours");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> asks = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(asks, "确定清空本笔记所有页的笔迹吗？", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, asks.size()); // the words say that every page is cleared, as confirming does
        dialog.findViewById(R.id.tv_delsumit).performClick();
        assertTrue(layer(editor).isDirty()); // invalidated, so the screen shows the cleared layer
        // Host.run(1500) lets the clear finish; zero red and blue pixels and empty recognition
        // data show that every page was cleared.
        Host.run(1500);
        assertEquals(0, pixels(editor, red) + pixels(editor, blue));
        assertTrue(editor.getRecognitionData(0, 0).isEmpty());
    }

    /**
     * Saves strokes on pages 1 and 3, reopens the note with SDK_INT set to 22, and checks that
     * page 1 is drawn on opening and page 3's stroke appears after switching to it.
     */
    @Test
    public void reopenedNoteShowsItsStrokes() throws Exception {
        AddPenActivity editor = newNote(0);
        stroke(1, 15, 40, 45, 120);
        stroke(3, 75, 40, 105, 120);
        click(editor.findViewById(R.id.tv_finish));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_upname)).setText("Notes");
        name.findViewById(R.id.tv_upsumit).performClick();
        Host.idle();

        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22); // opened on an API 22 device
        AddPenActivity opened;
        // SDK_INT is restored in finally, so a failed open does not leave later code seeing API
        // 22.
        try {
            opened = openNote(0, 0);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Host.idle();
        Host.screenshot(opened, "editor-20-reopened");
        // Page 1's stroke is on the left and page 3's on the right, so on opening only the left
        // half is black.
        assertTrue(pixels(opened, Color.BLACK, true) > 50);
        assertEquals(0, pixels(opened, Color.BLACK, false));
        List<List<Dots>> pages = opened.getRecognitionData(0, 0);
        // Only written pages are listed: two entries, the second for page 3, since page 2 was
        // never written.
        assertEquals(2, pages.size());
        assertEquals(3, pageOf(pages.get(1)));
        stripCell(opened, 3).performClick();
        Host.idle();
        assertTrue(pixels(opened, Color.BLACK, false) > 50);
    }
}
