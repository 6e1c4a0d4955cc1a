package com.obleto.prirarix.personalized.view.bubble.listeners

/**
 * @comment 礼包气泡接口
 */
interface IGiftBag
