/*
 * Fills a login screen from its intent after an AspectJ pointcut, but only outside the default
 * environment and when external storage is ready. autoFill copies the extras "account" and "pass"
 * into instance fields, writes them into the screen's private EditTexts by reflection, then binds
 * the screen's click listener to accountLayout and clicks it. The companion keeps one lazily
 * created instance and reads a JSON account list from a per-environment file in Downloads.
 */
package com.obleto.prirarix.personalized.utils.autologin

import android.app.Activity
import android.os.Environment
import android.view.View
import android.widget.EditText
import com.google.gson.reflect.TypeToken
import com.prirarix.utils.GsonUtils
import com.prirarix.utils.log.KLog
import com.obleto.prirarix.personalized.AppUrlConfig
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.charset.Charset
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
class AutoLogin {

    /**
     * Hold the values from the last intent read; if the activity has no intent they keep their
     * earlier values.
     */
    private var account: String? = null
    private var pass: String? = null

    /**
     * Runs after each join point matched by autoLoginPointCut; the target must be an Activity or
     * the cast throws.
     */
    @After("autoLoginPointCut()")
    fun autoFill(point: JoinPoint) {
        if (!shouldAutoLogin()) return
        KLog.d("AutoLogin", "this is ${point.target}")
        val activity = point.target as Activity
        activity.intent?.run {
            account = getStringExtra("account")
            pass = getStringExtra("pass")
        }
        //通过反射把账号密码填入登录页，并触发账号栏的点击
        var clazz: Class<out Any> = activity.javaClass
        // getDeclaredField sees only fields declared by the activity's own class, not inherited
        // ones.
        clazz.getDeclaredField("userLoginPhoneEdit")
            ?.run {
                isAccessible = true
                val editText = get(activity) as? EditText
                editText?.setText(account)
            }
        clazz.getDeclaredField("userLoginPasswordEdit")
            ?.run {
                isAccessible = true
                val editText = get(activity) as? EditText
                editText?.setText(pass)
            }
        // If the field holds no OnClickListener this is null, and setOnClickListener(null) below
        // then leaves the layout with no click handler.
        val listener = clazz.getDeclaredField("mOnButtonClickListener")
            ?.run {
                isAccessible = true
                get(activity) as? View.OnClickListener
            }
        clazz.getDeclaredField("accountLayout")
            ?.run {
                isAccessible = true
                // With a null or empty account the layout is left alone, so no click is performed.
                if (!account.isNullOrEmpty()) {
                    (get(activity) as? View)?.setOnClickListener(listener)
                    (get(activity) as? View)?.performClick()
                }
            }
    }


    companion object {
        fun getTag() = TAG

        fun setInstance(login: AutoLogin?) {
            instance = login
        }

        fun peekInstance(): AutoLogin? {
            return instance
        }

        /**
         * For example, envType 0 makes this false whatever the storage state.
         */
        fun shouldAutoLogin(): Boolean {
            return !isDefaultEnv && isStorageReady
        }

        private val TAG = AutoLogin::class.java.simpleName
        /**
         * Computed once when the companion loads; for example envType 2 gives the external storage
         * root followed by Download/obleto/account2.json.
         */
        private val filePath = (Environment.getExternalStorageDirectory().absolutePath
                + File.separator
                + Environment.DIRECTORY_DOWNLOADS
                + "/obleto/account"
                + AppUrlConfig.envType
                + ".json")
        private var instance: AutoLogin? = null

        fun getFilePath(): String {
            return filePath
        }

        @JvmStatic
        fun getInstance(): AutoLogin? {
            if (peekInstance() == null) {
                setInstance(AutoLogin())
            }
            return peekInstance()
        }

        /**
         * If the file is missing, creates its parent folders and returns an empty list; otherwise
         * reads the whole file in the default charset and parses it with Gson as a list of
         * AccountBean.
         */
        fun getLastAccountList(path: String): ArrayList<AccountBean> {
            val file = File(path)
            if (!file.exists()) {
                file.parentFile.mkdirs()
                return ArrayList<AccountBean>()
            }
            val json: String = BufferedInputStream(FileInputStream(file)).use { input ->
                input.readBytes().toString(Charset.defaultCharset())
            }
            KLog.d(
                getTag(),
                "json length is ${json.length}"
            )
            return GsonUtils.fromJson(
                json,
                object : TypeToken<ArrayList<AccountBean?>?>() {}.type
            )
        }
    }

}
