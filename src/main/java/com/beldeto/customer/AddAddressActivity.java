/*
 * Lets the user create a delivery address by typing contact details and picking a district and
 * building from lists fetched from the server. onCreate registers the screen in three
 * ExitApplication groups, binds the views and starts loadDistricts. Tapping the district or
 * building view fills the shared SelectAddressPop from the districts list, and each pick goes to a
 * listener class that is given this activity. The package-visible fields districts,
 * selectedDistrictIndex, stationId and the district and building views are the state those helpers
 * share with it. The ordering button runs validateInput and posts the address only when every
 * check passes.
 */
package com.beldeto.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.beldeto.application.ExitApplication;
import com.beldeto.entity.Buildings;
import com.beldeto.entity.District;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.manager.ValidationUtils;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.LoadingDialog;
import com.beldeto.views.SelectAddressPop;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    String className;
    private SelectAddressPop selectAddressPop;
    private TextView cancelText;
    private TextView orderingButton;
    private TextView usernameField;
    private TextView phoneField;
    private TextView cityView;
    private TextView detailAddressView;
    TextView districtView;
    TextView buildingView;
    private String linkPerson;
    private String phone;
    private String city;
    private String district;
    private String building;
    private String detailAddress;

    LoadingDialog loadingDialog;
    int stationId;

    /**
     * Sentinel for an area without a delivery station; validateInput refuses to submit while
     * stationId equals it. stationId itself starts at 0, not at this value.
     */
    static int invalidStationId = -999;
    /**
     * Starts empty and is only read in this class; both pickers draw their entries from it.
     */
    List<District> districts = new ArrayList<>();
    /**
     * Index into districts that selects which district's buildings the building picker lists; it
     * defaults to 0.
     */
    int selectedDistrictIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ExitApplication.getInstance().addRegisteredActivity(this);
        ExitApplication.getInstance().addCartActivity(this);
        ExitApplication.getInstance().addOrderActivity(this);

        initViews();
        setListeners();
        loadDistricts();
    }

    private void initViews() {
        // The extra "edit" gets a confirm label on the button; any other value, including a
        // missing extra, gets the ordering label.
        className = this.getIntent().getStringExtra("className");
        selectAddressPop = new SelectAddressPop(this);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        usernameField = (TextView) findViewById(R.id.et_username);
        phoneField = (TextView) findViewById(R.id.et_phone);
        // Prefills the phone field with the value stored under "username" in preferences.
        phoneField.setText(PrefsUtils.getString(this, "username"));
        cityView = (TextView) findViewById(R.id.tv_city);
        districtView = (TextView) findViewById(R.id.tv_district);
        buildingView = (TextView) findViewById(R.id.tv_building);
        detailAddressView = (TextView) findViewById(R.id.tv_detail_address);
        orderingButton  = (TextView) findViewById(R.id.tv_ordering);
        if("edit".equals(className)){
            orderingButton.setText("确定");
        }else{
            orderingButton.setText("朕要点餐");
        }
    }

    private void setListeners() {
        cancelText.setOnClickListener(this);
        orderingButton.setOnClickListener(this);
        districtView.setOnClickListener(this);
        buildingView.setOnClickListener(this);
    }

    private void loadDistricts() {
        // The city is fixed in the query string, and AddAddressDistrictHandler receives the
        // response. validateInput calls this again when city, district or building is empty.
        HttpUtils.get(this, "http://www.shop.example:8003/oauth/Address?city=深圳市",
            new RequestParams(),
            new AddAddressDistrictHandler(this));
    }

    private void submitAddress() {
        if (validateInput()) {
            RequestParams params = new RequestParams();
            params.put("City", city);
            params.put("District", district);
            params.put("Building", building);
            params.put("DetailAddress", detailAddress);
            params.put("Phone", phone);
            params.put("LinkPerson", linkPerson);
            params.put("StationId", stationId);
            HttpUtils.post(this, "http://www.shop.example:8003/oauth/Address", params,
                    new AddAddressHandler(this));
        }
    }

    /**
     * Reads every field into the member strings first, so submitAddress sends exactly the values
     * that were checked. Checks run in order and only the first failure shows a toast. For
     * example, a name and a valid phone with an empty district produce the network-error toast,
     * trigger a reload and return false. The method returns true only when every check passes.
     */
    private boolean validateInput() {
        linkPerson = usernameField.getText().toString();
        phone = phoneField.getText().toString();
        city = cityView.getText().toString();
        district = districtView.getText().toString();
        building = buildingView.getText().toString();
        detailAddress = detailAddressView.getText().toString();

        if (TextUtils.isEmpty(linkPerson)) {
            Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
        } else if (!ValidationUtils.isPhoneNumber(phone)) {
            Toast.makeText(this, "手机号码格式不正确，请检查", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(city)) {
            // An empty city, district or building is reported as a network error, and the district
            // request is repeated.
            Toast.makeText(this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
            loadDistricts();
        } else if (TextUtils.isEmpty(district)) {
            Toast.makeText(this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
            loadDistricts();
        } else if (TextUtils.isEmpty(building)) {
            Toast.makeText(this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
            loadDistricts();
        } else if (TextUtils.isEmpty(detailAddress)) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
        } else if (stationId == invalidStationId) {
            //no station
            Toast.makeText(this, "该区域下暂无配送站，无法创建地址", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                overridePendingTransition(R.anim.select_address_out, R.anim.add_address_out);
                break;
            case R.id.tv_ordering:
                submitAddress();
                break;
            case R.id.tv_district:
                showDistrictPicker();
                break;
            case R.id.tv_building:
                showBuildingPicker();
                break;
            default:
                break;
        }
    }

    private void showDistrictPicker() {
        // Each district becomes an id/name map, the form setData takes; here setData gets false,
        // while the building picker passes true.
        List<Map<String, String>> districtsMap = new ArrayList<>();
        for(District district:districts){
            Map<String, String> districtMap = new HashMap<>();
            districtMap.put("id", String.valueOf(district.getId()));
            districtMap.put("name", district.getName());
            districtsMap.add(districtMap);
        }
        selectAddressPop.setData(districtsMap, false);
        // The listener receives the same map list that was displayed, alongside this activity.
        selectAddressPop.setOnSelectListener(new AddDistrictListener(this, districtsMap));
    }

    private void showBuildingPicker(){
        // With no districts loaded, districts.get would throw, so the picker is not shown at all.
        if (districts.isEmpty())
            return;
        List<Map<String, String>> buildingsMap = new ArrayList<>();
        // Lists the buildings of the district at selectedDistrictIndex, so until that index
        // changes, the first district's buildings appear.
        for(Buildings building:districts.get(selectedDistrictIndex).getBuildings()){
            Map<String, String> buildingMap = new HashMap<>();
            // The "id" entry carries the building's station id rather than a building id.
            buildingMap.put("id", String.valueOf(building.getStationId()));
            buildingMap.put("name", building.getBuildingName());
            buildingsMap.add(buildingMap);
        }
        selectAddressPop.setData(buildingsMap, true);
        selectAddressPop.setOnSelectListener(new AddAreaListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.select_address_out,
                R.anim.add_address_out);
    }
}
