/*
 * Maps one row of HOME_MODULE_TABLE, holding a module's JSON under a tab key, for HomeModuleDAO.
 */
package com.obleto.prirarix.item.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;

@DatabaseTable(tableName = "HOME_MODULE_TABLE")
public class HomeModuleVO extends DBBaseYJVO {
    /**
     * ORMLite generates this id on insert, so repeated inserts with the same MODULE_KEY make
     * separate rows; HomeModuleDAO deletes old ones first.
     */
    @DatabaseField(columnName = "MODULE_ID", generatedId = true)
    private int moduleId;
    @DatabaseField(columnName = "MODULE_KEY")
    private String moduleKey;
    @DatabaseField(columnName = "MODULE_JSON")
    private String moduleJson;

    /**
     * ORMLite needs a no-argument constructor to build objects from query results.
     */
    public HomeModuleVO() {
    }

    public HomeModuleVO(String moduleKey, String moduleJson) {
        this.moduleKey = moduleKey;
        this.moduleJson = moduleJson;
    }

    public String getModuleJson() {
        return moduleJson;
    }

    @Override
    public String toString() {
        return "HomeModuleVO{" +
                "moduleId=" + moduleId +
                ", moduleJson='" + moduleJson + '\'' +
                '}';
    }
}
