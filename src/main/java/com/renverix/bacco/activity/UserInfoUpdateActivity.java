/*
 * Loads the logged-in user's profile and consumer survey answers, shows them in a form with a base
 * tab and a detail tab, and saves the edits. onCreate reads the stored login and builds the detail
 * request address. loadData fetches a check-in record, a detail record and the brand list, and
 * initData then merges these into userInfo, builds the fixed option lists and fills the views.
 * save validates the form and copies it back into userInfo before starting SaveUserInfoTask, while
 * the back key uses hasChanges to compare the form against userInfo. Spinners map to option lists
 * by position, and the two brand views keep a list index as their tag.
 */
package com.renverix.bacco.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleTitleActivity;
import com.renverix.bacco.entity.Fresult;
import com.renverix.bacco.entity.Option;
import com.renverix.bacco.entity.OptionSearch;
import com.renverix.bacco.entity.SystemMsg;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.entity.UserLogin;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.DialogBuilder;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.PhoneValidator;
import com.renverix.bacco.util.PinyinUtil;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class UserInfoUpdateActivity extends BaseSimpleTitleActivity {
    private final int invalidCode = -2;
    /**
     * Read from shared preferences under "logininfo" in onCreate, so a login must be stored before
     * this screen opens. Its id, VIP flag, login name and password are used later.
     */
    UserLogin userLogin;
    /**
     * Detail record from the server. It is both the payload that save sends and the baseline that
     * hasChanges compares the form against.
     */
    UsUserInfo userInfo;
    /**
     * Check-in record fetched in loadData. initData copies its identity fields and sex into
     * userInfo.
     */
    private UsUserInfo mobileUserInfo;
    /**
     * Set when the launching intent carries any extras at all. It only changes how initViews
     * styles and labels the back button.
     */
    boolean fromExtras = false;

    private TextView mobileLabelText;
    private TextView mobileText;
    EditText realNameEdit, birthdayEdit, phoneNumberEdit, addressEdit;
    private EditText custSuggestEdit;
    private RadioButton boyRadio, girlRadio;
    RadioButton baseTabButton;
    RadioButton detailTabButton;
    LinearLayout baseLayout;
    LinearLayout detailLayout;
    private Button backButton, okButton;

    private Spinner educationSpinner, jobSpinner, familyIncomeSpinner, smokeTasteSpinner,
            smokeAgeSpinner, buyPlaceSpinner, buyReasonSpinner,
            qtyDailyConsumptionSpinner, amtDailyConsumptionSpinner;
    TextView mainBrandText, likeBrandText;

    /**
     * Each options list pairs with the names list after it. The names are built in the same order,
     * so a spinner position is also an index into the matching options list. Index 0 of every list
     * is a placeholder with an empty id.
     */
    private List educationOptions, educationNames,
            jobOptions, jobNames,
            familyIncomeOptions, familyIncomeNames,
            smokeTasteOptions, smokeTasteNames,
            smokeAgeOptions, smokeAgeNames,
            buyPlaceOptions, buyPlaceNames,
            buyReasonOptions, buyReasonNames,
            qtyDailyConsumptionOptions, qtyDailyConsumptionNames, amtDailyConsumptionOptions, amtDailyConsumptionNames;

    /**
     * Brand lists built in loadData: a placeholder with an empty id plus every brand. The tag on
     * mainBrandText or likeBrandText is an Integer index into these lists.
     */
    List mainBrandOptions;
    List likeBrandOptions;

    Fresult fresult;

    SystemMsg systemMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These base-class fields are assigned before super.onCreate is called, so they are
        // already set when the base class runs.
        layoutResId = R.layout.userinfo_update;
        titleResId = R.string.strTitleUserInfoUpdate;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        autoLoad = true;
        userLogin = (UserLogin) SharedPreferencesUtil.getInstance().getObject("logininfo", UserLogin.class);
        // The user id from the stored login fills the single placeholder of the template. The
        // result goes into requestUrl.
        requestUrl = PlaceholderFormatter.formatTemplate("http://server.example:9087/inteOrder/ws/rs/basic/queryUserInfoDetail/userId/$",
                userLogin.getId());
        // Any non-null extras bundle counts, whatever keys it holds.
        if (getIntent().getExtras() != null) {
            fromExtras = true;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        backButton = (Button) findViewById(R.id.btnBack);
        // With extras, the button gets the back label. Without extras, it gets the larger
        // background, zero padding and the home label instead.
        if (fromExtras) {
            backButton.setText(R.string.strBack);
        } else {
            backButton.setBackgroundResource(R.drawable.btn_top_big);
            backButton.setPadding(0, 0, 0, 0);
            backButton.setText(R.string.strHome);
        }
        okButton = (Button) findViewById(R.id.btnOk);
        baseTabButton = (RadioButton) findViewById(R.id.btnBase);
        detailTabButton = (RadioButton) findViewById(R.id.btnDetail);
        baseLayout = (LinearLayout) findViewById(R.id.layBase);
        detailLayout = (LinearLayout) findViewById(R.id.layDetail);
        // The detail tab starts hidden, so the form opens on the base tab.
        detailLayout.setVisibility(View.GONE);

        mobileLabelText = (TextView) findViewById(R.id.tvMobileLeft);
        mobileText = (TextView) findViewById(R.id.tvMobile);
        // VIP users see the account label in place of the default mobile label. The value shown
        // beside it is set in initData.
        if (userLogin.getIsVip()) {
            mobileLabelText.setText(R.string.strAccount);
        }

        realNameEdit = (EditText) findViewById(R.id.editRealName);
        birthdayEdit = (EditText) findViewById(R.id.editBirthday);
        phoneNumberEdit = (EditText) findViewById(R.id.editPhoneNumber);
        addressEdit = (EditText) findViewById(R.id.editAddress);
        custSuggestEdit = (EditText) findViewById(R.id.editCustSuggest);
        boyRadio = (RadioButton) findViewById(R.id.rdoBoy);
        girlRadio = (RadioButton) findViewById(R.id.rdoGirl);

        educationSpinner = (Spinner) findViewById(R.id.spEducation);
        jobSpinner = (Spinner) findViewById(R.id.spJob);
        familyIncomeSpinner = (Spinner) findViewById(R.id.spFamilyIncome);
        smokeTasteSpinner = (Spinner) findViewById(R.id.spSmokeTaste);
        smokeAgeSpinner = (Spinner) findViewById(R.id.spSmokeAge);
        buyPlaceSpinner = (Spinner) findViewById(R.id.spBuyPlace);
        buyReasonSpinner = (Spinner) findViewById(R.id.spBuyReason);
        mainBrandText = (TextView) findViewById(R.id.tvMainBrand);
        likeBrandText = (TextView) findViewById(R.id.tvLikeBrand);
        qtyDailyConsumptionSpinner = (Spinner) findViewById(R.id.spQtyDailyConsumption);
        amtDailyConsumptionSpinner = (Spinner) findViewById(R.id.spAmtDailyConsumption);
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(new UserInfoUpdateBackListener(this));
        okButton.setOnClickListener(new UserInfoUpdateSaveListener(this));
        detailTabButton.setOnClickListener(new UserInfoDetailTabListener(this));
        baseTabButton.setOnClickListener(new UserInfoBaseTabListener(this));
        birthdayEdit.setOnClickListener(new UserInfoPickerListener(this));
        mainBrandText.setOnClickListener(new MainBrandSearchListener(this));
        likeBrandText.setOnClickListener(new LikeBrandSearchListener(this));
    }

    /**
     * Nothing is saved unless validateInput passes. userInfo is changed in place before the task
     * starts. hasChanges then compares the form with these same values, so it returns false even
     * if the save later fails.
     */
    final void save() {
        if (validateInput()) {
            userInfo.setRealName(realNameEdit.getText().toString());
            userInfo.setBirthday(birthdayEdit.getText().toString());
            userInfo.setPhoneNumber(phoneNumberEdit.getText().toString());
            userInfo.setAddress(addressEdit.getText().toString());
            // Sex is stored as "1" when the boy radio is checked and "2" otherwise.
            userInfo.setSex(boyRadio.isChecked() ? "1" : "2");
            userInfo.setEducation(selectedOptionId(educationOptions, educationSpinner));
            userInfo.setJob(selectedOptionId(jobOptions, jobSpinner));
            userInfo.setFamilyIncome(selectedOptionId(familyIncomeOptions, familyIncomeSpinner));
            userInfo.setSmokeTaste(selectedOptionId(smokeTasteOptions, smokeTasteSpinner));
            userInfo.setSmokeAge(selectedOptionId(smokeAgeOptions, smokeAgeSpinner));
            userInfo.setBuyPlace(selectedOptionId(buyPlaceOptions, buyPlaceSpinner));
            userInfo.setBuyReason(selectedOptionId(buyReasonOptions, buyReasonSpinner));
            // The tag is turned back into an int index through toString. Name and code come from
            // the same OptionSearch entry in each brand list.
            userInfo.setMainBrand(((OptionSearch) mainBrandOptions.get(Integer.valueOf(mainBrandText.getTag().toString()))).getName());
            userInfo.setLikeBrand(((OptionSearch) likeBrandOptions.get(Integer.valueOf(likeBrandText.getTag().toString()))).getName());
            userInfo.setMainBrandCode(((OptionSearch) mainBrandOptions.get(Integer.valueOf(mainBrandText.getTag().toString()))).getId());
            userInfo.setLikeBrandCode(((OptionSearch) likeBrandOptions.get(Integer.valueOf(likeBrandText.getTag().toString()))).getId());
            userInfo.setQtyDailyConsumption(selectedOptionId(qtyDailyConsumptionOptions, qtyDailyConsumptionSpinner));
            userInfo.setAmtDailyConsumption(selectedOptionId(amtDailyConsumptionOptions, amtDailyConsumptionSpinner));
            userInfo.setCustSuggest(custSuggestEdit.getText().toString());
            // The save runs in SaveUserInfoTask with this activity passed twice and a progress
            // text. userInfo already holds the values to send.
            new SaveUserInfoTask(this, this, "保存中").start();
        }
    }

    /**
     * Checks every field that save writes, in the same order, and stops at the first difference.
     * Each spinner is mapped to its option id and each brand view to its code, so only ids are
     * compared, never display names.
     */
    final boolean hasChanges() {
        return !StringUtil.equals(userInfo.getRealName(), realNameEdit.getText().toString())
                || !StringUtil.equals(userInfo.getBirthday(), birthdayEdit.getText().toString())
                || !StringUtil.equals(userInfo.getPhoneNumber(), phoneNumberEdit.getText().toString())
                || !StringUtil.equals(userInfo.getAddress(), addressEdit.getText().toString())
                || !StringUtil.equals(StringUtil.isEmpty(userInfo.getSex()) ? "1" : userInfo.getSex(),
                boyRadio.isChecked() ? "1" : "2")
                || !StringUtil.equals(userInfo.getEducation(), selectedOptionId(educationOptions, educationSpinner))
                || !StringUtil.equals(userInfo.getJob(), selectedOptionId(jobOptions, jobSpinner))
                || !StringUtil.equals(userInfo.getFamilyIncome(), selectedOptionId(familyIncomeOptions, familyIncomeSpinner))
                || !StringUtil.equals(userInfo.getSmokeTaste(), selectedOptionId(smokeTasteOptions, smokeTasteSpinner))
                || !StringUtil.equals(userInfo.getSmokeAge(), selectedOptionId(smokeAgeOptions, smokeAgeSpinner))
                || !StringUtil.equals(userInfo.getBuyPlace(), selectedOptionId(buyPlaceOptions, buyPlaceSpinner))
                || !StringUtil.equals(userInfo.getBuyReason(), selectedOptionId(buyReasonOptions, buyReasonSpinner))
                || !StringUtil.equals(userInfo.getMainBrandCode(),
                ((OptionSearch) mainBrandOptions.get(Integer.valueOf(mainBrandText.getTag().toString()).intValue())).getId())
                || !StringUtil.equals(userInfo.getLikeBrandCode(),
                ((OptionSearch) likeBrandOptions.get(Integer.valueOf(likeBrandText.getTag().toString()).intValue())).getId())
                || !StringUtil.equals(userInfo.getQtyDailyConsumption(), selectedOptionId(qtyDailyConsumptionOptions, qtyDailyConsumptionSpinner))
                || !StringUtil.equals(userInfo.getAmtDailyConsumption(), selectedOptionId(amtDailyConsumptionOptions, amtDailyConsumptionSpinner))
                || !StringUtil.equals(userInfo.getCustSuggest(), custSuggestEdit.getText().toString());
    }

    /**
     * Appends each option's name to names in list order. This keeps spinner positions aligned with
     * option indexes.
     */
    private void collectNames(List names, List options) {
        for (Object obj : options) {
            Option option = (Option) obj;
            names.add(option.getName());
        }
    }

    /**
     * Requires loadData to have filled userInfo, mobileUserInfo and both brand lists, and
     * initViews to have found the views. Otherwise the first line throws.
     */
    @Override
    protected void initData() {
        // These five fields from the check-in record overwrite the same fields in the detail
        // record. The form and the hasChanges baseline both show the merged values.
        userInfo.setRealName(mobileUserInfo.getRealName());
        userInfo.setUserCode(mobileUserInfo.getUserCode());
        userInfo.setUserId(mobileUserInfo.getUserId());
        userInfo.setMobilphone(mobileUserInfo.getMobilphone());
        userInfo.setSex(mobileUserInfo.getSex());
        if (userLogin.getIsVip()) {
            mobileText.setText(userInfo.getUserCode());
        } else {
            mobileText.setText(userInfo.getUserCode());
        }

        // Each list below starts with a placeholder whose id is empty. An unset or unknown stored
        // value therefore selects index 0, and saving that index writes back "".
        educationOptions = new LinkedList();
        educationOptions.add(new Option("", "未选择"));
        educationOptions.add(new Option("BK", "本科"));
        educationOptions.add(new Option("CZ", "初中"));
        educationOptions.add(new Option("DZ", "大专"));
        educationOptions.add(new Option("GZ", "高中/中专/技校"));
        educationOptions.add(new Option("XX", "小学及小学以下"));
        educationOptions.add(new Option("YJS", "研究及以上"));
        educationNames = new LinkedList();
        collectNames(educationNames, educationOptions);

        jobOptions = new LinkedList();
        jobOptions.add(new Option("", "未选择"));
        jobOptions.add(new Option("GTH", "个体户"));
        jobOptions.add(new Option("JZFW", "家政服务人员"));
        jobOptions.add(new Option("NM", "农民"));
        jobOptions.add(new Option("NYGZRY", "农业工作人员"));
        jobOptions.add(new Option("QT", "其它"));
        jobOptions.add(new Option("QYGC", "企事业领导干部/高层管理者"));
        jobOptions.add(new Option("QYKY", "企事业科员/一般职员"));
        jobOptions.add(new Option("QYZC", "企事业一般干部/中层管理者"));
        jobOptions.add(new Option("SQLB", "私营企业老板"));
        jobOptions.add(new Option("SYZY", "商业/服务业职员"));
        jobOptions.add(new Option("XS", "学生"));
        jobOptions.add(new Option("ZZYZY", "制造业/生产性企业职员"));
        jobNames = new LinkedList();
        collectNames(jobNames, jobOptions);

        familyIncomeOptions = new LinkedList();
        familyIncomeOptions.add(new Option("", "未选择"));
        familyIncomeOptions.add(new Option("01", "少于200元"));
        familyIncomeOptions.add(new Option("02", "200到599元"));
        familyIncomeOptions.add(new Option("03", "600到999元"));
        familyIncomeOptions.add(new Option("04", "1000到2499元"));
        familyIncomeOptions.add(new Option("05", "2500到3999"));
        familyIncomeOptions.add(new Option("06", "4000到5999元"));
        familyIncomeOptions.add(new Option("07", "6000到9999元"));
        familyIncomeOptions.add(new Option("08", "10000到11999元"));
        familyIncomeOptions.add(new Option("09", "12000及以上"));
        familyIncomeNames = new LinkedList();
        collectNames(familyIncomeNames, familyIncomeOptions);

        smokeTasteOptions = new LinkedList();
        smokeTasteOptions.add(new Option("", "未选择"));
        smokeTasteOptions.add(new Option("1", "浓"));
        smokeTasteOptions.add(new Option("2", "中"));
        smokeTasteOptions.add(new Option("3", "淡"));
        smokeTasteNames = new LinkedList();
        collectNames(smokeTasteNames, smokeTasteOptions);

        smokeAgeOptions = new LinkedList();
        smokeAgeOptions.add(new Option("", "未选择"));
        smokeAgeOptions.add(new Option("1", "2年及以下"));
        smokeAgeOptions.add(new Option("2", "2-5年"));
        smokeAgeOptions.add(new Option("3", "6-10年"));
        smokeAgeOptions.add(new Option("4", "11-20年"));
        smokeAgeOptions.add(new Option("5", "20年以上"));
        smokeAgeNames = new LinkedList();
        collectNames(smokeAgeNames, smokeAgeOptions);

        buyPlaceOptions = new LinkedList();
        buyPlaceOptions.add(new Option("", "未选择"));
        buyPlaceOptions.add(new Option("1", "烟草直营门店"));
        buyPlaceOptions.add(new Option("2", "超市或商场的卷烟柜台"));
        buyPlaceOptions.add(new Option("3", "连锁便利店"));
        buyPlaceOptions.add(new Option("4", "烟酒专卖店"));
        buyPlaceOptions.add(new Option("5", "食杂店"));
        buyPlaceOptions.add(new Option("6", "就近购买"));
        buyPlaceOptions.add(new Option("7", "不一定"));
        buyPlaceNames = new LinkedList();
        collectNames(buyPlaceNames, buyPlaceOptions);

        buyReasonOptions = new LinkedList();
        buyReasonOptions.add(new Option("", "未选择"));
        buyReasonOptions.add(new Option("1", "自吸"));
        buyReasonOptions.add(new Option("2", "送礼"));
        buyReasonOptions.add(new Option("3", "社交需要"));
        // There is no id "4" in this list. A stored "4" finds no match in indexOfOption and shows
        // the placeholder.
        buyReasonOptions.add(new Option("5", "不一定"));
        buyReasonNames = new LinkedList();
        collectNames(buyReasonNames, buyReasonOptions);

        qtyDailyConsumptionOptions = new LinkedList();
        qtyDailyConsumptionOptions.add(new Option("", "未选择"));
        qtyDailyConsumptionOptions.add(new Option("1", "半包以下"));
        qtyDailyConsumptionOptions.add(new Option("2", "半包——1包"));
        qtyDailyConsumptionOptions.add(new Option("3", "1包——1.5包"));
        qtyDailyConsumptionOptions.add(new Option("4", "1.5包——2包"));
        qtyDailyConsumptionOptions.add(new Option("5", "2包——2.5包"));
        qtyDailyConsumptionOptions.add(new Option("6", "2.5包以上"));
        qtyDailyConsumptionNames = new LinkedList();
        collectNames(qtyDailyConsumptionNames, qtyDailyConsumptionOptions);

        amtDailyConsumptionOptions = new LinkedList();
        amtDailyConsumptionOptions.add(new Option("", "未选择"));
        amtDailyConsumptionOptions.add(new Option("1", "3元/包以下"));
        amtDailyConsumptionOptions.add(new Option("2", "3-4元/包"));
        amtDailyConsumptionOptions.add(new Option("3", "4-6元/包"));
        amtDailyConsumptionOptions.add(new Option("4", "6-8元/包"));
        amtDailyConsumptionOptions.add(new Option("5", "8-10元/包"));
        amtDailyConsumptionOptions.add(new Option("6", "10-15元/包"));
        amtDailyConsumptionOptions.add(new Option("7", "15-25元/包"));
        amtDailyConsumptionOptions.add(new Option("8", "25元/包以上"));
        amtDailyConsumptionNames = new LinkedList();
        collectNames(amtDailyConsumptionNames, amtDailyConsumptionOptions);

        // The spinners use the names lists, not the Option objects, so spinner position i stands
        // for options.get(i).
        ArrayAdapter adapter = (new ArrayAdapter(this, R.layout.spinner_ele, educationNames));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        educationSpinner.setAdapter(adapter);

        adapter = (new ArrayAdapter(this, R.layout.spinner_ele, jobNames));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        jobSpinner.setAdapter(adapter);

        adapter = (new ArrayAdapter(this, R.layout.spinner_ele, familyIncomeNames));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        familyIncomeSpinner.setAdapter(adapter);

        adapter = (new ArrayAdapter(this, R.layout.spinner_ele, smokeTasteNames));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        smokeTasteSpinner.setAdapter(adapter);

        adapter = (new ArrayAdapter(this, R.layout.spinner_ele, smokeAgeNames));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        smokeAgeSpinner.setAdapter(adapter);

        adapter = (new ArrayAdapter(this, R.layout.spinner_ele, buyPlaceNames));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        buyPlaceSpinner.setAdapter(adapter);

        adapter = (new ArrayAdapter(this, R.layout.spinner_ele, buyReasonNames));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        buyReasonSpinner.setAdapter(adapter);

        adapter = (new ArrayAdapter(this, R.layout.spinner_ele, qtyDailyConsumptionNames));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        qtyDailyConsumptionSpinner.setAdapter(adapter);

        adapter = (new ArrayAdapter(this, R.layout.spinner_ele, amtDailyConsumptionNames));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        amtDailyConsumptionSpinner.setAdapter(adapter);

        realNameEdit.setText(userInfo.getRealName());
        birthdayEdit.setText(userInfo.getBirthday());
        phoneNumberEdit.setText(userInfo.getPhoneNumber());
        addressEdit.setText(userInfo.getAddress());
        custSuggestEdit.setText(userInfo.getCustSuggest());
        // Any value for which isGirl is false, including an empty one, checks the boy radio. This
        // matches the "1" default used in hasChanges.
        if (userInfo.isGirl()) {
            girlRadio.setChecked(true);
        } else {
            boyRadio.setChecked(true);
        }
        educationSpinner.setSelection(indexOfOption(educationOptions, userInfo.getEducation()));
        jobSpinner.setSelection(indexOfOption(jobOptions, userInfo.getJob()));
        familyIncomeSpinner.setSelection(indexOfOption(familyIncomeOptions, userInfo.getFamilyIncome()));
        smokeTasteSpinner.setSelection(indexOfOption(smokeTasteOptions, userInfo.getSmokeTaste()));
        smokeAgeSpinner.setSelection(indexOfOption(smokeAgeOptions, userInfo.getSmokeAge()));
        buyPlaceSpinner.setSelection(indexOfOption(buyPlaceOptions, userInfo.getBuyPlace()));
        buyReasonSpinner.setSelection(indexOfOption(buyReasonOptions, userInfo.getBuyReason()));
        // the brand views keep the index of the selected brand as their tag
        int brandIndex = indexOfOption(mainBrandOptions, userInfo.getMainBrandCode());
        mainBrandText.setTag(brandIndex);
        mainBrandText.setText(brandIndex == 0 ? "请选择" : userInfo.getMainBrand());
        brandIndex = indexOfOption(likeBrandOptions, userInfo.getLikeBrandCode());
        likeBrandText.setTag(brandIndex);
        likeBrandText.setText(brandIndex == 0 ? "请选择" : userInfo.getLikeBrand());
        qtyDailyConsumptionSpinner.setSelection(indexOfOption(qtyDailyConsumptionOptions, userInfo.getQtyDailyConsumption()));
        amtDailyConsumptionSpinner.setSelection(indexOfOption(amtDailyConsumptionOptions, userInfo.getAmtDailyConsumption()));
    }

    /**
     * Linear search that returns the first index whose id equals the given id. It returns 0 for a
     * null list or when nothing matches, which is the placeholder slot in every list built here.
     * For example, "DZ" in the education list gives 3, and "ZZ" gives 0.
     */
    private int indexOfOption(List options, String id) {
        if (options != null) {
            for (int i = 0; i < options.size(); ++i) {
                if (StringUtil.equals(id, ((Option) options.get(i)).getId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * An empty options list gives "". Otherwise the spinner's current position indexes the options
     * list directly, which relies on the names lists being built in the same order.
     */
    private String selectedOptionId(List options, Spinner spinner) {
        return StringUtil.isEmpty(options) ? "" : ((Option) options.get(spinner.getSelectedItemPosition())).getId();
    }

    /**
     * Returns 1 only when both records parse to non-null objects, and 0 otherwise. The url
     * parameter is the address of the detail record.
     */
    @Override
    protected int loadData(String url) throws IOException {
        // The check-in request puts the login name and the URL-encoded password into the path.
        // Encoding keeps reserved characters in the password from breaking the path.
        mobileUserInfo = JsonParser.parseObject(UsUserInfo.class,
                PlaceholderFormatter.formatTemplate("http://server.example:9087/ussWebservice/ws/rs/moblieConsumer/getMobileCheckIn/userCode/$/pwd/$",
                userLogin.getLoginname(), URLEncoder.encode(userLogin.getPassword())));
        userInfo = JsonParser.parseObject(UsUserInfo.class, url);
        PlaceholderFormatter.formatTemplate("http://server.example:9087/ussWebservice/ws/rs/moblieConsumer/queryBrandAll");
        // Both lists start with their own placeholder. Each brand after it is one OptionSearch
        // object shared by both lists.
        mainBrandOptions = new LinkedList();
        mainBrandOptions.add(new OptionSearch("", "未选择"));
        likeBrandOptions = new LinkedList();
        likeBrandOptions.add(new OptionSearch("", "未选择"));
        List options = CigaretteBrands.getOptions();
        if (!StringUtil.isEmpty(options)) {
            for (Object obj : options) {
                Option option = (Option) obj;
                OptionSearch brand = new OptionSearch(option.getId(), option.getName());
                // The pinyin initials of the brand name are stored both as py and as firstChar.
                brand.setPy(PinyinUtil.toPinyinInitials(option.getName()));
                brand.setFirstChar(brand.getPy());
                mainBrandOptions.add(brand);
                likeBrandOptions.add(brand);
            }
            // Sorting uses OptionSearch's natural order and runs only when brands were returned.
            // The stored tags are indexes into the sorted lists, so the lists must not be
            // reordered after initData runs.
            Collections.sort(mainBrandOptions);
            Collections.sort(likeBrandOptions);
        }
        return mobileUserInfo != null && userInfo != null ? 1 : 0;
    }

    /**
     * Checks run in a fixed order: name, birthday, adult age, then phone number. The first failure
     * shows one toast and returns false, and true is returned only when all pass. The address is
     * not checked.
     */
    private boolean validateInput() {
        String name = realNameEdit.getText().toString();
        String birthday = birthdayEdit.getText().toString();
        String phoneNumber = phoneNumberEdit.getText().toString();
        addressEdit.getText().toString();

        if (StringUtil.isEmpty(name)) {
            ToastUtils.show(this, "姓名不能为空");
        } else if (StringUtil.isEmpty(birthday)) {
            ToastUtils.show(this, "出生日期不能为空");
        } else {
            // birthday text is year-month-day
            String birthdayText = birthdayEdit.getText().toString();
            // Expects year-month-day with two hyphens. For "1990-05-12", the year is 1990, the
            // rest is "05-12", the month is 5 and the day is 12. Text without a hyphen makes
            // substring throw, and non-digit parts make parseInt throw.
            int year = Integer.parseInt(birthdayText.substring(0, birthdayText.indexOf("-")));
            String tempBirthday = birthdayText.substring(birthdayText.indexOf("-") + 1);
            int month = Integer.parseInt(tempBirthday.substring(0, tempBirthday.indexOf("-")));
            int day = Integer.parseInt(tempBirthday.substring(tempBirthday.indexOf("-") + 1));
            // A birthday for which PhoneValidator.isAdult returns false blocks the save with a
            // toast, before the phone number is checked.
            if (!PhoneValidator.isAdult(year, month, day)) {
                ToastUtils.show(this, "年龄小于18岁,不允许保存");
            } else if (StringUtil.isEmpty(phoneNumber)) {
                ToastUtils.show(this, "联系电话不能为空");
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK changes anything. A missing "position" extra gives 0, the index that
        // initData treats as no brand chosen.
        if (resultCode == Activity.RESULT_OK) {
            int index = data.getIntExtra("position", 0);
            // Request code 1 updates the main brand and 2 the liked brand. The tag and text are
            // set together, so save and hasChanges read the same index the user sees.
            if (requestCode == 1) {
                mainBrandText.setTag(index);
                mainBrandText.setText(((OptionSearch) mainBrandOptions.get(index)).getName());
            } else if (requestCode == 2) {
                likeBrandText.setTag(index);
                likeBrandText.setText(((OptionSearch) likeBrandOptions.get(index)).getName());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the down event of the back key is handled here. Returning true stops the default
        // back behaviour, so this screen closes only through finish or the dialog callback.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Unsaved edits open a confirm dialog whose answer goes to UserInfoActionListener.
            // With no edits the activity just finishes.
            if (hasChanges()) {
                new DialogBuilder(this, false, false).setCallback(new UserInfoActionListener(this)).setMessage(R.string.strUnSaveWarn)
                        .setConfirmText(R.string.yes).setCancelText(R.string.no)
                        .show();
            } else {
                finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
