/*
 * Declares only a no-argument constructor and no fields, so an instance carries only its type.
 */
package com.obleto.prirarix.market.activity.brand.eventbo;

public class VideoDownEventBo {

    public VideoDownEventBo() {
    }
}
