/*
 * Edits the signed-in user's profile and partner requirements, sets the avatar and deletes photos.
 * refreshInfo loads the profile from the server and fills the views. It also stores the option
 * codes it matches (education, marriage, income) in fields. Tapping a row opens one shared options
 * picker or the birthday time picker, and onOptionsSelect or onTimeSelect writes the chosen label
 * and code back. confirm reads those fields and labels and posts them to the server. An avatar
 * goes from HeaderDialog through PhotoManager, then to an upload with a storage token, then to
 * updateAvatar, and then refreshInfo runs again.
 */
package com.syvotor.liangqing.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syvotor.liangqing.R;
import com.syvotor.liangqing.manager.GlideWrapper;
import com.syvotor.liangqing.manager.PhotoManager;
import com.syvotor.liangqing.manager.QNManager;
import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.model.EducationBean;
import com.syvotor.liangqing.model.IncomeBean;
import com.syvotor.liangqing.model.JobsBean;
import com.syvotor.liangqing.model.MarriageBean;
import com.syvotor.liangqing.model.MineDetail;
import com.syvotor.liangqing.model.MineModal;
import com.syvotor.liangqing.model.Province;
import com.syvotor.liangqing.model.Requirement;
import com.syvotor.liangqing.model.SelectedImage;
import com.syvotor.liangqing.network.HttpCallBack;
import com.syvotor.liangqing.network.OKWrapper;
import com.syvotor.liangqing.network.ResponseResult;
import com.syvotor.liangqing.utils.AppUtils;
import com.syvotor.liangqing.utils.GetJsonDataUtil;
import com.syvotor.liangqing.utils.HttpParamsUtils;
import com.syvotor.liangqing.utils.Utils;
import com.syvotor.liangqing.view.dialog.HeaderDialog;
import com.syvotor.liangqing.view.dialog.LookImageDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single OptionsPickerView serves every list row. The clicked row is passed to show(view) and
 * comes back as v in onOptionsSelect, whose id decides which field the selection fills.
 */
public class ProfileEditActivity extends BaseActivity implements View.OnClickListener, OnOptionsSelectListener, OnTimeSelectListener {

    private Context context;

    /**
     * These bounds set the first column of the age and height pickers. Each first value i gets a
     * second column that runs from i+1 to the end, with "不选" added.
     */
    private static final int HEIGHT_START = 140;
    private static final int HEIGHT_END = 210;
    private static final int AGE_START = 18;
    private static final int AGE_END = 70;
    OptionsPickerView pvOptions;
    TimePickerView pvTime;
    private String cityCode;
    private int educationCode;
    private int educationRequireCode;
    private int marriageCode;
    private int incomeCode;
    private int incomeRequireCode;
    /**
     * Holds either a top-level job pid alone or "parentPid-childPid". That is the same form
     * refreshInfo splits on "-" when it reads occupation back.
     */
    private String jobsCode;
    /**
     * Formats the picked birthday for tv_year's tag, which confirm sends as "birthday".
     */
    private static final SimpleDateFormat BIR_FMT = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * These lists are filled from the bundled JSON in initOthers. A picker's options1 is an index
     * straight into the list it was given.
     */
    ArrayList<Province> cityBean;
    /**
     * Second column of the profession picker, parallel to jobsBean: row i holds the child names of
     * jobsBean[i], so options2 indexes that job's child list.
     */
    private ArrayList<ArrayList<String>> jobsBean2 = new ArrayList<>();
    ArrayList<JobsBean> jobsBean;
    ArrayList<EducationBean> education;
    ArrayList<MarriageBean> marriage;
    ArrayList<IncomeBean> income;
    // 年龄
    ArrayList<String> mAgeOption;
    /**
     * Row i holds the ages above mAgeOption[i]. The extra last row holds only "不选", so it pairs
     * with the trailing "不选" in the first column.
     */
    List<List<String>> mAgeOption2;

