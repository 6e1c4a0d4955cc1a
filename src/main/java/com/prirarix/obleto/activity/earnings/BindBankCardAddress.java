/*
 * Lets the user pick a province, then a city, then a district, relaunching this same activity once
 * per level. The typeKey extra sets the level. The province level loads names with a GET and falls
 * back to FileUtils.getProvinceList when that fails or is empty. Later levels show the sub-list
 * passed in the intent (local mode) or POST the parent name to get a name list. A click starts the
 * next level for a result, onActivityResult joins the child's text onto this level's choice, and
 * finish returns it under this level's key.
 */
package com.prirarix.obleto.activity.earnings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.adapter.AreaAdapter;
import com.prirarix.obleto.adapter.CityAdapter;
import com.prirarix.obleto.adapter.LocalProvinceAdapter;
import com.prirarix.obleto.adapter.ProvinceAdapter;
import com.prirarix.obleto.bo.AddressBo;
import com.prirarix.obleto.bo.AreaEntity;
import com.prirarix.obleto.bo.CityEntity;
import com.prirarix.obleto.bo.ProvinceEntity;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.FileUtils;
import com.prirarix.obleto.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BindBankCardAddress extends ACT_Base{
	private HttpHelper helper;
	private ListView bankCardAddressListView;
	private String proUrl = "https://app.example/shopapp/app/getProvince.json";
	private String cityUrl = "https://app.example/shopapp/app/getCity.json";
	private String areaUrl = "https://app.example/shopapp/app/getArea.json";
	/**
	 * Local province tree, set only by getProList; click positions index it only while isLocaled
	 * is true.
	 */
	private List<ProvinceEntity> entitys;
	private String provinceContent;
	private String cityContent;
	private String areaContent;
	/**
	 * These request codes tell onActivityResult whether the returned text came from a city level
	 * (1001) or a district level (1002).
	 */
	private final int proRequestCode = 1001;
	private final int cityRequestCode = 1002;
	public static final String provincekey = "provinceKey";
	private final String citykey = "cityKey";
	private final String areakey = "areaKey";
	private final String localState = "localState";
	/**
	 * Values of type, carried in typeKey: 0 is province, 1 is city, 2 is district. getIntExtra
	 * defaults to 0, so a launch without the extra starts at the province level.
	 */
	private final int province = 0;
	private final int city = 1;
	private final int area = 2;
	private final String typeKey = "typeKey";
	private final String contentKey = "contentKey";
	private int type;
	private String content;
	/**
	 * Becomes true once the local province list is in use. It is passed to every child level, so
	 * all levels of one pick read the same source, remote or local.
	 */
	private boolean isLocaled;
	/**
	 * Sub-lists handed down by the parent in local mode; getSerializableExtra replaces them with
	 * null when the extra is absent.
	 */
	private List<CityEntity> citys = new ArrayList<CityEntity>();
	private List<AreaEntity> areas = new ArrayList<AreaEntity>();
	/**
	 * Parsed server replies for each level; in remote mode click positions index their
	 * getAddrlist().
	 */
	private AddressBo proBo;
	private AddressBo cityBo;
	private AddressBo areaBo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_bank_card_address);
		helper = new HttpHelper(this);
		bankCardAddressListView = (ListView) findViewById(R.id.bind_bank_card_list);
		getIntentData();
		bankCardAddressListView.setOnItemClickListener(new AddressListViewOnItemClickListener());
	}

	private void getIntentData(){
		Intent intent = getIntent();
		type = intent.getIntExtra(typeKey, 0);
		content = intent.getStringExtra(contentKey);
		isLocaled = intent.getBooleanExtra(localState, false);
		switch(type){
		case province:
			break;
		case city:
			// The parent puts a city list here only in local mode; in remote mode this becomes
			// null and is never read.
			citys = (List<CityEntity>) intent.getSerializableExtra(citykey);
			break;
		case area:
			areas = (List<AreaEntity>) intent.getSerializableExtra(areakey);
			break;
		}
		getData();
	}
	private void getData(){
		switch(type){
		case province:
			getPros();
			break;
		case city:
			if(isLocaled){
				bankCardAddressListView.setAdapter(new CityAdapter(this, citys));
			}else{
				getCitys(content);
			}
			break;
		case area:
			if(isLocaled){
				if(areas != null && areas.size() > 0){
					bankCardAddressListView
							.setAdapter(new AreaAdapter(this, areas));
				}else{
					// There are no districts below this city, so "0" tells the parent there is
					// nothing to append, and finish returns it at once.
					areaContent = "0";
					finish();
				}
			}else{
				getAreas(content);
			}
			break;
		}
	}
	private void getProList(){
		// Set before the adapter so that clicks index entitys and child levels inherit local mode.
		isLocaled = true;
		entitys = FileUtils.getProvinceList(this);
		bankCardAddressListView.setAdapter(new LocalProvinceAdapter(this, entitys));
	}
	private void getPros(){
		helper.get(proUrl, new HttpHelper.CallBack() {

			@Override
			public void onSuccess(JSONObject obj) {
				try {
					 proBo = new Gson().fromJson(
							obj.toString(),
							AddressBo.class);
					 // An empty list falls back to local data, and so does a null list, whose
					 // NullPointerException is caught below, the same as a network failure.
					 if(proBo != null && proBo.getAddrlist().size() > 0){
							bankCardAddressListView.setAdapter(new ProvinceAdapter(
									BindBankCardAddress.this, proBo.getAddrlist()));
					 }else{
						 getProList();
					 }
				} catch (Exception e) {
					e.printStackTrace();
					getProList();
				}
			}
	
			@Override
			public void onNotConnected() {
				getProList();
			}
	
			@Override
			public void onFailure(int errorCode, String errorMsg) {
				getProList();
			}

		});
	}
	private void getCitys(String value){
		Map<String, String> map = new HashMap<>();
		map.put("provinceName", value);
		helper.post(cityUrl, map, new HttpHelper.CallBack() {
			
			@Override
			public void onSuccess(JSONObject obj) {
				try {
					cityBo = new Gson().fromJson(
							obj.toString(),
							AddressBo.class);
				} catch (Exception e) {
					e.printStackTrace();
					cityBo = new AddressBo();
				}
				// City names are plain strings, so the province adapter is reused to show them.
				bankCardAddressListView.setAdapter(new ProvinceAdapter(
						BindBankCardAddress.this, cityBo.getAddrlist()));
			}
			
			@Override
			public void onNotConnected() {
				
			}
			
			@Override
			public void onFailure(int errorCode, String errorMsg) {
				
			}
		});
	}
	private void getAreas(String value){
		Map<String, String> map = new HashMap<>();
		map.put("cityName", value);
		helper.post(areaUrl, map, new HttpHelper.CallBack() {
			
			@Override
			public void onSuccess(JSONObject obj) {
				try {
					areaBo = new Gson().fromJson(
							obj.toString(),
							AddressBo.class);
				} catch (Exception e) {
					e.printStackTrace();
					areaBo = new AddressBo();
				}
				bankCardAddressListView.setAdapter(new ProvinceAdapter(
						BindBankCardAddress.this, areaBo.getAddrlist()));
			}
			
			@Override
			public void onNotConnected() {
				
			}
			
			@Override
			public void onFailure(int errorCode, String errorMsg) {
				
			}
		});
	}
	class AddressListViewOnItemClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Each level is a new instance of this activity; localState keeps the child on the
			// same data source.
			Intent intent = new Intent(BindBankCardAddress.this, BindBankCardAddress.class);
			intent.putExtra(localState, isLocaled);
			if(type == province){
				if(isLocaled){
					// In local mode the child receives the city sub-list and makes no request; the
					// province name still goes in contentKey.
					List<CityEntity> list = entitys.get(position).getCity();
					provinceContent = entitys.get(position).getName();
					intent.putExtra(citykey, (Serializable) list);
				}else{
					// In remote mode only the name is passed, and the child posts it to cityUrl.
					provinceContent = proBo.getAddrlist().get(position);
				}
				intent.putExtra(typeKey, city);
				intent.putExtra(contentKey, provinceContent);
				startActivityForResult(intent, proRequestCode);
			}else if(type == city){
				if(isLocaled){
					List<AreaEntity> list = citys.get(
							position).getArea();
					cityContent = citys.get(position)
							.getName();
					intent.putExtra(areakey, (Serializable) list);
				}else{
					cityContent = cityBo.getAddrlist().get(position);
				}
				intent.putExtra(typeKey, area);
				intent.putExtra(contentKey, cityContent);
				startActivityForResult(intent, cityRequestCode);
			}else if(type == area){
				if(isLocaled){
					areaContent = areas.get(
							position).getName() ;
				}else{
					areaContent = areaBo.getAddrlist().get(position);
				}
				// The district level ends here and returns areaContent to the city level.
				finish();
			}
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data != null){
			switch(resultCode){
			case RESULT_OK:
				switch(requestCode){
				case proRequestCode:
					String cityContent = data.getStringExtra(citykey);
					// An empty reply, as judged by StringUtils.isEmpty, clears the choice and
					// keeps this level open for another pick.
					if(StringUtils.isEmpty(cityContent)){
						provinceContent = "";
						break;
					}
					// A "0" from the child means there was no deeper choice, so the province name
					// stands alone; otherwise the two texts are joined with no separator.
					if(!cityContent.equals("0")){
						provinceContent += cityContent;
					}
					finish();
					break;
				case cityRequestCode:
					String areaContent = data.getStringExtra(areakey);
					if(StringUtils.isEmpty(areaContent)){
						this.cityContent = "";
						break;
					}
					// Here content is the province name. With province P, city P and district D,
					// this level returns just D, and the province level then makes PD. With no
					// district ("0") it returns "0", so the province level keeps just P. With city
					// C different from P, the result is CD, or C alone.
					if(areaContent.equals("0")){
						if(this.cityContent.equals(content)){
							this.cityContent = "0";
						}
					}else{
						if(!this.cityContent.equals(content)){
							this.cityContent += areaContent;
						}else{
							this.cityContent = areaContent;
						}
					}
					finish();
					break;
				}
				break;
			}
		}
	}
	/**
	 * Any close through finish reports RESULT_OK, so parent levels rely on the emptiness check in
	 * onActivityResult rather than on the result code.
	 */
	@Override
	public void finish() {
		Intent intent = new Intent();
		if(type == area){
			intent.putExtra(areakey, areaContent);
		}
		if(type == city){
			intent.putExtra(citykey, cityContent);
		}
		if(type == province){
			intent.putExtra(provincekey, provinceContent);
		}
		setResult(RESULT_OK, intent);
		super.finish();
	}

}
