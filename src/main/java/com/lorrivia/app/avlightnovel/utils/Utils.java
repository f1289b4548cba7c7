package com.lorrivia.app.avlightnovel.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * 列表与字符串互转（存入SharedPreferences）
 */
public class Utils {

    /**
     * Serializes the list to Base64 text. Every element must be Serializable. Any failure returns
     * "" instead of throwing.
     */
    public static String SceneList2String(ArrayList<?> list) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(list);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The cast is unchecked: elements come back as whatever was stored, whatever T the caller asks
     * for.
     */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> String2SceneList(String body) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(body, Base64.DEFAULT)));
            ArrayList<T> list = (ArrayList<T>) in.readObject();
            in.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<T>();
        }
    }
}
