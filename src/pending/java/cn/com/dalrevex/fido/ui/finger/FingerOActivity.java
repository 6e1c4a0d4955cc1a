/*
 * Runs one fingerprint-gated FIDO UAF registration or authentication for a request passed in the
 * launching intent, and returns the built response object to its caller. onCreate reads the
 * operation type and raw command, checks that fingerprint authentication is usable, and then
 * either starts a StartThread or reports the status code through the SDK handler and finishes.
 * createCryptoObject deserializes the command into registerCommand, or into signCommand and
 * matchedKeyHandles, and prepares an initialized Signature. authenticate then hands that Signature
 * to FingerprintManager together with authCallback. doRegister and doSign read the same shared
 * command state, so createCryptoObject must run before either of them. onPause, onResume and
 * onBackPressed cancel or restart the fingerprint listening through the shared cancelSignal and
 * the cancelled flag.
 */
package cn.com.dalrevex.fido.ui.finger;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalrevex.fido.bean.SecCheckResult;
import cn.com.dalrevex.fido.bean.authenticator.KeyHandleRecord;
import cn.com.dalrevex.fido.bean.authenticator.command.RegisterCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.RegisterResponse;
import cn.com.dalrevex.fido.bean.authenticator.command.SignCommand;
import cn.com.dalrevex.fido.bean.authenticator.command.SignResponse;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_ATTESTATION_BASIC_FULL;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_ATTESTATION_BASIC_SURROGATE;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_EXTENSION;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_EXTENSION2;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_UAFV1_AUTH_ASSERTION;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_UAFV1_KRD;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_UAFV1_REG_ASSERTION;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_UAFV1_SIGNED_DATA;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_USERNAME_AND_KEYHANDLE;
import cn.com.dalrevex.fido.bean.db.CounterRecord;
import cn.com.dalrevex.fido.bean.uafclient.UafOperation;
import cn.com.dalrevex.fido.common.AttestationTypes;
import cn.com.dalrevex.fido.db.CounterStore;
import cn.com.dalrevex.fido.ui.FIDOUISDK;
import cn.com.dalrevex.fido.util.CryptoTools;
import cn.com.dalrevex.fido.util.FidoKeyUtils;
import cn.com.dalrevex.fido.util.LogHelper;
import cn.com.dalrevex.fido.util.TransactionUtils;
import cn.com.dalrevex.fido.util.cert.x500.CertSubject;
import cn.com.dalrevex.fido.util.csr.CertRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Fingerprint authenticator activity handling FIDO UAF registration and authentication.
 */

public class FingerOActivity extends Activity {

    TextView changeModeText;
    TextView scanText;
    private TextView authTitle;
    RelativeLayout exitLayout;
    View verticalLine;

    /**
     * Stays true until notifyAuthError has reported an error once, so the error message and the
     * exit layout are not repeated for later failures.
     */
    boolean listening = true;
    /**
     * Set only by a user back press, and reset in onCreate. It stops onResume from restarting the
     * listening and stops notifyAuthError from reporting.
     */
    boolean cancelled = false;
    private TextView authTitleTop;
    FingerprintManager fingerprintManager;
    Handler handler;

