// Stand-in for Tencent COS SDK's PutObjectRequest (not served by Maven Central): puts one local file, byte array or content Uri under a key.
package com.tencent.cos.xml.model.object;

import android.content.Context;
import android.net.Uri;

import com.tencent.cos.xml.model.CosXmlRequest;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PutObjectRequest extends CosXmlRequest {

    private final String bucket;
    private final String cosPath;
    private final String srcPath;
    private final byte[] srcBytes;
    private final Uri srcUri;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        this(bucket, cosPath, srcPath, null, null);
    }

    public PutObjectRequest(String bucket, String cosPath, byte[] srcBytes) {
        this(bucket, cosPath, null, srcBytes, null);
    }

    public PutObjectRequest(String bucket, String cosPath, Uri srcUri) {
        this(bucket, cosPath, null, null, srcUri);
    }

    private PutObjectRequest(String bucket, String cosPath, String srcPath, byte[] srcBytes, Uri srcUri) {
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.srcPath = srcPath;
        this.srcBytes = srcBytes;
        this.srcUri = srcUri;
    }

    /** Opens whichever source the request was made with; a content Uri is read through the context. */
    public InputStream openSource(Context context) throws IOException {
        if (srcBytes != null) {
            return new ByteArrayInputStream(srcBytes);
        }
        if (srcUri != null) {
            if ("file".equals(srcUri.getScheme()) || context == null) {
                return new FileInputStream(srcUri.getPath());
            }
            InputStream in = context.getContentResolver().openInputStream(srcUri);
            if (in == null) {
                throw new IOException("cannot open " + srcUri);
            }
            return in;
        }
        return new FileInputStream(srcPath);
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    public String getSrcPath() {
        return srcPath;
    }
}
