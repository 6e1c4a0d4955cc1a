/*
 * Pairs one encoded chunk's bytes with its MediaCodec buffer info and a key-frame flag, so encoder
 * output can be handed to the muxer thread.
 */
package cn.welvarex.liveness.record;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class MutexBean {
  private boolean keyFrame;
  private ByteBuffer buffer;
  private MediaCodec.BufferInfo bufferInfo;

  public MutexBean(boolean keyFrame, byte[] buffer, MediaCodec.BufferInfo bufferInfo) {
    this.keyFrame = keyFrame;
    // wrap shares the caller's array instead of copying it, with position 0 and limit at the array
    // length.
    this.buffer = ByteBuffer.wrap(buffer);
    this.bufferInfo = bufferInfo;
  }

  public boolean isKeyFrame() {
    return keyFrame;
  }

  public ByteBuffer getBuffer() {
    return buffer;
  }

  public MediaCodec.BufferInfo getBufferInfo() {
    return bufferInfo;
  }
}
