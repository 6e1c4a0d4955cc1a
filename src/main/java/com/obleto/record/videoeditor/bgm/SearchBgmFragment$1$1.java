/*
 * A Runnable whose run method does nothing when it is called.
 */
package com.obleto.record.videoeditor.bgm;

class SearchBgmFragment$1$1
  implements Runnable
{
  public void run()
  {
  }
}
