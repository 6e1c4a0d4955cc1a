/*
 * Empty; adds nothing beyond IBaseRule, which itself declares no methods.
 */
package com.obleto.prirarix.personalized.urlfilter.rule;

public interface ICommonRule extends IBaseRule {
}
