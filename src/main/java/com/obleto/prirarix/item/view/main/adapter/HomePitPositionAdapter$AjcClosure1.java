/*
 * AspectJ around closure that lets the CatchException advice proceed into the real binding: run
 * unpacks the state array built in convert and calls bindHolder.
 */
package com.obleto.prirarix.item.view.main.adapter;

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.bo.ChannelPitPositionBo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HomePitPositionAdapter$AjcClosure1 extends AroundClosure {
    public HomePitPositionAdapter$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order adapter, holder, data, boxed position, join point must match the array built
        // in convert.
        HomePitPositionAdapter.bindHolder((HomePitPositionAdapter) state[0], (ViewHolder) state[1], (ChannelPitPositionBo) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
