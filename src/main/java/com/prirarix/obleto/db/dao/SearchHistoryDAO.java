/*
 * Keeps a per-shop goods search history capped near six entries. The shop id comes from the
 * application's shop summary and is stored as text; entries carry TYPE 1. Saving reuses the id of
 * an entry with the same content, and reads return the most recently updated entries. Each new DAO
 * trims old entries in its constructor.
 */
package com.prirarix.obleto.db.dao;

import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.db.entity.MessageBoxVO;
import com.obleto.prirarix.personalized.db.entity.SearchHistoryVO;
import com.prirarix.obleto.utils.StringUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class SearchHistoryDAO extends BaseDAO<SearchHistoryVO>
{

    /**
     * TYPE value written and filtered on by every goods query in this class.
     */
    private int GoodType = 1;

    public SearchHistoryDAO()
    {
        super(SearchHistoryVO.class);
        // Trimming on construction means the shop summary is read here too. Any failure is caught
        // inside the trim, so construction does not fail through it.
        deleteTableDataSize();
    }

    /**
     * Returns at most six entries, most recently updated first. Unlike the trim, this does not
     * filter on SUBTYPE.
     */
    public List<SearchHistoryVO> getAllGoodHistorySearch() throws SQLException
    {
        Dao<SearchHistoryVO, Integer> entityDao = getEntityDao();
        QueryBuilder<SearchHistoryVO,Integer> queryBuilder = entityDao.queryBuilder();
        queryBuilder.where().eq("SHOP_ID", ""+ObleToApp.getInstance().getShopSummaryBo().getShopId() ).and().eq("TYPE", GoodType);
        queryBuilder.offset(0L).limit(6L);
        queryBuilder.orderBy("LOCAL_UPDATE_TIMESTAMP", false);
        List<SearchHistoryVO> lstItem = queryBuilder.query();
        return lstItem;
    }

    public List<SearchHistoryVO> getItem(SearchHistoryVO vo) throws SQLException
    {
        Dao<SearchHistoryVO, Integer> entityDao = getEntityDao();
        QueryBuilder<SearchHistoryVO,Integer> queryBuilder = entityDao.queryBuilder();
        // Exact match on content, type and shop. It is used to find an existing entry before
        // saving.
        queryBuilder.where().eq("CONTENT", vo.getContent()).and().eq("TYPE", vo.getType()).and().eq("SHOP_ID", vo.getShopId());
        List<SearchHistoryVO> lstItem = queryBuilder.query();
        return lstItem;
    }

    public void saveOrUpdateGood(String content) throws SQLException
    {
        // Empty content is ignored and nothing is written.
        if (!StringUtils.isEmpty(content))
        {
            SearchHistoryVO item = new SearchHistoryVO();
            item.setContent(content);
            item.setShopId(""+ObleToApp.getInstance().getShopSummaryBo().getShopId());
            item.setType(GoodType);
            List<SearchHistoryVO> lists =  getItem(item);
            if (lists.size() > 0)
            {
                // Copies the first match's id onto the new item, so the write is keyed to that
                // existing entry and not to a duplicate.
                item.setMessageId(lists.get(0).getMessageId());
            }
            insertOrUpdate(item);
        }
    }

    //表数据超过6条时，按更新时间删除较旧的记录
    @SuppressWarnings("unchecked")
    public void deleteTableDataSize()
    {
        try
        {
            Dao entityDao = getEntityDao();
            QueryBuilder queryBuilder = entityDao.queryBuilder();
            // Only the goods history this class writes (TYPE 1, no subtype) is trimmed; other
            // kinds of history share the table.
            queryBuilder.where().eq("SHOP_ID", ""+ObleToApp.getInstance().getShopSummaryBo().getShopId()).and().eq("TYPE", GoodType).and().eq("SUBTYPE", 0);
            queryBuilder.orderBy("LOCAL_UPDATE_TIMESTAMP", false);
            List<SearchHistoryVO> lstItem = queryBuilder.query();
            if (lstItem.size() > 6)
            {
                // Example: 9 entries sorted newest first; index 6 is the seventh newest, with time
                // t. Deleting times strictly below t removes the two oldest. Entries that share t
                // with the seventh are all kept.
                long time = lstItem.get(6).getLocalUpdateTime();
                DeleteBuilder deleteBuilder = entityDao.deleteBuilder();
                // The delete repeats the shop, type and subtype filter, so other shops' and other
                // kinds' rows are left alone.
                deleteBuilder.where().lt("LOCAL_UPDATE_TIMESTAMP", time).and().eq("SHOP_ID", ""+ObleToApp.getInstance().getShopSummaryBo().getShopId()).and().eq("TYPE", GoodType).and().eq("SUBTYPE", 0);
                deleteBuilder.delete();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
