/*
 * Account reply that carries a server time in milliseconds and a nested profile bean. Both classes
 * implement Parcelable so they can be passed between Android components. Each class writes and
 * reads its fields in one fixed order. The outer parcel holds the time first and then the bean.
 * The bean holds the birthday first and then six strings.
 */
package com.obleto.prirarix.vipperson.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 账号信息
 */
public class VipAccountBo extends BaseYJBo implements Parcelable {
  public VipAccountBo(){

  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static class AccountBean implements android.os.Parcelable {
    private long birthday;

    private String sex;

    private String area;

    private String nickName;

    private String province;

    private String headUrl;

    private String city;

    public AccountBean(){

    }

    /**
     * Reads in the same order writeToParcel writes: birthday, sex, area, nickName, province,
     * headUrl, city. A new field must go in at the same position on both sides, or every field
     * after it is read into the wrong slot.
     */
    public AccountBean(Parcel in) {
      birthday = in.readLong();
      sex = in.readString();
      area = in.readString();
      nickName = in.readString();
      province = in.readString();
      headUrl = in.readString();
      city = in.readString();
    }

    /**
     * Lets Android rebuild single beans and arrays of beans from a parcel.
     */
    public static final Creator<AccountBean> CREATOR = new Creator<AccountBean>() {
      @Override
      public AccountBean createFromParcel(Parcel in) {
        return new AccountBean(in);
      }

      @Override
      public AccountBean[] newArray(int size) {
        return new AccountBean[size];
      }
    };

    public void setBirthday(long birthday){
      this.birthday = birthday;
    }
    public long getBirthday(){
      return this.birthday;
    }
    public void setSex(String sex){
      this.sex = sex;
    }
    public String getSex(){
      return this.sex;
    }
    public void setArea(String area){
      this.area = area;
    }
    public String getArea(){
      return this.area;
    }
    public void setNickName(String nickName){
      this.nickName = nickName;
    }
    public String getNickName(){
      return this.nickName;
    }
    public void setProvince(String province){
      this.province = province;
    }
    public String getProvince(){
      return this.province;
    }
    public void setHeadUrl(String headUrl){
      this.headUrl = headUrl;
    }
    public String getHeadUrl(){
      return this.headUrl;
    }
    public void setCity(String city){
      this.city = city;
    }
    public String getCity(){
      return this.city;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Any change to this order must be mirrored in the Parcel constructor above.
      dest.writeLong(birthday);
      dest.writeString(sex);
      dest.writeString(area);
      dest.writeString(nickName);
      dest.writeString(province);
      dest.writeString(headUrl);
      dest.writeString(city);
    }
  }

  private long currentTimeMs;

  private AccountBean data;


  public void setCurrentTimeMs(long currentTimeMs) {
    this.currentTimeMs = currentTimeMs;
  }
  public long getCurrentTimeMs() {
    return this.currentTimeMs;
  }
  public void setData(AccountBean data){
    this.data = data;
  }
  public AccountBean getData(){
    return this.data;
  }


  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.currentTimeMs);
    // writeParcelable records the bean's class name before its fields and writes a null marker
    // when data is null, so the reader gets null back.
    dest.writeParcelable(this.data, flags);
  }

  public VipAccountBo(Parcel in) {
    this.currentTimeMs = in.readLong();
    // The class loader is needed to resolve the class name that writeParcelable wrote. The long
    // must be read first because it was written first.
    this.data = in.readParcelable(AccountBean.class.getClassLoader());
  }

  public static final Creator<VipAccountBo> CREATOR = new Creator<VipAccountBo>() {
    @Override
    public VipAccountBo createFromParcel(Parcel source) {
      return new VipAccountBo(source);
    }

    @Override
    public VipAccountBo[] newArray(int size) {
      return new VipAccountBo[size];
    }
  };
}
