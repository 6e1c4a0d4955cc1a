package com.obleto.prirarix.personalized.comm.share.newqrcode

/**
 * 二维码显示的推广链接回调
 */
interface IQrCodeLinkCallback : ICodeLinkCallback
