/*
 * Compound view of two scrolling pickers, one for provinces and one for cities, filled from the
 * parsed city data. The constructor loads the data, and onFinishInflate then builds the pickers
 * and attaches listeners. Each finished scroll stores the chosen position as an index, and the
 * getters resolve ids and names from those indexes. A finished selection posts REFRESH_VIEW to the
 * handler, which notifies the registered OnSelectingListener.
 */
package com.galneria.app.widget.citypicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.galneria.app.R;

import java.util.ArrayList;

public class CityPicker extends LinearLayout {
	private Context context;
	private ArrayList<ProvinceEntity> provincesEntities;
	private ArrayList<CityEntity> cityEntities;
	private ProvinceEntity provinceEntity;
	private CityEntity cityEntity;

	private ScrollerNumberPicker pickerProvince;
	private ScrollerNumberPicker pickerCity;
	/**
	 * Both indexes start at 0 to match the setDefault(0) calls made once the pickers are filled.
	 */
	private int selectedProvinceIndex = 0;
	private int selectedCityIndex = 0;

	public CityPicker(Context context) {
		super(context);
		this.context = context;
		initData();
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initData();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views are created here, after the constructor has already loaded the data. If loading
		// gave null or an empty list, both pickers stay empty and no listeners are attached.
		LayoutInflater.from(getContext()).inflate(R.layout.view_city_picker, this);
		pickerProvince = findViewById(R.id.picker_province);
		pickerCity = findViewById(R.id.picker_city);
		if (provincesEntities == null || provincesEntities.isEmpty())
			return;
		pickerProvince.setData(getProvinceInfo(provincesEntities));
		pickerProvince.setDefault(0);
		provinceEntity = provincesEntities.get(0);
		ArrayList<CityEntity> cityList = provinceEntity.getCitys();
		if (cityList != null) {
			pickerCity.setData(getCityInfo(cityList));
			pickerCity.setDefault(0);
			// The first cities shown belong to the first province, and listeners are attached only
			// when that province has a city list.
			pickerProvince.setOnSelectListener(new ScrollerNumberPicker.OnSelectedListener() {
				@Override
				public void selecting(int id, String text) {

				}

				@Override
				public void endSelect(int id, String text) {
					if (text == null || text.equals(""))
						return;
					// When the province changes and the city picker shows text, the city list is
					// swapped for the new province's cities and reset to the top. For example,
					// with 5 provinces and an id of 7, the province picker is pulled back to
					// position 4.
					if (selectedProvinceIndex != id) {
						String selectCity = pickerCity.getSelectedText();
						if (selectCity == null || selectCity.equals(""))
							return;
						pickerCity.setData(getCityInfo(provincesEntities.get(id).getCitys()));
						pickerCity.setDefault(0);
						int provinceListNum = pickerProvince.getListSize();
						if (provinceListNum < id) {
							pickerProvince.setDefault(provinceListNum - 1);
						}
					}
					// This is reached only after the checks above pass. The message goes through
					// the handler, so the listener runs from the handler's queue rather than
					// inside the scroll callback.
					selectedProvinceIndex = id;
					Message message = new Message();
					message.what = REFRESH_VIEW;
					handler.sendMessage(message);
				}
			});

			pickerCity.setOnSelectListener(new ScrollerNumberPicker.OnSelectedListener() {
				@Override
				public void selecting(int id, String text) {

				}

				@Override
				public void endSelect(int id, String text) {
					if (text == null || text.equals(""))
						return;
					// A changed city index is clamped to the list end only when a province is
					// selected. For example, with 3 cities and an id of 4, the picker is set to
					// position 2.
					if (selectedCityIndex != id) {
						String selectProvince = pickerProvince.getSelectedText();
						if (selectProvince == null || selectProvince.equals("")) {
							return;
						} else {
							int cityListNum = pickerCity.getListSize();
							if (cityListNum < id) {
								pickerCity.setDefault(cityListNum - 1);
							}
						}
					}
					selectedCityIndex = id;
					Message message = new Message();
					message.what = REFRESH_VIEW;
					handler.sendMessage(message);
				}
			});
		}
	}

	private void initData() {
		provincesEntities = CityDataParser.getProvinces();
	}

	/**
	 * Names are taken in list order, so a picker position equals the index into provincesEntities
	 * that the province listener and the getters use.
	 */
	private ArrayList<String> getProvinceInfo(ArrayList<ProvinceEntity> provincesEntities) {
		ArrayList<String> provinceList = new ArrayList<String>();
		for (ProvinceEntity data : provincesEntities) {
			provinceList.add(data.getName());
		}
		return provinceList;
	}

	private ArrayList<String> getCityInfo(ArrayList<CityEntity> cityEntities) {
		ArrayList<String> cityList = new ArrayList<String>();
		for (CityEntity data : cityEntities) {
			cityList.add(data.getName());
		}
		return cityList;
	}
	
	public String getSelectedProvinceId() {
		// With no city data the id is "0", the id of no province.
		if (provincesEntities == null || selectedProvinceIndex >= provincesEntities.size()) {
			return "0";
		}
		return provincesEntities.get(selectedProvinceIndex).getId();
	}
	
	public String getSelectedCityId() {
        // The province bound is checked first so the city lookup never indexes past the province
        // list. Out-of-range indexes, or no city data, yield "1".
        if (provincesEntities != null && selectedProvinceIndex < provincesEntities.size() && selectedCityIndex < provincesEntities.get(selectedProvinceIndex).getCitys().size()) {
            return provincesEntities.get(selectedProvinceIndex).getCitys().get(selectedCityIndex).getId();
        } else {
            return "1";
        }
	}
	
	/**
	 * Uses the same bound as getSelectedProvinceId but falls back to an empty string.
	 */
	public String getSelectedProvinceName() {
        if (provincesEntities == null || selectedProvinceIndex >= provincesEntities.size()) {
            return "";
        }
        return provincesEntities.get(selectedProvinceIndex).getName();
    }

    /**
     * Uses the same bounds as getSelectedCityId and gives an empty string when either index is out
     * of range.
     */
    public String getSelectedCityName() {
        if (provincesEntities != null && selectedProvinceIndex < provincesEntities.size() && selectedCityIndex < provincesEntities.get(selectedProvinceIndex).getCitys().size()) {
            return provincesEntities.get(selectedProvinceIndex).getCitys().get(selectedCityIndex).getName();
        } else {
            return "";
        }
	}

	private final static int REFRESH_VIEW = 0x001;
	private OnSelectingListener onSelectingListener;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_VIEW:
				// The argument is always true; nothing about which picker changed is passed on.
				if (onSelectingListener != null)
					onSelectingListener.selected(true);
				break;
			default:
				break;
			}
		}

	};

	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	/**
	 * This is called after each finished scroll that passes the listener checks; the choice is
	 * read back through the getter methods.
	 */
	public interface OnSelectingListener {
		public void selected(boolean selected);
	}

}
