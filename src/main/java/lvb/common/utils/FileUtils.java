/*
 * Holds one static lookup that turns a file or content Uri into a path and closes its provider
 * cursor before returning.
 */
package lvb.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 文件工具。
 */
public class FileUtils {

    /**
     * 把 file:// 或 content:// 的 Uri 转成文件路径；媒体库里查不到时返回 Uri 自身的路径。
     */
    public static String getByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    // An empty cursor or a null DATA value falls through to getPath; the finally
                    // block closes the cursor even on the early return.
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }
}
