/*
 * Holds one result's request id, status text, score and image id. requestId and imageId have
 * setters only, so toString is the only place here that reads them back.
 */
package cn.welvarex.liveness.bean;

public class LFLivenessHackResult {
  private String requestId;
  private String status;
  private double score;
  private String imageId;

  public String getStatus() {
    return status;
  }

  public void setScore(double score) {
    this.score = score;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public double getScore() {
    return score;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setImageId(String imageId) {
    this.imageId = imageId;
  }

  @Override
  public String toString() {
    // Unset strings print as null, and score prints as 0.0 until setScore is called.
    return "LFLivenessHackResult{" +
        "requestId='" + requestId + '\'' +
        ", status='" + status + '\'' +
        ", score=" + score +
        ", imageId='" + imageId + '\'' +
        '}';
  }
}
