/*
 * Carries a business payload with its encryption, hash and signature flags, and converts it to and
 * from a JSON envelope. toJSONObject encodes the payload with encodeBusiness, hashes the encoded
 * text, and writes the flags, hash and text. parseJSON reverses this: it checks the hash against
 * the received text before decoding it. Both 3DES paths build key material from eight-character
 * slices of the session context's server random, client random and session id, and the RSA paths
 * use the key picked by the constructor. That key is static, so the latest constructor call that
 * sets it applies to every instance.
 */
package com.lanvelix.cbframework.security;

import com.lanvelix.cbframework.common.exception.CBInvalidTypeException;
import com.lanvelix.cbframework.common.exception.CBParseException;
import com.lanvelix.cbframework.common.security.CB3Des;
import com.lanvelix.cbframework.common.security.CBRSA;
import com.lanvelix.cbframework.common.util.CBConverter;
import com.lanvelix.cbframework.common.util.CBHash;

import java.io.Serializable;
import java.security.interfaces.RSAKey;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"JavaDoc", "WeakerAccess"})
public class CBDataPackage implements Serializable {

    // 非对称密钥
    private static RSAKey rsaKey;
    // 加密类型
    public static final int FLAG_ENCRYPT_NONE = 0x00;
    // encodeBusiness can only write NONE, 3DES and CBRSA. parseJSON also accepts AES by taking the
    // text as raw bytes, and both sides reject RC5 through their default branches.
    public static final int FLAG_ENCRYPT_3DES = 0x01;
    public static final int FLAG_ENCRYPT_AES = 0x02;
    public static final int FLAG_ENCRYPT_RC5 = 0x03;
    public static final int FLAG_ENCRYPT_CBRSA = 0x04;
    private int encryptFlag = FLAG_ENCRYPT_3DES;
    // 摘要类型
    public static final int FLAG_HASH_NONE = 0x00;
    // These values equal the algorithm codes passed to CBHash.getHashByString in both toJSONObject
    // and parseJSON.
    public static final int FLAG_HASH_MD5 = 0x01;
    public static final int FLAG_HASH_SHA1 = 0x02;
    private int hashFlag = FLAG_HASH_SHA1;
    // 签名类型
    public static final int FLAG_SIGNATURE_NONE = 0x00;
    // Only NONE parses. The other two values make parseJSON fail, while toJSONObject still writes
    // a signature field for them.
    public static final int FLAG_SIGNATURE_MD5withRSA = 0x01;
    public static final int FLAG_SIGNATURE_SHA1withRSA = 0x02;
    private int signatureFlag = FLAG_SIGNATURE_NONE;
    // 交易数据
    private byte[] business;
    // 会话数据
    private JSONObject sessionData;
    // 摘要
    private byte[] hash;
    // 签名
    private byte[] signature;
    // 会话中下文，用于摘要加密解密
    private CBSessionContext sessionContext;

    // Context type 0 selects the keystore's public key and 1 its private key. Any other type, a
    // null context or a null keystore leaves the shared static key as it was.
    CBDataPackage(CBSessionContext sessionContext, CBKeyStore keyStore) {
        this.sessionContext = sessionContext;
        if (sessionContext != null && keyStore != null) {
            // 上下文类型 0 使用公钥，1 使用私钥
            switch (sessionContext.getContextType()) {
                case 0:
                    rsaKey = keyStore.getPublicKey();
                    break;
                case 1:
                    rsaKey = keyStore.getPrivateKey();
                    break;
            }
        }
    }

    // Returns characters 4 to 11 of the client random, or an empty string when it is null or
    // empty. A non-empty value shorter than 12 characters throws StringIndexOutOfBoundsException.
    private String getClientRandomPart() {
        String randomNumber = "";
        if (sessionContext.getClientRandom() != null && (!"".equals(sessionContext.getClientRandom()))) {
            int fromIndex = 4;
            int interceptCount = 8;
            randomNumber = sessionContext.getClientRandom().substring(fromIndex, fromIndex + interceptCount);
        }
        return randomNumber;
    }

