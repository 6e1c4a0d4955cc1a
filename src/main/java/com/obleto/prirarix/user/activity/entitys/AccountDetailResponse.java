/*
 * Response holding a page of UserMoneyLogBo entries plus a total count.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailResponse extends BaseYJBo {

    private List<UserMoneyLogBo> detailList;

    private int totalCount;

    public List<UserMoneyLogBo> getDetailList() {
        // A null list is replaced by a stored empty list, so callers never receive null.
        return detailList == null ? detailList = new ArrayList<>() : detailList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
