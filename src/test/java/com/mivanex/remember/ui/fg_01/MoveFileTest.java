/*
 * Robolectric tests launch MoveFile_A directly with intents built by move() and create(), seeding
 * data with HomeTest's helpers. With "noteid" or "listnoteid" it moves existing notes into the
 * tapped folder. With "createtype" and its companion extras it saves a new note into the chosen
 * folder and starts MainActivity. The results are read back from NoteDaoImpl by folder id.
 */
package com.mivanex.remember.ui.fg_01;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.mivanex.remember.Host;
import com.mivanex.remember.R;
import com.mivanex.remember.ui.MainActivity;
import com.mivanex.remember.ui.sqllite.dao.impl.NoteDaoImpl;
import com.mivanex.remember.ui.sqllite.model.InfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.mivanex.remember.ui.fg_01.HomeTest.click;
import static com.mivanex.remember.ui.fg_01.HomeTest.folder;
import static com.mivanex.remember.ui.fg_01.HomeTest.note;
import static com.mivanex.remember.ui.fg_01.HomeTest.row;
import static com.mivanex.remember.ui.fg_01.HomeTest.texts;
import static com.mivanex.remember.ui.fg_01.HomeTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MoveFile_A moves notes into a folder, or saves a new starred or pinned note. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoveFileTest {

    /** One note (noteid) or several (listnoteid) go into the tapped folder; a new folder there. */
    @Test
    public void movesNotesIntoTappedFolder() throws Exception {
        // A is fid 1 and B fid 2, and "one", "two" and "three" get noteids 1 to 3, all at fid 0.
        folder("A", "2024-01-01 10:00:00");
        folder("B", "2024-01-02 10:00:00");
        note(0, "one", "2024-01-01 10:00:00", 0);
        note(0, "two", "2024-01-01 10:00:00", 0);
        note(0, "three", "2024-01-01 10:00:00", 0);

        Activity single = Host.launch(MoveFile_A.class, move().putExtra("noteid", 1));
        // Row 1 is folder B, so noteid 1 ends up at fid 2, and the activity finishes after the
        // success toast.
        click(row(single, R.id.ry_file, 1));
        click(single.findViewById(R.id.tv_movefile));
        assertEquals("笔记移动成功", ShadowToast.getTextOfLatestToast());
        assertTrue(single.isFinishing());
        assertEquals("one", new NoteDaoImpl(Host.app()).findAll(2).get(0).getNotename());

        Activity batch = Host.launch(MoveFile_A.class, move().putExtra("listnoteid", new int[]{2, 3}));
        // The new-folder dialog applies the same 10-character limit here, and "C" becomes fid 3 at
        // row 2.
        click(batch.findViewById(R.id.tv_newFile));
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.et_file, "abcdefghijk");
        click(dialog.findViewById(R.id.tv_sumit));
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_notelength).getVisibility());
        type(dialog, R.id.et_file, "C");
        click(dialog.findViewById(R.id.tv_sumit));
        assertEquals(Arrays.asList("A", "B", "C"), texts(batch, R.id.ry_file, R.id.tv_name));
        Host.screenshot(batch, "movefile-folders");
        click(row(batch, R.id.ry_file, 2));
        click(batch.findViewById(R.id.tv_movefile));
        // Both notes now sit in fid 3, and none is left at fid 0.
        assertEquals(2, new NoteDaoImpl(Host.app()).findAll(3).size());
        assertTrue(new NoteDaoImpl(Host.app()).findAll(0).isEmpty());
    }

    /** The tapped folder alone stays marked while the list scrolls and its rows are reused. */
    @Test
    public void markStaysWithTheTappedFolder() {
        // Thirty folders do not fit on screen, so scrolling makes the list reuse row views.
        for (int i = 0; i < 30; i++) {
            folder("F" + i, "2024-01-01 10:00:00");
        }
        Activity move = Host.launch(MoveFile_A.class, move().putExtra("noteid", 1));
        RecyclerView list = move.findViewById(R.id.ry_file);
        // After row 0 is marked and the list scrolls to the end, no visible reused row may carry
        // the mark; back at the top, only position 0 does.
        click(row(move, R.id.ry_file, 0));
        list.scrollToPosition(29);
        Host.run(100);
        assertEquals(Arrays.asList(), marked(list));
        list.scrollToPosition(0);
        Host.run(100);
        assertEquals(Arrays.asList(0), marked(list));
    }

    /**
     * Collects the adapter positions of attached rows whose ll_ShopFen background has the marking
     * colour; the cast expects every row background to be a ColorDrawable.
     */
    private static List<Integer> marked(RecyclerView list) {
        List<Integer> marked = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.ll_ShopFen);
            if (((ColorDrawable) row.getBackground()).getColor() == Color.parseColor("#F5F6F7")) {
                marked.add(list.getChildAdapterPosition(list.getChildAt(i)));
            }
        }
        return marked;
    }

    /** A createtype of 0 saves a starred note, 1 a pinned note, into the chosen folder, then home. */
    @Test
    public void savesNewStarredOrPinnedNote() {
        // Row 1 is folder B, fid 2, for both saves below.
        folder("A", "2024-01-01 10:00:00");
        folder("B", "2024-01-02 10:00:00");

        // createtype 0 saves a starred note, shows its toast and starts MainActivity.
        Activity star = Host.launch(MoveFile_A.class, create(0, "starred").putExtra("jsonstring", "[[]]"));
        click(row(star, R.id.ry_file, 1));
        click(star.findViewById(R.id.tv_movefile));
        assertEquals("标星成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(star).getNextStartedActivity().getComponent().getClassName());

        Activity pin = Host.launch(MoveFile_A.class, create(1, "pinned").putExtra("jsonString", "[[]]"));
        click(row(pin, R.id.ry_file, 1));
        click(pin.findViewById(R.id.tv_movefile));
        assertEquals("置顶成功", ShadowToast.getTextOfLatestToast());

        // Both notes land in fid 2, with the pinned one listed first.
        List<InfoModel> notes = new NoteDaoImpl(Host.app()).findAll(2);
        assertEquals("pinned", notes.get(0).getNotename());
        assertEquals(1, notes.get(0).getOntop());
        assertEquals("starred", notes.get(1).getNotename());
        // The starred note has showzy 1 and ontop 0, while the pinned one has ontop 1.
        assertEquals(1, notes.get(1).getShowzy());
        assertEquals(0, notes.get(1).getOntop());
        assertEquals("[[]]", notes.get(1).getPlayinfo());
        assertEquals("[[]]", notes.get(0).getPlayinfo());
        // The note saved last is the open one.
        assertEquals(1, notes.get(0).getFengcun());
        assertEquals(0, notes.get(1).getFengcun());
    }

    /**
     * Base intent aimed at MoveFile_A, used alone for moves and extended by create.
     */
    private static Intent move() {
        return new Intent(Host.app(), MoveFile_A.class);
    }

    /**
     * Adds the create type and note name, plus fixed byte and key extras.
     */
    private static Intent create(int type, String name) {
        return move().putExtra("createtype", type).putExtra("bfname", name)
                .putExtra("mbytes", new byte[]{1, 2, 3}).putExtra("jsonkey", "[1]");
    }
}
