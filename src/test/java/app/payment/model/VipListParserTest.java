/*
 * Feeds JSON strings to VipListParser.parseVipList and checks its vipItems list. The tests run
 * under Robolectric with a plain Application, so no app startup code is involved.
 */
package app.payment.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipListParserTest {

    @Test
    public void keepsEnabledEntriesAndDropsDisabledOnes() throws JSONException {
        VipListParser parser = new VipListParser();
        parser.parseVipList("{\"vip_list\":["
                + "{\"id\":\"1\",\"name\":\"month\",\"description\":\"d\",\"price\":9.9,\"days\":30,\"selected\":true},"
                + "{\"id\":\"2\",\"name\":\"year\",\"description\":\"d\",\"price\":99,\"days\":365,\"enable\":false}]}");
        // Only the first entry remains: it has no enable key and is kept, while the second carries
        // enable false and is dropped.
        assertEquals(1, parser.vipItems.size());
        assertEquals("month", parser.vipItems.get(0).name);
        assertEquals(30, parser.vipItems.get(0).days);
        assertTrue(parser.vipItems.get(0).selected);
    }

    @Test(expected = JSONException.class)
    public void entryWithoutIdIsRefused() throws JSONException {
        // Every other field is present, so the missing id alone makes parsing throw.
        new VipListParser().parseVipList("{\"vip_list\":[{\"name\":\"m\",\"description\":\"d\",\"price\":1,\"days\":1}]}");
    }
}
