/*
 * Carries the banks offered for withdrawal: bankMap splits them into an all-banks list and a
 * hot-banks list, each entry holding a bank image and a name. Below bankMap there are only
 * getters, so these fields stay null unless written directly, as a field-setting parser does.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 类描述：提现可选的银行，全部银行与热门银行
 */
public class BankBo extends BaseYJBo {

    private BankMapBean bankMap;

    public BankMapBean getBankMap() {
        return bankMap;
    }

    public void setBankMap(BankMapBean bankMap) {
        this.bankMap = bankMap;
    }

    public static class BankMapBean {
        private List<AllBankBean> allBank;
        private List<HotBankBean> hotBank;

        public List<AllBankBean> getAllBank() {
            return allBank;
        }

        public List<HotBankBean> getHotBank() {
            return hotBank;
        }

        /**
         * AllBankBean and HotBankBean have the same two fields but are separate types, so a list
         * of one can't be used where the other is expected.
         */
        public static class AllBankBean {
            private String bankImg;
            private String bankName;

            public String getBankImg() {
                return bankImg;
            }

            public String getBankName() {
                return bankName;
            }
        }

        public static class HotBankBean {
            private String bankImg;
            private String bankName;

            public String getBankImg() {
                return bankImg;
            }

            public String getBankName() {
                return bankName;
            }
        }
    }
}
