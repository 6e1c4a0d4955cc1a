/*
 * Runs a fingerprint-gated authenticator step for FIDO UAF registration and authentication.
 * onCreate reads the operation type and the serialized command from the launching intent and
 * checks whether fingerprint use is ready; if not, it posts the failing code to the SDK handler
 * and finishes. createCryptoObject deserializes the command, prepares a private key and returns an
 * initialised SHA256withRSA signature for the fingerprint prompt. doRegister and doSign then read
 * the state it left in registerCommand, signCommand and keyHandleList, so it must run before them.
 * Both build the signed UAF structure, bump the per-key counter in CounterStore and sign with the
 * prompt's signature, while cancellationSignal, cancelled and showing tie the lifecycle callbacks
 * to cancellation and error reporting.
 */
package cn.com.dalrevex.fido.ui.finger;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.hardware.fingerprint.FingerprintManager.AuthenticationCallback;
import android.hardware.fingerprint.FingerprintManager.CryptoObject;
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
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_UAFV1_AUTH_ASSERTION;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_UAFV1_KRD;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_UAFV1_REG_ASSERTION;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_UAFV1_SIGNED_DATA;
import cn.com.dalrevex.fido.bean.authenticator.tag.TAG_USERNAME_AND_KEYHANDLE;
import cn.com.dalrevex.fido.bean.counter.CounterRecord;
import cn.com.dalrevex.fido.bean.uafclient.OperationType;
import cn.com.dalrevex.fido.common.FidoConstants;
import cn.com.dalrevex.fido.db.CounterStore;
import cn.com.dalrevex.fido.ui.FIDOUISDK;
import cn.com.dalrevex.fido.util.CryptoTools;
import cn.com.dalrevex.fido.util.FidoKeyUtils;
import cn.com.dalrevex.fido.util.LogHelper;
import cn.com.dalrevex.fido.util.TransactionUtils;
import cn.com.dalrevex.fido.util.asn1.x500.CertSubject;
import cn.com.dalrevex.fido.util.pkcs10.CertRequest;

import java.lang.reflect.Method;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

public class FingerActivity extends Activity {

	TextView changeLoginModeView;

	View verticalLine;

	TextView userScanText;

	RelativeLayout exitLayout;

	Handler handler;

	FingerprintManager fingerprintManager;

	private KeyguardManager keyguardManager;

	/**
	 * Cleared by reportAuthError so that a failed attempt is reported, and the exit layout shown,
	 * at most once.
	 */
	boolean showing = true;

	/**
	 * Set by onBackPressed and reset in onCreate; while true, onResume will not restart the prompt
	 * and reportAuthError stays silent.
	 */
	boolean cancelled = false;

	LogHelper logger;

	String type = null;

	/**
	 * Serialized command from the intent; createCryptoObject deserializes it into registerCommand
	 * or signCommand depending on type.
	 */
	byte[] fidoCmd = null;
	private TextView authTitle;
	private TextView authTitleTop;

	private CounterStore authenticatorStore;

	/**
	 * 客户端存储keyHandleRecord数组
	 */
	List<KeyHandleRecord> keyHandleList = new ArrayList<KeyHandleRecord>();

	SignCommand signCommand = new SignCommand();

	RegisterCommand registerCommand = new RegisterCommand();

	int pendingStatus = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		authenticatorStore = new CounterStore(getApplicationContext());
		// The layout and view ids are looked up by name at runtime, so they resolve against the
		// hosting package's resources rather than compile-time constants.
		this.setContentView(this.getResources().getIdentifier("activity_finger", "layout", this.getPackageName()));
		type = this.getIntent().getStringExtra("type");
		fidoCmd = this.getIntent().getByteArrayExtra("fidoCmd");

		logger = LogHelper.getInstance();

		authTitle = (TextView) this.findViewById(this.getResources().getIdentifier("authTitle", "id", this.getPackageName()));
		userScanText = (TextView) this.findViewById(this.getResources().getIdentifier("user_scan_text", "id", this.getPackageName()));
		authTitleTop = (TextView) this.findViewById(this.getResources().getIdentifier("authTitle_top", "id", this.getPackageName()));
		exitLayout = (RelativeLayout) this.findViewById(this.getResources().getIdentifier("exit_layout", "id", this.getPackageName()));
		verticalLine = this.findViewById(this.getResources().getIdentifier("vertical_line", "id", this.getPackageName()));
		changeLoginModeView = (TextView) this.findViewById(this.getResources().getIdentifier("change_login_mode", "id", this.getPackageName()));
		changeLoginModeView.setOnClickListener(new ChangeModeListener(this));
		this.findViewById(this.getResources().getIdentifier("btn_cancel", "id", this.getPackageName())).setOnClickListener(new CancelListener(this));

