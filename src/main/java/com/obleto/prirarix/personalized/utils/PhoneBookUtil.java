/*
 * Reads phone contacts through the Android contacts provider and turns them into PhoneBookBo
 * name-and-number pairs. getContactFromIntent resolves one contact from a picker result. It
 * queries the returned URI, and when that contact reports a phone number it runs a second query on
 * the phone data table keyed by the contact's id, then passes the number through stripCountryCode.
 * getAllContacts instead reads every row of the phone data table in one query and keeps numbers as
 * stored.
 */
package com.obleto.prirarix.personalized.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.bo.PhoneBookBo;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录
 */
public class PhoneBookUtil {

    /**
     * Phone data table URI, shared by the per-contact lookup and the full listing.
     */
    public final static Uri phoneContentUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

    /**
     * Returns null when the intent or its data is missing, when the query finds no row, when the
     * name or number is empty, or when reading the columns throws; the exception is printed and
     * swallowed.
     */
    public static PhoneBookBo getContactFromIntent(Context context, Intent intent) {
        if(intent == null)return null;
        if(intent.getData() == null)return null;
        Uri contactData = intent.getData();
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(contactData, null, null, null, null);
        if(cursor != null && cursor.moveToFirst()) {
            try {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract
                        .CommonDataKinds.Phone.DISPLAY_NAME));
                String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract
                        .CommonDataKinds.Phone.HAS_PHONE_NUMBER));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract
                        .CommonDataKinds.Phone._ID));
                String phoneNum = "";
                // The has-number column counts as true only when it reads "1", compared without
                // case.
                if(Boolean.parseBoolean("1".equalsIgnoreCase(hasPhone) ? "true" : "false")) {
                    Cursor phones = cr.query(phoneContentUri, null, ContactsContract
                            .CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                    if(phones != null) {
                        // When a contact has several numbers, each row overwrites phoneNum, so the
                        // last row returned wins.
                        while(phones.moveToNext()) {
                            phoneNum = phones.getString(phones.getColumnIndex
                                    (ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        phones.close();
                    }
                }
                if(StringUtils.isNotEmptyObject(name) && StringUtils.isNotEmptyObject(phoneNum)) {
                    PhoneBookBo contactsBo = new PhoneBookBo(name, stripCountryCode(phoneNum));
                    return contactsBo;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // The first cursor is closed here on every exit from the try block, including the
                // early return.
                cursor.close();
            }
        } else if(cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Never returns null: a null cursor or a read failure yields the rows gathered so far,
     * possibly an empty list. One entry is added per phone row, so a contact with two numbers
     * appears twice.
     */
    public static List<PhoneBookBo> getAllContacts(Context context) {
        List<PhoneBookBo> phoneBoList = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(
                phoneContentUri,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                null,
                null,
                null);

        if(cursor == null)return phoneBoList;

        try {
            while(cursor.moveToNext()) {
                phoneBoList.add(new PhoneBookBo(cursor.getString(cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)), cursor.getString
                        (cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return phoneBoList;
    }


    /**
     * Removes spaces, then drops one leading 86, +86 or 0086; for example "+86 139 1234 5678"
     * becomes "+8613912345678" and then "13912345678". Input that StringUtils.isNotEmptyObject
     * rejects returns null.
     */
    public static String stripCountryCode(String phoneNumber) {
        if(StringUtils.isNotEmptyObject(phoneNumber)) {
            phoneNumber = phoneNumber.replace(" ", "");
            if(phoneNumber.startsWith("86")) {
                phoneNumber = phoneNumber.substring(2);
            }else if(phoneNumber.startsWith("+86")) {
                phoneNumber = phoneNumber.substring(3);
            }else if(phoneNumber.startsWith("0086")) {
                phoneNumber = phoneNumber.substring(4);
            }
            return phoneNumber;
        }
        return null;
    }

}
