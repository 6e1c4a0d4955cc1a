/*
 * A lifecycle ViewModel that holds no state and has an empty init method.
 */
package com.prirarix.obleto.activity.main.videoshop

import androidx.lifecycle.ViewModel

class MyShopViewModel : ViewModel(){
    public fun init(){

    }

}
