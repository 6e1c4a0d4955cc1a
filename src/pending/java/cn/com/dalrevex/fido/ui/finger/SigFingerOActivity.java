/*
 * Runs a fingerprint-gated authenticator operation. It reads an operation type and a serialized
 * command from the launching Intent and checks that fingerprint use is possible; if not, it sends
 * an error code to the SDK handler and closes. On success it starts AuthStartThread.
 * createCryptoObject parses the command and wraps an RSA Signature, initialized with a stored
 * private key, in a CryptoObject that authenticate passes to FingerprintManager.
 * buildRegisterResponse and buildSignResponse then use that Signature to sign a registration
 * record or signed data, advancing a per-key counter in CounterStore. Both build methods read
 * command state that createCryptoObject fills in, so it must run first.
 */
package cn.com.dalrevex.fido.ui.finger;

import android.annotation.TargetApi;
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
import cn.com.dalrevex.fido.bean.counter.CounterRecord;
import cn.com.dalrevex.fido.bean.uafclient.OperationType;
import cn.com.dalrevex.fido.common.AuthenticatorConfig;
import cn.com.dalrevex.fido.store.CounterStore;
import cn.com.dalrevex.fido.ui.FIDOUISDK;
import cn.com.dalrevex.fido.util.CryptoTools;
import cn.com.dalrevex.fido.util.FidoKeyUtils;
import cn.com.dalrevex.fido.util.TransactionUtils;
import cn.com.dalrevex.fido.util.cert.name.CertSubject;
import cn.com.dalrevex.fido.util.csr.CertRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.lang.reflect.Method;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

public class SigFingerOActivity extends Activity {
    /**
     * Comes from FIDOUISDK in onCreate. Availability error codes and the back-press code 18 are
     * sent to it as empty messages.
     */
    Handler handler;

    private KeyguardManager keyguardManager;
    /**
     * Holds the per-key signature counters that both build methods read, advance and write back.
     */
    private CounterStore recordStore;

    TextView authTitleView;
    TextView userScanText;
    TextView authTitleTopView;
    RelativeLayout exitLayout;
    View verticalLine;
    TextView changeLoginModeView;

    /**
     * Filled from the "type" and "fidoCmd" extras in onCreate. operationType is compared against
     * OperationType.Reg and OperationType.Auth names.
     */
    String operationType = null;
    byte[] fidoCommand = null;
    /**
     * Replaced by matchKeyHandles on each call. createCryptoObject needs exactly one entry, and
     * buildSignResponse branches on its size.
     */
    List<KeyHandleRecord> matchedKeyRecords = new ArrayList<>();
    SignCommand signCommand = new SignCommand();
    RegisterCommand registerCommand = new RegisterCommand();
    int retryCount = 0;

    /**
     * Cleared by showAuthenticationError, so an authentication error is reported at most once per
     * activity instance.
     */
    boolean fingerprintActive = true;

    FingerprintManager fingerprintManager;
    /**
     * Created here for the first fingerprint wait. cancelAuthentication cancels it and sets it to
     * null, and onResume treats null as a cancelled wait that needs a fresh signal.
     */
    private CancellationSignal cancellationSignal = new CancellationSignal();

    /**
     * Set on back press. This keeps onResume from restarting authentication and makes
     * showAuthenticationError stay silent.
     */
    boolean cancelled = false;

    private FingerprintManager.AuthenticationCallback authCallback = new FingerprintAuthCallback(this);

    @TargetApi(28)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordStore = new CounterStore(getApplicationContext());
        // Layout and view ids are resolved by name through getIdentifier against the running
        // package. The layout must define change_login_mode and btn_cancel, because listeners are
        // attached to them without null checks.
        setContentView(getResources().getIdentifier("activity_finger", "layout", getPackageName()));
        operationType = getIntent().getStringExtra("type");
        fidoCommand = getIntent().getByteArrayExtra("fidoCmd");
        authTitleView = (TextView) findViewById(getResources().getIdentifier("authTitle", "id", getPackageName()));
        userScanText = (TextView) findViewById(getResources().getIdentifier("user_scan_text", "id", getPackageName()));
        authTitleTopView = (TextView) findViewById(getResources().getIdentifier("authTitle_top", "id", getPackageName()));
        exitLayout = (RelativeLayout) findViewById(getResources().getIdentifier("exit_layout", "id", getPackageName()));
        verticalLine = findViewById(getResources().getIdentifier("vertical_line", "id", getPackageName()));
        changeLoginModeView = (TextView) findViewById(getResources().getIdentifier("change_login_mode", "id", getPackageName()));

