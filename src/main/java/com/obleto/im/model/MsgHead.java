/*
 * The in-memory form of the wire header. The field sizes 1+1+2+2+4+4 add up to the 14 bytes that
 * the decoder reads and the encoder writes. body_len is filled in when decoding; the encoder
 * computes the length itself and ignores this field.
 */
package com.obleto.im.model;

/**
 * 通信消息包头
 */
public class MsgHead {
    private byte version;    // 版本号 1
    private byte encrypt;    // 加密标识 1
    private short cmd;       // 命令 2
    private short checksum;  // 校验码 2
    private int body_len;    // Body 数据长度 4
    private int seq;         // 请求包序列号 4

    /**
     * Defaults to version 1, with encrypt, cmd, checksum, body_len and seq all left at 0.
     */
    public MsgHead() {
        this.version = (byte) 1;
    }

    /**
     * Stores the values without checks. A body_len given here has no effect on what the encoder
     * sends.
     */
    public MsgHead(byte version, byte encrypt, short cmd, short checksum, int body_len, int seq) {
        this.version = version;
        this.encrypt = encrypt;
        this.cmd = cmd;
        this.checksum = checksum;
        this.body_len = body_len;
        this.seq = seq;
    }

    public int getBody_len() {
        return body_len;
    }

    public short getChecksum() {
        return checksum;
    }

    public short getCmd() {
        return cmd;
    }

    public byte getEncrypt() {
        return encrypt;
    }

    public int getSeq() {
        return seq;
    }

    public byte getVersion() {
        return version;
    }

    public void setBody_len(int body_len) {
        this.body_len = body_len;
    }

    public void setChecksum(short checksum) {
        this.checksum = checksum;
    }

    /**
     * A short holds only up to 32767; a larger command value passed through a cast would be stored
     * as negative.
     */
    public void setCmd(short cmd) {
        this.cmd = cmd;
    }

    public void setEncrypt(byte encrypt) {
        this.encrypt = encrypt;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "MsgHead{" +
                "version=" + version +
                ", encrypt=" + encrypt +
                ", cmd=" + cmd +
                ", checksum=" + checksum +
                ", body_len=" + body_len +
                ", seq=" + seq +
                '}';
    }
}
