/*
 * Holds one int index, fixed at construction but left public and writable.
 */
package com.obleto.prirarix.personalized.bo;

public class MainIndex {

    public int index;
    public MainIndex(int index){
        this.index = index;
    }
}