    String operationType = null;
    byte[] fidoCommand = null;
    /**
     * Filled by loadKeyHandles with the decoded key handles whose access token matches the sign
     * command. doSign branches on its size: 0, 1 or more.
     */
    List<KeyHandleRecord> matchedKeyHandles = new ArrayList<>();
    SignCommand signCommand = new SignCommand();
    /**
     * Filled by createCryptoObject for registration. doRegister reads its attestation type, user
     * name, access token, challenge and extensions from here.
     */
    RegisterCommand registerCommand = new RegisterCommand();
    int errorCode = 0;
    /**
     * Replaced with null by cancelAuthentication. onResume uses that null as the signal to create
     * a fresh one, because a CancellationSignal stays cancelled once cancel() has been called on
     * it.
     */
    private CancellationSignal cancelSignal = new CancellationSignal();
    private KeyguardManager keyguardManager;
    LogHelper logHelper;
    private FingerprintManager.AuthenticationCallback authCallback = new AuthCallback(this);
    /**
     * Holds the per-key counters that doRegister and doSign read and increment for the signCounter
     * field.
     */
    private CounterStore counterStore;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        counterStore = new CounterStore(getApplicationContext());
        // The layout and the view ids are resolved by name at runtime, so the host package must
        // contain resources named activity_finger, authTitle, user_scan_text and so on.
        // getIdentifier returns 0 for a missing name.
        setContentView(this.getResources().getIdentifier("activity_finger", "layout", this.getPackageName()));
        // read the request from the intent
        operationType = getIntent().getStringExtra("type");
        // A missing type extra leaves operationType null. createCryptoObject calls equals on it,
        // so the extra is required.
        fidoCommand = getIntent().getByteArrayExtra("fidoCmd");
        logHelper = LogHelper.getInstance();
        //init view
        authTitle = (TextView) findViewById(getResources().getIdentifier("authTitle", "id", this.getPackageName()));
        scanText = (TextView) findViewById(getResources().getIdentifier("user_scan_text", "id", this.getPackageName()));
        authTitleTop = (TextView) findViewById(getResources().getIdentifier("authTitle_top", "id", this.getPackageName()));
        exitLayout = (RelativeLayout) findViewById(getResources().getIdentifier("exit_layout", "id", this.getPackageName()));
        verticalLine = findViewById(getResources().getIdentifier("vertical_line", "id", this.getPackageName()));
        changeModeText = (TextView) findViewById(getResources().getIdentifier("change_login_mode", "id", this.getPackageName()));
        this.changeModeText.setOnClickListener(new ChangeModeListener(this));
        findViewById(getResources().getIdentifier("btn_cancel", "id", this.getPackageName())).setOnClickListener(new CancelListener(this));
        // The SDK handler receives plain status codes: the failure code from getFingerprintStatus
        // here, and 18 on a back press.
        handler = FIDOUISDK.getHandler();
        fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        int fingerprintStatus = getFingerprintStatus();
        // Status 0 means every check passed. Any other value is forwarded to the handler and the
        // activity closes without listening.
        if (fingerprintStatus == 0) {
            cancelled = false;
            new StartThread(this).start();
        } else {
            handler.sendEmptyMessage(fingerprintStatus);
            finish();
        }
    }

    // checks whether fingerprint authentication can be used; returns 0 or an error code
    private int getFingerprintStatus() {
        // The checks run in a fixed order and the first failure wins. Below API 23 it returns 26.
        // Otherwise it returns 27 without the permission, 28 without usable hardware, 29 without a
        // secure keyguard, 30 without enrolled fingerprints, and 0 when all pass. For example, a
        // device with hardware but no lock screen returns 29 before enrollment is looked at.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                return 27;
            }
            try {
                if (fingerprintManager == null) {
                    return 28;
                }
                // Both FingerprintManager queries are called through reflection, so any exception
                // from the lookup or the invoke is turned into the status code of that step
                // instead of escaping.
                if (!(boolean) FingerprintManager.class.getDeclaredMethod("isHardwareDetected")
                        .invoke(fingerprintManager)) {
                    return 28;
                }
            } catch (Exception e) {
                return 28;
            }
            if (!keyguardManager.isKeyguardSecure()) {
                return 29;
            }
            try {
                if (fingerprintManager == null) {
                    return 28;
                }
                if (!(boolean) FingerprintManager.class.getDeclaredMethod("hasEnrolledFingerprints")
                        .invoke(fingerprintManager)) {
                    return 30;
                }
            } catch (Exception e) {
                return 30;
            }
        } else {
            return 26;
        }
        return 0;
    }

    // listen authenticate method
    public final void authenticate(FingerprintManager.CryptoObject cryptoObject) {
        // Flags are 0 and the handler argument is null. authCallback receives the results, and the
        // current cancelSignal decides when listening stops.
        if (fingerprintManager != null) {
            fingerprintManager.authenticate(cryptoObject, cancelSignal, 0 /* flags */, this.authCallback, null);
        }
    }

    /**
     * Rebuilds matchedKeyHandles from scratch on each call, so an earlier request leaves no
     * entries behind. A handle is kept only if it decodes to a non-null record and its
     * khAccessToken equals the command's token. Handles that fail to decode are skipped silently.
     */
    private void loadKeyHandles(byte[] command) {
        signCommand.deserialize(command);
        matchedKeyHandles = new ArrayList<>();
        for (String keyHandle : signCommand.keyHandles) {
            KeyHandleRecord record = FidoKeyUtils.decodeKeyHandle(keyHandle);
            if (record != null && record.khAccessToken.equals(signCommand.khAccessToken)) {
                matchedKeyHandles.add(record);
            }
        }
    }

    /**
     * Returns a response with status 7 for an unsupported attestation type, null if the key pair,
     * the security check or any step in the attestation branch fails, and otherwise a status 0
     * response carrying the serialized registration assertion and the new key handle. If the
     * attestation type is supported but matches neither branch below, the assertion holds only the
     * key registration data.
     */
    final RegisterResponse doRegister(FingerprintManager.CryptoObject cryptoObject, String uviSource) {
        LogHelper.log("finger_log", "~~~~~~~~~~~~~~~~~~~~~~~~~setp into doRegProcess ");
        RegisterResponse registerResponse = new RegisterResponse();
        // unsupported attestation type: return error code 7
        if (AttestationTypes.supportedTypes.indexOf(Short.valueOf(registerCommand.attestationType)) == -1) {
            registerResponse.statusCode = 7;
            return registerResponse;
        }
        // The key alias is the user name followed by the aaid string. createCryptoObject, doSign
        // and the certificate-chain lookups use the same concatenation, so all of them must stay
        // in step.
        KeyPair keyPair = FidoKeyUtils.getKeyPair(355, registerCommand.userName + "004D#0202");
        if (keyPair == null) {
            return null;
        }
        byte[] publicKey = FidoKeyUtils.encodePublicKey(keyPair);
        // The encoded private key is stored inside the key handle record. doSign later decodes the
        // handle only to match and identify it, and loads the signing key again by alias.
        String encodedPrivateKey = CryptoTools.privateKeyToString(keyPair.getPrivate());
        KeyHandleRecord keyHandleRecord = new KeyHandleRecord();
        keyHandleRecord.khAccessToken = registerCommand.khAccessToken;
        keyHandleRecord.privateKey = encodedPrivateKey;
        keyHandleRecord.userName = registerCommand.userName;
        String keyHandle = FidoKeyUtils.encodeKeyHandle(keyHandleRecord);
        TAG_UAFV1_KRD tag_uafv1_krd = new TAG_UAFV1_KRD();
        tag_uafv1_krd.aaid = "004D#0202";
        tag_uafv1_krd.authenticatorVersion = 1;
        tag_uafv1_krd.authenticationMode = 1;
        tag_uafv1_krd.signatureAlgAndEncoding = 99;
        tag_uafv1_krd.publicKeyAlgAndEncoding = 355;
        tag_uafv1_krd.finalChallenge = registerCommand.finalChallenge;
        // the keyID is the first 32 characters of the key handle's hash
        tag_uafv1_krd.keyID = CryptoTools.hashHex(keyHandle).substring(0, 32);
        // The counter starts at 1. If a stored record holds 4, signCount becomes 5 and 5 is
        // written back. If there is no record, a new one is inserted and 1 is used.
        int signCount = 1;
        // query the sign count of the given aaid, keyId and userName
        CounterRecord counterRecord = counterStore.find("004D#0202", tag_uafv1_krd.keyID, registerCommand.userName);
        if (counterRecord != null) {
            signCount += counterRecord.getCounter();
            counterRecord.setCounter(signCount);
            counterStore.update(counterRecord);
        } else {
            CounterRecord counterRecord2 = new CounterRecord("004D#0202", tag_uafv1_krd.keyID, registerCommand.userName);
            counterStore.insert(counterRecord2);
        }
        tag_uafv1_krd.signCounter = signCount;
        tag_uafv1_krd.regCounter = 0;
        tag_uafv1_krd.publicKey = publicKey;
        // The user verification index is derived from this key's keyID and the uviSource supplied
        // by the caller.
        tag_uafv1_krd.uvi = FidoKeyUtils.computeUvi(tag_uafv1_krd.keyID, uviSource);
        // The KRD is serialized once here. The same bytes are what the attestation signature
        // covers in both branches below.
        byte[] assertion = tag_uafv1_krd.serialize();
        TAG_UAFV1_REG_ASSERTION tag_uafv1_reg_assertion = new TAG_UAFV1_REG_ASSERTION();
        TAG_EXTENSION tag_extension = null;
        TAG_EXTENSION2 tag_extension2 = null;
        // dispatch the attestationType flow (15879: basic full, 15880: basic surrogate)
        if (registerCommand.attestationType == 15879) {
            byte[] attestationSignature = null;
            try {
                Signature signature = cryptoObject.getSignature();
                String tablePath = getFilesDir().getPath() + "/fidoTable";
                // The first extension's data must be exactly the string "true", case-sensitive, to
                // add a certificate request. Otherwise only the signature and the certificate
                // chain are produced.
                if ("true".equals(registerCommand.extensions.get(0).data)) {
                    LogHelper.log("finger_log", "~~~~~~~~~~~~~~~~~~~~~~~下载证书");
                    CertSubject certSubject = new CertSubject("CN=" + keyHandleRecord.userName + ",O=cfca" + System.currentTimeMillis() + ",OU=cfca,C=CN");
                    CertRequest certRequest = new CertRequest("SHA256withRSA", certSubject, keyPair.getPublic());
                    // secCheck receives the fingerprint-unlocked Signature, a table file under the
                    // app's files directory, the key alias, a fixed decoded byte array, the
                    // certificate request's data-to-sign and the KRD bytes. It returns both the
                    // attestation signature and the signature for the certificate request.
                    SecCheckResult securityCheckResult = CryptoTools.secCheck(this, tablePath, signature, registerCommand.userName + "004D#0202", Base64.decode("I0SC8XmUeQLuAijjco52P4VVF1ie4vycdhn4SHufo2fawAeXwBokCiwQawHv1LYX_om".getBytes("ISO-8859-1"), Base64.URL_SAFE | Base64.NO_WRAP), certRequest.getDataToSign(), assertion);
                    if (securityCheckResult == null) {
                        return null;
                    }
                    attestationSignature = securityCheckResult.signature;
                    certRequest.setSignature(securityCheckResult.csrSignature);
                    tag_extension = new TAG_EXTENSION();
                    tag_extension.id = "encrypt";
                    // Base64 flag 0 is DEFAULT, which inserts line breaks, whereas the certificate
                    // chain entries below use NO_WRAP.
                    tag_extension.data = new String(Base64.encode(certRequest.getEncoded(), 0));
                    // get the user certificate chain, and put it into extension2
                    Certificate[] certs = CryptoTools.getCertificateChain(registerCommand.userName + "004D#0202");
                    JSONArray jsonArray = new JSONArray();
                    for (Certificate certificate : certs) {
                        jsonArray.add(Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP));
                    }
                    tag_extension2 = new TAG_EXTENSION2();
                    tag_extension2.id = "cert";
                    tag_extension2.data = JSON.toJSONString(jsonArray);
                } else {
                    // otherwise only the attestation signature and the certificate chain are produced
                    SecCheckResult securityCheckResult2 = CryptoTools.secCheck(this, tablePath, signature, registerCommand.userName + "004D#0202", Base64.decode("I0SC8XmUeQLuAijjco52P4VVF1ie4vycdhn4SHufo2fawAeXwBokCiwQawHv1LYX_om".getBytes("ISO-8859-1"), Base64.URL_SAFE | Base64.NO_WRAP), null, assertion);
                    if (securityCheckResult2 == null) {
                        return null;
                    }
                    attestationSignature = securityCheckResult2.signature;
                    Certificate[] certs = CryptoTools.getCertificateChain(registerCommand.userName + "004D#0202");
                    JSONArray jsonArray2 = new JSONArray();
                    for (Certificate certificate2 : certs) {
                        jsonArray2.add(Base64.encodeToString(certificate2.getEncoded(), Base64.NO_WRAP));
                    }
                    tag_extension2 = new TAG_EXTENSION2();
                    tag_extension2.id = "cert";
                    tag_extension2.data = JSON.toJSONString(jsonArray2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // The basic-full attestation always carries this single fixed certificate string,
            // whatever user or key is registered.
            TAG_ATTESTATION_BASIC_FULL tag_attestation_basic_full2 = new TAG_ATTESTATION_BASIC_FULL();
            tag_attestation_basic_full2.signature = attestationSignature;
            List<String> list = new ArrayList<>();
            list.add("MIIBozCCAUigAwIBAgIIAz8qhPKt8vUwDAYIKoEcz1UBg3UFADAfMQswCQYDVQQGEwJDTjEQMA4GA1UEAwwHRklET19DQTAeFw0xOTAzMDcwOTA5MDVaFw0yNDAzMDYwOTA5MDVaMCsxCzAJBgNVBAYTAkNOMRwwGgYDVQQDDBNhbmRyb2lkX2Zpbmdlcl90ZXN0MFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0DQgAE9dBDqGanENFN4hws1yJdAkPAIVA57tmzd9cm/xCcivaDqWqwuogWmO1cihEtwMUQ9YYzZ7WLDbTW5SeoJ48Xe6NgMF4wHQYDVR0OBBYEFMVDsjSgwRT0+OSnM7Ms/gcPobvbMAwGA1UdEwEB/wQCMAAwHwYDVR0jBBgwFoAURTPvLET/tDZ6sqrGKIznv7jgJHcwDgYDVR0PAQH/BAQDAgcAMAwGCCqBHM9VAYN1BQADRwAwRAIgDfm+52Phx8+nGE9PFw4zcuKlkZgaN7ZJY2InfazlMlcCIDoF+SaCWf9BRQqZ/JxB+GahVUaDV8X4u3n9+8LyiWe5");
            tag_attestation_basic_full2.certificate = list;
            tag_uafv1_reg_assertion.attestationBasicFull = tag_attestation_basic_full2;
            tag_uafv1_reg_assertion.extension = tag_extension;
            tag_uafv1_reg_assertion.extension2 = tag_extension2;
        }
        // In the surrogate flow the fingerprint Signature signs the KRD directly, without
        // secCheck, after the certificate chain has been collected.
        if (registerCommand.attestationType == 15880) {
            byte[] surrogateSignature;
            try {
                Signature signature2 = cryptoObject.getSignature();
                if ("true".equals(registerCommand.extensions.get(0).data)) {
                    CertSubject certSubject2 = new CertSubject("CN=" + keyHandleRecord.userName + ",O=cfca" + System.currentTimeMillis() + ",OU=cfca,C=CN");
                    // This CertRequest constructor takes the fingerprint Signature itself, unlike
                    // the basic-full branch, where the request's signature comes from secCheck.
                    CertRequest certRequest2 = new CertRequest("SHA256withRSA", certSubject2, keyPair.getPublic(), signature2);
                    tag_extension = new TAG_EXTENSION();
                    tag_extension.id = "encrypt";
                    tag_extension.data = new String(Base64.encode(certRequest2.getEncoded(), 0));
                    tag_uafv1_reg_assertion.extension = tag_extension;
                    // get the user certificate chain, and put it into extension2
                    Certificate[] certs2 = CryptoTools.getCertificateChain(registerCommand.userName + "004D#0202");
                    JSONArray jsonArray3 = new JSONArray();
                    for (Certificate certificate3 : certs2) {
                        jsonArray3.add(Base64.encodeToString(certificate3.getEncoded(), Base64.NO_WRAP));
                    }
                    tag_extension2 = new TAG_EXTENSION2();
                    tag_extension2.id = "cert";
                    tag_extension2.data = JSON.toJSONString(jsonArray3);
                    // generate signature
                    signature2.update(assertion);
                    surrogateSignature = signature2.sign();
                } else {
                    Certificate[] certs3 = CryptoTools.getCertificateChain(registerCommand.userName + "004D#0202");
                    JSONArray jsonArray4 = new JSONArray();
                    for (Certificate certificate4 : certs3) {
                        jsonArray4.add(Base64.encodeToString(certificate4.getEncoded(), Base64.NO_WRAP));
                    }
                    tag_extension2 = new TAG_EXTENSION2();
                    tag_extension2.id = "cert";
                    tag_extension2.data = JSON.toJSONString(jsonArray4);
                    // generate signature
                    signature2.update(assertion);
                    surrogateSignature = signature2.sign();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                return null;
            }
            TAG_ATTESTATION_BASIC_SURROGATE tag_attestation_basic_surrogate2 = new TAG_ATTESTATION_BASIC_SURROGATE();
            tag_attestation_basic_surrogate2.signature = surrogateSignature;
            tag_uafv1_reg_assertion.attestationBasicSurrogate = tag_attestation_basic_surrogate2;
            tag_uafv1_reg_assertion.extension = tag_extension;
            tag_uafv1_reg_assertion.extension2 = tag_extension2;
        }
        // The KRD is attached after the branch chosen by attestation type, so it is present even
        // when neither branch ran.
        tag_uafv1_reg_assertion.uafv1Krd = tag_uafv1_krd;
        registerResponse.statusCode = 0;
        registerResponse.assertion = tag_uafv1_reg_assertion.serialize();
        registerResponse.keyHandle = keyHandle;
        return registerResponse;
    }

    /**
     * Depends on createCryptoObject having already loaded signCommand and matchedKeyHandles for
     * this request. Returns null only if the signing block throws.
     */
    final SignResponse doSign(FingerprintManager.CryptoObject cryptoObject, String uviSource) {
        LogHelper.log("finger_log", "~~~~~~~~~~~~~~~~~~~~~~~setp into doSignProcess ");
        SignResponse signResponse = new SignResponse();
        String transactionContent = signCommand.transactionContent;
        List<TAG_EXTENSION> extensions = signCommand.extensions;
        // query matched keyHandles, if no keyHandle, return error code: 2
        if (matchedKeyHandles.size() == 0) {
            signResponse.statusCode = 2;
        } else {
            // if more than one keyHandle matches, return every keyHandle with its userName in the response
            if (matchedKeyHandles.size() > 1) {
                // With several matches, no signature is made. The caller gets each user name with
                // its re-encoded key handle, and statusCode is left as the response was
                // constructed.
                List<TAG_USERNAME_AND_KEYHANDLE> arrayList = new ArrayList<>();
                for (KeyHandleRecord keyHandleRecord : matchedKeyHandles) {
                    String userName = keyHandleRecord.userName;
                    String keyHandle = FidoKeyUtils.encodeKeyHandle(keyHandleRecord);
                    TAG_USERNAME_AND_KEYHANDLE tag_username_and_keyhandle = new TAG_USERNAME_AND_KEYHANDLE();
                    tag_username_and_keyhandle.keyHandle = keyHandle;
                    tag_username_and_keyhandle.userName = userName;
                    arrayList.add(tag_username_and_keyhandle);
                }
                signResponse.userNameAndKeyHandle = arrayList;
            } else if (matchedKeyHandles.size() == 1) {
                // if there is only one matched keyHandle, flow following
                KeyHandleRecord keyHandleRecord2 = matchedKeyHandles.get(0);
                String keyHandle = FidoKeyUtils.encodeKeyHandle(keyHandleRecord2);
                TAG_UAFV1_SIGNED_DATA tag_uafv1_signed_data = new TAG_UAFV1_SIGNED_DATA();
                // Mode 1 is the default. A non-empty transaction content switches to mode 2 and
                // stores its SHA256 hash. The later check clears tcHash again whenever the mode is
                // still 1.
                tag_uafv1_signed_data.authenticationMode = 1;
                if (TransactionUtils.isNotEmpty(transactionContent)) {
                    tag_uafv1_signed_data.tcHash = CryptoTools.hash(transactionContent, "SHA256");
                    tag_uafv1_signed_data.authenticationMode = 2;
                }
                TAG_UAFV1_AUTH_ASSERTION tag_uafv1_auth_assertion = new TAG_UAFV1_AUTH_ASSERTION();
                tag_uafv1_signed_data.aaid = "004D#0202";
                tag_uafv1_signed_data.authenticatorVersion = 1;
                tag_uafv1_signed_data.signatureAlgAndEncoding = 99;
                tag_uafv1_signed_data.authnrNonce = CryptoTools.randomNonce();
                tag_uafv1_signed_data.finalChallenge = signCommand.finalChallenge;
                if (tag_uafv1_signed_data.authenticationMode == 1) {
                    tag_uafv1_signed_data.tcHash = null;
                }
                // the keyID is the first 32 characters of the key handle's hash
                String keyId = CryptoTools.hashHex(keyHandle).substring(0, 32);
                // Here keyID is the 32 hex characters turned into 16 bytes, whereas the counter
                // lookup below uses the hex string, as doRegister does.
                tag_uafv1_signed_data.keyID = TransactionUtils.hexToBytes(keyId);
                // Same counter rule as registration: a stored 7 yields signCounter 8 and is saved
                // as 8. A missing record is inserted and 1 is used.
                int signCount = 1;
                // query the sign count of the given aaid, keyId and userName
                CounterRecord counterRecord = counterStore.find("004D#0202", keyId, keyHandleRecord2.userName);
                if (counterRecord != null) {
                    signCount += counterRecord.getCounter();
                    counterRecord.setCounter(signCount);
                    counterStore.update(counterRecord);
                } else {
                    CounterRecord counterRecord2 = new CounterRecord("004D#0202", keyId, keyHandleRecord2.userName);
                    counterStore.insert(counterRecord2);
                }
                tag_uafv1_signed_data.signCounter = signCount;
                tag_uafv1_signed_data.uvi = FidoKeyUtils.computeUvi(keyId, uviSource);
                byte[] sign = tag_uafv1_signed_data.serialize();
                TAG_EXTENSION tag_extension = null;
                byte[] signatureBytes;
                try {
                    // The key pair is used only by the certificate-request branch, for its public
                    // key.
                    KeyPair keyPair = FidoKeyUtils.getKeyPair(355, keyHandleRecord2.userName + "004D#0202");
                    Signature signature = cryptoObject.getSignature();
                    // with exactly three extensions and the third one true, a p10 request is generated instead of a signature
                    if (extensions == null || extensions.size() != 3) {
                        signature.update(sign);
                        signatureBytes = signature.sign();
                    } else if (!Boolean.parseBoolean(extensions.get(2).data)) {
                        signature.update(sign);
                        signatureBytes = signature.sign();
                    } else {
                        CertSubject certSubject = new CertSubject("CN=" + keyHandleRecord2.userName + ",O=cfca" + System.currentTimeMillis() + ",OU=cfca,C=CN");
                        CertRequest certRequest = new CertRequest("SHA256withRSA", certSubject, keyPair.getPublic(), signature);
                        tag_extension = new TAG_EXTENSION();
                        tag_extension.id = "p10";
                        tag_extension.data = new String(Base64.encode(certRequest.getEncoded(), 0));
                        // In the certificate-request branch, the assertion carries the encoded
                        // request as a "p10" extension and has no signature.
                        signatureBytes = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                tag_uafv1_auth_assertion.signedData = tag_uafv1_signed_data;
                tag_uafv1_auth_assertion.signature = signatureBytes;
                tag_uafv1_auth_assertion.extension = tag_extension;
                // The assertion bundles the signed data, the signature or null, and the optional
                // extension.
                signResponse.assertion = tag_uafv1_auth_assertion.serialize();
                signResponse.statusCode = 0;
            }
        }
        return signResponse;
    }

    /**
     * Cancels at most once per signal. The field is then null until onResume creates a new one, so
     * repeated calls do nothing.
     */
    public final void cancelAuthentication() {
        if (cancelSignal != null) {
            cancelSignal.cancel();
            cancelSignal = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Marking the activity cancelled first keeps onResume and notifyAuthError from acting
        // during the finish that follows. Code 18 tells the SDK handler that the user backed out.
        cancelled = true;
        cancelAuthentication();
        handler.sendEmptyMessage(18);
        finish();
    }

    @Override
    public void onPause() {
        // Listening is always stopped when the activity leaves the foreground. onResume restarts
        // it unless the user cancelled.
        super.onPause();
        cancelAuthentication();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The signal is null only after a pause or cancel has consumed it, so a first resume right
        // after onCreate does not start a second StartThread.
        if (cancelSignal == null && !cancelled) {
            cancelSignal = new CancellationSignal();
            new StartThread(this).start();
        }
    }

    // builds the signature object for the fingerprint prompt, using the key of the current operation
    FingerprintManager.CryptoObject createCryptoObject() {
        // Signature.getInstance, key generation or lookup and initSign may throw checked
        // exceptions. They are rethrown unchanged through sneakyThrow rather than wrapped.
        try {
            LogHelper.log("finger_log", "~~~~~~~~~~~~~~~~~~~~~~~~~setp into deregisterCommand");
            Signature signature = Signature.getInstance("SHA256withRSA");
            LogHelper.log("finger_log", "~~~~~~~~~~~~~~~~~~~~~~~~~~setp into getPrivateHandle" + operationType);
            PrivateKey privateKey;
            // For registration, the command is deserialized here and a new key pair is generated
            // under the alias with the final challenge. doRegister later fetches the key pair by
            // that alias.
            if (operationType.equals(UafOperation.Reg.name())) {
                registerCommand.deserialize(fidoCommand);
                privateKey = FidoKeyUtils.generateKeyPair(99, registerCommand.userName + "004D#0202", this,
                        registerCommand.finalChallenge).getPrivate();
            } else {
                privateKey = null;
            }
            // For authentication, a private key is loaded only when exactly one key handle
            // matched. With zero or several matches privateKey stays null.
            if (operationType.equals(UafOperation.Auth.name())) {
                loadKeyHandles(fidoCommand);
                if (matchedKeyHandles.size() == 1) {
                    privateKey = FidoKeyUtils.getPrivateKey(matchedKeyHandles.get(0).userName + "004D#0202");
                }
            }
            // Null is returned for any operation type other than Reg or Auth, and for Auth without
            // a single match. Note that the key handles are still loaded, so doSign can report the
            // zero or many cases.
            if (privateKey == null) {
                return null;
            }
            LogHelper.log("finger_log", "~~~~~~~~~~~~~~~~~~~~~~~~~setp into getPrivateHandle" + privateKey.getEncoded());
            // initSign binds the Signature to the private key, so it is this Signature that the
            // fingerprint prompt has to unlock before sign can succeed.
            signature.initSign(privateKey);
            return new FingerprintManager.CryptoObject(signature);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // reports error 23 once and shows the exit layout, unless the user cancelled
    void notifyAuthError() {
        // Sends a message whose Bundle holds the short 23 under "ERROR" to the SDK error callback,
        // shows the exit layout and clears listening. Later calls do nothing until the activity is
        // recreated.
        if (listening && !cancelled) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putShort("ERROR", (short) 23);
            message.setData(bundle);
            FIDOUISDK.getErrorCallback().sendMessage(message);
            exitLayout.setVisibility(View.VISIBLE);
            listening = false;
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so any
        // Throwable leaves as-is without a throws clause. The caller's throw keyword only
        // satisfies the compiler's return analysis.
        throw (T) thrown;
    }
}
