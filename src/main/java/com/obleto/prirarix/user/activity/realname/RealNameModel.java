/*
 * Wraps the network calls behind the real-name screens: saving an identity, uploading ID images,
 * loading the identity list, setting a default or deleting an entry, fetching the ID photo, and
 * showing a tips dialog. Each Rx-based method hands its result to a caller-supplied listener,
 * which may be null. Transport errors become onFailure(-1000, ""), while server errors arrive
 * through doNextError with the server's code and message. downloadIdCardPhoto calls the image
 * download directly and forwards any exception to TryCatchAspect, using a join point the static
 * initializer builds when the class loads.
 */
package com.obleto.prirarix.user.activity.realname;

import android.app.Activity;
import android.text.TextUtils;

import com.prirarix.utils.DpUtil;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.bsnet.inter.HttpDownImageCallBack;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.IdCardInfoBo;
import com.obleto.prirarix.personalized.bo.RealNameListBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.comm.Constants;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RealNameModel {

   public Activity activity;

   public RealNameModel(Activity activity) {
      this.activity = activity;
   }

   /**
    * Callback for requests whose result is a plain BaseYJBo: submitRealName and submitAuthAction.
    */
   public interface RealNameInterface {
      void onSuccess(BaseYJBo baseYJBo);

      void onFailure(int errorCode, String errorMsg);
   }

   /**
    * Callback for the two image uploads, which return the recognized ID data as IdCardInfoBo.
    */
   public interface RealNameInterface2 {
      void onSuccess(IdCardInfoBo baseYJBo);

      void onFailure(int errorCode, String errorMsg);
   }

   /**
    * 新增/编辑了真实姓名以及身份证号等
    *
    * @param authId       认证ID
    * @param name         真实姓名
    * @param cardNo       真实身份证号
    */
   public void submitRealName(final int authId, final int method, final int userPortrait, final int autoStatus, final String name, final String cardNo
      , String cardUrl1, String cardUrl2, final RealNameInterface listener) {
      // All eight values go into the URL that Constants builds; getAsync receives no separate
      // parameter map.
      final String url = Constants.getAuthenticationSaveUrl(authId, method, userPortrait, autoStatus, name, cardNo
         , cardUrl1, cardUrl2);
      // Every request here follows one pattern. The call runs on subscribe, work happens on
      // Schedulers.io(), and results come back on the main thread so listeners can touch views.
      Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
         @Override
         public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
            // Only this request passes its URL through BaseYJConstants.buildUrl; the other
            // requests in this class use their Constants URL as it is.
            YJApiNetTools.getInstance().getAsync(BaseYJConstants.buildUrl(url), emitter, BaseYJBo.class);
         }
      }).subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new BaseYJSubscriber<BaseYJBo>() {

            @Override
            public void onError(Throwable e) {
               if (listener != null) {
                  // -1000 with an empty message marks a failure with no server response, and
                  // RealNameItemView replaces the empty message with its own text.
                  listener.onFailure(-1000, "");
               }
            }

            @Override
            public void doNext(BaseYJBo baseYJBo) {
               if (listener != null) {
                  listener.onSuccess(baseYJBo);
               }
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
               if (listener != null) {
                  listener.onFailure(errorCode, errorMsg);
               }
            }
         });
   }

   /**
    * 身份证识别上传接口
    */
   public void uploadIdCard(final int type, final int format
      , final String base64Img, final RealNameInterface2 listener) {
      final String url = Constants.getAuthenticationUploadUrl();

      Observable.create(new ObservableOnSubscribe<IdCardInfoBo>() {
         @Override
         public void subscribe(ObservableEmitter<IdCardInfoBo> emitter) {
            // String concatenation turns the returned value into text, so a null result would be
            // sent as "null".
            String appCont = "" + Authentication.getInstance().getAuthAppCont();
            Map<String, String> params = new HashMap<>();
            params.put("type", "" + type);
            params.put("format", "" + format);
            params.put("base64Img", base64Img);
            params.put("appCont", appCont);
            params.put("strVersion", "0");
            // Logs only whether the image is empty, never the Base64 data itself.
            YjLog.appInfoLog("RealNameModel", "上传身份证服务参数format=" + format + "--appCont=" + appCont + "--base64Img=" + TextUtils.isEmpty(base64Img));
            // Unlike the URL-only requests, this one posts a parameter map that carries the image.
            YJApiNetTools.getInstance().postMapAsync(url, params, emitter, IdCardInfoBo.class);
         }
      }).subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new BaseYJSubscriber<IdCardInfoBo>() {

            @Override
            public void onError(Throwable e) {
               if (e != null) {
                  YjLog.appInfoLog("RealNameModel", "上传身份证onError=" + e.getMessage());
               }
               if (listener != null) {
                  listener.onFailure(-1000, "");
               }
            }

            @Override
            public void doNext(IdCardInfoBo infoBo) {
               if (listener != null) {
                  listener.onSuccess(infoBo);
               }
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
               YjLog.appInfoLog("RealNameModel", "上传身份证doNextError=" + errorMsg);
               if (listener != null) {
                  listener.onFailure(errorCode, errorMsg);
               }
            }
         });
   }

   /**
    * 上传身份证照片接口
    */
   public void uploadIdCardPhoto(final int format, final String base64Img, final RealNameInterface2 listener) {
      // Same request as uploadIdCard, but without the type parameter and against the V2 upload
      // URL.
      final String url = Constants.getAuthenticationUploadV2Url();
      Observable.create(new ObservableOnSubscribe<IdCardInfoBo>() {
         @Override
         public void subscribe(ObservableEmitter<IdCardInfoBo> emitter) {
            String appCont = "" + Authentication.getInstance().getAuthAppCont();
            Map<String, String> params = new HashMap<>();
            params.put("format", "" + format);
            params.put("base64Img", base64Img);
            params.put("appCont", appCont);
            params.put("strVersion", "0");
            YjLog.appInfoLog("RealNameModel", "上传身份证服务参数format=" + format + "--appCont=" + appCont + "--base64Img=" + TextUtils.isEmpty(base64Img));
            YJApiNetTools.getInstance().postMapAsync(url, params, emitter, IdCardInfoBo.class);
         }
      }).subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new BaseYJSubscriber<IdCardInfoBo>() {

            @Override
            public void onError(Throwable e) {
               if (e != null) {
                  // The logged text is fixed and leaves out the exception message.
                  YjLog.appInfoLog("RealNameModel", "上传身份证照片返回为空");
               }
               if (listener != null) {
                  listener.onFailure(-1000, "");
               }
            }

            @Override
            public void doNext(IdCardInfoBo infoBo) {
               if (listener != null) {
                  listener.onSuccess(infoBo);
               }
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
               YjLog.appInfoLog("RealNameModel", "上传身份证doNextError=" + errorMsg);
               if (listener != null) {
                  listener.onFailure(errorCode, errorMsg);
               }
            }
         });
   }


   /**
    * 获取身份证照片接口
    */
   public void downloadIdCardPhoto(int id, int format, int type, final HttpDownImageCallBack listener) {
      // This is not an Rx chain: the callback goes straight to downloadImage, and the catch path
      // below never calls the listener.
      try {
         final String url = Constants.getIdCardImageUrl(id, format, type);
         YjLog.appInfoLog("RealNameModel", "getIdentityCardPhoto, url=" + url);
         YJApiNetTools.getInstance().downloadImage(url, listener);
      } catch (Exception e) {
         // exceptionPoint is set in the static initializer, so it is ready before any instance
         // exists; the aspect receives this instance and the caught exception.
         TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionPoint, this, null, e));
         YjLog.appInfoLog("RealNameModel", e.getMessage());
      }
   }

   /**
    * 获取身份证信息列表
    */
   public void loadRealNameList(int page, int start, final RealNameInterface3 listener) {
      // page and start only shape the list URL; the result arrives as a RealNameListBo through
      // RealNameInterface3.
      final String url = Constants.getAuthenticationListUrl(page, start);
      Observable.create(new ObservableOnSubscribe<RealNameListBo>() {
         @Override
         public void subscribe(ObservableEmitter<RealNameListBo> emitter) {
            YJApiNetTools.getInstance().getAsync(url, emitter, RealNameListBo.class);
         }
      }).subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new BaseYJSubscriber<RealNameListBo>() {

            @Override
            public void onError(Throwable e) {
               if (listener != null) {
                  listener.onFailure(-1000, "");
               }
            }

            @Override
            public void doNext(RealNameListBo bo) {
               if (listener != null) {
                  listener.onSuccess(bo);
               }
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
               if (listener != null) {
                  listener.onFailure(errorCode, errorMsg);
               }
            }
         });
   }

   /**
    * 获取温馨提示文案弹窗
    */
   public void showWarmTips(final Activity activity) {
      // Both outcomes use the activity parameter, not the field, for resources and for the dialog.
      final String url = Constants.getIdCardAuthWhyTextUrl();
      Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
         @Override
         public void subscribe(ObservableEmitter<BaseDataBo> emitter) {
            YJApiNetTools.getInstance().getAsync(url, emitter, BaseDataBo.class);
         }
      }).subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new BaseYJSubscriber<BaseDataBo>() {

            @Override
            public void onError(Throwable e) {
               // Transport errors reuse doNextError, so the user still sees the default tips
               // dialog.
               doNextError(-1000, "");
            }

            @Override
            public void doNext(BaseDataBo info) {
               String tips = activity.getResources().getString(R.string.yj_user_real_name_warm_tips);
               // Server text replaces the bundled tips only when the response is present and its
               // data is non-empty.
               if (null != info && !TextUtils.isEmpty(info.getData())) {
                  tips = info.getData();
               }
               new YJDialog(activity).setTitleText(activity.getResources().getString(R.string.yj_user_warm_prompt))
                  .setContentText(tips)
                  .setContentMaxHeight(DpUtil.getScreenHeight(activity) * 3 / 4)
                  .setConfirmText(R.string.yj_user_i_see)
                  .showWithStyle(YJDialog.Style.Style3);
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
               // The server's code and message are ignored, and the bundled tips are shown
               // instead.
               String tips = activity.getResources().getString(R.string.yj_user_real_name_warm_tips);
               new YJDialog(activity).setTitleText(activity.getResources().getString(R.string.yj_user_warm_prompt))
                  .setContentText(tips)
                  .setContentMaxHeight(DpUtil.getScreenHeight(activity) * 3 / 4)
                  .setConfirmText(R.string.yj_user_i_see)
                  .showWithStyle(YJDialog.Style.Style3);
            }
         });
   }

   /**
    * 删除/设置默认更新
    *
    * @param actionCode 1为设置默认，2为删除
    */
   public void submitAuthAction(final int actionCode, final int authId, final RealNameInterface listener) {
      // Unlike the other methods, the URL is chosen inside subscribe, so it is built on the io
      // thread.
      Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
         @Override
         public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
            // For any actionCode other than 1 or 2 the URL stays null and is passed to getAsync as
            // it is.
            String url = null;
            if (actionCode == 1) {
               url = Constants.getAuthenticationSetDefaultUrl(authId);
            } else if (actionCode == 2) {
               url = Constants.getAuthenticationDeleteUrl(authId);
            }
            YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
         }
      }).subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new BaseYJSubscriber<BaseYJBo>() {

            @Override
            public void onError(Throwable e) {
               if (listener != null) {
                  listener.onFailure(-1000, "");
               }
            }

            @Override
            public void doNext(BaseYJBo bo) {
               if (listener != null) {
                  listener.onSuccess(bo);
               }
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
               if (listener != null) {
                  listener.onFailure(errorCode, errorMsg);
               }
            }
         });
   }

   /**
    * Callback used by loadRealNameList.
    */
   public interface RealNameInterface3 {
      void onSuccess(RealNameListBo baseYJBo);

      void onFailure(int errorCode, String errorMsg);
   }

   /**
    * Static part of the join point given to TryCatchAspect; it describes the Exception catch
    * clause in downloadIdCardPhoto.
    */
   public static JoinPoint.StaticPart exceptionPoint;

   /**
    * Runs once from the static initializer below; the Factory describes this class and its catch
    * clause for Exception.
    */
   public static void initJoinPoints() {
      Factory factory = new Factory("RealNameModel.java", RealNameModel.class);
      exceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.realname.RealNameModel", "java.lang.Exception", "e"), 276);
   }

   static {
      initJoinPoints();
   }
}
