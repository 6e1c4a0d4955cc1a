/*
 * Runs a fingerprint scan and, on success, uses the Signature that the scan unlocked to build a
 * UAF registration or authentication response, which it posts to the SDK handler. onCreate reads
 * the operation type and command bytes from the intent and checks that the device is ready for
 * fingerprints. It then builds a CryptoObject on a background thread, deserializing the command
 * into registerCommand or signCommand, and starts the scan. authCallback updates the UI, rescans
 * after errors and, on success, sends the result to processRegistration or processSignature. The
 * callback and the lifecycle methods share the cancelled, active and cancellationSignal fields:
 * onPause stops the scan, and onResume restarts it with the saved CryptoObject unless the flow has
 * ended.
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
import cn.com.dalrevex.fido.bean.counter.CounterRecord;
import cn.com.dalrevex.fido.bean.uafclient.UafOperation;
import cn.com.dalrevex.fido.common.AuthenticatorConstants;
import cn.com.dalrevex.fido.storage.CounterStore;
import cn.com.dalrevex.fido.ui.FIDOUISDK;
import cn.com.dalrevex.fido.util.CryptoTools;
import cn.com.dalrevex.fido.util.FidoKeyUtils;
import cn.com.dalrevex.fido.util.LogHelper;
import cn.com.dalrevex.fido.util.TransactionUtils;
import cn.com.dalrevex.fido.util.asn1.x500.CertSubject;
import cn.com.dalrevex.fido.util.pkcs10.CertRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.lang.reflect.Method;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

/**
 * 指纹界面
 */
public class FingerNActivity extends Activity {
    /**
     * Stays true until a success or the retry-limit error has been handled;
     * reportAuthenticationError only sends while it is true, so that error goes out at most once.
     */
    boolean active = true;
    /**
     * Once true, neither onResume nor the error-retry path starts another scan; set on success and
     * on back press.
     */
    boolean cancelled = false;
    /**
     * Operation name from the intent; only the Reg name selects registration, and on success every
     * other value is processed as a signature.
     */
    String type = null;
    /**
     * Raw command bytes; createCryptoObject deserializes them into registerCommand for Reg or,
     * through loadKeyHandles, into signCommand for Auth.
     */
    byte[] fidoCmd = null;
    /**
     * Key handles from signCommand whose access token matches; processSignature picks its outcome
     * from this list's size (0, 1 or more).
     */
    List<KeyHandleRecord> matchedKeyHandles = new ArrayList<>();
    SignCommand signCommand = new SignCommand();
    RegisterCommand registerCommand = new RegisterCommand();
    /**
     * Counts onAuthenticationError calls for the life of the activity; it is never reset.
     */
    int retryCount = 0;
    Handler messageHandler;
    LogHelper logHelper;
    private KeyguardManager keyguardManager;
    FingerprintManager fingerprintManager;
    /**
     * Holds sign counters keyed by the aaid string, a key ID and a user name; both processing
     * methods read and bump them.
     */
    private CounterStore keyHandleDb;
    private TextView authTitle, authTitleTop;
    TextView userScanText;
    View verticalLine;
    RelativeLayout exitLayout;
    TextView changeLoginModeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyHandleDb = new CounterStore(FingerNActivity.this.getApplicationContext());
        // Layout and view ids are resolved by name against the running package rather than through
        // generated constants.
        setContentView(getResources().getIdentifier("activity_finger", "layout", getPackageName()));
        type = this.getIntent().getStringExtra("type");
        fidoCmd = this.getIntent().getByteArrayExtra("fidoCmd");

        logHelper = LogHelper.getInstance();
        authTitle = (TextView) findViewById(getResources().getIdentifier("authTitle", "id", getPackageName()));
        userScanText = (TextView) findViewById(getResources().getIdentifier("user_scan_text", "id", getPackageName()));
        authTitleTop = (TextView) findViewById(getResources().getIdentifier("authTitle_top", "id", getPackageName()));

