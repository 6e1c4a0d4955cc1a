/*
 * Tree node for sales data. It holds either a parent-level SalesBo or a child-level
 * SalesStatisticsBo, plus a child list, a parent link, a pid, an expanded flag and a type. Calling
 * setCbo turns the node into a child node, because it sets both isRootNode and type to 1.
 */
package com.obleto.prirarix.order.entity;

import com.prirarix.obleto.bo.SalesBo;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：树形模型
 * 类名：SalesTreeBo
 */

public class SalesTreeBo implements Serializable{

	private static final long serialVersionUID = -5583846152784897202L;

	private int childCount;
	private List<SalesStatisticsBo> childList;
	private SalesTreeBo parentNode;
	/**
	 * Written only by setCbo, and there is no getter for it in this class.
	 */
	private int isRootNode = 0;//表示有没有父节点，0是没有，1是有
	private SalesStatisticsBo cbo;
	private SalesBo bo;

	private int pid = 0;//记录属于哪个父类的id
	private boolean isExpand = false;//是否展开
	private int type = 0;//表示是父类节点还是子类节点


	public SalesBo getBo() {
		return bo;
	}

	public SalesStatisticsBo getCbo() {
		return cbo;
	}

	public List<SalesStatisticsBo> getChildList() {
		return childList;
	}

	public SalesTreeBo getParentNode() {
		return parentNode;
	}

	public int getPid() {
		return pid;
	}

	public int getType() {
		return type;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public void setBo(SalesBo bo) {
		this.bo = bo;
	}

	/**
	 * Sets isRootNode and type to 1 before storing the value. For example, a new node with type 0
	 * has type 1 after setCbo(x). A later setType call changes type again, but isRootNode stays 1.
	 */
	public void setCbo(SalesStatisticsBo cbo) {
		this.isRootNode = 1;
		this.type = 1;
		this.cbo = cbo;
	}

	public void setChildList(List<SalesStatisticsBo> childList) {
		this.childList = childList;
	}

	public void setExpand(boolean expand) {
		isExpand = expand;
	}

	public void setParentNode(SalesTreeBo parentNode) {
		this.parentNode = parentNode;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setType(int type) {
		this.type = type;
	}
}
