/*
 * Declares the MESSAGEBOX table layout for ORMLite: a message id, send and create times, a
 * description, a type, a sender and a MESSAGEEXIT column.
 */
package com.obleto.prirarix.personalized.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;

@DatabaseTable(tableName = "MESSAGEBOX")
public class MessageBoxVO extends DBBaseYJVO {

    private static final long serialVersionUID = -1648738718598222169L;

    /**
     * Primary key supplied by code, not generated by the database.
     */
    @DatabaseField(columnName = "MESSAGE_ID", id = true)
    private Integer messageId;

    @DatabaseField(columnName = "MESAGE_SENDDATE")
    private Long sendDate;

    @DatabaseField(columnName = "MESSAGE_DESC")
    private String messageDesc;

    @DatabaseField(columnName = "MESSAGE_TYPE")
    private Integer messageType;

    @DatabaseField(columnName = "MESAGE_CREATETIME")
    private Long createTime;

    @DatabaseField(columnName = "SENDPERSON")
    private String sendPerson;

    @DatabaseField(columnName = "MESSAGEEXIT")
    private Integer messageExit;

    /**
     * ORMLite needs a no-argument constructor to build objects from rows.
     */
    public MessageBoxVO(){
    }





}