    //身高
    ArrayList<String> mHeightOption;
    /**
     * Built the same way as mAgeOption2, for heights.
     */
    List<List<String>> mHeightSubOption;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to photoManager, so a camera or album request that waited on
        // permission can go on.
        photoManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and album results go to photoManager, which hands the chosen image to
        // onImageResult.
        photoManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds views and sets this activity as their click listener. It also creates the avatar
     * dialog, the photo manager and the photo-viewing dialog. refreshInfo and onClick depend on
     * the views and objects set up here.
     */
    @Override
    public void initTitle() {
        context = this;
        // Created before any refresh, because refreshInfo assigns its pics and the look dialog
        // passes it to the viewer screen.
        selectedImage = new SelectedImage();

        back_image = findViewById(R.id.back_image);
        back_image.setOnClickListener(this);

        // image_01 shows the avatar. It and image_02 to image_06 all open the avatar dialog, while
        // image_2 to image_6 are the photo slots.
        image_01 = findViewById(R.id.image_01);

        image_2 = findViewById(R.id.image_2);
        image_3 = findViewById(R.id.image_3);
        image_4 = findViewById(R.id.image_4);
        image_5 = findViewById(R.id.image_5);
        image_6 = findViewById(R.id.image_6);
        image_2.setOnClickListener(this);
        image_3.setOnClickListener(this);
        image_4.setOnClickListener(this);
        image_5.setOnClickListener(this);
        image_6.setOnClickListener(this);
        image_01.setOnClickListener(this);
        findViewById(R.id.image_02).setOnClickListener(this);
        findViewById(R.id.image_03).setOnClickListener(this);
        findViewById(R.id.image_04).setOnClickListener(this);
        findViewById(R.id.image_05).setOnClickListener(this);
        findViewById(R.id.image_06).setOnClickListener(this);

        findViewById(R.id.rl_year).setOnClickListener(this);
        findViewById(R.id.rl_school).setOnClickListener(this);
        findViewById(R.id.rl_marry).setOnClickListener(this);
        findViewById(R.id.rl_hight).setOnClickListener(this);
        findViewById(R.id.rl_money).setOnClickListener(this);
        findViewById(R.id.rl_profession).setOnClickListener(this);
        findViewById(R.id.rl_province).setOnClickListener(this);
        findViewById(R.id.rl_re_year).setOnClickListener(this);
        findViewById(R.id.rl_re_hight).setOnClickListener(this);
        findViewById(R.id.rl_re_school).setOnClickListener(this);
        findViewById(R.id.rl_re_money).setOnClickListener(this);

        et_heart_sound = findViewById(R.id.et_heart_sound);
        tv_name = findViewById(R.id.tv_name);
        tv_wechet = findViewById(R.id.tv_wechet);
        tv_year = findViewById(R.id.tv_year);
        tv_copy = findViewById(R.id.tv_copy);
        tv_school = findViewById(R.id.tv_school);

        tv_marry = findViewById(R.id.tv_marry);
        tv_hight = findViewById(R.id.tv_hight);
        tv_money = findViewById(R.id.tv_money);
        tv_profession = findViewById(R.id.tv_profession);

        tv_require_area = findViewById(R.id.tv_require_area);
        tv_require_year = findViewById(R.id.tv_require_year);
        tv_require_hight = findViewById(R.id.tv_require_hight);
        tv_require_school = findViewById(R.id.tv_require_school);
        tv_require_money = findViewById(R.id.tv_require_money);


        // Order matters. refreshInfo puts photo i in slot i, and onClick maps image_2 to image_6
        // to selectedIndex 0 to 4. Reordering either breaks the link between the slot tapped and
        // the photo deleted or viewed.
        list.add(image_2);
        list.add(image_3);
        list.add(image_4);
        list.add(image_5);
        list.add(image_6);

        tv_ensure = findViewById(R.id.tv_ensure);
        tv_ensure.setOnClickListener(this);

        // Each choice only starts the permission flow. The picked image comes back through
        // onRequestPermissionsResult and onActivityResult into PhotoManager's callback.
        dialog = new HeaderDialog(this, new HeaderDialog.HeaderCallBack() {
            @Override
            public void onCamera() {
                photoManager.gotoCameraPermissions();
            }

            @Override
            public void onPhotoAlbum() {
                photoManager.gotoPhotoAlbumPermissions();
            }
        });

        photoManager = new PhotoManager(this, true, new PhotoManager.PhotoCallBack() {
            @Override
            public void onImageResult(File file) {
                // The chooser is closed before the upload starts.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A random UUID under "header/" gives each upload a new object name of the form
                // header/<uuid>.jpg.
                String key = "header/" + UUID.randomUUID().toString() + ".jpg";
                // When updateToken returns true, the code takes QNManager.token at once and
                // uploads. On the listener path, the upload uses the token passed to onToken.
                // Either way, token must be set before upload reads it.
                boolean needReturn = QNManager.updateToken(new QNManager.UpdateTokenListener() {
                    @Override
                    public void onToken(String s) {
                        token = s;
                        upload(file, key);
                    }
                });
                if (needReturn) {
                    token = QNManager.token;
                    upload(file, key);
                }
            }
        });
        // Both actions act on selectedImage.selectedIndex, which onClick sets just before show().
        lookImageDialog = new LookImageDialog(this, new LookImageDialog.ImageCallBack() {
            @Override
            public void onLook() {
                startActivity(MineImageViewActivity.class, selectedImage);
            }

            @Override
            public void onDelete() {
                deleteImage();
            }
        });

    }

