/*
 * Turns push messages into notifications. Each payload is acknowledged to the push SDK, logged and
 * parsed as JSON. It is then dropped, passed to a routed business service, handed to
 * CustomNotificationService, or built into a system notification here. Notifications with image
 * URLs are posted only after the images are fetched through postForm on OkHttp threads, and those
 * callbacks read values captured when the message arrived. The static notificationId counter
 * supplies both the notification id and the PendingIntent request code, and the client is created
 * once per service instance and reused.
 */
package com.obleto.prirarix.yjpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.yjpush.inter.IPushReceiveService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 个推透传广播服务
 */
public class YJGTPushIntentService extends GTIntentService {

    private static final String TAG = "YJGTPushIntentService";

    /**
     * Incremented once for each non-null payload, even one that later returns early. It stops at
     * 100, after which every notification is posted under id 100 and replaces the one before it.
     */
    public static int notificationId = 0;  // 通知id，最大100
    /**
     * Created on the first postForm call and shared by every image request made through this
     * service instance.
     */
    public OkHttpClient httpClient;


    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        YjLog.appInfoLog(TAG, "onReceiveClientId -> " + "clientid = " + clientId);
        // A newly delivered client id lets YJPushUtils replay any alias and tag binding that was
        // requested before the id existed.
        YJPushUtils.onClientIdReceived();
    }

    /**
     * Sends a receipt to the push SDK with action code 90001 before reading the payload. A null
     * payload is only logged. Otherwise the JSON decides, in this order: routed service,
     * throughMsg suppression, custom service, and then one of four notification layouts.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appId = msg.getAppid();
        String taskId = msg.getTaskId();
        String messageId = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
        YjLog.appInfoLog(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        YjLog.appInfoLog(TAG, "onReceiveMessageData -> " + "appid = " + appId + "\ntaskid = " + taskId + "\nmessageid = " + messageId + "\npkg = " + pkg
                + "\ncid = " + cid);

        // Stays empty unless the payload carries a non-empty nested body with a messageId, and is
        // forwarded as-is either way.
        String pushMessageId = "";

        if (payload == null) {
            YjLog.appInfoLog(TAG, "receiver payload = null");
        } else {
            // Decoded with the platform default charset.
            String data = new String(payload);
            YjLog.appInfoLog(TAG, "receiver payload = " + data);

            // Example: the 100th payload raises the counter from 99 to 100, and from then on it no
            // longer changes.
            if (notificationId <= 99) {
                notificationId++;
            }


            int throughMsg = 0;
            String title = "";  // 标题
            String content = "";    // 内容
            String smallImageUrl = "";   //小图url
            String bigImageUrl = "";    //大图url
            int showTitle = 0;  // 消息栏中是否显示固定标题
            boolean isPushNO = false;

            // A parse failure here is only printed. Fields read before the failure keep their
            // values and the rest keep their defaults, so a malformed body leaves isPushNO false
            // and the message falls through to the normal notification path.
            try {
                JSONObject object = new JSONObject(data);
                throughMsg = object.optInt("throughMsg");
                title = object.optString("title");
                content = object.optString("content");

                smallImageUrl = object.optString("smallImage");
                bigImageUrl = object.optString("bigImage");
                showTitle = object.optInt("isShowTitle");

                String body = object.optString("body");

                // The body is a JSON object encoded as a string inside the outer JSON, so it is
                // parsed a second time.
                if (body != null && !body.isEmpty()) {
                    JSONObject bodyObject = new JSONObject(body);

                    // Only pushType 1 sends the message to CustomNotificationService. Any other
                    // value, or a missing one, counts as false.
                    isPushNO = bodyObject.optInt("pushType") == 1;

                    pushMessageId = bodyObject.optString("messageId");
                }

                // Looks up the business service by its ARouter path. If it reports the message
                // type and body as registered, the method returns with no notification and no
                // closing log line.
                if (object.has("msgType")) {
                    String msgType = object.getString("msgType");
                    String bodyText = object.optString("body");

                    IPushReceiveService service = (IPushReceiveService) ARouter.getInstance().build("/personalized/business_service").navigation();
                    if (service != null && service.isPushRegistered(msgType, bodyText)) {
                        return;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // 不显示通知
            if (throughMsg == 1) return;

            final NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            // Without a notification manager nothing can be shown, so the custom-service path is
            // skipped as well.
            if (manager == null) return;

            // 交由自定义通知服务处理
            if (isPushNO) {
                // The raw JSON, the counter value and the message id are passed along, so that
                // service builds the notification itself.
                Intent intent = new Intent(context, CustomNotificationService.class);
                intent.putExtra("JSON_DATA", data);
                intent.putExtra("NOTIFICATION_ID", notificationId);
                intent.putExtra("PUSH_MESSAGE_ID", pushMessageId);
                context.startService(intent);

                return;
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            // The counter value is used as the PendingIntent request code, so notifications with
            // different ids get separate intents. With the same id, FLAG_UPDATE_CURRENT replaces
            // the extras of the existing intent.
            Intent intent = new Intent();
            intent.setClass(context, NFReceiveActivity.class);
            intent.putExtra("from", 1);
            intent.putExtra("content", data);
            intent.putExtra("PUSH_TYPE", true);
            intent.putExtra("PUSH_MESSAGE_ID", pushMessageId);

            // 设置PendingIntent
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);


            // Android O
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not add a duplicate, so calling
                // this for every message is harmless. On older releases the builder is left
                // without a channel.
                String CHANNEL_ID = "channelId_0";
                String CHANNEL_NAME = "星河通知";
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true); //呼吸灯
                channel.setLightColor(Color.GREEN); //呼吸灯颜色
                channel.enableVibration(true); //震动

                channel.setBypassDnd(true);     // 勿扰模式

                channel.setShowBadge(true);     //角标

                manager.createNotificationChannel(channel);

                builder.setChannelId(CHANNEL_ID);
            }

            // 设置消息栏内容
            builder
                    .setContentText(content)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(pendingIntent)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setTicker("通知")
                    .setSmallIcon(R.drawable.logo_72)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setOngoing(false);


            // The layout depends on which image URLs are non-empty: both use the mixed layout,
            // only small the small layout, only big the big layout, and neither a plain big-text
            // notification.
            if (!TextUtils.isEmpty(smallImageUrl) && !TextUtils.isEmpty(bigImageUrl)) {
                final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_push_mix_img);
                // With isShowTitle set to 1, the custom layout hides its title view. The builder
                // still receives the title through setContentTitle.
                if (showTitle == 1) {
                    remoteViews.setViewVisibility(R.id.tv_notification_title, View.GONE);
                } else {
                    remoteViews.setTextViewText(R.id.tv_notification_title, title);
                }

                remoteViews.setTextViewText(R.id.tv_notification_content, content);

                builder
                        .setContentTitle(title)
                        .setCustomBigContentView(remoteViews)
                        .setStyle(new NotificationCompat.BigTextStyle());

                Notification notification = builder.build();

                // The static counter can change before the downloads finish, so the id is copied
                // here for the asynchronous notify.
                final int currentNotificationId = notificationId;

                // Each source emits exactly one RxBitmap, so zip pairs them once. Nothing sets
                // subscribeOn or observeOn, so the combiner and the subscriber run on whichever
                // thread delivers the second download, which is normally an OkHttp thread.
                Observable.zip(Observable.create(new ImageDownloadObserver(smallImageUrl)), Observable.create(new ImageDownloadObserver(bigImageUrl)), new BiFunction<RxBitmap, RxBitmap, Boolean>() {
                    @Override
                    public Boolean apply(RxBitmap bitmapOne, RxBitmap bitmapTwo) throws Exception {
                        if (bitmapOne.getBitmap() != null) {
                            remoteViews.setImageViewBitmap(R.id.iv_notification_img, bitmapOne.getBitmap());
                        }

                        if (bitmapTwo.getBitmap() != null) {
                            remoteViews.setImageViewBitmap(R.id.iv_notification_img_big, bitmapTwo.getBitmap());
                        } else {
                            remoteViews.setViewVisibility(R.id.iv_notification_img_big, View.GONE);
                        }

                        // If both downloads fail, this returns false and no notification is posted
                        // at all. Example: small decodes and big fails, so the big image view is
                        // hidden and the result is true.
                        return bitmapOne.getBitmap() != null || bitmapTwo.getBitmap() != null;
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSuccess) throws Exception {
                        if (isSuccess)
                            manager.notify(currentNotificationId, notification);
                    }
                });
            } else if (!TextUtils.isEmpty(smallImageUrl)) {
                final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_push_small_img);
                if (showTitle == 1) {
                    remoteViews.setViewVisibility(R.id.tv_notification_title, View.GONE);
                } else {
                    remoteViews.setTextViewText(R.id.tv_notification_title, title);
                }

                remoteViews.setTextViewText(R.id.tv_notification_content, content);

                builder
                        .setContentTitle(title)
                        .setCustomBigContentView(remoteViews)
                        .setStyle(new NotificationCompat.BigTextStyle());

                Notification notification = builder.build();

                // The id is read now and stored in the callback, and the notification is posted
                // after the download whether it succeeds or fails.
                postForm(smallImageUrl, new NotificationImageDownloadCallback(context, remoteViews, R.id.iv_notification_img, notification, notificationId));
            } else if (!TextUtils.isEmpty(bigImageUrl)) {
                final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_push_big_img);
                if (showTitle == 1) {
                    remoteViews.setViewVisibility(R.id.tv_notification_title, View.GONE);
                } else {
                    remoteViews.setTextViewText(R.id.tv_notification_title, title);
                }

                remoteViews.setTextViewText(R.id.tv_notification_content, content);

                builder
                        .setContentTitle(title)
                        .setCustomBigContentView(remoteViews)
                        .setStyle(new NotificationCompat.BigTextStyle());

                Notification notification = builder.build();

                // Follows the same download-then-notify path as the small-image case, using the
                // big image URL.
                postForm(bigImageUrl, new NotificationImageDownloadCallback(context, remoteViews, R.id.iv_notification_img, notification, notificationId));
            } else {

                // The plain case uses only the builder's title and text, so isShowTitle 1 simply
                // leaves the title unset.
                if (showTitle != 1) {
                    builder
                            .setContentTitle(title);
                }

                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));

                Notification notification = builder.build();
                manager.notify(notificationId, notification);
            }

        }
        // Marks the end of each handled payload in the log. It is also reached for a null payload
        // but not after any early return.
        YjLog.appInfoLog(TAG, "----------------------------------------------------------------------------------------------");
    }


    /**
     * This posts an empty form body to the image URL. One client is created lazily and reused for
     * later calls on this instance. Anything that is not an http or https URL is reported to the
     * callback as a failure at once, before any request is made. Otherwise the callback runs
     * asynchronously on an OkHttp thread.
     */
    public final void postForm(String imageUrl, Callback callback) {

        // This check is not synchronized, so its once-only creation depends on callers using it
        // from one thread.
        if (httpClient == null)
            httpClient = new OkHttpClient();

        FormBody.Builder formBuilder = new FormBody.Builder();

        Request request;
        try {
            request = new Request.Builder()
                    .url(imageUrl)
                    .post(formBuilder.build())
                    .build();
        } catch (IllegalArgumentException e) {
            // An invalid URL reaches the callback synchronously on the caller's thread with a null
            // Call. Both callbacks in this class ignore the call argument.
            callback.onFailure(null, new IOException(e));
            return;
        }

        // The response is handed to the callback, which must close it.
        httpClient.newCall(request).enqueue(callback);
    }


    /**
     * The remaining SDK callbacks are accepted and ignored.
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }


    /**
     * Adapts postForm to RxJava. Each subscription starts one request and emits one RxBitmap,
     * holding null when the request or the decode fails, so a zip waiting on it still receives an
     * item.
     */
    public class ImageDownloadObserver implements ObservableOnSubscribe<RxBitmap> {
        public String imageUrl;

        public ImageDownloadObserver(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public void subscribe(final ObservableEmitter<RxBitmap> emitter) throws Exception {
            postForm(imageUrl, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    emitter.onNext(new RxBitmap(null));
                    emitter.onComplete();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // Decoding can return null for data that is not an image. That null is
                        // emitted like any other result and left for the zip function to handle.
                        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        emitter.onNext(new RxBitmap(bitmap));
                        emitter.onComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Falls back to the failure path so the stream still emits and completes
                        // after an exception.
                        onFailure(null, null);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }

    /**
     * Posts one prepared notification after an image download. On success it first places the
     * decoded bitmap into the given view of the RemoteViews, and on failure it posts the
     * notification without the image.
     */
    public class NotificationImageDownloadCallback implements Callback {
        public final Context context;
        public final RemoteViews remoteViews;
        public final int imageViewId;
        public final Notification notification;
        public final int notificationId;

        public NotificationImageDownloadCallback(Context context, RemoteViews remoteViews, int imageViewId, Notification notification, int notificationId) {
            this.context = context;
            this.remoteViews = remoteViews;
            this.imageViewId = imageViewId;
            this.notification = notification;
            this.notificationId = notificationId;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // The notification is still shown when the download fails, just without an image.
            final NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

            if (manager != null)
                manager.notify(notificationId, notification);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            Bitmap bitmap = null;

            try {
                // A null bitmap from a failed decode is skipped below, and the notification is
                // posted anyway.
                bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            } catch (Exception e) {
                e.printStackTrace();

                onFailure(null, null);
            } finally {
                response.close();
            }

            final NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

            if (manager != null) {
                if (bitmap != null)
                    remoteViews.setImageViewBitmap(imageViewId, bitmap);

                manager.notify(notificationId, notification);
            }

        }
    }
}
