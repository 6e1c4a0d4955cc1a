/*
 * Shares one or more images to a target chosen by shareType, optionally copying text with product
 * short links first. shareBitmaps downloads every image, saves each to the gallery on an io thread
 * and collects the resulting Uris on the main thread. It then requests one short link through
 * shareWithShortUrl, fans out one MultipleShareUtils$6 callback per item, or shares directly.
 * shareFriend and shareFriendCircle go through SecureAspectJ's around advice with a closure that
 * runs the matching Body method, using join-point parts the static block prepares.
 */
package com.obleto.foundlib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.dialog.YJLoadingDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.listener.DownLoadCallBack.IntentUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 统一处理分享相关的工具类
 */
public class MultipleShareUtils {

    /**
     * Created lazily by getInstance; volatile so the double-checked lock publishes a fully built
     * object.
     */
    public static volatile MultipleShareUtils instance;

    private MultipleShareUtils() {

    }

    public static MultipleShareUtils getInstance() {
        if (instance == null) {
            synchronized (MultipleShareUtils.class) {
                // Checked again inside the lock because another thread may have created it while
                // this one waited.
                if (instance == null)
                    instance = new MultipleShareUtils();
            }
        }
        return instance;
    }

    /**
     * 分享多图
     * @param content 推荐语
     * @param images 图片集合
     * @param shareType 分享平台
     * @param recId 推荐id
     */
    public void shareImages(Context context, String content, List<String> images,int shareType,int recId,int productId,int shareSourceType) {
        // With items null, the short-link path is taken only when productId is non-zero and
        // liveTaskState is 0; otherwise the images are shared without copied text.
        shareBitmaps(context, content, images, shareType,recId,productId,null,shareSourceType);
    }


    /**
     * 分享多图，附带商品列表
     * @param content 推荐语
     * @param images 图片集合
     * @param shareType 分享平台
     * @param recId 推荐id
     * @param items 商品列表
     */
    public void shareBitmapsWithItems(Context context, String content, List<String> images,int shareType,int recId,List<ItemBo> items,int shareSourceType) {
        // itemId is 0, so shareBitmaps asks one short link per item and copies the text with the
        // item names and links before sharing the images.
        shareBitmaps(context, content, images, shareType,recId,0,items,shareSourceType);
    }

    /**
     * Static entry used from the subscribe callback in shareBitmaps; the caller's itemId arrives
     * as productId and fills shareWithShortUrl's itemId slot.
     */
    public static void dispatchShare(MultipleShareUtils multipleShareUtils,Context context,String shareText,List<Uri> uris,int shareType,int recId,int productId,int shareSourceType) {
        multipleShareUtils.shareWithShortUrl(context,shareText,uris,shareType,recId,productId,shareSourceType);
    }

