/*
 * Shows a swipeable set of images taken from the SelectedImage passed as the "data" extra, opens
 * at its selectedIndex, and closes when the ff_diss view is clicked. initOthers relies on
 * viewPager already having been found in initTitle.
 */
package com.syvotor.liangqing.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.SelectedImage;
import com.syvotor.liangqing.view.adapter.ImageViewPagerAdapter;

public class MineImageViewActivity extends BaseActivity implements View.OnClickListener {

  @Override
  public int getLayoutId() {
    return R.layout.activity_image_view;
  }

  @Override
  public void initTitle() {
    viewPager = (ViewPager) findViewById(R.id.pager);
    findViewById(R.id.ff_diss).setOnClickListener(this);
  }

  ViewPager viewPager;

  @Override
  public void initOthers() {
    Intent intent = getIntent();
    // If the extra is missing, selectedImage is null and the next line throws.
    SelectedImage selectedImage = (SelectedImage) intent.getSerializableExtra("data");
    viewPager.setAdapter(new ImageViewPagerAdapter(this, selectedImage.pics));
    // ViewPager clamps an index outside the adapter's range to the nearest page.
    viewPager.setCurrentItem(selectedImage.selectedIndex);
  }

  @Override
  public void onClick(View v) {
    if(v.getId() == R.id.ff_diss) {
      finish();
    }
  }
}
