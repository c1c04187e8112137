/*
 * Checks the editor's handling of strokes the pen stored while unlinked. With the pen linked and
 * one stroke waiting, opening a new note shows an offer dialog, and accepting it runs a fetch. The
 * test expects the progress box to report each step and the stroke to be drawn. A second stroke
 * stored afterwards must come in through the save menu's sync action. The test draws on
 * EditorTest's pen-link and pixel-count helpers.
 */
package com.mivanex.remember.ui.addnotes;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivanex.remember.Host;
import com.mivanex.remember.R;
import com.tqltech.tqlpencomm.Dot;
import com.tqltech.tqlpencomm.PenCommAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.mivanex.remember.ui.addnotes.EditorTest.click;
import static com.mivanex.remember.ui.addnotes.EditorTest.pixels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pen's offline strokes, offered on a new note and fetched by the sync action. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorOfflineTest {

    /** The pen, while not linked, keeps a stroke from (x0, y0) to (x1, y1) on page 1. */
    static void offlineStroke(float x0, float x1) {
        PenCommAgent pen = PenCommAgent.GetInstance(Host.app());
        // Eleven dots: PEN_DOWN at i 0, PEN_MOVE for i 1 to 9, and PEN_UP with force 0 at i 10.
        for (int i = 0; i <= 10; i++) {
            Dot dot = new Dot();
            dot.type = i == 0 ? Dot.DotType.PEN_DOWN : i == 10 ? Dot.DotType.PEN_UP : Dot.DotType.PEN_MOVE;
            // x moves linearly from x0 to x1 and y from 40 to 120 in steps of 8. For example, with
            // x0 15 and x1 45, dot 5 lies at (30, 80).
            dot.x = (int) (x0 + (x1 - x0) * i / 10);
            dot.y = 40 + 8 * i;
            dot.force = i == 10 ? 0 : 150;
            dot.PageID = 1;
            pen.storeOfflineDot(dot);
        }
    }

    @After
    public void unlinkPen() {
        // The pen link set up by the test is undone after each test, so the next test starts
        // unlinked.
        EditorTest.unlinkThePen();
    }

    @Test
    public void offlineStrokesAreFetchedAndDrawn() throws Exception {
        EditorTest.linkThePen();
        offlineStroke(15, 45);
        AddPenActivity editor = Host.launch(AddPenActivity.class, new Intent(Host.app(), AddPenActivity.class).putExtra("fid", 0));
        // Opening a new note while linked, with offline dots waiting, is expected to show this
        // offer right away. tv_delsumit accepts it.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.tv_delsumit).performClick();

        // the bar follows the pen's progress one report at a time, and hides at 100
        View box = editor.findViewById(R.id.ll_dgproess);
        ProgressBar bar = editor.findViewById(R.id.progressbar);
        List<Integer> shown = new ArrayList<>();
        // Running one looper task at a time catches each progress value before the next report
        // replaces it. A value is recorded only when the box is visible and the value differs from
        // the last one recorded.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            if (box.getVisibility() == View.VISIBLE && (shown.isEmpty() || shown.get(shown.size() - 1) != bar.getProgress())) {
                shown.add(bar.getProgress());
                assertEquals(bar.getProgress() + "%", ((TextView) editor.findViewById(R.id.tv_handred)).getText().toString());
            }
        }
        // Ten distinct values are expected, with no 100 among them, because the box must be gone
        // and the bar reset to 0 by the end of the fetch.
        assertEquals(List.of(9, 18, 27, 36, 45, 54, 63, 72, 81, 90), shown);
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(0, bar.getProgress());
        Host.run(1000);
        // The helper from EditorTest counts black pixels. The first stroke must show up under one
        // flag and leave nothing under the other.
        assertTrue(pixels(editor, Color.BLACK, true) > 50);
        assertEquals(0, pixels(editor, Color.BLACK, false));
        Host.screenshot(editor, "editor-23-offline");

        // This stroke is stored after the editor opened, so only the sync action from the save
        // menu can bring it in.
        offlineStroke(75, 105);
        click(editor.findViewById(R.id.ig_savenote));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_tongbu));
        Host.run(1000);
        assertTrue(pixels(editor, Color.BLACK, false) > 50);
        // 22 is two strokes of 11 stored dots each, so both fetches must have kept every dot.
        assertEquals(22, editor.getRecognitionData(0, 0).get(0).size());
    }
}
