/*
 * Response carrying a list of per-brand counts.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class BrandSellerCountBo extends BaseYJBo {

    private List<SellerCount> data;

    public List<SellerCount> getData() {
        // A null list yields a fresh empty ArrayList that is not stored. Items added to it are
        // lost, and each call returns a new list.
        if (data == null) {
            return new ArrayList<>();
        }
        return data;
    }

    /**
     * This is an inner, non-static class, so each instance is bound to an enclosing
     * BrandSellerCountBo.
     */
    public class SellerCount {
        private int brandId;
        private int count;

        public int getBrandId() {
            return brandId;
        }

        public int getCount() {
            return count;
        }
    }
}
