package com.obleto.prirarix.item.model.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the goods behind the community's recommendations.
 */
public class CommunityRecommendListBo extends BaseYJBo {

    private List<ItemBo> data;

    public List<ItemBo> getData() {
        return data == null ? new ArrayList<ItemBo>() : data;
    }
}
