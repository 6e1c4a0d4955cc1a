package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * Reply to the work-order progress request; its view reads only whether it came.
 */
public class ProgressDetailResponse extends BaseYJBo {
}
