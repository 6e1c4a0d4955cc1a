/*
 * ORMLite entity for the MESSAGEBOX table, extending DBBaseVO for the local timestamps. Its
 * primary key MESSAGE_ID is supplied by the caller rather than generated, and MessageBoxDAO both
 * orders and trims by it. The time fields are nullable Longs, which the DAO turns into strings for
 * MessageInfo.
 */
package com.prirarix.obleto.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * MessageBoxDAO also names this table in raw SQL, so that text must stay in step with this name.
 */
@DatabaseTable(tableName = "MESSAGEBOX")
public class MessageBoxVO extends DBBaseVO 
{
	private static final long serialVersionUID = -1648738718598222169L;

	/**
	 * id = true without generation: each row needs its id set before saving. In MessageBoxDAO a
	 * higher id counts as newer.
	 */
	@DatabaseField(columnName = "MESSAGE_ID", id = true)
	private Integer messageId;
	
	@DatabaseField(columnName = "MESSAGE_TYPE")
	private Integer messageType;
	@DatabaseField(columnName = "MESSAGE_DESC")
	private String messageDesc;
	/**
	 * These column names, spelled as they are, define the stored schema. Changing them would point
	 * at columns that existing databases do not have.
	 */
	@DatabaseField(columnName = "MESAGE_CREATETIME")
	private Long createTime;
	@DatabaseField(columnName = "MESAGE_SENDDATE")
	private Long sendDate;
	@DatabaseField(columnName = "MESSAGEEXIT")
	private Integer messageExit;
	 
	@DatabaseField(columnName = "SENDPERSON")
	private String sendPerson;

	public Integer getMessageId() {
		return messageId;
	}

	public void setMessageId(Integer messageId) {
		this.messageId = messageId;
	}

	public Long getSendDate() {
		return sendDate;
	}

	public void setSendDate(Long sendDate) {
		this.sendDate = sendDate;
	}
 	
	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Integer getMessageExit() {
		return messageExit;
	}

	public void setMessageExit(Integer messageExit) {
		this.messageExit = messageExit;
	}

	public String getSendPerson() {
		return sendPerson;
	}

	public void setSendPerson(String sendPerson) {
		this.sendPerson = sendPerson;
	}

	public String getMessageDesc() {
		return messageDesc;
	}

	public void setMessageDesc(String messageDesc) {
		this.messageDesc = messageDesc;
	}

	public Integer getMessageType() {
		return messageType;
	}

	public void setMessageType(Integer messageType) {
		this.messageType = messageType;
	}
}
