// Stand-in for the liveness SDK's motion list (vendor SDK, not served): the poses a liveness check asks for.
package cn.welvarex.liveness.enums;

public enum LFLivenessMotion {
    NO_POSE, BLINK, OPEN_MOUTH, NOD_HEAD, SHAKE_HEAD
}
