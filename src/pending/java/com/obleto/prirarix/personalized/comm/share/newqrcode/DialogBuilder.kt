package com.obleto.prirarix.personalized.comm.share.newqrcode

/**
 * 只有对话框的构造器对象
 */
class DialogBuilder<T> protected constructor() : BaseBuilder<T>(null)
