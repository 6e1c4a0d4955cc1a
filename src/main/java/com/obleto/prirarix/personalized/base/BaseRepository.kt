/*
 * Empty open base for repository classes; it adds no state or behavior.
 */
package com.obleto.prirarix.personalized.base

open class BaseRepository {

}
