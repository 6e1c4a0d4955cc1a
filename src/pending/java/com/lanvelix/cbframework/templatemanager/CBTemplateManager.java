/*
 * Locates, verifies and decrypts HTML templates stored in the release directory under
 * digest-derived file names. convertTemplateUrl maps a business URL to that stored path;
 * getTemplateByUrl hands a verified template to its listener directly or queues a repair or
 * download task; updateTemplate resets a menu's update parameters and queues an update task.
 * Queued tasks go to the templateupdate group, which the enum constructor registers with a
 * three-thread pool when the class is first initialized.
 */
package com.lanvelix.cbframework.templatemanager;

import com.lanvelix.cbframework.CBConstant;
import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.exception.CBException;
import com.lanvelix.cbframework.common.exception.CBInvalidParameterException;
import com.lanvelix.cbframework.common.menu.CBMenuConst;
import com.lanvelix.cbframework.common.security.CB3Des;
import com.lanvelix.cbframework.common.util.CBConverter;
import com.lanvelix.cbframework.common.util.CBHash;
import com.lanvelix.cbframework.common.util.CBStreamOperator;
import com.lanvelix.cbframework.common.util.CBVersionCodeUtil;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.menu.CBBusinessManger;
import com.lanvelix.cbframework.menu.CBMenuManager;
import com.lanvelix.cbframework.security.CBClientKeyStore;
import com.lanvelix.cbframework.taskexecutor.CBTask;
import com.lanvelix.cbframework.taskexecutor.CBTaskExecuteService;
import com.lanvelix.cbframework.taskexecutor.CBTaskGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;

import org.dom4j.Element;

public enum CBTemplateManager implements CBMenuConst {
	INSTANCE;

	/** html key */
	private static final byte[] htmlKey = CBClientKeyStore.INSTANCE.getEncryptKey("html");

	CBTemplateManager() {
		// 模板更新队列
		CBTaskExecuteService.addTaskGroup("templateupdate", new CBTaskGroup(Executors.newFixedThreadPool(3)));
	}

	/**
	 * 加载并解密模板，验证失败时标记模板需要更新
	 * 
	 * @param path
	 *            模板路径
	 * @param version
	 *            模板版本
	 * @throws Exception
	 *             如果解析失败排除异常
	 */
	static String loadTemplate(String path, String version) throws Exception {
		CBResourceFile rf = new CBResourceFile(CBConstant.PATH_RELEASE + path);
		
		// Both a passing signature check and an exact match between the file's version code and
		// the business version are required; anything else counts as a damaged template.
		if (rf.isPass() && CBVersionCodeUtil.compareVersionCode(rf.getVersionCode(), version) == 0) {
			byte[] base64 = CBStreamOperator.getInputStreamBytes(rf.getData());
			return new String(CB3Des.decrypt(base64, htmlKey));
		} else {
			// 设置成失败的模板
			CBBusinessManger.setUpdateParams(path, 0, "b");
			// Selects every menu element whose url starts with html|, not only the one for this
			// path, and marks each as changed before a single notifyChange.
			List<Element> elementList = CBMenuManager
					.getMenusByXPath(String.format("//%s[starts-with(@%s,'%s%s')]", "menu",
							"url", "html", "|"));
			for (Element element : elementList) {
				CBMenuManager.markChange(element);
			}
			CBMenuManager.notifyChange();
			// The error text is returned as the template content, so a listener receives it like a
			// loaded page.
			return "文件损坏!";
		}
	}

	/**
	 * 
	 * 1. 规格化URL并取出文件名
	 * 2. 在文件名之后附加模板密钥
	 * 3. 对处理之后的字节序列进行摘要算法
	 * 4. 最终返回目录加hex后的摘要结果
	 * @param url
	 *            模板原始路径
	 * @return 经过数据摘要加密后的路径
	 */
	public static String convertTemplateUrl(String url) {
		if(url==null)return url;

		try {
			// Example: if the uniform URL is dir/page, head is dir/ and only page is hashed
			// together with the html key, giving dir/ followed by the hex digest.
			url = CBBusinessManger.getUniformUrl(url, "html", false); // 获得规格化模板网址
			int index = url.lastIndexOf("/");
			String head = index == -1 ? "" : url.substring(0, index + 1);
			if (index != -1) {
				url = url.substring(index + 1);
			}

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(url.getBytes());
			baos.write(CBClientKeyStore.INSTANCE.getEncryptKey("html"));
			CBStreamOperator.close(baos);

			switch (1) {
				case 1:
					return head + CBConverter.bytesToHex(CBHash.getHashByBytes(1, baos.toByteArray()));
				case 2:
					return head + CBConverter.bytesToHex(CBHash.getHashByBytes(1, baos.toByteArray()));
			}
		} catch (Exception e) {
			CBLogger.t(e);
		}
		// On failure this returns url as it stood when the error occurred, which may already be
		// the uniform form or only the file name.
		return url; //异常的URL
	}
  
