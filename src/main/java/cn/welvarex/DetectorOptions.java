/*
 * Mutable settings holder that DetectorFactory reads when building a detector; the mode field
 * picks the detector type and the other fields configure it. Setters store references as given, so
 * a motions list changed after setMotions is also seen through getMotions.
 */
package cn.welvarex;

import android.content.Context;

import cn.welvarex.liveness.enums.LFLivenessComplexity;
import cn.welvarex.liveness.enums.LFLivenessMotion;
import cn.welvarex.liveness.enums.LFLivenessOutputType;

import java.util.ArrayList;

public class DetectorOptions {
    /**
     * 检测模式
     */
    private int mode;
    /**
     * 检测是否开启
     */
    private boolean enabled;
    /**
     * 阈值
     */
    private float threshold;
    private int duration;
    /**
     * 活体检测动作列表
     */
    private ArrayList<LFLivenessMotion> motions;
    /**
     * 活体检测难度
     */
    private LFLivenessComplexity complexity;
    private LFLivenessOutputType outputType;
    /**
     * Holds the Android Context as given, so an Activity stored here stays reachable for as long
     * as these options are.
     */
    private Context context;
    /**
     * Height and width default to 0 when unset, and nothing here checks that they are positive.
     */
    private int height;
    private int width;

    public Context getContext() {
        return this.context;
    }

    public ArrayList<LFLivenessMotion> getMotions() {
        return this.motions;
    }

    public LFLivenessComplexity getComplexity() {
        return this.complexity;
    }

    public LFLivenessOutputType getOutputType() {
        return this.outputType;
    }

    /**
     * DetectorFactory switches on this value, and only 1 produces a detector.
     */
    public int getMode() {
        return this.mode;
    }

    public int getDuration() {
        return this.duration;
    }

    public float getThreshold() {
        return this.threshold;
    }

    /**
     * Reads false unless assigned, and DetectorFactory passes it straight to setEnabled on the new
     * detector.
     */
    public boolean getEnabled() {
        return this.enabled;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMotions(ArrayList<LFLivenessMotion> motions) {
        this.motions = motions;
    }

    public void setComplexity(LFLivenessComplexity complexity) {
        this.complexity = complexity;
    }

    public void setOutputType(LFLivenessOutputType outputType) {
        this.outputType = outputType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
