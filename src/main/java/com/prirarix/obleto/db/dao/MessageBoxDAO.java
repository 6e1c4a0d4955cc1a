/*
 * Reads and writes message rows in the MESSAGEBOX table through the ORMLite DAO from BaseDAO. Both
 * read paths sort by MESSAGE_ID descending and copy each MessageBoxVO into a MessageInfo, turning
 * the two time fields into decimal strings. saveOrUpdateData does the reverse, parsing those
 * strings back into longs, so the two directions round-trip. deleteTableDataSize trims the table
 * by that same id order.
 */
package com.prirarix.obleto.db.dao;

import com.prirarix.obleto.bo.MessageInfo;
import com.prirarix.obleto.db.entity.MessageBoxVO;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MessageBoxDAO extends BaseDAO<MessageBoxVO> {

	private final static String TAG = MessageBoxVO.class.getSimpleName();
	
	public MessageBoxDAO() {
		super(MessageBoxVO.class);
	}

	/**
	 * Despite the name this takes no id: it returns every row, newest MESSAGE_ID first. A query
	 * failure is printed and yields an empty list, so callers cannot tell a failure from an empty
	 * table.
	 */
	public List<MessageInfo> queryAllMessageByID() {
		List<MessageInfo> lstItemVO = new ArrayList<MessageInfo>();
		List<MessageBoxVO> lstItem = null;
		try
		{
			lstItem = queryAllVOByID();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (lstItem != null)
		{
			for (MessageBoxVO item : lstItem) 
			{
				MessageInfo itemVO = new MessageInfo();
				itemVO.setMessageId(item.getMessageId());
				itemVO.setMessageType(item.getMessageType());
				itemVO.setMessageDesc(item.getMessageDesc());
				itemVO.setMessageExit(item.getMessageExit());
				// String concatenation turns the Long into its decimal text, and a null Long into
				// the text "null".
				itemVO.setCreateTime(""+ item.getCreateTime());
				itemVO.setSendDate(""+ item.getSendDate());
				itemVO.setSendPerson(item.getSendPerson());
				lstItemVO.add(itemVO);
			}
			
		}
		return lstItemVO;
	}
	
	
	/**
	 * Paged form of the call above with the same conversion and the same failure handling.
	 */
	public List<MessageInfo> queryAllMessageByID(long startRow, long maxRows) 
	{
		List<MessageInfo> lstItemVO = new ArrayList<MessageInfo>();
		List<MessageBoxVO> lstItem = null;
		try
		{
			lstItem = queryAllVOByID(startRow,maxRows);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (lstItem != null)
		{
			for (MessageBoxVO item : lstItem) 
			{
				MessageInfo itemVO = new MessageInfo();
				itemVO.setMessageId(item.getMessageId());
 				itemVO.setMessageType(item.getMessageType());
				itemVO.setMessageDesc(item.getMessageDesc());
				itemVO.setMessageExit(item.getMessageExit());
				itemVO.setCreateTime(""+ item.getCreateTime());
				itemVO.setSendDate(""+ item.getSendDate());
				itemVO.setSendPerson(item.getSendPerson());
				lstItemVO.add(itemVO);
			}
			
		}
		return lstItemVO;
	}
	
	
	
	public List<MessageBoxVO> queryAllVOByID() throws SQLException
	{
		Dao<MessageBoxVO, Integer> entityDao = getEntityDao();
		QueryBuilder<MessageBoxVO,Integer> queryBuilder = entityDao.queryBuilder();
		queryBuilder.orderBy("MESSAGE_ID", false);
		List<MessageBoxVO> lstItem = queryBuilder.query();
		return lstItem;
	}
	
	public List<MessageBoxVO> queryAllVOByID(long startRow, long maxRows) throws SQLException
	{
		Dao<MessageBoxVO, Integer> entityDao = getEntityDao();
		QueryBuilder<MessageBoxVO,Integer> queryBuilder = entityDao.queryBuilder();
		queryBuilder.orderBy("MESSAGE_ID", false);
		// Offset and limit apply after the descending sort, so startRow 0 with maxRows 10 gives
		// the ten highest ids.
		queryBuilder.offset(startRow);
		queryBuilder.limit(maxRows);
		List<MessageBoxVO> lstItem = queryBuilder.query();
		return lstItem;
	}
	
	/**
	 * A null list does nothing.
	 */
	public void saveOrUpdateData(List<MessageInfo> items) throws SQLException
	{
		if (items != null)
		{
			for (MessageInfo item : items) 
			{
				MessageBoxVO itemVO = new MessageBoxVO();
				itemVO.setMessageId(item.getMessageId());
				itemVO.setMessageType(item.getMessageType());
				itemVO.setMessageDesc(item.getMessageDesc());
				itemVO.setMessageExit(item.getMessageExit());
				// Both time strings must be decimal longs. A NumberFormatException is not an
				// SQLException; it stops the loop, and items written before it stay stored.
				itemVO.setCreateTime(Long.parseLong(item.getCreateTime()));
				itemVO.setSendDate(Long.parseLong(item.getSendDate()));
				itemVO.setSendPerson(item.getSendPerson());
				insertOrUpdate(itemVO);
			}
		}
		
	}
	
	//表数据超过100条时，删除较旧的数据，只保留最新的51条
	public void deleteTableDataSize() throws Exception
	{
		Dao<MessageBoxVO, Integer> entityDao = getEntityDao();
		QueryBuilder<MessageBoxVO,Integer> queryBuilder = entityDao.queryBuilder();
		queryBuilder.orderBy("MESSAGE_ID", false);
		List<MessageBoxVO> lstItem = queryBuilder.query();
		if (lstItem.size() > 100)
		{
			// Example: 120 rows with ids 1 to 120 sort as 120 down to 1, so index 50 holds id 70.
			// Deleting ids below 70 leaves ids 70 to 120, which is 51 rows. Ids are unique because
			// MESSAGE_ID is the primary key.
			int id = lstItem.get(50).getMessageId();
			entityDao.executeRaw("delete from MESSAGEBOX where MESSAGE_ID < "+ id);
		}
	}
}
