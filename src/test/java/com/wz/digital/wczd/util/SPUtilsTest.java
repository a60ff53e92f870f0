package com.wz.digital.wczd.util;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {
    @Test
    public void storedModeIsReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(SPUtils.APP_VERSION_DEFAULT, SPUtils.getInt(context, SPUtils.KEY_APP_VERSION, SPUtils.APP_VERSION_DEFAULT));
        SPUtils.put(context, SPUtils.KEY_APP_VERSION, SPUtils.APP_VERSION_SIMPLE);
        assertEquals(SPUtils.APP_VERSION_SIMPLE, SPUtils.getInt(context, SPUtils.KEY_APP_VERSION, SPUtils.APP_VERSION_DEFAULT));
    }
}
