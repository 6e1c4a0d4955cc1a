/*
 * Keeps at most one mall skin row, through one shared DAO created on first use. saveSkin pins the
 * row id to 1 before insertOrUpdate, so each save overwrites that row, and getSkin returns it as
 * SkinData, or null when the table is empty. clearSkins removes it. Errors are printed, not
 * thrown.
 */
package com.obleto.prirarix.item.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.SkinData;

import java.util.List;

public class MallSkinDAO extends BaseYJDAO<SkinVO> {
    public static volatile MallSkinDAO instance;

    private MallSkinDAO() {
        super(SkinVO.class);
    }

    public static MallSkinDAO getInstance() {
        if (instance == null) {
            synchronized (MallSkinDAO.class) {
                if (instance == null) {
                    instance = new MallSkinDAO();
                }
            }
        }
        return instance;
    }

    public void clearSkins() {
        try {
            // The raw delete removes every row, so getSkin returns null until the next saveSkin.
            getEntityDao().executeRaw("delete from MALL_SKIN_TABLE");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public SkinData getSkin() {
        SkinVO skinVO = null;
        try {
            QueryBuilder<SkinVO, Integer> queryBuilder = getEntityDao().queryBuilder();
            List<SkinVO> lists = queryBuilder.query();
            // With the id fixed at 1 there is at most one row, so the first row is the saved skin.
            if (lists != null && lists.size() > 0) {
                skinVO = lists.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return skinVO;
    }

    public void saveSkin(SkinVO skin) {
        if (skin != null) {
            try {
                // Fixing the id at 1 makes insertOrUpdate replace the existing skin and never add
                // a second one.
                skin.setMallSkinId(1);
                insertOrUpdate(skin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public DBBaseYJHelper getDBHelper() {
        return BoHelp.getInstance().getDbHelper();
    }
}
