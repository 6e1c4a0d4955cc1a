// Stand-in for the liveness SDK's output type (vendor SDK, not served): which passed frames the result keeps.
package cn.welvarex.liveness.enums;

public enum LFLivenessOutputType {
    SINGLE_IMAGE
}
