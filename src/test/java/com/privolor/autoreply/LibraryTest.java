/*
 * Drives MainActivity under Robolectric and checks the library tab's grid against the note table
 * behind NoteBeanSqlUtil. Tests seed notes either straight into the table through the singleton or
 * through the add and edit dialogs, then assert on both the stored rows and the grid adapter. The
 * grid always has one more cell than there are notes: the add tile sits after the notes, so with
 * an empty table it is cell 0, and once notes exist they take the first positions. The search test
 * also covers the search bar's open state, which DataUtil keeps between visits.
 */
package com.privolor.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.privolor.autoreply.Activity.MainActivity;
import com.privolor.autoreply.Bean.SQL.NoteBean;
import com.privolor.autoreply.Bean.SQL.NoteBeanSqlUtil;
import com.privolor.autoreply.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The main screen and its library tab, with the library's search.
 */
public class LibraryTest extends AppTest {

    /**
     * setup() runs the full create, start and resume lifecycle, so the returned activity already
     * has its grid filled from the table.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Only id, name and text vary between seeded notes. Type, timestamp and the other fields are
     * fixed, so tests can compare notes by name and text alone.
     */
    private static NoteBean note(String id, String name, String text) {
        return new NoteBean(null, id, "text", name, text, "", "", "", 0, "", "2026-01-01 00:00:00", false);
    }