        exitLayout = (RelativeLayout) findViewById(getResources().getIdentifier("exit_layout", "id", getPackageName()));
        verticalLine = findViewById(getResources().getIdentifier("vertical_line", "id", getPackageName()));
        changeLoginModeView = (TextView) findViewById(getResources().getIdentifier("change_login_mode", "id", getPackageName()));
        // Switching login mode stops the scan and closes without posting anything, unlike the
        // cancel button and back press, which post 18.
        changeLoginModeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAuthentication();
                finish();
            }
        });

        // messageHandler is only assigned further down, but clicks cannot be delivered before
        // onCreate returns, so it is set by the time this runs.
        findViewById(getResources().getIdentifier("btn_cancel", "id", getPackageName())).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageHandler.sendEmptyMessage(18);
                finish();
            }
        });
        messageHandler = FIDOUISDK.getHandler();

        fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

        // Must run after both system services are fetched, because the check reads
        // fingerprintManager and keyguardManager; any non-zero code is posted as it is and the
        // activity closes without scanning.
        int statusCode = checkFingerprintState();
        if (statusCode != 0) {
            messageHandler.sendEmptyMessage(statusCode);
            finish();
        } else {
            cancelled = false;
            // 准备签名对象并开始指纹识别
            new Thread() {
                @Override
                public void run() {
                    startAuthentication(createCryptoObject());
                }
            }.start();
        }

    }

    /**
     * 检测指纹开启状态
     */
    private int checkFingerprintState() {
        // Returns 0 only when every check passes; otherwise it returns the code of the first
        // failure in this order: below API M 26, no permission 27, no manager or hardware 28,
        // insecure keyguard 29, nothing enrolled 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                return 27;
            }

            boolean isHardwareDetected;

            try {
                if (fingerprintManager == null) {
                    return 28;
                } else {
                    // Called through reflection; any exception from the lookup or the call is
                    // treated like undetected hardware and gives 28.
                    Method isHardwareDetectedMethod = FingerprintManager.class
                            .getDeclaredMethod("isHardwareDetected");
                    isHardwareDetected = (Boolean) isHardwareDetectedMethod.invoke(fingerprintManager);
                }
            } catch (Exception e) {
                return 28;   // Hardware not detected
            }

            if (!isHardwareDetected) {
                return 28;   // Hardware not detected
            }

            if (!keyguardManager.isKeyguardSecure()) {     // No lock screen setup.
                return 29;
            }

            boolean hasEnrolledFingerprints;

            try {
                if (fingerprintManager == null) {
                    return 28;       // Fingerprint scanner not detected in Device
                } else {
                    // Same reflective pattern for enrolment, but a failure here gives 30 rather
                    // than 28.
                    Method hasEnrolledFingerprintsMethod = FingerprintManager.class
                            .getDeclaredMethod("hasEnrolledFingerprints");
                    hasEnrolledFingerprints = (Boolean) hasEnrolledFingerprintsMethod.invoke(fingerprintManager);
                }
            } catch (Exception e) {
                return 30;
            }

            if (!hasEnrolledFingerprints) {
                return 30;
            }
        } else {
            return 26;              //Android version not supported
        }

        return 0;
    }

    /**
     * stopAuthentication cancels the signal and drops it; onResume makes a new one.
     */
    private CancellationSignal cancellationSignal = new CancellationSignal();
    private FingerprintManager.CryptoObject scanCryptoObject;
    /**
     * One callback is shared by every authenticate call; because startAuthentication passes no
     * Handler, the framework delivers these events on the main thread, so they can touch views
     * directly.
     */
    private FingerprintManager.AuthenticationCallback authCallback = new FingerprintManager.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            // 多次指纹密码验证错误后
            retryCount++;
            LogHelper.debug("finger_log", "~~~~~~~~~~~~~~~~~~onAuthenticationError retrycount=" + retryCount + ",code=" + errorCode + ", msg=" + errString);
            // Errors 1 and 2 show the retry text and scan again; the third (retryCount 3) hides the scan
            // prompt and the switch-mode link and reports error 23.
            if (retryCount > 2) {
                authTitle.setVisibility(View.VISIBLE);
                authTitle.setTextColor(getResources().getColor(getResources().getIdentifier("error_red", "color", getPackageName())));
                authTitle.setText(getResources().getIdentifier("error_invalid_finger_retry_limit", "string", getPackageName()));
                userScanText.setVisibility(View.GONE);
                verticalLine.setVisibility(View.GONE);
                authTitleTop.setVisibility(View.GONE);
                changeLoginModeView.setVisibility(View.GONE);
                // Only the first report after the limit does anything, because the method checks
                // active and cancelled and then clears active.
                reportAuthenticationError();
            } else {
                authTitle.setTextColor(getResources().getColor(getResources().getIdentifier("error_red", "color", getPackageName())));
                authTitle.setText(getResources().getIdentifier("error_invalid_finger",
                        "string", getPackageName()));
                // Before the limit the scan restarts with the same CryptoObject, but not after
                // onPause has dropped the signal or after the flow has ended.
                if (cancellationSignal != null && !cancelled) {
                    startAuthentication(scanCryptoObject);
                }
            }

        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            // Help events only change the message; the scan keeps running and retryCount is
            // untouched.
            LogHelper.debug("finger_log", "code ： " + helpCode + "  msg: " + helpString);
            authTitle.setTextColor(getResources().getColor(getResources().getIdentifier("error_red", "color", getPackageName())));
            authTitle.setText(getResources().getIdentifier("error_invalid_finger",
                    "string", getPackageName()));
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            LogHelper.debug("finger_log", "~~~~~~~~~~~~~~~~~~~~~~fireOnSuccess");
            // Both flags are set before processing, so a later onResume will not rescan and
            // reportAuthenticationError stays silent.
            cancelled = true;
            active = false;
            //调用UAF模块处理
            FingerprintManager.CryptoObject cryptoObject = result.getCryptoObject();
            Object response;
            // The package name is passed as uviSeed, so the computed uvi depends on both the key
            // ID and the host package.
            if (type.equals(UafOperation.Reg.name())) {
                response = processRegistration(cryptoObject, getPackageName());
            } else {
                response = processSignature(cryptoObject, getPackageName());
            }
            // The response is posted with what 0 even when processing returned null after a
            // failure.
            messageHandler.sendMessage(messageHandler.obtainMessage(0, response));
            finish();
        }

        @Override
        public void onAuthenticationFailed() {
            // A finger that does not match leaves the scan listening, so unlike the error path
            // nothing is restarted and retryCount does not change.
            LogHelper.debug("finger_log", "~~~~~~~~~~~~~~~~~~~~~~onAuthenticationFailed");
            authTitle.setVisibility(View.VISIBLE);
            authTitle.setTextColor(getResources().getColor(getResources().getIdentifier("error_red", "color", getPackageName())));
            authTitle.setText(getResources().getIdentifier("error_invalid_finger",
                    "string", getPackageName()));
        }
    };

    public final void startAuthentication(FingerprintManager.CryptoObject cryptoObject) {
        // The CryptoObject is saved so the error retry and onResume can start a new scan with the
        // same initialized Signature; each call uses whatever cancellationSignal currently holds.
        scanCryptoObject = cryptoObject;
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, authCallback, null);
    }

    /**
     * 解析从服务器发送过来的UAF指令
     */
    private void loadKeyHandles(byte[] cmd) {
        // deserialize fills keyHandles, khAccessToken and the other signCommand fields that
        // processSignature later reads.
        signCommand.deserialize(cmd);
        // The list is replaced rather than added to, so handles from an earlier call never remain.
        matchedKeyHandles = new ArrayList<>();
        for (String keyHandle : signCommand.keyHandles) {
            KeyHandleRecord keyHandleRecord = FidoKeyUtils
                    .parseKeyHandle(keyHandle);
            // Handles that fail to parse or carry another access token are dropped; for example,
            // of three handles with one unparseable and one under a different token, only one is
            // kept.
            if (keyHandleRecord != null
                    && keyHandleRecord.accessToken.equals(signCommand.khAccessToken)) {
                matchedKeyHandles.add(keyHandleRecord);
            }
        }
    }


    /**
     * Requires registerCommand to have been deserialized by createCryptoObject. Returns status 7
     * if the attestation type is not supported, null if key generation, secCheck or the 15879
     * branch fails, and otherwise status 0 with the serialized assertion and the key handle
     * string.
     */
    final RegisterResponse processRegistration(FingerprintManager.CryptoObject cryptoObject, String uviSeed) {
        LogHelper.debug("finger_log", "~~~~~~~~~~~~~~~~~~~~~~~~~setp into doRegProcess ");

        RegisterResponse response = new RegisterResponse();
        // The attestation type is boxed to Short before the lookup, so it is compared against the
        // list's elements as Short objects.
        int index = AuthenticatorConstants.SUPPORTED_ATTESTATION_TYPES.indexOf(Short.valueOf(registerCommand.attestationType));
        if (index == -1) {
            response.statusCode = 7;
        } else {
            // The alias is the user name with the aaid string appended; the same alias is used for
            // the certificate chain here and by createCryptoObject and getPrivateKey.
            KeyPair userKeyPair = FidoKeyUtils.generateKeyPair(355, registerCommand.userName + "004D#0201");
            if (userKeyPair == null) {
                return null;
            }
            byte[] publicKey = FidoKeyUtils.encodePublicKey(userKeyPair);
            String privateKey = CryptoTools.encodePrivateKey(userKeyPair.getPrivate());
            //构造keyHandle
            KeyHandleRecord keyHandle = new KeyHandleRecord();
            keyHandle.accessToken = registerCommand.khAccessToken;
            keyHandle.privateKey = privateKey;
            keyHandle.userName = registerCommand.userName;
            String strKeyHandle = FidoKeyUtils
                    .serializeKeyHandle(keyHandle);

            TAG_UAFV1_KRD uafV1Krd = new TAG_UAFV1_KRD();
            uafV1Krd.aaid = "004D#0201";
            uafV1Krd.authenticatorVersion = 1;
            uafV1Krd.authenticationMode = 1;
            uafV1Krd.signatureAlgAndEncoding = 99;
            uafV1Krd.publicKeyAlgAndEncoding = 355;
            uafV1Krd.finalChallenge = registerCommand.finalChallenge;
            String appKeyID = null;
            // The key ID is the first 32 characters of the hex digest of the serialized key
            // handle; processSignature derives its key ID the same way.
            appKeyID = CryptoTools.digestHex(strKeyHandle);
            appKeyID = appKeyID.substring(0, 32);
            uafV1Krd.keyID = appKeyID;
            // A stored record is incremented and written back, so a stored 4 becomes 5 and the KRD
            // reports 5; with no record, a fresh one is inserted and the KRD reports 1.
            CounterRecord counterRecord = keyHandleDb.findRecord("004D#0201", appKeyID, registerCommand.userName);
            int signCounter = 1;
            if (counterRecord != null) {
                signCounter = counterRecord.getSignCounter() + 1;
                counterRecord.setSignCounter(signCounter);
                keyHandleDb.updateRecord(counterRecord);
            } else {
                CounterRecord counterRecordInit = new CounterRecord("004D#0201",
                        appKeyID, registerCommand.userName);
                keyHandleDb.insertRecord(counterRecordInit);
            }
            uafV1Krd.signCounter = signCounter;
            uafV1Krd.regCounter = 0;
            uafV1Krd.publicKey = publicKey;
            uafV1Krd.uvi = FidoKeyUtils
                    .computeUvi(uafV1Krd.keyID, uviSeed);
            // The KRD is serialized once, and these bytes are what both attestation branches sign,
            // so every KRD field must be set before this line.
            byte[] uafV1KrdBytes = uafV1Krd.serialize();

            TAG_UAFV1_REG_ASSERTION uafV1RegAssertion = new TAG_UAFV1_REG_ASSERTION();

            TAG_EXTENSION extension = null;
            TAG_EXTENSION2 extension2 = null;
            // Type 15879 builds a basic-full attestation from a signature produced through
            // CryptoTools.secCheck, plus the certificate-chain extension.
            if (registerCommand.attestationType == 15879) {
                byte[] signature = null;
                try {
                    // 指纹指令
                    Signature fpSignature = cryptoObject.getSignature();
                    // secCheck receives the path of a fidoTable file inside the app's private
                    // files directory.
                    String originDir = getFilesDir().getPath();
                    String fidoTablePath = originDir + "/fidoTable";
                    // 证书
                    if ("true".equals(registerCommand.extensions.get(0).data)) {
                        LogHelper.debug("finger_log", "~~~~~~~~~~~~~~~~~~~~~~~\u4e0b\u8f7d\u8bc1\u4e66");
                        // 证书P10
                        CertSubject subject = new CertSubject("CN=" + keyHandle.userName
                                + ",O=cfca" + System.currentTimeMillis() + ",OU=cfca,C=CN");
                        CertRequest certRequest = new CertRequest(
                                "SHA256withRSA", subject, userKeyPair.getPublic());
                        String localUser = registerCommand.userName + "004D#0201";
                        // base64url decode ivp1
                        byte[] ivpa = "I0SC8XmUeQLuAijjco52P4VVF1ie4vycdhn4SHufo2fawAeXwBokCiwQawHv1LYX_om"
                                .getBytes("ISO-8859-1");
                        ivpa = Base64.decode(ivpa, Base64.URL_SAFE | Base64.NO_WRAP);
                        // secCheck receives both the request's to-be-signed bytes and the KRD; it
                        // returns the KRD signature and a request signature, and the request
                        // signature is set on the request before it is encoded.
                        byte[] preHash = certRequest.getToBeSignedBytes();
                        SecCheckResult secCheckResult = CryptoTools
                                .secCheck(this, fidoTablePath,
                                        fpSignature, localUser, ivpa,
                                        preHash, uafV1KrdBytes);
                        // A null result ends registration with null, after the sign counter has
                        // already been stored.
                        if (secCheckResult == null) {
                            return null;
                        }
                        signature = secCheckResult.signature;
                        certRequest.setSignature(secCheckResult.requestSignature);
                        TAG_EXTENSION ext = new TAG_EXTENSION();
                        extension = ext;
                        ext.id = "encrypt";
                        ext.data = new String(Base64.encode(
                                certRequest.getEncoded(), Base64.DEFAULT));
                        //证书
                        Certificate[] certChain = CryptoTools
                                .getCertificateChain(registerCommand.userName + "004D#0201");
                        JSONArray certArray = new JSONArray();
                        for (Certificate cert : certChain) {
                            certArray.add(android.util.Base64.encodeToString(cert.getEncoded(), android.util.Base64.NO_WRAP));
                        }
                        TAG_EXTENSION2 cert = new TAG_EXTENSION2();
                        extension2 = cert;
                        cert.id = "cert";
                        String certStr = JSON.toJSONString(certArray);
                        cert.data = certStr;
                    } else {
                        // Without the certificate request, secCheck gets a null pre-hash and only
                        // its KRD signature is used.
                        SecCheckResult secCheckResult = CryptoTools
                                .secCheck(this, fidoTablePath,
                                        fpSignature, registerCommand.userName + "004D#0201",
                                        Base64.decode("I0SC8XmUeQLuAijjco52P4VVF1ie4vycdhn4SHufo2fawAeXwBokCiwQawHv1LYX_om"
                                                .getBytes("ISO-8859-1"), Base64.URL_SAFE | Base64.NO_WRAP),
                                        null, uafV1KrdBytes);
                        if (secCheckResult == null) {
                            return null;
                        }
                        signature = secCheckResult.signature;
                        Certificate[] certChain = CryptoTools
                                .getCertificateChain(registerCommand.userName + "004D#0201");
                        JSONArray certArray = new JSONArray();
                        for (Certificate cert : certChain) {
                            certArray.add(android.util.Base64.encodeToString(cert.getEncoded(), android.util.Base64.NO_WRAP));
                        }
                        TAG_EXTENSION2 cert = new TAG_EXTENSION2();
                        extension2 = cert;
                        cert.id = "cert";
                        String certStr = JSON.toJSONString(certArray);
                        cert.data = certStr;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                TAG_ATTESTATION_BASIC_FULL attestationBasicFull = new TAG_ATTESTATION_BASIC_FULL();
                attestationBasicFull.signature = signature;
                List<String> certificateList = new ArrayList<>();
                // A fixed base64 certificate is the only entry placed in the attestation
                // certificate list.
                String cert = "MIIBozCCAUigAwIBAgIIAz8qhPKt8vUwDAYIKoEcz1UBg3UFADAfMQswCQYDVQQGEwJDTjEQMA4GA1UEAwwHRklET19DQTAeFw0xOTAzMDcwOTA5MDVaFw0yNDAzMDYwOTA5MDVaMCsxCzAJBgNVBAYTAkNOMRwwGgYDVQQDDBNhbmRyb2lkX2Zpbmdlcl90ZXN0MFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0DQgAE9dBDqGanENFN4hws1yJdAkPAIVA57tmzd9cm/xCcivaDqWqwuogWmO1cihEtwMUQ9YYzZ7WLDbTW5SeoJ48Xe6NgMF4wHQYDVR0OBBYEFMVDsjSgwRT0+OSnM7Ms/gcPobvbMAwGA1UdEwEB/wQCMAAwHwYDVR0jBBgwFoAURTPvLET/tDZ6sqrGKIznv7jgJHcwDgYDVR0PAQH/BAQDAgcAMAwGCCqBHM9VAYN1BQADRwAwRAIgDfm+52Phx8+nGE9PFw4zcuKlkZgaN7ZJY2InfazlMlcCIDoF+SaCWf9BRQqZ/JxB+GahVUaDV8X4u3n9+8LyiWe5";
                certificateList.add(cert);
                attestationBasicFull.certificate = certificateList;
                uafV1RegAssertion.attestationBasicFull = attestationBasicFull;
                uafV1RegAssertion.extension = extension;
                uafV1RegAssertion.extension2 = extension2;
            }

            // Type 15880 builds a surrogate attestation, in which the Signature unlocked by the
            // fingerprint signs the KRD directly.
            if (registerCommand.attestationType == 15880) {
                byte[] signature = null;
                try {
                    // 指纹指令
                    Signature fpSignature = cryptoObject.getSignature();
                    // 证书
                    if ("true".equals(registerCommand.extensions.get(0).data)) {
                        // 证书P10
                        CertSubject subject = new CertSubject("CN=" + keyHandle.userName
                                + ",O=cfca" + System.currentTimeMillis() + ",OU=cfca,C=CN");
                        // This request is built with the scan-unlocked Signature passed in, and it
                        // is encoded before that same Signature is used on the KRD.
                        CertRequest certRequest = new CertRequest(
                                "SHA256withRSA", subject, userKeyPair.getPublic(), fpSignature);
                        TAG_EXTENSION ext = new TAG_EXTENSION();
                        extension = ext;
                        ext.id = "encrypt";
                        ext.data = new String(Base64.encode(
                                certRequest.getEncoded(), Base64.DEFAULT));
                        uafV1RegAssertion.extension = ext;
                        //证书
                        Certificate[] certChain = CryptoTools
                                .getCertificateChain(registerCommand.userName + "004D#0201");
                        JSONArray certArray = new JSONArray();
                        for (Certificate cert : certChain) {
                            certArray.add(android.util.Base64.encodeToString(cert.getEncoded(), android.util.Base64.NO_WRAP));
                        }
                        TAG_EXTENSION2 cert = new TAG_EXTENSION2();
                        extension2 = cert;
                        cert.id = "cert";
                        String certStr = JSON.toJSONString(certArray);
                        cert.data = certStr;
                        // The KRD is signed last with the same Signature object, after the request
                        // and the certificate extension exist.
                        fpSignature.update(uafV1KrdBytes);
                        signature = fpSignature.sign();
                    } else {
                        Certificate[] certChain = CryptoTools
                                .getCertificateChain(registerCommand.userName + "004D#0201");
                        JSONArray certArray = new JSONArray();
                        for (Certificate cert : certChain) {
                            certArray.add(android.util.Base64.encodeToString(cert.getEncoded(), android.util.Base64.NO_WRAP));
                        }
                        TAG_EXTENSION2 cert = new TAG_EXTENSION2();
                        extension2 = cert;
                        cert.id = "cert";
                        String certStr = JSON.toJSONString(certArray);
                        cert.data = certStr;
                        fpSignature.update(uafV1KrdBytes);
                        signature = fpSignature.sign();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TAG_ATTESTATION_BASIC_SURROGATE attestationBasicSurrogate = new TAG_ATTESTATION_BASIC_SURROGATE();
                attestationBasicSurrogate.signature = signature;
                uafV1RegAssertion.attestationBasicSurrogate = attestationBasicSurrogate;
                uafV1RegAssertion.extension= extension;
                uafV1RegAssertion.extension2 = extension2;
            }
            // The KRD is attached whichever attestation branch ran; for any other supported type,
            // the assertion carries only the KRD.
            uafV1RegAssertion.uafv1Krd = uafV1Krd;
            response.statusCode = 0;
            response.assertion = uafV1RegAssertion.serialize();
            response.keyHandle = strKeyHandle;

        }
        return response;
    }

    /**
     * Relies on createCryptoObject having run loadKeyHandles. With no matches it returns status 2;
     * with several it returns the user name and key handle pairs without signing; with exactly one
     * it builds, counts and signs the signed-data block.
     */
    final SignResponse processSignature(FingerprintManager.CryptoObject cryptoObject, String uviSeed) {
        LogHelper.debug("finger_log", "~~~~~~~~~~~~~~~~~~~~~~~setp into doSignProcess ");
        SignResponse response = new SignResponse();
        String transactionContent = signCommand.transactionContent;
        List<TAG_EXTENSION> extensions = signCommand.extensions;
        if (matchedKeyHandles.size() == 0) {
            response.statusCode = 2;
        } else if (matchedKeyHandles.size() > 1) {
            // In this branch nothing is signed and statusCode is left at SignResponse's default.
            List<TAG_USERNAME_AND_KEYHANDLE> userNameAndKeyHandles = new ArrayList<>();
            for (KeyHandleRecord record : matchedKeyHandles) {
                String userName = record.userName;
                String keyHandle = FidoKeyUtils
                        .serializeKeyHandle(record);
                TAG_USERNAME_AND_KEYHANDLE userNameAndKeyHandle = new TAG_USERNAME_AND_KEYHANDLE();
                userNameAndKeyHandle.keyHandle = keyHandle;
                userNameAndKeyHandle.userName = userName;
                userNameAndKeyHandles.add(userNameAndKeyHandle);
            }
            response.userNameAndKeyHandle = userNameAndKeyHandles;
        } else if (matchedKeyHandles.size() == 1) {
            KeyHandleRecord keyHandleRecord = matchedKeyHandles.get(0);
            String keyHandle = FidoKeyUtils
                    .serializeKeyHandle(keyHandleRecord);
            TAG_UAFV1_SIGNED_DATA tagUafV1SignedData = new TAG_UAFV1_SIGNED_DATA();
            String keyID = null;
            // Mode 1 is the default; non-empty transaction content switches it to 2 and stores the
            // SHA256 hash of that content.
            tagUafV1SignedData.authenticationMode = 1;
            if (TransactionUtils.isNotEmpty(transactionContent)) {
                tagUafV1SignedData.tcHash = CryptoTools.digest(
                        transactionContent, "SHA256");
                tagUafV1SignedData.authenticationMode = 2;
            }
            tagUafV1SignedData.aaid = "004D#0201";
            tagUafV1SignedData.authenticatorVersion = 1;
            tagUafV1SignedData.signatureAlgAndEncoding = 99;
            tagUafV1SignedData.authnrNonce = CryptoTools.generateNonce();
            tagUafV1SignedData.finalChallenge = signCommand.finalChallenge;
            // tcHash is only ever set together with mode 2, so it ends up null exactly when the
            // mode is 1.
            if (tagUafV1SignedData.authenticationMode == 1) {
                tagUafV1SignedData.tcHash = null;
            }
            // Uses the same digest-and-truncate rule as registration, so a handle that serializes
            // to the same string maps to the same counter record; the raw key ID is used for the
            // lookup and the uvi, and the formatted form goes into the signed data.
            keyID = CryptoTools.digestHex(keyHandle);
            keyID = keyID.substring(0, 32);
            tagUafV1SignedData.keyID = TransactionUtils.formatKeyId(keyID);
            // Counter handling matches registration: a stored value n becomes n+1, and a missing
            // record is inserted while 1 is reported.
            CounterRecord counterRecord = keyHandleDb.findRecord("004D#0201", keyID, keyHandleRecord.userName);
            int signCounter = 1;
            if (counterRecord != null) {
                signCounter = counterRecord.getSignCounter() + 1;
                counterRecord.setSignCounter(signCounter);
                keyHandleDb.updateRecord(counterRecord);
            } else {
                CounterRecord counterRecordInit = new CounterRecord("004D#0201",
                        keyID, keyHandleRecord.userName);
                keyHandleDb.insertRecord(counterRecordInit);
            }
            tagUafV1SignedData.signCounter = signCounter;
            tagUafV1SignedData.uvi = FidoKeyUtils
                    .computeUvi(keyID, uviSeed);

            // Serialized before signing, so every signed-data field, counter included, must
            // already be set.
            byte[] signedData = tagUafV1SignedData.serialize();
            TAG_UAFV1_AUTH_ASSERTION assertion = new TAG_UAFV1_AUTH_ASSERTION();
            byte[] signature = null;
            TAG_EXTENSION extension = null;
            try {
                KeyPair userKeyPair = FidoKeyUtils.generateKeyPair(355, keyHandleRecord.userName + "004D#0201");
                Signature fpSignature = cryptoObject.getSignature();
                FidoKeyUtils.encodePublicKey(userKeyPair);
                // Only a list of exactly three extensions whose third data parses as true takes
                // the certificate-request path: the request gets the scan-unlocked Signature, and
                // the assertion signature stays null.
                if (extensions != null && extensions.size() == 3) {
                    if (Boolean.parseBoolean(extensions.get(2).data)) {
                        CertSubject subject = new CertSubject("CN=" + keyHandleRecord.userName
                                + ",O=cfca" + System.currentTimeMillis() + ",OU=cfca,C=CN");
                        CertRequest certRequest = new CertRequest(
                                "SHA256withRSA", subject, userKeyPair.getPublic(), fpSignature);
                        TAG_EXTENSION ext = new TAG_EXTENSION();
                        extension = ext;
                        ext.id = "p10";
                        ext.data = new String(Base64.encode(
                                certRequest.getEncoded(), Base64.DEFAULT));
                    } else {
                        fpSignature.update(signedData);
                        signature = fpSignature.sign();
                    }
                } else {
                    fpSignature.update(signedData);
                    signature = fpSignature.sign();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // In the certificate-request path this assertion carries the p10 extension and a null
            // signature; in every other path the extension is null.
            assertion.signedData = tagUafV1SignedData;
            assertion.signature = signature;
            assertion.extension = extension;
            response.assertion = assertion.serialize();
            response.statusCode = 0;
        }
        return response;
    }

    public final void stopAuthentication() {
        // A second call does nothing, because the signal is null after the first, e.g. onPause
        // after back press or switch mode. onResume restarts scanning unless cancelled.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground stops the scan and drops the signal, which tells onResume to
        // start a new one.
        stopAuthentication();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the signal is still the one made by the field initializer, so no
        // second scan starts; after a pause it is null, and a fresh signal plus scanCryptoObject
        // restart scanning.
        if (cancellationSignal == null && !cancelled) {
            cancellationSignal = new CancellationSignal();
            startAuthentication(scanCryptoObject);
        }
    }


    @Override
    public void onBackPressed() {
        // cancelled is set before stopping so that the coming pause and resume do not start
        // another scan; this posts 18, just like the cancel button.
        cancelled = true;
        stopAuthentication();
        messageHandler.sendEmptyMessage(18);
        finish();
    }

    /**
     * 根据操作类型准备用于指纹认证的签名对象
     */
    @SneakyThrows
    private FingerprintManager.CryptoObject createCryptoObject() {
        // For Reg it deserializes registerCommand and creates the key pair under the user alias
        // with the final challenge; for Auth it takes a private key only when exactly one handle
        // matches. Otherwise it returns null, and SneakyThrows lets checked exceptions escape on
        // the background thread.
        LogHelper.debug("finger_log", "~~~~~~~~~~~~~~~~~~~~~~~~~setp into deregisterCommand");
        // The success callback gets back this same SHA256withRSA Signature instance, and the
        // processing methods sign with it.
        Signature signature = Signature.getInstance("SHA256withRSA");
        LogHelper.debug("finger_log", "~~~~~~~~~~~~~~~~~~~~~~~~~~setp into getPrivateHandle" + type);
        PrivateKey privateKey;
        if (type.equals(UafOperation.Reg.name())) {
            registerCommand.deserialize(fidoCmd);
            privateKey = FidoKeyUtils.createKeyPair(99, registerCommand.userName + "004D#0201", this,
                    registerCommand.finalChallenge).getPrivate();
        } else {
            privateKey = null;
        }
        // This is a separate check rather than an else; for Reg the private key is already set and
        // this test is false.
        if (type.equals(UafOperation.Auth.name())) {
            loadKeyHandles(fidoCmd);
            if (matchedKeyHandles.size() == 1) {
                privateKey = FidoKeyUtils.getPrivateKey(matchedKeyHandles.get(0).userName + "004D#0201");
            }
        }
        if (privateKey == null) {
            return null;
        }
        LogHelper.debug("finger_log", "~~~~~~~~~~~~~~~~~~~~~~~~~setp into getPrivateHandle" + privateKey.getEncoded());
        // The Signature is initialized for signing before it is wrapped; after a successful scan,
        // the callback's CryptoObject returns it ready for update and sign.
        signature.initSign(privateKey);
        return new FingerprintManager.CryptoObject(signature);
    }

    /**
     * 通知指纹认证错误，并显示退出布局
     */
    private void reportAuthenticationError() {
        // The error is sent as short 23 under the key ERROR through the SDK's error callback, not
        // through messageHandler; clearing active afterwards blocks any repeat, and the exit
        // layout is shown.
        if (active && !cancelled) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putShort("ERROR", (short) 23);
            message.setData(bundle);
            FIDOUISDK.getErrorCallback().sendMessage(message);
            exitLayout.setVisibility(View.VISIBLE);
            active = false;
        }
    }
}
