/*
 * Robolectric tests drive MainActivity's home screen through real clicks, then check its views and
 * what FileDaoImpl and NoteDaoImpl have stored. Each test first saves folders and notes straight
 * through the DAOs, so the activity reads that data when it launches. The assertions expect folder
 * and note ids to count from 1 in save order, and they check results by those ids. The static
 * helpers at the end are shared with the other test classes in this package through static
 * imports. click and row advance Host's clock so that dialogs, toasts and list refreshes have run
 * before anything is asserted.
 */
package com.mivanex.remember.ui.fg_01;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivanex.remember.Host;
import com.mivanex.remember.R;
import com.mivanex.remember.ui.MainActivity;
import com.mivanex.remember.ui.addnotes.AddPenActivity;
import com.mivanex.remember.ui.sqllite.dao.impl.FileDaoImpl;
import com.mivanex.remember.ui.sqllite.dao.impl.NoteDaoImpl;
import com.mivanex.remember.ui.sqllite.model.FileModel;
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

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen (MainActivity showing Fg_home). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /** Folders and the fid-0 notes, pinned first; no notes shows the create-a-note state. */
    @Test
    public void homeListsFoldersAndNotesPinnedFirst() throws Exception {
        // With an empty database the create-a-note block is shown and the note list is hidden.
        Activity empty = Host.launch(MainActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_cNote).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rl_notlist).getVisibility());
        Host.screenshot(empty, "home-empty");

        // Work gets fid 1 and Home fid 2, so the note "inside" belongs to Work and must not appear
        // on home, which lists only fid-0 notes; ontop 1 marks "pinned".
        folder("Work", "2024-01-01 10:00:00");
        folder("Home", "2024-01-02 10:00:00");
        note(0, "plain", "2024-01-01 10:00:00", 0);
        note(0, "pinned", "2024-01-02 10:00:00", 1);
        note(1, "inside", "2024-01-03 10:00:00", 0);
        Activity home = Host.launch(MainActivity.class);
        assertEquals(View.GONE, home.findViewById(R.id.ll_cNote).getVisibility());
        // Folders are listed in save order.
        assertEquals(Arrays.asList("Work", "Home"), texts(home, R.id.ry_filelist, R.id.tv_name));
        // "pinned" is expected first, and its row 0 is expected to show the pin marker ig_intop.
        assertEquals(Arrays.asList("pinned", "plain"), texts(home, R.id.ry_info, R.id.tv_noteName));
        assertEquals(View.VISIBLE, row(home, R.id.ry_info, 0).findViewById(R.id.ig_intop).getVisibility());
        Host.screenshot(home, "home-list");
    }

    /** New folder from the menu, 1 to 10 characters. */
    @Test
    public void newFolderFromMenu() throws Exception {
        // The database starts empty, so the first folder saved can be read back with get(0).
        Activity home = Host.launch(MainActivity.class);
        menu(home, R.id.ll_newfile);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting the empty field shows a toast and saves nothing.
        click(dialog.findViewById(R.id.tv_sumit));
        assertEquals("添加失败添加文件夹为空", ShadowToast.getTextOfLatestToast());
        // Eleven characters is one over the 10-character limit: the length warning shows, the
        // dialog stays open and no folder is stored.
        type(dialog, R.id.et_file, "abcdefghijk");
        click(dialog.findViewById(R.id.tv_sumit));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_notelength).getVisibility());
        assertTrue(dialog.isShowing());
        assertTrue(new FileDaoImpl(Host.app()).findAll().isEmpty());

        // A valid name saves the folder, shows the success toast and refreshes the home folder
        // list without a relaunch.
        type(dialog, R.id.et_file, "Travel");
        click(dialog.findViewById(R.id.tv_sumit));
        assertEquals("文件夹创建成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Travel", new FileDaoImpl(Host.app()).findAll().get(0).getFilename());
        assertEquals(Arrays.asList("Travel"), texts(home, R.id.ry_filelist, R.id.tv_name));
    }

    /** Rename a folder; delete a folder with its notes; folder 1 is refused. */
    @Test
    public void renameAndDeleteFolders() {
        // System gets fid 1 and Old fid 2, and each holds one note, so the later delete can be
        // checked to remove only its own folder's notes.
        folder("System", "2024-01-01 10:00:00");
        folder("Old", "2024-01-02 10:00:00");
        note(2, "in old", "2024-01-02 10:00:00", 0);
        note(1, "in system", "2024-01-02 10:00:00", 0);
        Activity home = Host.launch(MainActivity.class);

        // The rename dialog for row 1 (Old) applies the same empty and over-10-characters checks
        // as the new-folder dialog.
        click(row(home, R.id.ry_filelist, 1).findViewById(R.id.ig_fileupate));
        Dialog rename = ShadowDialog.getLatestDialog();
        click(rename.findViewById(R.id.tv_upsumit));
        assertEquals("修改文件夹为空", ShadowToast.getTextOfLatestToast());
        type(rename, R.id.et_upfile, "abcdefghijk");
        click(rename.findViewById(R.id.tv_upsumit));
        assertEquals(View.VISIBLE, rename.findViewById(R.id.tv_notelength).getVisibility());
        type(rename, R.id.et_upfile, "New");
        click(rename.findViewById(R.id.tv_upsumit));
        // The new name replaces the old one at the same position.
        assertEquals(Arrays.asList("System", "New"), texts(home, R.id.ry_filelist, R.id.tv_name));

        // Deleting fid 1 is refused with a toast, and no confirmation dialog is expected.
        click(row(home, R.id.ry_filelist, 0).findViewById(R.id.ig_delete));
        assertEquals("此文件为系统重要文件不能删除", ShadowToast.getTextOfLatestToast());
        // Deleting fid 2 needs confirmation through tv_delsumit. Afterwards the folder and its
        // fid-2 note are gone, and the fid-1 note remains.
        click(row(home, R.id.ry_filelist, 1).findViewById(R.id.ig_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delsumit));
        assertEquals(Arrays.asList("System"), texts(home, R.id.ry_filelist, R.id.tv_name));
        assertTrue(new NoteDaoImpl(Host.app()).findAll(2).isEmpty());
        assertEquals(1, new NoteDaoImpl(Host.app()).findAll(1).size());
    }

    /** Tapping a folder opens NoteList_A with its name and its notes. */
    @Test
    public void folderOpensItsNoteList() {
        // Work is fid 1, so "memo" lies inside it, while "home note" at fid 0 must not appear in
        // the folder's list.
        folder("Work", "2024-01-01 10:00:00");
        note(1, "memo", "2024-01-01 10:00:00", 0);
        note(0, "home note", "2024-01-01 10:00:00", 0);
        Activity home = Host.launch(MainActivity.class);
        // Tapping the row body starts NoteList_A, which is expected to show the folder's name in
        // its title.
        click(row(home, R.id.ry_filelist, 0).findViewById(R.id.rl_fileitem));
        Activity list = Host.next(home);
        assertTrue(list instanceof NoteList_A);
        assertEquals("Work", ((TextView) list.findViewById(R.id.tv_noteAlname)).getText().toString());
        assertEquals(Arrays.asList("memo"), texts(list, R.id.ry_allnotelist, R.id.tv_noteName));
    }

    /** NoteName_A refuses an empty name, saves a named note, and the home list shows it. */
    @Test
    public void newNoteByName() throws Exception {
        // ig_addNote starts NoteName_A, which Host.next is used to obtain.
        Activity home = Host.launch(MainActivity.class);
        click(home.findViewById(R.id.ig_addNote));
        Activity name = Host.next(home);
        assertTrue(name instanceof NoteName_A);
        // With et_name empty, create only shows a toast, and the activity does not finish.
        click(name.findViewById(R.id.tv_create));
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        ((EditText) name.findViewById(R.id.et_name)).setText("Diary");
        // A named note finishes NoteName_A. The home activity, already running, then lists "Diary"
        // and shows its note list.
        click(name.findViewById(R.id.tv_create));
        assertTrue(name.isFinishing());
        assertEquals(Arrays.asList("Diary"), texts(home, R.id.ry_info, R.id.tv_noteName));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_notlist).getVisibility());
        Host.screenshot(home, "home-new-note");
    }

    /** Rename, seal, reopen and delete a note from the home list; an open note opens the editor. */
    @Test
    public void noteActionsFromHome() throws Exception {
        // "first" is noteid 1 and "second" noteid 2, and the home list shows them in that order.
        note(0, "first", "2024-01-01 10:00:00", 0);
        note(0, "second", "2024-01-02 10:00:00", 0);
        Activity home = Host.launch(MainActivity.class);

        // Renaming row 1 changes its name where it stands.
        click(row(home, R.id.ry_info, 1).findViewById(R.id.ig_noteup));
        Dialog rename = ShadowDialog.getLatestDialog();
        type(rename, R.id.et_upnote, "renamed");
        click(rename.findViewById(R.id.tv_upsumit));
        assertEquals(Arrays.asList("first", "renamed"), texts(home, R.id.ry_info, R.id.tv_noteName));

        // Seal: the row's body no longer opens the note.
        click(row(home, R.id.ry_info, 0).findViewById(R.id.ig_kai));
        // Confirming the seal stores fengcun 0 for the first note and disables the row body.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delsumit));
        assertEquals("已经封存", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new NoteDaoImpl(Host.app()).findAll(0).get(0).getFengcun());
        assertFalse(row(home, R.id.ry_info, 0).findViewById(R.id.rl_note).isEnabled());
        Host.screenshot(home, "home-sealed");

        // Reopen: this note opens, the others are sealed (one open note at a time).
        click(row(home, R.id.ry_info, 0).findViewById(R.id.ig_kai));
        // Confirming the reopen stores fengcun 1 for this note and 0 for the other, and DAO order
        // matches screen order here.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delsumit));
        assertEquals("已经开启", ShadowToast.getTextOfLatestToast());
        List<InfoModel> notes = new NoteDaoImpl(Host.app()).findAll(0);
        assertEquals(1, notes.get(0).getFengcun());
        assertEquals(0, notes.get(1).getFengcun());
        View open = row(home, R.id.ry_info, 0).findViewById(R.id.rl_note);
        assertTrue(open.isEnabled());
        // With the note open, tapping its body starts AddPenActivity with the note's id in the
        // "noteid" extra.
        click(open);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(AddPenActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(notes.get(0).getNoteid(), editor.getIntExtra("noteid", -1));

        // Deleting row 1 after confirmation leaves only "first".
        click(row(home, R.id.ry_info, 1).findViewById(R.id.ig_notedelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delsumit));
        assertEquals(Arrays.asList("first"), texts(home, R.id.ry_info, R.id.tv_noteName));
    }

    /**
     * Edit mode, select all, cancel; batch move refusals; a batch move through MoveFile_A
     * and a batch delete each leave edit mode, and show the create-a-note state when no home note
     * is left.
     */
    @Test
    public void editModeBatchMoveAndDelete() throws Exception {
        // System is fid 1 and Trash fid 2. "in trash" is noteid 1, while "a" and "b" are noteids 2
        // and 3, which the move intent must carry.
        folder("System", "2024-01-01 10:00:00");
        folder("Trash", "2024-01-02 10:00:00");
        note(2, "in trash", "2024-01-01 10:00:00", 0);
        note(0, "a", "2024-01-01 10:00:00", 0);
        note(0, "b", "2024-01-02 10:00:00", 0);
        Activity home = Host.launch(MainActivity.class);

        // Edit mode shows the batch bar ll_allbian and a check box ig_Click on each row.
        menu(home, R.id.ll_bianji);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_allbian).getVisibility());
        assertEquals(View.VISIBLE, row(home, R.id.ry_info, 0).findViewById(R.id.ig_Click).getVisibility());
        // Moving with nothing selected is refused with a toast.
        click(home.findViewById(R.id.rl_move));
        assertEquals("请选择你要移动笔记", ShadowToast.getTextOfLatestToast());
        click(home.findViewById(R.id.tv_allchoose));
        Host.screenshot(home, "home-edit-all");
        // With everything selected, the move is refused with a different toast.
        click(home.findViewById(R.id.rl_move));
        assertEquals("文件夹不可以移动", ShadowToast.getTextOfLatestToast());

        // Cancel leaves edit mode and hides the bar and the row check boxes.
        click(home.findViewById(R.id.tv_allcanel));
        assertEquals(View.GONE, home.findViewById(R.id.ll_allbian).getVisibility());
        assertEquals(View.GONE, row(home, R.id.ry_info, 0).findViewById(R.id.ig_Click).getVisibility());

        menu(home, R.id.ll_bianji);
        // In edit mode, tapping a row body selects the note instead of opening it.
        click(row(home, R.id.ry_info, 0).findViewById(R.id.rl_note));
        click(row(home, R.id.ry_info, 1).findViewById(R.id.rl_note));
        click(home.findViewById(R.id.rl_move));
        Activity move = Host.next(home);
        assertTrue(move instanceof MoveFile_A);
        // The selected ids arrive in row order in "listnoteid".
        assertArrayEquals(new int[]{2, 3}, move.getIntent().getIntArrayExtra("listnoteid"));
        // The new folder "Kept" becomes fid 3 and row 2 of ry_file, and both notes are moved into
        // it.
        click(move.findViewById(R.id.tv_newFile));
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.et_file, "Kept");
        click(dialog.findViewById(R.id.tv_sumit));
        click(row(move, R.id.ry_file, 2));
        click(move.findViewById(R.id.tv_movefile));
        // After the move, home has left edit mode with the menu icon back and the bar hidden. The
        // new folder is listed, and with no fid-0 note left the create-a-note state shows.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ig_menu).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_allbian).getVisibility());
        assertEquals(Arrays.asList("System", "Trash", "Kept"), texts(home, R.id.ry_filelist, R.id.tv_name));
        assertEquals(View.GONE, row(home, R.id.ry_filelist, 0).findViewById(R.id.ig_Click).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_cNote).getVisibility());
        assertEquals(2, new NoteDaoImpl(Host.app()).findAll(3).size());

        // A fresh home note "c" is added so the batch delete below has a note as well as a folder
        // to remove.
        click(home.findViewById(R.id.ig_addNote));
        Activity name = Host.next(home);
        ((EditText) name.findViewById(R.id.et_name)).setText("c");
        click(name.findViewById(R.id.tv_create));
        menu(home, R.id.ll_bianji);
        // Selecting Trash (row 1) and the note, then confirming, deletes both, and Trash's own
        // note goes with it.
        click(row(home, R.id.ry_filelist, 1).findViewById(R.id.ig_Click));
        click(row(home, R.id.ry_info, 0).findViewById(R.id.rl_note));
        click(home.findViewById(R.id.rl_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delsumit));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("System", "Kept"), texts(home, R.id.ry_filelist, R.id.tv_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_cNote).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_notlist).getVisibility());
        assertTrue(new NoteDaoImpl(Host.app()).findAll(2).isEmpty());
    }

    /** Show and hide summaries; sort by creation and by update time. */
    @Test
    public void summariesAndSorting() {
        // Creation order and update order disagree: Older was created first but updated last, and
        // Newer the reverse. The notes mirror this, so each sort gives a distinct order.
        folder("Older", "2024-01-01 10:00:00", "2024-03-01 10:00:00");
        folder("Newer", "2024-02-01 10:00:00", "2024-02-02 10:00:00");
        note(0, "early", "2024-01-01 10:00:00", "2024-03-01 10:00:00", 0);
        note(0, "late", "2024-02-01 10:00:00", "2024-02-02 10:00:00", 0);
        Activity home = Host.launch(MainActivity.class);

        // Summaries start hidden, and the menu entry toggles them. The text shown is the "text " +
        // name value that the note helper stores.
        assertEquals(View.GONE, row(home, R.id.ry_info, 0).findViewById(R.id.tv_pictinfo).getVisibility());
        menu(home, R.id.ll_showzy);
        TextView summary = row(home, R.id.ry_info, 0).findViewById(R.id.tv_pictinfo);
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("text early", summary.getText().toString());
        menu(home, R.id.ll_showzy);
        assertEquals(View.GONE, row(home, R.id.ry_info, 0).findViewById(R.id.tv_pictinfo).getVisibility());

        // Sorting by creation time puts the most recently created item first, for folders and
        // notes alike.
        menu(home, R.id.ll_cretetime);
        assertEquals(Arrays.asList("Newer", "Older"), texts(home, R.id.ry_filelist, R.id.tv_name));
        assertEquals(Arrays.asList("late", "early"), texts(home, R.id.ry_info, R.id.tv_noteName));
        // Sorting by update time puts the most recently updated first: Older, updated in March,
        // comes before Newer, updated in February.
        menu(home, R.id.ll_uptime);
        assertEquals(Arrays.asList("Older", "Newer"), texts(home, R.id.ry_filelist, R.id.tv_name));
        assertEquals(Arrays.asList("early", "late"), texts(home, R.id.ry_info, R.id.tv_noteName));
    }

    // --- helpers ---

    static void folder(String name, String date) {
        // Saves a folder whose creation and update times are equal.
        folder(name, date, date);
    }

    static void folder(String name, String date, String uptime) {
        // Saves straight through the DAO, so the folder's id follows the save order the tests rely
        // on.
        new FileDaoImpl(Host.app()).save(new FileModel(name, date, uptime));
    }

    static void note(int fid, String name, String date, int ontop) {
        // Saves a note whose creation and update times are equal.
        note(fid, name, date, date, ontop);
    }

    static void note(int fid, String name, String date, String uptime, int ontop) {
        // Only fid, name, times and ontop vary. The summary is always "text " + name, and every
        // other field is fixed.
        new NoteDaoImpl(Host.app()).save(new InfoModel(fid, name, date, "", "text " + name, uptime, ontop, 0, "", "", 1, 0));
    }

    /** Opens the overflow menu and taps one entry of the popup that shows. */
    private static void menu(Activity home, int entry) {
        click(home.findViewById(R.id.ig_menu));
        // The popup is found as the application's latest PopupWindow, not through the activity's
        // views.
        click(shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(entry));
    }

    static void click(View view) {
        // The test fails unless Host.click reports the click as handled. Running 1500 ms then lets
        // delayed work such as dialogs, toasts and list refreshes finish.
        assertTrue(Host.click(view));
        Host.run(1500);
    }

    /**
     * Sets the text directly, without sending key events.
     */
    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Running 100 ms lets pending layout complete. findViewHolderForAdapterPosition yields
        // null for a position not laid out, and then itemView throws, so only rows on screen can
        // be asked for.
        Host.run(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> texts(Activity activity, int listId, int textId) {
        RecyclerView list = activity.findViewById(listId);
        Host.run(100);
        List<String> texts = new ArrayList<>();
        // The count comes from the adapter while each row is fetched through row, so every item
        // must be laid out on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(activity, listId, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
