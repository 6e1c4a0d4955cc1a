/*
 * Builds cold RxJava observables for first-order gift data: badge marks for a set of business
 * codes, the active first-order subject for a status, and the item list of one subject. Each
 * method fixes its URL when called. The request runs through YJApiNetTools each time the returned
 * observable is subscribed, with that subscriber's emitter passed along.
 */
package com.obleto.prirarix.market.activity.taskcenter.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.FirstOrderBo;
import com.obleto.prirarix.personalized.bo.ItemMarkBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.List;

public class FirstOrderModel extends BaseYJModel
{
    /**
     * Fixed business type sent with every item list request from getFirstOrderById.
     */
    public final String bizType = "2"; // 业务类型

    public Observable<ItemMarkBo> getItemMarks(List<Integer> businessCodes)
    {
        // Joins the codes with commas and no trailing separator: for example, [3, 7, 9] gives
        // "3,7,9", and a single code gives just that code. An empty list gives an empty string,
        // and a null list fails at size().
        StringBuilder bussinessBuilder = new StringBuilder();
        int businessCodeSize = businessCodes.size();
        for (int i = 0; i < businessCodeSize; i++)
        {
            bussinessBuilder.append(businessCodes.get(i));
            if (i < (businessCodeSize - 1))
            {
                bussinessBuilder.append(",");
            }
        }
        // The URL is fixed here, at call time, so changing businessCodes afterwards does not
        // affect the returned observable.
        String url = BaseYJConstants.businessMarkUrl(bussinessBuilder.toString());
        return Observable.create(new ObservableOnSubscribe<ItemMarkBo>()
        {
            @Override
            public void subscribe(ObservableEmitter<ItemMarkBo> e) throws Exception
            {
                YJApiNetTools.getInstance().getAsync(url, e, ItemMarkBo.class);
            }
        });
    }

    /**
     * Public and mutable. getFirstOrderByStatus reads it when called, so a new value only affects
     * observables created afterwards.
     */
    public String statusCode = "1";

    /**
     * 获取有效的首单有礼subjectId
     */
    public Observable<FirstOrderBo> getFirstOrderByStatus()
    {
        final String url = Constants.firstOrderAdUrl(statusCode);
        return Observable.create(new ObservableOnSubscribe<FirstOrderBo>()
        {
            @Override
            public void subscribe(ObservableEmitter<FirstOrderBo> e) throws Exception
            {
                YJApiNetTools.getInstance().getAsync(url, e, FirstOrderBo.class);
            }
        });
    }

    /**
     * 获取首单有礼的商品列表数据
     * @param subjectId
     */
    public Observable<FirstOrderBo> getFirstOrderById(int subjectId)
    {
        final String url = Constants.firstOrderItemListUrl(subjectId, bizType);
        return Observable.create(new ObservableOnSubscribe<FirstOrderBo>()
        {
            @Override
            public void subscribe(ObservableEmitter<FirstOrderBo> e) throws Exception
            {
                YJApiNetTools.getInstance().getAsync(url, e, FirstOrderBo.class);
            }
        });
    }
}
