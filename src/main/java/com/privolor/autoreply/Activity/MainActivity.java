/*
 * Hosts four tab fragments in one container. onCreate builds all four fragments once and wires
 * each tab label to its index. showTab then swaps the container to the matching fragment and marks
 * only that label as selected. The fragment and label arrays are parallel, so index 2 means both
 * the question fragment and its label.
 */
package com.privolor.autoreply.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.privolor.autoreply.Fragment.LibFragment;
import com.privolor.autoreply.Fragment.QuestionFragment;
import com.privolor.autoreply.Fragment.ReplyFragment;
import com.privolor.autoreply.Fragment.SettingFragment;
import com.privolor.autoreply.R;

/**
 * The main screen: four tabs, library, reply, question and settings.
 */
public class MainActivity extends BaseActivity {
    private Fragment[] mFragments;
    private TextView[] mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The order here must match mTabs below; each fragment is created once with this activity
        // and reused on every tab switch.
        mFragments = new Fragment[]{new LibFragment(this), new ReplyFragment(this), new QuestionFragment(this), new SettingFragment(this)};
        mTabs = new TextView[]{findViewById(R.id.id_tab_lib), findViewById(R.id.id_tab_reply), findViewById(R.id.id_tab_question), findViewById(R.id.id_tab_setting)};
        for (int i = 0; i < mTabs.length; i++) {
            final int index = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        // Opens on index 0, the library tab.
        showTab(0);
    }

    private void showTab(int index) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
        }
        // replace removes whatever fragment the container holds before adding the chosen one, so
        // only one tab's fragment is ever attached.
        getSupportFragmentManager().beginTransaction().replace(R.id.id_fragment, mFragments[index]).commit();
    }
}
