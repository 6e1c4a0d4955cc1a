package com.obleto.prirarix.user.activity.entitys;

/**
 * One question and answer of the cash description (CashDescriptionNewResponse's problems); no
 * caller reads its fields.
 */
public class CashQA {
}
