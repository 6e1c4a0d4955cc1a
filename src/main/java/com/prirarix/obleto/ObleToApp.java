package com.prirarix.obleto;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.obleto.prirarix.base.BaseApplication;
import com.obleto.prirarix.personalized.preference.CacheDataPreference;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.prirarix.obleto.bo.ShopSummaryBo;
import com.prirarix.obleto.db.dao.TicketDAO;
import com.prirarix.obleto.utils.NewImageUtils;
import com.prirarix.obleto.utils.cache.DiskImageCache;
import com.prirarix.obleto.utils.cache.YJImageCache;
import com.prirarix.utils.GsonUtils;

/**
 * The app's own state that its older screens read through the running Application: the request
 * queue and image cache of their Volley requests, the login ticket, the shop summary and the
 * switches that the version check sets.
 */
public abstract class ObleToApp extends BaseApplication {

    /** Set on login and cleared on logout; read before the stored ticket. */
    public static String ticket = "";
    /** Whether the old main screen is showing. */
    public static boolean isStart = false;
    /** 1 while the anniversary look is on. */
    public static int isAnniversary = 0;
    /** 0 while the online test is closed. */
    public static int isOpenOnlineTest = 0;
    /** Above 0 while the double-eleven icons show; also the version of those icons. */
    public static int isDouble11Icon = 0;
    /** Where photos taken for the shop go. */
    public static final String PIC_STORAGE_DIR =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera";

    private static final String USER_SHOP_INFO = "userShopInfo";

    private RequestQueue mQueue;
    private ImageLoader.ImageCache mImageCache;

    public static ObleToApp getInstance() {
        return (ObleToApp) BaseApplication.getInstance();
    }

    public synchronized RequestQueue getmQueue() {
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mQueue;
    }

    public synchronized ImageLoader.ImageCache getImageCache() {
        if (mImageCache == null) {
            mImageCache = new YJImageCache();
        }
        return mImageCache;
    }

    /**
     * The login ticket: the one set in this run, else the stored one; "" when there is none.
     */
    public String getTicket() {
        if (TextUtils.isEmpty(ticket)) {
            ticket = new TicketDAO().getTicket();
        }
        return ticket == null ? "" : ticket;
    }

    public void saveTicket(String newTicket) {
        ticket = newTicket;
        new TicketDAO().saveTicket(newTicket);
    }

    /**
     * The shop summary cached under the same key as the personalized module's; never null.
     */
    public ShopSummaryBo getShopSummaryBo() {
        String json = CacheDataPreference.getInstance().getCachedValue(USER_SHOP_INFO, "");
        ShopSummaryBo bo = null;
        if (!TextUtils.isEmpty(json)) {
            bo = GsonUtils.getInstance().fromJson(json, ShopSummaryBo.class);
        }
        return bo == null ? new ShopSummaryBo() : bo;
    }

    public void setShopSummaryBo(ShopSummaryBo bo) {
        CacheDataPreference.getInstance().save(USER_SHOP_INFO, bo == null ? "" : GsonUtils.getInstance().toJson(bo));
    }

    /**
     * The shop image of this address with round corners, from the file cache, else fetched and
     * cached; null when it can't be had.
     */
    public Bitmap getRoundShopCacheFile(String url) {
        Bitmap bitmap = new DiskImageCache().getBitmap(url);
        if (bitmap != null) {
            return BitmapTools.toRoundCorner(bitmap, 13);
        }
        return new NewImageUtils().getBitmapFromUrl(url, true);
    }
}
