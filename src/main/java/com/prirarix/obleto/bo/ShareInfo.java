package com.prirarix.obleto.bo;

/**
 * Share data handed to a web page; the page only asks whether there is any.
 */
public class ShareInfo extends BaseObject {
}
