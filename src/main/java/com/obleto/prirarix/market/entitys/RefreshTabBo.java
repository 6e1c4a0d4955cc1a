/*
 * Carries one boolean saying whether a tab should refresh; it is set at construction and can be
 * read or changed later through the accessors.
 */
package com.obleto.prirarix.market.entitys;

public class RefreshTabBo
{
	boolean isRefresh;

	public RefreshTabBo(boolean isRefresh)
	{
		this.isRefresh = isRefresh;
	}

	public boolean isRefresh()
	{
		return isRefresh;
	}

	public void setRefresh(boolean refresh)
	{
		isRefresh = refresh;
	}
}
