package com.obleto.prirarix.personalized.view.gui.lifecycle

/**
 * @comment Fragment生命周期
 */
interface FragmentLifecycle {
    /**
     * Function:开始
     */
    fun onStart()

    /**
     * Function:停止
     */
    fun onStop()

    /**
     * Function:销毁视图
     */
    fun onDestroyView()

    /**
     * Function:销毁
     */
    fun onDestroy()
}
