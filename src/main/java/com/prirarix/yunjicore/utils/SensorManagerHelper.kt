/*
 * Detects shakes from three-axis sensor events. Each accepted reading is compared with the
 * previous one, and the size of the change per elapsed millisecond, scaled by 10000, is tested
 * against shakeThreshold before the listener fires. An instance is registered as the
 * SensorEventListener, and setOnShakeListener must be called before a shake can be reported.
 */
package com.prirarix.yunjicore.utils

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

/**
 * 摇一摇
 */
class SensorManagerHelper : SensorEventListener {
    private var shakeThreshold: Int = 0 // 震动阀值
    private var minInterval: Int = 0 // 震动间隔
    private var listener: OnShakeListener? = null
    private var lastX: Float = 0.toFloat()
    private var lastY: Float = 0.toFloat()
    private var lastZ: Float = 0.toFloat()
    private var lastTime: Long = 0

    interface OnShakeListener {
        fun onShake()
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

    }

    override fun onSensorChanged(event: SensorEvent) {
        try {
            val currentTime = System.currentTimeMillis()
            val timeInterval = currentTime - lastTime
            if (timeInterval < minInterval) {
                return
            }
            // On the first event lastTime is 0, so the interval is the whole clock value and the
            // speed comes out near zero; that event mainly seeds lastX, lastY and lastZ.
            lastTime = currentTime
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]
            // 计算偏移量
            val deltaX = x - lastX
            val deltaY = y - lastY
            val deltaZ = z - lastZ
            // 将现在的坐标变成last坐标
            lastX = x
            lastY = y
            lastZ = z
            // 计算斜速率
            val speed = Math.sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ).toDouble()) / timeInterval * 10000
            // 达到速度阀值，发出提示
            if (speed >= shakeThreshold && PhoneUtils.isFastDoubleClick()) {
                listener!!.onShake()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun setOnShakeListener(listener: OnShakeListener) {
        this.listener = listener
    }
}
