/*
 * A page of messages that extends BaseYJBo, with maxId, totalCount and a list of MessageBoxBo.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class OfficialMessageBo extends BaseYJBo {

   public int maxId;

   public int totalCount;

   public List<MessageBoxBo> messageList;
}
