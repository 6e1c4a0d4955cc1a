/*
 * Stores the per-coupon claim count in a local ORMLite table of StayCouponStatusBo rows. A single
 * instance comes from the nested holder class. Lookups match both coupon and consumer ids, and
 * saving inserts or updates by coupon id. The row with the count is kept, while rows of other
 * consumers can be purged.
 */
package com.obleto.prirarix.personalized.view.livecoupon;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;

import java.sql.SQLException;
import java.util.List;

public class LiveStayCouponDAO extends BaseYJDAO<StayCouponStatusBo>
{
	public static final String TAG = "LiveStayCouponDAO";
	public static LiveStayCouponDAO getInstance() {
		// The instance is created when SingleHoulder is first loaded, so every caller shares the
		// one DAO.
		return LiveStayCouponDAO.SingleHoulder.getInstance();
	}

	@Override
	public DBBaseYJHelper getDBHelper() {
		return BoHelp.getInstance().getDbHelper();
	}

	@Override
	public int delete(StayCouponStatusBo data) throws SQLException {
		DeleteBuilder<StayCouponStatusBo,Integer> deleteBuilder = getEntityDao().deleteBuilder();
		// Deletes by COUPON_ID alone, so the row is removed whatever its consumer id.
		deleteBuilder.where().eq("COUPON_ID", data.getCouponId());
		return deleteBuilder.delete();
	}

	/**
	 * 清空其他用户的券状态数据
	 */
	public void deleteOtherConsumers(StayCouponStatusBo data)
	{
		try
		{
			DeleteBuilder<StayCouponStatusBo,Integer> deleteBuilder = getEntityDao().deleteBuilder();
			// Removes every row whose consumer differs from the one given, leaving only the
			// current consumer's counts.
			deleteBuilder.where().ne("CONSUMER_ID", data.getConsumerId());
			deleteBuilder.delete();
		}catch (SQLException e){
			e.printStackTrace();
		}
	}

	public List<StayCouponStatusBo> queryStatus(StayCouponStatusBo data) throws SQLException {
		// COUPON_ID is the table's id column, so this matches at most one row; it is empty if that
		// coupon's row belongs to another consumer.
		QueryBuilder<StayCouponStatusBo,Integer> queryBuilder = getEntityDao().queryBuilder();
		queryBuilder.where().eq("COUPON_ID",data.getCouponId())
				.and().eq("CONSUMER_ID",data.getConsumerId());
		return queryBuilder.query();
	}

	public void saveStatus(StayCouponStatusBo data){
		try
		{
			// Because COUPON_ID is the id, saving a coupon replaces any existing row for it,
			// including one stored for another consumer.
			insertOrUpdate(data);
		}catch (Exception e){
			YjLog.appInfoLog(TAG,e.getMessage());
		}
	}

	private LiveStayCouponDAO()
	{
		super(StayCouponStatusBo.class);
	}

	public static class SingleHoulder
	{
		public static LiveStayCouponDAO instance = new LiveStayCouponDAO();
		/**
		 * The instance field is public and not final, so it can be reassigned from outside.
		 */
		public static LiveStayCouponDAO getInstance()
		{
			return instance;
		}
	}
}
