/*
 * Holds the customer, bank card and contact info objects that the staging screens fill in, plus a
 * progress value and a search keyword. toFieldMap flattens all three objects into one
 * name-to-string map by reflection, for submitting as flat key-value pairs. Progress is exposed
 * read-only as LiveData and updated through postValue, which can be called from any thread.
 */
package com.obleto.prirarix.user.activity.staging.data;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.obleto.prirarix.personalized.bo.GrantingBankcardInfo;
import com.obleto.prirarix.personalized.bo.GrantingContactInfo;
import com.obleto.prirarix.personalized.bo.GrantingCustomerInfo;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CgViewModel extends ViewModel {

    public static JoinPoint.StaticPart exceptionPoint;
    public MutableLiveData<Integer> progress = new MutableLiveData<>();
    public String keyword = "";
    public GrantingCustomerInfo customerInfo = new GrantingCustomerInfo();
    public GrantingBankcardInfo bankcardInfo = new GrantingBankcardInfo();
    public GrantingContactInfo contactInfo =  new GrantingContactInfo();

    static {
        Factory factory = new Factory("CgViewModel.java", CgViewModel.class);
        exceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.staging.data.CgViewModel", "java.lang.Exception", "<missing>"), 73);
    }

    public GrantingBankcardInfo getBankcardInfo() {
        return bankcardInfo;
    }

    public GrantingContactInfo getContactInfo() {
        return contactInfo;
    }

    public GrantingCustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    /**
     * The objects are merged in order customer, bankcard, contact, so when two of them declare a
     * field with the same name, the value from the later object wins.
     */
    public Map<String, String> toFieldMap(){
        Map<String ,String> infoMap = new HashMap<>();
        putFieldsToMap(infoMap, customerInfo);
        putFieldsToMap(infoMap, bankcardInfo);
        putFieldsToMap(infoMap, contactInfo);
        return infoMap;
    }

    public final void putFieldsToMap(Map<String ,String> infoMap, Object obj){
        // Only fields declared directly on the object's own class are read; inherited fields are
        // not included.
        for (Field temp : obj.getClass().getDeclaredFields()){
            try {
                temp.setAccessible(true);
                // A null field value throws on toString, so that one field is left out of the map
                // and the exception goes to the handler while the loop continues.
                infoMap.put(temp.getName(), temp.get(obj).toString());
            } catch (Exception e) {
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionPoint, this, null, e));
            }
        }
    }


    public LiveData<Integer> getProgress() {
        return progress;
    }

    public String getKeyword() {
        // Never returns null; a null or empty keyword yields "".
        return TextUtils.isEmpty(keyword) ? "" :keyword;
    }

    public void setProgress(int progress) {
        this.progress.postValue(progress);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
