/*
 * Caches a home module per tab as one JSON row, through one shared DAO created on first use.
 * saveModule serializes a HomeModuleBo with GsonUtils under the static
 * ItemReportUtil.currentTabId, and getModule parses the stored JSON back for a given key. Both
 * methods catch and print their exceptions, so a failure loses the save or returns null instead of
 * throwing.
 */
package com.obleto.prirarix.item.db;

import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.item.bo.main.HomeModuleBo;
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil;
import com.obleto.prirarix.personalized.BoHelp;
import com.prirarix.utils.GsonUtils;

import java.util.List;

public class HomeModuleDAO extends BaseYJDAO<HomeModuleVO> {
    public static volatile HomeModuleDAO instance;

    private HomeModuleDAO() {
        super(HomeModuleVO.class);
    }

    public static HomeModuleDAO getInstance() {
        if (instance == null) {
            synchronized (HomeModuleDAO.class) {
                if (instance == null) {
                    instance = new HomeModuleDAO();
                }
            }
        }
        return instance;
    }

    /**
     * One row a tab (the current tab id, the page type HomeFragment sets, is the key getModule reads): a newer
     * module replaces the older one.
     */
    public synchronized void saveModule(HomeModuleBo homeModuleBo) {
        try {
            // MODULE_KEY is not the table's id (MODULE_ID is generated), so a plain insert would
            // add a second row for the same tab; deleting first keeps one.
            executeRaw("delete from HOME_MODULE_TABLE where MODULE_KEY = ?", ItemReportUtil.currentTabId);
            insert(new HomeModuleVO(ItemReportUtil.currentTabId, GsonUtils.toJson(homeModuleBo)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This only delegates; both methods lock the same DAO instance, and the lock is reentrant, so
     * the nested call does not block.
     */
    public synchronized void saveModuleSync(HomeModuleBo homeModuleBo) {
        saveModule(homeModuleBo);
    }

    public HomeModuleBo getModule(String key) {
        HomeModuleBo homeModuleBo = null;
        try {
            List<HomeModuleVO> list = queryForEq("MODULE_KEY", key);
            // Only the first row is decoded; with no rows, or on a parse error, the result stays
            // null.
            if (list != null && list.size() > 0) {
                homeModuleBo = GsonUtils.fromJson(list.get(0).getModuleJson(), HomeModuleBo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeModuleBo;
    }

    @Override
    public DBBaseYJHelper getDBHelper() {
        return BoHelp.getInstance().getDbHelper();
    }
}
