/*
 * Flattens headline products and their materials into one ordered list of multi-type RecyclerView
 * items, each a HeadLineMultiItemBo whose itemViewType picks the row layout. Each product yields a
 * product row, then one row per material carrying both product and material, then, when allowed, a
 * load-more row built from the last material row. The helpers set the product type first and later
 * steps overwrite itemViewType, so the last assignment decides the row kind. Page indexes travel
 * from row to row so that a load-more row can tell which product and material page it continues.
 */
package com.obleto.prirarix.market.utils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.market.entitys.HeadLineItemBo;
import com.obleto.prirarix.market.entitys.HeadLineMultiItemBo;
import com.obleto.prirarix.market.entitys.HeadLineRecBo;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频头条数据转换，将基础数据转换为recyclerView能用的数据
 *
 */
public class HeadLineBoDataConverter {

    /**
     * @param products
     * @param currentPageNo 当前页码
     * @return
     */
    @CatchException
    public List<MultiItemEntity> handleReInstallProductData(List<HeadLineItemBo> products, int currentPageNo) {
        // Passes false, so product rows get view type 291 rather than the appointment type 294.
        return handleReInstallProductData(products, currentPageNo, false);
    }

    /**
     * 将商品及其素材转换为列表数据
     *
     * @param products             所有数据源
     * @param currentPageNo        当前页码
     * @param isAppointmentProduct 是否是预约的商品
     * @return
     */
    @CatchException
    public List<MultiItemEntity> handleReInstallProductData(List<HeadLineItemBo> products, int currentPageNo, boolean isAppointmentProduct) {
        // Null or empty input gives an empty list, never null, so callers can add it to an adapter
        // directly.
        List<MultiItemEntity> lResult = new ArrayList<>();
        if (CollectionUtils.isEmpty(products)) {
            return lResult;
        }

        // Output keeps the input order: for products A and B, each with two materials, the list
        // reads A, A-material, A-material, optional A load-more, then the same for B.
        for (HeadLineItemBo recommendBo : products) {
            HeadLineMultiItemBo multiItemBo = new HeadLineMultiItemBo();
            // Only the product row gets productPageIndex here; material rows built from a
            // HeadLineItemBo keep their default page indexes.
            multiItemBo.productPageIndex = currentPageNo;

            reInstallProductData(multiItemBo, recommendBo, isAppointmentProduct);
            lResult.add(multiItemBo);

            //加入素材库
            lResult.addAll(handleReInstallMaterialData(recommendBo.recList, recommendBo));
        }
        return lResult;
    }

    /**
     * 该方法功能:将一个商品下的多个素材转换为列表数据
     *
     * @param recList
     * @param itemBo  将一个商品,对应多个素材拼装
     * @return
     */
    @CatchException
    public List<MultiItemEntity> handleReInstallMaterialData(List<HeadLineRecBo> recList, HeadLineItemBo itemBo) {
        List<MultiItemEntity> lResult = new ArrayList<>();
        if (recList == null || itemBo == null) {
            return lResult;
        }

        for (HeadLineRecBo headLineRecBo : recList) {
            HeadLineMultiItemBo multiItemBo = new HeadLineMultiItemBo();
            reInstallMaterialData(multiItemBo, headLineRecBo, itemBo);
            lResult.add(multiItemBo);
        }

        // A load-more row is added only when at least one material row exists, isShowMore is
        // nonzero and the product is a content product; the last element is used because it is the
        // final material row just built.
        if (CollectionUtils.isNotEmpty(lResult) && itemBo.isShowMore != 0 && itemBo.isContentProduct()) {
            //添加加载更多
            lResult.addAll(handleReInstallLoadMoreView((HeadLineMultiItemBo) lResult.get(lResult.size() - 1)));
        }
        return lResult;
    }

    /**
     * 该方法功能:将一个商品下的多个素材转换为列表数据
     *
     * @param recList
     * @param itemBo  将一个商品,对应多个素材拼装
     * @return
     */
    @CatchException
    public List<MultiItemEntity> handleReInstallMaterialData(List<HeadLineRecBo> recList, HeadLineMultiItemBo itemBo) {
        // Overload for a product that is already a list row; its page indexes are copied into each
        // material row, and a load-more row follows whenever any material exists, with no
        // isShowMore or content check.
        List<MultiItemEntity> lResult = new ArrayList<>();
        if (recList == null || itemBo == null) {
            return lResult;
        }

        for (HeadLineRecBo headLineRecBo : recList) {
            //将商品包里的商品,一个包含多个素材图片
            HeadLineMultiItemBo multiItemBo = new HeadLineMultiItemBo();
            reInstallMaterialData(multiItemBo, headLineRecBo, itemBo);
            lResult.add(multiItemBo);
        }

        if (CollectionUtils.isNotEmpty(lResult)) {
            //添加加载更多
            lResult.addAll(handleReInstallLoadMoreView((HeadLineMultiItemBo) lResult.get(lResult.size() - 1)));
        }
        return lResult;
    }


