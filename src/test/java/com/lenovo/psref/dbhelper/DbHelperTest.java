/*
 * Checks the two database helpers, which both come from getInstance singletons. Saves and deletes
 * run asynchronously and answer through a callback, so each test counts the callbacks in an
 * AtomicInteger and waits with Idle.until. It then reads the rows back with find, findAll and
 * getAllNum.
 */
package com.lenovo.psref.dbhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lenovo.psref.Idle;
import com.lenovo.psref.entity.ModelEntity;
import com.lenovo.psref.entity.SearchHistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
    /**
     * Robolectric's application is the context for both helper singletons.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savingATermTwiceKeepsOneRow() {
        SearchHistoryHelper helper = SearchHistoryHelper.getInstance(context);
        // Counts save callbacks whatever their success flag, so the wait ends once both saves have
        // answered, even if one reported failure.
        AtomicInteger saved = new AtomicInteger();
        for (int i = 0; i < 2; i++) {
            SearchHistoryBean bean = new SearchHistoryBean();
            bean.setName("tab 10");
            helper.save(bean, success -> saved.incrementAndGet());
        }
        Idle.until(() -> saved.get() == 2);
        // The second save of the same name must not add a row, so two saves of one term leave a
        // single entry.
        assertEquals(1, helper.findAll().size());
        assertEquals("tab 10", helper.find("tab 10").getName());
    }

    @Test
    public void compareModelsAreFoundAndDeletedByName() {
        CompareHelper helper = CompareHelper.getInstance(context);
        AtomicInteger saved = new AtomicInteger();
        for (String code : new String[]{"NW14-001", "NW14-002"}) {
            ModelEntity model = new ModelEntity();
            model.setName(code);
            helper.save(model, success -> saved.incrementAndGet());
        }
        Idle.until(() -> saved.get() == 2);
        assertNotNull(helper.find("NW14-001"));
        // Starts at -1 so that the wait can tell "no callback yet" apart from a callback that
        // reports zero deletions.
        AtomicInteger deleted = new AtomicInteger(-1);
        helper.deleteByName("NW14-001", deleted::set);
        Idle.until(() -> deleted.get() >= 0);
        assertEquals(1, deleted.get());
        assertNull(helper.find("NW14-001"));
        assertEquals(1, helper.findAll().size());
        assertEquals(1, helper.getAllNum());

        AtomicInteger listDeleted = new AtomicInteger(-1);
        // The list overload deletes every row it is passed. findAll now holds only the one model
        // left, so the callback should report 1 and the table should end empty.
        helper.deleteByName(helper.findAll(), listDeleted::set);
        Idle.until(() -> listDeleted.get() >= 0);
        assertEquals(1, listDeleted.get());
        assertEquals(0, helper.getAllNum());
    }
}
