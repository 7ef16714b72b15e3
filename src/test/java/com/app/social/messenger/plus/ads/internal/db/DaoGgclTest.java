/*
 * Opens the ORM database helper on fresh static state and runs the placement table's DAO through
 * insert, replace, lookup, priority listing and delete. Before each test, the helper's use counter
 * is set to 0 and its cached instance is cleared, so getHelper builds a new one. The test balances
 * its getHelper with one close in a finally block.
 */
package com.app.social.messenger.plus.ads.internal.db;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;

/** OrmDBHelper opened on res/raw/ormlite_config.txt, and the placement table's DAO. */
@RunWith(RobolectricTestRunner.class)
public class DaoGgclTest {

    @Before
    public void setUp() throws Exception {
        // Both fields are static, so their state would otherwise carry over from earlier tests in
        // the same JVM.
        Field counter = OrmDBHelper.class.getDeclaredField("usageCounter");
        Field helper = OrmDBHelper.class.getDeclaredField("helper");
        counter.setAccessible(true);
        helper.setAccessible(true);
        ((AtomicInteger) counter.get(null)).set(0);
        helper.set(null, null);
    }

    @Test
    public void helperCreatesTheTableAndTheDaoStoresAndReadsRows() throws Exception {
        OrmDBHelper helper = OrmDBHelper.getHelper();
        try {
            DaoGgcl dao = helper.getGgclDao();
            assertEquals("tab_ggcl", dao.getTableName());
            assertTrue(dao.isTableExists());
            dao.insert(row("a", 5, 2, 4, "first", 2));
            dao.insert(row("b", 5, 1, 3, "second", 1));
            dao.insert(row("c", 6, 1, 3, "other slot", 0));
            // This row has the same key "a" as the first row, so it replaces it and the count
            // stays 3.
            dao.insert(row("a", 5, 2, 4, "replaced", 3));
            assertEquals(3, dao.countOf());
            // Looked up by position 5, style 4, partner 2; the second lookup asks for style 3 with
            // partner 2, which no row has.
            assertEquals("replaced", dao.getTag(5, 4, 2));
            assertNull(dao.getTag(5, 3, 2));
            List<String> keys = new ArrayList<>();
            for (GgclBean bean : dao.getGgclListByPriority(5)) {
                keys.add(bean.key + ":" + bean.tag);
            }
            // Only slot 5 rows are listed, lower priority first: b (1) comes before a (3).
            assertEquals("[b:second, a:replaced]", keys.toString());
            // The delete returns how many rows it removed: 3.
            assertEquals(3, dao.delTabGgcl());
            assertEquals(0, dao.countOf());
        } finally {
            helper.close();
        }
    }

    private static GgclBean row(String key, int position, int partner, int style, String tag, int priority) {
        // The constructor takes position, partner and style, in that order.
        GgclBean bean = new GgclBean(position, partner, style);
        bean.key = key;
        bean.tag = tag;
        bean.priority = priority;
        return bean;
    }
}
