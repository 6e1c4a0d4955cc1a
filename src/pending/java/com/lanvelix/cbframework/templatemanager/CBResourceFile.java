/*
 * Parses a signed resource file laid out as content, then a version code, then a signature, and
 * exposes the content, version, digest and verification result. The constructor picks a binary or
 * text layout from the extension, cuts the signature and version code off the end of the buffer,
 * decrypts the signature with the client public key and compares it with a digest of everything
 * before the signature. Any failure, including a missing file, is logged and leaves pass false and
 * data null.
 */
package com.lanvelix.cbframework.templatemanager;

import com.lanvelix.cbframework.common.security.CBRSA;
import com.lanvelix.cbframework.common.util.CBArrayUtil;
import com.lanvelix.cbframework.common.util.CBConverter;
import com.lanvelix.cbframework.common.util.CBFileOperator;
import com.lanvelix.cbframework.common.util.CBHash;
import com.lanvelix.cbframework.common.util.CBStreamOperator;
import com.lanvelix.cbframework.common.util.CBVersionCodeUtil;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.security.CBClientKeyStore;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Locale;

/**
 * 资源文件，内容包含配置信息及经过加密处理的数据流
 */
public class CBResourceFile {
	private InputStream data;
	private int hashType;
	private String hash;
	private String version;
	private byte[] versionCode;
	private boolean pass = false;

	public CBResourceFile(String filePath) {
		this(filePath, 1);
	}

	public CBResourceFile(String filePath, int hashType) {
		try {
			this.hashType = hashType;

			byte[] buffer = CBFileOperator.getFileContent(filePath);
			if (buffer == null) { // 添加一个日志，用来描述异常使用
				CBLogger.d("local file not exist: " + filePath);
				return;
			}

			String commentHead = null;
			String commentFoot = null;
			// Only .js, .json, .css and .xml use the text layout; any other name leaves
			// commentHead null and selects the binary layout.
			String filePathLowerCase = filePath.toLowerCase(Locale.CHINA);
			//文本文件的RSA签名与版本号为Base64编码，置于文件末尾的注释中
			if(filePathLowerCase.endsWith(".js"))
			{
				commentHead = "//";
				commentFoot = "";
			}else if(filePathLowerCase.endsWith(".json"))
			{
				commentHead = "/*";
				commentFoot = "*/";
			}
			else if(filePathLowerCase.endsWith(".css"))
			{
				commentHead = "/*";
				commentFoot="*/";
				// A css footer is counted only when the buffer ends with these two bytes;
				// otherwise the signature is taken to run to the last byte.
				if(!(42==buffer[buffer.length-2] && 47==buffer[buffer.length-1]))
				{
					commentFoot="";
				}
			}
			else if(filePathLowerCase.endsWith(".xml"))
			{
				commentHead = "<!--";
				commentFoot = "-->";
			}
				
			// Signature size in bytes from the key modulus, e.g. 128 for a 1024-bit key.
			int rsaLength = CBClientKeyStore.INSTANCE.getPublicKey().getModulus()
					.bitLength() / 8;
			
			int destationLength = 0;
			int decodeRsaLength = rsaLength;
			int base64CommentLength = 0;
			byte[] rsa = null;
			if(commentHead == null){ //二进制类型
				rsa = new byte[rsaLength];
				// Binary layout: the last rsaLength bytes are the raw signature and the 6 bytes
				// before them are the version code.
				destationLength = buffer.length - rsaLength;	

				System.arraycopy(buffer, destationLength, rsa, 0, rsaLength);

				versionCode = new byte[6];
				System.arraycopy(buffer, destationLength - versionCode.length,
						versionCode, 0, versionCode.length);

				destationLength-=versionCode.length;
			}else{ //RSA Base64编码
				base64CommentLength = commentFoot!=null?commentFoot.length():0;
				
				// Count of 3-byte groups rounded up: 128 bytes gives 42 remainder 2, so 43 groups
				// and 172 Base64 characters.
				int afterBase64RsaLength = rsaLength/3+(rsaLength % 3 == 0 ? 0 : 1);//Base64编码后的签名长度
				decodeRsaLength = afterBase64RsaLength*4;
				
				byte[] afterBase64Rsa = new byte[decodeRsaLength];
				// Example: a 1000-byte .json file with a 1024-bit key has the Base64 signature at
				// 826..997, the footer at 998..999, the version text at 818..825 and content at
				// 0..817.
				destationLength = buffer.length - decodeRsaLength - base64CommentLength; //注意字节对齐性
				
				System.arraycopy(buffer, destationLength, afterBase64Rsa, 0,decodeRsaLength);
				rsa = CBConverter.base64ToBytes(new String(afterBase64Rsa));
				
				versionCode = new byte[8];
				System.arraycopy(buffer, destationLength - versionCode.length,
						versionCode, 0, versionCode.length);
				destationLength-=versionCode.length;
				// Eight Base64 characters hold up to 6 bytes, matching the 6-byte version code of
				// the binary layout.
				versionCode = CBConverter.base64ToBytes(new String(versionCode));
			}
			version = CBVersionCodeUtil.getVersionString(versionCode);

			// 解签
			byte[] rsaPlain = CBRSA.decrypt(CBClientKeyStore.INSTANCE.getPublicKey(), rsa);
			
			pass = verifyHash(buffer, buffer.length - decodeRsaLength - base64CommentLength, rsaPlain); // 摘要覆盖签名之前的全部内容（含版本信息）
			// Only the content is exposed, without version code, signature or footer, and the
			// stream is built even when pass is false.
			data = new ByteArrayInputStream(buffer, 0, destationLength);
		} catch (Exception ex) {
			CBLogger.d("Parse resource file error: " + filePath);
			CBLogger.t(ex);
		}
	}

	public InputStream getData() {
		return data;
	}

	public String getHash() {
		return hash;
	}
	
	public String getVersion() {
		return version;
	}

	public byte[] getVersionCode() {
		return versionCode;
	}

	public boolean isPass() {
		return pass;
	}

	private boolean verifyHash(byte[] buffer, int bufferLength, byte[] signature)
			throws Exception {
		ByteArrayInputStream bais = new ByteArrayInputStream(buffer, 0,
				bufferLength);
		byte[] sour = CBHash.getHashByInputStream(hashType, bais);
		// hash holds the computed digest whether or not it matches, so callers can compare it with
		// a manifest entry.
		hash = CBConverter.bytesToHex(sour);

		CBStreamOperator.close(bais);
		return CBArrayUtil.isEqual(sour, signature, false);
	}
}
