/*
 * Lists the item types of the customer-service page. Each has a display name, the int that
 * adapters return as their view type, and a per-type count read through cache().
 */
package com.obleto.prirarix.order.activity.service.adapter;

public enum ItemType {
    //1	智能助手
    TYPE_ASSISTANT("智能助手", 1,1),
    //2	服务分类
    TYPE_CLASSIFY("服务分类", 2,1),
    //3	分类网格
    TYPE_GRID_CHILD("分类网格", 3,10),
    //4	问题列表
    TYPE_SERVICE_LIST("问题列表", 4,2),
    //5	猜您想问
    TYPE_RECOMMEND("猜您想问", 5,6),
    //6	帮助中心
    TYPE_HELP_CENTER("帮助中心", 6,10),
    //7	底部提示
    TYPE_FOOTER("底部提示", 7,1),
    //8 在线客服
    TYPE_ONLINE_SERVICE("在线客服",8,1),
    TYPE_TODO_SERVICE("待办事项",9,1),
    ;

    private String typeName;
    private int typeValue;
    private int cacheNum;

    /**
     * Every constant uses the three-argument form; this constructor would leave cacheNum at 0.
     */
    ItemType(String typeName, int typeValue) {
        this.typeName = typeName;
        this.typeValue = typeValue;
    }

    ItemType(String typeName, int typeValue,int num) {
        this.typeName = typeName;
        this.typeValue = typeValue;
        this.cacheNum = num;
    }

    public int value() {
        return typeValue;
    }

    public int cache(){
        return cacheNum;
    }
}
