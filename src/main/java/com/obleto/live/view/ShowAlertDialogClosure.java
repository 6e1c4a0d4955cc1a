/*
 * Closure that SecureAspectJ runs for the result popup; its state holds the view, the IM notice
 * and the join point, in that order, which it passes to LiveTreasureBoxView.showAlertDialog.
 */
package com.obleto.live.view;

import com.obleto.prirarix.personalized.bo.LiveImType1Bo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowAlertDialogClosure extends AroundClosure {
    public ShowAlertDialogClosure(Object[] objArr) {
        super(objArr);
    }

    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        LiveTreasureBoxView.showAlertDialog((LiveTreasureBoxView) objArr2[0], (LiveImType1Bo) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
