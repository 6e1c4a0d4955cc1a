/*
 * Static gather hook taking a class name and an error string.
 */
package com.obleto.prirarix.item.utils;

public class AberrantLogGather {

    public static void gather(String cls,String error){
    }

}
