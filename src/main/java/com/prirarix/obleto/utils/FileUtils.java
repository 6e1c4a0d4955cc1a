/*
 * Finds image files by extension in two external storage folders and checks names or full paths
 * against them. It also reads text assets and parses the bundled "city_json.txt" into a province,
 * city and area tree, one private method per level. It keeps a ticket string in a single file
 * under the app cache directory, which the save, read and clear methods all reach through
 * getCashePath. It also builds timestamped .jpg File objects. Errors are printed rather than
 * thrown, so callers get empty strings, empty lists, false or partial results instead of
 * exceptions.
 */
package com.prirarix.obleto.utils;

import com.prirarix.obleto.security.SimpleCrypto;
import android.content.Context;
import android.os.Environment;

import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.bo.AreaEntity;
import com.prirarix.obleto.bo.CityEntity;
import com.prirarix.obleto.bo.ProvinceEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class FileUtils {
    /**
     * Name of the ticket file inside the internal cache directory, used only by getCashePath; the
     * fileName parameter of isCheckName hides it inside that method.
     */
    private static String fileName = "ticket.txt";

    /**
     * 读取本地图片资源
     *
     * @return List<String>
     */
    private static List<String> getLocalImage() {
        List<String> imgUrls = new ArrayList<String>();
        // Scans only the top level of the Obleto folder; subfolders are not searched.
        File file = new File(Environment.getExternalStorageDirectory()
                + "/Obleto");
        // listFiles returns null when the folder is missing or is not a directory; the empty
        // branch then returns an empty list.
        File[] files = file.listFiles();
        if (files == null || files.length <= 0) {

        } else {
            for (int index = 0; index < files.length; index++) {
                File fl = files[index];
                if (fl.isFile()) {

                    // The extension is taken from the last dot in the full path and compared in
                    // lower case, so "A.JPG" and "b.png" both match.
                    int idx = fl.getPath().lastIndexOf(".");

                    if (idx != -1) {

                        String suffix = fl.getPath().substring(idx);
                        if (suffix.toLowerCase().equals(".jpg")
                                || suffix.toLowerCase().equals(".jpeg")
                                || suffix.toLowerCase().equals(".bmp")
                                || suffix.toLowerCase().equals(".png")
                                || suffix.toLowerCase().equals(".gif")) {
                            String imageurl = fl.getPath();
                            // Only the bare file name is kept, e.g. ".../Obleto/a.png" becomes
                            // "a.png", so checkImageName must be given a name, not a path.
                            int lastIndex = imageurl.lastIndexOf("/");
                            imageurl = imageurl.substring(lastIndex + 1,
                                    imageurl.length());
                            imgUrls.add(imageurl);
                        }
                    }
                }
            }
        }
        return imgUrls;
    }

    /**
     * 查询是否存在名字为
     *
     * @return boolean
     */
    public static boolean checkImageName(String imgUrl) {
        // The folder is rescanned on every call, and names are compared exactly and
        // case-sensitively; a null argument never matches, so it gives false.
        List<String> list = getLocalImage();
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index).equals(imgUrl)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Reads the whole asset in one read call into a buffer sized by available(), then decodes it
     * as UTF-8; if the asset cannot be opened, "" is returned.
     */
    public static String getAssetsContext(Context context, String fname) {
        String result = "";
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(fname);
            int lenght = is.available();
            byte[] data = new byte[lenght];
            is.read(data);
            String res = EncodingUtils.getString(data, "UTF-8");
            result = res;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;

    }

    /**
     * The list holds full paths, so the argument must be a path such as "<external
     * storage>/images/a.png", not the bare "a.png".
     */
    public static boolean isCheckName(String fileName) {
        List<String> list = getLocalSystemImage();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(fileName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Uses the same extension filter as getLocalImage, but scans "/images" and keeps each file's
     * full path instead of only its name.
     */
    private static List<String> getLocalSystemImage() {
        List<String> imgUrls = new ArrayList<String>();
        File file = new File(Environment.getExternalStorageDirectory()
                + "/images");
        File[] files = file.listFiles();
        if (files == null || files.length <= 0) {
        } else {
            for (int index = 0; index < files.length; index++) {
                File fl = files[index];
                if (fl.isFile()) {
                    int idx = fl.getPath().lastIndexOf(".");
                    if (idx != -1) {
                        String suffix = fl.getPath().substring(idx);
                        if (suffix.toLowerCase().equals(".jpg")
                                || suffix.toLowerCase().equals(".jpeg")
                                || suffix.toLowerCase().equals(".bmp")
                                || suffix.toLowerCase().equals(".png")
                                || suffix.toLowerCase().equals(".gif")) {
                            imgUrls.add(fl.getPath());
                        }
                    }
                }
            }
        }
        return imgUrls;
    }

    /**
     * A missing asset becomes "" in getAssetsContext, and that is passed on to the parser.
     */
    public static List<ProvinceEntity> getProvinceList(Context context) {
        String pros = FileUtils.getAssetsContext(context, "city_json.txt");
        return getProList(pros);
    }

    /**
     * Expects a JSON array of objects with "name", "postcode" and a "city" array; each city
     * repeats that shape with an "area" array, and each area has only a name and a postcode. An
     * exception stops the loop but keeps the provinces already added.
     */
    private static List<ProvinceEntity> getProList(String jsonArray) {
        List<ProvinceEntity> proList = new ArrayList<ProvinceEntity>();
        ParseJsonHelper helper = new ParseJsonHelper();
        try {
            if (!StringUtils.isEmpty(jsonArray)) {
                JSONArray array = new JSONArray(jsonArray);
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        ProvinceEntity entity = new ProvinceEntity();
                        JSONObject pro = array.getJSONObject(i);
                        String name = helper.getString(pro, "name");
                        String postcode = helper.getString(pro, "postcode");
                        JSONArray cityArray = helper.getJsonArray(pro, "city");

                        entity.setName(name);
                        entity.setPostcode(postcode);
                        // Each province's cities are parsed at once, so the whole tree is built in
                        // a single pass over the text.
                        entity.setCity(getCityList(cityArray));
                        proList.add(entity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return proList;
    }


    /**
     * A null city array gives an empty list. A parse error partway through returns the cities read
     * so far, and the enclosing province is still added.
     */
    private static List<CityEntity> getCityList(JSONArray jsonArray) {
        List<CityEntity> list = new ArrayList<CityEntity>();
        ParseJsonHelper helper = new ParseJsonHelper();
        if (jsonArray != null && jsonArray.length() >= 0) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    CityEntity entity = new CityEntity();
                    JSONObject object = jsonArray.getJSONObject(i);
                    String name = helper.getString(object, "name");
                    String postcode = helper.getString(object, "postcode");
                    JSONArray areaArray = helper.getJsonArray(object, "area");

                    entity.setName(name);
                    entity.setPostcode(postcode);
                    entity.setArea(getAreaList(areaArray));
                    list.add(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * This is the leaf level: areas carry no nested array, so a null array or a bad entry ends the
     * list early without affecting siblings at higher levels.
     */
    private static List<AreaEntity> getAreaList(JSONArray jsonArray) {
        List<AreaEntity> list = new ArrayList<AreaEntity>();
        ParseJsonHelper helper = new ParseJsonHelper();
        if (jsonArray != null && jsonArray.length() >= 0) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    AreaEntity entity = new AreaEntity();
                    JSONObject object = jsonArray.getJSONObject(i);
                    String name = helper.getString(object, "name");
                    String postcode = helper.getString(object, "postcode");

                    entity.setName(name);
                    entity.setPostcode(postcode);
                    list.add(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    /**
     * 获取缓存地址
     *
     * @return
     */
    private static File getCashePath() {
        // Needs the ObleToApp instance to exist; the internal cache directory may be cleared by the
        // system.
        String cachePath = ObleToApp.getInstance().getCacheDir().getPath();
        // Resolves to "<cache dir>/ticket.txt", one file shared by the save, read and clear
        // methods.
        File file = new File(cachePath, fileName);
        return file;
    }

    /**
     * 保存ticket到本地磁盘
     *
     * @param ticket
     */
    private static void saveTicketToFile(String ticket) {
        // Nothing is deleted or written unless external storage reports MEDIA_MOUNTED, even though
        // the file lives in the internal cache directory; otherwise the previous file is left as
        // it was.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            FileOutputStream outputStream = null;
            try {
                File file = getCashePath();
                // The stream below opens in append mode, so the old file is deleted first; without
                // this, a new ticket would be added after the old one.
                if (file.exists()) {
                    file.delete();
                }
                outputStream = new FileOutputStream(file, true);
                // An empty ticket still leaves an empty file behind, which readTicketToFile turns
                // back into "".
                if (!StringUtils.isEmpty(ticket)) {
                    // Stores the output of SimpleCrypto.decrypt with the "obleto" key as UTF-8;
                    // readTicketToFile runs decrypt again with the same key.
                    outputStream.write(SimpleCrypto.decrypt("obleto", ticket)
                            .getBytes("UTF-8"));
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 从本地读取ticket
     *
     * @return
     */
    private static String readTicketToFile() {
        // Returns "" when the file is absent or empty, or when reading or decrypting fails.
        String ticket = "";
        File file = getCashePath();
        if (!file.exists()) {
            return ticket;
        }

        FileInputStream inputStream = null;
        // Reads in 1024-byte chunks until read returns -1, so files of any length are collected
        // whole before decoding.
        byte[] buffer = new byte[1024];
        int length = 0;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            inputStream = new FileInputStream(file);
            while ((length = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, length);
            }
            byte[] centent = byteArrayOutputStream.toByteArray();
            String newTicket = new String(centent, "UTF-8");
            if (!StringUtils.isEmpty(newTicket)) {
                ticket = SimpleCrypto.decrypt("obleto", newTicket);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                    // The byte buffer is closed only when the input stream was opened; closing a
                    // ByteArrayOutputStream has no effect anyway.
                    byteArrayOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return ticket;
    }

    /**
     * 删除缓存的ticket
     */
    private static void clearTicketToFile() {
        File file = getCashePath();
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * Only builds a File object and creates nothing on disk. The name is the current time in
     * milliseconds, e.g. "12345.jpg", so two calls in the same millisecond give the same path.
     */
    public static File createFile(Context context) {
        File file = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String timestamp = String.valueOf(new Date().getTime());
            file = new File(Environment.getExternalStorageDirectory()
                    + File.separator + timestamp + ".jpg");
        } else {
            // When external storage is not mounted, the image goes to the app's internal cache
            // directory instead of the storage root.
            File cacheDir = context.getCacheDir();
            String timestamp = String.valueOf(new Date().getTime());
            file = new File(cacheDir, timestamp + ".jpg");
        }
        return file;
    }

}
