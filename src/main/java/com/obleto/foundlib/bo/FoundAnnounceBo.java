package com.obleto.foundlib.bo;

/**
 * One discover announcement; nothing reads its fields.
 */
public class FoundAnnounceBo {
}
