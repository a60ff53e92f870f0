/*
 * Exercises the JS bridge of the page that GmuManager.openGmu opens, end to end under Robolectric.
 * openPage builds a host activity and lets openGmu start WebPageActivity. It then finds the
 * WebView tagged with the gmu id and takes the bridge registered as WellebexJSBridge. call() runs
 * exec on its own thread, pumps the main looper until that thread ends, and parses the JSON answer
 * from the callback script last evaluated in the WebView. The tests cover storage, identity,
 * calendar events and the Weex module that initService registers.
 */
package com.wellebex;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.CalendarContract;
import android.webkit.WebView;

import com.wellebex.WCHsJsApiManager.JSAPI.LightJSAPI;
import com.wellebex.gmubase.manager.GmuManager;
import com.wellebex.gmubase.widget.WebPageActivity;
import com.wellebex.jsnative.extend.component.WXWebEx;
import com.wellebex.jsnative.extend.module.LightJSBridge;
import com.wellebex.plugin.WellebexJSBridge;

import org.apache.weex.WXSDKEngine;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.bridge.JSCallback;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The JS APIs through the page that GmuManager.openGmu opens: a call as the page's script makes it, the answer read back from the script the page is given. */
@RunWith(RobolectricTestRunner.class)
public class LightPageTest {
    /**
     * The start page opened in every test; each call also passes it as the calling page's url.
     */
    private static final String PAGE = "https://aqyh.example.com/app/index.html";
    private Activity host;
    private WebView web;
    private WellebexJSBridge bridge;

    @Before
    public void openPage() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The "id" given here becomes the tag of the page's WebView, which is looked up below.
        GmuManager.getInstance().openGmu(host, "gmu://jsnative", new JSONObject().put("startPage", PAGE).put("id", "id"), null);
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The WebView is found by that tag, searching from the root of the content view.
        web = (WebView) page.findViewById(android.R.id.content).getRootView().findViewWithTag("id");
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // Each test reaches the bridge through the object the page's script would call.
        bridge = (WellebexJSBridge) shadowOf(web).getJavascriptInterface("WellebexJSBridge");
    }

    /** Calls exec on a bridge thread, as the WebView does, and returns the answer as JSON. */
    private JSONObject call(final String action, final String args) throws Exception {
        // exec runs off the main thread, as a JavascriptInterface method does, so work it posts to
        // the main looper is run by the loop below.
        Thread js = new Thread(new Runnable() {
            public void run() {
                bridge.exec(PAGE, action, "cb1", args);
            }
        });
        js.start();
        // While the bridge thread lives, the main looper is idled and the thread joined in 5 ms
        // steps, so posted work and the thread both advance.
        while (js.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            js.join(5);
        }
        // A final idle runs whatever the thread posted just before it ended.
        shadowOf(Looper.getMainLooper()).idle();
        String script = ((ShadowWebView) shadowOf(web)).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("LightJSBridge.callbackFromNative('cb1',"));
        // The answer is the callback's second argument; taking the text between the first and the
        // last comma relies on the final argument holding no comma.
        return new JSONObject(script.substring(script.indexOf(',') + 1, script.lastIndexOf(',')));
    }

    @Test
    public void storageWritesAndReadsBack() throws Exception {
        // writeData answers data.result "success", and a stored object is read back as an object,
        // not a string.
        assertEquals("success", call("storage.writeData", "{\"key\":\"draft\",\"value\":{\"n\":3}}").getJSONObject("data").getString("result"));
        assertEquals(3, call("storage.readData", "{\"key\":\"draft\"}").getJSONObject("data").getJSONObject("result").getInt("n"));
        // Encrypted values must come back in plain form when read; the value with a space checks
        // that too.
        call("storage.writeData", "{\"key\":\"pin\",\"value\":\"4711\",\"encrypted\":true}");
        assertEquals("4711", call("storage.readData", "{\"key\":\"pin\"}").getJSONObject("data").getString("result"));
        call("storage.writeData", "{\"key\":\"code\",\"value\":\"0815 B\",\"encrypted\":true}");
        assertEquals("0815 B", call("storage.readData", "{\"key\":\"code\"}").getJSONObject("data").getString("result"));
        // deleteData answers error_code "0", and reading the deleted key then answers "10003".
        assertEquals("0", call("storage.deleteData", "{\"key\":\"draft\"}").getJSONObject("info").getString("error_code"));
        assertEquals("10003", call("storage.readData", "{\"key\":\"draft\"}").getJSONObject("info").getString("error_code"));
    }

    @Test
    public void identityAfterSetId() throws Exception {
        // setId is static; its two values are what getIdentity must report.
        LightJSAPI.setId("oa42", "J0007");
        JSONObject data = call("light.getIdentity", "").getJSONObject("data");
        assertEquals("J0007", data.getString("userId"));
        assertEquals("oa42", data.getString("oaId"));
    }

    @Test
    public void calendarCreatesEvent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        RoboCursor account = new RoboCursor();
        account.setColumnNames(java.util.Arrays.asList(CalendarContract.Calendars._ID));
        // The calendar query is answered with one row holding calendar id 7, which the new event
        // must carry.
        account.setResults(new Object[][]{{7L}});
        resolver.setCursor(CalendarContract.Calendars.CONTENT_URI, account);
        // Creating the event needs the calendar permissions granted above and the cursor set
        // before the call.
        JSONObject answer = call("calendar.createEvent", "{\"startDate\":\"2026-12-18 09:30:00\",\"title\":\"Safety check\",\"alarmOffset\":15}");
        assertTrue(answer.toString(), answer.getJSONObject("data").getString("id").matches("\\d+"));
        // The first insert is the event; the second is its reminder, with the 15 minutes from
        // alarmOffset.
        ContentValues event = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Safety check", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(7L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals(15, (int) resolver.getInsertStatements().get(1).getContentValues().getAsInteger(CalendarContract.Reminders.MINUTES));
    }

    @Test
    public void weexModuleRegisteredAtStartAnswers() throws Exception {
        // initService must register "web" as WXWebEx and the LightJSBridge module used below.
        GmuManager.initService(host);
        assertEquals(WXWebEx.class, WXSDKEngine.getComponent("web"));
        LightJSBridge module = (LightJSBridge) WXSDKEngine.getModule("LightJSBridge").newInstance();
        // The module is given a Weex instance with the page's url as bundle url, as a module gets
        // from its page.
        module.mWXSDKInstance = new WXSDKInstance(host);
        module.mWXSDKInstance.setBundleUrl(PAGE);
        final Object[] answer = new Object[1];
        LightJSAPI.setId("oa42", "J0007");
        // Whichever callback method is invoked stores the answer, which arrives as a fastjson
        // object.
        module.call("light.getIdentity", null, new JSCallback() {
            public void invoke(Object data) { answer[0] = data; }
            public void invokeAndKeepAlive(Object data) { answer[0] = data; }
        });
        assertEquals("oa42", ((com.alibaba.fastjson.JSONObject) answer[0]).getJSONObject("data").getString("oaId"));
    }
}
