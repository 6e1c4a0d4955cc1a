/*
 * Holds limits for tools and more services, plus two nullable MineServiceBo lists: common tools
 * and my services.
 */
package com.prirarix.obleto.bo

class MineToolsDataBean(var maxTool: Int = 0,
                        var maxMoreService: Int = 0,
                        var commonlyUsedToolList: MutableList<MineServiceBo>? = null,
                        var myServiceList: MutableList<MineServiceBo>? = null)