    /**
     * 生成商品短链，复制文案和短链后分享图片
     * @param context 上下文
     * @param shareType 分享平台
     * @param shareText 文字描述
     * @param imgList 图片
     * @param itemId 商品id
     * @param recId 推荐id
     */
    public final void shareWithShortUrl(Context context, String shareText, List<Uri> imgList, int shareType,int recId,int itemId,int shareSourceType) {
        // Shown before the request and dismissed in the callback, so it covers the whole wait for
        // the link.
        YJLoadingDialog loadingDialog = new YJLoadingDialog(context);
        loadingDialog.showWithText("正在加载中...");
        // The detail URL for this item, source type and recommendation id is the long link sent
        // for shortening.
        String obtainSource = BaseYJConstants.adjustNetworkUrl(Constants.getItemDetailWithRecUrl(itemId, shareSourceType, recId));
        ShareUrlUtils.getInstance().requestShortUrl(obtainSource,"item", (shortUrl, resultOk) -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Copied with whatever string comes back, and resultOk does not change the path: text
            // Buy now with link L copies Buy now L.
            StringUtils.copyText(context, shareText + " " + shortUrl );
            // Type 1 goes to shareFriend and 2 to shareFriendCircle; any other value only copies
            // the text.
            switch (shareType) {
                case 1:
                    shareFriend(context,imgList,shareText);
                    break;
                case 2:
                    shareFriendCircle(context,imgList,shareText);
                    break;
                default:

                    break;
            }
        });

    }

    /**
     * 分享bitmaps
     * @param context 上下文
     * @param shareType 分享平台
     * @param shareText 文字描述
     * @param images imageSrc集合
     * @param recId 推荐id
     * @param itemId 商品id  itemId存在表示只接入了一个商品的分享
     * @param items 商品集合数据
     */
    public void shareBitmaps(final Context context, final String shareText, List<String> images,final int shareType,final int recId,final int itemId,List<ItemBo> items,int shareSourceType) {

        // Null or empty image lists end here: no dialog, no download and no share.
        if (CollectionUtils.isEmpty(images)) {
            return;
        }

        // flatMap merges the downloads as they finish, so the Uri list follows completion order,
        // not necessarily the order of images.
        Observable.fromIterable(images)
                .flatMap(imgSrc ->
                        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
                            // The emitter is handed to the network helper, so this source emits
                            // only what that helper pushes to it.
                            YJApiNetTools.getInstance().downloadBitmap(imgSrc, emitter);
                        })
                )
                .observeOn(Schedulers.io())
                .map(bitmap -> {
                    Uri uri = Uri.EMPTY;
                    try {
                        // Each file is named from the current time in milliseconds plus .jpg.
                        uri = FileUtils.saveBitmapToGallery(bitmap, "YJ_photo", System.currentTimeMillis() + ".jpg");
                    } catch (IOException e) {
                        // On a failed save the exception is passed to TryCatchAspect and the image
                        // still yields Uri.EMPTY, so the list keeps one entry per downloaded
                        // bitmap.
                        JoinPoint joinPoint = Factory.makeJP(saveBitmapCatchPoint, this, null, e);
                        TryCatchAspect.aspectOf().handleException(joinPoint);
                        e.printStackTrace();
                    }
                    return uri;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .subscribe((imgList) -> {
                    // The short-link path runs for a single product (itemId non-zero) or for an
                    // item list while liveTaskState is 0. Otherwise images are shared without
                    // copying any text.
                    if (itemId != 0 && AppUrlConfig.liveTaskState == 0) {
                        dispatchShare(MultipleShareUtils.this,context,shareText,imgList,shareType,recId,itemId,shareSourceType);
                    } else if (!CollectionUtils.isEmpty(items) && AppUrlConfig.liveTaskState == 0) {
                        // One dialog serves all callbacks of this batch; the callback that
                        // completes the map dismisses it.
                        YJLoadingDialog loadingDialog = new YJLoadingDialog(context);
                        loadingDialog.showWithText("正在加载中...");
                        // Keyed by item id and filled by the callbacks; its size reaching
                        // items.size() is the completion signal.
                        Map<Integer, String> itemUrls = new HashMap<>();
                        for (int i = 0; i < items.size(); i++) {
                            // All fields are set before the request so the callback has its state
                            // whenever the answer comes.
                            MultipleShareUtils$6 callback = new MultipleShareUtils$6();
                            callback.index = i;
                            callback.items = items;
                            callback.itemUrls = itemUrls;
                            callback.context = context;
                            callback.text = shareText;
                            callback.uris = imgList;
                            callback.shareType = shareType;
                            callback.loadingDialog = loadingDialog;
                            // Each item gets its own long link with the same source type and
                            // recommendation id.
                            String itemUrl = BaseYJConstants.adjustNetworkUrl(Constants.getItemDetailWithRecUrl(items.get(i).getItemId(), shareSourceType, recId));
                            ShareUrlUtils.getInstance().requestShortUrl(itemUrl, "item", callback);
                        }
                    } else {
                        switch (shareType) {
                            case 1:
                                shareFriend(context,imgList,shareText);
                                break;
                            case 2:
                                shareFriendCircle(context,imgList,shareText);
                                break;
                            default:
                                break;
                        }
                    }

                }, (throwable) -> {
                    // Any error reaching the stream ends it here: its message is shown as a toast,
                    // and nothing is copied or shared.
                    CommonTools.showGlobalToastMessage(throwable.getMessage());
                });

    }

    /**
     *  shareFriend 的实际执行体
     * @param imgList  图片集合
     * @param sharedText  分享文本
     */
    public static final void shareFriendBody(Context context, List<Uri> imgList,String sharedText,JoinPoint joinPoint) {
        // Hands the images to IntentUtils with this target's constant; the circle body passes a
        // different one.
        IntentUtils.shareImagesToApp(context,imgList,110);
    }


    @CatchException
    public static void shareFriend(Context context, List<Uri> imgList,String sharedText) {
        try {
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            // The last element is the runtime join point carrying the three real arguments; the
            // closure reads the first four slots back in this order.
            Object[] args = new Object[]{context,imgList,sharedText,Factory.makeJP(shareFriendPoint,null,null,new Object[]{context,imgList,sharedText})};
            // The closure turns the packed state into a ProceedingJoinPoint for the advice;
            // proceeding on it runs shareFriendBody.
            ProceedingJoinPoint joinPoint = new MultipleShareUtils$AjcClosure1(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = shareFriendAnnotation;
            // The CatchException annotation is looked up by reflection on the first call and
            // reused from the static field afterwards.
            if (annotation == null) {
                annotation = MultipleShareUtils.class.getDeclaredMethod("shareFriend", Context.class, List.class, String.class).getAnnotation(CatchException.class);
                shareFriendAnnotation = annotation;
            }
            // shareFriendBody runs only if this advice proceeds on the join point.
            aspect.aroundCatchException(joinPoint, (CatchException) annotation);
        }catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     *  shareFriendCircle 的实际执行体
     * @param imgList  图片集合
     * @param sharedText  分享文本
     */
    public static final void shareFriendCircleBody(Context context, List<Uri> imgList,String sharedText,JoinPoint joinPoint) {
        IntentUtils.shareImagesToApp(context,imgList,111);
    }

    /**
     * Same flow as shareFriend, with AjcClosure3, shareFriendCirclePoint and its own cached
     * annotation, ending in shareFriendCircleBody.
     */
    @CatchException
    public static void shareFriendCircle(Context context, List<Uri> imgList,String sharedText) {
        try {
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] args = new Object[]{context,imgList,sharedText,Factory.makeJP(shareFriendCirclePoint,null,null,new Object[]{context,imgList,sharedText})};
            ProceedingJoinPoint joinPoint = new MultipleShareUtils$AjcClosure3(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = shareFriendCircleAnnotation;
            if (annotation == null) {
                annotation = MultipleShareUtils.class.getDeclaredMethod("shareFriendCircle", Context.class, List.class, String.class).getAnnotation(CatchException.class);
                shareFriendCircleAnnotation = annotation;
            }
            aspect.aroundCatchException(joinPoint, (CatchException)annotation);
        }catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Static parts built once in the static block; each call combines them with its arguments into
     * a runtime join point.
     */
    public static JoinPoint.StaticPart shareFriendPoint;
    /**
     * Cached CatchException annotation, null until the first shareFriend call fills it.
     */
    public static Annotation shareFriendAnnotation;
    public static JoinPoint.StaticPart shareFriendCirclePoint;
    public static Annotation shareFriendCircleAnnotation;
    /**
     * Describes the IOException catch in the save step and is used when that exception is
     * reported.
     */
    private static JoinPoint.StaticPart saveBitmapCatchPoint;

    static {
        // Runs before any static method of the class, so the join-point parts are ready by the
        // first share.
        initJoinPoints();
        // 保存图片时 IOException 的异常处理切点
        Factory factory = new Factory("MultipleShareUtils.java", MultipleShareUtils.class);
        saveBitmapCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.foundlib.utils.MultipleShareUtils$3", "java.io.IOException", "e"), 115);
    }

    /**
     * 初始化 shareFriend、shareFriendCircle 织入所需的切点信息
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("MultipleShareUtils.java", MultipleShareUtils.class);
        shareFriendPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "shareFriend", "com.obleto.foundlib.utils.MultipleShareUtils", "android.content.Context:java.util.List:java.lang.String", "context:uris:description", "", "void"), 240);
        shareFriendCirclePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "shareFriendCircle", "com.obleto.foundlib.utils.MultipleShareUtils", "android.content.Context:java.util.List:java.lang.String", "context:uris:description", "", "void"), 271);
    }

    // 不声明受检异常，原样重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable leaves unchanged. The declared
        // RuntimeException return type only lets callers write throw sneakyThrow(...), and the
        // method never returns.
        throw (T) thrown;
    }
}
