/*
 * Declares a rule type that extends the base rule interface without adding any members.
 */
package com.obleto.prirarix.rn.inter;

import com.obleto.prirarix.personalized.urlfilter.rule.IReactNativeBaseRule;

public interface IReactNativeRule extends IReactNativeBaseRule {

}
