/*
 * Declares an ARouter provider contract that has no methods of its own.
 */
package com.obleto.prirarix.personalized.aserver;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IBandService extends IProvider {
}
