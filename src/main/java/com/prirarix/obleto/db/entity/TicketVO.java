package com.prirarix.obleto.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The logged-in account's ticket; TicketDAO keeps a single row.
 */
@DatabaseTable(tableName = "YUNJITICKET")
public class TicketVO extends DBBaseVO {
	private static final long serialVersionUID = -1648738718598222170L;

	@DatabaseField(columnName = "ID", generatedId = true)
	private Integer id;

	@DatabaseField(columnName = "TICKET")
	private String ticket;

	@DatabaseField(columnName = "SHOPID")
	private String shopId;

	@DatabaseField(columnName = "ACCOUNT")
	private String account;

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
