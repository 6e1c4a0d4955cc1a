package com.lanvelix.cbframework.common.util;

import com.lanvelix.cbframework.common.exception.CBIOException;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * 数据流操作
 */
public class CBStreamOperator
{
    /**
     * 关闭数据流，null 或关闭出错时忽略
     */
    public static void close(Closeable stream)
    {
        if (stream != null)
        {
            try
            {
                stream.close();
            }
            catch (IOException e)
            {
                // 已无可做之事
            }
        }
    }

    /**
     * 读出数据流的全部字节，不关闭数据流
     */
    public static byte[] getInputStreamBytes(InputStream in) throws CBIOException
    {
        return getInputStreamBytes(in, false);
    }

    /**
     * 读出数据流的全部字节，close 为 true 时读完（或出错）后关闭数据流
     */
    public static byte[] getInputStreamBytes(InputStream in, boolean close) throws CBIOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
        catch (IOException e)
        {
            throw new CBIOException(e, "MPCC014");
        }
        finally
        {
            if (close)
            {
                close(in);
            }
        }
    }
}
