/*
 * Receives a list position and the selected BrandBo when a brand is chosen.
 */
package com.obleto.prirarix.personalized.itemlist;

import com.obleto.prirarix.personalized.bo.BrandBo;

public interface ItemSelectedCallBack {
    void BrandSelected(int position, BrandBo brandBo);
}