    @Test
    public void everyTabIsRebuiltWhenTheSystemRecreatesTheScreen() {
        // Each pass selects a tab and then recreates the activity. controller.get() returns the
        // new instance after recreate, which is why the next tab is looked up through it rather
        // than through a stored reference.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (int tab : new int[]{R.id.id_tab_lib, R.id.id_tab_reply, R.id.id_tab_question, R.id.id_tab_setting}) {
            click(controller.get().findViewById(tab));
            controller.recreate();
            idle();
        }
        // After the last pass, which recreates while the settings tab is selected, the library
        // grid still exists and holds only the add tile, because the table is empty.
        assertEquals(1, ((GridView) controller.get().findViewById(R.id.id_gridview)).getAdapter().getCount());
    }

    @Test
    public void addTileSavesANoteAndAnEmptyNameNothing() {
        MainActivity activity = start();
        GridView grid = activity.findViewById(R.id.id_gridview);
        // An empty table leaves only the add tile, so a count of 1 means no notes.
        assertEquals(1, grid.getAdapter().getCount());

        click(item(grid, 0).findViewById(R.id.id_add_layout));
        Dialog dialog = dialog();
        // A blank name with a filled detail must still save nothing; the table stays empty and the
        // add tile is still cell 0 for the second attempt.
        type(dialog, R.id.id_name, "");
        type(dialog, R.id.id_detail, "没有名字");
        click(dialog, R.id.tv_sure);
        assertTrue(NoteBeanSqlUtil.getInstance().searchAll().isEmpty());

        click(item(grid, 0).findViewById(R.id.id_add_layout));
        dialog = dialog();
        type(dialog, R.id.id_name, "问候");
        type(dialog, R.id.id_detail, "您好，请问有什么可以帮您？");
        click(dialog, R.id.tv_sure);

        List<NoteBean> notes = NoteBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, notes.size());
        assertEquals("您好，请问有什么可以帮您？", notes.get(0).getNoteText());
        // One saved note plus the add tile gives 2, and the new note takes cell 0 ahead of the
        // tile.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("问候", ((TextView) item(grid, 0).findViewById(R.id.id_name)).getText().toString());
    }

    @Test
    public void editStarCopyAndDeleteANote() {
        // Seeding in this order makes searchAll index 1 the second note; the later assertions rely
        // on searchAll keeping insertion order and on an edit keeping a row's position.
        NoteBeanSqlUtil.getInstance().add(note("1", "问候", "您好"));
        NoteBeanSqlUtil.getInstance().add(note("2", "再见", "再见，欢迎下次光临"));
        MainActivity activity = start();
        GridView grid = activity.findViewById(R.id.id_gridview);

        // The same cell view is reused after the edit so the test can check that the cell's own
        // copy of the note was refreshed, not just the table.
        View cell = item(grid, 1);
        click(cell.findViewById(R.id.id_edit));
        Dialog dialog = dialog();
        assertEquals("再见", ((EditText) dialog.findViewById(R.id.id_name)).getText().toString());
        type(dialog, R.id.id_name, "告别");
        click(dialog, R.id.tv_sure);
        List<NoteBean> notes = NoteBeanSqlUtil.getInstance().searchAll();
        assertEquals(2, notes.size());
        // The edit changed only the name; the stored text must be left as it was.
        assertEquals("告别", notes.get(1).getNoteName());
        assertEquals("再见，欢迎下次光临", notes.get(1).getNoteText());
        // a second edit from the same cell offers the saved name
        click(cell.findViewById(R.id.id_edit));
        assertEquals("告别", ((EditText) dialog().findViewById(R.id.id_name)).getText().toString());
        click(dialog(), R.id.tv_cancel);

        // The star button toggles the stored flag, so a second click returns it to false.
        click(cell.findViewById(R.id.id_start));
        assertTrue(NoteBeanSqlUtil.getInstance().searchAll().get(1).getIsStart());
        click(cell.findViewById(R.id.id_start));
        assertFalse(NoteBeanSqlUtil.getInstance().searchAll().get(1).getIsStart());

        // Copy places the note's text on the clipboard, not its name.
        click(cell.findViewById(R.id.id_copy));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("再见，欢迎下次光临", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Cancelling the delete confirmation must leave both rows in place.
        click(cell.findViewById(R.id.id_del));
        click(dialog(), R.id.tv_cancel);
        assertEquals(2, NoteBeanSqlUtil.getInstance().searchAll().size());
        click(cell.findViewById(R.id.id_del));
        click(dialog(), R.id.tv_sure);
        notes = NoteBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, notes.size());
        assertEquals("问候", notes.get(0).getNoteName());
        // One remaining note plus the add tile gives 2.
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void searchFiltersHighlightsClearsAndKeepsTheBarOpen() {
        NoteBeanSqlUtil.getInstance().add(note("1", "问候", "您好"));
        NoteBeanSqlUtil.getInstance().add(note("2", "再见", "欢迎再来"));
        NoteBeanSqlUtil.getInstance().add(note("3", "价格", "价格请看详情"));
        // The controller is kept so the test can later pause and resume the same activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View searchLayout = activity.findViewById(R.id.id_search_layout);
        // The search bar starts hidden while the stored flag is off.
        assertEquals(View.GONE, searchLayout.getVisibility());

        // the title bar's menu icon opens the search bar
        View titleBar = activity.findViewById(R.id.id_title_bar);
        // The search toggle is the title bar's child at index 2.
        click(((android.view.ViewGroup) titleBar).getChildAt(2));
        assertEquals(View.VISIBLE, searchLayout.getVisibility());
        // Opening the bar also stores the flag through DataUtil, and that stored flag is what
        // reopens it after pause and resume.
        assertTrue(DataUtil.getShowSearchLib(activity));

        GridView grid = activity.findViewById(R.id.id_gridview);
        EditText edit = activity.findViewById(R.id.id_search_edit);
        // Setting the text filters at once, with no submit step. The query matches only the second
        // note, in both its name and its text, so the count is 1 match plus the add tile, which
        // stays during a search.
        edit.setText("再");
        assertEquals(2, grid.getAdapter().getCount());
        CharSequence name = ((TextView) item(grid, 0).findViewById(R.id.id_name)).getText();
        // The matched part of the name carries exactly one ForegroundColorSpan, and its colour is
        // opaque red (0xFFFF0000).
        ForegroundColorSpan[] spans = ((Spanned) name).getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0xFFFF0000, spans[0].getForegroundColor());
        // The clear icon shows only while the query is not empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_clear).getVisibility());

        click(activity.findViewById(R.id.id_clear));
        // Clearing restores all three notes plus the add tile, giving 4, and hides the clear icon
        // again.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.id_clear).getVisibility());

        // kept open across visits, closed by its close icon
        controller.pause().resume();
        assertEquals(View.VISIBLE, searchLayout.getVisibility());
        click(activity.findViewById(R.id.id_search_close));
        assertEquals(View.GONE, searchLayout.getVisibility());
        // With the flag cleared by the close icon, resuming no longer reopens the bar.
        controller.pause().resume();
        assertEquals(View.GONE, searchLayout.getVisibility());
    }
}