	/**
	 * 加载模板，模板无效或不存在时在更新队列中处理，结果通过监听器返回
	 * @see {@link #convertTemplateUrl(String)}
	 * @param url
	 *            模板路径
	 * @return 加载失败时返回错误信息，否则返回空字符串
	 * @throws CBException
	 *             如果模板的路径为空将抛出CBException异常
	 */
	public static String getTemplateByUrl(String url, TemplateLoadedListener listener) 
			throws CBException {
		if (url == null) {			
			throw new CBInvalidParameterException("MPTM001");
		}
		try {
			String version  = CBBusinessManger.getBusinessVersion(url);
			String curl = convertTemplateUrl(url);
			File file = new File(CBConstant.PATH_RELEASE + curl);

			// With the manifest flag off the template is loaded synchronously, and a damaged file
			// yields the error text instead of a download.
			if (!CBFramework.getResourceManifestFlag()) {
				listener.onFinish(url,loadTemplate(curl,version));
			} else {
				CBTask<Void> task = null;
				if (file.exists()) {
					CBResourceFile rf = new CBResourceFile(CBConstant.PATH_RELEASE + curl);
					// A verified file of the right version is delivered on the calling thread; a
					// failed check queues a repair task and a missing file a download task, each
					// given the listener.
					if(rf.isPass() && CBVersionCodeUtil.compareVersionCode(rf.getVersionCode(), version) == 0){
						listener.onFinish(url,loadTemplate(curl,version));
					}else{
						task = new TemplateRepairTask(curl, version, url, listener);
						CBTaskExecuteService.excute("templateupdate", task);
					}
				} else {
					task = new TemplateDownloadTask(curl, version, url, listener);
					CBTaskExecuteService.excute("templateupdate", task);
				}
			}
		} catch (Exception e) {
			// A failure is reported only through the returned text; the normal path returns an
			// empty string.
			return "页面加载失败!";
		} finally{
			// The business manifest is stored on every path, including failures, after
			// loadTemplate may have changed update parameters.
			CBBusinessManger.storeManifest();
			CBStreamOperator.close(null);
		}
		return "";
	}

	/**
	 * Has no body; calling it still initializes the enum class, which runs the constructor and
	 * registers the queue.
	 */
	public static void initialization() {
	}

	/**
	 * 1. 通过url获得更新参数或使用默认的更新参数，找不到时返回FAILED
	 * 2. 根据更新参数判断是否需要更新，不需要时返回FAILED
	 * 3. 执行更新操作
	 * 
	 * @param url 业务的页面URL
	 * @param params
	 * @param listener
	 */
	public static void updateTemplate(String url, String params, TemplateUpdateListener listener) {
		CBLogger.d("更新模板,url=" + url);
		String menuXpath = CBBusinessManger.getUniformUrl(url,"html",true);
		if (menuXpath == null) {
			listener.onFailed(4001);
			return;
		}
		// Defaults used when params is given: index 1 is r, so an explicit request always passes
		// the check below.
		String[] updateParams = new String[]{"i","r","","0"};
		if (params == null) {
			updateParams = CBBusinessManger.getUpdateParams(menuXpath);
			if(updateParams == null){ //根据参数请求更新，找不到这个菜单节点
				listener.onFailed(4002);
				return ;
			}
		}
		// Only states r and f proceed; each is reset to i with index 3 set to 0 and stored before
		// the task starts, e.g. {a, f, b, 3} becomes {a, i, b, 0}.
		if("r".equals(updateParams[1])
				||"f".equals(updateParams[1])){
			//首先将这个菜单节点的更新状态设置为初始状态
			updateParams[1] = "i";
			updateParams[3] = "0";
			CBBusinessManger.setUpdateParams(url,updateParams);
		}else{
			listener.onFailed(4002);
			CBLogger.d("不是需要更新的菜单,updateParams=" + CBBusinessManger.makeUpdateString(updateParams));
			return;
		}
		
		// onStart runs on the calling thread before the task is queued with the converted URL and
		// the listener.
		listener.onStart();
		String ourl = convertTemplateUrl(url);
		CBTaskExecuteService.excute("templateupdate", new TemplateUpdateTask(ourl,updateParams, listener, menuXpath, params));
	}
	
	/**
	 * content is the decrypted template or the error text from loadTemplate; url is the caller's
	 * original URL.
	 */
	public interface TemplateLoadedListener{
		void onFinish(String url, String content);
	}
	
	/**
	 * onFailed receives 4001 when no uniform URL exists and 4002 when the menu has no update
	 * parameters or is not in state r or f.
	 */
	public interface TemplateUpdateListener{
		void onStart();
		void onProgress(int progress);
		void onSuccess();
		void onFailed(int error);
	}
}