    @CatchException
    private List<MultiItemEntity> handleReInstallLoadMoreView(HeadLineMultiItemBo itemBo) {
        // Returns zero or one item so callers can addAll without a null check.
        List<MultiItemEntity> lResult = new ArrayList<>();
        if (itemBo == null) {
            return lResult;
        }
        lResult.add(createLoadMoreItem(itemBo));
        return lResult;
    }

    /**
     * 加载更多的样式, 携带当前素材的商品和页码
     *
     * @param itemBo 当前最后一个素材
     * @return
     */
    public final HeadLineMultiItemBo createLoadMoreItem(HeadLineMultiItemBo itemBo) {
        // Copies the product and both page indexes, which also sets type 291; the material of the
        // last row is then carried over and type 293 replaces 291.
        HeadLineMultiItemBo multiItemBo = new HeadLineMultiItemBo();
        reInstallProductData(multiItemBo, itemBo);
        multiItemBo.setHeadlineMaterialBo(itemBo.getHeadLineMaterialBo());
        multiItemBo.isExposureReport = false;
        multiItemBo.itemViewType = 293;
        return multiItemBo;
    }

    /**
     * 素材下的商品封装
     *
     * @param multiItemBo
     * @param recommendBo  商品对象
     * @param isAppointmentProduct  是否是预约的商品
     */
    @CatchException
    private void reInstallProductData(HeadLineMultiItemBo multiItemBo, HeadLineItemBo recommendBo, boolean isAppointmentProduct) {
        if (multiItemBo != null && recommendBo != null) {
            multiItemBo.setHeadlineProductBo(recommendBo);
            multiItemBo.isExposureReport = false; //让曝光再次给执行
            // Appointment products use type 294, all others 291.
            multiItemBo.itemViewType = isAppointmentProduct ? 294 : 291;
        }
    }

    /**
     * 封装素材库下的商品
     * @param multiItemBo  最终投放到列表的item
     * @param itemBo  商品
     * @param headLineRecBo 素材对象
     */
    @CatchException
    private void reInstallMaterialData(HeadLineMultiItemBo multiItemBo, HeadLineRecBo headLineRecBo, HeadLineItemBo itemBo) {
        if (multiItemBo != null && headLineRecBo != null && itemBo != null) {
            //将商品赋值到item
            reInstallProductData(multiItemBo, itemBo, false);

            //将素材,赋值到item
            multiItemBo.setHeadlineMaterialBo(headLineRecBo);
            multiItemBo.itemViewType = 292;
        }
    }

    /**
     * 封装素材库下的商品
     * @param multiItemBo 最终要展示的item
     * @param recommendBo 携带商品的item
     * @param headLineRecBo 素材对象
     */
    @CatchException
    private void reInstallMaterialData(HeadLineMultiItemBo multiItemBo, HeadLineRecBo headLineRecBo,
                                       HeadLineMultiItemBo recommendBo) {
        if (multiItemBo != null && headLineRecBo != null && recommendBo != null) {
            // Copies the product and page indexes from the existing row, so material rows fetched
            // for a later page keep that row's position.
            reInstallProductData(multiItemBo, recommendBo);

            //将素材,赋值到item
            multiItemBo.setHeadlineMaterialBo(headLineRecBo);
            multiItemBo.itemViewType = 292;
        }
    }


    /**
     *
     * --- 打开该页面的需要携带的数据
     *
     * @param multiItemBo
     * @param recommendBo
     */
    @CatchException
    private void reInstallProductData(HeadLineMultiItemBo multiItemBo, HeadLineMultiItemBo recommendBo) {
        if (multiItemBo != null && recommendBo != null) {
            // Only the product and page indexes are copied; the material of recommendBo is not, so
            // callers set it afterwards when needed.
            multiItemBo.setHeadlineProductBo(recommendBo.getHeadlineProductBo());

            //--- 打开该页面的需要携带的数据
            multiItemBo.materialPageIndex = recommendBo.materialPageIndex;
            multiItemBo.productPageIndex = recommendBo.productPageIndex;
            multiItemBo.isExposureReport = false; //让曝光再次给执行
            multiItemBo.itemViewType = 291;
        }
    }
}
