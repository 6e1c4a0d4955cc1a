/*
 * Holds one frame as a raw byte array together with its width and height, all set and read through
 * plain accessors.
 */
package cn.welvarex.liveness.bean;

public class FrameImage {
  private byte[] data;
  private int width;
  private int height;

  public void setWidth(int width) {
    this.width = width;
  }

  public void setData(byte[] data) {
    this.data = data;
  }

  public byte[] getData() {
    return data;
  }

  public int getWidth() {
    return width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public int getHeight() {
    return height;
  }
}
