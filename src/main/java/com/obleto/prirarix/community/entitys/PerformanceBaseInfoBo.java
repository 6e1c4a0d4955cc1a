/*
 * Holds an image link, role and user names, and two org ids as public fields with no accessors.
 */
package com.obleto.prirarix.community.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * <dl>
 * <dt>PerformanceBaseInfoBo</dt>
 * <dd>Description: 人员业绩详情基本信息类</dd>
 * </dl>
 *
 */

public class PerformanceBaseInfoBo extends BaseYJBo{
    public String imgUrl;
    public String roleName;
    public String userName;
    public int partnerOrgId;
    public int teacherOrgId;
}
