/*
 * Plain holder of three public String fields, with no base class or behaviour.
 */
package com.prirarix.obleto.bo;

public class CommunityDiamondBo{
        public String recruit_share_member_store_id_me;
        public String recruit_share_member_store_id_must_by_goods;
        public String recruit_share_member_store_id_sales;
}
