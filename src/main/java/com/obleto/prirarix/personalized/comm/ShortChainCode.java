package com.obleto.prirarix.personalized.comm;

/**
 * 短链错误码
 */
public class ShortChainCode
{
}
