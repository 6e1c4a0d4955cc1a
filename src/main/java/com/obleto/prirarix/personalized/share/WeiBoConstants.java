/*
 * Declares an empty interface with no constants or methods.
 */
package com.obleto.prirarix.personalized.share;

public interface WeiBoConstants
{
}