    // Applies the same 4-to-11 slice to the server random.
    private String getServerRandomPart() {
        String randomNumber = "";
        if (sessionContext.getServerRandom() != null && (!"".equals(sessionContext.getServerRandom()))) {
            int fromIndex = 4;
            int interceptCount = 8;
            randomNumber = sessionContext.getServerRandom().substring(fromIndex, fromIndex + interceptCount);
        }
        return randomNumber;
    }

    // Takes the eight characters that end one before the last character. For a 20-character id
    // this is substring(11, 19). Ids shorter than nine characters throw.
    private String getSessionIdPart() {
        String str = "";
        String ss = sessionContext.getSessionId();
        if (ss != null && !"".equals(ss)) {
            int fromIndex = ss.length() - 9;
            int interceptCount = 8;
            str = ss.substring(fromIndex, fromIndex + interceptCount);
        }
        return str;
    }

    // The 3DES and RSA branches read the business field rather than pData; toJSONObject passes
    // that field, so both read the same bytes. RSA and 3DES output is Base64 text.
    private String encodeBusiness(byte[] pData) throws Exception {
        byte[] ub = null;
        switch (encryptFlag) {
            case FLAG_ENCRYPT_3DES:
                // Both 3DES paths pass the slices in the same order: server, client, session id.
                String serverRandom = getServerRandomPart();
                String clientRandom = getClientRandomPart();
                String sessionID = getSessionIdPart();
                ub = CB3Des.encrypt(business, serverRandom, clientRandom, sessionID);
                break;
            case FLAG_ENCRYPT_CBRSA:
                ub = CBRSA.encrypt(rsaKey, business);
                break;
            case FLAG_ENCRYPT_NONE:
                // Plain text skips Base64, so the hash in toJSONObject is computed over the raw
                // UTF-8 string.
                return new String(pData, "UTF-8");
            default:
                throw new CBInvalidTypeException("");
        }
        return CBConverter.bytesToBase64(ub);
    }
    
    public byte[] getBusiness() {
        return business;
    }


    public JSONObject getSessionData() {
        return sessionData;
    }

    public void parseJSON(JSONObject json) throws CBParseException {
        try {
            // Older senders may use the key cryptFlag, so it is read when encryptFlag is missing.
            try {
                encryptFlag = json.getInt("encryptFlag");
            } catch (Exception e) {
                encryptFlag = json.getInt("cryptFlag");
            }
            hashFlag = json.getInt("hashFlag");
            signatureFlag = json.getInt("signatureFlag");
            sessionData = json.optJSONObject("sessionData");
            String pProtectedBusiness = null;
            // getString throws when business is absent, so a package without a payload fails to
            // parse rather than leaving business null.
            pProtectedBusiness = json.getString("business");
            if (pProtectedBusiness != null) {
                switch (signatureFlag) {
                    case FLAG_SIGNATURE_MD5withRSA:
                        // 不支持签名验证
                        throw new CBParseException("");
                    case FLAG_SIGNATURE_SHA1withRSA:
                        // 不支持签名验证
                        throw new CBParseException("");
                    case FLAG_SIGNATURE_NONE:
                        signature = null;
                        break;
                    default:
                        throw new CBInvalidTypeException("");
                }
                int h = 0;
                switch (hashFlag) {
                    case FLAG_HASH_MD5:
                        h = 1;
                        break;
                    case FLAG_HASH_SHA1:
                        h = 2;
                        break;
                    case FLAG_HASH_NONE:
                        h = 0;
                        hash = null;
                        break;
                    default:
                        throw new CBInvalidTypeException("");
                }
                // The hash covers the protected text exactly as received, so it is checked before
                // decryption. A mismatch or a missing hash field aborts parsing.
                if (h != 0) {
                    String shash = json.getString("hash");
                    if (!CBConverter.bytesToBase64(CBHash.getHashByString(h, pProtectedBusiness)).equals(shash)) {
                        throw new CBParseException("");
                    }
                }
                switch (encryptFlag) {
                    case FLAG_ENCRYPT_3DES:
                        String serverRandom = getServerRandomPart();
                        String clientRandom = getClientRandomPart();
                        String sessionID = getSessionIdPart();
                        byte[] b = CBConverter.base64ToBytes(pProtectedBusiness);
                        business = CB3Des.decrypt(b, serverRandom, clientRandom, sessionID);
                        break;
                    case FLAG_ENCRYPT_AES:
                        // AES text is taken as its UTF-8 bytes with no decryption, the same as
                        // NONE.
                        business = pProtectedBusiness.getBytes("UTF-8");
                        break;
                    case FLAG_ENCRYPT_CBRSA:
                        business = CBRSA.decrypt(rsaKey, CBConverter.base64ToBytes(pProtectedBusiness));
                        break;
                    case FLAG_ENCRYPT_NONE:
                        business = pProtectedBusiness.getBytes("UTF-8");
                        break;
                    default:
                        throw new CBInvalidTypeException("");
                }
            }
        } catch (Exception e) {
            // Every failure, including the CBParseException and CBInvalidTypeException thrown
            // above, is rethrown wrapped in a new CBParseException.
            throw new CBParseException(e, "");
        }
    }

