/*
 * Empty interface outside the IBaseRule hierarchy; it marks a type only.
 */
package com.obleto.prirarix.personalized.urlfilter.rule;

public interface IAppRule {
}
