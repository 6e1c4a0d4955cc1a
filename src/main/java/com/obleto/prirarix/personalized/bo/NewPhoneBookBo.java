/*
 * Holds a phone book as a granted int and a list of PhoneUnitBo entries, each a name with its
 * numbers. formatPhoheList builds that list from flat PhoneBookBo records by grouping numbers
 * under equal names.
 */
package com.obleto.prirarix.personalized.bo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：手机通讯录
 */
public class NewPhoneBookBo {

    private int granted;
    private List<PhoneUnitBo> data;

    public int getGranted() {
        return granted;
    }

    public void setGranted(int granted) {
        this.granted = granted;
    }

    public List<PhoneUnitBo> getData() {
        return data;
    }

    public void setData(List<PhoneUnitBo> data) {
        this.data = data;
    }


    /**
     * Null or empty input gives an empty list, never null. Records with equal names share one
     * list, including null names, since HashMap accepts a null key, and duplicate numbers are
     * kept. For [A:1, B:2, A:3] the result holds A with [1, 3] and B with [2]. Entry order follows
     * HashMap iteration, not input order.
     */
    public static List<PhoneUnitBo> formatPhoheList(List<PhoneBookBo> list) {
        List<PhoneUnitBo> listData = new ArrayList<>();
        Map<String, List<String>> map = new HashMap<>();
        if (list != null && list.size() > 0) {
            for (PhoneBookBo phone:list) {
                String name = phone.getName();
                String telPhone = phone.getTelPhone();

                List<String> phoneList = map.get(name);
                if (phoneList == null) {
                    phoneList = new ArrayList<>();
                }
                phoneList.add(telPhone);
                map.put(name, phoneList);
            }

            for (String key:map.keySet()) {
                listData.add(new PhoneUnitBo(key, map.get(key)));
            }
        }
        return listData;
    }

    public static class PhoneUnitBo{
        private String name;
        private List<String> phone;

        public PhoneUnitBo(String name, List<String> phone) {
            this.name = name;
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getPhone() {
            return phone;
        }

        public void setPhone(List<String> phone) {
            this.phone = phone;
        }
    }
}
