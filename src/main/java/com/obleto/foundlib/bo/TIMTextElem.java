/*
 * Extends the Tencent IM TIMElem with a raw byte-array Content field; the setter stores the given
 * array reference as is.
 */
package com.obleto.foundlib.bo;

import com.tencent.imsdk.TIMElem;

public class TIMTextElem extends TIMElem{
    byte[] Content;
    public byte[] getContent(){
        return Content;
    }
    public void setContent(byte[] content){
        Content = content;
    }
}
