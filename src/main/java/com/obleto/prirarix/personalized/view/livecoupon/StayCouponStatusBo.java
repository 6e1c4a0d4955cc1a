/*
 * Defines the ORMLite row for one coupon's claim state: the coupon id as the key, the consumer id,
 * the maximum and the claimed count. RushCouponUtils creates rows with the full constructor, and
 * LiveStayCouponDAO stores and reads them.
 */
package com.obleto.prirarix.personalized.view.livecoupon;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;

@DatabaseTable(tableName = "STAY_COUPON_STATUS")
public class StayCouponStatusBo extends DBBaseYJVO
{
    /**
     * Being the id column, the coupon id allows one row per coupon, whichever consumer holds it.
     */
    @DatabaseField(columnName = "COUPON_ID", id = true)
    private int couponId;

    //用户id
    @DatabaseField(columnName = "CONSUMER_ID")
    private int consumerId;

    /**
     * maxCount is written to the table but has no getter, and the limit used by the shown code
     * comes from the coupon info instead.
     */
    @DatabaseField(columnName = "MAX_COUNT")
    private int maxCount;

    //已领取的数量
    @DatabaseField(columnName = "COLLECT_COUNT")
    private int collectCount;

    /**
     * ORMLite needs a no-argument constructor to build rows read from the table.
     */
    public StayCouponStatusBo() {
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getCouponId()
    {
        return couponId;
    }

    public void setCollectCount(int count)
    {
        this.collectCount = count;
    }

    public int getConsumerId()
    {
        return consumerId;
    }

    public StayCouponStatusBo(int couponId, int consumerId, int maxCount, int count)
    {
        this.couponId = couponId;
        this.consumerId = consumerId;
        this.maxCount = maxCount;
        this.collectCount = count;
    }

}
