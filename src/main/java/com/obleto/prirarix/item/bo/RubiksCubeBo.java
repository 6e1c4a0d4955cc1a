/*
 * Models a grid module made of a background image URL and size, row and column settings, a spacing
 * block, and the layout both as raw JSON text and as parsed rows of cells, plus a module id, name
 * and bottom line type. Each cell is placed by x and y, has fractional spans, and carries a
 * picture and a jump type and value. The two layout getters return empty values instead of null. A
 * static helper turns an escaped, quoted JSON string into bare JSON text.
 */
package com.obleto.prirarix.item.bo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 魔方布局的Bo实体
 */
public class RubiksCubeBo implements Serializable {

    private int layoutRow;//每一个 x轴格子占屏幕大小的比率
    private int layoutCol;//每一个 y轴格子占屏幕大小的比率
    private int backgroundHigh;//背景图片高
    private int backgroundWidth;//背景图片宽
    private UniqueBo uniqueBo;//特殊数据 过渡数据
    public String backgroundUrl;//背景图片
    private String layoutValue;
    private List<List<LayoutValue>> layoutValues;
    private int moduleId;
    private int bottomLineType;//最底下底线条样式类型
    private String moduleName;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public int getBackgroundHigh() {
        return backgroundHigh;
    }

    public int getBackgroundWidth() {
        return backgroundWidth;
    }

    public int getLayoutCol() {
        return layoutCol;
    }

    public int getLayoutRow() {
        return layoutRow;
    }

    /**
     * The layout JSON exactly as received, e.g. [{"x":1}]. Null or empty gives "".
     */
    public String getLayoutValue() {
        if (!TextUtils.isEmpty(layoutValue)) {
            return layoutValue;
        }
        return "";
    }

    public List<List<LayoutValue>> getLayoutValues() {
        // When unset, this builds a new empty list on each call and does not store it, so items
        // added to that list are lost; call setLayoutValues to keep a list.
        return layoutValues != null ? layoutValues : new ArrayList<>();
    }

    public void setLayoutValues(List<List<LayoutValue>> layoutValues) {
        this.layoutValues = layoutValues;
    }

    public UniqueBo getUniqueBo() {
        return uniqueBo;
    }

    public void setUniqueBo(UniqueBo uniqueBo) {
        this.uniqueBo = uniqueBo;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getBottomLineType() {
        return bottomLineType;
    }

    public void setBottomLineType(int bottomLineType) {
        this.bottomLineType = bottomLineType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Has getters but no setters, so its fields stay at zero unless they are filled by reflection
     * or deserialization.
     */
    public static class UniqueBo {
        private double unitRate;//比率值
        private float layoutInterval;//每一行的间距（单位：dp）

        public double getUnitRate() {
            return unitRate;
        }

        public float getLayoutInterval() {
            return layoutInterval;
        }
    }

    /**
     * One grid cell; like UniqueBo it has getters only, and its spans are floats while x and y are
     * ints.
     */
    public static class LayoutValue {
        private float col;//数据本身的所占行数
        private float row;//数据本身所占列数
        private int x;//数据的横坐标
        private int y;//数据的纵坐标
        private String picture;//图片url
        private int jumpType;//跳转类型
        private String jumpValue;//跳转对应的值

        public float getCol() {
            return col;
        }

        public float getRow() {
            return row;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public String getPicture() {
            return picture;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpValue() {
            return jumpValue;
        }

    }

    /**
     * 去除不需要的字符
     */
    public static String removeUselessharacter(String strJson) {
        // Null or empty input is returned unchanged. Example: the text "[{\"x\":1}]", with its
        // outer quotes, first loses every backslash to become "[{"x":1}]", then loses one leading
        // and one trailing quote to give [{"x":1}].
        if (!TextUtils.isEmpty(strJson)) {
            //去掉反斜杠及首尾的引号
            strJson = strJson.replace("\\", "");
            // Only one quote is removed at each end, and backslashes inside values are removed
            // too, so an escaped quote inside a string value becomes a bare quote.
            if ("\"".equals(strJson.substring(0, 1))) {
                strJson = strJson.substring(1, strJson.length());
            }
            if ("\"".equals(strJson.substring(strJson.length() - 1, strJson.length()))) {
                strJson = strJson.substring(0, strJson.length() - 1);
            }
        }
        return strJson;
    }
}
