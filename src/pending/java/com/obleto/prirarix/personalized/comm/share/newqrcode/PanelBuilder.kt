package com.obleto.prirarix.personalized.comm.share.newqrcode

/**
 * 只有页面面板的构造器对象
 */
class PanelBuilder<T> protected constructor() : BaseBuilder<T>(null)
