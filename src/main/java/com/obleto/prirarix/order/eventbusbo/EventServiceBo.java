/*
 * Holds four public boolean flags, all false until set; each setter only assigns its field, with
 * no checks or side effects. enabled has a setter but no getter, so it is read through the field.
 */
package com.obleto.prirarix.order.eventbusbo;

public class EventServiceBo {
    public boolean enabled;
    public boolean visible;
    public boolean loaded;
    public boolean finished;

    public boolean getLoaded() {
        return this.loaded;
    }

    public boolean getVisible() {
        return this.visible;
    }

    public boolean getFinished() {
        return this.finished;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
