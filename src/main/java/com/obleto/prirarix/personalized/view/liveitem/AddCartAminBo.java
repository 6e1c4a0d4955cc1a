/*
 * EventBus payload carrying a flag for showing the add-to-cart animation.
 */
package com.obleto.prirarix.personalized.view.liveitem;

public class AddCartAminBo {
    public boolean showAnim;

    public AddCartAminBo(boolean showAnim) {
        this.showAnim = showAnim;
    }
}
