/*
 * Robolectric tests drive Search_A, which matches folder and note names against the text in
 * et_poi_ms, from the search button or the keyboard's search action. Matches fill ry_filelist and
 * ry_info, an empty query shows a toast, and no match shows ig_nosearch. Folder results open
 * NoteList_A. Note results take the same seal and reopen actions as home and open AddPenActivity,
 * where the note's stored strokes are checked.
 */
package com.mivanex.remember.ui.fg_01;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.mivanex.remember.Host;
import com.mivanex.remember.R;
import com.mivanex.remember.ui.addnotes.AddPenActivity;
import com.mivanex.remember.ui.sqllite.dao.impl.NoteDaoImpl;
import com.mivanex.remember.ui.sqllite.model.InfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static com.mivanex.remember.ui.fg_01.HomeTest.click;
import static com.mivanex.remember.ui.fg_01.HomeTest.folder;
import static com.mivanex.remember.ui.fg_01.HomeTest.row;
import static com.mivanex.remember.ui.fg_01.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search_A finds folders and notes by name; results open their folder or note. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    /**
     * A one-stroke JSON saved as a note's playinfo, which the editor must hold unchanged.
     */
    private static final String STROKE = "[[{\"bookID\":0,\"pageID\":1,\"pointX\":40,\"pointY\":40,\"force\":300,\"ntype\":0,\"penWidth\":3,\"ncolor\":0}]]";

    /** Button and keyboard searches, the empty and no-match cases, and opening a folder result. */
    @Test
    public void searchByButtonAndKeyboard() throws Exception {
        // Garden is fid 1 and holds "garden tools", while "shopping" at fid 0 must never match.
        folder("Garden", "2024-01-01 10:00:00");
        note(1, "garden tools", "");
        note(0, "shopping", "");
        Activity search = Host.launch(Search_A.class);
        EditText field = search.findViewById(R.id.et_poi_ms);

        // An empty query from the button only shows a toast.
        click(search.findViewById(R.id.tv_search));
        assertEquals("请输入您所要搜索的文字", ShadowToast.getTextOfLatestToast());
        field.setText("zzz");
        click(search.findViewById(R.id.tv_search));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ig_nosearch).getVisibility());
        Host.screenshot(search, "search-nomatch");

        field.setText("garden");
        // The keyboard search action runs the same search; Host.run is called because no click
        // helper advances the clock here.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.run(100);
        assertEquals(View.GONE, search.findViewById(R.id.ig_nosearch).getVisibility());
        // The lower-case query "garden" matches the folder named "Garden".
        assertEquals(Arrays.asList("Garden"), texts(search, R.id.ry_filelist, R.id.tv_name));
        assertEquals(Arrays.asList("garden tools"), texts(search, R.id.ry_info, R.id.tv_noteName));
        Host.screenshot(search, "search-results");

        field.setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入您所要搜索的文字", ShadowToast.getTextOfLatestToast());
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(search.isFinishing()); // only Back leaves the search

        // A folder result opens NoteList_A for that folder.
        click(row(search, R.id.ry_filelist, 0).findViewById(R.id.rl_fileitem));
        Activity list = Host.next(search);
        assertTrue(list instanceof NoteList_A);
        assertEquals(Arrays.asList("garden tools"), texts(list, R.id.ry_allnotelist, R.id.tv_noteName));
    }

    /** A note result seals and reopens, and opens the editor with that note's own strokes. */
    @Test
    public void noteResultSealsReopensAndOpensItsOwnStrokes() {
        // "alpha" is noteid 1 with no strokes, and "beta" is noteid 2 with STROKE, so a result
        // opening the wrong note would show up in the editor.
        note(0, "alpha", "");
        note(0, "beta", STROKE);
        Activity search = Host.launch(Search_A.class);
        ((EditText) search.findViewById(R.id.et_poi_ms)).setText("beta");
        click(search.findViewById(R.id.tv_search));

        click(row(search, R.id.ry_info, 0).findViewById(R.id.ig_kai));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delsumit));
        assertEquals("已经封存", ShadowToast.getTextOfLatestToast());
        assertFalse(row(search, R.id.ry_info, 0).findViewById(R.id.rl_note).isEnabled());
        click(row(search, R.id.ry_info, 0).findViewById(R.id.ig_kai));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delsumit));
        assertEquals("已经开启", ShadowToast.getTextOfLatestToast());
        // findAll(0).get(1) is "beta", whose fengcun is back to 1 after reopening.
        assertEquals(1, new NoteDaoImpl(Host.app()).findAll(0).get(1).getFengcun());

        click(row(search, R.id.ry_info, 0).findViewById(R.id.rl_note));
        Intent intent = shadowOf(search).getNextStartedActivity();
        // Permissions are granted and the service is served before the intent is launched as
        // AddPenActivity; its private jsonString is read by reflection.
        assertEquals(2, intent.getIntExtra("noteid", -1));
        Host.grantPermissions();
        Host.serveBluetoothService();
        AddPenActivity editor = Host.launch(AddPenActivity.class, intent);
        assertEquals(STROKE, ReflectionHelpers.getField(editor, "jsonString"));
    }

    /**
     * Saves a note with fixed times and the given playinfo; the following field is "[1]" only when
     * playinfo is not empty.
     */
    private static void note(int fid, String name, String playinfo) {
        new NoteDaoImpl(Host.app()).save(new InfoModel(fid, name, "2024-01-01 10:00:00", "", "", "2024-01-01 10:00:00", 0, 0,
                playinfo, playinfo.isEmpty() ? "" : "[1]", 1, 0));
    }
}
