/*
 * Declares a service contract that adds nothing beyond ARouter's IProvider.
 */
package com.obleto.prirarix.rn.inter

import com.alibaba.android.arouter.facade.template.IProvider

interface IReactService : IProvider
