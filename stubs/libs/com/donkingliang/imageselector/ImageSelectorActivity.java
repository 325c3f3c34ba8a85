// Stand-in for donkingliang ImageSelector's picker screen: takes a photo with the camera app, or lists the images in Pictures/DCIM and returns the tapped ones in "select_result".
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_ONLY_TAKE_PHOTO = "only_take_photo";
    public static final String EXTRA_USE_CAMERA = "use_camera";
    public static final String EXTRA_MAX_COUNT = "max_select_count";
    private static final int REQUEST_CAMERA = 1;

    private final ArrayList<String> selected = new ArrayList<>();
    private File cameraFile;
    private int maxCount;
    private Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 0);
        if (getIntent().getBooleanExtra(EXTRA_ONLY_TAKE_PHOTO, false)) {
            takePhoto();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        if (getIntent().getBooleanExtra(EXTRA_USE_CAMERA, true)) {
            Button camera = new Button(this);
            camera.setText("拍照");
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto();
                }
            });
            bar.addView(camera);
        }
        confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        bar.addView(confirm);
        root.addView(bar);
        final ArrayList<String> images = new ArrayList<>();
        // Scans the files directly, at most two folder levels below Pictures and DCIM, unlike the
        // library, which reads its image list from MediaStore.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images, 2);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), images, 2);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, images));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (!selected.remove(path)) {
                    selected.add(path);
                }
                if (maxCount > 0 && selected.size() >= maxCount) {
                    finishWith(selected);
                } else {
                    confirm.setText("确定(" + selected.size() + ")");
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private static void collect(File dir, ArrayList<String> out, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (f.isDirectory() && depth > 0) {
                collect(f, out, depth - 1);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp") || name.endsWith(".gif")) {
                out.add(f.getAbsolutePath());
            }
        }
    }

    private void takePhoto() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            dir = getFilesDir();
        }
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (RuntimeException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == RESULT_OK && cameraFile != null && cameraFile.length() > 0) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(cameraFile.getAbsolutePath());
            finishWith(paths);
        } else if (getIntent().getBooleanExtra(EXTRA_ONLY_TAKE_PHOTO, false)) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths));
        finish();
    }
}
