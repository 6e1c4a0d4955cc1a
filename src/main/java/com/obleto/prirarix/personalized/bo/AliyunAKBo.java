/*
 * Response object carrying one nested bean of access credentials: an expiry, a security token and
 * an access key pair, each a plain string with a getter and setter.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class AliyunAKBo extends BaseYJBo {


    /**
     * Null until setSecurityTokenBo is called or the response is filled.
     */
    private TSecurityTokenBo securityTokenBo;

    public void setSecurityTokenBo(TSecurityTokenBo securityTokenBo) {
        this.securityTokenBo = securityTokenBo;
    }

    public TSecurityTokenBo getSecurityTokenBo() {
        return securityTokenBo;
    }

    public static class TSecurityTokenBo {
        /**
         * Expiry is kept as a string; nothing here parses it or checks whether the credentials
         * have lapsed.
         */
        private String expiration;
        private String securityToken;
        private String accessKeyId;
        private String accessKeySecret;

        public void setExpiration(String expiration) {
            this.expiration = expiration;
        }

        public String getExpiration() {
            return expiration;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }
    }

}
