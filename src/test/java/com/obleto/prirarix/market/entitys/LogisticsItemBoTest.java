/*
 * Unit checks on market entities, with no Android runtime. JSON is parsed with Gson to check the
 * row type a logistics row picks, a fund is round-tripped through Java serialization, and a rain
 * config picks its next start.
 */
package com.obleto.prirarix.market.entitys;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.Test;

public class LogisticsItemBoTest {

    /**
     * Parses the JSON into a LogisticsBo, wraps it in a row, and returns the row type derived from
     * that data.
     */
    private static int rowType(String json) {
        LogisticsItemBo row = new LogisticsItemBo();
        row.setData(new Gson().fromJson(json, LogisticsBo.class));
        return row.getItemType();
    }

    @Test
    public void orderWithSeveralGoodsShowsThePictureStripAndOneGoodsItsName() {
        // Two images give type 3, the picture strip; one image with a name gives TYPE.
        assertEquals(3, rowType("{\"orderId\":\"9\",\"itemImageList\":[\"a.png\",\"b.png\"]}"));
        assertEquals(LogisticsItemBo.TYPE, rowType("{\"orderId\":\"9\",\"itemImageList\":[\"a.png\"],\"itemName\":\"tea\"}"));
    }

    @Test
    public void aFundWithItsConsumersPassesBetweenScreens() throws Exception {
        FundBo fund = new Gson().fromJson("{\"fundId\":3,\"fullCouponFundConsumerList\":[{\"nickName\":\"Ann\",\"value\":5}]}", FundBo.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(fund);
        }
        // The round trip throws NotSerializableException unless FundBo and its nested consumer
        // entries are all Serializable.
        FundBo copy = (FundBo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Ann", copy.getFullCouponFundConsumerList().get(0).getNickName());
    }

    @Test
    public void aDayWithoutARainGivesTheFirstRainsStart() {
        RPConfig config = new RPConfig();
        config.redPocketNow = "2024-11-09 08:00:00";
        config.redPocketStart1 = "2024-11-10 20:00:00";
        config.redPocketStart2 = "2024-11-11 20:00:00";
        config.redPocketStart3 = "2024-11-12 20:00:00";
        // "Now" falls on the 9th, a day with no rain, so the first start gives day 10 and hour 20.
        assertEquals(10, config.getDay());
        assertEquals(20, config.getHour());
    }
}
