package com.erp.wczd;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The README's start command: runs {@link AppStart} (the app under Robolectric) in a fresh JVM. */
public class AppMain {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppStart.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
