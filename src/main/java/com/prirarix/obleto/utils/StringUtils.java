/*
 * String helpers for Android input and display: EditText filters that cap decimal places or a
 * weighted length, regex format checks, HTML entity decoding, query-string parsing,
 * semicolon-separated lists, and clipboard copying with optional shortening through HttpHelper.
 * The weighted length counts each char above U+007F twice (getChineseNum) and is shared by
 * getCharacterNum, lengthFilter and getStringWithLength. isEmpty treats null, "" and "NULL" in any
 * case as empty and is used throughout.
 */
package com.prirarix.obleto.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

import com.prirarix.obleto.R;
import com.prirarix.obleto.network.HttpHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class StringUtils {
	/**
	 * The endpoint getShortUrl posts the long URL to; the shortUrl field of the reply is read.
	 */
	private static String shortUrl = "https://app.shop.example/mallapp/app/getShortUrl.json"; 
	// 限制小数部分不超过digLength位
	public static void priceFormatFilter(final Context context, EditText editText,
			final int digLength, final String err_msg) {
		InputFilter lengthfilter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend) {
				// Returning null keeps the edit as typed; returning "" drops it. Empty sources,
				// such as deletions, are always accepted.
				if (!"".equals(source.toString())) {
					String dValue = dest.toString();
					if (".".equals(source.toString())) {
						// e is how many chars follow the insertion point; a dot placed with more
						// than digLength of them after it is rejected.
						int e = dValue.length() - dstart;
						if (e > digLength) {
							if (isEmpty(err_msg)) {
								return "";
							}
							else {
								Toast.makeText(context, err_msg, Toast.LENGTH_SHORT).show();
								return "";
							}
						}
					}
					// The -1 limit keeps a trailing empty part, so "1." splits into ["1", ""] and
					// digits typed after the dot are still checked.
					String[] splitArray = dValue.split("\\.", -1);
					if (splitArray.length > 1 && dstart >= splitArray[0].length() + 1) {
						String dotValue = splitArray[1];
						// Fraction length after the edit minus digLength: with digLength 2, typing
						// "4" at the end of "1.23" gives 2 + 1 - 0 - 2 = 1, so it is refused.
						int diff = (dotValue.length() + (end - start) - (dend - dstart)) - digLength;
						if (diff > 0) {
							if (isEmpty(err_msg)) {
								return "";
							}
							else {
								Toast.makeText(context, err_msg, Toast.LENGTH_SHORT).show();
								return "";
							}
						}
					}
				}
				return null;
			}
		};

		// setFilters replaces every filter already on the view, including any maxLength set in
		// layout XML.
		editText.setFilters(new InputFilter[] { lengthfilter });
	}

	public static void lengthFilter(final Context context, EditText editText,
			final int max_length, final String err_msg) {
		
		
		InputFilter[] filters = new InputFilter[] {new InputFilter.LengthFilter(max_length){
			
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
	                Spanned dest, int dstart, int dend) {
				
				// E.g. max 10: "abcd" (4) plus "中文" (4) totals 8 and is accepted; "abcd" plus
				// "中文中ab" (8) totals 12, so the whole insertion is refused and a toast is shown.
				int destLen = StringUtils.getCharacterNum(dest.toString());
				int sourceLen = StringUtils.getCharacterNum(source.toString());
				
				if (destLen + sourceLen > max_length) {
					CommonTools.showShortToast(context, err_msg);
					return "";
				}
				
				return source;
			}
		}};

		editText.setFilters(filters);
	}
	
	public static void lengthCharacterFilter(final Context context, final EditText editText,
			final int max_length, final String err_msg) {

		InputFilter[] filters = new InputFilter[] {new InputFilter.LengthFilter(max_length){
			
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
	                Spanned dest, int dstart, int dend) {
				
				int destLen = dest.toString().length();
				
				// Once the text has max_length - 1 chars, the toast appears on every edit, but
				// input is dropped only when the view already holds max_length chars; e.g. with
				// max 5, a fifth char is accepted with a toast and a sixth is refused.
				if ( destLen > max_length - 1 ) {
					CommonTools.showShortToast(context, err_msg);
					
					int realLen = editText.getText().length();
					if (realLen >= max_length) {
						return "";
					}
				}
				
				return source;
			}
		}};

		editText.setFilters(filters);
	}

	public static int getCharacterNum(String content) {
		return (null == content || "".equals(content)) ? 0 : (content.length()
				+ getChineseNum(content));
	}

	public static int getChineseNum(String s) {
		int num = 0;
		char[] myChar = s.toCharArray();
		for (int i = 0; i < myChar.length; i++) {
			// Casting to byte and back changes every char above U+007F, so each such char is
			// counted, not only Chinese ones; e.g. "aé中" gives 2.
			if ((char) (byte) myChar[i] != myChar[i]) {
				num++;
			}
		}
		return num;
	}

	public static boolean isChinese(char c) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) {
			return true;
		}
		return false;
	}


	// 是否正确的字符串判断
	public static boolean isCorrectString(String obj) {
		if ((null != obj)) {
			char[] chars = obj.toString().toCharArray();
			int length = chars.length;
			if (length >= 1) {

				for (int i = 0; i < length; i++) {
					// Letters from any script pass isLetterOrDigit, so this rejects only symbols,
					// spaces and the three CJK blocks checked by isChinese; null and "" give
					// false.
					if (!Character.isLetterOrDigit(chars[i])
							|| isChinese(chars[i])) {
						return false;
					}
				}
				return true;
			}
		}

		return false;
	}

	// 按长度截取字符串，非单字节字符按2计
	public static String getStringWithLength(String s, int maxLength) {
		int num = 0;
		char[] myChar = s.toCharArray();
		int i;
		for (i = 0; i < myChar.length; i++) {
			num++;
			if ((char) (byte) myChar[i] != myChar[i]) {
				num++;
			}
			// The char that takes the count past maxLength is excluded: "abcd" with maxLength 3
			// gives "abc", and "ab中d" with 3 gives "ab".
			if (num > maxLength) {
				break;
			}
		}
		// If the limit is never passed, i equals the length and the whole string is returned.
		return s.substring(0, i);
	}

	public static boolean isEmpty(String s) {
		// "".endsWith(s) is true only for an empty s.
		return s == null || "".endsWith(s) || "NULL".equalsIgnoreCase(s);
	}

	// 使用 "" 替代 null
	public static String useEmptyStringIfNull(String arg) {
		if (arg == null) {
			return "";
		} else {
			return arg;
		}
	}

	// 连接字符串
	public static String concatStringArray(String[] array) {
		StringBuilder sb = new StringBuilder(512);
		for (int i = 0; i < array.length; i++) {
			sb.append(",").append(array[i]);
		}
		// Each element is preceded by a comma and the first char is dropped: ["a", "b"] gives
		// "a,b", and an empty array gives "".
		return sb.length() > 0 ? sb.substring(1) : "";
	}

	// 对html代码解码
	public static String htmlDecode(String s) {
		if (isEmpty(s))
			return "";
		String html = s;

		//解析引号
		html = html.replace("&#039;", "'");
		html = html.replace("&apos;", "'");

		html = html.replace("&quot;", "\"");
		// Pairs must be replaced before single "&nbsp;", or they would become two spaces instead
		// of a tab.
		html = html.replace("&nbsp;&nbsp;", "\t");
		html = html.replace("&nbsp;", " ");
		html = html.replace("&lt;", "<");
		html = html.replace("&gt;", ">");
		// "&amp;" is decoded last, so "&amp;lt;" ends up as "&lt;".
		html = html.replace("&amp;", "&");
		return html;
	}

	/**
	 * 检查是否全为中文。
	 * @param content
	 * @return
	 */
	public static boolean isCheckChinese(String content) {
		String chinese = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D]+$";
		Pattern pattern = Pattern.compile(chinese);
		return pattern.matcher(content).matches();
	}

	// 检查是否全为中文或·
	public static boolean isCheckChinaOrPoint(String content) {
		String chinese = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D·]+$";
		Pattern pattern = Pattern.compile(chinese);
		return pattern.matcher(content).matches();
	}

	// 校验15位或18位身份证号格式
	public static boolean isCheckUserId(String userId) {
		// Only the shape is checked: 15 or 18 chars, all digits except that the last may be x or
		// X.
		String id = "^(\\d{14}|\\d{17})(\\d|[xX])$";
		Pattern pattern = Pattern.compile(id);
		return pattern.matcher(userId).matches();
	}

	// 只能输入字母和数字
	public static boolean isCheckChinaEng(String userId) {
		String id = "^[A-Za-z0-9]+$";
		Pattern pattern = Pattern.compile(id);
		return pattern.matcher(userId).matches();
	}

	public static void copyStr(Context context, String content) {
		ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cbm.setText(content);
		CommonTools.showShortToast(context,context.getString(R.string.copy_success));
	}

	public static void getShortUrl(final Context context, final String longurl) {
		final ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

		Map<String, String> map = new HashMap<String, String>();
		map.put("longurl", longurl);

		HttpHelper helper = new HttpHelper(context);
		helper.post(shortUrl, map, new HttpHelper.CallBack() {

			@Override
			public void onSuccess(JSONObject obj) {
				try {
					// A reply without a usable shortUrl, an exception, no connection or a failure
					// each copy the long URL instead; every path shows the same copy_success
					// toast.
					String shortUrl = obj.getString("shortUrl");
					if (!StringUtils.isEmpty(shortUrl)) {
						cbm.setText(shortUrl);
					}
					else {
						cbm.setText(longurl);
					}
				} catch (Exception e) {
					e.printStackTrace();
					cbm.setText(longurl);
				}
				CommonTools.showShortToast(context,context.getString(R.string.copy_success));
			}

			@Override
			public void onNotConnected() {
				cbm.setText(longurl);
				CommonTools.showShortToast(context,context.getString(R.string.copy_success));
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				cbm.setText(longurl);
				CommonTools.showShortToast(context,context.getString(R.string.copy_success));
			}
		});
	}

	public static boolean checkPhone(String phone) {
		// Accepts 11 digits starting with 1, or 13 digits starting with 861.
		String telRegex = "^((1)|(861))\\d{10}$";


		Pattern pattern = Pattern.compile(telRegex);
		return pattern.matcher(phone).matches();
	}

	// 获取url地址
	public static String urlPage(String strUrl) {
		String strPage = null;
		String[] arrSplit = null;

		arrSplit = strUrl.split("[?]");
		// An empty strUrl returns null; otherwise the text before the first ? is returned.
		if (strUrl.length() > 0) {
			if (arrSplit[0] != null) {
				strPage = arrSplit[0];
			}
		}
		return strPage;
	}

	// 截取出url参数字符串
	private static String truncateUrlPage(String strUrl) {
		String strAllParam = null;
		String[] arrSplit = null;

		// Only the text between the first and second ? is returned; a URL without ? yields null.
		arrSplit = strUrl.split("[?]");
		if (strUrl.length() > 1) {
			if (arrSplit.length > 1) {
				if (arrSplit[1] != null) {
					strAllParam = arrSplit[1];
				}
			}
		}
		return strAllParam;
	}

	// 解析url中参数的具体数值
	public static Map<String, String> urlRequest(String url) {
		Map<String, String> mapRequest = new HashMap<String, String>();
		String[] arrSplit = null;

		String strUrlParam = truncateUrlPage(url);
		if (strUrlParam == null) {
			return mapRequest;
		}

		arrSplit = strUrlParam.split("[&]");
		for (String strSplit : arrSplit) {
			String[] arrSplitEqual = null;
			// Only the first two parts count: "k=a=b" maps k to "a", and "k" alone maps to "".
			// Empty pieces from "&&" are skipped, later duplicates overwrite earlier ones, and
			// nothing is URL-decoded.
			arrSplitEqual = strSplit.split("[=]");

			if (arrSplitEqual.length > 1) {
				mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
			} else {
				if (!"".equals(arrSplitEqual[0])) {
					mapRequest.put(arrSplitEqual[0], "");
				}
			}
		}
		return mapRequest;
	}

	public static String inputToStr(InputStream in) throws IOException{
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int count = -1;
		while((count = in.read(data, 0, 1024)) != -1){
			outStream.write(data, 0, count);
		}

		// ISO-8859-1 maps each byte to one char, so multi-byte UTF-8 text comes out as one char
		// per byte. The stream is left open.
		String str = new String(outStream.toByteArray(), "ISO-8859-1");
		return str;
	}

	public static List<String> stringToLists(String values) {

		List<String> list = new ArrayList<String>();

		if (isEmpty(values)) {
			return list;
		}

		// split drops trailing empty parts: "a;b;" gives [a, b], while "a;;b" keeps an empty
		// middle entry.
		String[] img = values.split(";");

		if (img == null || img.length <= 0) {
			return list;
		}

		for (int i = 0; i < img.length; i++)
		{
			list.add(img[i]);
		}

		return list;
	}

	public static String stringToFirstUrl(String values) {

		if (isEmpty(values)) {
			return values;
		}

		if (!values.contains(";")) {
			return values;
		}

		// ";;" splits into an empty array, so the original string comes back; ";a" returns "".
		String[] img = values.split(";");

		if (img == null || img.length <= 0) {
			return values;
		}

		String url = img[0];

		return url;
	}

}
