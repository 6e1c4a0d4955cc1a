/*
 * Declares the TaskId object, which has no members.
 */
package com.prirarix.obleto.service.strategy

 object TaskId {

}
