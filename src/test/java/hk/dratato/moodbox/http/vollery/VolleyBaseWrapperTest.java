/*
 * Feeds raw response strings straight into the wrapper's normalListener and checks which of the
 * three callbacks each one reaches. Every call is recorded as text, in order. The anonymous
 * subclass sends no request: execute is empty and the request setup methods return null, so only
 * response parsing is exercised.
 */
package hk.dratato.moodbox.http.vollery;

import static org.junit.Assert.assertEquals;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolleyBaseWrapperTest {

    /**
     * Shared by all callbacks in call order; four entries for four responses show that each answer
     * reached exactly one callback.
     */
    private final List<String> calls = new ArrayList<>();

    private final VolleyBaseWrapper wrapper = new VolleyBaseWrapper() {
        @Override
        public void requestDataSuccess(String response) {
            calls.add("success " + response);
        }

        @Override
        public void requestDataFail(String code, String response) {
            calls.add("fail " + code + " " + response);
        }

        @Override
        public void requestNetworkFail(VolleyError error) {
            calls.add("network " + error.getMessage());
        }

        @Override
        public void execute() {
        }

        @Override
        protected Map<String, String> initParameters() {
            return null;
        }

        @Override
        protected String initMethod() {
            return null;
        }

        @Override
        protected String initUrl() {
            return null;
        }
    };

    @Test
    public void routesEachAnswerToOneCallback() {
        // Code 100 counts as success, and only the inner response object is passed on, as JSON
        // text.
        wrapper.normalListener.onResponse("{\"code\":\"100\",\"description\":\"ok\",\"response\":{\"uid\":\"7\"}}");
        // Any other code goes to requestDataFail with the code and the description, not the empty
        // response field.
        wrapper.normalListener.onResponse("{\"code\":\"102\",\"description\":\"Wrong password\",\"response\":\"\"}");
        // An empty body and unparsable text both end as a network failure carrying the
        // server_other_error string, as the last two assertions show.
        wrapper.normalListener.onResponse("");
        wrapper.normalListener.onResponse("not json");

        assertEquals(4, calls.size());
        assertEquals("success {\"uid\":\"7\"}", calls.get(0));
        assertEquals("fail 102 Wrong password", calls.get(1));
        assertEquals("network " + AppContext.getInstance().getString(R.string.server_other_error), calls.get(2));
        assertEquals(calls.get(2), calls.get(3));
    }
}
