package com.obleto.prirarix.personalized.comm;

/**
 * 公共的ActivityResult Requestcode
 */
public class RequestCode 
{
}
