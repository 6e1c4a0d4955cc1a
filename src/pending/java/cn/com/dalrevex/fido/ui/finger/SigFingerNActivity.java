/*
 * Runs a fingerprint-gated FIDO UAF authenticator screen. onCreate checks that fingerprint
 * authentication can be used; if not, it sends a numeric code to the SDK handler and finishes, and
 * otherwise it starts a FingerprintStartThread. createCryptoObject reads the intent's command
 * bytes as a register or sign command, chosen by the "type" extra, and initialises a Signature
 * over the matching private key. startAuthentication hands that Signature to FingerprintManager
 * together with the shared cancellation signal. buildRegisterResponse and buildSignResponse take a
 * CryptoObject and use its Signature to sign the key registration data or the signed data, raising
 * a per-key counter in CounterStore each time.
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
import cn.com.dalrevex.fido.common.AuthenticatorMetadata;
import cn.com.dalrevex.fido.db.CounterStore;
import cn.com.dalrevex.fido.ui.FIDOUISDK;
import cn.com.dalrevex.fido.util.CryptoTools;
import cn.com.dalrevex.fido.util.FidoKeyUtils;
import cn.com.dalrevex.fido.util.TransactionUtils;
import cn.com.dalrevex.fido.util.asn1.x500.CertSubject;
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

public class SigFingerNActivity extends Activity {
    /**
     * Holds counter records keyed by AAID string, hex key ID and user name; both response builders
     * read and advance it, so it is created in onCreate before either can run.
     */
    private CounterStore counterStore;
    TextView changeLoginModeView;
    View verticalLineView;
    RelativeLayout exitLayout;
    TextView authTitleView;
    TextView userScanTextView;
    TextView authTitleTopView;

    /**
     * SDK handler that receives plain status codes via sendEmptyMessage: 26 to 30 when the startup
     * check fails and 18 on back press.
     */
    Handler handler;

    /**
     * While true, reportFingerprintError may report; it clears the flag after the first report,
     * and disableErrorReport clears it too, so at most one error is sent.
     */
    boolean errorEnabled = true;
    /**
     * Set by back press or markExiting; while true, onResume does not restart listening and
     * reportFingerprintError stays silent.
     */
    boolean exiting = false;

    /**
     * Compared with UafOperation.Reg and UafOperation.Auth names in createCryptoObject; fidoCmd is
     * the serialized command it parses.
     */
    String type = null;
    byte[] fidoCmd = null;

    /**
     * A non-null signal means a listening session may be running; cancelAuthentication cancels and
     * nulls it, and onResume treats null as the cue to start again.
     */
    private CancellationSignal cancellationSignal;
    /**
     * Filled by loadKeyHandles with only the handles that match the command's access token;
     * buildSignResponse branches on its size.
     */
    List<KeyHandleRecord> keyHandleRecords = new ArrayList<>();
    SignCommand signCommand = new SignCommand();
    RegisterCommand registerCommand = new RegisterCommand();

    int retries = 0;

    private KeyguardManager keyguardManager;
    FingerprintManager fingerprintManager;

    // Marks the activity as leaving so that no further results are reported
    static boolean markExiting(SigFingerNActivity activity) {
        activity.exiting = true;
        return true;
    }

    // Suppresses any further error report
    static boolean disableErrorReport(SigFingerNActivity activity) {
        activity.errorEnabled = false;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the startup check so the first startAuthentication call already has a
        // signal that onPause can cancel.
        cancellationSignal = new CancellationSignal();
        counterStore = new CounterStore(getApplicationContext());
        // Layout and view ids are looked up by resource name at runtime instead of generated
        // constants, so the host package must provide these names.
        setContentView(getResources().getIdentifier("activity_finger", "layout", getPackageName()));
        type = getIntent().getStringExtra("type");
        fidoCmd = getIntent().getByteArrayExtra("fidoCmd");

        authTitleView = findViewById(getResources().getIdentifier("authTitle", "id", getPackageName()));
        userScanTextView = findViewById(getResources().getIdentifier("user_scan_text", "id", getPackageName()));
        authTitleTopView = findViewById(getResources().getIdentifier("authTitle_top", "id", getPackageName()));
        exitLayout = findViewById(getResources().getIdentifier("exit_layout", "id", getPackageName()));
        verticalLineView = findViewById(getResources().getIdentifier("vertical_line", "id", getPackageName()));

        changeLoginModeView = findViewById(getResources().getIdentifier("change_login_mode", "id", getPackageName()));
        changeLoginModeView.setOnClickListener(new ChangeLoginModeClickListener(this));

        View cancel = findViewById(getResources().getIdentifier("btn_cancel", "id", getPackageName()));
        cancel.setOnClickListener(new CancelClickListener(this));


        // Taken from the SDK singleton, so codes sent here go to whatever handler the SDK holds.
        handler = FIDOUISDK.getHandler();

        fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // A result of 0 means every check passed; any other value is the first failing check's
        // code.
        int code = checkFingerprint();
        if (code == 0) {
            // Cleared here so a fresh screen is not treated as leaving before listening starts.
            exiting = false;
            new FingerprintStartThread(this).start();
        } else {
            // The failure code is the only result the caller gets; the activity finishes without
            // ever prompting.
            handler.sendEmptyMessage(code);
            finish();
        }
    }

    /**
     * Returns 0 or the code of the first failed check, in this order: 26 below Android M, 27
     * permission not granted, 28 no manager or no hardware, 29 no secure lock screen, 30 no
     * enrolled fingerprint.
     */
    private int checkFingerprint() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = checkSelfPermission(Manifest.permission.USE_FINGERPRINT);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                return 27;
            }

            try {
                if (fingerprintManager == null) {
                    return 28;
                }

                // The method is called by reflection, so any exception while finding or invoking
                // it is reported as 28, the same as missing hardware.
                Method isHardwareDetectedMethod = FingerprintManager.class.getDeclaredMethod("isHardwareDetected");
                if (!(Boolean) isHardwareDetectedMethod.invoke(fingerprintManager)) {
                    return 28;
                }
            } catch (Exception ex) {
                return 28;
            }

            // Checked before enrollment, so a device with no lock screen gets 29 even if
            // fingerprints are enrolled.
            if (!keyguardManager.isKeyguardSecure()) {
                // no secure lock screen set up
                return 29;
            }
            try {
                if (fingerprintManager == null) {
                    return 28;
                }

                // Reflection again; any exception here is reported as 30, the same as no enrolled
                // fingerprint.
                Method hasFpMethod = FingerprintManager.class.getDeclaredMethod("hasEnrolledFingerprints");
                if (!(Boolean) hasFpMethod.invoke(fingerprintManager)) {
                    return 30;
                }
            } catch (Exception ex) {
                return 30;
            }

        } else {
            return 26;
        }
        return 0;
    }

    /**
     * Built when the instance is constructed, so one callback object, tied to this activity,
     * serves every restarted session.
     */
    private FingerprintManager.AuthenticationCallback authCallback = new FingerprintAuthCallback(this);

    public final void startAuthentication(FingerprintManager.CryptoObject cryptoObject) {
        // Uses the current cancellationSignal field, so a later cancelAuthentication stops this
        // session; flags are 0 and no callback handler is given.
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0 /* flags */, authCallback, null);
    }

    /**
     * Parses the sign command, then keeps each key handle that parses to a record whose
     * khAccessToken equals the command's. Example: of three handles, one unparseable and one with
     * another token, one record is kept.
     */
    private void loadKeyHandles(byte[] fidoAuthenticationRequest) {
        signCommand.deserialize(fidoAuthenticationRequest);
        // A new list replaces the old one, so records from an earlier call never mix with this
        // command's.
        keyHandleRecords = new ArrayList<>();
        for (String keyHandle : signCommand.keyHandles) {
            KeyHandleRecord record = FidoKeyUtils.parseKeyHandle(keyHandle);
            if (record == null) {
                continue;
            }
            if (!record.khAccessToken.equals(signCommand.khAccessToken)) continue;
            keyHandleRecords.add(record);
        }
    }

    /**
     * Returns statusCode 7 for an unsupported attestation type and null when secCheck yields
     * nothing or any step throws; otherwise returns status 0 with the serialized assertion and the
     * new key handle.
     */
    final RegisterResponse buildRegisterResponse(FingerprintManager.CryptoObject cryptoObject, String type) {

        RegisterResponse registerResponse = new RegisterResponse();
        if (AuthenticatorMetadata.supportedAttestationTypes.indexOf(registerCommand.attestationType) == -1) {
            registerResponse.statusCode = 7;
            return registerResponse;
        }

        // The key pair is made under the alias user name plus AAID; the same 355 value is written
        // below as publicKeyAlgAndEncoding.
        KeyPair keyPair = FidoKeyUtils.generateKeyPair(355, registerCommand.userName + "004D" + "#" + "1201");

        byte[] publicKey = FidoKeyUtils.encodePublicKey(keyPair);
        String privateKey = CryptoTools.encodePrivateKey(keyPair.getPrivate());

        KeyHandleRecord record = new KeyHandleRecord();
        record.khAccessToken = registerCommand.khAccessToken;
        record.privateKey = privateKey;
        record.userName = registerCommand.userName;

        // The key handle is encoded from the record, which carries the access token, the encoded
        // private key and the user name; loadKeyHandles later parses it back.
        String keyHandle = FidoKeyUtils.encodeKeyHandle(record);

        TAG_UAFV1_KRD krd = new TAG_UAFV1_KRD();
        krd.aaid = "004D" + "#" + "1201";
        krd.authenticatorVersion = 1;
        krd.authenticationMode = 1;
        krd.signatureAlgAndEncoding = 0x0065;
        krd.publicKeyAlgAndEncoding = 355;

        krd.finalChallenge = registerCommand.finalChallenge;
        // The key ID is the first 32 hex characters of the key handle's hash; buildSignResponse
        // derives it the same way, so both reach the same counter record.
        krd.keyID = CryptoTools.hashToHex(keyHandle).substring(0, 32);

        // An existing record is raised by one and saved, for example stored 4 gives signCounter 5;
        // a missing record is inserted and signCounter is 1.
        CounterRecord counterRecord = counterStore.find("004D" + "#" + "1201", krd.keyID, registerCommand.userName);
        int count = 1;
        if (counterRecord != null) {
            count = counterRecord.getCounter() + 1;
            counterRecord.setCounter(count);
            counterStore.update(counterRecord);
        } else {
            counterRecord = new CounterRecord("004D" + "#" + "1201", krd.keyID, registerCommand.userName);
            counterStore.insert(counterRecord);
        }
        krd.signCounter = count;
        krd.regCounter = 0x00;
        krd.publicKey = publicKey;
        krd.uvi = FidoKeyUtils.computeUvi(krd.keyID, type);

        // Serialized only after every field is set, because these bytes are what secCheck signs as
        // dst.
        byte[] krdRaw = krd.serialize();

        TAG_UAFV1_REG_ASSERTION tag_uafv1_reg_assertion = new TAG_UAFV1_REG_ASSERTION();
        // Attestation type 15879 builds a full attestation with certificate extensions; 15880,
        // handled below, builds a surrogate one.
        if (registerCommand.attestationType == 15879) {
            byte[] fullSig = null;
            TAG_EXTENSION extension = null;
            TAG_EXTENSION2 extension2 = null;
            try {

                // The Signature comes from the CryptoObject that was passed to the fingerprint
                // prompt.
                Signature signature = (Signature) cryptoObject.getSignature();
                String fidoTablePath = getFilesDir().getPath() + "/fidoTable";
                // When the first extension's data is "true", a certificate request is built as
                // well, and its data is passed to secCheck next to the KRD.
                if ("true".equals(registerCommand.extensions.get(0).data)) {
                    CertSubject certSubject = new CertSubject("CN=" + record.userName + ",O=cfca" + System.currentTimeMillis() + ",OU=cfca,C=CN");
                    CertRequest certRequest = new CertRequest("SHA256withRSA", certSubject, keyPair.getPublic());
                    String key = registerCommand.userName + "004D" + "#" + "1201";
                    byte[] container = Base64.decode("V-ZoTI0SC8XmUeQLuAijjco52P4VVFnn0gIT_FG6uxursprQa5PJGYZm2H138D0z".getBytes("ISO-8859-1"), Base64.URL_SAFE | Base64.NO_WRAP);
                    byte[] source = certRequest.getDataToSign();
                    byte[] dst = krdRaw;
                    // secCheck gets the table path, the Signature, the key alias, the decoded
                    // container, the request data and the KRD bytes; its result carries both the
                    // KRD signature and the request signature.
                    SecCheckResult result = CryptoTools.secCheck(this, fidoTablePath, signature, key, container, source, dst);
                    // A null result ends registration with null rather than a status response.
                    if (result == null)
                        return null;
                    fullSig = result.signature;
                    certRequest.setSignature(result.requestSignature);
                    extension = new TAG_EXTENSION();
                    extension.id = "encrypt";
                    // Base64.DEFAULT inserts line breaks, unlike the NO_WRAP encoding of the chain
                    // certificates below.
                    extension.data = new String(Base64.encode(certRequest.getEncoded(), Base64.DEFAULT));

                    //certificate
                    Certificate[] certs = CryptoTools.getCertificateChain(registerCommand.userName + "004D" + "#" + "1201");
                    // Builds a JSON array of the NO_WRAP Base64 DER certificates in the chain
                    // stored under the user name plus AAID alias.
                    JSONArray array = new JSONArray();
                    for (Certificate c : certs) {
                        array.add(Base64.encodeToString(c.getEncoded(), Base64.NO_WRAP));
                    }
                    extension2 = new TAG_EXTENSION2();
                    extension2.id = "cert";
                    extension2.data = JSON.toJSONString(array);
                } else {
                    // Without a certificate request the source argument is null and only the KRD
                    // is signed.
                    SecCheckResult result = CryptoTools.secCheck(this, fidoTablePath, signature,
                            registerCommand.userName + "004D" + "#" + "1201",
                            Base64.decode("V-ZoTI0SC8XmUeQLuAijjco52P4VVFnn0gIT_FG6uxursprQa5PJGYZm2H138D0z".getBytes("ISO-8859-1"), Base64.URL_SAFE | Base64.NO_WRAP), null,
                            krdRaw);
                    if (result == null)
                        return null;
                    fullSig = result.signature;
                    //certificate
                    Certificate[] certs = CryptoTools.getCertificateChain(registerCommand.userName + "004D" + "#" + "1201");
                    JSONArray array = new JSONArray();
                    for (Certificate c : certs) {
                        array.add(Base64.encodeToString(c.getEncoded(), Base64.NO_WRAP));
                    }
                    extension2 = new TAG_EXTENSION2();
                    extension2.id = "cert";
                    extension2.data = JSON.toJSONString(array);

                }

            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }

            // The full attestation always holds the secCheck signature and one fixed certificate
            // string, whichever branch ran.
            TAG_ATTESTATION_BASIC_FULL attestation_basic_full = new TAG_ATTESTATION_BASIC_FULL();
            attestation_basic_full.signature = fullSig;
            List<String> certsBase64String = new ArrayList<>();
            String certBase64 = "MIIBozCCAUigAwIBAgIIAz8qhPKt8vUwDAYIKoEcz1UBg3UFADAfMQswCQYDVQQGEwJDTjEQMA4GA1UEAwwHRklET19DQTAeFw0xOTAzMDcwOTA5MDVaFw0yNDAzMDYwOTA5MDVaMCsxCzAJBgNVBAYTAkNOMRwwGgYDVQQDDBNhbmRyb2lkX2Zpbmdlcl90ZXN0MFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0DQgAE9dBDqGanENFN4hws1yJdAkPAIVA57tmzd9cm/xCcivaDqWqwuogWmO1cihEtwMUQ9YYzZ7WLDbTW5SeoJ48Xe6NgMF4wHQYDVR0OBBYEFMVDsjSgwRT0+OSnM7Ms/gcPobvbMAwGA1UdEwEB/wQCMAAwHwYDVR0jBBgwFoAURTPvLET/tDZ6sqrGKIznv7jgJHcwDgYDVR0PAQH/BAQDAgcAMAwGCCqBHM9VAYN1BQADRwAwRAIgDfm+52Phx8+nGE9PFw4zcuKlkZgaN7ZJY2InfazlMlcCIDoF+SaCWf9BRQqZ/JxB+GahVUaDV8X4u3n9+8LyiWe5";
            certsBase64String.add(certBase64);
            attestation_basic_full.certificate = certsBase64String;
            tag_uafv1_reg_assertion.attestationBasicFull = attestation_basic_full;
            tag_uafv1_reg_assertion.extension = extension;
            tag_uafv1_reg_assertion.extension2 = extension2;
        }
        // The surrogate branch attaches only the optional request extension; it builds no
        // certificate chain extension.
        if (registerCommand.attestationType == 15880) {
            byte[] signature1 = null;
            TAG_EXTENSION extension = null;
            try {

                Signature signature = (Signature) cryptoObject.getSignature();
                String fidoTablePath = getFilesDir().getPath() + "/fidoTable";
                if ("true".equals(registerCommand.extensions.get(0).data)) {
                    CertSubject certSubject = new CertSubject("CN=" + record.userName + ",O=cfca" + System.currentTimeMillis() + ",OU=cfca,C=CN");
                    CertRequest certRequest = new CertRequest("SHA256withRSA", certSubject, keyPair.getPublic());
                    String key = registerCommand.userName + "004D" + "#" + "1201";
                    byte[] container = Base64.decode("V-ZoTI0SC8XmUeQLuAijjco52P4VVFnn0gIT_FG6uxursprQa5PJGYZm2H138D0z".getBytes("ISO-8859-1"), Base64.URL_SAFE | Base64.NO_WRAP);
                    byte[] source = certRequest.getDataToSign();
                    SecCheckResult result = CryptoTools.secCheck(this, fidoTablePath, signature, key, container, source, krdRaw);
                    if (result != null) {
                        signature1 = result.signature;
                        certRequest.setSignature(result.requestSignature);
                        extension = new TAG_EXTENSION();
                        extension.id = "encrypt";
                        extension.data = new String(Base64.encode(certRequest.getEncoded(), Base64.DEFAULT));
                        tag_uafv1_reg_assertion.extension = extension;
                    } else {
                        return null;
                    }
                } else {
                    SecCheckResult result = CryptoTools.secCheck(this, fidoTablePath, signature,
                            registerCommand.userName + "004D" + "#" + "1201",
                            Base64.decode("V-ZoTI0SC8XmUeQLuAijjco52P4VVFnn0gIT_FG6uxursprQa5PJGYZm2H138D0z".getBytes("ISO-8859-1"), Base64.URL_SAFE | Base64.NO_WRAP), null,
                            krdRaw);
                    if (result == null)
                        return null;
                    signature1 = result.signature;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }

            TAG_ATTESTATION_BASIC_SURROGATE attestation_basic_surrogate = new TAG_ATTESTATION_BASIC_SURROGATE();
            attestation_basic_surrogate.signature = signature1;
            tag_uafv1_reg_assertion.attestationBasicSurrogate = attestation_basic_surrogate;
            // Overwrites the extension set inside the try with the local value, which stays null
            // when no certificate request was built.
            tag_uafv1_reg_assertion.extension = extension;
        }
        // The KRD is attached for every supported type; a supported type other than these two
        // yields an assertion holding only the KRD.
        tag_uafv1_reg_assertion.uafv1Krd = krd;
        registerResponse.statusCode = 0;
        registerResponse.assertion = tag_uafv1_reg_assertion.serialize();
        registerResponse.keyHandle = keyHandle;
        return registerResponse;
    }

    /**
     * No matching records gives statusCode 2. Several records give only a user-name and key-handle
     * list for choosing, with no signing. Exactly one record is signed, and a signing failure
     * returns null.
     */
    final SignResponse buildSignResponse(FingerprintManager.CryptoObject cryptoObject, String type) {
        SignResponse signResponse = new SignResponse();
        String text = signCommand.transactionContent;
        if (keyHandleRecords.size() == 0) // NO_KEY_HANDLES_FOUND
        {
            signResponse.statusCode = 2;
            return signResponse;
        }

        if (keyHandleRecords.size() > 1) {
            List<TAG_USERNAME_AND_KEYHANDLE> usernameAndKeyHandles = new ArrayList<TAG_USERNAME_AND_KEYHANDLE>();
            for (KeyHandleRecord khRecord : keyHandleRecords) {
                String userName = khRecord.userName;
                String keyHandle = FidoKeyUtils.encodeKeyHandle(khRecord);
                TAG_USERNAME_AND_KEYHANDLE ukh = new TAG_USERNAME_AND_KEYHANDLE();
                ukh.keyHandle = keyHandle;
                ukh.userName = userName;
                usernameAndKeyHandles.add(ukh);
            }
            signResponse.userNameAndKeyHandle = usernameAndKeyHandles;
        } else if (keyHandleRecords.size() == 1) {
            KeyHandleRecord khRecord = keyHandleRecords.get(0);
            String keyHandle = FidoKeyUtils.encodeKeyHandle(khRecord);
            TAG_UAFV1_SIGNED_DATA signedData = new TAG_UAFV1_SIGNED_DATA();
            signedData.authenticationMode = 1;
            // Non-empty transaction text moves the mode to 2 and stores its SHA256 hash; with
            // empty text the mode stays 1.
            if (TransactionUtils.isNotEmpty(text)) {
                signedData.tcHash = CryptoTools.hash(text, "SHA256");
                signedData.authenticationMode = 2;
            }
            TAG_UAFV1_AUTH_ASSERTION tag_uafv1_s_assertion = new TAG_UAFV1_AUTH_ASSERTION();

            signedData.aaid = "004D" + "#" + "1201";
            signedData.authenticatorVersion = 1;

            signedData.signatureAlgAndEncoding = 0x0065;
            signedData.authnrNonce = CryptoTools.generateNonce();
            signedData.finalChallenge = signCommand.finalChallenge;

            // Mode 1 means no transaction, so tcHash is cleared before serialization.
            if (signedData.authenticationMode == 1) {
                signedData.tcHash = null;
            }

            // Same derivation as registration; the plain hex ID is used for the counter lookup and
            // encodeKeyId's form goes into signedData.
            String keyID = CryptoTools.hashToHex(keyHandle).substring(0, 32);
            signedData.keyID = TransactionUtils.encodeKeyId(keyID);
            // Counter handling matches registration: an existing record is raised by one, a new
            // one is inserted and the count starts at 1.
            CounterRecord counterRecord = counterStore.find("004D" + "#" + "1201", keyID,
                    khRecord.userName);
            int count = 1;
            if (counterRecord != null) {
                count = counterRecord.getCounter() + 1;
                counterRecord.setCounter(count);
                counterStore.update(counterRecord);
            } else {
                counterRecord = new CounterRecord("004D" + "#" + "1201", keyID,
                        khRecord.userName);
                counterStore.insert(counterRecord);
            }
            signedData.signCounter = count;
            signedData.uvi = FidoKeyUtils.computeUvi(keyID, type);

            signedData.serialize();
            byte[] signature = null;
            try {
                // With transaction content the content bytes themselves are signed, which matches
                // the NONEwithRSA choice in createCryptoObject; otherwise the serialized signed
                // data is signed under SHA256withRSA.
                if (signCommand.transactionContent != null && !"".equals(signCommand.transactionContent)) {
                    Signature signature1 = (Signature) cryptoObject.getSignature();
                    byte[] data = TransactionUtils.toBytes(signCommand.transactionContent);
                    signature1.update(data);
                    signature = signature1.sign();
                } else {
                    byte[] data = signedData.serialize();
                    Signature signature1 = (Signature) cryptoObject.getSignature();
                    signature1.update(data);
                    signature = signature1.sign();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }


            tag_uafv1_s_assertion.signedData = signedData;
            tag_uafv1_s_assertion.signature = signature;
            tag_uafv1_s_assertion.extension = null;
            signResponse.assertion = tag_uafv1_s_assertion.serialize();
            signResponse.statusCode = 0;
        }
        return signResponse;
    }

    // 取消指纹监听
    public final void cancelAuthentication() {
        // Cancels and nulls the signal so onResume can tell a session was stopped; a second call
        // does nothing.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Set before cancelling so onResume does not restart and no error is reported; the caller
        // receives code 18.
        exiting = true;
        cancelAuthentication();
        handler.sendEmptyMessage(18);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: the stopped session is restarted there if the activity is not
        // leaving.
        cancelAuthentication();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Right after onCreate the signal is still non-null, so the first resume does not start a
        // second thread.
        if (cancellationSignal == null && !exiting) {
            cancellationSignal = new CancellationSignal();
            new FingerprintStartThread(this).start();
        }
    }

    // Parses the pending command and builds the signature that the fingerprint prompt unlocks
    static FingerprintManager.CryptoObject createCryptoObject(SigFingerNActivity activity) throws Exception {
        // For registration it parses the register command and creates a keystore key pair under
        // the user name plus AAID alias, passing the final challenge. For authentication it loads
        // matching key handles and returns null unless exactly one matches.
        PrivateKey key;
        if (activity.type.equals(UafOperation.Reg.name())) {
            activity.registerCommand.deserialize(activity.fidoCmd);
            key = FidoKeyUtils.generateKeystoreKeyPair(101, activity.registerCommand.userName + "004D" + "#" + "1201", activity,
                    activity.registerCommand.finalChallenge).getPrivate();
        } else {
            key = null;
        }
        if (activity.type.equals(UafOperation.Auth.name())) {
            activity.loadKeyHandles(activity.fidoCmd);
            if (activity.keyHandleRecords.size() == 1) {
                key = FidoKeyUtils.getPrivateKey(activity.keyHandleRecords.get(0).userName + "004D" + "#" + "1201");
            } else {
                return null;
            }
        }
        Signature instance;
        // The same test as in buildSignResponse picks the algorithm, so the prompt unlocks the
        // scheme that method expects for that case.
        if (activity.signCommand.transactionContent != null && !"".equals(activity.signCommand.transactionContent)) {
            instance = Signature.getInstance("NONEwithRSA");
        } else {
            instance = Signature.getInstance("SHA256withRSA");
        }
        // The Signature is initialised before it is wrapped, so the CryptoObject given to the
        // prompt is ready to sign once unlocked.
        instance.initSign(key);
        return new FingerprintManager.CryptoObject(instance);
    }

    // Reports the error once and shows the exit layout, unless the activity is leaving
    static void reportFingerprintError(SigFingerNActivity activity) {
        // Sends code 23 under the key "ERROR" through the SDK error callback, shows the exit
        // layout, and then clears errorEnabled so later failures stay silent.
        if (activity.errorEnabled && !activity.exiting) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putShort("ERROR", (short) 23);
            message.setData(bundle);
            FIDOUISDK.getErrorCallback().sendMessage(message);
            activity.exitLayout.setVisibility(View.VISIBLE);
            activity.errorEnabled = false;
        }
    }
}
