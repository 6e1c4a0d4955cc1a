package com.obleto.prirarix.item.db;

import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.item.bo.main.HomeModuleBo;
import com.obleto.prirarix.personalized.BoHelp;

/**
 * DAO for HOME_MODULE_TABLE, shared through one lazily created instance.
 */
public class HomeModuleDAO extends BaseYJDAO<HomeModuleVO> {
    public static volatile HomeModuleDAO instance;

    private HomeModuleDAO() {
        super(HomeModuleVO.class);
    }

    /**
     * Same double-checked locking as the other DAOs; the volatile field is needed for it.
     */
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

    public synchronized void saveModule(HomeModuleBo homeModuleBo) {
    }


    /**
     * Both methods lock this instance; the nested call re-enters the lock already held.
     */
    public synchronized void saveModuleSync(HomeModuleBo homeModuleBo) {
        saveModule(homeModuleBo);
    }

    public HomeModuleBo getModule(String key) {
        HomeModuleBo homeModuleBo = null;
        return homeModuleBo;
    }

    @Override
    public DBBaseYJHelper getDBHelper() {
        return BoHelp.getInstance().getDbHelper();
    }
}
