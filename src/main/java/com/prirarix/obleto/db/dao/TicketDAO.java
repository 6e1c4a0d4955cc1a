/*
 * Keeps a single login ticket in the YUNJITICKET table. Saving a non-empty ticket first clears the
 * table and then inserts one row with the ticket and account. Reading returns the first stored
 * ticket, or an empty string when there is none. Every database error is printed and swallowed.
 */
package com.prirarix.obleto.db.dao;

import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.db.entity.TicketVO;
import com.prirarix.obleto.utils.StringUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.List;

public class TicketDAO extends BaseDAO<TicketVO> {

    public TicketDAO() {
        super(TicketVO.class);
    }

    /**
     * No ordering is applied; because saveTicket clears the table first, there is normally at most
     * one row.
     */
    public String getTicket() {
        try {
            Dao<TicketVO, Integer> entityDao = getEntityDao();
            QueryBuilder<TicketVO, Integer> queryBuilder = entityDao.queryBuilder();
            List<TicketVO> lstItem = queryBuilder.query();
            if (lstItem.size() > 0) {
                return lstItem.get(0).getTicket();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void saveTicket(String ticket) {
        if (!StringUtils.isEmpty(ticket)) {
            try {
                // If this clear fails, its error is swallowed inside and the insert still runs.
                deleteDataBaseTicketCache();
                TicketVO item = new TicketVO();
                item.setTicket(ticket);
                String account = AppPreference.getInstance().getLoginPhone();
                // Uses the login user when no login phone is stored.
                if (StringUtils.isEmpty(account)) {
                    account = AppPreference.getInstance().getLoginUser();
                }
                // The shop id is a fixed constant here, not read from the app.
                item.setShopId("" + 1234);
                item.setAccount(account);
                insertOrUpdate(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteDataBaseTicketCache() {
        try {
            Dao<TicketVO, Integer> entityDao = getEntityDao();
            entityDao.executeRaw("delete from YUNJITICKET");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
