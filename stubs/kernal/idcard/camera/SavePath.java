// Stand-in for the passport OCR SDK's save-path setting (vendor SDK, not served): where recognised images are written.
package kernal.idcard.camera;

public class SavePath {
}
