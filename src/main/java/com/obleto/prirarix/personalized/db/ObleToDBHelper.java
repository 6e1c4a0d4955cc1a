/*
 * Adds columns to existing SQLite tables when the schema version rises, and hands out one shared
 * helper for the app's common database. onUpgrade walks a chain of version checks, and each block
 * calls addColumn or addColumns for the columns that version brought in. addColumn first asks
 * hasColumn, which reads the column names from a query that returns no rows, so an ALTER runs only
 * for a missing column. One block instead drops and recreates a whole table through ORMLite's
 * TableUtils. Every step catches its own exceptions, so one failed change does not stop the later
 * blocks.
 */
package com.obleto.prirarix.personalized.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.db.entity.UploadPicturesOrVideoVO;

public class ObleToDBHelper extends DBBaseYJHelper {


    public ObleToDBHelper(Context context){
        // The database name is resolved to a string here, while the version and the table list are
        // passed on as resource IDs.
        super(context,context.getResources().getString(R.string.database_common_db_name), R.integer.database_common_db_version, R.array.database_commmon_tables);
    }

    /**
     * Double-checked lazy singleton over the static instance field inherited from the base helper,
     * so only the first caller builds it, even when several threads race.
     */
    public static DBBaseYJHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ObleToDBHelper.class) {
                if (instance == null) {
                    // Uses the application context so the shared helper keeps no reference to the
                    // caller's shorter-lived context.
                    instance = new ObleToDBHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 添加表的一列
     * @param sqLiteDatabase 数据库
     * @param tableName 表名字
     * @param columnName 列名字
     * @param columnType 列类型
     */
    public void addColumn(SQLiteDatabase sqLiteDatabase, String tableName, String columnName, String columnType) {
        try {
            // Checking first keeps the method safe to repeat, since SQLite rejects adding a column
            // that already exists.
            if (!hasColumn(sqLiteDatabase, tableName, columnName)) {
                // Builds "alter table T add C TYPE;" with SQLite's ADD COLUMN, so existing rows
                // get NULL in the new column.
                sqLiteDatabase.execSQL("alter table " + tableName + " add " + columnName + " " + columnType + ";");
                YjLog.appInfoLog("ObleToDBHelper","添加的表"+tableName+"的列名"+columnName+"成功!");
            } else {
                YjLog.appInfoLog("ObleToDBHelper","添加的表"+tableName+"的列名"+columnName+"已经存在");
            }
        } catch (android.database.SQLException e) {
            // Only android.database.SQLException is caught here; the failure is printed and the
            // caller carries on.
            e.printStackTrace();
        }
    }


    /**
     * 添加表的多列
     * @param sqLiteDatabase 数据库
     * @param tableName 表名字
     * @param columnNames 列名字数组
     * @param columnTypes 列类型数组
     */
    public void addColumns(SQLiteDatabase sqLiteDatabase, String tableName, String[] columnNames, String[] columnTypes) {
        // A null array or a length mismatch skips the whole batch silently, so no column of it is
        // added.
        if(columnNames == null || columnTypes == null || columnNames.length != columnTypes.length){return;}
        int i=0;
        for (String columnName:columnNames){
            // Names and types pair by index; for example {"FROMPAGE","LABELID"} with
            // {"TEXT","INTEGER"} gives FROMPAGE TEXT and then LABELID INTEGER.
            addColumn(sqLiteDatabase,tableName,columnName,columnTypes[i]);
            i++;
        }
    }

    /**
     * 判断某张表是否存在某一列
     * @param sqLiteDatabase 数据库
     * @param tableName 表名字
     * @param columnName 列名字
     * @return 是否存在该列
     */
    public final boolean hasColumn(SQLiteDatabase sqLiteDatabase, String tableName, String columnName) {
        Cursor cursor = null;
        boolean result = false;
        try {
            // query no rows, only the column names are needed
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + tableName + " WHERE 0", null);
            if (cursor == null) {
                return false;
            }
            // The names come from the cursor metadata, which is filled even though the query
            // matched no rows.
            String columnNames[] = cursor.getColumnNames();
            if (columnNames != null) {
                for (String cn : columnNames) {
                    // TextUtils.equals is an exact, case-sensitive match, so the name must be
                    // spelled as the table declares it.
                    if (TextUtils.equals(cn, columnName)) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a table that does not exist, reports the column as missing.
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Blocks test oldVersion and newVersion on their own and never return early, so one call can
     * apply many blocks in a row.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Each block below runs when the upgrade crosses its version, so a jump from 3 to 34
        // applies every later block in turn. This first block runs only for installs starting at
        // exactly version 1.
        if (oldVersion == 1 && newVersion > 1) {
            // Both YJFILEWENAN columns go through addColumns, so a mismatched array pair would add
            // neither.
            String tableName = "YJFILEWENAN";
            String []columnNames = new String[]{"FROMPAGE","LABELID"};
            String []columnTypes = new String[]{"TEXT","INTEGER"};
            addColumns(sqLiteDatabase,tableName,columnNames,columnTypes);
        }

        // For example, an upgrade from 20 to 22 skips this block and runs only the "< 21" and "<
        // 22" blocks below.
        if(oldVersion<2 && newVersion >=2){

            addColumn(sqLiteDatabase,"SEARCHHTORY","LABELIDNEW","TEXT");
        }

        if(oldVersion<4 && newVersion >=4){
            String[] colums=new String[]{"EDITWENANTYPE","RECID","VISIBLE"};
            String[] columnTypes=new String[]{"INTEGER","INTEGER","INTEGER"};
            addColumns(sqLiteDatabase,"YJFILEWENAN",colums,columnTypes);
        }

        if(oldVersion<5 && newVersion >=5){
            String[] colums=new String[]{"RECOMMENDATION_TYPE","MORE_ITEMID"};
            String[] columnTypes=new String[]{"INTEGER","VARCHAR"};
            addColumns(sqLiteDatabase,"YJFILEWENAN",colums,columnTypes);
        }

        if(oldVersion<6 && newVersion >=6){
            addColumn(sqLiteDatabase,"SEARCHHTORY","MORE_LABELID","VARCHAR");
        }

        if(oldVersion<7 && newVersion >=7){
            addColumns(sqLiteDatabase,"YJFILEWENAN",new String[]{"SYNCTIPS","SYNCRECID"},new String[]{"INTEGER","INTEGER"});
        }

        if(oldVersion < 8 && newVersion >=8){
            addColumn(sqLiteDatabase,"SEARCHHTORY","SUBTYPE","INTEGER");
        }

        if(oldVersion < 9 && newVersion >=9){
            addColumn(sqLiteDatabase,"YJFILEWENAN","ISEDIT","INTEGER");
            addColumn(sqLiteDatabase,"YJFILEWENAN","ALBUMID","VARCHAR");
        }

        if(oldVersion < 10 && newVersion >=10){
            addColumn(sqLiteDatabase,"YJFILEWENAN","PLAYTIME","DOUBLE");
            addColumn(sqLiteDatabase,"YJFILEWENAN","FRAMERATE","INTEGER");
            addColumn(sqLiteDatabase,"YJFILEWENAN","VIDEOWIDTH","INTEGER");
            addColumn(sqLiteDatabase,"YJFILEWENAN","FILESIZE","BIGINT");
            addColumn(sqLiteDatabase,"YJFILEWENAN","BITRATE","INTEGER");
            addColumn(sqLiteDatabase,"YJFILEWENAN","VIDEOHEIGHT","INTEGER");

        }

        if(oldVersion < 11 && newVersion >=11){
            addColumn(sqLiteDatabase,"AUTH","REGISTER_TIME","BIGINT");
        }
        if(oldVersion < 12 && newVersion >=12){
            addColumns(sqLiteDatabase,"SWITCH_ACCOUNT",new String[]{"CONSUMERID","REGISTER_TIME"},new String[]{"INTEGER","BIGINT"});
        }

        if(oldVersion < 13 && newVersion >=13){
            try {
                // Unlike the other blocks, this one drops the table and every row in it, then
                // recreates it from the entity's current fields.
                TableUtils.dropTable(connectionSource,UploadPicturesOrVideoVO.class,true);
                TableUtils.createTableIfNotExists(connectionSource, UploadPicturesOrVideoVO.class);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        if(oldVersion<14 && newVersion >=14){
            addColumn(sqLiteDatabase,"SWITCH_ACCOUNT","RECRUIT_CHANNEL","VARCHAR");
            addColumn(sqLiteDatabase,"AUTH","RECRUIT_CHANNEL","VARCHAR");
        }

        if(oldVersion<15 && newVersion >=15){
            addColumn(sqLiteDatabase,"YJFILEWENAN","VIDEOID","TEXT");
        }

        // This check uses <=, so an upgrade starting at 16 also reaches it; if CLICK_TIME already
        // exists, addColumn only logs.
        if(oldVersion<=16&&newVersion>=16){
            addColumn(sqLiteDatabase,"SEARCHHTORY","CLICK_TIME","BIGINT");
        }

        if(oldVersion < 17 && newVersion >=17){
            addColumn(sqLiteDatabase,"YJFILEWENAN","FIRSTPAGETIMEMS","BIGINT");
        }
        if(oldVersion < 18 && newVersion >=18){
            addColumn(sqLiteDatabase,"YJFILEWENAN","SHOWTYPEID","INTEGER");
            addColumn(sqLiteDatabase,"YJFILEWENAN","ISSUPPORT","INTEGER");
        }
        if(oldVersion < 19 && newVersion >=19){
            addColumn(sqLiteDatabase,"AUTH","SIMPLE_PHONE","VARCHAR");
        }

        if(oldVersion < 21 && newVersion >=21){

            String tableName = "MALL_SKIN_TABLE";
            String []columnNames = new String[]{"HEAD_BACK_GROUND_IMG"};
            String []columnTypes = new String[]{"TEXT"};
            addColumns(sqLiteDatabase,tableName,columnNames,columnTypes);
        }

        // This block comes before the version 22 block, but the two touch different tables, so
        // their order changes nothing.
        if(oldVersion < 25 && newVersion >=25){
            addColumn(sqLiteDatabase,"MALL_SKIN_TABLE","BACKGROUND_TYPE","INTEGER");
        }


        if(oldVersion < 22 && newVersion >=22){
            addColumn(sqLiteDatabase,"YJFILEWENAN","ORDERID","VARCHAR");
        }

        if(oldVersion < 26 && newVersion >=26){
            addColumn(sqLiteDatabase,"MONITOR_CRASH","M_UP_FAILED_NUMBER","INTEGER");
        }

        if(oldVersion < 27 && newVersion >=27){
            addColumn(sqLiteDatabase,"HOME_MODULE_TABLE","MODULE_KEY","TEXT");
        }


        if(oldVersion < 28&&newVersion >=28){
            String tableName = "MALL_SKIN_TABLE";
            String []columnNames = new String[]{"HEAD_BACKGROUND_COLOUR","BANNER_BACKGROUND_IMG"};
            String []columnTypes = new String[]{"TEXT","TEXT"};
            addColumns(sqLiteDatabase,tableName,columnNames,columnTypes);
        }

        if(oldVersion < 30 && newVersion >=30){
            String tableName = "MALL_SKIN_TABLE";
            String []columnNames = new String[]{"HOME_ICON", "HOME_ICON_JUMP_TYPE", "HOME_ICON_JUMP_VALUE"};
            String []columnTypes = new String[]{"TEXT", "INTEGER", "TEXT"};
            addColumns(sqLiteDatabase,tableName,columnNames,columnTypes);
        }

        if(oldVersion < 31 && newVersion >=31){
            String tableName = "MALL_SKIN_TABLE";
            String []columnNames = new String[]{"RIGHT_HOME_ICON", "RIGHT_HOME_ICON_JUMP_TYPE", "RIGHT_HOME_ICON_JUMP_VALUE"};
            String []columnTypes = new String[]{"TEXT", "INTEGER", "TEXT"};
            addColumns(sqLiteDatabase,tableName,columnNames,columnTypes);
        }

        if(oldVersion < 32 && newVersion >=32){
            addColumn(sqLiteDatabase,"YJFILEWENAN","BUSINESS_TYPE","INTEGER");
        }

        if(oldVersion < 33&&newVersion >=33){
            addColumn(sqLiteDatabase,"MALL_SKIN_TABLE","HOME_RIGHT_SHARE_ICON_IMG","TEXT");
        }
        // A later schema change needs a new block here keyed to the next version, and the version
        // resource must rise to match, or onUpgrade is never called.
        if(oldVersion < 34&&newVersion >=34){
            addColumn(sqLiteDatabase,"MALL_SKIN_TABLE","HEAD_TAB_BACKGROUND_IMG","TEXT");
        }

    }
}
