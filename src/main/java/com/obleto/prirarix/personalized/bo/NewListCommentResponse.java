/*
 * Wraps a server reply whose data is a list of NewListCommentResponseBo; the list is null until it
 * is set.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * @描述:页面评论返回bo
 */

public class NewListCommentResponse extends BaseYJBo {
	private List<NewListCommentResponseBo> data;

	public List<NewListCommentResponseBo> getData() {
		return data;
	}

	public void setData(List<NewListCommentResponseBo> data) {
		this.data = data;
	}
}
