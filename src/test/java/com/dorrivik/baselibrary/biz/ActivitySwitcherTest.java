/*
 * Tests ActivitySwitcher and NaviActivity together, using three small TitleFragment screens
 * defined here. A test starts from a plain Activity, takes the intent ActivitySwitcher launched,
 * and builds the NaviActivity from it through open, which also checks that the intent targets
 * NaviActivity; screen then finds the hosted fragment in navi_content. The result test chains
 * AskScreen and PickScreen, handing PickScreen's result back to AskScreen's activity with
 * receiveResult. The back test compares a screen that handles the left button with one that does
 * not.
 */
package com.dorrivik.baselibrary.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.baselibrary.R;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.baselibrary.actlink.NaviLeftListener;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.fragment.TitleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Screens opened through ActivitySwitcher run in NaviActivity with their title and bundle, and
 * hand their results back to the screen that asked for them.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitySwitcherTest {

    @Test
    public void startFragmentShowsTheScreenWithItsTitleAndBundle() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("name", "Rose");
        // The bundle travels in the intent and becomes NameScreen's arguments.
        ActivitySwitcher.startFragment(from, NameScreen.class, bundle);

        NaviActivity navi = open(shadowOf(from).getNextStartedActivity());

        // The title bar shows getTitleName; NameScreen has no right-button listener and its right
        // button stays hidden.
        assertEquals("Name", navi.titleTv.getText().toString());
        assertEquals("Rose", ((TextView) screen(navi).getView()).getText().toString());
        assertEquals(View.GONE, navi.right.getVisibility());
    }

    @Test
    public void startFrgForResultHandsTheResultBackToTheCallingScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySwitcher.startFragment(from, AskScreen.class);
        NaviActivity askAct = open(shadowOf(from).getNextStartedActivity());
        AskScreen ask = (AskScreen) screen(askAct);
        // The tap calls startFrgForResult with request code 7.
        ask.getView().performClick();

        ShadowActivity.IntentForResult request = shadowOf(askAct).getNextStartedActivityForResult();
        assertEquals(7, request.requestCode);
        NaviActivity pickAct = open(request.intent);
        // PickScreen's rightText supplies the label shown on the right button.
        assertEquals("确定", pickAct.right.getText().toString());
        // onRightClicked sets the result and finishes the picker.
        pickAct.right.performClick();
        assertTrue(pickAct.isFinishing());

        // Robolectric does not pass results between activities by itself, so the picker's code and
        // intent are handed to askAct; the answer shows they reach AskScreen together with request
        // code 7.
        shadowOf(askAct).receiveResult(request.intent, shadowOf(pickAct).getResultCode(), shadowOf(pickAct).getResultIntent());
        assertEquals("7/333/blue", ask.answer);
    }

    @Test
    public void backClosesTheScreenUnlessTheScreenHandlesIt() {
        NaviActivity handled = open(new Intent(RuntimeEnvironment.getApplication(), NaviActivity.class)
                .putExtra(NaviActivity.EXTRA_FRAGMENT, PickScreen.class.getName()));
        // PickScreen's onLeftClicked returns true, so the back is counted and the activity stays
        // open.
        handled.findViewById(R.id.navi_left).performClick();
        assertFalse(handled.isFinishing());
        assertEquals(1, ((PickScreen) screen(handled)).backs);

        NaviActivity plain = open(new Intent(RuntimeEnvironment.getApplication(), NaviActivity.class)
                .putExtra(NaviActivity.EXTRA_FRAGMENT, NameScreen.class.getName()));
        // A screen without a NaviLeftListener is closed by the left button.
        plain.findViewById(R.id.navi_left).performClick();
        assertTrue(plain.isFinishing());
    }

    private static NaviActivity open(Intent intent) {
        // Fails early if ActivitySwitcher launched anything other than NaviActivity.
        assertEquals(NaviActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NaviActivity.class, intent).setup().get();
    }

    private static TitleFragment screen(NaviActivity navi) {
        // The hosted screen is whichever fragment sits in navi_content.
        return (TitleFragment) navi.getSupportFragmentManager().findFragmentById(R.id.navi_content);
    }

    /** Shows the "name" it was opened with. */
    public static class NameScreen extends TitleFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView tv = new TextView(getContext());
            tv.setText(getArguments().getString("name"));
            rootView = tv;
            return rootView;
        }

        @Override
        public String getTitleName() {
            return "Name";
        }
    }

    /** A tap asks PickScreen for a colour and keeps what comes back. */
    public static class AskScreen extends TitleFragment {
        /**
         * Joins request code, result code and colour with '/', e.g. "7/333/blue".
         */
        String answer;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = new TextView(getContext());
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // act is the hosting activity inherited from TitleFragment; the test checks
                    // request code 7 on the started intent.
                    ActivitySwitcher.startFrgForResult(act, PickScreen.class, 7);
                }
            });
            return rootView;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Reads the colour extra that PickScreen put in its result intent.
            answer = requestCode + "/" + resultCode + "/" + data.getStringExtra("colour");
        }
    }

    /** Its "确定" in the title bar returns "blue"; it handles back itself. */
    public static class PickScreen extends TitleFragment implements NaviRightListener, NaviLeftListener {
        /**
         * Counts the left-button presses this screen took over.
         */
        int backs;

        @Override
        public int rightText() {
            // The label that the test reads back as "确定".
            return R.string.confirm;
        }

        @Override
        public void onRightClicked(View v) {
            // Result code 333 and colour "blue" are the values AskScreen is expected to record.
            act.setResult(333, new Intent().putExtra("colour", "blue"));
            act.finishSelf();
        }

        @Override
        public boolean onLeftClicked() {
            backs++;
            // Returning true marks the back as handled, so NaviActivity keeps the screen open.
            return true;
        }
    }
}
