/*
 * Reports a selection's position, item (null for type 6007) and type code.
 */
package com.obleto.prirarix.personalized.view.credit;

import com.obleto.prirarix.personalized.bo.DataInfoBo;

/**
 * 通用选择弹窗Item点击回调
 */
public interface OnItemClickCallBack {
    void onItemClick(int position, DataInfoBo item, int type);
}
