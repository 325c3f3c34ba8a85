/*
 * Reads a file from the app's assets into one string, joining its lines with no separator.
 */
package com.syvotor.liangqing.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On an open or read failure the error is only printed and whatever was read so far,
            // possibly empty, is returned; try-with-resources closes the reader either way.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
