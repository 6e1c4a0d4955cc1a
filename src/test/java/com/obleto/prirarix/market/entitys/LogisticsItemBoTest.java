package com.obleto.prirarix.market.entitys;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class LogisticsItemBoTest {

    private static int rowType(String json) {
        LogisticsItemBo row = new LogisticsItemBo();
        row.setData(new Gson().fromJson(json, LogisticsBo.class));
        return row.getItemType();
    }

    @Test
    public void orderWithSeveralGoodsShowsThePictureStripAndOneGoodsItsName() {
        assertEquals(3, rowType("{\"orderId\":\"9\",\"itemImageList\":[\"a.png\",\"b.png\"]}"));
        assertEquals(LogisticsItemBo.TYPE, rowType("{\"orderId\":\"9\",\"itemImageList\":[\"a.png\"],\"itemName\":\"tea\"}"));
    }
}
