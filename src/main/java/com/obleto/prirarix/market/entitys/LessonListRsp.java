package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 课程列表 response.
 */
public class LessonListRsp extends BaseYJBo {
}
