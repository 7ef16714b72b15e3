package com.app.social.messenger.plus.ads.internal.plan;

import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.db.DaoGgcl;
import com.app.social.messenger.plus.ads.internal.db.GgclBean;
import com.app.social.messenger.plus.ads.internal.db.OrmDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The placement table seen as ad sources. Each call balances its getHelper with one close.
 */
public class GgclRepository {

    /**
     * The slot's sources in priority order: name is the row's tag, platform its partner and
     * position its style, as AdFactory reads them.
     */
    public static ArrayList<AdSource> fetchAdItems(int type) {
        ArrayList<AdSource> sources = new ArrayList<>();
        OrmDBHelper helper = OrmDBHelper.getHelper();
        try {
            for (GgclBean bean : helper.getGgclDao().getGgclListByPriority(type)) {
                AdSource source = new AdSource();
                source.setName(bean.tag);
                source.setPlatform(bean.partner);
                source.setPosition(bean.style);
                sources.add(source);
            }
        } finally {
            helper.close();
        }
        return sources;
    }

    /**
     * Replaces every row of the table with the given ones.
     */
    public static void replaceAll(List<GgclBean> beans) {
        OrmDBHelper helper = OrmDBHelper.getHelper();
        try {
            DaoGgcl dao = helper.getGgclDao();
            dao.delTabGgcl();
            for (GgclBean bean : beans) {
                dao.insert(bean);
            }
        } finally {
            helper.close();
        }
    }
}
