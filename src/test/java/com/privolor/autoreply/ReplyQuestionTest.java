/*
 * Drives the reply and question tabs of MainActivity and checks their lists against
 * ReplyBeanSqlUtil and QuestionBeanSqlUtil. Tests add, edit and delete through the title bar's add
 * icon and the row buttons. The stored beans and the rendered rows must stay in step, including
 * each reply's keyword list, which is shown in a RecyclerView inside its row. Unlike the library
 * grid, these lists have no add tile, so their counts equal the stored rows.
 */
package com.privolor.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privolor.autoreply.Activity.MainActivity;
import com.privolor.autoreply.Activity.ResultActivity;
import com.privolor.autoreply.Bean.SQL.QuestionBean;
import com.privolor.autoreply.Bean.SQL.QuestionBeanSqlUtil;
import com.privolor.autoreply.Bean.SQL.ReplyBean;
import com.privolor.autoreply.Bean.SQL.ReplyBeanSqlUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/**
 * The reply and question tabs, with their searches.
 */
public class ReplyQuestionTest extends AppTest {

    /**
     * Starts the full lifecycle, then switches to the given tab with a click.
     */
    private MainActivity startOnTab(int tab) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(tab));
        return activity;
    }

    /**
     * The tests use child 0 of the title bar as the add icon and child 2 as the search toggle.
     */
    private static View titleBarIcon(MainActivity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(index);
    }

    /**
     * Binds every adapter position into a freshly created holder instead of reading laid-out
     * children, so every keyword is read even if the RecyclerView laid none out. Each item view is
     * expected to be a TextView.
     */
    private static List<String> rulesShown(View row) {
        RecyclerView recyclerView = row.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        String[] rules = new String[adapter.getItemCount()];
        for (int i = 0; i < rules.length; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, 0);
            adapter.bindViewHolder(holder, i);
            rules[i] = ((TextView) holder.itemView).getText().toString();
        }
        return Arrays.asList(rules);
    }

    @Test
    public void addEditAndDeleteReplyRulesWithKeywords() {
        MainActivity activity = startOnTab(R.id.id_tab_reply);
        ListView list = activity.findViewById(R.id.id_listview);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty).getVisibility());

        click(titleBarIcon(activity, 0));
        Dialog dialog = dialog();
        type(dialog, R.id.id_content, "您好，稍后回复您");
        // The repeated keyword is dropped when added again, so three additions leave two keyword
        // rows.
        for (String rule : new String[]{"在吗", "你好", "在吗"}) {
            type(dialog, R.id.id_rule_edit, rule);
            click(dialog, R.id.id_add);
        }
        LinearLayout ruleLayout = dialog.findViewById(R.id.id_rule_layout);
        assertEquals(2, ruleLayout.getChildCount());
        click(dialog, R.id.tv_sure);

        // The empty view hides as soon as one reply rule exists.
        assertEquals(View.GONE, activity.findViewById(R.id.id_empty).getVisibility());
        View row = item(list, 0);
        assertEquals("您好，稍后回复您", ((TextView) row.findViewById(R.id.id_name)).getText().toString());
        assertEquals(Arrays.asList("在吗", "你好"), rulesShown(row));

        // edit: remove a keyword, add another
        click(row.findViewById(R.id.id_edit));
        dialog = dialog();
        ruleLayout = dialog.findViewById(R.id.id_rule_layout);
        // Clicking a keyword in the edit dialog removes it, here the first one; the newly added
        // keyword goes to the end, so the list becomes the remaining keyword followed by the new
        // one.
        click(ruleLayout.getChildAt(0));
        type(dialog, R.id.id_rule_edit, "价格");
        click(dialog, R.id.id_add);
        click(dialog, R.id.tv_sure);
        List<ReplyBean> rules = ReplyBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, rules.size());
        // The stored keyword list and the one shown in the refreshed row must match in order.
        assertEquals(Arrays.asList("你好", "价格"), rules.get(0).getRule_list());
        assertEquals(Arrays.asList("你好", "价格"), rulesShown(item(list, 0)));

        click(item(list, 0).findViewById(R.id.id_del));
        click(dialog(), R.id.tv_sure);
        assertTrue(ReplyBeanSqlUtil.getInstance().searchAll().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void replySearchFiltersOnTheReplyText() {
        // Fields after the null key: ID, type, reply text, then the keyword list.
        ReplyBeanSqlUtil.getInstance().add(new ReplyBean(null, "1", "text", "稍后回复", Arrays.asList("在吗"), "", "", "", 0, "", "", false));
        ReplyBeanSqlUtil.getInstance().add(new ReplyBean(null, "2", "text", "价格请私聊", Arrays.asList("多少钱"), "", "", "", 0, "", "", false));
        MainActivity activity = startOnTab(R.id.id_tab_reply);
        click(titleBarIcon(activity, 2));
        ((TextView) activity.findViewById(R.id.id_search_edit)).setText("价格");
        ListView list = activity.findViewById(R.id.id_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("价格请私聊", ((TextView) item(list, 0).findViewById(R.id.id_name)).getText().toString());
    }

    @Test
    public void addEditDeleteQuestionsAndAnEmptyNameSavesNothing() {
        MainActivity activity = startOnTab(R.id.id_tab_question);
        ListView list = activity.findViewById(R.id.id_listview);

        click(titleBarIcon(activity, 0));
        // Confirming with every field blank saves nothing.
        click(dialog(), R.id.tv_sure);
        assertTrue(QuestionBeanSqlUtil.getInstance().searchAll().isEmpty());

        click(titleBarIcon(activity, 0));
        Dialog dialog = dialog();
        type(dialog, R.id.id_name, "如何退款");
        type(dialog, R.id.id_detail, "七天内可退");
        click(dialog, R.id.tv_sure);
        assertEquals(1, list.getAdapter().getCount());

        View row = item(list, 0);
        click(row.findViewById(R.id.id_edit));
        dialog = dialog();
        type(dialog, R.id.id_detail, "十五天内可退");
        click(dialog, R.id.tv_sure);
        List<QuestionBean> questions = QuestionBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, questions.size());
        assertEquals("十五天内可退", questions.get(0).getQuestionText());
        // a second edit from the same row offers the saved text
        click(row.findViewById(R.id.id_edit));
        assertEquals("十五天内可退", ((EditText) dialog().findViewById(R.id.id_detail)).getText().toString());
        click(dialog(), R.id.tv_cancel);

        // The row is looked up again rather than reused, in case the list rebuilt its views after
        // the edit.
        click(item(list, 0).findViewById(R.id.id_del));
        click(dialog(), R.id.tv_sure);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void tappingAQuestionImageShowsItByType() {
        // An image-cut question is shown in a dialog titled with its name. An OCR question opens
        // ResultActivity instead, passing its ID as questionID and its stored text as result.
        QuestionBeanSqlUtil.getInstance().add(new QuestionBean(null, "1", "type_img_cut", "截图问题", "", "/sdcard/AutoReply/1.png", "", "", 0, "", "", false));
        QuestionBeanSqlUtil.getInstance().add(new QuestionBean(null, "2", "type_ocr", "识别问题", "识别出的文字", "/sdcard/AutoReply/2.png", "", "", 0, "", "", false));
        MainActivity activity = startOnTab(R.id.id_tab_question);
        ListView list = activity.findViewById(R.id.id_listview);

        click(item(list, 0).findViewById(R.id.id_img));
        assertEquals("截图问题", ((TextView) dialog().findViewById(R.id.tv_title)).getText().toString());

        click(item(list, 1).findViewById(R.id.id_img));
        Intent intent = nextStarted();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("questionID"));
        assertEquals("识别出的文字", intent.getStringExtra("result"));
    }
}
