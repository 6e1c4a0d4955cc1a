/*
 * Stores and looks up remind records through an ORMLite DAO for LiveHeralDaoBo, using the database
 * helper that BoHelp supplies. A single instance is created when the nested holder class is first
 * loaded, and the private constructor keeps it the only one. isRecordExists matches on both ids,
 * while saveHerald writes through insertOrUpdate.
 */
package com.obleto.foundlib.db.dao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.obleto.foundlib.bo.LiveTabBo;
import com.obleto.foundlib.db.bo.LiveHeralDaoBo;
import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;

import java.sql.SQLException;
import java.util.List;

public class LiveHeraldDAO extends BaseYJDAO<LiveHeralDaoBo> {
    public final static String TAG = LiveHeraldDAO.class.getSimpleName();

    public static class SingleHoulder{
        public static LiveHeraldDAO instance = new LiveHeraldDAO();

        public static LiveHeraldDAO getInstance(){
            return instance;
        }
    }

    private LiveHeraldDAO(){
        super(LiveHeralDaoBo.class);
    }

    @Override
    public DBBaseYJHelper getDBHelper() {
        return BoHelp.getInstance().getDbHelper();
    }

    public static LiveHeraldDAO getInstance(){
        return LiveHeraldDAO.SingleHoulder.getInstance();
    }

    public boolean isRecordExists(LiveTabBo bo) throws SQLException {
        QueryBuilder<LiveHeralDaoBo, Integer> qb = getEntityDao().queryBuilder();
        int liveId = bo.getLiveId();
        int consumerId = bo.getConsumerId();
        // Both columns must match, so a row for the same live id under a different consumer counts
        // as absent.
        qb.where().eq("LIVE_ID", liveId).and().eq("CONSUMER_ID", consumerId);
        List<LiveHeralDaoBo> list = qb.query();
        if(list == null){
            return false;
        }

        return list.size() > 0;
    }

    public void saveHerald(LiveTabBo bo){
        try {
            LiveHeralDaoBo liveHeralDaoBo = new LiveHeralDaoBo();
            liveHeralDaoBo.setLiveId(bo.getLiveId());
            liveHeralDaoBo.setConsumerId(bo.getConsumerId());
            insertOrUpdate(liveHeralDaoBo);
        } catch (Exception e) {
            // Any failure is only logged, so callers cannot tell whether the record was saved.
            YjLog.appInfoLog(TAG, e.getMessage());
        }
    }

}
