/*
 * Maps one cached entry to an ORMLite row in table DATACACHE, holding a type, a source page, a
 * content string and two spare columns. Only content and the first spare column can be read back
 * through getters; type and from have setters only.
 */
package com.obleto.prirarix.personalized.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;

@DatabaseTable(tableName = "DATACACHE")
public class DataCacheVO extends DBBaseYJVO {

    /**
     * generatedId makes the database assign this key on insert, so a new entry leaves it null.
     */
    @DatabaseField(columnName = "DID", generatedId = true)
    private Integer id;
    //类型
    @DatabaseField(columnName = "CACHE_TYPE")
    private String type;
    //当前页
    @DatabaseField(columnName = "CACHE_FROM")
    private String from;
    //扩展字段
    @DatabaseField(columnName = "EXT_DATA1")
    private String extData1;
    //缓存内容
    @DatabaseField(columnName = "CACHE_CONTENT")
    private String content;

    @DatabaseField(columnName = "EXT_DATA2")
    private String extData2;

    public String getExtData1() {
        return extData1;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtData1(String extData1) {
        this.extData1 = extData1;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints the length of the content instead of the content itself, along with the local update
     * time kept by the base class.
     */
    @Override
    public String toString() {
        return "DataCacheVO{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", from='" + from + '\'' +
                ", extData1='" + extData1 + '\'' +
                ", localUpdateTime='" + getLocalUpdateTime() + '\'' +
                ", contentSize='" + getContent().length() + '\'' +
                '}';
    }
}
