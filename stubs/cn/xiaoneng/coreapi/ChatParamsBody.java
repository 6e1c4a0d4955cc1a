// Stand-in for the Xiaoneng customer-service SDK's ChatParamsBody (not served by Maven Central): what a chat is opened with, such as the goods it is about.
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    public final ItemParamsBody itemparams = new ItemParamsBody();

    public static class ItemParamsBody {
        public int appgoodsinfo_type;
    }
}
