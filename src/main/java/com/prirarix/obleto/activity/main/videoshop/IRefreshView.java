/*
 * Contract for pages and tabs that can reload their content on request.
 */
package com.prirarix.obleto.activity.main.videoshop;

public interface IRefreshView {
    void refresh();
}
