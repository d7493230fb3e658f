package com.alterex.eye.aayanhushijigouban.utils;

import static org.junit.Assert.assertEquals;

import com.alterex.eye.aayanhushijigouban.Jobs;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The screener token that HttpManager sends for account type 3 (stored by the screener login). */
@RunWith(RobolectricTestRunner.class)
@Config(application = LitePalApplication.class)
public class GetTokenUtilTest {
    @BeforeClass
    public static void onServer() {
        // the app's server address, set before the app loads AppNetConfig (see Jobs)
        Jobs.address();
    }


    private SharedPreferences tokenSp() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Token", Context.MODE_PRIVATE);
    }

    @Test
    public void screenerTokenIsTokenscNotTheInstitutionToken() {
        tokenSp().edit().putString("token", "org-token").putString("tokensc", "screener-token").commit();
        assertEquals("screener-token", GetTokenUtil.getToken());
    }

    @Test
    public void noScreenerLoginGivesEmptyTokenAndNoSecretState() {
        tokenSp().edit().putString("token", "org-token").commit();
        assertEquals("", GetTokenUtil.getToken());
        assertEquals("", GetTokenUtil.getSecretState());
    }

    @Test
    public void secretStateIsTheLoginIssecret() {
        tokenSp().edit().putString("isSecret", "1").commit();
        assertEquals("1", GetTokenUtil.getSecretState());
    }
}
