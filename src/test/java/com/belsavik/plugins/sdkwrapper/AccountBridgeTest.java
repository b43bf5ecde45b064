package com.belsavik.plugins.sdkwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.WebPage;

/**
 * The account jobs through the bridge, as the page calls them, on the app as MainActivity starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBridgeTest {

    private WebPage page;

    @Before
    public void start() throws Exception {
        page = new WebPage();
    }

    @After
    public void stop() {
        page.close();
    }

    @Test
    public void accountCreate() throws Exception {
        JSONObject reply = page.call("accountCreate", new JSONObject()
                .put("username", "ann@example.com").put("password", "Secret123"));
        assertTrue(reply.toString(), reply.getBoolean("success"));
    }
}
