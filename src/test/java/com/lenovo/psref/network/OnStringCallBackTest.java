/*
 * Feeds raw response bodies to onStringCallBack for Api.TIPS and checks the ResultBean that it
 * hands to the callback. A JSON object fills code, msg, data and note. A JSON array or plain text
 * keeps only the body. Cut-off JSON gives empty json and data strings.
 */
package com.lenovo.psref.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lenovo.psref.entity.ResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class OnStringCallBackTest {
    /**
     * Holds the last ResultBean passed to capture. Each test reads it right after onResponse
     * returns.
     */
    private ResultBean parsed;
    private final ResponseCallBack capture = new ResponseCallBack() {
        @Override
        public void onResponse(ResultBean response) {
            parsed = response;
        }

        @Override
        public void onError(Call call, Exception e) {
            // Any error callback fails the test, so every body here must go down the response
            // path.
            throw new AssertionError(e);
        }
    };

    @Test
    public void objectFillsTheCommonFields() {
        String body = "{\"code\":1,\"msg\":\"ok\",\"data\":[{\"a\":2}],\"note\":\"n\"}";
        new onStringCallBack(capture, Api.TIPS).onResponse(body);
        // The numeric code 1 comes back as the string "1".
        assertEquals("1", parsed.getCode());
        assertEquals("ok", parsed.getMsg());
        // The data array is kept as its JSON text, not parsed into objects.
        assertEquals("[{\"a\":2}]", parsed.getData());
        assertEquals("n", parsed.getNote());
        assertEquals(body, parsed.getJson());
    }

    @Test
    public void arrayKeepsOnlyTheBody() {
        new onStringCallBack(capture, Api.TIPS).onResponse("[1,2]");
        assertEquals("[1,2]", parsed.getJson());
        // Only object bodies fill the common fields, so an array leaves data null.
        assertNull(parsed.getData());
    }

    @Test
    public void plainTextKeepsOnlyTheBodyAndBrokenJsonGivesAnEmptyReply() {
        new onStringCallBack(capture, Api.TIPS).onResponse("<html>");
        assertEquals("<html>", parsed.getJson());
        assertNull(parsed.getCode());
        new onStringCallBack(capture, Api.TIPS).onResponse("{\"code\":");
        // Cut-off JSON gives empty strings instead of nulls, unlike the plain-text body above.
        assertEquals("", parsed.getJson());
        assertEquals("", parsed.getData());
    }
}