		handler = FIDOUISDK.getHandler();

		fingerprintManager = (FingerprintManager) this.getSystemService(Context.FINGERPRINT_SERVICE);

		keyguardManager = (KeyguardManager) this.getSystemService(Activity.KEYGUARD_SERVICE);

		{
			// 0 means ready; any other value is a code from checkFingerprintStatus and ends the
			// activity without prompting.
			int status = this.checkFingerprintStatus();
			if (status == 0) {
				cancelled = false;
				StatusThread statusThread = new StatusThread(this);
				statusThread.start();
			} else {
				handler.sendEmptyMessage(status);
				this.finish();
			}
		}

	}

	/**
	 * Checks run in a fixed order and return the first failing code: 26 below API 23, 27 without
	 * USE_FINGERPRINT permission, 28 with no manager or no detected hardware, 29 when the keyguard
	 * is not secure, and 30 when no fingerprint is enrolled or the enrollment query throws; 0 when
	 * all pass.
	 */
	private int checkFingerprintStatus() {
		if (Build.VERSION.SDK_INT >= 23) {

			if (this.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
				return 27;
			}

			boolean has = false;
			try {
				if (fingerprintManager == null) {
					has = false;
				} else {
					// The manager methods are invoked through reflection; any exception from
					// lookup or invocation is treated as no hardware.
					Method m = FingerprintManager.class.getDeclaredMethod("isHardwareDetected");

					has = (Boolean) m.invoke(fingerprintManager);
				}
			} catch (Exception e) {
				has = false;
			}

			if (!has) {
				return 28;
			}
			if (!keyguardManager.isKeyguardSecure()) {
				// Show a message that the user hasn't set up a
				// fingerprint or lock screen.
				return 29;
			}

			boolean enrolled = false;
			try {
				if (fingerprintManager == null) {
					return 28;
				} else {
					Method m = FingerprintManager.class.getDeclaredMethod("hasEnrolledFingerprints");
					enrolled = (Boolean) m.invoke(fingerprintManager);
				}
			} catch (Exception e) {
				return 30;
			}
			if (!enrolled) {
				return 30;
			} else {
				return 0;
			}

		} else {
			return 26;
		}
	}

	/**
	 * Created up front so that the first onResume after onCreate sees a non-null signal and does
	 * not start a second StatusThread; onPause clears it and onResume recreates it.
	 */
	private CancellationSignal cancellationSignal = new CancellationSignal();

	private AuthenticationCallback authCallback = new FingerprintAuthCallback(this);

	public final void authenticate(CryptoObject cryptoObject) {

		// Uses whichever signal is current, so cancelAuthentication from onPause or a back press
		// stops this request.
		fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0 /* flags */, this.authCallback, null);
	}

	/**
	 * Rebuilds keyHandleList from scratch on each call. Handles that FidoKeyUtils cannot parse are
	 * skipped, and only records whose khAccessToken equals the command's token are kept; repeated
	 * handles stay as separate entries.
	 */
	private void loadKeyHandles(byte[] assertion) {
		this.signCommand.deserialize(assertion);

		this.keyHandleList = new ArrayList<KeyHandleRecord>();

		for (String keyhandle : this.signCommand.keyHandles) {
			KeyHandleRecord keyHandleRecord = FidoKeyUtils.parseKeyHandle(keyhandle);
			if (keyHandleRecord != null) {
				if (keyHandleRecord.khAccessToken.equals(this.signCommand.khAccessToken)) {
					this.keyHandleList.add(keyHandleRecord);
				}
			}
		}
	}

	/**
	 * 执行Reg指令处理
	 */
	final RegisterResponse doRegister(CryptoObject cryptoObject, String channelBinding) {
		LogHelper.debug("finger_log", "~~~~~~~~~~~~~~~~~~~~~~~~~setp into doRegProcess ");
		RegisterResponse registerResponse = new RegisterResponse();

		// An unsupported attestation type yields status 7 before any key or counter is touched.
		if (!FidoConstants.SUPPORTED_ATTESTATION_TYPES.contains(this.registerCommand.attestationType)) {
			registerResponse.statusCode = 7;
			return registerResponse;
		}

		// Uses the same alias as createCryptoObject, the user name followed by the fixed AAID; a
		// null pair makes the whole response null rather than giving a status code.
		KeyPair keyPair = FidoKeyUtils.getKeyPair(355, this.registerCommand.userName + "004D#0001");

		if (keyPair == null) {
			return null;
		}
		byte[] publicKey = FidoKeyUtils.encodePublicKey(keyPair);
		String privateKey = CryptoTools.privateKeyToString(keyPair.getPrivate());

		KeyHandleRecord record = new KeyHandleRecord();

		record.khAccessToken = this.registerCommand.khAccessToken;
		record.privateKey = privateKey;
		record.userName = this.registerCommand.userName;
		String keyHandle = FidoKeyUtils.buildKeyHandle(record);

		// 增加KRD
		TAG_UAFV1_KRD krd = new TAG_UAFV1_KRD();
		krd.aaid = "004D#0001";
		krd.authenticatorVersion = 1; // one byte - Version of the information
		// within this object
		krd.authenticationMode = 1; // one byte - User Verification Method
		krd.signatureAlgAndEncoding = 99;
		krd.publicKeyAlgAndEncoding = 355;
		krd.finalChallenge = this.registerCommand.finalChallenge;

		// keyID is the first 32 characters of hashHex over the key handle; doSign derives it the
		// same way, so registration and signing address the same counter row.
		String keyId = CryptoTools.hashHex(keyHandle).substring(0, 32);

		krd.keyID = keyId;

		CounterRecord counterRecord = this.authenticatorStore.findCounter("004D#0001", keyId, this.registerCommand.userName);

		// Counter rule: an existing row for (AAID, keyId, user) is incremented and saved, so a
		// stored 4 gives signCounter 5; with no row, a new one is added and the KRD carries 1.
		int signCounter = 1;
		if (counterRecord != null) {
			signCounter = counterRecord.getSignCounter() + 1;
			counterRecord.setSignCounter(signCounter);
			this.authenticatorStore.updateCounter(counterRecord);
		} else {
			counterRecord = new CounterRecord("004D#0001", keyId, this.registerCommand.userName);

			this.authenticatorStore.addCounter(counterRecord);
		}
		krd.signCounter = signCounter;
		krd.regCounter = 0;
		krd.publicKey = publicKey;
		krd.uvi = FidoKeyUtils.computeUvi(keyId, channelBinding);

		// These bytes are what the attestation signature covers, so every KRD field must be set
		// before this line.
		byte[] data = krd.serialize();

		TAG_UAFV1_REG_ASSERTION assertion = new TAG_UAFV1_REG_ASSERTION();

		if (this.registerCommand.attestationType == 15879) {
			byte[] signature = null;

			try {
				Signature fido = cryptoObject.getSignature();
				String fidoTablePath = this.getFilesDir().getPath() + "/fidoTable";

				// Only the exact, case-sensitive string "true" in the first extension asks for a
				// certificate request; an empty extension list throws inside the try and returns
				// null.
				if ("true".equals(this.registerCommand.extensions.get(0).data)) {
					// 判断证书
					LogHelper.debug("finger_log", "~~~~~~~~~~~~~~~~~~~~~~~\u4e0b\u8f7d\u8bc1\u4e66");
					// Appending currentTimeMillis to O gives each certificate request a distinct
					// subject.
					CertSubject subject = new CertSubject("CN=" + record.userName + ",O=cfca" + System.currentTimeMillis() + ",OU=cfca,C=CN");

					CertRequest cr = new CertRequest("SHA256withRSA", subject, keyPair.getPublic());

					String cmd = registerCommand.userName + "004D#0001";

					// The fixed string is decoded as URL-safe Base64 without line wrapping and
					// passed to secCheck together with the prompt's signature, the request bytes
					// to sign and the KRD.
					byte[] ak = Base64.decode("V-ZoTI0SC8XmUeQLuAijjco52P4VVFnn0gIT_FG6uxursprQa5PJGYZm2H138D0z".getBytes("ISO-8859-1"), Base64.URL_SAFE | Base64.NO_WRAP);
					SecCheckResult return2 = CryptoTools.secCheck(this, fidoTablePath, fido, cmd, ak, cr.getDataToSign(), data);

					if (return2 == null) {
						return null;
					}

					// secCheck yields two signatures: one over the KRD for the attestation and one
					// that completes the certificate request below.
					signature = return2.attestationSignature;

					cr.setSignature(return2.requestSignature);
					TAG_EXTENSION et = new TAG_EXTENSION();

					et.id = "encrypt";

					// Base64.DEFAULT inserts line breaks, so the extension data is multi-line
					// text.
					et.data = new String(Base64.encode(cr.getEncoded(), Base64.DEFAULT));

					assertion.extension = et;
				} else {
					// 不下载证书

					SecCheckResult return2 = CryptoTools.secCheck(this, fidoTablePath, fido, this.registerCommand.userName + "004D#0001", Base64.decode("V-ZoTI0SC8XmUeQLuAijjco52P4VVFnn0gIT_FG6uxursprQa5PJGYZm2H138D0z".getBytes("ISO-8859-1"), Base64.URL_SAFE | Base64.NO_WRAP), null, data);

					if (return2 == null) {
						return null;
					}

					signature = return2.attestationSignature;

				}

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			TAG_ATTESTATION_BASIC_FULL baseFull = new TAG_ATTESTATION_BASIC_FULL();

			baseFull.signature = signature;

			List<String> certs = new ArrayList<String>();

			// A single fixed certificate is attached unchanged to the basic-full attestation.
			certs.add("MIIBozCCAUigAwIBAgIIAz8qhPKt8vUwDAYIKoEcz1UBg3UFADAfMQswCQYDVQQGEwJDTjEQMA4GA1UEAwwHRklET19DQTAeFw0xOTAzMDcwOTA5MDVaFw0yNDAzMDYwOTA5MDVaMCsxCzAJBgNVBAYTAkNOMRwwGgYDVQQDDBNhbmRyb2lkX2Zpbmdlcl90ZXN0MFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0DQgAE9dBDqGanENFN4hws1yJdAkPAIVA57tmzd9cm/xCcivaDqWqwuogWmO1cihEtwMUQ9YYzZ7WLDbTW5SeoJ48Xe6NgMF4wHQYDVR0OBBYEFMVDsjSgwRT0+OSnM7Ms/gcPobvbMAwGA1UdEwEB/wQCMAAwHwYDVR0jBBgwFoAURTPvLET/tDZ6sqrGKIznv7jgJHcwDgYDVR0PAQH/BAQDAgcAMAwGCCqBHM9VAYN1BQADRwAwRAIgDfm+52Phx8+nGE9PFw4zcuKlkZgaN7ZJY2InfazlMlcCIDoF+SaCWf9BRQqZ/JxB+GahVUaDV8X4u3n9+8LyiWe5");

			baseFull.certificate = certs;

			assertion.attestationBasicFull = baseFull;
		}

		if (this.registerCommand.attestationType == 15880) {
			byte[] signature = null;

			TAG_EXTENSION et = null;

			try {
				// The surrogate path signs the KRD bytes directly with the signature from the
				// prompt; the certificate request is only encoded, and no setSignature call is
				// made on it here.
				Signature sigature = cryptoObject.getSignature();

				if ("true".equals(this.registerCommand.extensions.get(0).data)) {
					CertSubject subject = new CertSubject("CN=" + record.userName + ",O=cfca" + System.currentTimeMillis() + ",OU=cfca,C=CN");
					CertRequest cr = new CertRequest("SHA256withRSA", subject, keyPair.getPublic());
					et = new TAG_EXTENSION();
					et.id = "encrypt";
					et.data = new String(Base64.encode(cr.getEncoded(), Base64.DEFAULT));

					assertion.extension = et;

					sigature.update(data);

					signature = sigature.sign();
				} else {
					sigature.update(data);

					signature = sigature.sign();
				}

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			TAG_ATTESTATION_BASIC_SURROGATE surrogate = new TAG_ATTESTATION_BASIC_SURROGATE();

			surrogate.signature = signature;

			assertion.attestationBasicSurrogate = surrogate;

			// Assigned again after the try, so the extension is null when no certificate request
			// was asked for.
			assertion.extension = et;
		}

		assertion.uafv1Krd = krd;

		registerResponse.statusCode = 0;

		// A supported type other than the two handled values reaches this point with no
		// attestation block.
		registerResponse.assertion = assertion.serialize();
		registerResponse.keyHandle = keyHandle;
		return registerResponse;
	}

	/**
	 * 执行SIGN指令处理
	 */
	final SignResponse doSign(CryptoObject cryptoObject, String channelBinding) {
		LogHelper.debug("finger_log", "~~~~~~~~~~~~~~~~~~~~~~~setp into doSignProcess ");

		SignResponse signResponse = new SignResponse();
		String trContent = this.signCommand.transactionContent;
		List<TAG_EXTENSION> ets = this.signCommand.extensions;
		// The outcome depends on the matching handles: none gives status 2; several return
		// user-name and key-handle pairs with no assertion; exactly one produces a signed
		// assertion.
		if (this.keyHandleList.size() == 0) {// 检查KeyHandle是否存在
			signResponse.statusCode = 2;
		} else if (this.keyHandleList.size() > 1) {
			List<TAG_USERNAME_AND_KEYHANDLE> userNameAndKeyHandleList = new ArrayList<TAG_USERNAME_AND_KEYHANDLE>();

			for (KeyHandleRecord record : this.keyHandleList) {
				String userName = record.userName;

				String keyHandle = FidoKeyUtils.buildKeyHandle(record);

				TAG_USERNAME_AND_KEYHANDLE map = new TAG_USERNAME_AND_KEYHANDLE();

				map.keyHandle = keyHandle;
				map.userName = userName;

				userNameAndKeyHandleList.add(map);
			}

			signResponse.userNameAndKeyHandle = userNameAndKeyHandleList;
		} else if (this.keyHandleList.size() == 1) {
			KeyHandleRecord keyHandleRecord = this.keyHandleList.get(0);
			String keyHandle = FidoKeyUtils.buildKeyHandle(keyHandleRecord);

			TAG_UAFV1_SIGNED_DATA signedData = new TAG_UAFV1_SIGNED_DATA();
			signedData.authenticationMode = 1;

			// Non-empty transaction content switches to mode 2 and adds its SHA-256 hash;
			// otherwise the mode stays 1 and tcHash is cleared further down.
			if (TransactionUtils.isNotEmpty(trContent)) {
				String tcHash = CryptoTools.hash(trContent, "SHA256");

				signedData.tcHash = tcHash;
				signedData.authenticationMode = 2;
			}

			TAG_UAFV1_AUTH_ASSERTION assertion = new TAG_UAFV1_AUTH_ASSERTION();

			signedData.aaid = "004D#0001";
			signedData.authenticatorVersion = 1;
			signedData.signatureAlgAndEncoding = 99;
			// A fresh nonce is drawn on every call, so two signatures over the same challenge
			// still differ.
			signedData.authnrNonce = CryptoTools.generateNonce();

			signedData.finalChallenge = this.signCommand.finalChallenge;

			if (signedData.authenticationMode == 1) {
				signedData.tcHash = null;
			}
			String keyId = CryptoTools.hashHex(keyHandle).substring(0, 32);

			signedData.keyID = TransactionUtils.formatKeyId(keyId);

			// Same counter rule as in doRegister, keyed by the stored user name of the single
			// matching record.
			CounterRecord counterRecord = this.authenticatorStore.findCounter("004D#0001", keyId, keyHandleRecord.userName);

			int signCounter = 1;
			if (counterRecord != null) {
				signCounter = counterRecord.getSignCounter() + 1;
				counterRecord.setSignCounter(signCounter);
				this.authenticatorStore.updateCounter(counterRecord);
			} else {
				counterRecord = new CounterRecord("004D#0001", keyId, keyHandleRecord.userName);

				this.authenticatorStore.addCounter(counterRecord);
			}
			signedData.signCounter = signCounter;

			signedData.uvi = FidoKeyUtils.computeUvi(keyId, channelBinding);

			byte[] data = signedData.serialize();

			byte[] signature = null;
			TAG_EXTENSION es = null;

			try {
				// The pair is only used for the public key in a certificate request; if it is null
				// there, the resulting exception is caught and the response is null.
				KeyPair keyPair = FidoKeyUtils.getKeyPair(355, keyHandleRecord.userName + "004D#0001");
				Signature sigature = cryptoObject.getSignature();
				// A certificate request replaces the assertion signature only when exactly three
				// extensions are present and the third parses as true in any case. Then the
				// signature object goes into the CertRequest, assertion.signature stays null, and
				// the request travels in a "p10" extension.
				if (ets != null && ets.size() == 3) {
					if (Boolean.parseBoolean(this.signCommand.extensions.get(2).data)) {
						CertSubject subject = new CertSubject("CN=" + keyHandleRecord.userName + ",O=cfca" + System.currentTimeMillis() + ",OU=cfca,C=CN");
						CertRequest cr = new CertRequest("SHA256withRSA", subject, keyPair.getPublic(), sigature);
						es = new TAG_EXTENSION();
						es.id = "p10";
						es.data = new String(Base64.encode(cr.getEncoded(), Base64.DEFAULT));
					} else {
						sigature.update(data);

						signature = sigature.sign();
					}
				} else {
					sigature.update(data);

					signature = sigature.sign();
				}

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			assertion.signedData = signedData;
			assertion.signature = signature;

			assertion.extension = es;

			signResponse.assertion = assertion.serialize();
			signResponse.statusCode = 0;
		}

		return signResponse;
	}

	/**
	 * Prepares the key for the current command and wraps an initialised signature for the fingerprint prompt.
	 */
	@SneakyThrows
	CryptoObject createCryptoObject() {
		LogHelper.debug("finger_log", "~~~~~~~~~~~~~~~~~~~~~~~~~setp into deregisterCommand");
		Signature signature = Signature.getInstance("SHA256withRSA");
		LogHelper.debug("finger_log", "~~~~~~~~~~~~~~~~~~~~~~~~~~setp into getPrivateHandle" + type);
		PrivateKey privateKey;
		// For registration, the command is deserialized here and a new key pair is generated under
		// user name plus AAID, bound to the final challenge; its private key initialises the
		// signature.
		if (type.equals(OperationType.Reg.name())) {
			registerCommand.deserialize(fidoCmd);
			privateKey = FidoKeyUtils.generateKeyPair(99, registerCommand.userName + "004D#0001", this, registerCommand.finalChallenge).getPrivate();
		} else {
			privateKey = null;
		}
		// For authentication, a key is loaded only when exactly one handle matches; zero or
		// several leave privateKey null, and the method returns null.
		if (type.equals(OperationType.Auth.name())) {
			loadKeyHandles(fidoCmd);
			if (keyHandleList.size() == 1) {
				privateKey = FidoKeyUtils.loadPrivateKey(keyHandleList.get(0).userName + "004D#0001");
			}
		}
		if (privateKey == null) {
			return null;
		}
		LogHelper.debug("finger_log", "~~~~~~~~~~~~~~~~~~~~~~~~~setp into getPrivateHandle" + privateKey.getEncoded());
		// Initialised before wrapping, so the same object that doRegister or doSign later gets
		// from the CryptoObject is ready for update and sign.
		signature.initSign(privateKey);
		return new CryptoObject(signature);
	}

	/**
	 * Reports a failed fingerprint attempt once, unless the user has cancelled.
	 */
	void reportAuthError() {
		// Reports only while the prompt is showing and the user has not backed out, then clears
		// showing so later failures are ignored.
		if (showing && !cancelled) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			// Code 23 goes to the SDK's error callback, which is separate from the handler that
			// receives the status codes.
			bundle.putShort("ERROR", (short) 23);
			message.setData(bundle);
			FIDOUISDK.getErrorCallback().sendMessage(message);
			exitLayout.setVisibility(View.VISIBLE);
			showing = false;
		}
	}

	public final void cancelAuthentication() {
		if (cancellationSignal != null) {
			cancellationSignal.cancel();
			// Null marks the request as stopped; onResume relies on this to decide whether to
			// start again.
			cancellationSignal = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		this.cancelAuthentication();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts only after a pause cancelled the previous request and the user has not pressed
		// back.
		if (cancellationSignal == null && !cancelled) {
			cancellationSignal = new CancellationSignal();
			new StatusThread(this).start();
		}
	}

	@Override
	public void onBackPressed() {
		// Setting cancelled first keeps onResume from restarting and reportAuthError from firing;
		// code 18 is then posted to the SDK handler before finishing.
		cancelled = true;
		cancelAuthentication();
		handler.sendEmptyMessage(18);
		this.finish();
	}

}