    /**
     * Sends the id of the photo at selectedIndex. It needs pics to be loaded and the index to be
     * in range. On code 200 it refreshes, so the slots are redrawn and the deleted photo's slot is
     * hidden. Any non-null response shows the server's message.
     */
    private void deleteImage() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("id", selectedImage.pics.get(selectedImage.selectedIndex).id);

        OKWrapper.http(OKWrapper.api().UserPhotoDelete(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<MineModal>() {
            @Override
            public void onError() {
                AppUtils.showToast("网络错误");
            }

            @Override
            public void onSuccess(ResponseResult<MineModal> responseResult) {
                if (responseResult == null) return;
                if (responseResult.code == 200 && responseResult != null) {
                    refreshInfo();
                }
                AppUtils.showToast(responseResult.msg);
            }
        });
    }

    private FrameLayout back_image;
    private HeaderDialog dialog;
    private PhotoManager photoManager;
    /**
     * The storage upload token, set in onImageResult and read in upload.
     */
    private String token;
    SelectedImage selectedImage;
    LookImageDialog lookImageDialog;

    private ImageView image_01;
    private ImageView image_2;
    private ImageView image_3;
    private ImageView image_4;
    private ImageView image_5;
    private ImageView image_6;
    private EditText et_heart_sound;
    private EditText tv_name;
    private EditText tv_wechet;
    private TextView tv_year;
    private TextView tv_copy;
    private TextView tv_school;

    private TextView tv_marry;
    private TextView tv_hight;
    private TextView tv_money;
    private TextView tv_profession;

    private TextView tv_require_area;
    private TextView tv_require_year;
    private TextView tv_require_hight;
    private TextView tv_require_school;
    private TextView tv_require_money;

    private TextView tv_ensure;

    /**
     * The five photo slots, in the order that selectedIndex uses.
     */
    private List<ImageView> list = new ArrayList<>();

    /**
     * Starts the profile request, then reads and parses the option lists. refreshInfo's callback
     * matches server codes against education, marriage, income, jobsBean and cityBean. The pickers
     * built here are what onClick shows.
     */
    @Override
    public void initOthers() {
        refreshInfo();
        // Each asset is read into a string. The parse methods turn a bad string into an empty or
        // partial list instead of throwing.
        String json = new GetJsonDataUtil().getJson(this, "province.json");
        String jobs = new GetJsonDataUtil().getJson(this, "jobs.json");
        String education = new GetJsonDataUtil().getJson(this, "education.json");
        String marriage = new GetJsonDataUtil().getJson(this, "marriage.json");
        String income = new GetJsonDataUtil().getJson(this, "income.json");

        cityBean = parseData(json);
        jobsBean = parseDataJobs(jobs);

        this.education = parseDataEducation(education);

        this.marriage = parseDataMarriageBean(marriage);

        this.income = parseDataIncome(income);

        mAgeOption = new ArrayList<>();
        mAgeOption2 = new ArrayList<>();

        // With 18 to 70, the first column holds 53 ages and then "不选", 54 entries in all. Row 0
        // (age 18) offers "19" to "70" and "不选". Row 52 (age 70) offers only "不选". The row added
        // after the loop keeps both lists at 54.
        for (int i = AGE_START; i <= AGE_END; i++) {
            mAgeOption.add(String.valueOf(i));
            List<String> item = new ArrayList<>();
            for (int j = i + 1; j <= AGE_END; j++) {
                item.add(String.valueOf(j));
            }
            item.add("不选");
            mAgeOption2.add(item);
        }
        mAgeOption.add("不选");
        mAgeOption2.add(Arrays.asList("不选"));

        mHeightOption = new ArrayList<>();
        mHeightSubOption = new ArrayList<>();

        // Heights 140 to 210 give 71 values plus "不选". Row 0 offers "141" to "210" and "不选".
        for (int i = HEIGHT_START; i <= HEIGHT_END; i++) {
            mHeightOption.add(String.valueOf(i));
            List<String> item = new ArrayList<>();
            for (int j = i + 1; j <= HEIGHT_END; j++) {
                item.add(String.valueOf(j));
            }
            item.add("不选");
            mHeightSubOption.add(item);
        }
        mHeightOption.add("不选");
        mHeightSubOption.add(Arrays.asList("不选"));

        // A job with no children gets an empty row, and onOptionsSelect then uses the parent
        // itself.
        for (int i = 0; i < jobsBean.size(); i++) {
            ArrayList<String> jobsStr = new ArrayList<>();
            for (int j = 0; j < jobsBean.get(i).getChild().size(); j++) {
                jobsStr.add(jobsBean.get(i).getChild().get(j).getName());
            }
            jobsBean2.add(jobsStr);
        }


        // Calendar months count from zero, so the birthday range starts on 1 January 1900 and ends
        // today. The picker opens on the current date.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        startDate.set(1900, 0, 1);
        endDate.setTime(new Date());
        // Both pickers report back to this activity through onOptionsSelect and onTimeSelect.
        pvOptions = new OptionsPickerBuilder(this, this).build();
        pvTime = new TimePickerBuilder(this, this)
                .setRangDate(startDate, endDate).build();
        pvTime.setDate(Calendar.getInstance());

    }

