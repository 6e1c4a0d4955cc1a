/*
 * Keeps one lazily created, shared holder for the home module data so it can be loaded once and
 * read later. preloadData fills it from HomeModuleDAO for the tab id held in
 * ItemReportUtil.currentTabId and logs the elapsed milliseconds. getHomeModule returns null until
 * preloadData or setHomeModule has run.
 */
package com.obleto.prirarix.item.utils.home;

import android.util.Log;

import com.obleto.prirarix.item.bo.main.HomeModuleBo;
import com.obleto.prirarix.item.db.HomeModuleDAO;
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil;

/**
 * 集中处理主页的逻辑
 */

public class YJHomeUtils {
    private static volatile YJHomeUtils sInstance;

    private HomeModuleBo homeModule;
    private YJHomeUtils(){

    }
    public static YJHomeUtils getInstance(){
        if(sInstance == null){
            synchronized (YJHomeUtils.class){
                // The second null check inside the lock stops two threads that both saw null from
                // each building an instance; volatile makes the finished object visible to them.
                if(sInstance == null){
                    sInstance = new YJHomeUtils();
                }
            }
        }

        return  sInstance;
    }

    /**
     * 预加载用到的数据
     */
    public void preloadData(){
        long start = System.currentTimeMillis();
        homeModule = HomeModuleDAO.getInstance().getModule(ItemReportUtil.currentTabId);
        Log.d("YJHomeUtils","预加载数据耗时："+ (System.currentTimeMillis() - start));

    }

    public HomeModuleBo getHomeModule() {
        return homeModule;
    }

    public void setHomeModule(HomeModuleBo homeModule) {
        this.homeModule = homeModule;
    }
}
