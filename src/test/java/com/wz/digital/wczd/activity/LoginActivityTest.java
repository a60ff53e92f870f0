package com.wz.digital.wczd.activity;

import android.app.Activity;

import com.wz.digital.wczd.TestSupport;
import com.wz.digital.wczd.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void passwordLoginSavesTheUser() {
        TestSupport.login("zhangsan", "Zs@123456");
        assertEquals("zhangsan", LoginUtils.getUsername(RuntimeEnvironment.getApplication()));
        assertNotNull(LoginUtils.getLoginInfo(RuntimeEnvironment.getApplication()));
    }
}
