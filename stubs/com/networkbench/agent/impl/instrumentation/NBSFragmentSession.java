// Stand-in for the Tingyun APM agent (not served here): an instrumentation hook that records nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.ViewGroup;

/**
 * Every hook has an empty body, and getInstance returns one shared object, so no fragment timing
 * is recorded.
 */
public class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public static void fragmentOnCreateEnd(String name) {
    }

    public static void fragmentOnCreateViewBegin(String name, String method, ViewGroup container) {
    }

    public static void fragmentOnCreateViewEnd(String name, String method) {
    }

    public static void fragmentSessionResumeBegin(String name, String method) {
    }

    public static void fragmentSessionResumeEnd(String name, String method) {
    }

    public static void fragmentStartEnd(String name, String method) {
    }

    public static void setUserVisibleHint(boolean visible, String name) {
    }

    public void fragmentSessionPause(String name, boolean visible) {
    }

    public void fragmentSessionStarted(String name, String method) {
    }
}
