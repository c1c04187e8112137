/*
 * One Robolectric test drives NoteList_A for folder fid 1, launched with "fid" and "fname" extras,
 * through the same row actions as home. These are rename, seal and reopen, delete, summaries, both
 * sorts, batch move and delete, and a new note. Only fid-1 notes are listed, and the fid-0 note is
 * checked at the end to be untouched. The local menu helper opens the popup from ig_opensetting
 * rather than home's ig_menu.
 */
package com.mivanex.remember.ui.fg_01;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.mivanex.remember.Host;
import com.mivanex.remember.R;
import com.mivanex.remember.ui.addnotes.AddPenActivity;
import com.mivanex.remember.ui.sqllite.dao.impl.NoteDaoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.mivanex.remember.ui.fg_01.HomeTest.click;
import static com.mivanex.remember.ui.fg_01.HomeTest.folder;
import static com.mivanex.remember.ui.fg_01.HomeTest.note;
import static com.mivanex.remember.ui.fg_01.HomeTest.row;
import static com.mivanex.remember.ui.fg_01.HomeTest.texts;
import static com.mivanex.remember.ui.fg_01.HomeTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** NoteList_A, the note actions inside one folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoteListTest {

    /** Rename, seal, reopen, delete, batch move and delete, sorting, and a new note in this folder. */
    @Test
    public void noteActionsInsideFolder() throws Exception {
        // "old", "new" and "spare" get noteids 1 to 3 in Work, with creation and update orders
        // that differ; "home" is at fid 0.
        folder("Work", "2024-01-01 10:00:00");
        note(1, "old", "2024-01-01 10:00:00", "2024-03-01 10:00:00", 0);
        note(1, "new", "2024-02-01 10:00:00", "2024-02-02 10:00:00", 0);
        note(1, "spare", "2024-01-15 10:00:00", "2024-01-15 10:00:00", 0);
        note(0, "home", "2024-01-01 10:00:00", 0);
        Activity list = Host.launch(NoteList_A.class,
                new Intent(Host.app(), NoteList_A.class).putExtra("fid", 1).putExtra("fname", "Work"));
        // Before any sort, notes appear in save order.
        assertEquals(Arrays.asList("old", "new", "spare"), texts(list, R.id.ry_allnotelist, R.id.tv_noteName));

        click(row(list, R.id.ry_allnotelist, 0).findViewById(R.id.ig_noteup));
        Dialog rename = ShadowDialog.getLatestDialog();
        type(rename, R.id.et_upnote, "first");
        click(rename.findViewById(R.id.tv_upsumit));
        assertEquals(Arrays.asList("first", "new", "spare"), texts(list, R.id.ry_allnotelist, R.id.tv_noteName));

        // Sealing row 1 disables its body, and reopening enables it again.
        click(row(list, R.id.ry_allnotelist, 1).findViewById(R.id.ig_kai));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delsumit));
        assertEquals("已经封存", ShadowToast.getTextOfLatestToast());
        assertFalse(row(list, R.id.ry_allnotelist, 1).findViewById(R.id.rl_note).isEnabled());
        click(row(list, R.id.ry_allnotelist, 1).findViewById(R.id.ig_kai));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delsumit));
        assertEquals("已经开启", ShadowToast.getTextOfLatestToast());
        assertTrue(row(list, R.id.ry_allnotelist, 1).findViewById(R.id.rl_note).isEnabled());

        // Deleting "spare" after confirmation leaves two notes.
        click(row(list, R.id.ry_allnotelist, 2).findViewById(R.id.ig_notedelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delsumit));
        assertEquals(Arrays.asList("first", "new"), texts(list, R.id.ry_allnotelist, R.id.tv_noteName));

        menu(list, R.id.ll_showzy);
        assertEquals(View.VISIBLE, row(list, R.id.ry_allnotelist, 0).findViewById(R.id.tv_pictinfo).getVisibility());
        // By creation time "new" (February) leads, and by update time "first" (March) leads.
        menu(list, R.id.ll_cretetime);
        assertEquals(Arrays.asList("new", "first"), texts(list, R.id.ry_allnotelist, R.id.tv_noteName));
        menu(list, R.id.ll_uptime);
        assertEquals(Arrays.asList("first", "new"), texts(list, R.id.ry_allnotelist, R.id.tv_noteName));

        menu(list, R.id.ll_bianji);
        // Moving with nothing selected is refused, and ticking row 1 selects "new", noteid 2.
        click(list.findViewById(R.id.rl_move));
        assertEquals("请选择你要移动笔记", ShadowToast.getTextOfLatestToast());
        click(row(list, R.id.ry_allnotelist, 1).findViewById(R.id.ig_Click));
        Host.screenshot(list, "notelist-edit");
        click(list.findViewById(R.id.rl_move));
        // The move intent is only inspected, not launched, so the selection stays and the batch
        // delete then removes "new" and leaves edit mode.
        Intent move = shadowOf(list).getNextStartedActivity();
        assertEquals(MoveFile_A.class.getName(), move.getComponent().getClassName());
        assertArrayEquals(new int[]{2}, move.getIntArrayExtra("listnoteid"));
        click(list.findViewById(R.id.rl_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delsumit));
        assertEquals(Arrays.asList("first"), texts(list, R.id.ry_allnotelist, R.id.tv_noteName));
        assertEquals(View.GONE, list.findViewById(R.id.ll_allbian).getVisibility());
        // The fid-0 note survives every action taken inside the folder.
        assertEquals(1, new NoteDaoImpl(Host.app()).findAll(0).size());

        menu(list, R.id.ll_newnote);
        Intent editor = shadowOf(list).getNextStartedActivity();
        assertEquals(AddPenActivity.class.getName(), editor.getComponent().getClassName());
        // The new note is started in the editor with this folder's fid.
        assertEquals(1, editor.getIntExtra("fid", -1));
    }

    private static void menu(Activity list, int entry) {
        click(list.findViewById(R.id.ig_opensetting));
        click(shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(entry));
    }
}
