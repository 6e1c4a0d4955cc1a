/*
 * One named entry in a selection list, identified by an integer id.
 */
package com.obleto.prirarix.personalized.view.addrselect;

public interface ISelectAble {

    String getName();

    int getId();

}
