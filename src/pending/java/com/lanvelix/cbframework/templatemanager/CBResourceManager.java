/*
 * Keeps the resource.json manifest of the release directory and the state of checking and
 * refreshing it. unpackResource extracts the bundled data.zip when its digest changes;
 * initialization then loads the manifest, restoring it from a backup copy when it fails
 * verification. checkResource and updateResourceManifest work from that manifest, each recording
 * -2 while working, 0 on success and 1 on failure, and broadcasting the result through
 * CBMessageCenter when done. All state lives on the single enum instance.
 */
package com.lanvelix.cbframework.templatemanager;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.lanvelix.cbframework.CBConstant;
import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.exception.CBException;
import com.lanvelix.cbframework.common.exception.CBInitializationException;
import com.lanvelix.cbframework.common.menu.CBMenuConst;
import com.lanvelix.cbframework.common.util.CBAppUtil;
import com.lanvelix.cbframework.common.util.CBConverter;
import com.lanvelix.cbframework.common.util.CBFileOperator;
import com.lanvelix.cbframework.common.util.CBHash;
import com.lanvelix.cbframework.common.util.CBJSONFile;
import com.lanvelix.cbframework.common.util.CBStreamOperator;
import com.lanvelix.cbframework.common.util.CBVersionCodeUtil;
import com.lanvelix.cbframework.common.util.CBXMLFile;
import com.lanvelix.cbframework.communication.CBCommunicationHelper;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.messagecenter.CBMessageCenter;
import com.lanvelix.cbframework.security.CBClientKeyStore;
import com.lanvelix.cbframework.security.CBSessionManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public enum CBResourceManager implements CBMenuConst {
	INSTANCE;
	
	/** JSON对象，存放清单信息 */
	private JSONObject manifest;
	private CBResourceFile resourceFile;
	//0=平台文件更新成功  1=平台文件未更新或更新失败  -2=平台文件更新中
	private int manifestUpdateState; 
	//0=平台文件正常  1=平台文件校验失败  -2=平台文件校验中
	private int resourceCheckState; 

	/**
	 * Rewrites an unpacked XML file with a DOM hash key for its name, but only when its own
	 * signature verifies; otherwise the file is left unchanged.
	 */
	private static void signXmlFile(String filePath, String name) {
		CBResourceFile rf = new CBResourceFile(filePath);
		if (rf.isPass()) {
			CBXMLFile xmlFile = new CBXMLFile(filePath, false);
			xmlFile
					.setDomHashKey(CBClientKeyStore.INSTANCE.getEncryptKey(name));
			xmlFile.store();
		}
	}
	/**
	 * JSON is parsed only after the signature and digest check passes; a failed check or a JSON
	 * error returns false and leaves manifest as it was.
	 */
	private boolean loadManifest() {
		resourceFile = new CBResourceFile(CBConstant.PATH_RELEASE
				+ "resource.json");
		if (resourceFile.isPass()) {
			try {
				manifest = new CBJSONFile(CBConstant.PATH_RELEASE
						+ "resource.json");
			} catch (JSONException e) {
				CBLogger.t(e);
				return false;
			}
			return true;
		}
		return false;
	}
	
	public static void checkResource(){
		try {
			INSTANCE.resourceCheckState =-2;
			// Needs a loaded manifest; if it is null this throws and the state becomes 1. KEY and
			// VALUE are parallel arrays of relative file names and expected hex digests.
			JSONObject filelist = INSTANCE.manifest.getJSONObject("FILELIST");
			JSONArray filelistArr = filelist.getJSONArray("KEY");
			JSONArray digestArr = filelist.getJSONArray("VALUE");
			int length = filelistArr.length();
			for (int i = 0; i < length; i++) {
				try {
					CBResourceFile sf=new CBResourceFile(CBConstant.PATH_RELEASE+filelistArr.getString(i));
					sf.getVersionCode();
					
					// A file passes only if its signature verifies and its digest equals the
					// manifest entry; otherwise a download is requested and event 1007 carries the
					// file name.
					if(!(sf.isPass() 
						&& digestArr.getString(i).equals(sf.getHash()))){
						CBLogger.d("X 验证未通过->"+filelistArr.getString(i));
						CBCommunicationHelper.fileDownload(filelistArr.getString(i),null);
						Bundle extras = new Bundle();
						extras.putString("fname", filelistArr.getString(i));
						CBMessageCenter.riseFrameworkEvent(1007, extras, 1);
					}else{
						CBLogger.d("O 验证已通过->"+filelistArr.getString(i));
					}
				} catch (Exception e) {
					CBLogger.t(e);
					// An error on one file aborts the loop, so the state becomes 1 and later files
					// are not checked.
					throw new CBException("文件验证失败");
				}finally{
					// Runs for every file reached, including a failing one, reporting progress as
					// i + 1 of length, e.g. 3 of 10 after the third file.
					Bundle extras = new Bundle();
					extras.putInt("progress", i + 1);
					extras.putInt("total", length);
					CBMessageCenter.riseFrameworkEvent(1006, extras, 1);
					CBStreamOperator.close(null);
				}
			}
			INSTANCE.resourceCheckState=0;
		} catch (Exception e) {
			INSTANCE.resourceCheckState=1;
		}
		CBMessageCenter.riseFrameworkEvent(1004, INSTANCE.resourceCheckState);
	}
	
	public static int getResourceCheckState(){
		return INSTANCE.resourceCheckState;
	}
	public static int getResourceManifestUpdateState(){
		return INSTANCE.manifestUpdateState;
	}
	
	/**
	 * 优先调用资源管理器加载对象manifest，若加载失败，则复制备份文件，再加载manifest， 如果依然无法加载，则中断流程
	 * 
	 * @throws CBInitializationException
	 */
	public static void initialization() throws CBInitializationException {
		File release = new File(CBConstant.PATH_RELEASE + "resource.json");
		// The backup sits in the same directory under a name derived from the release file's
		// absolute path.
		File backup = new File(CBConstant.PATH_RELEASE + CBClientKeyStore.makeHashString(release.getAbsolutePath(), "resource.json".getBytes()));

		// 迭代次数
		int times = 0;
		// Up to three loads: times 0 tries the release file; times 1 first copies the backup over
		// it, and a failed copy jumps to times 2; times 2 retries without copying. Passing 2
		// throws below.
		while (times <= 2) {
			switch (times) {
			case 1:
				try {
					CBFileOperator.copyFile(backup, release);
				} catch (IOException e) {
					++times;
				}
				break;
			}

			if (INSTANCE.loadManifest()) {
				// A successful load refreshes the backup from the release file, except when the
				// release file was just restored from that backup.
				if( times != 1){
					try {
						CBFileOperator.copyFile(release, backup);
					} catch (IOException e) {
						CBLogger.d("备份配置文件失败: " + e.getMessage());
					}
				}
				break;
			} else {
				++times;
			}
		}

		if (times > 2) {
			throw new CBInitializationException(
					INSTANCE.getClass().getName() + "初始化失败!");
		}
	}

	/**
	 * 如果APK安装包中的资源包有变化，则解压到资源目录并对默认配置文件进行认证
	 * 
	 * @throws CBInitializationException
	 */
	public static void unpackResource() throws CBInitializationException {
		InputStream is = null;
		String digest = null;
		try {
			is = CBFileOperator.getFileStream("file:///android_asset/data.zip");
			digest = CBConverter.bytesToHex(CBHash.getHashByInputStream(
					1, is));
		} catch (CBException e) {
			throw new CBInitializationException("MPTM006");
		} finally {
			CBStreamOperator.close(is);
		}
		
		// The app version name and code are written on every call, before the digest comparison.
		SharedPreferences sp = CBFramework.getApplication().getSharedPreferences("misc",0);
		sp.edit().putString("client_version", CBAppUtil.getAppVersionName()).commit();
		sp.edit().putInt("client_versioncode", CBAppUtil.getAppVersionCode()).commit();
		// A missing stored digest defaults to the empty string, so the first run always unpacks.
		if (!sp.getString("hash_datazip", "").equals(digest)) {
			try {
				CBFileOperator.unZip("file:///android_asset/data.zip",
						CBConstant.PATH_RELEASE);

				// 添加默认菜单文件认证
				signXmlFile(CBConstant.PATH_RELEASE + "menu.xml", "menu.xml");

				// 添加默认业务节点文件认证
				signXmlFile(CBConstant.PATH_RELEASE + "business.xml", "business.xml");

				// The digest is saved only after unzip and signing succeed, so a failure makes the
				// next call unpack again.
				sp.edit().putString("hash_datazip", digest).commit();
			} catch (CBException ex) {
				throw new CBInitializationException(ex, "MPTM007");
			}
		}
	}
	
	/**
	 * 同步资源清单，清单版本升级时将当前资源目录备份
	 */
	public static void updateResourceManifest(){
		try {
			INSTANCE.manifestUpdateState=-2;
			String oldVersion=null;
			// The old version is read before syncing; with no manifest loaded the new version is
			// used instead, giving a compare of 0.
			if(INSTANCE.manifest!=null)oldVersion=INSTANCE.manifest.getString("VERSION");
			// Syncing needs a network state above 0 and handshake state 0; otherwise the state is
			// 1, but the local file is still reloaded below.
			if(CBFramework.getCurrentNetworkState()>0
					&&CBSessionManager.getHandshakeState()==0){
				try {
					CBCommunicationHelper.fileSync("resource.json");
					INSTANCE.manifestUpdateState=0;
				} catch (Exception e) {
					INSTANCE.manifestUpdateState=1;
				}
			}else{
				INSTANCE.manifestUpdateState=1;
			}
			
			byte[] manifestBuf = CBFramework.getFileContent("resource.json");// 加载manifest到内存
			INSTANCE.manifest=new JSONObject(new String(manifestBuf));
			if(oldVersion==null)oldVersion=INSTANCE.manifest.getString("VERSION");
			// Positive: the backup directory is replaced with a copy of the release directory.
			// Negative with a backup present: the release directory is replaced from the backup.
			// Zero: nothing is copied.
			int compareValue=CBVersionCodeUtil.compareVersionCode(INSTANCE.manifest.getString("VERSION"), oldVersion);
			if(compareValue!=0){
				if(compareValue>0){
					CBFileOperator.deleteFile(CBConstant.PATH_BACKUP); //服务器有更新的版本，则删除保存在本地的备份
					try {
						CBFileOperator.copyDirectiory(CBConstant.PATH_RELEASE, CBConstant.PATH_BACKUP,false); //拷贝当前资源目录的内容到备份目录
					} catch (Exception e) {
						//复制失败不影响更新状态
					}
				}else if(compareValue<0&&new File(CBConstant.PATH_BACKUP).exists()){ //使用本地的备份
					CBFileOperator.deleteFile(CBConstant.PATH_RELEASE); //删除  RELEASE PATH
					try {
						CBFileOperator.copyDirectiory(CBConstant.PATH_BACKUP, CBConstant.PATH_RELEASE,false);
					} catch (Exception e) {
						//复制失败不影响更新状态
					}
				}
			}
		} catch (Exception e) {
			INSTANCE.manifestUpdateState=1;
		}
		CBMessageCenter.riseFrameworkEvent(1005, INSTANCE.manifestUpdateState);
	}
}