    /**
     * Each array element is serialized back to text and handed to Gson. Any exception is printed,
     * and the elements parsed so far are returned. Malformed JSON yields an empty list. An element
     * that is not an object makes optJSONObject return null, so toString throws and parsing stops
     * before that element.
     */
    public ArrayList<Province> parseData(String json) {
        ArrayList<Province> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                Province entity = gson.fromJson(data.optJSONObject(i).toString(), Province.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Same approach as parseData, for income options.
     */
    public ArrayList<IncomeBean> parseDataIncome(String json) {
        ArrayList<IncomeBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                IncomeBean entity = gson.fromJson(data.optJSONObject(i).toString(), IncomeBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Same approach as parseData. Each JobsBean carries its child list for the second picker
     * column.
     */
    public ArrayList<JobsBean> parseDataJobs(String json) {
        ArrayList<JobsBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JobsBean entity = gson.fromJson(data.optJSONObject(i).toString(), JobsBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Same approach as parseData, for education options.
     */
    public ArrayList<EducationBean> parseDataEducation(String json) {
        ArrayList<EducationBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                EducationBean entity = gson.fromJson(data.optJSONObject(i).toString(), EducationBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Same approach as parseData, for marriage options.
     */
    public ArrayList<MarriageBean> parseDataMarriageBean(String json) {
        ArrayList<MarriageBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                MarriageBean entity = gson.fromJson(data.optJSONObject(i).toString(), MarriageBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Fetches the user detail and redraws the whole form from it. It copies the matched int codes
     * into the fields that confirm sends, and saves the returned user in UserManager.
     */
    public void refreshInfo() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        OKWrapper.http(OKWrapper.api().UserDetail(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<MineDetail>() {
            @Override
            public void onError() {
                AppUtils.showToast("网络错误");
            }

            @Override
            public void onSuccess(ResponseResult<MineDetail> responseResult) {
                if (responseResult != null && responseResult.code == 200) {
                    // The refresh after a save answers once this screen is finished, and Glide
                    // refuses a destroyed activity, so the images load with the application.
                    Glide.with(getApplicationContext()).applyDefaultRequestOptions(GlideWrapper.Icon()).load(responseResult.data.user.avatar).into(image_01);
                    // pics is replaced on every refresh. Only the first five photos get a slot,
                    // and the slots of deleted photos are hidden again.
                    selectedImage.pics = responseResult.data.pics;
                    for (ImageView slot : list) slot.setVisibility(View.GONE);
                    for (int i = 0; i < selectedImage.pics.size(); i++) {
                        // only five photo slots are shown
                        if (i >= 5) {
                            break;
                        }
                        list.get(i).setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext()).applyDefaultRequestOptions(GlideWrapper.Icon()).load(responseResult.data.pics.get(i).filename).into(list.get(i));
                    }
                    et_heart_sound.setText(responseResult.data.user.think);
                    tv_name.setText(responseResult.data.user.name);
                    tv_wechet.setText(responseResult.data.user.wechat);
                    tv_year.setText(responseResult.data.user.age);
                    for (EducationBean educationBean: education) {
                        // The int code is turned into text to compare with the server's string
                        // value. The code shown is also kept, so that confirm sends it back.
                        if ((educationBean.code + "").equals(responseResult.data.user.education)) {
                            tv_school.setText(educationBean.name);
                            educationCode = educationBean.code;
                        }
                        // The required education is matched in the same pass and fills
                        // educationRequireCode.
                        if ((educationBean.code + "").equals(responseResult.data.requirement.requirement_education)) {
                            tv_require_school.setText(educationBean.name);
                            educationRequireCode = educationBean.code;
                        }
                    }

                    // Marriage has only the user's own value, so there is one match per entry.
                    for (MarriageBean marriageBean: marriage) {
                        if ((marriageBean.code + "").equals(responseResult.data.user.marriage)) {
                            tv_marry.setText(marriageBean.name);
                            marriageCode = marriageBean.code;
                        }
                    }
                    for (IncomeBean incomeBean: income) {
                        if ((incomeBean.code + "").equals(responseResult.data.user.income)) {
                            tv_money.setText(incomeBean.name);
                            incomeCode = incomeBean.code;
                        }
                        // The required income is matched in the same pass as the user's own
                        // income.
                        if ((incomeBean.code + "").equals(responseResult.data.requirement.requirement_income)) {
                            tv_require_money.setText(incomeBean.name);
                            incomeRequireCode = incomeBean.code;
                        }
                    }
                    // occupation is split on "-". For "3-12", the job with pid "3" is found, and
                    // then its child with pid "12" gives the label. A single part such as "3"
                    // shows the parent's name while its children are walked.
                    for (JobsBean jobsBean1: jobsBean) {
                        if (jobsBean1.pid.equals(responseResult.data.user.occupation.split("-")[0])) {
                            for (JobsBean jobsBean2: jobsBean1.child) {
                                if (responseResult.data.user.occupation.split("-").length >= 2) {
                                    if (jobsBean2.pid.equals(responseResult.data.user.occupation.split("-")[1])) {
                                        tv_profession.setText(jobsBean2.name);
                                    }
                                } else {
                                    tv_profession.setText(jobsBean1.name);
                                }
                            }
                        }
                    }
                    // The province code is compared as text with requirement_pcode. Only the label
                    // is set here.
                    for (Province province: cityBean) {
                        if ((province.code + "").equals(responseResult.data.requirement.requirement_pcode)) {
                            tv_require_area.setText(province.name);
                        }
                    }
                    // Height is shown as the server's string, and confirm sends it back as that
                    // same text.
                    tv_hight.setText(responseResult.data.user.height);

                    Requirement requirement = responseResult.data.requirement;
                    // A range is shown only when both bounds exist. For example, min 25 and max 30
                    // show "25-30", which confirm later splits back into two values. A missing
                    // bound shows "不选".
                    if (requirement.min_age != null && requirement.max_age != null) {
                        tv_require_year.setText(String.format("%s-%s", requirement.min_age, requirement.max_age));
                    } else {
                        tv_require_year.setText("不选");
                    }

                    if (requirement.min_height != null && requirement.max_height != null) {
                        tv_require_hight.setText(String.format("%s-%s", requirement.min_height, requirement.max_height));
                    } else {
                        tv_require_hight.setText("不选");
                    }
                    // saveUserInfo replaces the stored user. The signature is read before and
                    // written back after, so it survives the overwrite.
                    String sign = UserManager.getInstance().getUserInfo().UserSig;
                    UserManager.getInstance().saveUserInfo(responseResult.data.user);
                    UserManager.getInstance().getUserInfo().UserSig = sign;
                } else {
                    // A null response or any code other than 200 shows the network error toast.
                    AppUtils.showToast("网络错误");
                }
            }
        });
    }

    /**
     * Uploads the image under key with the current token. On failure it shows a toast and stops.
     * On success it registers the key as the new avatar, and a 200 reply triggers refreshInfo to
     * reload image_01. Inside complete, key is the value the storage callback returns.
     */
    private void upload(File file, String key) {
        QNManager.upload(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (!info.isOK()) {
                    AppUtils.showToast("网络错误");
                    return;
                }
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("file", key);
                OKWrapper.http(OKWrapper.api().updateAvatar(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<Object>() {
                    @Override
                    public void onError() {
                        AppUtils.showToast("网络错误");
                    }

                    @Override
                    public void onSuccess(ResponseResult<Object> responseResult) {
                        if (responseResult != null && responseResult.code == 200) {
                            AppUtils.showToast(responseResult.msg);
                            refreshInfo();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the save request from the displayed texts, the tag on tv_year and the code fields,
     * then posts it. On success the server message is shown and the screen finishes.
     */
    public void confirm() {
        // The age and height requirements are read back from the displayed text. For example,
        // "25-30" gives min 25 and max 30. Text without a dash, such as the plain "不选", leaves
        // both bounds empty, so neither is sent; a "不选" column, as in "25-不选", is not sent
        // either.
        String age = tv_require_year.getText().toString();
        String minAge = "";
        String maxAge = "";
        if (age != null && age.contains("-")) {
           // For "160-175", the split gives "160" and "175". Only the first two parts are used.
           String[] months = age.split("-");
            minAge = months[0];
            maxAge = months[1];
        }

        String height = tv_require_hight.getText().toString();
        String minHeight = "";
        String maxHeight = "";
        if (height != null && height.contains("-")) {
            String[] months = height.split("-");
            minHeight = months[0];
            maxHeight = months[1];
        }


        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // These codes are set in onOptionsSelect, and refreshInfo sets the int codes to the values
        // that it shows. A field that has no value is sent with its default: null for the String
        // codes (so not sent), 0 for the int codes.
        params.put("requirement_pcode", cityCode);
        // Each bound is sent on its own. So "25-不选" sends min_age 25 and no max_age.
        if (!"".equals(minAge) && !"不选".equals(minAge)) {
            params.put("min_age", minAge);
        }
        if (!"".equals(maxAge) && !"不选".equals(maxAge)) {
            params.put("max_age", maxAge);
        }
        if (!"".equals(minHeight) && !"不选".equals(minHeight)) {
            params.put("min_height", minHeight);
        }
        if (!"".equals(maxHeight) && !"不选".equals(maxHeight)) {
            params.put("max_height", maxHeight);
        }
        params.put("requirement_education", educationRequireCode);
        params.put("requirement_income", incomeRequireCode);
        // Name and height are sent exactly as displayed, without trimming.
        params.put("name", tv_name.getText().toString());
        params.put("marriage", marriageCode);
        params.put("height", tv_hight.getText().toString());
        params.put("occupation", jobsCode);
        params.put("income", incomeCode);
        params.put("education", educationCode);
        // WeChat is trimmed. Blank input sends no "wechat" key, so the server keeps its value.
        if (!"".equals(tv_wechet.getText().toString().trim())) {
            params.put("wechat", tv_wechet.getText().toString().trim());
        }

        // The tag is set only in onTimeSelect, as a yyyy-MM-dd string. Without a pick, the view's
        // existing tag is sent.
        params.put("birthday", tv_year.getTag());
        // An empty text sends no "think" key.
        if (!"".equals("" + et_heart_sound.getText().toString())) {
            params.put("think", "" + et_heart_sound.getText().toString());
        }

        OKWrapper.http(OKWrapper.api().SetUserInfo(HttpParamsUtils.addCommonParams(params)), new HttpCallBack<Object>() {
            @Override
            public void onError() {
                AppUtils.showToast("网络错误");
            }

            @Override
            public void onSuccess(ResponseResult<Object> responseResult) {
                if (responseResult != null && responseResult.code == 200) {
                    AppUtils.showToast(responseResult.msg);
                    finish();
                    refreshInfo();
                } else if (responseResult != null) {
                    AppUtils.showToast(responseResult.msg);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.tv_ensure:
                confirm();
                break;

            case R.id.image_2:
                // Slot index to photo index. This must stay in step with the order of list.
                selectedImage.selectedIndex = 0;
                lookImageDialog.show();

                break;

            case R.id.image_3:
                selectedImage.selectedIndex = 1;
                lookImageDialog.show();

                break;

            case R.id.image_4:
                selectedImage.selectedIndex = 2;
                lookImageDialog.show();

                break;

            case R.id.image_5:
                selectedImage.selectedIndex = 3;
                lookImageDialog.show();

                break;

            case R.id.image_6:
                selectedImage.selectedIndex = 4;
                lookImageDialog.show();

                break;

            // Own height uses a single column. Its last entry is "不选", which is then shown and
            // sent as the height text.
            case R.id.rl_hight:
                pvOptions.setPicker(mHeightOption);
                pvOptions.show(view);

                break;

            case R.id.rl_year:
                // The birthday row uses the time picker, and the picked date arrives in
                // onTimeSelect.
                pvTime.show(view);

                break;

            case R.id.image_01:
            case R.id.image_02:
            case R.id.image_03:
            case R.id.image_04:
            case R.id.image_05:
            case R.id.image_06:
                // Every avatar and header cell opens the same camera or album chooser.
                dialog.show();
                break;

            case R.id.rl_province:
                pvOptions.setPicker(cityBean);
                pvOptions.show(view);
                break;

                // School and required school share the education list. onOptionsSelect tells them
                // apart by the view id.
                case R.id.rl_school:
            case R.id.rl_re_school:
                pvOptions.setPicker(education);
                pvOptions.show(view);
                break;

            case R.id.rl_profession:
                // Two columns: top-level jobs, and the child names of the selected job.
                pvOptions.setPicker(jobsBean, jobsBean2);
                pvOptions.show(view);
                break;

            case R.id.rl_marry:
                pvOptions.setPicker(marriage);
                pvOptions.show(view);
                break;

            // Own income and required income share the income list, and the view id routes the
            // result.
            case R.id.rl_money:
            case R.id.rl_re_money:
                pvOptions.setPicker(income);
                pvOptions.show(view);
                break;
            // Two-column age range built in initOthers.
            case R.id.rl_re_year:
                pvOptions.show(view);
                pvOptions.setPicker(mAgeOption, mAgeOption2);
                break;
            case R.id.rl_re_hight:
                pvOptions.setPicker(mHeightOption, mHeightSubOption);
                pvOptions.show(view);
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        switch (v.getId()) {
            case R.id.rl_hight:

                tv_hight.setText(mHeightOption.get(options1));
                break;
            case R.id.rl_profession:
                //返回的分别是三个级别的选中位置
                if (jobsBean.get(options1).child.size() == 0) {
                    tv_profession.setText(jobsBean.get(options1).name);
                    jobsCode = jobsBean.get(options1).pid;
                } else {
                    tv_profession.setText(jobsBean.get(options1).child.get(options2).name);
                    jobsCode = jobsBean.get(options1).pid + "-" + jobsBean.get(options1).child.get(options2).pid;
                }
                break;

            case R.id.rl_marry:
                marriageCode = marriage.get(options1).code;
                tv_marry.setText(marriage.get(options1).name);
                break;

            case R.id.rl_money:
                incomeCode = income.get(options1).code;
                tv_money.setText(income.get(options1).name);
                break;

            case R.id.rl_school:
                educationCode = education.get(options1).code;
                tv_school.setText(education.get(options1).name);
                break;

                case R.id.rl_re_school:
                    educationRequireCode = education.get(options1).code;
                    tv_require_school.setText(education.get(options1).name);
                    break;

            case R.id.rl_re_money:
                incomeRequireCode = income.get(options1).code;
                tv_require_money.setText(income.get(options1).name);
                break;

            case R.id.rl_province:
                cityCode = cityBean.get(options1).code;
                tv_require_area.setText(cityBean.get(options1).name);
                break;
            case R.id.rl_re_year:
                // For options1 = 7 and options2 = 4, the first column gives "25" and row 7 ("26"
                // up to "不选") gives "30", so the text is "25-30". Choosing the trailing "不选" gives
                // "不选-不选", and confirm then sends neither bound.
                tv_require_year.setText(String.format(Locale.getDefault(), "%s-%s", mAgeOption.get(options1), mAgeOption2.get(options1).get(options2)));
                break;
            case R.id.rl_re_hight:
                // Built the same way as the age range. For example, options1 = 20 and options2 = 9
                // give "160-170".
                tv_require_hight.setText(String.format(Locale.getDefault(), "%s-%s", mHeightOption.get(options1), mHeightSubOption.get(options1).get(options2)));

                break;
            default:
                break;
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        tv_year.setTag(BIR_FMT.format(date));
        tv_year.setText(String.valueOf(Utils.getAgeByBirth(date)));
    }
}
