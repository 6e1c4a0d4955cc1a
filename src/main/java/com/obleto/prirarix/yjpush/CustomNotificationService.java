/*
 * Shows push notifications described by a JSON payload in the starting intent, and also handles
 * taps on them. onStartCommand reads the extras; without the proxy flag, handlePushMessage parses
 * the JSON and builds a base notification whose tap intent restarts this same service with that
 * flag set. It then picks a text, small-image, big-image or mixed layout from which image URLs are
 * present. The image modes download pictures through postForm's shared OkHttp client and post the
 * notification from the HTTP callback; the mixed mode joins its two downloads with RxJava zip. A
 * tap comes back with the proxy flag, is forwarded to NFReceiveActivity, and ends the foreground
 * state that ongoing pushes create through startForeground.
 */
package com.obleto.prirarix.yjpush;

import android.app.IntentService;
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
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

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
 * class: 消息推送服务
 */
public class CustomNotificationService extends IntentService {

    /**
     * Per-push state, replaced on every onStartCommand call. The image paths keep the
     * notificationId they had when their notification was built.
     */
    public Context context;
    public String jsonData;
    /**
     * Serves both as the notification id and as the PendingIntent request code; it is 0 when the
     * NOTIFICATION_ID extra is absent.
     */
    public int notificationId;
    /**
     * Created lazily by the first postForm call.
     */
    public OkHttpClient httpClient;
    /**
     * Looked up once in onCreate; onStartCommand shows nothing while it is null.
     */
    public NotificationManager notificationManager;

    // 点击推送，是否重新拉起app的标识
    public boolean proxyAction = false;
    /**
     * Taken from the incoming intent and written back onto it when a tap is forwarded;
     * handlePushMessage instead uses a local messageId read from the payload body.
     */
    public String messageId;

    /**
     * Reads the id of the push most recently started on the given service instance.
     */
    public static int getNotificationId(CustomNotificationService service) {
        return service.notificationId;
    }

    /**
     * IntentService uses this name for its worker thread.
     */
    public CustomNotificationService() {
        super("CustomNotificationService");
    }

    /**
     * 请求推送展示的图片，作为独立的网络请求
     *
     * @param imageUrl 图片地址
     * @param callback 网络请求
     */
    public final void postForm(String imageUrl, Callback callback) {
        // One client is created and reused for every image request of this service instance. The
        // image is fetched with a POST carrying an empty form body. Enqueue delivers the callback
        // on an OkHttp background thread. A URL that OkHttp cannot parse is reported to the
        // callback as a failure, before any request is made.
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        // 参数，可以为空
        FormBody.Builder builder = new FormBody.Builder();
        Request request;
        try {
            request = new Request.Builder().url(imageUrl).post(builder.build()).build();
        } catch (IllegalArgumentException e) {
            // The Call argument is null here, so a callback given to postForm must not depend on
            // it in onFailure.
            callback.onFailure(null, new IOException(e));
            return;
        }

        httpClient.newCall(request).enqueue(callback);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns no interface; work arrives through onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service is its own context, and the RemoteViews, PendingIntent and download
        // callbacks all use it.
        context = this;
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
    }

    /**
     * onStartCommand is overridden without calling super, so IntentService never queues intents
     * for this method; all handling runs in onStartCommand on the main thread.
     */
    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // 此处不用处理任何逻辑，直接在 onStartCommand 中处理
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // 通知消息展示失败情况处理
        if (null == intent) {
            // The system passes a null intent when it restarts the service after a kill, which
            // START_STICKY below allows; nothing is shown in that case.
            return START_NOT_STICKY;
        }
        // 获取通知消息的内容
        jsonData = intent.getStringExtra("JSON_DATA");
        // 获取通知消息的id，用于通知消息的展示和取消
        notificationId = intent.getIntExtra("NOTIFICATION_ID", 0);

