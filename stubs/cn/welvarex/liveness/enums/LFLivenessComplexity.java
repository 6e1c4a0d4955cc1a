// Stand-in for the liveness SDK's difficulty level (vendor SDK, not served): thresholds each motion check uses.
package cn.welvarex.liveness.enums;

public enum LFLivenessComplexity {
    HARD(0.25f, 0.5f, 15f, 20f);

    private final float blinkValue;
    private final float mouthValue;
    private final float nodHeadValue;
    private final float shakeHeadValue;

    LFLivenessComplexity(float blinkValue, float mouthValue, float nodHeadValue, float shakeHeadValue) {
        this.blinkValue = blinkValue;
        this.mouthValue = mouthValue;
        this.nodHeadValue = nodHeadValue;
        this.shakeHeadValue = shakeHeadValue;
    }

    public float getBlinkValue() {
        return blinkValue;
    }

    public float getMouthValue() {
        return mouthValue;
    }

    public float getNodHeadValue() {
        return nodHeadValue;
    }

    public float getShakeHeadValue() {
        return shakeHeadValue;
    }
}
