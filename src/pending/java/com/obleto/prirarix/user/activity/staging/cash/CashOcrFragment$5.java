/*
 * Receives a file path from an RxJava stream and asks the fragment's presenter to upload it with
 * type 2; a null path or a stream error is reported as an OCR failure.
 */
package com.obleto.prirarix.user.activity.staging.cash;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

class CashOcrFragment$5 implements Observer<String> {
   /**
    * Must be set before events arrive, since each callback dereferences it.
    */
   public CashOcrFragment fragment;

   @Override
   public void onSubscribe(Disposable disposable) {
   }

   @Override
   public void onNext(String path) {
      if (path != null) {
         fragment.installmentPresenter.uploadFile(2, new File(path));
      } else {
         fragment.onOcrFailed("");
      }

   }

   @Override
   public void onError(Throwable throwable) {
      fragment.onOcrFailed("");
   }

   @Override
   public void onComplete() {
   }
}