        // 是否代理点击通知栏
        proxyAction = intent.getBooleanExtra("INTENT_PROXY_ACTION", false);

        // 消息id
        messageId = intent.getStringExtra("PUSH_MESSAGE_ID");

        // handlePushMessage sets INTENT_PROXY_ACTION to true on the tap intent, so a tap re-enters
        // here and takes the else branch.
        if (!proxyAction) {
            if (notificationManager != null) {
                handlePushMessage(notificationManager, jsonData);
            }
        } else {
            // 启动Activity，处理点击逻辑，启动APP
            intent.setClass(context, NFReceiveActivity.class);
            // An activity started from a service context needs NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NFReceiveActivity passes PUSH_TYPE on as the autoOpen argument of
            // PushParseUtils.forwardPush.
            intent.putExtra("PUSH_TYPE", false);
            // 消息id
            intent.putExtra("PUSH_MESSAGE_ID", messageId);
            startActivity(intent);
            removeForegroundNotification();
        }
        return START_STICKY;
    }

    //移除前台服务
    public void removeForegroundNotification() {
        // Notification channels exist only from API 26.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel("default");
        }
        // Passing true also removes the notification that startForeground posted for an ongoing
        // push.
        stopForeground(true);
    }

    /**
     * 通过通知消息的内容，进行通知的展示
     *
     * @param notificationManager
     * @param jsonData
     */
    public final void handlePushMessage(NotificationManager notificationManager, String jsonData) {
        // A null manager, or a null or empty payload, returns before anything is built, so no
        // notification appears.
        if (notificationManager == null) {
            return;
        }
        if (null == jsonData || jsonData.isEmpty()) {
            return;
        }

        // These defaults survive a parse error, so a payload that is not JSON still produces a
        // text notification with an empty title and empty content.
        String title = "";
        String content = "";
        // 是否显示标题
        int isShowTitle = 0;
        String smallImageUrl = "";
        String bigImageUrl = "";
        String body = "";
        // 是否设置为阻焊通知
        boolean isOngoing = false;
        // 消息id
        String messageId = "";

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            title = jsonObject.optString("title");
            content = jsonObject.optString("content");
            // 通知消息类型
            jsonObject.optInt("notificationType");
            // body holds a second JSON document encoded as a string; optString yields an empty
            // string when the key is missing, which skips the block below.
            body = jsonObject.optString("body");
            isShowTitle = jsonObject.optInt("isShowTitle");
            smallImageUrl = jsonObject.optString("smallImage");
            bigImageUrl = jsonObject.optString("bigImage");

            if (null != body && !body.isEmpty()) {
                // For example, a body of {"pushType":1,"messageId":"m1"} makes the notification
                // ongoing with message id m1, while pushType 0 or a missing pushType keeps it
                // dismissable.
                JSONObject bodyObject = new JSONObject(body);
                // 0 普通通知，尊重用户的意愿，可以删除  1 阻焊通知，不可以删除
                int pushType = bodyObject.optInt("pushType");
                isOngoing = (pushType == 1);

                // 消息id
                messageId = bodyObject.optString("messageId");
            }
        } catch (Exception e) {
            // Any parse error is only logged, and values read before it are kept.
            e.printStackTrace();
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        // 设置响应点击事件
        // 要将所有的数据传递给下个界面
        Intent intent = new Intent();
        // "from" = 1 and the whole raw payload travel with the tap so that NFReceiveActivity can
        // hand them to PushParseUtils.forwardPush.
        intent.putExtra("from", 1);
        intent.putExtra("content", jsonData);
        // 是否代理当前操作
        intent.putExtra("INTENT_PROXY_ACTION", true);
        // 消息id
        intent.putExtra("PUSH_MESSAGE_ID", messageId);
        // The tap targets this service rather than an activity, so it passes through
        // onStartCommand with the proxy flag set.
        intent.setClass(context, CustomNotificationService.class);
        // Using notificationId as the request code gives each id its own PendingIntent; with
        // FLAG_UPDATE_CURRENT, two pushes that share id 0 share one PendingIntent, and the later
        // push's extras win.
        PendingIntent broadcast = PendingIntent.getService(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 8.0以上适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The channel is created on every push; for an id that already exists, the platform
            // keeps the user's settings.
            NotificationChannel notificationChannel = new NotificationChannel("channelId_0", "Acme通知", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            notificationChannel.setBypassDnd(true);
            notificationChannel.setShowBadge(true);

            notificationManager.createNotificationChannel(notificationChannel);

            builder.setChannelId("channelId_0");
        }

        // These settings are shared by all four modes; setOngoing(true) stops the user from
        // swiping the notification away.
        builder.setContentText(content)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(broadcast)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setTicker("通知")
                .setSmallIcon(R.drawable.logo_72)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(isOngoing);

        // The mode follows from which URLs are non-empty: both give the mixed mode, only small or
        // only big gives that single mode, and none gives text; for example, an empty smallImage
        // with a set bigImage leads to showBigImageNotification.
        if (!TextUtils.isEmpty(smallImageUrl) && !TextUtils.isEmpty(bigImageUrl)) {
            showMixImageNotification(notificationManager, builder, isShowTitle, title, content, smallImageUrl, bigImageUrl, isOngoing);
        } else if (!TextUtils.isEmpty(smallImageUrl)) {
            // 小图模式的消息推送
            showSmallImageNotification(builder, isShowTitle, title, content, smallImageUrl, isOngoing);
        } else if (!TextUtils.isEmpty(bigImageUrl)) {
            // 大图模式的消息推送
            showBigImageNotification(builder, isShowTitle, title, content, bigImageUrl, isOngoing);
        } else {
            // 文字模式的推送
            showTextNotification(notificationManager, builder, isShowTitle, title, content, isOngoing);
        }
    }

    /**
     * 纯文本消息展示
     *
     * @param notificationManager
     * @param builder
     * @param isShowTitle
     * @param title
     * @param content
     * @param isOngoing
     */
    public final void showTextNotification(NotificationManager notificationManager, NotificationCompat.Builder builder, int isShowTitle, String title, String content, boolean isOngoing) {
        // In text mode the title is set only when isShowTitle is not 1.
        if (isShowTitle != 1) {
            builder.setContentTitle(title);
        }

        // BigTextStyle lets long content expand instead of being cut to one line.
        builder.setStyle(new NotificationCompat.BigTextStyle()
                .bigText(content));

        // An ongoing push makes the service a foreground service with this notification; otherwise
        // the notification is posted normally, and a later push with the same id replaces it.
        if (isOngoing) {
            startForeground(notificationId, builder.build());
        } else {
            notificationManager.notify(notificationId, builder.build());
        }
    }

    /**
     * 小图模式消息展示
     *
     * @param builder
     * @param isShowTitle
     * @param title
     * @param content
     * @param imageUrl
     * @param isOngoing
     */
    public final void showSmallImageNotification(NotificationCompat.Builder builder, int isShowTitle, String title, String content, String imageUrl, boolean isOngoing) {
        // A null builder returns without showing anything.
        if (builder == null)
            return;
        // 自定义布局文件
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_push_small_img);

        if (isShowTitle == 1) {
            remoteViews.setViewVisibility(R.id.tv_notification_title, View.GONE);
        } else {
            remoteViews.setTextViewText(R.id.tv_notification_title, title);
        }

        // 设置推送消息内容
        remoteViews.setTextViewText(R.id.tv_notification_content, content);

        builder.setContentTitle(title)
                .setCustomBigContentView(remoteViews)
                .setStyle(new NotificationCompat.BigTextStyle());
        // The notification is built now but posted only from the download callback, after the
        // bitmap has been set on remoteViews.
        Notification notification = builder.build();

        // 图片地址不为空，再去网上请求图片
        NotificationImageDownloadCallback callback = new NotificationImageDownloadCallback(context,
                remoteViews,
                R.id.iv_notification_img,
                notification,
                notificationId,
                isOngoing);
        // 图片处理，再次请求网络
        postForm(imageUrl, callback);
    }

    /**
     * 大图模式消息展示
     *
     * @param builder
     * @param isShowTitle
     * @param title
     * @param content
     * @param imageUrl
     * @param isOngoing
     */
    public final void showBigImageNotification(NotificationCompat.Builder builder, int isShowTitle, String title, String content, String imageUrl, boolean isOngoing) {
        // 自定义布局文件
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_push_big_img);

        if (isShowTitle == 1) {
            remoteViews.setViewVisibility(R.id.tv_notification_title, View.GONE);
        } else {
            remoteViews.setTextViewText(R.id.tv_notification_title, title);
        }

        // 设置推送消息内容
        remoteViews.setTextViewText(R.id.tv_notification_content, content);
        builder.setContentTitle(title)
                .setCustomBigContentView(remoteViews)
                .setStyle(new NotificationCompat.BigTextStyle());
        // Uses the same download-then-post flow as showSmallImageNotification, differing only in
        // the layout.
        Notification notification = builder.build();

        // 图片地址不为空，再去网上请求图片
        NotificationImageDownloadCallback callback = new NotificationImageDownloadCallback(context,
                remoteViews,
                R.id.iv_notification_img,
                notification,
                notificationId,
                isOngoing);
        // 图片处理，再次请求网络
        postForm(imageUrl, callback);
    }

    /**
     * 大小混合模式消息展示
     *
     * @param notificationManager
     * @param builder
     * @param isShowTitle
     * @param title
     * @param content
     * @param smallImageUrl
     * @param bigImageUrl
     * @param isOngoing
     */
    public final void showMixImageNotification(NotificationManager notificationManager, NotificationCompat.Builder builder, int isShowTitle, String title, String content, String smallImageUrl, String bigImageUrl, boolean isOngoing) {
        // Returns without showing anything when either argument is null.
        if (notificationManager == null || builder == null)
            return;

        // 自定义布局文件
        final RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.layout_push_mix_img);

        if (isShowTitle == 1) {
            remoteViews.setViewVisibility(R.id.tv_notification_title, View.GONE);
        } else {
            remoteViews.setTextViewText(R.id.tv_notification_title, title);
        }

        // 设置推送消息内容
        remoteViews.setTextViewText(R.id.tv_notification_content, content);

        builder.setContentTitle(title)
                .setCustomBigContentView(remoteViews)
                .setStyle(new NotificationCompat.BigTextStyle());
        Notification notification = builder.build();
        // The anonymous subscriber can capture only final locals, so the current field value is
        // copied here.
        final int mixNotificationId = notificationId;

        // Each ImageDownloadObserver emits exactly one RxBitmap and then completes, with a null
        // bitmap on failure, so zip pairs them once per push. With no scheduler given, the zip
        // function and subscriber run on the OkHttp thread that delivers the second result.
        Observable.zip(
                Observable.create(new ImageDownloadObserver(smallImageUrl)),
                Observable.create(new ImageDownloadObserver(bigImageUrl)),
                new BiFunction<RxBitmap, RxBitmap, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull RxBitmap smallImage, @NonNull RxBitmap bigImage) throws Exception {

                        // A missing small image leaves the layout's default image view content in
                        // place, while a missing big image hides its view.
                        if (smallImage.getBitmap() != null) {
                            remoteViews.setImageViewBitmap(R.id.iv_notification_img, smallImage.getBitmap());
                        }

                        if (bigImage.getBitmap() != null) {
                            remoteViews.setImageViewBitmap(R.id.iv_notification_img_big, bigImage.getBitmap());
                        } else {
                            remoteViews.setViewVisibility(R.id.iv_notification_img_big, View.GONE);
                        }
                        // For example, a failed small image with a good big image returns true and
                        // the notification is shown; only when both bitmaps are null is nothing
                        // posted, unlike the single-image modes, which post without the image.
                        return smallImage.getBitmap() != null || bigImage.getBitmap() != null;
                    }
                }
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    if (isOngoing) {
                        // The id is the one captured when the notification was built.
                        startForeground(mixNotificationId, notification);
                    } else {
                        notificationManager.notify(mixNotificationId, notification);
                    }
                }
            }
        });
    }

    /**
     * 观察者模式，处理图片下载
     */
    public class ImageDownloadObserver implements ObservableOnSubscribe<RxBitmap> {
        /**
         * The address this observer downloads when subscribed.
         */
        public String imageUrl = "";

        public ImageDownloadObserver(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Runs when zip subscribes, so both downloads start at once.
         */
        @Override
        public void subscribe(final ObservableEmitter<RxBitmap> emitter) throws Exception {
            // 图片处理，再次请求网络
            requestImage(CustomNotificationService.this, this.imageUrl, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A null bitmap tells the zip function that this image failed.
                    emitter.onNext(new RxBitmap(null));
                    emitter.onComplete();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Bitmap bitmap = null;
                    try {
                        // decodeStream returns null for data it cannot decode, which is emitted
                        // the same way as a failure.
                        bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        emitter.onNext(new RxBitmap(bitmap));
                        emitter.onComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception, such as a missing response body, is turned into the
                        // null-bitmap emission.
                        onFailure(null, null);
                    } finally {
                        // Closing the response releases its connection whether or not decoding
                        // succeeded.
                        response.close();
                    }
                }
            });
        }
    }

    /**
     * 获取图片资源
     *
     * @param notificationService 发起请求的服务
     * @param imageUrl 图片地址
     * @param callback 回调对象
     */
    public static void requestImage(CustomNotificationService notificationService, String imageUrl, Callback callback) {
        // Static entry point that delegates to the given service's postForm, reusing that
        // instance's HTTP client.
        notificationService.postForm(imageUrl, callback);
    }

    /**
     * 图片下载回调，下载结束后展示通知
     */
    public class NotificationImageDownloadCallback implements Callback {

        /**
         * Everything needed to post is fixed at construction, so later pushes that change the
         * service's fields do not affect this notification.
         */
        public final Context context;
        public final RemoteViews remoteViews;
        public final int imageViewId;
        public final Notification notification;
        public final int notificationId;
        /**
         * When true, the notification is posted with startForeground instead of notify.
         */
        public boolean foreground = false;

        public NotificationImageDownloadCallback(Context context, RemoteViews remoteViews, int imageViewId, Notification notification, int notificationId, boolean foreground) {
            this.context = context;
            this.remoteViews = remoteViews;
            this.imageViewId = imageViewId;
            this.notification = notification;
            this.notificationId = notificationId;
            this.foreground = foreground;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // 推送没有图片下载失败
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                if (foreground) {
                    CustomNotificationService.this.startForeground(this.notificationId, notification);
                } else {
                    notificationManager.notify(this.notificationId, notification);
                }
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // 将返回的字节流（图片数据）转换为bitmap对象
            Bitmap bitmap = null;
            try {
                // The response is closed in finally before the notification is posted.
                bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(null, null);
            } finally {
                response.close();
            }

            // 通过NOTIFICATION_SERVICE 获取系统默认的通知管理
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            // 将RemoteViews 对象重新作用到builder中
            if (notificationManager != null) {
                // A null bitmap leaves the image view unchanged, so the notification is still
                // posted without a picture.
                if (null != bitmap)
                    remoteViews.setImageViewBitmap(this.imageViewId, bitmap);

                if (foreground) {
                    CustomNotificationService.this.startForeground(this.notificationId, notification);
                } else {
                    notificationManager.notify(this.notificationId, notification);
                }
            }
        }
    }
}
