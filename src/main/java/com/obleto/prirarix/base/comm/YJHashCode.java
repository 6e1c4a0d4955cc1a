/*
 * Contract requiring implementers to supply a long-valued hash code.
 */
package com.obleto.prirarix.base.comm;

public interface YJHashCode {
    public long uniqueHashCode();
}