    // JSON syntax errors are wrapped the same way as the parse failures inside parseJSON.
    public void parseJSONString(String data) throws CBParseException {
        try {
            parseJSON(new JSONObject(data));
        } catch (Exception e) {
            throw new CBParseException(e, "");
        }
    }

    public void setBusiness(byte[] business) {
        this.business = business;
    }

    public void setEncryptFlag(int encryptFlag) {
        this.encryptFlag = encryptFlag;
    }

    public void setHashFlag(int hashFlag) {
        this.hashFlag = hashFlag;
    }

    // Stores a copy made through a string round trip, so later changes to the argument don't
    // affect this package. A JSONException keeps the old value. A null argument throws
    // NullPointerException, which is not caught here.
    public void setSessionData(JSONObject sessionData) {
        try {
            this.sessionData = new JSONObject(sessionData.toString());
        } catch (JSONException e) {
        }
    }

    public void setSignatureFlag(int signatureFlag) {
        this.signatureFlag = signatureFlag;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("encryptFlag", encryptFlag);
            json.put("hashFlag", hashFlag);
            json.put("signatureFlag", signatureFlag);
            json.put("sessionData", sessionData);
            // Writing the flag under both names lets either key satisfy parseJSON.
            json.put("cryptFlag", encryptFlag);
            if (business != null) {
                String encBus = encodeBusiness(business);
                // The hash is taken over the encoded text, which is the form parseJSON verifies.
                switch (hashFlag) {
                    case FLAG_HASH_MD5:
                        hash = CBHash.getHashByString(1, encBus);
                        break;
                    case FLAG_HASH_SHA1:
                        hash = CBHash.getHashByString(2, encBus);
                        break;
                    case FLAG_HASH_NONE:
                        hash = null;
                        break;
                    default:
                        throw new CBInvalidTypeException("");
                }
                if (hash != null) {
                    json.put("hash", CBConverter.bytesToBase64(hash));
                }
                switch (signatureFlag) {
                    case FLAG_SIGNATURE_MD5withRSA:
                        // The signature bytes are the flag name, a colon and the encoded text,
                        // later written as Base64.
                        signature = ("FLAG_SIGNATURE_MD5withRSA" + ":" + encBus).getBytes();
                        break;
                    case FLAG_SIGNATURE_SHA1withRSA:
                        signature = ("FLAG_SIGNATURE_SHA1withRSA" + ":" + encBus).getBytes();
                        break;
                    case FLAG_SIGNATURE_NONE:
                        signature = null;
                        break;
                    default:
                        throw new CBInvalidTypeException("");
                }
                if (signature != null) {
                    json.put("signature", CBConverter.bytesToBase64(signature));
                }
                // business is written last, so a failure while hashing or signing leaves it out of
                // the JSON.
                json.put("business", encBus);
            }
        } catch (Exception e) {
            // Failures are only printed. The caller gets whatever fields were put before the
            // error, for example only the flags and sessionData when encodeBusiness rejects AES.
            e.printStackTrace();
        }
        return json;
    }

    public String toJSONString() {
        return toJSONObject().toString();
    }

}
