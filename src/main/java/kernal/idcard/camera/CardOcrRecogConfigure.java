/*
 * Holds the ID card recognition options in one process-wide instance, with public fields and
 * setters that return this so calls can be chained. Both initLanguage overloads write the static
 * RecogService.nTypeInitIDCard instead of a field here, so that value is shared by every user of
 * RecogService. When initLanguage is called more than once, the last call wins.
 */
package kernal.idcard.camera;

import android.content.Context;

import kernal.idcard.android.RecogService;

public class CardOcrRecogConfigure {

    public boolean isOpenGetThaiFeatureFuction = false;//是否开启泰国凹凸版功能(false) 开启/不开启
    public boolean isOpenIDCopyFuction = false;// 是否开启身份证复印功能(false) 开启/不开启
    public boolean isSetIDCardRejectType = true;// 开启只识别扫描边框中的身份证(true) 开启/不开启
    /**
     * The setter stores any int as given; nothing here checks it against the listed values.
     */
    public int flag = 0;// 0:不开启全部 1：开始识别失败自动锁定 2:开启检测区域锁定 4:开启伪图片检测功能
    public boolean isSaveFullPic = true;// 是否保存整张图片(true) 开启/不开启
    public boolean isSaveHeadPic = false;// 是否保存身份证头像(false) 开启/不开启
    public boolean ThaiCodeJpgPath = false;// 在调用实时拍摄扫描识别 临时泰文切边识别开启/不开启
    /**
     * Unlike the flags above, isSaveCut, savePath and the three ints have no initializer, so they
     * stay false, null and 0 until their setters run.
     */
    public boolean isSaveCut;
    public SavePath savePath;
    public int nCropType;
    public int nSubID;
    public int nMainId;

    /**
     * volatile is required for the double-checked locking in getInstance: without it another
     * thread could see a non-null reference to an object whose constructor has not finished.
     */
    private volatile static CardOcrRecogConfigure instance = null;

    public static CardOcrRecogConfigure getInstance() {
        // The first check skips locking once the instance exists; the second check under the lock
        // stops two threads that both saw null from each creating an instance.
        if (null == instance) {
            synchronized (CardOcrRecogConfigure.class) {
                if (null == instance) {
                    instance = new CardOcrRecogConfigure();
                }
            }
        }
        return instance;
    }


    /**
     * Only language zh with country CN or TW selects 3; every other locale selects 4, so zh-HK or
     * en-US both give 4.
     */
    public CardOcrRecogConfigure initLanguage(Context mContext) {
        if(mContext.getResources().getConfiguration().locale.getLanguage().equals("zh") && mContext.getResources().getConfiguration().locale.getCountry().equals("CN")) {//zh-cn 中国大陆
            RecogService.nTypeInitIDCard = 3;//中文
        } else if(mContext.getResources().getConfiguration().locale.getLanguage().equals("zh") && mContext.getResources().getConfiguration().locale.getCountry().equals("TW")) {//zh-rtw 繁体
            RecogService.nTypeInitIDCard = 3;//中文
        } else {
            RecogService.nTypeInitIDCard = 4;//英文
        }
        return this;
    }

    /**
     * 功能开关标识
     */
    public CardOcrRecogConfigure setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    /**
     * 是否泰国切边识别功能
     */
    public CardOcrRecogConfigure setOpenGetThaiFeatureFuction(boolean openGetThaiFeatureFuction) {
        isOpenGetThaiFeatureFuction = openGetThaiFeatureFuction;
        return this;
    }

    /**
     * 是否开启身份证复印功能
     */
    public CardOcrRecogConfigure setOpenIDCopyFuction(boolean openIDCopyFuction) {
        isOpenIDCopyFuction = openIDCopyFuction;
        return this;
    }

    /**
     * 是否保存身份证切割图片
     */
    public CardOcrRecogConfigure setSaveCut(boolean saveCut) {
        isSaveCut = saveCut;
        return this;
    }

    /**
     * 是否保存身份证整张图片
     */
    public CardOcrRecogConfigure setSaveFullPic(boolean saveFullPic) {
        isSaveFullPic = saveFullPic;
        return this;
    }

    /**
     * 是否保存身份证头像
     */
    public CardOcrRecogConfigure setSaveHeadPic(boolean saveHeadPic) {
        isSaveHeadPic = saveHeadPic;
        return this;
    }

    /**
     * 保存路径
     */
    public CardOcrRecogConfigure setSavePath(SavePath savePath) {
        this.savePath = savePath;
        return this;
    }

    /**
     * 开启只识别扫描边框中的身份证
     */
    public CardOcrRecogConfigure setSetIDCardRejectType(boolean setIDCardRejectType) {
        isSetIDCardRejectType = setIDCardRejectType;
        return this;
    }

    /**
     * 在调用实时拍摄扫描识别 临时泰文切边识别开启/不开启
     */
    public CardOcrRecogConfigure setThaiCodeJpgPath(boolean isPath) {
        ThaiCodeJpgPath = isPath;
        return this;
    }

    /**
     * 切割类型
     * 1:只识别切割一次证件 2:自动识别证件切割，直到全部切割为止
     */
    public CardOcrRecogConfigure setnCropType(int nCropType) {
        this.nCropType = nCropType;
        return this;
    }

    /**
     * 专业版证件 类型
     */
    public CardOcrRecogConfigure setnMainId(int nMainId) {
        this.nMainId = nMainId;
        return this;
    }

    /**
     * 专业版证件 种类
     */
    public CardOcrRecogConfigure setnSubID(int nSubID) {
        this.nSubID = nSubID;
        return this;
    }

    /**
     * 直接设置识别核心的初始化类型
     */
    public CardOcrRecogConfigure initLanguage(int nRecogPosition) {
        // This writes the same static as the Context overload, so whichever of the two runs last
        // decides the value.
        RecogService.nTypeInitIDCard = nRecogPosition;
        return this;
    }

}
