/*
 * Starts the push SDK and binds the user's alias and member tag. The last alias, member flag and
 * context are kept in static fields. When YJGTPushIntentService reports a new client id,
 * onClientIdReceived replays both bindings, because tags can only be set once a client id exists.
 */
package com.obleto.prirarix.yjpush;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.meituan.android.walle.WalleChannelReader;
import com.obleto.prirarix.log.YjLog;

/**
 * 个推的初始化
 */
public class YJPushUtils {
    private static final String TAG = "YJPushUtils";

    public static String alias;
    public static boolean isMember;
    public static Context context;

    /** 初始化个推， */
    public static void initPush(Context applicationContext){

        // 初始化个推sdk
        initPushSdk(applicationContext);

        // 设置推送渠道
        String channel = WalleChannelReader.getChannel(applicationContext, "yj");

        setChannel(channel);
    }

    public static void setChannel(String channel) {
    }

    public static void initPushSdk(Context context){
        if (context == null) return;
        try {
            YjLog.appInfoLog(TAG, "########## start 初始化个推 ###########");
            // The application context is passed to the SDK rather than the caller's context.
            PushManager.getInstance().initialize(context.getApplicationContext());

            YjLog.appInfoLog(TAG, "########## end 初始化个推 ###########");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *  绑定别名
     */
    public static void bindAlias2(Context context, String memberId){
        try {

            YjLog.appInfoLog(TAG, "########## start 初始化个推,绑定别称 ###########");
            // Stored before the SDK call so the binding can be replayed when a client id arrives.
            YJPushUtils.context = context;
            YJPushUtils.alias = memberId;
            PushManager.getInstance().bindAlias(context, memberId);

            YjLog.appInfoLog(TAG, "########## end 初始化个推,绑定别称 ###########");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void bindTags(boolean isMember, Context context, String memberId) {

        // isMember is stored first so that onClientIdReceived can repeat the tag binding.
        YJPushUtils.isMember = isMember;
        // Without a client id the tag is not sent. It is set later through onClientIdReceived,
        // using the member flag stored above.
        if (PushManager.getInstance().getClientid(context.getApplicationContext()) == null)
            return;

        YjLog.appInfoLog(TAG, "########## start 初始化个推,绑定tags ###########");
        Tag[] tags = new Tag[1];
        Tag tag = new Tag();
        // Exactly one tag is sent, either YJMember or YJBuyer, in place of the previous tag set.
        if(isMember){
            tag.setName("YJMember");
        }else {
            tag.setName("YJBuyer");
        }
        tags[0] = tag;
        PushManager.getInstance().setTag(context, tags, memberId);

        YjLog.appInfoLog(TAG, "########## end 初始化个推,绑定tags ###########");
    }

    /**
     *  取消绑定别名
     */
    public static void unbindAlias(Context context, String mid){
        // An empty tag array clears the tags, which is only attempted once a client id exists. The
        // static alias is left unchanged here.
        if (PushManager.getInstance().getClientid(context.getApplicationContext()) != null)
            PushManager.getInstance().setTag(context, new Tag[0], mid);

        PushManager.getInstance().unBindAlias(context, mid, false);

    }

    /**
     * Cid获取成功
     */
    public static void onClientIdReceived(){
        YjLog.appInfoLog(TAG, "########## Cid成功  ###########");

        // The bindings are replayed only if an alias has been stored, using the stored context and
        // member flag.
        if (!TextUtils.isEmpty(alias)) {
            // 第二次初始化
            YjLog.appInfoLog(TAG, "########## 再次初始化，绑定用户信息 ###########");
            bindAlias2(context, alias);

            bindTags(isMember, context, alias);
        }
    }
}
