/*
 * Bundles what one liveness run produced: a score, a pass flag, a motion, raw and face image
 * bytes, paths for an image, a video and a best image, and ticket, transaction and request ids.
 * Only score, image, motion and passed can be read back through getters; the other fields have
 * setters only. The class is Serializable, so any field added later must be serializable or marked
 * transient.
 */
package cn.welvarex.liveness.bean;

import cn.welvarex.liveness.enums.LFLivenessMotion;

import java.io.Serializable;

public class LFLivenessImageResult implements Serializable{
  /**
   * score is public, so it can be read or written directly as well as through getScore and
   * setScore.
   */
  public double score;
  private String imagePath;
  private byte[] image;
  private byte[] faceImage;
  private LFLivenessMotion motion;
  private boolean passed;
  private String videoPath;
  private String bestImagePath;
  private String ticket;
  private String transactionId;
  private String requestId;

  public void setScore(double score) {
    this.score = score;
  }

  public void setMotion(LFLivenessMotion motion) {
    this.motion = motion;
  }

  public void setImagePath(String imagePath) {
    this.imagePath = imagePath;
  }

  public void setPassed(boolean passed) {
    this.passed = passed;
  }

  public void setImage(byte[] image) {
    this.image = image;
  }

  public byte[] getImage() {
    return image;
  }

  public LFLivenessMotion getMotion() {
    return motion;
  }

  public void setVideoPath(String videoPath) {
    this.videoPath = videoPath;
  }

  public void setFaceImage(byte[] faceImage) {
    this.faceImage = faceImage;
  }

  public double getScore() {
    return score;
  }

  public void setBestImagePath(String bestImagePath) {
    this.bestImagePath = bestImagePath;
  }

  public void setTicket(String ticket) {
    this.ticket = ticket;
  }

  public boolean isPassed() {
    return passed;
  }

  public void setTransactionId(String transactionId) {
    this.transactionId = transactionId;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }
}