        changeLoginModeView.setOnClickListener(new ChangeLoginModeListener(this));

        View btnCancel = findViewById(getResources().getIdentifier("btn_cancel", "id", getPackageName()));
        btnCancel.setOnClickListener(new CancelButtonListener(this));

        // The handler must be fetched before the availability check, since an error code is sent
        // to it right after.
        handler = FIDOUISDK.getHandler();

        fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);

        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

        // 这几个判断要分先后顺序
        int errorCode = checkFingerprintAvailability();
        // Zero means every check passed. cancelled is reset before the thread starts so later
        // error reporting and resume logic are active.
        if (errorCode == 0) {
            cancelled = false;
            new AuthStartThread(this).start();
        } else {
            // A non-zero code goes to the SDK handler and the activity closes without ever
            // starting a fingerprint wait.
            handler.sendEmptyMessage(errorCode);
            finish();
        }
    }

    @TargetApi(28)
    private int checkFingerprintAvailability() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean useFingerPrintPermission = checkSelfPermission("android.permission.USE_FINGERPRINT") == PackageManager.PERMISSION_GRANTED;
            if (!useFingerPrintPermission) {
                return 27;
            }

            try {
                if (fingerprintManager == null)
                    return 28;
                // The method is called through reflection, so any failure to look it up or invoke
                // it is treated the same as absent hardware.
                Method isHardwareDetectedMethod= FingerprintManager.class.getDeclaredMethod("isHardwareDetected");
                Boolean is = (Boolean)isHardwareDetectedMethod.invoke(fingerprintManager);
                if (!is)
                    return 28;
            } catch (Exception e) {
                return 28;
            }

            if (!keyguardManager.isKeyguardSecure()) {
                return 29;
            }

            try {
                if (fingerprintManager == null)
                    return 28;
                // Reflection is used here as well, so any exception is reported as no enrolled
                // fingerprints.
                Method hasEnrolledFingerprintsMethod= FingerprintManager.class.getDeclaredMethod("hasEnrolledFingerprints");
                Boolean has = (Boolean)hasEnrolledFingerprintsMethod.invoke(fingerprintManager);

                if (!has) {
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

    @TargetApi(23)
    public final void authenticate(FingerprintManager.CryptoObject object) {
        fingerprintManager.authenticate(object, cancellationSignal, 0, authCallback, null);
    }

    /**
     * Deserializes the sign command and keeps every key handle that parses to a record whose
     * access token equals the command's khAccessToken. Handles that fail to parse are skipped, and
     * duplicates are kept.
     */
    private void matchKeyHandles(byte[] command) {
        signCommand.deserialize(command);

        matchedKeyRecords = new ArrayList<>();

        for (String keyHandle : signCommand.keyHandles) {
            KeyHandleRecord khRecord = FidoKeyUtils.parseKeyHandle(keyHandle);

            if (khRecord != null)
            {
                if (khRecord.accessToken.equals(signCommand.khAccessToken))
                {
                    matchedKeyRecords.add(khRecord);
                }
            }
        }
    }

    @TargetApi(28)
    final RegisterResponse buildRegisterResponse(FingerprintManager.CryptoObject cryptoObject, String facetId) {
        RegisterResponse response = new RegisterResponse();

        //验证AttestationType是否被支持
        int indexOfAtt = AuthenticatorConfig.supportedAttestationTypes.indexOf(registerCommand.attestationType);
        // An attestation type missing from AuthenticatorConfig yields status 7 with no assertion
        // or key handle.
        if (indexOfAtt == -1) {
            response.statusCode = 7;
            return response;
        }

        //创建秘钥对
        KeyPair keyPair = FidoKeyUtils.getKeyPair(355, registerCommand.userName +"004D#1202");
        byte[] publicKeyBytes = FidoKeyUtils.encodePublicKey(keyPair);
        String keyHandlePK = CryptoTools.keyToString(keyPair.getPrivate());

        KeyHandleRecord khRecord = new KeyHandleRecord();
        khRecord.accessToken = registerCommand.khAccessToken;
        khRecord.keyData = keyHandlePK;
        khRecord.userName = registerCommand.userName;
        // The key handle carries the access token, the serialized private key and the user name,
        // which matchKeyHandles later parses back to match sign commands.
        String keyHandle = FidoKeyUtils.encodeKeyHandle(khRecord);

        // Create assertion.
        TAG_UAFV1_KRD uafv1Krd = new TAG_UAFV1_KRD();
        uafv1Krd.aaid = "004D#1202";
        uafv1Krd.authenticatorVersion = 1;
        uafv1Krd.authenticationMode = 1;
        uafv1Krd.signatureAlgAndEncoding = 0x0065;
        uafv1Krd.publicKeyAlgAndEncoding = 0x0163;
        uafv1Krd.finalChallenge = registerCommand.finalChallenge;
        // keyID is the first 32 characters of the hex hash of the encoded key handle.
        // buildSignResponse derives its key id the same way, so counters for one handle meet in
        // the same record.
        uafv1Krd.keyID = CryptoTools.hashHex(keyHandle).substring(0, 32);

        //注册计数器操作
        int signCounter = 1;
        CounterRecord counterRecord = recordStore.find("004D#1202", uafv1Krd.keyID, registerCommand.userName);
        if (counterRecord != null) {
           signCounter = counterRecord.getCounter() + 1;
           counterRecord.setCounter(signCounter);
           recordStore.update(counterRecord);
        } else {
            counterRecord = new CounterRecord("004D#1202", uafv1Krd.keyID, registerCommand.userName);
            recordStore.insert(counterRecord);
        }

        uafv1Krd.signCounter = signCounter;
        uafv1Krd.regCounter = 0;
        uafv1Krd.publicKey = publicKeyBytes;
        uafv1Krd.uvi = FidoKeyUtils.computeUvi(uafv1Krd.keyID, facetId);

        // The record is serialized before attestation because its bytes are what secCheck signs.
        byte[] krdBytes = uafv1Krd.serialize();

        TAG_UAFV1_REG_ASSERTION assertion = new TAG_UAFV1_REG_ASSERTION();

        TAG_EXTENSION encryptExtension = null;
        TAG_EXTENSION2 certExtension = null;

        // Type 0x3E07 produces a full basic attestation with a certificate list, plus a
        // certificate-chain extension.
        if (registerCommand.attestationType == (short) 0x3E07) {
            byte[] sigByte = null;
            try {
                Signature signature = cryptoObject.getSignature();

                String path = getFilesDir().getPath() + "/fidoTable";

                SecCheckResult result;

                // A first extension whose data is "true" also requests a certificate signing
                // request. Any exception in this block, including reading that extension, makes
                // the method return null.
                if ("true".equals(registerCommand.extensions.get(0).data)) {
                    // The organization field includes the current time in milliseconds, so each
                    // request gets a distinct subject.
                    CertSubject subject = new CertSubject("CN=" + khRecord.userName + ",O=cfca" + System.currentTimeMillis() + ",OU=cfca,C=CN");
                    CertRequest req = new CertRequest("SHA256withRSA", subject ,keyPair.getPublic());
                    String keyAlias = registerCommand.userName +"004D#1202";

                    // secCheck returns both the record signature and the CSR signature. A null
                    // result ends the method with null and no response.
                    result = CryptoTools.secCheck(this,
                            path, signature, keyAlias,
                            Base64.decode("V-ZoTI0SC8XmUeQLuAijjco52P4VVFnn0gIT_FG6uxursprQa5PJGYZm2H138D0z".getBytes("ISO-8859-1"), Base64.URL_SAFE | Base64.NO_WRAP),
                            req.getInfoBytes(), krdBytes);
                    if (result == null) {
                        return null;
                    }
                    sigByte = result.signature;

                    req.setSignature(result.csrSignature);
                    encryptExtension = new TAG_EXTENSION();
                    encryptExtension.id = "encrypt";
                    // The signed CSR is sent Base64-encoded with DEFAULT flags, so the text may
                    // contain line breaks.
                    encryptExtension.data = new String(Base64.encode(req.getEncoded(), Base64.DEFAULT));

                    // The chain for the key alias is sent as a JSON array of unwrapped Base64 DER
                    // certificates.
                    Certificate[] certificates = CryptoTools.getCertificateChain(
                            registerCommand.userName +"004D#1202");
                    JSONArray arr = new JSONArray();
                    for (Certificate certificate : certificates) {
                        String cert = Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP);
                        arr.add(cert);
                    }

                    certExtension = new TAG_EXTENSION2();
                    certExtension.id = "cert";
                    certExtension.data = JSON.toJSONString(arr);
                } else {
                    // Without a CSR, null info bytes are passed, so only the record is signed.
                    result = CryptoTools.secCheck(this,
                            path, signature, registerCommand.userName +"004D#1202",
                            Base64.decode("V-ZoTI0SC8XmUeQLuAijjco52P4VVFnn0gIT_FG6uxursprQa5PJGYZm2H138D0z".getBytes("ISO-8859-1"), Base64.URL_SAFE | Base64.NO_WRAP),
                            null, krdBytes);
                    if (result == null) {
                        return null;
                    }
                    sigByte = result.signature;

                    Certificate[] certificates = CryptoTools.getCertificateChain(
                            registerCommand.userName +"004D#1202");
                    JSONArray arr = new JSONArray();
                    for (Certificate certificate : certificates) {
                        String cert = Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP);
                        arr.add(cert);
                    }

                    certExtension = new TAG_EXTENSION2();
                    certExtension.id = "cert";
                    certExtension.data = JSON.toJSONString(arr);
                }
            } catch (Exception e){
                e.printStackTrace();
                return null;
            }

            TAG_ATTESTATION_BASIC_FULL attestationBasicFull = new TAG_ATTESTATION_BASIC_FULL();
            attestationBasicFull.signature = sigByte;
            List<String> certList = new ArrayList<>();
            // A fixed certificate string is placed as the single attestation certificate.
            certList.add("MIIBozCCAUigAwIBAgIIAz8qhPKt8vUwDAYIKoEcz1UBg3UFADAfMQswCQYDVQQGEwJDTjEQMA4GA1UEAwwHRklET19DQTAeFw0xOTAzMDcwOTA5MDVaFw0yNDAzMDYwOTA5MDVaMCsxCzAJBgNVBAYTAkNOMRwwGgYDVQQDDBNhbmRyb2lkX2Zpbmdlcl90ZXN0MFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0DQgAE9dBDqGanENFN4hws1yJdAkPAIVA57tmzd9cm/xCcivaDqWqwuogWmO1cihEtwMUQ9YYzZ7WLDbTW5SeoJ48Xe6NgMF4wHQYDVR0OBBYEFMVDsjSgwRT0+OSnM7Ms/gcPobvbMAwGA1UdEwEB/wQCMAAwHwYDVR0jBBgwFoAURTPvLET/tDZ6sqrGKIznv7jgJHcwDgYDVR0PAQH/BAQDAgcAMAwGCCqBHM9VAYN1BQADRwAwRAIgDfm+52Phx8+nGE9PFw4zcuKlkZgaN7ZJY2InfazlMlcCIDoF+SaCWf9BRQqZ/JxB+GahVUaDV8X4u3n9+8LyiWe5");
            attestationBasicFull.certificate = certList;
            assertion.attestationBasicFull = attestationBasicFull;
            assertion.extension = encryptExtension;
            assertion.extension2 = certExtension;
        }

        // Type 0x3E08 produces a surrogate attestation with only a signature and no
        // certificate-chain extension.
        if (registerCommand.attestationType == (short) 0x3E08) {
            TAG_EXTENSION extension = null;
            byte[] sigByte=null;
            try {
                Signature signature = cryptoObject.getSignature();

                String path = getFilesDir().getPath() + "/fidoTable";
                SecCheckResult result;
                if ("true".equals(registerCommand.extensions.get(0).data)) {
                    CertSubject subject = new CertSubject("CN=" + khRecord.userName + ",O=cfca" + System.currentTimeMillis() + ",OU=cfca,C=CN");
                    CertRequest req = new CertRequest("SHA256withRSA", subject ,keyPair.getPublic());
                    result = CryptoTools.secCheck(this, path, signature, registerCommand.userName +"004D#1202",
                            Base64.decode("V-ZoTI0SC8XmUeQLuAijjco52P4VVFnn0gIT_FG6uxursprQa5PJGYZm2H138D0z".getBytes("ISO-8859-1"), Base64.URL_SAFE | Base64.NO_WRAP),
                            req.getInfoBytes(), krdBytes);

                    if(result!=null) {
                        sigByte = result.signature;
                        req.setSignature(result.csrSignature);
                        extension = new TAG_EXTENSION();
                        extension.id = "encrypt";
                        extension.data = new String(Base64.encode(req.getEncoded(), Base64.DEFAULT));
                        assertion.extension = extension;
                    } else {
                        return null;
                    }
                } else {
                    result = CryptoTools.secCheck(this, path, signature, registerCommand.userName +"004D#1202",
                            Base64.decode("V-ZoTI0SC8XmUeQLuAijjco52P4VVFnn0gIT_FG6uxursprQa5PJGYZm2H138D0z".getBytes("ISO-8859-1"), Base64.URL_SAFE | Base64.NO_WRAP),
                            null, krdBytes);
                    if(result==null) {
                        return null;
                    }
                    sigByte = result.signature;
                }
            } catch (Exception e){
                e.printStackTrace();
                return null;
            }

            TAG_ATTESTATION_BASIC_SURROGATE attestationBasicSurrogate = new TAG_ATTESTATION_BASIC_SURROGATE();
            attestationBasicSurrogate.signature = sigByte;
            assertion.attestationBasicSurrogate = attestationBasicSurrogate;
            // When no CSR was requested, extension is still null here, so the assertion carries no
            // extension.
            assertion.extension = extension;
        }

        // Reached with status 0 even when the attestation type matched neither branch, and then
        // the assertion holds only the record.
        assertion.uafv1Krd = uafv1Krd;
        response.statusCode = 0;
        response.assertion = assertion.serialize();
        response.keyHandle = keyHandle;

        return response;
    }

    @TargetApi(28)
    final SignResponse buildSignResponse(FingerprintManager.CryptoObject cryptoObject, String facetId) {
        SignResponse response = new SignResponse();

        String transactionContent = signCommand.transactionContent;

        if (matchedKeyRecords.size() == 0) {
            // Status 2 means no stored key handle matched the command's access token.
            response.statusCode = 2;
            return response;
        } else {
            // With several matches, only user names and encoded key handles are returned. No
            // assertion is built and statusCode is not assigned in this branch.
            if (matchedKeyRecords.size() > 1) {
                List<TAG_USERNAME_AND_KEYHANDLE> usernameAndKeyHandleList = new ArrayList<>();
                for (KeyHandleRecord khRecord: matchedKeyRecords) {
                    String userName = khRecord.userName;
                    String keyHandle = FidoKeyUtils.encodeKeyHandle(khRecord);
                    TAG_USERNAME_AND_KEYHANDLE usernameAndKeyHandle = new TAG_USERNAME_AND_KEYHANDLE();
                    usernameAndKeyHandle.keyHandle = keyHandle;
                    usernameAndKeyHandle.userName = userName;
                    usernameAndKeyHandleList.add(usernameAndKeyHandle);
                }

                response.userNameAndKeyHandle = usernameAndKeyHandleList;
            } else if (matchedKeyRecords.size() == 1) {
                KeyHandleRecord khRecord = matchedKeyRecords.get(0);
                String keyHandle = FidoKeyUtils.encodeKeyHandle(khRecord);
                TAG_UAFV1_SIGNED_DATA signedData = new TAG_UAFV1_SIGNED_DATA();

                // Mode 1 signs without transaction text. Non-empty transaction content switches to
                // mode 2 and stores the SHA256 hash of that content.
                signedData.authenticationMode = 1;

                if (TransactionUtils.isNotEmpty(transactionContent)) {
                    signedData.tcHash = CryptoTools.hash(transactionContent, "SHA256");
                    signedData.authenticationMode = 2;
                }

                TAG_UAFV1_AUTH_ASSERTION authAssertion = new TAG_UAFV1_AUTH_ASSERTION();

                signedData.aaid = "004D#1202";
                signedData.authenticatorVersion = 1;
                signedData.signatureAlgAndEncoding = 0x0065;
                // A fresh random nonce is placed in each signed-data block.
                signedData.authnrNonce = CryptoTools.randomNonce();
                signedData.finalChallenge = signCommand.finalChallenge;
                if (signedData.authenticationMode == 1) {
                    signedData.tcHash = null;
                }

                // Uses the same 32-character derivation as registration, so the counter found here
                // is the one registration created or advanced.
                String keyId = CryptoTools.hashHex(keyHandle).substring(0, 32);
                signedData.keyID = TransactionUtils.toKeyIdBytes(keyId);

                int signCounter = 1;
                // Same counter rule as registration: a stored value of 7 becomes 8, and a missing
                // record is inserted and 1 is used.
                CounterRecord counterRecord = recordStore.find("004D#1202", keyId, khRecord.userName);
                if (counterRecord != null) {
                    signCounter = counterRecord.getCounter() + 1;
                    counterRecord.setCounter(signCounter);
                    recordStore.update(counterRecord);
                } else {
                    counterRecord = new CounterRecord("004D#1202", keyId, khRecord.userName);
                    recordStore.insert(counterRecord);
                }
                signedData.signCounter = signCounter;
                signedData.uvi = FidoKeyUtils.computeUvi(keyId, facetId);

                signedData.serialize();

                byte[] signatureByte = null;

                try {
                    // This branch must agree with the algorithm createCryptoObject chose. Empty
                    // content signs the serialized signed data with SHA256withRSA. Otherwise the
                    // raw content bytes are signed with NONEwithRSA.
                    if (signCommand.transactionContent == null || "".equals(signCommand.transactionContent)) {
                        byte[] encoded = signedData.serialize();
                        Signature signature = cryptoObject.getSignature();
                        signature.update(encoded);
                        signatureByte = signature.sign();
                    } else {
                        Signature signature = cryptoObject.getSignature();
                        signature.update(TransactionUtils.toContentBytes(signCommand.transactionContent));
                        signatureByte = signature.sign();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    return null;
                }

                authAssertion.signedData = signedData;
                authAssertion.signature = signatureByte;
                authAssertion.extension = null;
                response.assertion = authAssertion.serialize();

                response.statusCode = 0;
            }

            return response;
        }
    }

    /**
     * Setting the signal to null makes repeated calls no-ops and tells onResume to create a new
     * signal.
     */
    public final void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onBackPressed() {
        cancelled = true;
        cancelAuthentication();
        handler.sendEmptyMessage(18);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelAuthentication();
    }

    @Override
    protected void onResume(){
        super.onResume();
        if (cancellationSignal == null && !cancelled) {
            cancellationSignal = new CancellationSignal();
            new AuthStartThread(this).start();
        }
    }

    // 根据操作类型解析命令，取出对应私钥并初始化签名对象
    FingerprintManager.CryptoObject createCryptoObject() throws Exception {
        // key stays null when operationType is neither Reg nor Auth.
        PrivateKey key = null;
        // Registration deserializes registerCommand here and generates a new key pair under the
        // alias of user name plus "004D#1202". buildRegisterResponse later fetches that pair.
        if (operationType.equals(OperationType.Reg.name())) {
            registerCommand.deserialize(fidoCommand);
            key = FidoKeyUtils.generateKeyPair(101, registerCommand.userName + "004D#1202", this,
                    registerCommand.finalChallenge).getPrivate();
        }
        if (operationType.equals(OperationType.Auth.name())) {
            matchKeyHandles(fidoCommand);
            // Authentication needs exactly one matching key handle. Zero or several matches return
            // null, and no Signature is created.
            if (matchedKeyRecords.size() == 1) {
                key = FidoKeyUtils.getPrivateKey(matchedKeyRecords.get(0).userName + "004D#1202");
            } else {
                return null;
            }
        }
        Signature signature;
        // For registration, signCommand is not deserialized in this method, so the choice depends
        // on its transactionContent as it stands.
        if (signCommand.transactionContent != null && !"".equals(signCommand.transactionContent)) {
            signature = Signature.getInstance("NONEwithRSA");
        } else {
            signature = Signature.getInstance("SHA256withRSA");
        }
        signature.initSign(key);
        return new FingerprintManager.CryptoObject(signature);
    }

    // 指纹识别出错时通知错误回调并显示退出布局，只处理一次
    void showAuthenticationError() {
        // The error goes to FIDOUISDK's error callback rather than to handler, as a short 23 under
        // the key "ERROR". It is skipped after a user cancel.
        if (fingerprintActive && !cancelled) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putShort("ERROR", (short) 23);
            message.setData(bundle);
            FIDOUISDK.getErrorCallback().sendMessage(message);
            exitLayout.setVisibility(View.VISIBLE);
            fingerprintActive = false;
        }
    }
}
