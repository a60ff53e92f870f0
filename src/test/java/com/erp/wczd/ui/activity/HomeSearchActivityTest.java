/*
 * Tests the function search opened from the home screen's search box. tapSearchBox waits for the
 * home grid to load and taps the box either on its text or on its microphone at the right edge.
 * The search screen filters the function list as text is typed, opens the picked function, or the
 * login screen when logged out, and stores the typed words as history. The voice path runs
 * VoiceActivity, which starts speech recognition, and passes the first result on to a search
 * screen with that text filled in.
 */
package com.erp.wczd.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.erp.wczd.ErpTestSupport;
import com.erp.wczd.R;
import com.erp.wczd.ui.activity.voice.VoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static com.erp.wczd.ui.fragment.FragmentHomeTest.cell;
import static com.erp.wczd.ui.fragment.FragmentHomeTest.home;
import static com.wz.digital.wczd.TestSupport.texts;
import static com.wz.digital.wczd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching the functions from the home search box: history, common list, live filter; voice search. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {

    /** The main screen once its functions have loaded, and a tap on its search box at x (from its left). */
    private static Intent tapSearchBox(MainActivity_ main, boolean onTheMicrophone) {
        // Finding the cell waits until the home grid's functions have loaded, so the box's
        // handlers are in place before the tap.
        cell(home(main).findViewById(R.id.home_gridview), "添加常用");
        View box = home(main).findViewById(R.id.home_search_tv);
        // Two pixels inside the right edge hits the microphone; five pixels from the left edge
        // hits the text part of the box.
        float x = onTheMicrophone ? box.getRight() - 2 : box.getLeft() + 5;
        long t = SystemClock.uptimeMillis();
        // A real down and up pair at y 5, 50 ms apart, is sent because the box decides what to
        // open from where the touch lands.
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        return shadowOf(main).getNextStartedActivity();
    }

    private static HomeSearchActivity_ typeAndPickFirst(MainActivity_ main, String words) {
        HomeSearchActivity_ search = Robolectric.buildActivity(HomeSearchActivity_.class, tapSearchBox(main, false)).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText(words);
        ListView results = search.findViewById(R.id.search_lv);
        // Each poll advances the paused main looper by 50 ms so that filtering work scheduled
        // after the text change gets to run.
        waitFor("the filtered functions", () -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return results.getChildCount() == 1;
        });
        // Exactly one row matches, and texts joins each text in the list followed by "|".
        assertEquals("OA办公|", texts(results));
        results.performItemClick(results.getChildAt(0), 0, 0);
        return search;
    }

    @Test
    public void aFoundFunctionOpensAndIsRememberedInTheHistory() {
        ErpTestSupport.login("zhangsan", "Zs@123456");
        MainActivity_ main = ErpTestSupport.main();
        HomeSearchActivity_ search = typeAndPickFirst(main, "OA");
        Intent oa = shadowOf(search).getNextStartedActivity();
        assertEquals(OAWebViewActivity_.class.getName(), oa.getComponent().getClassName());
        // Picking a result also closes the search screen.
        assertTrue(search.isFinishing());

        HomeSearchActivity_ again = Robolectric.buildActivity(HomeSearchActivity_.class, tapSearchBox(main, false)).setup().get();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // The history holds the words typed, "OA", not the name of the function that was picked.
        assertEquals("OA|", texts(again.findViewById(R.id.home_search_history_gv)));
        GridView common = again.findViewById(R.id.home_search_common_gv);
        assertEquals("人才招聘|团队荣誉|", texts(common));
        common.performItemClick(common.getChildAt(0), 0, 0);
        // The first common function opens the goods screen.
        assertEquals(NewGoodsActivity_.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutAFoundFunctionAsksToLogIn() {
        MainActivity_ main = ErpTestSupport.main();
        // Lower-case "oa" still filters to the same single row, so the filter ignores case.
        HomeSearchActivity_ search = typeAndPickFirst(main, "oa");
        assertEquals(LoginActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMicrophoneStartsAVoiceSearch() {
        MainActivity_ main = ErpTestSupport.main();
        Intent open = tapSearchBox(main, true);
        assertEquals(VoiceActivity.class.getName(), open.getComponent().getClassName());
        VoiceActivity voice = Robolectric.buildActivity(VoiceActivity.class, open).setup().get();
        Intent listen = shadowOf(voice).getNextStartedActivity();
        // VoiceActivity starts speech recognition as soon as it is set up.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.getAction());
        ArrayList<String> heard = new ArrayList<>(Arrays.asList("荣誉", "容易"));
        // The recogniser's result is handed back as an OK result with two candidates; only the
        // first, "荣誉", is expected to reach the search box.
        shadowOf(voice).receiveResult(listen, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertTrue(voice.isFinishing());
        HomeSearchActivity_ search = ErpTestSupport.next(voice, HomeSearchActivity_.class);
        assertEquals("荣誉", ((EditText) search.findViewById(R.id.search_et)).getText().toString());
        ListView results = search.findViewById(R.id.search_lv);
        // The search text comes in the intent, and the filtered list follows once the looper has
        // run.
        waitFor("the filtered functions", () -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return "团队荣誉|".equals(texts(results));
        });
    }
}
