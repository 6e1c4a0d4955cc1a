// Stand-in for the passport OCR SDK's recognition result (vendor SDK, not served): the step codes (0 passed) and the recognised fields.
package kernal.idcard.android;

public class ResultMessage {
    /** Authority code a recogniser without a valid licence returns. */
    public static final int AUTHORITY_FAILED = -100000;

    public int ReturnAuthority;
    public int ReturnInitIDCard;
    public int ReturnLoadImageToMemory;
    /** Positive: the side recognised (2 front, 3 back); otherwise the failure code. */
    public int ReturnRecogIDCard;
    public String[] GetRecogResult;
}
