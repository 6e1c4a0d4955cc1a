package com.prirarix.obleto.view.datapicker.wheelview;

/**
 * 功能描述: 滚轮适配器接口
 */
public interface WheelAdapter {
    /**
     * 获取项目的数量
    */
    public int getItemsCount();
    
    /**
     * 获取对应索引对象的项
     */
    public String getItem(int index);
    
    /**
     * Gets maximum item length.
     * @return the maximum item length
     */
    public int getMaximumLength();
}
