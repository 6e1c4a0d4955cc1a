/*
 * BaseYJBo subclass holding a card number, a name, int ids and flags, and a nullable Boolean
 * isAdult. Gson reads isAdult through NullableBooleanAdapter, so an odd value for that one field
 * leaves it null instead of stopping the parse of the whole object.
 */
package com.obleto.prirarix.personalized.bo;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.IOException;

public class RealNameInfoBo extends BaseYJBo {
    private int authId;
    private String cardNo;
    private int consumerId;
    private int flag;
    private int hasCardImg;
    /**
     * Boxed Boolean so that null can stand for an absent or non-boolean value.
     */
    @JsonAdapter(NullableBooleanAdapter.class)
    private Boolean isAdult;
    private int isDefault;
    private String name;

    public RealNameInfoBo() {

    }

    public int getAuthId() {
        return authId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public int getHasCardImg() {
        return hasCardImg;
    }

    public Boolean getIsAdult() {
        return isAdult;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getName() {
        return name;
    }

    public void setAuthId(int authId) {
        this.authId = authId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setHasCardImg(int hasCardImg) {
        this.hasCardImg = hasCardImg;
    }

    public void setIsAdult(Boolean adult) {
        isAdult = adult;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Reads a boolean token as is and turns any other JSON value into null.
     */
    public static final class NullableBooleanAdapter extends TypeAdapter<Boolean>{

        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            // JsonWriter.value(Boolean) writes JSON null when value is null, so a null isAdult
            // serializes without error.
            out.value(value);
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            // Peeking first means nextBoolean is only called on a BOOLEAN token; on any other
            // token it would throw.
            if (in.peek() == JsonToken.BOOLEAN){
                return in.nextBoolean();
            }
            // skipValue consumes the whole value, including nested objects or arrays, so the
            // reader stays positioned at the next field.
            in.skipValue();
            return null;
        }
    }


}
