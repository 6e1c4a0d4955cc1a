package com.obleto.prirarix.item.widget.styles

/**
 * 样式结构类
 *
 * 在样式中，规定了两种样式结构：
 *
 * IViewStyle<T>：外部只需要调用方法[IViewStyle.bindDataForViews]，传入目标对象，绑定动态数据到View上即可。
 *
 * IAdapterStyle<H, D>：在RecyclerView的Adapter中加入对当前样式结构的管理，来执行样式的一些功能。
 */
interface IStyle
