/*
 * Names two stages, OnCreate and OneRender, with no behaviour attached.
 */
package com.prirarix.obleto.monitor

enum class RenderLifeCycle {
    OnCreate,
    OneRender
}
