package com.obleto.prirarix.personalized.utils;

/**
 * 类描述：网络状态访问接口。
 *
 */
public interface INetStateable {
}
